/*
 * Services that the SDK code reaches through the host: context, toasts, events, shared key-value
 * storage, resources and dimensions, networking, device and locale details, formatting and URL
 * helpers, task execution, file helpers and activity tracking. HostDelegate implements it by
 * forwarding to the object built in HostDelegate.init. Callers therefore get an implementation
 * from HostDelegate.getInstance(), which requires init to have run first.
 */
package com.fenvenex.shadow.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import shadow.lib.net.handler.ShadowHandler;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface HostApi {

    boolean isInitialized();

    ICustomParams getCustomParams();

    Context getContext();

    void showToast(Context context, String toastMsg);

    void recordEvent(String eventId);

    long getCurrentTime();

    int getIdentifier(Context context, String name);

    float getFloatDimension(Context context, int id);

    void setDimension(Context context, int id, int value);

    int getDimensionPixels(Context context, int id);

    /**
     * Shared string, long and int values each have a get and put pair keyed by a string, and each
     * getter takes a default value.
     */
    String getSharedString(Context context, String key, String defaultValue);

    void putSharedString(Context context, String key, String value);

    long getSharedLong(Context context, String key, long defaultValue);

    void putSharedLong(Context context, String key, long value);

    int getSharedInt(Context context, String key, int defaultValue);

    void putSharedInt(Context context, String key, int value);

    void clearShared(Context context, String key);

    IImageLoader getImageLoader();

    HttpClient getHttpClient();

    String getVersionName();

    String getPackageName();

    String getDeviceId();

    int getNetworkType();

    String getUserAgent();

    Map<String, String> getHeaders();

    void closeQuietly(Closeable closeable);

    Handler getMainHandler();

    /**
     * Takes a PriorityTask, which is a Runnable that also reports a TaskPriority and a task name.
     */
    void executeTask(PriorityTask task);

    /**
     * Both file removal methods declare IOException, so callers must handle a failed deletion.
     */
    void deleteFile(File file) throws IOException;

    void deleteRecursively(File path) throws IOException;

    String getChannel();

    String getImei();

    String getMacAddress();

    String getAndroidId();

    String getSerialNumber();

    String getSimOperator();

    String getCarrier();

    String getModel();

    String getBrand();

    String getManufacturer();

    String getLanguage();

    String getCountry();

    String getTimeZone();

    String getResolution();

    String getScreenSize();

    String getSdkVersion();

    String getUserId();

    String getOsVersion();

    boolean isNetworkAvailable();

    void setListener(ShadowHandler shadowHandler);

    boolean isLowPowerMode();

    /**
     * The default is passed as a float, while the result is a double.
     */
    double getDoubleValue(String key, float defaultValue);

    int dpToPx(Context context, float dp);

    long getLongValue(int id, long defaultValue);

    int getColorValue(int id);

    /**
     * The parameters are the value, then the lower bound, then the upper bound; HostDelegate names
     * the bounds lowerBound and upperBound.
     */
    int clamp(int value, int min, int max);

    String formatDuration(long duration);

    String formatDate(Date date);

    String formatBoolean(boolean value);

    String formatInt(int value);

    String formatFloat(float value);

    boolean isValidUrl(String url);

    String encodeUrl(String url);

    String decodeUrl(String url);

    boolean isSupportedScheme(String url);

    boolean isTimeout(long begin);

    boolean isExpired(long timestamp);

    /**
     * Registered listeners receive the shown and hidden callbacks declared by
     * ActivityEventListener.
     */
    void registerActivityListener(ActivityEventListener listener);

    Activity getTopActivity();

    int getScreenWidth(Context context);

    int getScreenHeight(Context context);

    boolean isActivityValid(Activity activity);

    int parseInt(String valueStr);

    long getLongParam(String key, long defaultValue);

    String getStringParam(String key, String defaultValue);

    boolean isPackageInstalled(Context context, String packageName);

    boolean hasPermission(String permission);

    long getTimestamp(int hours);

    boolean isMainThread();

    boolean isDebugMode();

    /**
     * Returns a ParamProcessor, which takes request headers and a URL and returns processed
     * versions.
     */
    ParamProcessor getUrlProcessor();

    int spToPx(Context context, float sp);

    String getStringOrDefault(String nullableValue, String defaultValue);

    /**
     * Any Context is accepted, whatever the parameter name suggests.
     */
    boolean isScreenOn(Context activity);

    String getProperty(String key);

    String getSharedValue(Context context, String prefKey);

    File getCacheDir(Context context);

    List<File> listFiles(File dir);

    String getAppMeta(Context context, String key);
    
}
