/*
 * Shared key strings and a few integer codes used across the mediation layer. Most are lower-case
 * field names for ad metadata, click and play timing, bidding prices, location and reporting. A
 * few upper-case keys name stored polling and device values. Nothing here computes anything. The
 * values matter because writers and readers must use the same spelling, so changing one breaks
 * matching on the other side.
 */
package com.fenvenex.shadow.mediation;

/**
 * Every member is a public static final primitive or String literal, which Java inlines into
 * callers. Changing a value therefore needs callers to be recompiled.
 */
@SuppressWarnings("WeakerAccess")
public class MediationConstants {
    /**
     * 错误信息
     */
    public static final String ERROR_MESSAGE = "errormessage";

    public static final String IDX = "idx";

    public static final String AD_URL = "adurl";

    public static final String AD_TITLE = "adtitle";

    public static final String PATH = "path";

    public static final String IS_FROM_QUEUE = "isfromqueue";

    /**
     * 广告id
     */
    public static final String AD_ID = "ad_id";

    public static final String IMAGE_MODE = "image_mode";

    public static final String DESCRIPTION = "description";

    /** 图像url */
    public static final String IMAGE_URL = "imageurl";

    /** Icon url */
    public static final String ICON_URL = "iconurl";

    /**
     * 视频
     */
    public static final String VIDEO_URL = "videourl";

    /**
     * 视频封底图url
     */
    public static final String END_CARD_URL = "endcardurl";

    /**
     * 应用名称
     */
    public static final String APP_NAME = "app_name";

    /**
     * 包名
     */
    public static final String PACKAGE_NAME = "package_name";

    /**
     * 下载地址
     */
    public static final String DOWNLOAD_URL = "download_url";

    /**
     * 样式类型
     */
    public static final String STYLE_TYPE = "style_type";

    /**
     * 广告点击计数
     */
    public static final String CLICK_COUNT = "clickcount";

    /**
     * 分页号
     */
    public static final String PAGE_NUM = "pagenum";

    /**
     * 优先级
     */
    public static final String PRIORITY = "priority";

    /**
     * sdk类型
     */
    public static final String SDK_TYPE = "sdktype";

    /**
     * 广告追踪路径
     */
    public static final String FOLLOW_PATH = "followpath";

    public static final String ADDITIONAL = "additional";

    public static final String GAME_TYPE = "gametype";

    /** 是否为托底广告 */
    public static final String IS_RETREAT_AD = "isretreatad";

    /**
     * 广告商appId
     */
    public static final String APP_ID = "appid";

    /**
     * Negative, so it never equals TYPE_ONE, TYPE_TWO or the slot type numbers 1, 2, 4, 5 and 6
     * that MediationCore writes into SceneInfo.
     */
    public static final int INVALID_TYPE = -1;

    public static final String SHOW_DELAY = "showdelay";

    /**
     * 视频播放器类型
     */
    public static final String PLAYER_TYPE = "playertype";

    /** 是否可试玩 */
    public static final String IS_PLAYABLE = "ispalyable";

    public static final String CLICK_TS = "clickts";

    public static final String CLICK_TIME = "clicktime";

    public static final String VIEW_TIME = "viewtime";

    public static final String DOWN_X = "down_x";

    public static final String DOWN_Y = "down_y";

    /**
     * 用来区分完播还是播放失败
     */
    public static final String VIDEO_COMPLETED = "videocompleted";

    /** 广告播放时常 */
    public static final String PLAY_TIME = "playtime";

    public static final String BUFFER_NUM = "buffernum";

    public static final String BUFFER_TIME = "buffertime";

    /** 广告竞价的出价 */
    public static final String BIDDING_PRICE = "biddingprice";

    public static final String PLATFORM_VER = "platformver";

    /** 广告竞价的次高价 */
    public static final String SECOND_PRICE = "secondprice";

