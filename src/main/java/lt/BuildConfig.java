package lt;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "lt.lab.elvis.full";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "fullProd";
  public static final String FLAVOR_version = "full";
  public static final String FLAVOR_type = "prod";

  public static final int VERSION_CODE = 1000700;

  public static final String VERSION_NAME = "1.0.7(0)-full";

  public static final String URL_API = "https://service.example";

  public static final String URL_WEB = "https://service.example";

  public static final String LOCALE = "lt-LT";

  public static final Boolean IS_LITE = false;

}
