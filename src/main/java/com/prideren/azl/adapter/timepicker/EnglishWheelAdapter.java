/*
 * Serves a wheel picker from two parallel lists: the key list gives the item count, and the value
 * list supplies the shown items and the lookups. Lists of unequal size are rejected when the
 * adapter is built.
 */
package com.prideren.azl.adapter.timepicker;

import com.prideren.azl.Interface.WheelAdapter;

import java.util.List;

public class EnglishWheelAdapter implements WheelAdapter {

    private List<Integer> key;
    private List<String> value;

    public EnglishWheelAdapter(List<Integer> key, List<String> value) {
        this.key = key;
        this.value = value;
        if (key.size() != value.size()) {
            throw new IllegalArgumentException("键 和 值 必须size相等...........why..........");
        }
    }

    @Override
    public int getItemsCount() {
        return key.size();
    }

    @Override
    public Object getItem(int index) {
        return value.get(index);
    }

    @Override
    public int indexOf(Object o) {
        // Searches the values with equals, not the keys, and returns -1 when the value is absent.
        return value.indexOf(o);
    }

}
