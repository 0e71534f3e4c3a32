/*
 * Shared constant table. It holds single-bit flags, string keys for parameter maps, per-ad-format
 * key names, and pairs of string names and integer codes for ad formats, ad sources and ad SDKs.
 * Nothing here links a name to its code, so callers must keep each pair consistent themselves.
 */
package ads.core;

public class AdConstants {
    /**
     * Each FLAG_n equals its suffix (1, 2, 4 up to 64) because it is 1 shifted left. Since each is
     * a distinct bit, flags can be combined with OR and tested with AND, for example FLAG_2 |
     * FLAG_8 = 10.
     */
    public static final int FLAG_1 = 1;
    public static final int FLAG_2 = 1 << 1;
    public static final int FLAG_4 = 1 << 2;
    public static final int FLAG_8 = 1 << 3;
    public static final int FLAG_16 = 1 << 4;
    public static final int FLAG_32 = 1 << 5;
    public static final int FLAG_64 = 1 << 6;

    public static final String GAME_TYPE_KEY = "gametype";
    public static final String VIVO_STYLE_KEY = "vivostyle";
    public static final String DIALOG_STYLE_KEY = "dialogstyle";
    public static final String EXCEPT_KEY = "except";
    public static final String PAGE_NUM_KEY = "pagenum";

    public static final String IDX_KEY = "idx";

    /**
     * The format-specific keys add a suffix to the base word of GAME_TYPE_KEY, for example
     * gametype plus _splash. The USE_CACHE_FIRST keys follow the same pattern but have no splash
     * variant.
     */
    public static final String GAME_TYPE_EMBEDDED = "gametype_embedded";
    public static final String GAME_TYPE_REWARD_VIDEO = "gametype_rewardvideo";
    public static final String GAME_TYPE_INTERSTITIAL = "gametype_interstitial";
    public static final String GAME_TYPE_FULL_VIDEO = "gametype_fullvideo";
    public static final String GAME_TYPE_SPLASH = "gametype_splash";

    public static final String USE_CACHE_FIRST_EMBEDDED = "usecachefirst_embedded";
    public static final String USE_CACHE_FIRST_REWARD_VIDEO = "usecachefirst_rewardvideo";
    public static final String USE_CACHE_FIRST_INTERSTITIAL = "usecachefirst_interstitial";
    public static final String USE_CACHE_FIRST_FULL_VIDEO = "usecachefirst_fullvideo";

    public static final String MULTIPLE_LOAD = "multiple_load";


    /**
     * INVALID_TYPE is -1, so it cannot collide with any of the positive TYPE_ codes that follow.
     */
    public static final int INVALID_TYPE = -1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_4 = 4;
    public static final int TYPE_3 = 3;
    public static final int TYPE_16 = 16;
    public static final String FEED_AD_TYPE = "feed";

    public static final int TYPE_5 = 5;
    public static final String REWARD_VIDEO_AD_TYPE = "reward_video";


    public static final int TYPE_15 = 15;

    public static final int TYPE_7 = 7;
    public static final String SPLASH_AD_TYPE = "splash";

    public static final int TYPE_8 = 8;
    public static final String BANNER_AD_TYPE = "banner";

    /**
     * 插屏广告
     */
    public static final String INTERSTITIAL_AD_TYPE = "interstitial";

    /**
     * Codes are unique only within one group. FEED_CODE, FEED_TEMPLATE_CODE, REWARD_VIDEO_CODE and
     * GDT_SDK_CODE all equal 1, so a code must be read together with the group it came from.
     */
    public static final int FEED_CODE = 1;
    public static final String DRAW_VIDEO_FEED_AD_TYPE = "draw_video_feed";
    public static final int DRAW_VIDEO_FEED_CODE = 2;
    public static final String INTERSTITIAL_FULL_VIDEO_AD_TYPE = "interstitial_full_video";
    public static final int INTERSTITIAL_FULL_VIDEO_CODE = 3;


    public static final String FEED_SOURCE = "feed";
    /**
     * UNKNOWN_CODE is 0, which is below every source code in this block, since those start at 1.
     */
    public static final int UNKNOWN_CODE = 0;
    public static final String FEED_TEMPLATE = "feed_template";
    public static final int FEED_TEMPLATE_CODE = 1;
    public static final String DRAW_VIDEO_FEED_SOURCE = "draw_video_feed";
    public static final int DRAW_VIDEO_SOURCE_CODE = 2;

    /**
     * The reward video, interstitial, splash, banner and HEZAN sources share one numbering that
     * runs from 1 to 7 with no gaps.
     */
    public static final String REWARD_VIDEO_SOURCE = "reward_video";
    public static final int REWARD_VIDEO_CODE = 1;
    public static final String REWARD_VIDEO2_SOURCE = "reward_video2";
    public static final int REWARD_VIDEO2_CODE = 2;
    public static final String INTERSTITIAL_SOURCE = "interstitial";
    public static final int INTERSTITIAL_CODE = 3;
    public static final String INTERSTITIAL_FULLSCREEN_VIDEO_SOURCE = "interstitial_fullscreen_video";
    public static final int INTERSTITIAL_FULLSCREEN_CODE = 4;

    public static final String SPLASH_SOURCE = "splash";
    public static final int SPLASH_CODE = 5;
    public static final String BANNER_SOURCE = "banner";
    public static final int BANNER_CODE = 6;
    public static final String HEZAN_SOURCE = "hezan";
    public static final int HEZAN_CODE = 7;

    public static final String GDT_SDK = "gdtsdk";
    public static final int GDT_SDK_CODE = 1;
    public static final String TOUTIAO_SDK = "toutiaosdk";
    public static final int TOUTIAO_SDK_CODE = 2;
    public static final String KUAISHOU_SDK = "kuaishousdk";
    public static final int KUAISHOU_SDK_CODE = 3;
    public static final String BAIDU_SDK = "baidusdk";
    public static final int BAIDU_SDK_CODE = 4;
    public static final String JUHE_SDK = "juhesdk";
    public static final int JUHE_SDK_CODE = 5;
    /**
     * Unlike the SDK names above, YKY_SDK and UMENG_SDK have no matching integer code.
     */
    public static final String YKY_SDK = "ykysdk";
    public static final String UMENG_SDK = "umengsdk";
}
