/*
 * View contract through which a view receives its presenter of type T.
 */
package com.renrivio.caviar.widget.base;

public interface BaseView<T> {

    void setPresenter(T presenter);

}
