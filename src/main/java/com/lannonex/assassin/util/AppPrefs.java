/*
 * Holds the SharedPreferences key and file names used across the app, plus static helpers that
 * read and write some of them. Most helpers take a Context or use AppContext.getContext(). When
 * that context is null they return false, null, "", 0 or -1; otherwise they either open one named
 * file directly or call the inherited put/get helpers with a file name and a key. Several values
 * are kept per account by appending UserManager.getInstance().getAccid() to the key, stored
 * through KeyValueCache or in the SP_NAME_APP_STATUS file. clearAppStatus empties that file for
 * every account at once.
 */
package com.lannonex.assassin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.renveza.common.AppContext;
import com.lannonex.assassin.manager.UserManager;

/**
 * All members are static, so the class is used without an instance; the unqualified putString,
 * getString, putInt, getInt, putBoolean and getBoolean calls below are inherited from BasePrefs.
 */
public class AppPrefs extends BasePrefs{
	/**键名前缀*/
	public static final String KEY_PREFIX = "com_lannonex_assassin_";
	/**GPS的位置信息,纬度 */
	public static final String POSITION_LAT = KEY_PREFIX + "position_lat";
	/**GPS的位置信息,经度*/
	public static final String POSITION_LNG = KEY_PREFIX + "position_lng";
	/**位置更新时间*/
	public static final String TIME_LAST_GPS = KEY_PREFIX + "time_last_gps";
	/**上次请求基站的时间*/
	public static final String TIME_LAST_BASE_STATION = KEY_PREFIX + "time_last_base_station";
	/**基站信息的缓存*/
	public static final String CACHE_BASE_STATION = KEY_PREFIX + "cache_base_station";
	public static final String APP_FIRST_OPEN = KEY_PREFIX + "app_first_open";
	/**是否强制更新*/
	public static final String STATISTICS_APP_UPDATE_FORCE = KEY_PREFIX + "statistics_app_update_force";
	/**记录最新的版本号*/
	public static final String STATISTICS_APP_UP_VERSION_CODE = KEY_PREFIX + "statistics_app_up_version_code";
	/**记录最新的版本名称*/
	public static final String STATISTICS_APP_UP_VERSION_NAME = KEY_PREFIX + "statistics_app_up_version_name";
	/**请求时间*/
	public static final String REQUEST_URL_TIME = KEY_PREFIX + "request_url_time";
	/**系统升级时间*/
	public static final String REQUEST_SYSTEM_UP_TIME = KEY_PREFIX + "request_system_up_time";	
	/**上次上传的应用列表时间*/
	public static final String LAST_UPLOAD_APPLIST_TIME = KEY_PREFIX + "last_upload_applist_time";
	public static final String ALBUM_COUNT = KEY_PREFIX + "album_count";
	/**上次更新本地应用列表时间*/
	public static final String TIME_APP_INFO_LIST = KEY_PREFIX + "time_app_info_list";
	public static final String APP_INFO_LIST = KEY_PREFIX + "app_info_list";
	/**应用安装时间*/
	public static final String FIRST_INSTALL_TIME = KEY_PREFIX + "first_install_time";
	/**上次更新正在运行于应用列表的时间*/
	public static final String TIME_APP_INFO_LIST_RUNNING = KEY_PREFIX + "time_app_info_list_running";
	/**正在运行于应用列表*/
	public static final String APP_INFO_LIST_RUNNING = KEY_PREFIX + "app_info_list_running";

	/**上次更新网络参数信息的时间*/
	public static final String TIME_APP_INFO_LIST_NET_PARAMS = KEY_PREFIX + "time_app_info_list_net_params";
	/**网络参数信息*/
	public static final String APP_INFO_LIST_NET_PARAMS = KEY_PREFIX + "app_info_list_net_params";
	/**标记应用的安装状态*/
	public static final String APP_STATICS_INSTALL_STATE = KEY_PREFIX + "app_statics_install_state";
	/**标记当前版本是否已经上报状态*/
	public static final String IS_CURRENT_VERSION_REPORT_BEFORE = KEY_PREFIX + "is_current_version_report_before";
	/**安装统计是否带IMEI*/
	public static final String APP_STATICS_INSTALL_WITH_IMEI = KEY_PREFIX + "app_statics_install_with_imei";
	/**sharedPreferences的名字*/
	public static final String PREFS_NAME = KEY_PREFIX+"sp_name";

