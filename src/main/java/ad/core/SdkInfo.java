/*
 * Holds fixed identifiers: single-character codes, two numeric ids stored as strings, two
 * "unknown" defaults, version strings for several components, and a few small int values.
 */
package ad.core;

public class SdkInfo {
    public static final String SDK_CODE_A = "A";
    public static final String SDK_ID_19 = "19";
    public static final String SDK_CODE_E = "E";
    public static final String SDK_ID_21 = "21";

    public static final String SDK_CODE_4 = "4";
    public static final String SDK_CODE_K = "K";
    /**
     * Letter codes are case-sensitive: "o", "q" and "t" are lowercase while the other letters are
     * uppercase.
     */
    public static final String SDK_CODE_O = "o";
    public static final String SDK_CODE_H = "H";
    public static final String SDK_CODE_8 = "8";
    public static final String SDK_CODE_Q = "q";
    public static final String SDK_CODE_B = "B";
    public static final String SDK_CODE_T = "t";

    public static final String DEFAULT_MODEL = "unknown";
    public static final String DEFAULT_BRAND = "unknown";

    public static final String SDK_VERSION = "4.8.1.1";
    public static final String SDK_BUILD = "4.484.1354";
    public static final String BUILD_TAG = "111026_202210141112";
    public static final String PLUGIN_VERSION = "1.0.0";

    public static final String ENGINE_VERSION = "3.3.32";
    public static final String MODULE_VERSION = "9.241";
    public static final String CORE_VERSION = "2.2.0.21";
    public static final String ADAPTER_VERSION = "1.4.0";

    /**
     * NO_VALUE is -1; VALUE_TWO and VALUE_TWO_ALT are both 2, so a comparison against either gives
     * the same result.
     */
    public static final int NO_VALUE = -1;
    public static final int VALUE_TWO = 2;
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO_ALT = 2;
}
