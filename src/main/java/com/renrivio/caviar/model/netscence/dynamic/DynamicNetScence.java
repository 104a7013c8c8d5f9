/*
 * An empty class with no fields or methods, so it adds no behavior.
 */
package com.renrivio.caviar.model.netscence.dynamic;

public class DynamicNetScence {
}
