/*
 * Pairs one Contri value with an int total, both private.
 */
package com.renrivio.caviar.bean;

public class ConList {
    private Contri conList;
    private int total;
}
