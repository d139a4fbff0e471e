/*
 * Holds this app's custom permission name as a string constant.
 */
package com.ixrerio.fuelprice;

public final class Manifest {

  public static final class permission {
    public static final String C2D_MESSAGE = "com.ixrerio.fuelprice.permission.C2D_MESSAGE";
  }
}
