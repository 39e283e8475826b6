/*
 * Holds one row as seven nullable fields, with a no-argument constructor, a full constructor, and
 * a getter and setter per field; nothing else is computed.
 */
package com.prideren.azl.database;

/**
 * One entry of the search history: a picked vehicle (isCar true) or pile (false), per user (mode).
 * All columns use wrapper types, so any of them can be null.
 */
public class SelectCarList {
    /**
     * The primary key; null for an object not yet inserted.
     */
    private Long id;
    private String module;
    /**
     * Kept as a Long rather than a date type, so any timestamp is a plain number.
     */
    private Long date;
    private String carName;
    /**
     * A wrapper Boolean, so testing it with if (getIsCar()) throws a NullPointerException when it
     * is null.
     */
    private Boolean isCar;
    private String location;
    private String mode;

    public SelectCarList() {
    }

    /**
     * Arguments run id, module, date, carName, isCar, location, mode. Pass a null id for an object
     * not yet stored.
     */
    public SelectCarList(Long id, String module, Long date, String carName, Boolean isCar, String location, String mode) {
        this.id = id;
        this.module = module;
        this.date = date;
        this.carName = carName;
        this.isCar = isCar;
        this.location = location;
        this.mode = mode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public Boolean getIsCar() {
        return isCar;
    }

    public void setIsCar(Boolean isCar) {
        this.isCar = isCar;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
