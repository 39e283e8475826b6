/*
 * Callback receiving a ChildrenBean when an id is to be added.
 */
package com.prideren.azl.Interface;

import com.prideren.azl.bean.ChildrenBean;

public interface OnAddIdListener {
    void onAddId(ChildrenBean childrenBean);
}
