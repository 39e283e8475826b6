/*
 * Callback with no arguments, fired when all entries are deleted.
 */
package com.prideren.azl.Interface;

public interface OnDeleteAllListener {
    void onDeleteAll();
}
