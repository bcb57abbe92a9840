package abs.ra;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "abs.ra";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1328;
  public static final String VERSION_NAME = "13.28";
}
