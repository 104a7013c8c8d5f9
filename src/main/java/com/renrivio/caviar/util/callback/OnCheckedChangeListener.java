/*
 * Functional callback that takes one boolean, so callers can supply it as a lambda.
 */
package com.renrivio.caviar.util.callback;

@FunctionalInterface
public interface OnCheckedChangeListener {
   void checkedChange(boolean isSelected);
}
