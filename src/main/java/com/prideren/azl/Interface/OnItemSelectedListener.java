package com.prideren.azl.Interface;

import com.prideren.azl.view.timepicker.WheelView;

public interface OnItemSelectedListener
{

	/**
	 * Callback method to be invoked when an item in this view has been
	 * selected.
	 * 
	 * @param wheel
	 *            the current wheel view
	 * @param index
	 *            the index of item selected
	 */
	void onItemSelected(WheelView wheel, int index);
}