	/**标记是否在前台运行*/
	public static final String APP_IN_FOREGROUND = KEY_PREFIX + "app_in_foreground";
	
	/** APP版本 */
	public static final String APP_VERSION_CODE = KEY_PREFIX+"app_version_code";
	/** 当前版本是否由更新而来 */
	public static final String APP_IS_CURRENT_VERSION_FROM_UPDATE =  KEY_PREFIX+"app_is_current_version_from_update";
	public static final String APP_STATICS_INSTALL_BATCH_ID = KEY_PREFIX+"app_statics_install_batch_id";
	
	public static final String ACTIVITIES_DIALOG = KEY_PREFIX+ "activities_dialog";
	/**是否已经阅读过用户协议*/
	public static final String HAS_ACCEPT_AGREEMENT = KEY_PREFIX+"has_Accept_Agreement";

	/** 首页新手指引展示*/
	public static final String	FINGER_GUIDE_HAS_SHOW = KEY_PREFIX+"finger_guide_has_show";
	/** 新用户是否第一次进行健康检测 */
	public static final String NEW_USER_TO_HEALTH_DETECT = KEY_PREFIX+"new_user_to_health_detect";
	/** 用户是否测过肺活量 */
	public static final String VITAL_CAPACITY_HAVE_DETECTED = KEY_PREFIX+"vital_capacity_have_detected";
	/** 上次显示任务上的小红点的时间  */
	public static final String LAST_SHOW_TASK_RED_DOT_TIME = KEY_PREFIX+"last_show_task_red_dot_time";
	/** 广告类型配置*/
	public static final String ADS_STYLE_CONFIG = KEY_PREFIX+"ads_style_config";
	/**看视频的状态*/
	public static final String LOOK_VIDEO_STATUS = KEY_PREFIX+"look_video_status";
	/**
	 * This and the other *_PREFS_NAME constants next to it carry no KEY_PREFIX, unlike the keys
	 * they are declared beside; renaming any of these strings means values saved under the old
	 * name are no longer found.
	 */
	public static final String LOOK_VIDEO_PREFS_NAME = "LOOK_VIDEO_SP_NAME";

	/** 游戏答题数*/
	public static final String GAME_QUESTION_NUM = KEY_PREFIX+"GAME_QUESTION_NUM";
	public static final String GAME_QUESTION_NUM_PREFS_NAME = "GAME_QUESTION_NUM_SP_NAME";

	/** 游戏连续游戏次数*/
	public static final String GAME_CONTINUE_COUNT = KEY_PREFIX+"GAME_CONTINUE_GAME_COUNT";
	public static final String GAME_CONTINUE_COUNT_PREFS_NAME ="GAME_CONTINUE_GAME_COUNT_SP_NAME";

	/** 游戏背景音乐*/
	public static final String GAME_BG_MUSIC_STATE = KEY_PREFIX+"GAME_BG_MUSIC_STATE";
	public static final String GAME_BG_MUSIC_PREFS_NAME = "GAME_BG_MUSIC_STATE_SP_NAME";

	public static final String SRC_QID = KEY_PREFIX+"srcqid";
	
	public static final String SRC_PLAT = KEY_PREFIX+"srcplat";
	
	/**
	 * 广告配置
	 */
	public static final String ADS_CONFIG = KEY_PREFIX + "ads_config";

	/**
	 * 保存用户信息
	 */
	public static boolean saveUserJson(Context mContext, String mJsonStr) {
		// Without a context there is no SharedPreferences to write, so false is returned and
		// nothing is stored.
		if (CommonUtils.isNull(mContext)) {
			return false;
		}
		// User JSON and visitor JSON share the file USER_PREFS_NAME under different keys, so
		// saving one never overwrites the other.
		Editor mEditor = mContext.getSharedPreferences(USER_PREFS_NAME, Context.MODE_PRIVATE).edit();
		mEditor.putString(JSON_USER, mJsonStr);
		// commit() writes synchronously on the calling thread; its boolean result is not passed
		// on, so a true return only means a context was present.
		mEditor.commit();
		return true;
	}
	
	/**
	 * 读取用户信息
	 */
	public static String getUserJson(Context mContext) {
		if (CommonUtils.isNull(mContext)) {
			return null;
		}
		SharedPreferences mSp = mContext.getSharedPreferences(USER_PREFS_NAME, Context.MODE_PRIVATE);
		// null rather than "" means no user JSON has been saved, which callers can tell apart from
		// a saved empty string.
		return mSp.getString(JSON_USER, null);	
	}

