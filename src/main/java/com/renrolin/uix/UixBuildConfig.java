/*
 * Compile-time constants for the uix library: debug off, release build type, package name and
 * version fields.
 */
package com.renrolin.uix;

public final class UixBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.renrolin.uix";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 19;
  public static final String VERSION_NAME = "0.1.9";
}
