/*
 * Holds the app-specific permission name strings for its two push permissions, for use from code.
 */
package com.rennotec.loveclassapp;

public final class Manifest {

  public static final class permission {

    public static final String JPUSH_MESSAGE =
        "com.rennotec.loveclassapp.permission.JPUSH_MESSAGE";

    public static final String MIPUSH_RECEIVE =
        "com.rennotec.loveclassapp.permission.MIPUSH_RECEIVE";
  }
}