	/**
	 * 保存游客信息
	 */
	public static boolean saveVisitorUserJson(Context mContext, String mJsonStr) {
		if (CommonUtils.isNull(mContext)) {
			return false;
		}
		Editor mEditor = mContext.getSharedPreferences(USER_PREFS_NAME, Context.MODE_PRIVATE).edit();
		mEditor.putString(JSON_VISITOR_USER, mJsonStr);
		mEditor.commit();
		return true;
	}

	/**
	 * 读取游客信息
	 */
	public static String getVisitorUserJson(Context mContext) {
		if (CommonUtils.isNull(mContext)) {
			return null;
		}
		SharedPreferences mSp = mContext.getSharedPreferences(USER_PREFS_NAME, Context.MODE_PRIVATE);
		// As in getUserJson, null means either no context or nothing saved under
		// JSON_VISITOR_USER.
		return mSp.getString(JSON_VISITOR_USER, null);
	}

	/**客户端是否处于在线状态*/
	public static final String  ONLINE = KEY_PREFIX+"online";
	
	/**
	 * Uses the app-wide context instead of a parameter and reads false until setOnline(true) has
	 * been called.
	 */
	public static boolean isOnline(){
		return getBoolean(AppContext.getContext(),ONLINE, false);
	}
	
	/**
	 * Writes the same ONLINE key that isOnline reads, through the inherited putBoolean.
	 */
	public static void setOnline(boolean Online){
		putBoolean(AppContext.getContext(),ONLINE,Online);
	}
	
	public static final String H5_CACHE_DATA = KEY_PREFIX+"h5_cache_data";
	
	public static boolean saveH5CacheData(Context context,String mKey,String mValue) {
		// isEmptyOrNullString also rejects keys that are blank or read "null" after trimming, such
		// as " null ", so such keys are never written.
		if (CommonUtils.isNull(context) || CommonUtils.isEmptyOrNullString(mKey)) {
			return false;
		}
		// Passes H5_CACHE_DATA as the first name and the caller's key as the second. saveGameInfo
		// uses the same pattern with GAME_INFO and GAME_INFO_KEY, and getGameInfo reads that pair
		// back as file and key, so each H5 key gets its own entry in one file.
		return putString(context, H5_CACHE_DATA, mKey, mValue);
	}
	
	public static String getH5CacheData(Context context,String mKey) {
		if (CommonUtils.isNull(context) || CommonUtils.isEmptyOrNullString(mKey)) {
			return "";
		}
		// "" is returned both for an invalid key and for a key never saved, so callers cannot tell
		// the two apart.
		return getString(context, H5_CACHE_DATA, mKey, "");
	}

	/**
	 * 底部虚拟键高度
	 */
	public static final String CUTOUT_HEIGHT = KEY_PREFIX+"cutout_height";
	/**
	 * 对应里面底部虚拟键高度的键名
	 */
	public static final String CUTOUT_HEIGHT_KEY = KEY_PREFIX+"cutout_height_KEY";
	/**
	 * 保存底部虚拟键高度
	 */
	public static boolean saveCutoutHeight(Context mContext,int mCutoutHeight) {
		if (CommonUtils.isNull(mContext)) {
			return false;
		}
		// Stored as file CUTOUT_HEIGHT with key CUTOUT_HEIGHT_KEY through the inherited putInt;
		// getCutoutHeight reads the same pair.
		return putInt(mContext, CUTOUT_HEIGHT, CUTOUT_HEIGHT_KEY, mCutoutHeight);
	}

	/**
	 * 获取底部虚拟键高度
	 */
	public static int getCutoutHeight(Context context) {
		if (CommonUtils.isNull(context)) {
			return 0;
		}
		// 0 is returned both without a context and before any height has been saved.
		return getInt(context, CUTOUT_HEIGHT, CUTOUT_HEIGHT_KEY, 0);
	}
	
	/**
	 * 游戏资源Version
	 */
	public static final String GAME_RESOURCE_VERSION_KEY = "game_resource_version_key";
	/**
	 * Here the file name carries KEY_PREFIX and the key does not, the reverse of most constants
	 * above; both strings must stay unchanged for saved versions to be found.
	 */
	public static final String GAME_RESOURCE_VERSION_PREFS_NAME = KEY_PREFIX+"game_resource_version";
	/**
	 * 获取游戏资源版本
	 */
	public static String getGameResourceVersion(Context mContext) {
		if (CommonUtils.isNull(mContext)) {
			return null;
		}
		SharedPreferences mSp = mContext.getSharedPreferences(GAME_RESOURCE_VERSION_PREFS_NAME,Context.MODE_PRIVATE);
		// null means no version has been saved yet or there is no context; any other string is
		// returned as stored.
		return mSp.getString(GAME_RESOURCE_VERSION_KEY, null);	
	}
	
