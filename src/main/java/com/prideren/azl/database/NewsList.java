/*
 * Plain data holder for one news record, presumably persisted through the NewsListDao created in
 * DaoSession. It has sixteen fields, each with a getter and setter. Every field uses a reference
 * type, so any of them can be null to mean "not set". There are three constructors: an empty one,
 * one that sets only id, and one that sets every field.
 */
package com.prideren.azl.database;

public class NewsList {
    /**
     * Long rather than long, so a record that has not been given an id carries null here.
     */
    private Long id;
    private String orgId;
    /**
     * Kept as a boxed Long, so a missing value is null rather than zero. No unit is fixed in this
     * class.
     */
    private Long terminalTime;
    private String subName;
    private String objName;
    private String pushId;
    private String objType;
    private String subId;
    private Long pushTime;
    /**
     * Integer rather than int, so "no type" (null) stays distinct from a type code of 0.
     */
    private Integer pushType;
    private String orgName;
    private String objId;
    private Long rowCreateTime;
    private String subExt;
    private String username;
    private String mode;

    /**
     * Leaves every field null; callers fill the fields through the setters.
     */
    public NewsList() {
    }

    /**
     * Sets only id, so every other field stays null.
     */
    public NewsList(Long id) {
        this.id = id;
    }

    /**
     * The arguments follow the field declaration order. Because many adjacent parameters are
     * Strings, passing two of them in the wrong order still compiles and silently stores each
     * value in the other's field.
     */
    public NewsList(Long id, String orgId, Long terminalTime, String subName,
                    String objName, String pushId, String objType, String subId,
                    Long pushTime, Integer pushType, String orgName, String objId,
                    Long rowCreateTime, String subExt, String username, String mode) {
        this.id = id;
        this.orgId = orgId;
        this.terminalTime = terminalTime;
        this.subName = subName;
        this.objName = objName;
        this.pushId = pushId;
        this.objType = objType;
        this.subId = subId;
        this.pushTime = pushTime;
        this.pushType = pushType;
        this.orgName = orgName;
        this.objId = objId;
        this.rowCreateTime = rowCreateTime;
        this.subExt = subExt;
        this.username = username;
        this.mode = mode;
    }

    /**
     * Each getter returns the boxed value as stored. Assigning a null result to a primitive, such
     * as long t = getTerminalTime(), throws NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public Long getTerminalTime() {
        return terminalTime;
    }

    public void setTerminalTime(Long terminalTime) {
        this.terminalTime = terminalTime;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getObjName() {
        return objName;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public Long getPushTime() {
        return pushTime;
    }

    public void setPushTime(Long pushTime) {
        this.pushTime = pushTime;
    }

    public Integer getPushType() {
        return pushType;
    }

    public void setPushType(Integer pushType) {
        this.pushType = pushType;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public Long getRowCreateTime() {
        return rowCreateTime;
    }

    public void setRowCreateTime(Long rowCreateTime) {
        this.rowCreateTime = rowCreateTime;
    }

    public String getSubExt() {
        return subExt;
    }

    public void setSubExt(String subExt) {
        this.subExt = subExt;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
