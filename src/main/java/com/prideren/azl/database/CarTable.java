/*
 * Holds one row of the CAR_TABLE table as plain fields with getters and setters. CarTableDao
 * creates it empty and fills it from a cursor through the setters, and it reads the getters back
 * when it binds values for an insert or update.
 */
package com.prideren.azl.database;

/**
 * A vehicle or org node of the tree, cached so the search history can show its online state and rebuild its path.
 * All columns use wrapper types, so any of them can be null.
 */
public class CarTable {
    /**
     * The primary key, null on a new object. While it is null, AUTOINCREMENT picks the key on
     * insert, and CarTableDao then stores the resulting SQLite row id here.
     */
    private Long id;
    private String vehicleId;
    /**
     * Kept as INTEGER in the table, unlike isOnline, which is stored as text.
     */
    private Integer is3gOnline;
    private String isOnline;
    /**
     * Stored as TEXT, so the DAO does no date parsing or conversion on it.
     */
    private String createTime;
    private String objectId;
    private String objectType;
    private String parentId;
    private String mode;
    private String parentName;
    /**
     * Stored as 1 or 0. Any nonzero value reads back as true, and SQL NULL reads back as null.
     */
    private Boolean isCar;

    public CarTable() {
    }

    /**
     * Arguments follow the column order of CAR_TABLE, with id first. Pass a null id to let the
     * insert assign one.
     */
    public CarTable(Long id, String vehicleId, Integer is3gOnline, String isOnline, String createTime, String objectId, String objectType, String parentId, String mode, String parentName, Boolean isCar) {
        this.id = id;
        this.vehicleId = vehicleId;
        this.is3gOnline = is3gOnline;
        this.isOnline = isOnline;
        this.createTime = createTime;
        this.objectId = objectId;
        this.objectType = objectType;
        this.parentId = parentId;
        this.mode = mode;
        this.parentName = parentName;
        this.isCar = isCar;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public Integer getIs3gOnline() {
        return is3gOnline;
    }

    public void setIs3gOnline(Integer is3gOnline) {
        this.is3gOnline = is3gOnline;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public Boolean getIsCar() {
        return isCar;
    }

    public void setIsCar(Boolean isCar) {
        this.isCar = isCar;
    }
}
