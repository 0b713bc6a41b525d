/*
 * Implements the host API as a process-wide object. init() builds a new instance and stores it in
 * a static field that getInstance() returns, so getInstance() gives null until init() runs, and
 * each later init() replaces the previous instance. The constructor fills in defaults for a null
 * parameter provider or image loader, and creates the encryptor, network core, task dispatcher and
 * main-thread handler. Most other methods forward to static utilities or to shared singletons such
 * as ReportConfig, LocationHelper and ActivityMonitor. resetState() is an instance method, so it
 * can only run after init(), and it is what starts those singletons.
 */
package com.fenvenex.shadow.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mooc.network.core.NetworkCore;
import com.fenvenex.shadow.base.ActivityEventListener;
import com.fenvenex.shadow.base.HostApi;
import com.fenvenex.shadow.base.HttpClient;
import com.fenvenex.shadow.base.ICustomParams;
import com.fenvenex.shadow.base.IHostLinks;
import com.fenvenex.shadow.base.IHttpStack;
import com.fenvenex.shadow.base.IImageLoader;
import com.fenvenex.shadow.base.ParamProcessor;
import com.fenvenex.shadow.base.PriorityTask;
import com.fenvenex.shadow.lifecycle.ActivityMonitor;

import do_.a.a.applist.LocationHelper;
import do_.a.a.applist.ReportConfig;
import sdk.common.core.applist.SdkConfig;
import do_.a.a.applist.SourceTracker;
import do_.a.a.callback.ResultCallback;
import sdk.common.core.task.TaskDispatcher;
import sdk.common.core.util.AppEnvUtils;
import sdk.common.core.util.AppInitializer;
import sdk.common.core.util.CommonUtils;
import sdk.common.core.util.ContextHelper;
import sdk.common.core.util.DebugUtils;
import sdk.common.core.util.DeviceUtils;
import sdk.common.core.util.FileUtils;
import sdk.common.core.util.IoUtils;
import sdk.common.core.util.NumberUtils;
import sdk.common.core.util.PackageUtils;
import sdk.common.core.util.PrefsUtils;
import sdk.common.core.util.ResourceUtils;
import sdk.common.core.util.ScreenUtils;
import sdk.common.core.util.StringUtils;
import sdk.common.core.util.SystemUtils;
import sdk.common.core.util.WindowUtils;
import shadow.lib.net.handler.ShadowHandler;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 宿主实现
 */
public class ShadowSdkImpl implements HostApi {

    /**
     * The last instance built by init, or null before the first init.
     */
    private static ShadowSdkImpl instance;
    private Application application;
    private HttpClient presetParams;
    private ParamProcessor encryptor;
    private NetworkCore networkCore;
    private ICustomParams customParams;
    private IImageLoader imageLoader;
    private IHostLinks hostLinks;
    /**
     * Declared as ResultCallback but holds the TaskDispatcher built in the constructor;
     * executeTask passes tasks to it through onResult.
     */
    private ResultCallback eventBus;
    private Handler mainHandler;

    /**
     * The isDebug flag given to init; isInitialized reports it, while isDebugMode asks DebugUtils
     * instead.
     */
    private boolean debugMode;

    /**
     * Replaces any earlier instance. presetParams and imageLoader may be null; customParams and
     * hostLinks are stored as given, and httpStack goes to NetworkCore.create.
     */
    public static ShadowSdkImpl init(Application application, HttpClient presetParams, ICustomParams customParams,
                                     IHostLinks hostLinks, boolean isDebug, IImageLoader imageLoader, IHttpStack httpStack) {
        instance = new ShadowSdkImpl(application, presetParams, customParams, hostLinks, isDebug, imageLoader, httpStack);
        return instance;
    }

    public static ShadowSdkImpl getInstance() {
        return instance;
    }

    private ShadowSdkImpl(Application application, HttpClient presetParams, ICustomParams customParams,
                          IHostLinks hostLinks, boolean isDebug, IImageLoader imageLoader, IHttpStack httpStack) {
        this.application = application;
        // A null provider falls back to a PresetParamsImpl built on the application.
        this.presetParams = presetParams == null ? new PresetParamsImpl(application) : presetParams;
        this.customParams = customParams;
        this.hostLinks = hostLinks;
        this.debugMode = isDebug;
        encryptor = new EncryptorImpl();
        // The network core is created before the image loader, because the default
        // ShadowImageLoader is built on it.
        networkCore = NetworkCore.create(this.application, httpStack);
        this.imageLoader = imageLoader == null ? new ShadowImageLoader(networkCore) : imageLoader;
        eventBus = new TaskDispatcher();
        // Bound to the main looper, so posted work runs on the UI thread no matter which thread
        // built this object.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public Activity getTopActivity() {
        // The top activity as tracked by ActivityMonitor, which resetState initializes with the
        // application.
        return ActivityMonitor.getTopActivity();
    }

