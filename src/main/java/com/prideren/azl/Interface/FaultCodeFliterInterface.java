/*
 * Immutable event holding a fault code and a confirm flag, both set once by the constructor and
 * only read through the getters.
 */
package com.prideren.azl.Interface;

/**
 * 故障码筛选事件：抽屉或故障码界面确认后发出，AlarmActivity按此故障码重新查询
 */
public class FaultCodeFliterInterface {
    private String code;
    private boolean isConfirm;

    public FaultCodeFliterInterface(String code, boolean isConfirm) {
        this.code = code;
        this.isConfirm = isConfirm;
    }

    public String getCode() {
        return code;
    }

    public boolean isConfirm() {
        return isConfirm;
    }
}
