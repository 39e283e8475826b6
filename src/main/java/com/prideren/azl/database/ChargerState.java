/*
 * Holds one row of the CHARGER_STATE table as plain nullable fields with getters and setters.
 * ChargerStateDao builds it with the no-argument constructor and the setters when reading a
 * cursor, and it reads the getters when binding an insert or update.
 */
package com.prideren.azl.database;

/**
 * A charging pile of the station tree, cached per user so its state and parent can be looked up offline.
 * All columns use wrapper types, so any of them can be null.
 */
public class ChargerState {
    /**
     * The primary key. It is null until the object is inserted, after which ChargerStateDao writes
     * the SQLite row id back here.
     */
    private Long id;
    private String objectId;
    private String objectType;
    private String parentId;
    private String objectName;
    /**
     * A count kept as a String and stored as TEXT, so any arithmetic on it needs parsing first.
     * The same holds for onlineCount.
     */
    private String objectCount;
    private String onlineCount;
    /**
     * Stored as TEXT like the other fields; the DAO does no conversion to a boolean.
     */
    private String isOnline;
    private String pileState;
    private String orgName;
    /**
     * Kept in its own USERNAME column, so queries can filter rows by this value.
     */
    private String username;

    public ChargerState() {
    }

    /**
     * Arguments follow the CHARGER_STATE column order, with id first. A null id leaves the key for
     * the insert to assign.
     */
    public ChargerState(Long id, String objectId, String objectType, String parentId, String objectName, String objectCount, String onlineCount, String isOnline, String pileState, String orgName, String username) {
        this.id = id;
        this.objectId = objectId;
        this.objectType = objectType;
        this.parentId = parentId;
        this.objectName = objectName;
        this.objectCount = objectCount;
        this.onlineCount = onlineCount;
        this.isOnline = isOnline;
        this.pileState = pileState;
        this.orgName = orgName;
        this.username = username;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getObjectCount() {
        return objectCount;
    }

    public void setObjectCount(String objectCount) {
        this.objectCount = objectCount;
    }

    public String getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(String onlineCount) {
        this.onlineCount = onlineCount;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public String getPileState() {
        return pileState;
    }

    public void setPileState(String pileState) {
        this.pileState = pileState;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