    @Override
    public String getChannel() {
        // This getter and the next five each return a LocationHelper value: the country name, the
        // province name, the position name, and the values of getHispidc, getHiscidc and
        // getClientStation, in that order.
        return LocationHelper.getInstance().getCountryName();
    }

    @Override
    public String getVersionName() {
        return LocationHelper.getInstance().getProvinceName();
    }

    @Override
    public String getUserId() {
        return LocationHelper.getInstance().getPositionName();
    }

    @Override
    public String getAndroidId() {
        return LocationHelper.getInstance().getHispidc();
    }

    @Override
    public String getImei() {
        return LocationHelper.getInstance().getHiscidc();
    }

    @Override
    public String getMacAddress() {
        return LocationHelper.getInstance().getClientStation();
    }

    @Override
    public boolean isNetworkAvailable() {
        // Checks the network through the application context.
        return AppEnvUtils.isNetworkAvailable(getContext());
    }

    @Override
    public String getSdkVersion() {
        return SdkConfig.getInstance().getSdkVersion();
    }

    /**
     * 重置状态
     */
    public void resetState() {
        // Starts the shared helpers in a fixed order: report config, source fetch with false,
        // activity monitoring on the application, location updates, and then SDK config.
        ReportConfig.getInstance().init();
        SourceTracker.getInstance().fetchSource(false);
        ActivityMonitor.init(application);
        LocationHelper.getInstance().start();
        SdkConfig.getInstance().init();
    }

    /**
     * 获取引导链接
     */
    public IHostLinks getHostLinks() {
        return hostLinks;
    }

    /**
     * 上下文
     */
    @Override
    public Context getContext() {
        // The Application given to init.
        return application;
    }

    /**
     * 获取KV值
     *
     * @param key          key键
     * @param defaultValue 默认值
     */
    @Override
    public String getStringParam(String key, String defaultValue) {
        return StringUtils.getStringParam(key, defaultValue);
    }

    /**
     * 显示toast
     *
     * @param context 上下文
     * @param msg     消息
     */
    @Override
    public void showToast(Context context, String msg) {
        SystemUtils.showToast(context, msg);
    }

    /**
     * 落任务日志
     */
    @Override
    public void recordEvent(String json) {
        FileUtils.recordEvent(json);
    }

    /**
     * 清空配置项
     */
    @Override
    public void clearShared(Context context, String key) {
        SystemUtils.clearShared(context, key);
    }

    /**
     * 是否开启调试模式
     */
    @Override
    public boolean isInitialized() {
        // Returns the isDebug flag given to init.
        return debugMode;
    }

    @Override
    public int getIdentifier(Context context, String name) {
        return ResourceUtils.getIdentifier(context, name);
    }

    /**
     * 获取HTTP参数提供者
     */
    @Override
    public HttpClient getHttpClient() {
        // Never null, because the constructor replaces a null argument with a PresetParamsImpl.
        return presetParams;
    }

    /**
     * 获取自定义参数
     */
    @Override
    public ICustomParams getCustomParams() {
        // Null if init received null; getTimestamp passes it on to NumberUtils as it is.
        return customParams;
    }

    /**
     * 宿主属性处理
     *
     * @param propertyId 属性ID
     * @return 宿主属性处理后的属性ID值
     */
    @Override
    public String getProperty(String propertyId) {
        return StringUtils.getProperty(propertyId);
    }

    /**
     * 用于url加密
     */
    @Override
    public ParamProcessor getUrlProcessor() {
        // The EncryptorImpl created in the constructor.
        return encryptor;
    }

    /**
     * 加载图片
     */
    @Override
    public IImageLoader getImageLoader() {
        // Never null: the constructor replaces a null argument with a ShadowImageLoader on the
        // shared network core.
        return imageLoader;
    }

    /**
     * 获取请求头
     */
    @Override
    public Map<String, String> getHeaders() {
        // Headers come from AppInitializer, not from the presetParams provider.
        return AppInitializer.getHeaders();
    }

