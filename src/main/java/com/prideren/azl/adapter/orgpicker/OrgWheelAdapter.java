/*
 * Node values must be ChildrenBean, since getItem and indexOf cast them. The list can be swapped
 * with setChildren, but the wheel sees the change only after notifyDataSetChanged reapplies the
 * adapter.
 */
package com.prideren.azl.adapter.orgpicker;

import com.unnamed.b.atv.model.TreeNode;
import com.prideren.azl.Interface.WheelAdapter;
import com.prideren.azl.bean.ChildrenBean;
import com.prideren.azl.view.timepicker.WheelView;

import java.util.List;

/**
 * 组织选择滚轮的适配器，显示节点的名称；没有节点时显示一项默认文字
 */
public class OrgWheelAdapter implements WheelAdapter {

    private List<TreeNode> children;
    private String DEFAULT_STR = "-";

    public OrgWheelAdapter(List<TreeNode> children) {
        this.children = children;
    }

    public void setChildren(List<TreeNode> children) {
        this.children = children;
    }

    public void setDEFAULT_STR(String DEFAULT_STR) {
        this.DEFAULT_STR = DEFAULT_STR;
    }

    //重新设置给滚轮，刷新显示
    public void notifyDataSetChanged(WheelView wheelView) {
        wheelView.setAdapter(this);
    }

    @Override
    public Object getItem(int index) {
        // The empty case ignores index: getItemsCount reports 1, so the wheel asks only for index
        // 0 and gets the placeholder.
        if (children == null || children.size() == 0) {
            return DEFAULT_STR;
        }
        return ((ChildrenBean) children.get(index).getValue()).getObjectName();
    }

    @Override
    public int getItemsCount() {
        return children == null || children.size() == 0 ? 1 : children.size();
    }

    @Override
    public int indexOf(Object o) {
        // An empty list also ends at -1, so the placeholder is never found; with duplicate names
        // the first index wins, e.g. two nodes named A give 0.
        if (children == null) {
            return -1;
        }
        for (int i = 0; i < children.size(); i++) {
            if (((ChildrenBean) children.get(i).getValue()).getObjectName().equals(o)) {
                return i;
            }
        }
        return -1;
    }
}
