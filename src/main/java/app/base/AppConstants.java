/*
 * Compile-time build constants: a debug flag, package name, build type, and version code and name.
 */
package app.base;

public final class AppConstants {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.base.common";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
