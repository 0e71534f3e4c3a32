/*
 * Collects string and int constants, most of them short lowercase words, plus a group of KEY_ADV_
 * names, two numeric codes and one message text; the class holds no state and no behavior. Each is
 * a compile-time constant, so Java copies its value into every class that reads it, and a changed
 * value takes effect there only after those classes are recompiled too. All string values are
 * matched case-sensitively.
 */
package ad.core;

public class AdKeys {
    /**
     * Values do not always equal the lowercased constant name: AD_TITLE is "adtitle" while
     * APP_NAME keeps an underscore as "app_name", so copy the value rather than deriving it from
     * the name.
     */
    public static final String AD_TITLE = "adtitle";
    public static final String POSITION = "position";
    public static final String IMAGE_URL = "imageurl";
    public static final String ICON_URL = "iconurl";
    public static final String DESCRIPTION = "description";
    public static final String PRICE = "price";
    public static final String APP_NAME = "app_name";
    public static final String DOWNLOAD_URL = "download_url";
    public static final String PACKAGE_NAME = "package_name";
    public static final String IMAGE_MODE = "image_mode";
    public static final String VIDEO_URL = "videourl";
    public static final String BUFFER_TIME = "buffertime";
    public static final String SLOT_HEIGHT = "slotheight";
    public static final String SLOT_WIDTH = "slotwidth";
    public static final String AD_TYPE = "adtype";
    public static final String SDK_TYPE = "sdktype";
    public static final String ECPM_LEVEL = "ecpmlevel";
    public static final String PRIORITY = "priority";
    public static final String AD_ID = "ad_id";
    public static final String PID = "pid";
    public static final String TAG_ID = "tagid";
    public static final String AD_URL = "adurl";
    public static final String STYLE_TYPE = "style_type";
    public static final String APP_ID = "appid";
    public static final String GROUP = "group";
    public static final String CONTENT = "content";
    public static final String BATCH = "batch";
    public static final String POSITION_NAME = "positionname";
    public static final String INFO = "info";
    public static final String EXCEPT = "except";
    public static final String REQUEST_TIME = "requesttime";
    public static final String AD_RETURN = "adreturn";
    /**
     * The KEY_ADV_ constants use their own uppercase name as the value, except
     * KEY_ADV_POLLING_UPDATE_TIME below, whose value is lowercase; a lookup with the wrong case
     * will not match.
     */
    public static final String KEY_ADV_DROP_OPEN = "KEY_ADV_DROP_OPEN";
    /**
     * These two codes are the only int constants in the class; the ERROR_CODE constant further
     * down is a separate String value, not one of these codes.
     */
    public static final int ERROR_CODE_90002 = 90002;
    public static final int ERROR_CODE_90001 = 90001;
    public static final String PLATFORM = "platform";
    public static final String AD_COUNT = "adcount";
    public static final String PAGE_NUM = "pagenum";
    /**
     * A message text rather than a short key, and the only non-ASCII value in the class.
     */
    public static final String AD_SLOT_CONFIG_ERROR = "广告位配置错误";
    public static final String KEY_ADV_REPORT_DELAYED = "KEY_ADV_REPORT_DELAYED";
    public static final String KEY_ADV_POLLING_UPDATE_TIME = "key_adv_polling_update_time";
    public static final String KEY_ADV_POLLING_JSON = "KEY_ADV_POLLING_JSON";
    public static final String KEY_ADV_POLLING_EXT = "KEY_ADV_POLLING_EXT";
    public static final String KEY_ADV_REPORT_QUEUE_SIZE = "KEY_ADV_REPORT_QUEUE_SIZE";
    public static final String KEY_ADV_REPORT_MAX_SIZE = "KEY_ADV_REPORT_MAX_SIZE";
    public static final String PAGE_TYPE = "pagetype";
    public static final String KEY_ADV_REPORT_TYPE = "KEY_ADV_REPORT_TYPE";
    public static final String C_EFFECT = "ceffect";
    public static final String DID = "did";
    public static final String BACK_TS = "backts";
    public static final String TRIGGER_TS = "triggerts";
    public static final String SHOW_TS = "showts";
    public static final String CLICK_TS = "clickts";
    public static final String START_TIME = "starttime";
    public static final String SC_BID_ID = "scbidid";
    public static final String SC_BID_RESULT = "scbidresult";
    public static final String SHOW_DELAY = "showdelay";
    public static final String TRIGGER_ID = "triggerid";
    public static final String PLATFORM_VER = "platformver";
    public static final String CLIENT_STATION = "clientstation";
    public static final String IS_TIMEOUT = "istimeout";
    public static final String ERROR_CODE = "errorcode";
    public static final String ERROR_MESSAGE = "errormessage";
    public static final String CLICK_TIME = "clicktime";
    public static final String PATH = "path";
    public static final String FOLLOW_PATH = "followpath";
    public static final String IDX = "idx";
    /**
     * DOWN_X and DOWN_Y keep an underscore in their values while CLICK_COUNT right after them does
     * not, so both spellings coexist in this group.
     */
    public static final String DOWN_X = "down_x";
    public static final String DOWN_Y = "down_y";
    public static final String CLICK_COUNT = "clickcount";
    public static final String VIDEO_COMPLETED = "videocompleted";
    public static final String GAME_TYPE = "gametype";
    /**
     * Each place level has a code constant and a separate _NAME constant, e.g. PROVINCE is
     * "province" and PROVINCE_NAME is "provincename".
     */
    public static final String PROVINCE = "province";
    public static final String PROVINCE_NAME = "provincename";
    public static final String CITY = "city";
    public static final String CITY_NAME = "cityname";
    public static final String COUNTRY = "country";
    public static final String COUNTRY_NAME = "countryname";
    public static final String END_CARD_URL = "endcardurl";
    public static final String ADDITIONAL = "additional";
    public static final String LEVEL = "level";
    public static final String BUFFER_NUM = "buffernum";
    public static final String IS_FROM_QUEUE = "isfromqueue";
    public static final String SDK_BIDDING = "sdkbigding";
    public static final String VIEW_TIME = "viewtime";
    public static final String PLAY_TIME = "playtime";
    /**
     * The SDK_ group from SDK_NEW_REQUEST to SDK_RETURN shares the "sdk" prefix joined to the
     * lowercased event word with no separator.
     */
    public static final String SDK_NEW_REQUEST = "sdknewrequest";
    public static final String SDK_SHOW = "sdkshow";
    public static final String SDK_CLICK = "sdkclick";
    public static final String SDK_FINAL_PLAY = "sdkfinalplay";
    public static final String SDK_TRIGGER = "sdktrigger";
    public static final String SDK_RETURN = "sdkreturn";
    public static final String PARAM = "param";
    public static final String IS_PLAYABLE = "ispalyable";
    public static final String IS_READY = "isready";
    public static final String PLAYER_TYPE = "playertype";
    public static final String IS_RETREAT_AD = "isretreatad";
    public static final String LOSS_REASON = "lossreason";
    public static final String SRC_QID = "srcqid";
    public static final String SRC_PLAT = "srcplat";
    public static final String DATELINE = "dateline";
    public static final String BIDDING_RESULT = "biddingresult";
    /**
     * Holds the same string as IS_READY, so both constants name one and the same key; a value
     * stored under either is read back under the other.
     */
    public static final String IS_READY_STATE = "isready";
    public static final String BIDDING_PRICE = "biddingprice";
    public static final String SECOND_PRICE = "secondprice";
}
