/*
 * Declares an empty class with no fields or methods.
 */
package com.renrivio.caviar.bean;

public class Contri {
}
