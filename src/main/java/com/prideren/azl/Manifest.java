/*
 * Holds the app's custom permission name strings as constants for use in code.
 */
package com.prideren.azl;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.prideren.azl.permission.C2D_MESSAGE";
    public static final String azl = "getui.permission.GetuiService.com.prideren.azl";
  }
}
