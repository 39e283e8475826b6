/*
 * Receives a page of NTC alarms, shaped like the fault record reply: a code and a data wrapper
 * whose list holds, for each alarm, the fault code, a module count and the report time.
 */
package com.prideren.azl.bean;

import java.util.List;

/**
 * NTC告警列表返回：code 为 0 时需重新登录
 */
public class NtcBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataBean1> data;

        public List<DataBean1> getData() {
            return data;
        }

        public static class DataBean1 {
            private String neFaultCode;
            /**
             * This is an int, so a missing key reads as 0, the same as a real count of zero.
             */
            private int fault272829ModuleNum;
            /**
             * yyyyMMddHHmmss
             */
            private String reportTime;

            public String getNeFaultCode() {
                return neFaultCode;
            }

            public int getFault272829ModuleNum() {
                return fault272829ModuleNum;
            }

            public String getReportTime() {
                return reportTime;
            }
        }
    }
}
