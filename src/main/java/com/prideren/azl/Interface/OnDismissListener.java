/*
 * Callback taking one untyped object when something is dismissed.
 */
package com.prideren.azl.Interface;

public interface OnDismissListener {
    void onDismiss(Object o);
}
