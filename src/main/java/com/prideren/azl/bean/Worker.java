/*
 * Receives the signed-in user's profile card: a code and one data object with avatar address,
 * name, company and job title, all text that is null when its key is missing.
 */
package com.prideren.azl.bean;

/**
 * 个人信息：/workbenchinfo/getWidgetPersonalInfo 的返回。
 */
public class Worker {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;//头像地址
        private String userName;
        private String orgName;//所属公司
        private String career;//职位

        public String getUrl() {
            return url;
        }

        public String getUserName() {
            return userName;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getCareer() {
            return career;
        }
    }
}
