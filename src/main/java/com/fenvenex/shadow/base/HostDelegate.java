/*
 * Wraps a HostApi and exposes it as one process-wide instance. init does its work once: it sets up
 * AppInitializer, builds a ShadowSdkImpl from the host's client, parameters, links, image loader
 * and HTTP stack, wraps that object in a HostDelegate, stores the wrapper as the instance and then
 * calls resetState on the built object. Nearly every HostApi call is passed unchanged to the
 * wrapped object. setDimension and getCacheDir instead call WindowUtils and FileUtils directly, so
 * swapping the delegate does not change those two.
 */
package com.fenvenex.shadow.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import sdk.common.core.util.AppInitializer;
import sdk.common.core.util.FileUtils;
import sdk.common.core.util.WindowUtils;
import shadow.lib.net.handler.ShadowHandler;

import com.fenvenex.shadow.impl.ShadowSdkImpl;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HostDelegate implements HostApi {

    /**
     * Inside init, the enableDebug parameter shadows this field. That parameter is passed to
     * ShadowSdkImpl.init, and no code in this class assigns the field.
     */
    public static boolean enableDebug = false;

    /**
     * The single shared wrapper; it is written only inside init.
     */
    private static HostApi instance;
    /**
     * This flag turns true before any setup work starts. As a result, a second init call returns
     * at once even if the first call threw partway through, and in that case instance stays null.
     */
    private static boolean initialized = false;

    /**
     * The object that every forwarding method calls; only the constructor assigns it.
     */
    private HostApi delegate;

    /**
     * Any HostApi is accepted, and init passes the ShadowSdkImpl. Nothing here checks impl for
     * null, so a null impl only fails on the first forwarded call, with a NullPointerException.
     */
    public HostDelegate(HostApi impl) {
        delegate = impl;
    }

    /**
     * There is no lazy creation: this returns null before init, and any caller that dereferences
     * the result then, such as DebugLog, throws NullPointerException.
     */
    public static HostApi getInstance() {
        return instance;
    }

    /**
     * AppInitializer receives the Application before ShadowSdkImpl.init is called. instance is
     * assigned before resetState runs, so anything reached from resetState that calls getInstance
     * gets the new wrapper rather than null.
     */
    public static void init(Application application, HttpClient client,
                            ICustomParams customParams, IHostLinks hostLinks, boolean enableDebug, IImageLoader imageLoader, IHttpStack httpStack) {
        if (initialized)
            return;
        initialized = true;
        AppInitializer.init(application);
        ShadowSdkImpl shadowSdkImpl = ShadowSdkImpl.init(application, client,
                customParams, hostLinks, enableDebug, imageLoader, httpStack);
        instance = new HostDelegate(shadowSdkImpl);
        shadowSdkImpl.resetState();
    }

    /**
     * Reports the delegate's state, not the static initialized flag. Because the flag turns true
     * at the start of init, the two values can differ.
     */
    @Override
    public boolean isInitialized() {
        return delegate.isInitialized();
    }

    @Override
    public ICustomParams getCustomParams() {
        return delegate.getCustomParams();
    }

    @Override
    public Context getContext() {
        return delegate.getContext();
    }

    @Override
    public void showToast(Context context, String toastMsg) {
        delegate.showToast(context, toastMsg);
    }

    @Override
    public void recordEvent(String eventId) {
        delegate.recordEvent(eventId);
    }

    @Override
    public long getLongValue(int id, long defaultValue) {
        return delegate.getLongValue(id, defaultValue);
    }

    @Override
    public long getCurrentTime() {
        return delegate.getCurrentTime();
    }

    @Override
    public int getIdentifier(Context context, String name) {
        return delegate.getIdentifier(context, name);
    }

    @Override
    public float getFloatDimension(Context context, int id) {
        return delegate.getFloatDimension(context, id);
    }

    /**
     * Skips the delegate and applies the value through WindowUtils.setDimension, whereas
     * getDimensionPixels and getFloatDimension read through the delegate.
     */
    @Override
    public void setDimension(Context context, int id, int value) {
        WindowUtils.setDimension(context, id, value);
    }

    @Override
    public int getDimensionPixels(Context context, int id) {
        return delegate.getDimensionPixels(context, id);
    }

    @Override
    public String getSharedString(Context context, String key, String defaultValue) {
        return delegate.getSharedString(context, key, defaultValue);
    }

    @Override
    public void putSharedString(Context context, String key, String value) {
        delegate.putSharedString(context, key, value);
    }

    @Override
    public long getSharedLong(Context context, String key, long defaultValue) {
        return delegate.getSharedLong(context, key, defaultValue);
    }

    @Override
    public void putSharedLong(Context context, String key, long value) {
        delegate.putSharedLong(context, key, value);
    }

    @Override
    public int getSharedInt(Context context, String key, int defaultValue) {
        return delegate.getSharedInt(context, key, defaultValue);
    }

    @Override
    public void putSharedInt(Context context, String key, int value) {
        delegate.putSharedInt(context, key, value);
    }

    @Override
    public void clearShared(Context context, String key) {
        delegate.clearShared(context, key);
    }

    @Override
    public IImageLoader getImageLoader() {
        return delegate.getImageLoader();
    }

    @Override
    public HttpClient getHttpClient() {
        return delegate.getHttpClient();
    }

    @Override
    public String getVersionName() {
        return delegate.getVersionName();
    }

    @Override
    public String getPackageName() {
        return delegate.getPackageName();
    }

    @Override
    public int getNetworkType() {
        return delegate.getNetworkType();
    }

    @Override
    public String getUserAgent() {
        return delegate.getUserAgent();
    }

    @Override
    public Map<String, String> getHeaders() {
        return delegate.getHeaders();
    }

    /**
     * Any handling of a failed close belongs to the delegate; this class adds none.
     */
    @Override
    public void closeQuietly(Closeable closeable) {
        delegate.closeQuietly(closeable);
    }

    @Override
    public Handler getMainHandler() {
        return delegate.getMainHandler();
    }

    /**
     * Scheduling, including any use of the task's priority, is left to the delegate.
     */
    @Override
    public void executeTask(PriorityTask task) {
        delegate.executeTask(task);
    }

    /**
     * An IOException thrown by the delegate propagates unchanged to the caller.
     */
    @Override
    public void deleteFile(File file) throws IOException {
        delegate.deleteFile(file);
    }

    @Override
    public void deleteRecursively(File path) throws IOException {
        delegate.deleteRecursively(path);
    }

    /**
     * DebugLog reads the device id through DeviceUtils, not through this method.
     */
    @Override
    public String getDeviceId() {
        return delegate.getDeviceId();
    }

    @Override
    public String getChannel() {
        return delegate.getChannel();
    }

    @Override
    public String getImei() {
        return delegate.getImei();
    }

    @Override
    public String getMacAddress() {
        return delegate.getMacAddress();
    }

    @Override
    public String getAndroidId() {
        return delegate.getAndroidId();
    }

    @Override
    public String getSerialNumber() {
        return delegate.getSerialNumber();
    }

    @Override
    public String getSimOperator() {
        return delegate.getSimOperator();
    }

    @Override
    public String getCarrier() {
        return delegate.getCarrier();
    }

    @Override
    public String getModel() {
        return delegate.getModel();
    }

    @Override
    public String getBrand() {
        return delegate.getBrand();
    }

    @Override
    public String getManufacturer() {
        return delegate.getManufacturer();
    }

    @Override
    public String getLanguage() {
        return delegate.getLanguage();
    }

    @Override
    public String getCountry() {
        return delegate.getCountry();
    }

    @Override
    public String getTimeZone() {
        return delegate.getTimeZone();
    }

    @Override
    public String getResolution() {
        return delegate.getResolution();
    }

    @Override
    public String getScreenSize() {
        return delegate.getScreenSize();
    }

    @Override
    public boolean isNetworkAvailable() {
        return delegate.isNetworkAvailable();
    }

    @Override
    public void setListener(ShadowHandler shadowHandler) {
        delegate.setListener(shadowHandler);
    }

    @Override
    public boolean isLowPowerMode() {
        return delegate.isLowPowerMode();
    }

    @Override
    public double getDoubleValue(String key, float defaultValue) {
        return delegate.getDoubleValue(key, defaultValue);
    }

    @Override
    public int dpToPx(Context context, float dp) {
        return delegate.dpToPx(context, dp);
    }

    @Override
    public int getColorValue(int id) {
        return delegate.getColorValue(id);
    }

    /**
     * Only the parameter names differ from HostApi; the arguments keep the same order: value,
     * lower bound, upper bound.
     */
    @Override
    public int clamp(int value, int lowerBound, int upperBound) {
        return delegate.clamp(value, lowerBound, upperBound);
    }

    @Override
    public String formatDuration(long duration) {
        return delegate.formatDuration(duration);
    }

    @Override
    public String formatDate(Date date) {
        return delegate.formatDate(date);
    }

    @Override
    public String formatBoolean(boolean value) {
        return delegate.formatBoolean(value);
    }

    @Override
    public String formatInt(int value) {
        return delegate.formatInt(value);
    }

    @Override
    public String formatFloat(float value) {
        return delegate.formatFloat(value);
    }

    /**
     * DebugLog applies this check to its cached device id to decide whether to look the id up
     * again.
     */
    @Override
    public boolean isValidUrl(String url) {
        return delegate.isValidUrl(url);
    }

    @Override
    public String encodeUrl(String url) {
        return delegate.encodeUrl(url);
    }

    @Override
    public String decodeUrl(String url) {
        return delegate.decodeUrl(url);
    }

    @Override
    public boolean isSupportedScheme(String url) {
        return delegate.isSupportedScheme(url);
    }

    @Override
    public boolean isTimeout(long beginTime) {
        return delegate.isTimeout(beginTime);
    }

    @Override
    public boolean isExpired(long timestamp) {
        return delegate.isExpired(timestamp);
    }

    @Override
    public int getScreenWidth(Context context) {
        return delegate.getScreenWidth(context);
    }

    @Override
    public int getScreenHeight(Context context) {
        return delegate.getScreenHeight(context);
    }

    @Override
    public boolean isActivityValid(Activity activity) {
        return delegate.isActivityValid(activity);
    }

    @Override
    public int parseInt(String valueStr) {
        return delegate.parseInt(valueStr);
    }

    @Override
    public long getLongParam(String key, long defaultValue) {
        return delegate.getLongParam(key, defaultValue);
    }

    @Override
    public String getStringParam(String key, String defaultValue) {
        return delegate.getStringParam(key, defaultValue);
    }

    @Override
    public boolean isPackageInstalled(Context context, String packageName) {
        return delegate.isPackageInstalled(context, packageName);
    }

    /**
     * Both top-activity lookup and listener registration are left to the delegate; this class
     * keeps no activity state of its own.
     */
    @Override
    public Activity getTopActivity() {
        return delegate.getTopActivity();
    }

    @Override
    public void registerActivityListener(ActivityEventListener listener) {
        delegate.registerActivityListener(listener);
    }

    @Override
    public String getSdkVersion() {
        return delegate.getSdkVersion();
    }

    @Override
    public String getUserId() {
        return delegate.getUserId();
    }

    @Override
    public String getOsVersion() {
        return delegate.getOsVersion();
    }

    @Override
    public boolean hasPermission(String permission) {
        return delegate.hasPermission(permission);
    }

    @Override
    public long getTimestamp(int hours) {
        return delegate.getTimestamp(hours);
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }

    @Override
    public boolean isDebugMode() {
        return delegate.isDebugMode();
    }

    /**
     * Returns the delegate's processor object itself, without wrapping it.
     */
    @Override
    public ParamProcessor getUrlProcessor() {
        return delegate.getUrlProcessor();
    }

    @Override
    public int spToPx(Context context, float sp) {
        return delegate.spToPx(context, sp);
    }

    @Override
    public String getStringOrDefault(String nullableValue, String defaultValue) {
        return delegate.getStringOrDefault(nullableValue, defaultValue);
    }

    /**
     * Any Context is forwarded, whatever the parameter name suggests.
     */
    @Override
    public boolean isScreenOn(Context activity) {
        return delegate.isScreenOn(activity);
    }

    @Override
    public String getProperty(String key) {
        return delegate.getProperty(key);
    }

    @Override
    public String getSharedValue(Context context, String prefKey) {
        return delegate.getSharedValue(context, prefKey);
    }

    /**
     * Skips the delegate and asks FileUtils for the cache directory of the given Context, so the
     * result does not depend on the wrapped object.
     */
    @Override
    public File getCacheDir(Context context) {
        return FileUtils.getCacheDir(context);
    }

    /**
     * Unlike getCacheDir just above, this call goes through the delegate.
     */
    @Override
    public List<File> listFiles(File dir) {
        return delegate.listFiles(dir);
    }

    @Override
    public String getAppMeta(Context context, String key) {
        return delegate.getAppMeta(context, key);
    }
}
