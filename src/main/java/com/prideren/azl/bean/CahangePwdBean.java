package com.prideren.azl.bean;

/**
 * 修改密码的返回：code 1 成功，0 未登录，1980 原密码错误
 */
public class CahangePwdBean {

    private int code;

    public int getCode() {
        return code;
    }
}
