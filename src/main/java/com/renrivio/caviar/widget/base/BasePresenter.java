/*
 * Presenter contract with a single no-argument start entry point.
 */
package com.renrivio.caviar.widget.base;

public interface BasePresenter {

    void start();
}
