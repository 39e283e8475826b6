/*
 * Callback receiving a SelectChargerBean.ChildrenBean when an id is added.
 */
package com.prideren.azl.Interface;

import com.prideren.azl.bean.SelectChargerBean;

public interface OnAddChargerIdListener {
    void onAddId(SelectChargerBean.ChildrenBean childrenBean);
}
