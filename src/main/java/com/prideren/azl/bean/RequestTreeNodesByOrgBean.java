/*
 * Names one tree node by id and type so that its children can be requested; both fields are fixed
 * at construction.
 */
package com.prideren.azl.bean;

/**
 * @description 按组织请求下级树节点的请求体
 */
public class RequestTreeNodesByOrgBean {

    private String objectId;
    private String objectType;

    public RequestTreeNodesByOrgBean(String objectId, String objectType) {
        this.objectId = objectId;
        this.objectType = objectType;
    }
}
