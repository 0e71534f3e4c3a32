/*
 * Normalizes a URL, and formats a click URL together with an absolute path.
 */
package ads.api;

public interface AdUrlFormatter {
    String normalize(String url);
    String format(String click, String absPath);
}
