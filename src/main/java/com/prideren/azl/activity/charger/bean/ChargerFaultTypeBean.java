/*
 * Holds a fault-type list response: a status code and message wrapping a list of entries, each
 * carrying only an event name.
 */
package com.prideren.azl.activity.charger.bean;

import java.util.List;

/**
 * 充电桩故障类型 (getChargerFaultType)
 */
public class ChargerFaultTypeBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        /**
         * One fault type, known only by its event name.
         */
        public static class DatasBean {
            private String eventName;

            public String getEventName() {
                return eventName;
            }
        }
    }
}