    /**
     * 请求网络状态
     */
    @Override
    public int getNetworkType() {
        return DeviceUtils.getNetworkType();
    }

    /**
     * 获取UA
     */
    @Override
    public String getUserAgent() {
        return FileUtils.getUserAgent();
    }

    /**
     * 主线程handler
     */
    @Override
    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * 当前线程是不是主线程
     */
    @Override
    public boolean isMainThread() {
        return ActivityMonitor.isMainThread();
    }

    /**
     * 生成由当前毫秒时间和六位随机数组成的字符串
     */
    @Override
    public String getPackageName() {
        // Joins the millisecond time with a random number padded to six digits, so a time of
        // 123456789 and a random 42 give 123456789000042.
        return String.format("%d%06d", System.currentTimeMillis(), NumberUtils.nextInt(1000000));
    }

    /**
     * 获取设备序列号
     */
    @Override
    public String getSerialNumber() {
        // The device description getters that use ReportConfig read from that singleton, which
        // resetState initializes.
        return ReportConfig.getInstance().getSerialNumber();
    }

    /**
     * 获取设备名称
     */
    @Override
    public String getModel() {
        return ReportConfig.getInstance().getModel();
    }

    /**
     * 获取宿主品牌
     */
    @Override
    public String getBrand() {
        return ReportConfig.getInstance().getBrand();
    }

    /**
     * 获取系统版本
     */
    @Override
    public String getOsVersion() {
        return ReportConfig.getInstance().getOsVersion();
    }

    /**
     * 获取宿主制造商
     */
    @Override
    public String getManufacturer() {
        return ReportConfig.getInstance().getManufacturer();
    }

    /**
     * 获取语言
     */
    @Override
    public String getLanguage() {
        return ReportConfig.getInstance().getLanguage();
    }

    /**
     * 获取国家
     */
    @Override
    public String getCountry() {
        return ReportConfig.getInstance().getCountry();
    }

    /**
     * 获取时区
     */
    @Override
    public String getTimeZone() {
        return ReportConfig.getInstance().getTimeZone();
    }

    /**
     * 获取屏幕分辨率
     */
    @Override
    public String getResolution() {
        return ReportConfig.getInstance().getResolution();
    }

    /**
     * 获取关键信息
     */
    @Override
    public String getDeviceId() {
        // Returns LocationHelper's city name.
        return LocationHelper.getInstance().getCityName();
    }

    /**
     * 检测Activity有效性
     */
    @Override
    public boolean isActivityValid(Activity activity) {
        return ContextHelper.isActivityValid(activity);
    }

    @Override
    public int getScreenHeight(Context context) {
        return DeviceUtils.getScreenHeight(context);
    }

    @Override
    public int spToPx(Context context, float spValue) {
        return ContextHelper.spToPx(context, spValue);
    }

    @Override
    public File getCacheDir(Context context) {
        return FileUtils.getCacheDir(context);
    }

    @Override
    public String getAppMeta(Context context, String key) {
        return FileUtils.getAppMeta(context, key);
    }

    @Override
    public long getCurrentTime() {
        return ActivityMonitor.getCurrentTime();
    }

    @Override
    public String getScreenSize() {
        return ReportConfig.getInstance().getScreenSize();
    }

    @Override
    public int getDimensionPixels(Context context, int resId) {
        return ResourceUtils.getDimensionPixels(context, resId);
    }

    @Override
    public String getStringOrDefault(String key, String defaultVal) {
        return StringUtils.getStringOrDefault(key, defaultVal);
    }

    @Override
    public List<File> listFiles(File dir) {
        return FileUtils.listFiles(dir);
    }

    @Override
    public boolean isValidUrl(String url) {
        return StringUtils.isValidUrl(url);
    }

    @Override
    public String decodeUrl(String encodedUrl) {
        return StringUtils.decodeUrl(encodedUrl);
    }

    @Override
    public boolean isSupportedScheme(String url) {
        return CommonUtils.isSupportedScheme(url);
    }

    @Override
    public int dpToPx(Context context, float dpValue) {
        return ContextHelper.dpToPx(context, dpValue);
    }

    @Override
    public boolean hasPermission(String permission) {
        return StringUtils.hasPermission(permission);
    }

    @Override
    public String getSharedValue(Context context, String key) {
        return FileUtils.getSharedValue(context, key);
    }

    @Override
    public float getFloatDimension(Context context, int resId) {
        return ContextHelper.getDimension(context, resId);
    }