	/**
	 * 保存游戏资源版本
	 */
	public static boolean saveGameResourceVersion(Context mContext,String mGameResourceVersion) {
		if (CommonUtils.isNull(mContext)) {
			return false;
		}
		Editor mEditor = mContext.getSharedPreferences(GAME_RESOURCE_VERSION_PREFS_NAME, Context.MODE_PRIVATE).edit();
		mEditor.putString(GAME_RESOURCE_VERSION_KEY, mGameResourceVersion);
		mEditor.commit();
		return true;
	}

	public static final String GAME_INFO = KEY_PREFIX+"GAME_INFO";
	public static final String GAME_INFO_KEY = KEY_PREFIX+"GAME_INFO_KEY";
	
	/**
	 * 保存游戏信息
	 */
	public static boolean saveGameInfo(Context mContext,String mGameInfo) {
		if (CommonUtils.isNull(mContext)) {
			return false;
		}
		// getGameInfo reads this value back directly from the GAME_INFO file under GAME_INFO_KEY.
		return putString(mContext, GAME_INFO, GAME_INFO_KEY, mGameInfo);
	}
	
	/**
	 * 获取游戏信息
	 */
	public static String getGameInfo(Context mContext) {
		if (CommonUtils.isNull(mContext)) {
			return "";
		}
		SharedPreferences mSp = mContext.getSharedPreferences(GAME_INFO,Context.MODE_PRIVATE);
		// Defaults to "" rather than null, unlike getGameResourceVersion.
		return mSp.getString(GAME_INFO_KEY,"");
	}

	public static final String OPEN_VIP_CLOSE_AD_TIPS_PREFS_NAME = KEY_PREFIX+"OPEN_VIP_CLOSE_AD_TIPS";
	public static final String OPEN_VIP_CLOSE_AD_TIPS_NUM_KEY = "OPEN_VIP_CLOSE_AD_TIPS_NUM_KEY";

	public static boolean saveOpenVipCloseAdTipsNum(int num){
		if (CommonUtils.isNull(AppContext.getContext())) {
			return false;
		}
		// Returns whatever the inherited putInt returns once a context is available.
		return putInt(AppContext.getContext(), OPEN_VIP_CLOSE_AD_TIPS_PREFS_NAME, OPEN_VIP_CLOSE_AD_TIPS_NUM_KEY, num);
	}

	public static int getOpenVipCloseAdTipsNum(){
		if (CommonUtils.isNull(AppContext.getContext())) {
			return -1;
		}
		SharedPreferences sp = AppContext.getContext().getSharedPreferences(OPEN_VIP_CLOSE_AD_TIPS_PREFS_NAME, Context.MODE_PRIVATE);
		// -1 is the result both for "never saved" and for "no context", so a stored count of -1
		// looks the same as no value.
		return sp.getInt(OPEN_VIP_CLOSE_AD_TIPS_NUM_KEY, -1);
	}
	
	public static final String LOOK_AD_VIDEO_NUM = "LOOK_AD_VIDEO_NUM";
	public static final String LOOK_AD_VIDEO_TIME = "LOOK_AD_VIDEO_TIME";

	public static final String CAN_LOAD_GAME_FAST_KEY = "KEY_CAN_LOAD_GAME_FAST";
	public static final String SAVE_CG_KEY = "SAVE_CG";
	/**
	 * 商品ID
	 */
	public static final String  COMMODITY_ID_KEY = "COMMODITY_ID";
	/**
	 * 商品number
	 */
	public static final String COMMODITY_NUM_KEY = "COMMODITY_NUM";
	/**
	 *角色Id
	 */
	public static final String  ROLE_ID_KEY = "ROLE_ID";
	/**
	 *充值来源
	 */
	public static final String  ENTRANCE_ID_KEY = "ENTRANCE_ID";
	/**
	 *充值金额
	 */
	public static final String  VIP_AMOUNT_KEY = "VIP_AMOUNT";
	/**
	 *充值入口参数
	 */
	public static final String  VIP_PAGE_PARAMS_KEY = "VIP_PAGE_PARAMS";
	/**
	 * 是否完成实名认证
	 */
	public static final String COMPLETE_REAL_NAME_CHECK_KEY = "COMPLETE_REAL_NAME_CHECK";

