/*
 * Declares the Mode enum with two values, Single and Multiple.
 */
package com.renrivio.caviar.widget.swipe;

public class Attributes {

    public enum Mode {
        Single, Multiple
    }
}
