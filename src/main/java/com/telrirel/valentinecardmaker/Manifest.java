/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.telrirel.valentinecardmaker;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "unique.zone.valentinecardmaker.permission.C2D_MESSAGE";
  }
}