    @Override
    public String formatInt(int intVal) {
        return StringUtils.formatInt(intVal);
    }

    @Override
    public boolean isExpired(long timestamp) {
        return FileUtils.isExpired(timestamp);
    }

    @Override
    public int getScreenWidth(Context context) {
        return DeviceUtils.getScreenWidth(context);
    }

    @Override
    public void deleteFile(File file) throws IOException {
        FileUtils.deleteFile(file);
    }

    @Override
    public String formatDuration(long durationMs) {
        return StringUtils.formatDuration(durationMs);
    }

    @Override
    public boolean isScreenOn(Context context) {
        return ScreenUtils.isScreenOn(context);
    }

    @Override
    public boolean isPackageInstalled(Context context, String packageName) {
        return PackageUtils.isPackageInstalled(context, packageName);
    }

    @Override
    public String getSimOperator() {
        return ReportConfig.getInstance().getSimOperator();

    }

    @Override
    public void putSharedString(Context context, String key, String value) {
        PrefsUtils.putString(context, key, value);
    }

    @Override
    public void deleteRecursively(File dir) throws IOException {
        FileUtils.deleteRecursively(dir);
    }

    @Override
    public long getSharedLong(Context context, String key, long defaultValue) {
        return PrefsUtils.getLong(context, key, defaultValue);
    }

    @Override
    public void closeQuietly(Closeable object) {
        IoUtils.closeQuietly(object);
    }

    @Override
    public String getSharedString(Context context, String key, String defaultValue) {
        return PrefsUtils.getString(context, key, defaultValue);
    }

    @Override
    public void putSharedInt(Context context, String key, int i) {
        WindowUtils.putSharedInt(context, key, i);
    }

    @Override
    public int getSharedInt(Context context, String key, int defaultValue) {
        return PrefsUtils.getInt(context, key, defaultValue);
    }

    @Override
    public String encodeUrl(String originalUrl) {
        return StringUtils.encodeUrl(originalUrl);
    }

    @Override
    public void putSharedLong(Context context, String key, long value) {
        PrefsUtils.putLong(context, key, value);
    }

    @Override
    public String getCarrier() {
        return ReportConfig.getInstance().getCarrier();
    }

    @Override
    public void setDimension(Context context, int widthPx, int heightPx) {
        WindowUtils.setDimension(context, widthPx, heightPx);
    }

    @Override
    public boolean isTimeout(long deadline) {
        return CommonUtils.isTimeout(deadline);
    }

    @Override
    public double getDoubleValue(String key, float defaultValue) {
        // Takes a float default and returns the double from StringUtils.
        return StringUtils.getDoubleValue(key, defaultValue);
    }

    @Override
    public int parseInt(String intVal) {
        return StringUtils.parseInt(intVal);
    }

    @Override
    public long getLongParam(String key, long defaultValue) {
        return StringUtils.getLongParam(key, defaultValue);
    }

    @Override
    public String formatFloat(float floatVal) {
        return StringUtils.formatFloat(floatVal);
    }

    @Override
    public String formatBoolean(boolean boolVal) {
        return StringUtils.formatBoolean(boolVal);
    }

    @Override
    public void executeTask(PriorityTask task) {
        // Hands the task to the TaskDispatcher through its onResult callback.
        eventBus.onResult(task);
    }

    @Override
    public void setListener(ShadowHandler result) {
        // Adds the handler to the network core rather than storing it on this object.
        networkCore.add(result);
    }

    @Override
    public void registerActivityListener(ActivityEventListener listener) {
        ActivityMonitor.registerListener(listener);
    }

    @Override
    public int clamp(int value, int min, int max) {
        return NumberUtils.clamp(value, min, max);
    }

    @Override
    public boolean isDebugMode() {
        return DebugUtils.isDebugMode();
    }

    @Override
    public int getColorValue(int resId) {
        // Resolves the color against the application's resources, with no theme.
        return getContext().getResources().getColor(resId);
    }

    @Override
    public long getLongValue(int resId, long defaultValue) {
        return NumberUtils.getLongValue(resId, defaultValue);
    }

    @Override
    public long getTimestamp(int deadlineSec) {
        // Passes the stored custom params, which may be null, to NumberUtils.
        return NumberUtils.getTimestamp(deadlineSec, customParams);
    }

    @Override
    public String formatDate(Date date) {
        return CommonUtils.formatDate(date);
    }

    @Override
    public boolean isLowPowerMode() {
        // Always false; no power state is queried.
        return false;
    }
}