    /**
     * This key and the three below use a different case style from the field keys above: this one
     * is lower-case with a key prefix, and the others are upper-case with KEY_. Java string
     * equality is case-sensitive, so the exact case must be kept.
     */
    public static final String ADV_POLLING_UPDATE_TIME_KEY = "key_adv_polling_update_time";

    public static final String ADV_POLLING_JSON_KEY = "KEY_ADV_POLLING_JSON";

    public static final String ADV_POLLING_EXT_KEY = "KEY_ADV_POLLING_EXT";

    public static final String PHONE_OAID_KEY = "KEY_PHONE_OAID";

    /**
     * The two codes are consecutive, with ERROR_CODE_FIRST as 90001 and ERROR_CODE_SECOND as
     * 90002, even though SECOND is declared first.
     */
    public static final int ERROR_CODE_SECOND = 90002;

    public static final int ERROR_CODE_FIRST = 90001;

    /**
     * Unlike the neighbouring key constants, this is a Chinese text message rather than a key
     * name.
     */
    public static final String AD_SLOT_CONFIG_ERROR = "广告位配置错误";

    public static final String INFO = "info";

    /** 广告平台 **/
    public static final String SRC_PLAT = "srcplat";

    /** 广告商广告位**/
    public static final String SRC_QID = "srcqid";

    public static final String POSITION = "position";

    public static final String COUNTRY_NAME = "countryname";

    public static final String PROVINCE_NAME = "provincename";

    public static final String CITY_NAME = "cityname";

    public static final String POSITION_NAME = "positionname";

    public static final String TAG_ID = "tagid";

    public static final String CITY = "city";

    public static final String PROVINCE = "province";

    public static final String COUNTRY = "country";

    public static final String CLIENT_STATION = "clientstation";

    public static final String DID = "did";

    public static final String PID = "pid";

    public static final String LEVEL = "level";

    public static final String GROUP = "group";

    public static final String ECPM_LEVEL = "ecpmlevel";

    public static final String AD_TYPE = "adtype";

    public static final String TRIGGER_ID = "triggerid";

    public static final String TRIGGER_TS = "triggerts";

    public static final String BACK_TS = "backts";

    public static final String IS_TIMEOUT = "istimeout";

    public static final String SLOT_HEIGHT = "slotheight";

    public static final String SLOT_WIDTH = "slotwidth";

    public static final String SHOW_TS = "showts";

    /**
     * These are int values, while the CODE_ constants below are single-character strings. CODE_ONE
     * "1" is therefore never equal to TYPE_ONE without a conversion.
     */
    public static final int TYPE_ONE = 1;

    public static final int TYPE_TWO = 2;

    /**
     * Comparisons of these codes are case-sensitive. CODE_O is lower-case "o" and CODE_B is
     * upper-case "B", so "O" or "b" would not match.
     */
    public static final String CODE_ONE = "1";

    public static final String CODE_A = "A";

    public static final String CODE_E = "E";

    public static final String CODE_FOUR = "4";

    public static final String CODE_K = "K";

    public static final String CODE_O = "o";

    public static final String CODE_Q = "q";

    public static final String CODE_T = "t";

    public static final String CODE_B = "B";

    public static final String CODE_R = "r";

    public static final String CODE_S = "s";

    public static final String CODE_SIX = "6";

    public static final String CODE_TWO_STR = "2";

    public static final String CODE_THREE = "3";

    public static final String PAGE_TYPE = "pagetype";

    /**
     * 广告数
     */
    public static final String AD_COUNT = "adcount";

    /**
     * 广告所在平台
     */
    public static final String PLATFORM = "platform";

    /**
     * 请求广告所在平台的时间
     */
    public static final String REQUEST_TIME = "requesttime";

    public static final String AD_RETURN = "adreturn";

    public static final String BATCH = "batch";

    public static final String EXCEPT = "except";

    public static final String START_TIME = "starttime";

    /**
     * A key name, distinct from the numeric ERROR_CODE_FIRST and ERROR_CODE_SECOND values above.
     */
    public  static final String ERROR_CODE = "errorcode";
}
