/*
 * Serializable value pairing a display name with an Id string, both public and set by the
 * constructor.
 */
package com.prideren.azl.activity.charger.popupwindow;

import java.io.Serializable;

public class AutoLayoutItem implements Serializable {
    public String name = "";
    public String Id = "";

    public AutoLayoutItem(String name, String Id) {
        this.name = name;
        this.Id = Id;
    }
}
