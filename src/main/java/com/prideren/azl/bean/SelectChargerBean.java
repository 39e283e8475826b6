/*
 * Receives the station and pile tree as a list of root nodes, each holding its children
 * recursively, with counts and online or pile state on every node. Only the id, name and pile
 * state have setters, so a caller can relabel or restate nodes in place after parsing but cannot
 * change the tree's shape through them.
 */
package com.prideren.azl.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 充电站/充电桩筛选树 (getV2ChargingPileTree)
 */
public class SelectChargerBean {

    private int code;
    private String msg;
    private List<ChildrenBean> data;

    public int getCode() {
        return code;
    }

    public List<ChildrenBean> getData() {
        return data;
    }

    /**
     * 组织、电站(EleStation)或充电桩(ElePile)节点
     */
    public static class ChildrenBean {
        private String objectId;
        private String objectName;
        private String objectType;
        private String parentId;
        /**
         * objectCount and onlineCount are text and must be parsed before they are compared or
         * summed.
         */
        private String objectCount;
        private String onlineCount;
        /**
         * isOnline reads 0 when the key is absent.
         */
        private int isOnline;
        private String pileState;
        /**
         * children starts as an empty list, so a leaf whose JSON has no children key can be walked
         * without a null check.
         */
        private List<ChildrenBean> children = new ArrayList<>();

        public String getObjectId() {
            return objectId;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public String getObjectName() {
            return objectName;
        }

        public void setObjectName(String objectName) {
            this.objectName = objectName;
        }

        public String getObjectType() {
            return objectType;
        }

        public String getParentId() {
            return parentId;
        }

        public String getObjectCount() {
            return objectCount;
        }

        public String getOnlineCount() {
            return onlineCount;
        }

        public int getIsOnline() {
            return isOnline;
        }

        public String getPileState() {
            return pileState;
        }

        public void setPileState(String pileState) {
            this.pileState = pileState;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }
    }
}
