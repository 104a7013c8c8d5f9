/*
 * Runtime-retained field annotation with a required int value and a type string that defaults to
 * "View".
 */
package com.renrivio.caviar.util.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface It {
	int value();

	String type() default "View";
}
