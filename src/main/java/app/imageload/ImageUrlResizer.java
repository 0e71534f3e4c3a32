/*
 * Limits the w and h values of an imageView2 parameter in http(s) URLs to a requested size, and
 * can also remove the whole parameter. Both methods match the full URL against one pattern and
 * edit the text at the matched group offsets. Group 1 is the parameter through the end of the URL,
 * group 3 the mode digit, group 5 the width and group 7 the height.
 */
package app.imageload;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUrlResizer {

    public static final int MODE_1 = 1;
    public static final int MODE_3 = 3;
    public static final int MODE_5 = 5;
    public static final int MODE_7 = 7;
    public static final int MAX_SIZE = 9999;

    // Matches "imageView2/<mode>" URL parameters with optional /w/, /h/ and /format/ parts.
    public static Pattern IMAGE_VIEW2_PATTERN =
            Pattern.compile(".*((\\?|\\/)imageView2\\/(\\d)(.*\\/w\\/(\\d+))?(.*\\/h\\/(\\d+))?(.*\\/format\\/(\\w*))?.*)");

    public static String resizeUrl(String url, int resizeWidth, int resizeHeight) {
        // A check for the "http" prefix alone already covers https.
        if (url != null && (url.startsWith("http") || url.startsWith("https"))) {
            Matcher matcher = IMAGE_VIEW2_PATTERN.matcher(url);
            if (matcher.matches()) {
                StringBuilder builder = new StringBuilder(url);
                String mode = matcher.group(3);
                String w = matcher.group(5);
                String h = matcher.group(7);
                // Only mode 2 is rewritten; URLs with any other mode are returned unchanged.
                if (TextUtils.equals(mode, "2")) {
                    // For example, .../imageView2/2/w/800/h/600 with a 480x480 request becomes
                    // w/480/h/480. A missing w or h parses to 0 and, for a non-negative request
                    // size, is left alone.
                    int width = parseIntOrDefault(w, 0);
                    int height = parseIntOrDefault(h, 0);
                    // The height comes after the width, so replace it first to keep the width offsets valid.
                    if (height > resizeHeight) {
                        builder.replace(matcher.start(7), matcher.end(7), Integer.toString(resizeHeight));
                    }
                    if (width > resizeWidth) {
                        builder.replace(matcher.start(5), matcher.end(5), Integer.toString(resizeWidth));
                    }
                    return builder.toString();
                }
            }
        }
        return url;
    }

    /**
     * Null or empty text gives 0, not defaultValue; only unparsable text gives defaultValue.
     */
    public static int parseIntOrDefault(String src, int defaultValue) {
        if (TextUtils.isEmpty(src)) {
            return 0;
        }
        try {
            return Integer.parseInt(src);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String stripResizeParams(String url) {
        Matcher matcher = IMAGE_VIEW2_PATTERN.matcher(url);
        if (matcher.matches()) {
            StringBuilder builder = new StringBuilder(url);
            builder.delete(matcher.start(1), matcher.end(1));
            return builder.toString();
        }
        return url;
    }
}
