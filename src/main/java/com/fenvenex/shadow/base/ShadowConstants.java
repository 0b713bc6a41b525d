/*
 * Shared integer and string codes for slot types, show styles, platforms, material kinds, ad
 * source types, categories and extra-parameter keys. Only constants are declared here, with no
 * lookup or mapping between the groups.
 */
package com.fenvenex.shadow.base;

public class ShadowConstants {
    /**
     * Slot types run from 1 to 6 with no gaps.
     */
    public static final int SLOT_TYPE_EMBEDDED = 1;
    public static final int SLOT_TYPE_REWARD_VIDEO = 2;
    public static final int SLOT_TYPE_SPLASH = 3;
    public static final int SLOT_TYPE_BANNER = 4;
    public static final int SLOT_TYPE_INTERSTITIAL = 5;
    public static final int SLOT_TYPE_DRAW_VIDEO = 6;


    /**
     * Each show style is a distinct power of two (1, 2, 4, 8, 16, 32 or 64), so several can be
     * ORed into one int and tested with a bitwise AND. For example, LARGE | SMALL gives 3, and 3 &
     * SMALL gives 2.
     */
    public static final int SHOW_STYLE_LARGE = 1;
    public static final int SHOW_STYLE_SMALL = 2;
    public static final int SHOW_STYLE_GROUP = 4;
    public static final int SHOW_STYLE_DRAW_VIDEO = 32;
    public static final int SHOW_STYLE_NONE = 64;
    public static final int SHOW_STYLE_TEMPLATE_VIDEO = 8;
    public static final int SHOW_STYLE_TEMPLATE = 16;

    /**
     * Platform identifier strings. Each one has an ADV_TYPE int with the same suffix below, but no
     * code here links the two.
     */
    public static final String PLATFORM_DSP = "hezan";
    public static final String PLATFORM_BOTTOM = "hdbottom";
    public static final String PLATFORM_CSJ = "toutiaosdk";
    public static final String PLATFORM_GDT = "gdtsdk";
    public static final String PLATFORM_UNION = "unionapi";
    public static final String PLATFORM_KS = "kuaishousdk";
    public static final String PLATFORM_JUHE = "juhesdk";
    public static final String PLATFORM_BD = "baidusdk";
    public static final String PLATFORM_MTG = "mintegaral";
    public static final String PLATFORM_CBX = "cbxsdk";
    public static final String PLATFORM_QM = "qianmiansdk";
    public static final String PLATFORM_SDK233 = "233sdk";
    public static final String PLATFORM_SDK4399 = "4399sdk";

    /**
     * These two fields are not final, so their values can be reassigned at runtime, unlike the
     * other constants.
     */
    public static int PLAYABLE_TYPE2 = 2;
    public static int PLAYABLE_TYPE1 = -1;

    /**
     * Material codes are not contiguous: they skip 6 and 10 through 14, and use -1 for unknown.
     */
    public static final int MATERIAL_UNKNOWN = -1;
    public static final int MATERIAL_IMAGE_SMALL = 2;
    public static final int MATERIAL_IMAGE_LARGE = 3;
    public static final int MATERIAL_IMAGE_GROUP = 4;
    public static final int MATERIAL_VIDEO = 5;
    public static final int MATERIAL_TEMPLATE = 7;
    public static final int MATERIAL_VIDEO_REWARD = 8;
    public static final int MATERIAL_VIDEO_CLIENT_RENDER = 9;
    public static final int MATERIAL_VIDEO_DRAW = 15;
    public static final int MATERIAL_VERTICAL_IMAGE = 16;


    /**
     * Source types run from 1 to 13 in the same order as the platform strings above, with -1 for
     * unknown.
     */
    public static final int ADV_TYPE_UNKNOWN = -1;
    public static final int ADV_TYPE_DSP = 1;
    public static final int ADV_TYPE_CSJ = 2;
    public static final int ADV_TYPE_GDT = 3;
    public static final int ADV_TYPE_UNION_API = 4;
    public static final int ADV_TYPE_BOTTOM = 5;
    public static final int ADV_TYPE_KS = 6;
    public static final int ADV_TYPE_JUHE = 7;
    public static final int ADV_TYPE_BD = 8;
    public static final int ADV_TYPE_MTG = 9;
    public static final int ADV_TYPE_CBX = 10;
    public static final int ADV_TYPE_QM = 11;
    public static final int ADV_TYPE_SDK233 = 12;
    public static final int ADV_TYPE_SDK4399 = 13;

    /**
     * Category values overlap across groups. The value 0 is CATEGORY_DEFAULT,
     * CATEGORY_REWARD_VIDEO_COMMON and CATEGORY_INTERSTITIAL_COMMON at once, so a category int has
     * a single meaning only when read together with its slot type.
     */
    public static final int CATEGORY_DEFAULT = 0;
    public static final int CATEGORY_EMBEDDED_COMMON = 1;
    public static final int CATEGORY_EMBEDDED_TEMPLATE = 2;
    public static final int CATEGORY_DRAW_VIDEO_COMMON = 3;

    public static final int CATEGORY_REWARD_VIDEO_COMMON = 0;
    public static final int CATEGORY_REWARD_VIDEO_TEMPLATE = 1;

    public static final int CATEGORY_INTERSTITIAL_COMMON = 0;
    public static final int CATEGORY_INTERSTITIAL_FULLSCREEN_VIDEO = 1;

    /**
     * Lower-case string keys for extra parameters.
     */
    public static final String EXT_PARAM_PAGE_NUM = "pagenum";
    public static final String EXT_PARAM_GAME_TYPE = "gametype";
    public static final String EXT_PARAM_EXCEPT = "except";
    public static final String EXT_PARAM_DIALOG_STYLE = "dialogstyle";
    public static final String EXT_PARAM_IDX = "idx";
    public static final String EXT_PARAM_VIVO_STYLE = "vivostyle";

}
