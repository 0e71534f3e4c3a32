/*
 * Compile-time constants for the logx library: debug off, release build type, package name and
 * version fields.
 */
package com.renrolin.logx;

public final class LogxBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.renrolin.logx";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "0.0.2";
}
