/*
 * Holds a private int ret and a String info, with no accessors.
 */
package com.renrivio.caviar.bean;

public class Bean {
    private int ret;
    private String info;
}
