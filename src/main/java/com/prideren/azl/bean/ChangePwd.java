/*
 * Carries an old and a new password, both set once by the constructor.
 */
package com.prideren.azl.bean;

public class ChangePwd {
    public String oldPwd;
    public String newPwd;

    public ChangePwd(String oldPwd, String newPwd) {
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
    }
}
