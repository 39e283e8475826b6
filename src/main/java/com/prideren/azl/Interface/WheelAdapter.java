/*
 * Generic adapter contract: item by index, item count, and index lookup.
 */
package com.prideren.azl.Interface;

public interface WheelAdapter<T> {
    T getItem(int index);
    int getItemsCount();
    int indexOf(T o);
}
