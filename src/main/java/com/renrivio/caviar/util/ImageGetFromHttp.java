/*
 * Declares an empty class with no fields or methods.
 */
package com.renrivio.caviar.util;

public class ImageGetFromHttp {
}