	public static final String SHARE_INSTALL_JSON_KEY = "KEY_SHARE_INSTALL_JSON";
	public static final String INVITE_JSON_KEY = "KEY_INVITE_JSON";

	/**
	 *是否第一次进入
	 */
	public static final String FIRST_LOADING_KEY = "KEY_FIRST_LOADING";
	/**
	 * 是否加载过
	 */
	public static final String IS_LOADING_KEY = "KEY_IS_LOADING";

	/**
	 * 充值之前是否弹框请求实名认证
	 */
	public static final String SHOW_REAL_NAME_AUTH_BEFORE_RECHARGE_KEY = "CONTROL_SHOW_REAL_NAME_AUTH_BEFORE_RECHARGE";

	/**
	 * 设置当前账号是否完成实名认证
	 */
	public static void setCompleteRealNameCheck(boolean value) {
		// The key is COMPLETE_REAL_NAME_CHECK_KEY followed by the getAccid() value, so each
		// account keeps its own flag. For example, an id of 42 gives the key
		// "COMPLETE_REAL_NAME_CHECK42". A null id is appended as the text "null" by Java string
		// concatenation, so all such calls share one entry.
		KeyValueCache.putBoolean(COMPLETE_REAL_NAME_CHECK_KEY+ UserManager.getInstance().getAccid(), value);
	}

	/**
	 * 获取当前账号是否完成实名认证
	 */
	public static boolean isCompleteRealNameCheck() {
		// Reads the same per-account key as setCompleteRealNameCheck, so switching accounts
		// switches flags; the result is false until the flag is set for that account.
		return KeyValueCache.getBoolean(COMPLETE_REAL_NAME_CHECK_KEY+ UserManager.getInstance().getAccid(), false);
	}

	public static final String GAME_ZONE_KEY = "KEY_GAME_ZONE";

	/**
	 * 保存用户所在的游戏区
	 */
	public static boolean saveGameZone(String zoneValue) {
		// Null, blank and "null" zones are all stored as "", so getGameZone never returns those
		// forms.
		if (CommonUtils.isEmptyOrNullString(zoneValue)) {
			zoneValue = "";
		}
		// The key is GAME_ZONE_KEY plus the current account id, the same per-account scheme as the
		// real-name flag.
		return KeyValueCache.putString(GAME_ZONE_KEY+ UserManager.getInstance().getAccid(), zoneValue);
	}

	/**
	 * 获取游戏区
	 */
	public static String getGameZone() {
		// "" is returned when the current account has no zone saved.
		return KeyValueCache.getString(GAME_ZONE_KEY+ UserManager.getInstance().getAccid(), "");
	}

	public static final String PHONE_STATE_PERMISSION_KEY = "key_phone_state_permission";

	/**
	 * 保存手机状态授权
	 */
	public static void setPhonePermissionGranted() {
		// Only true is ever written by this class, and the key has no account suffix, so all
		// accounts share it.
		KeyValueCache.putBoolean(PHONE_STATE_PERMISSION_KEY, true);
	}

	/**
	 * 查看有没有手机授权
	 */
	public static boolean hasPhoneStatePermission() {
		// false until setPhonePermissionGranted has run.
		return KeyValueCache.getBoolean(PHONE_STATE_PERMISSION_KEY, false);
	}

	/**
	 * 清除应用状态
	 */
	public static void clearAppStatus() {
		// Without the app context there is no file to clear, so the call returns silently.
		if (AppContext.getContext() == null) {
			return;
		}

		SharedPreferences mSp = AppContext.getContext().getSharedPreferences(APP_STATUS_PREFS_NAME, Context.MODE_PRIVATE);
		Editor edit = mSp.edit();
		// clear() removes every entry in SP_NAME_APP_STATUS, which means the markers of all
		// accounts, not only the current one; commit() then applies this synchronously.
		edit.clear();
		edit.commit();
	}


	/**
	 * 当前账号的应用状态
	 */
	public static final String CURRENT_APP_STATUS_KEY = "KEY_CURRENT_APP_STATUS";

