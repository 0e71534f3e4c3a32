package briveren.http;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renrolin.briveren";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "0.3.8";
  public static final int VERSION_CODE = 38;
}
