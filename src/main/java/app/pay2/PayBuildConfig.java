/*
 * Fixed build constants for the pay module: debug off, its package id, a release build type and
 * version one.
 */
package app.pay2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class PayBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.pay";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
