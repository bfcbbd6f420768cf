package lt.quararo.authorization;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "lt.quararo.authorization";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "fullProd";
  public static final String FLAVOR_version = "full";
  public static final String FLAVOR_type = "prod";

  public static final String debugUserName = "tester@account.example";

  public static final String debugUserPassword = "<debug-password>";

  public static final Boolean IS_LITE = false;

}