	/**
	 * 当前账号的应用状态是否为空（尚未标记）
	 */
	public static boolean hasCurrentAppStatus() {
		// Without a context this returns false, the same answer as when the current account
		// already has a marker.
		if (AppContext.getContext() == null) {
			return false;
		}
		SharedPreferences mSp = AppContext.getContext().getSharedPreferences(APP_STATUS_PREFS_NAME, Context.MODE_PRIVATE);
		// Returns true when no non-blank marker is stored for the current account. It becomes
		// false once markCurrentAppState has run for that account, and stays false until
		// clearAppStatus empties the file. Example: a new account gives true, and after
		// markCurrentAppState it gives false.
		return CommonUtils.isBlank(mSp.getString(CURRENT_APP_STATUS_KEY+ UserManager.getInstance().getAccid(), ""));
	}

	public static void markCurrentAppState() {
		if (AppContext.getContext() == null) {
			return;
		}

		SharedPreferences mSp = AppContext.getContext().getSharedPreferences(APP_STATUS_PREFS_NAME, Context.MODE_PRIVATE);
		Editor edit = mSp.edit();
		// Any non-blank string would do here, because hasCurrentAppStatus only checks whether the
		// value is blank.
		edit.putString(CURRENT_APP_STATUS_KEY+ UserManager.getInstance().getAccid(), "setCurrentAccountAppState");//设置一个值
		edit.commit();
	}
	
	public static final String POSITION_TYPE = KEY_PREFIX+"position_type";
	public static final String POSITION_PROVINCE = KEY_PREFIX+"position_province";
	public static final String POSITION_CITY = KEY_PREFIX+"position_city";
	public static final String POSITION_COUNTRY = KEY_PREFIX+"position_country";
	public static final String TIME_LAST_NET_POSITION_CACHE = KEY_PREFIX+"time_last_net_position_cache";
	public static final String TIME_POSITION_CACHE = KEY_PREFIX+"time_position_cache";

	/**
	 * A plain file name without KEY_PREFIX; the user and visitor JSON helpers above may use it
	 * before its declaration because the references sit inside method bodies.
	 */
	public static final String USER_PREFS_NAME = "SP_NAME_USER";
	/**
	 * File holding only the per-account markers; clearAppStatus wipes all of it.
	 */
	public static final String APP_STATUS_PREFS_NAME = "SP_NAME_APP_STATUS";

	public static final String JSON_USER = KEY_PREFIX + "json_user";
	public static final String JSON_VISITOR_USER = KEY_PREFIX + "json_visitor_user";
	public static final String APP_CLEAN_QID_KEY = "KEY_APP_CLEAN_QID";

	/**
	 * 应用第一次安装启动的时间
	 */
	public static final String INSTALL_DATE_KEY = "KEY_INSTALL_DATE";
	public static final String APP_QID_KEY = "KEY_APP_QID";
	public static final String NOT_VIRTUAL_INSTALL_KEY = "KEY_NOT_VIRTUAL_INSTALL";

	/**
	 * H5使用
	 */
	public static final String JSON_USER_BODY = KEY_PREFIX + "json_user_body";

	public static final String MSA_LAST_VERSION_CODE = KEY_PREFIX + "msa_last_version_code";
	public static final String MSA_UPLOAD = KEY_PREFIX + "msa_upload";
	
	public static final String MSA_OAID = KEY_PREFIX + "msa_oaid";
	public static final String MSA_AAID = KEY_PREFIX + "msa_aaid";
	public static final String IMEI = KEY_PREFIX + "imei";
	/**
	 * 是否是第一次打开应用
	 */
	public final static String IS_APP_FIRST_OPEN = "is_app_first_open";
	/**
	 * 分享安装的邀请码
	 */
	public final static String SHARE_INSTALL_INVITE_CODE = "share_install_invite_code";
	public final static String SHARE_INSTALL_FROM = "share_install_from";
	public final static String SHARE_INSTALL_BATCH_ID = "share_install_batchid";
	/**
	 * 分享安装的唯一标识
	 */
	public final static String SHARE_INSTALL_ONLY_MARK = "share_install_only_mark";
	/**
	 * 安装时的自定义数据
	 */
	public  final static String INSTALL_CUSTOMER_DATA = "install_customer_data";
	/**
	 * 记录是否需要log上报
	 */
	public final static String SHARE_INSTALL_LOG_UPLOAD = "share_install_log_upload";
	/**
	 * CPU NAME
	 */
	public static final String CPU_NAME = KEY_PREFIX + "cpu_name";
	public static final String BATCH_ID = KEY_PREFIX + "batch_id";
}
