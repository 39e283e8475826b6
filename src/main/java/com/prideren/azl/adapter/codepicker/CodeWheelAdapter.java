/*
 * Exposes a list of strings to a wheel picker by index, answering item, count and position lookups
 * directly from that list.
 */
package com.prideren.azl.adapter.codepicker;

import com.prideren.azl.Interface.WheelAdapter;

import java.util.List;

/**
 * The simple List wheel adapter
 *
 */
public class CodeWheelAdapter implements WheelAdapter {

    // items
    private List<String> codes;

    /**
     * Constructor
     * @param codes the items
     */
    public CodeWheelAdapter(List<String> codes) {
        // Only the reference is stored, so later changes to the caller's list show up in the
        // wheel.
        this.codes = codes;
    }

    @Override
    public Object getItem(int index) {
        return codes.get(index);
    }

    @Override
    public int getItemsCount() {
        return codes.size();
    }

    @Override
    public int indexOf(Object o) {
        // Returns -1 when the object is not in the list.
        return codes.indexOf(o);
    }
}
