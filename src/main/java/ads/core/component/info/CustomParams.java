package ads.core.component.info;

/**
 * Extra request parameters the app adds (AdSdk.putParam), and the signed-in user the log SDK
 * reports.
 */
public interface CustomParams {
    void put(String key, String value);

    String get(String key);

    String getAccid();

    String getLoginToken();
}
