/*
 * Carries the page number and the page size, both as text, for paging through fault codes.
 */
package com.prideren.azl.bean;

/**
 * 故障码列表请求参数
 */
public class RequestFaultCodeBean {
    public String pageIndex;
    public String pageSize;

    public RequestFaultCodeBean(String pageIndex, String pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
