package com.prideren.azl.utils;

import android.content.Context;

import com.unnamed.b.atv.model.TreeNode;
import com.prideren.azl.view.orgpicker.OrgPickerView;

import java.util.List;

/**
 * @name 组织选择器工具类
 */
public class OrgPickUtils {

    /**
     * @param type                 选择类别 车 or 充电桩
     * @param groupList            全部数据
     * @param parent               默认选择的上级节点
     * @param selectChildrenBean   默认选择对象
     * @param listener             选择回调
     */
    public static void selectOrgPick(Context context, OrgPickerView.Type type, List<TreeNode> groupList,
                                     TreeNode parent,
                                     TreeNode selectChildrenBean,
                                     OrgPickerView.OnChildrenBeanSelectListener listener){
        // A new picker is created each call and not kept, so nothing dismisses an earlier one. It
        // can be cancelled and does not wrap around.
        OrgPickerView orgPickerView = new OrgPickerView(context,type,groupList,parent,selectChildrenBean);
        orgPickerView.setCyclic(false);
        orgPickerView.setCancelable(true);
        orgPickerView.setOnChildrenBeanSelectListener(listener);
        orgPickerView.show();
    }
}
