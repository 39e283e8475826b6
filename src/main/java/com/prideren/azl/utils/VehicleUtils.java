/*
 * Sorts tree entries by the object type string in their ChildrenBean and checks how fully a node's
 * subtree has loaded. One recursive check walks the TreeNode children and clears a shared flag
 * when a non-Vehicle node failed its request. The other counts loaded Vehicle beans and compares
 * that count with the node's declared object count. Both checks keep their result in static fields
 * and reset them at the start, so calls must not overlap.
 */
package com.prideren.azl.utils;

import com.unnamed.b.atv.model.TreeNode;
import com.prideren.azl.bean.ChildrenBean;

import java.util.List;

public class VehicleUtils {
    /**
     * Result shared across the recursion in checkChildNode; it is set to true before each walk and
     * only ever cleared after that.
     */
    private static boolean isRequestSuccessNodeAll;
    /**
     * Running total for getChildVehicleCount; it is set to zero before each count.
     */
    private static int childCount;


    /**
     * 判断当前节点是否是车辆信息
     */
    public static boolean isVehicle(ChildrenBean childrenBean) {
        return "Vehicle".equals(childrenBean.getObjectType());
    }

    /**
     * 判断非Vehicle节点下所有子节点请求状态都是true
     */
    public static boolean isRequestSuccessNodeAll(final TreeNode parentNode) {

        final ChildrenBean clickBean = (ChildrenBean) parentNode.getValue();
        isRequestSuccessNodeAll = true;

        // A Vehicle node has nothing to check, so it passes without its children being visited.
        if (!"Vehicle".equals(clickBean.getObjectType())) {
            checkChildNode(parentNode);
        } else {
            return true;
        }
        return isRequestSuccessNodeAll;
    }

    /**
     * 检查子节点
     */
    private static void checkChildNode(TreeNode parentNode) {
        final ChildrenBean clickBean = (ChildrenBean) parentNode.getValue();
        //只检查非vehicle节点
        if (!"Vehicle".equals(clickBean.getObjectType())) {
            //判断当前节点是否请求成功
            if (parentNode.isRequestDataSussess()) {
                //遍历子节点
                for (TreeNode node : parentNode.getChildren()) {
                    //判断当前子节点是否请求成功
                    if (node.isRequestDataSussess()) {
                        //继续检查下级子节点
                        checkChildNode(node);
                    } else {
                        //如果该子节点不是Vehicle节点，说明有未请求成功的子节点
                        if (!"Vehicle".equals(((ChildrenBean) node.getValue()).getObjectType())) {
                            // A failed Vehicle child does not clear the flag, and a failed child
                            // is never descended into.
                            isRequestSuccessNodeAll = false;
                        }
                    }
                }
            } else {
                // If the node's own request failed, its children are not examined.
                isRequestSuccessNodeAll = false;
            }
            LogUtils.i("isRequestSuccessNodeAll:" + clickBean.getObjectName() + ",parentNode.isRequestDataSussess():" + parentNode.isRequestDataSussess());
        }
    }


    public static boolean isEnt(ChildrenBean childrenBean) {
        return "Ent".equals(childrenBean.getObjectType());
    }

    public static boolean isOrg(ChildrenBean childrenBean) {
        return "Org".equals(childrenBean.getObjectType());
    }

    public static boolean isVehicleTeam(ChildrenBean childrenBean) {
        return "VehicleTeam".equals(childrenBean.getObjectType());
    }

    public static boolean isVehicleSn(ChildrenBean childrenBean) {
        return "VehicleSn".equals(childrenBean.getObjectType());
    }

    public static boolean isEntOrOrg(ChildrenBean childrenBean) {
        return isEnt(childrenBean) || isOrg(childrenBean);
    }

    /**
     * 判断当前节点是否有子节点
     *
     * @return true,没有子节点
     */
    public static boolean hasNoChild(ChildrenBean value) {
        // Throws NumberFormatException if the count string is null or not a number.
        return Integer.parseInt(value.getObjectCount()) == 0;
    }


    /**
     * 判断节点下已加载的车辆节点数是否等于该节点的车辆总数
     */
    public static boolean isRequestSuccessAll(TreeNode clickNode) {

        ChildrenBean clickBean = (ChildrenBean) clickNode.getValue();

        childCount = 0;
        getChildVehicleCount(clickBean);

        // Example: the object count is "3", with one direct Vehicle and an Org child holding two
        // Vehicles, so the total is 3 and the result is true.
        return (childCount == Integer.parseInt(clickBean.getObjectCount()));
    }

    /**
     * 递归计算当前节点下已加载的车辆节点总数
     */
    public static void getChildVehicleCount(ChildrenBean childrenBean) {
        List<ChildrenBean> children = childrenBean.getChildren();
        // Expects a non-null list; an empty list adds nothing to the count.
        if (children.size() > 0) {
            for (ChildrenBean child : children) {
                String objectType = child.getObjectType();
                if ("Vehicle".equals(objectType)) {
                    // A Vehicle is counted as a leaf, and anything beneath it is not counted.
                    childCount = childCount + 1;
                } else {
                    getChildVehicleCount(child);
                }
            }
        }
    }
}
