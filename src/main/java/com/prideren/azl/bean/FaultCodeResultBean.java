/*
 * Receives the list of fault codes: an outer code, then a data wrapper whose list holds one
 * faultCode string per entry. Callers go through getData().getData(), and either level is null
 * when its key is absent.
 */
package com.prideren.azl.bean;

import java.util.List;

/**
 * 故障码列表返回，code 为 1 时成功
 */
public class FaultCodeResultBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<FaultCodeBean> data;

        public List<FaultCodeBean> getData() {
            return data;
        }

        public static class FaultCodeBean {
            private String faultCode;

            public String getFaultCode() {
                return faultCode;
            }
        }
    }
}
