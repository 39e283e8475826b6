/*
 * Receives the login reply: code and msg report the outcome, and data carries the access token
 * plus the user's info, which here holds only the role ids. UsrInfoBean is declared beside
 * DataBean rather than inside it, yet it is still filled from the usrInfo key within data.
 */
package com.prideren.azl.bean;

/**
 * 登录结果：/userauth/login 的返回，字段名即 JSON 的键。
 */
public class LoginResult {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String accessToken;
        private UsrInfoBean usrInfo;

        public String getAccessToken() {
            return accessToken;
        }

        public UsrInfoBean getUsrInfo() {
            return usrInfo;
        }
    }

    public static class UsrInfoBean {
        /**
         * 角色id，多个以逗号分隔
         */
        private String roleIds;

        public String getRoleIds() {
            return roleIds;
        }
    }
}
