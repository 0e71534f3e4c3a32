/*
 * Compile-time constants for the module library: debug off, release build type, package name and
 * version fields.
 */
package app.base2;

public final class ModuleBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.renrolin.module";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "0.0.8";
}
