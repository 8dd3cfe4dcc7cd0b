/*
 * Generated-style holder for the app's custom JPUSH_MESSAGE permission name string.
 */
package com.brabeza.mobile.app;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.brabeza.mobile.app.permission.JPUSH_MESSAGE";
  }
}
