/*
 * Supplies the parameters sent with HTTP requests: build, screen, device, location and attribution
 * values. Most of them are read from helper utilities and passed through the host delegate's
 * getProperty before they are returned. Values are computed on each call, except the session id,
 * which is cached in a static field shared by every instance. The constructor reduces the context
 * to the application context, which the device and location lookups then use.
 */
package com.fenvenex.shadow.impl;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.HttpClient;

import do_.a.a.applist.LocationHelper;
import do_.a.a.applist.SourceTracker;
import sdk.common.core.util.AppEnvUtils;
import sdk.common.core.util.DeviceUtils;
import sdk.common.core.util.LocationInfo;
import sdk.common.core.util.LocationUtils;
import sdk.common.core.util.SystemUtils;

import java.security.MessageDigest;
import java.util.TimeZone;

public class PresetParamsImpl implements HttpClient {

    /**
     * Holds the application context, set in the constructor.
     */
    private Context context;

    /**
     * Static, so once generated, one session id serves every instance for the life of the process.
     */
    private static String sessionId;

    @Override
    public String getBrand() {
        return Build.BRAND;
    }

    @Override
    public String getProtocolVersion() {
        return "1";
    }

    @Override
    public int getVersionCode() {
        // Always 0; the package's version code is not looked up.
        return 0;
    }

    @Override
    public String getPlatformName() {
        return "Android";
    }

    @Override
    public String getScreenResolution() {
        // Formatted as width*height, so a 1080 by 2340 screen gives 1080*2340.
        return "" + DeviceUtils.getScreenWidth(context) + "*" + DeviceUtils.getScreenHeight(context);
    }

    @Override
    public String getChannel() {
        // The channel is read from the app environment and then passed through the host's
        // getProperty, like most string values here.
        return HostDelegate.getInstance().getProperty(AppEnvUtils.getChannel(context));
    }

    @Override
    public long getTimestamp() {
        // Seconds, truncated from milliseconds, so 1234567 ms gives 1234.
        return System.currentTimeMillis() / 1000L;
    }

    @Override
    public String getPackageName() {
        // Takes the package name from the host delegate's context, not from the stored one.
        return HostDelegate.getInstance().getProperty(HostDelegate.getInstance().getContext().getPackageName());
    }

    @Override
    public String getTimeZone() {
        // Short display name of the default time zone, taken for standard time even when daylight
        // saving is in effect.
        return HostDelegate.getInstance().getProperty(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
    }

    @Override
    public String getCountry() {
        // Location values in this class come from the LocationHelper singleton, which
        // ShadowSdkImpl.resetState starts.
        return HostDelegate.getInstance().getProperty(LocationHelper.getInstance().getCountry());
    }

    @Override
    public String getProvince() {
        return HostDelegate.getInstance().getProperty(LocationHelper.getInstance().getProvince());
    }

    @Override
    public String getCity() {
        return HostDelegate.getInstance().getProperty(LocationHelper.getInstance().getCity());
    }

    @Override
    public String getPosition() {
        return HostDelegate.getInstance().getProperty(LocationHelper.getInstance().getPosition());
    }

    @Override
    public String getPlatform() {
        // Platform and qid come from the SourceTracker singleton, which ShadowSdkImpl.resetState
        // asks to fetch its source.
        return HostDelegate.getInstance().getProperty(SourceTracker.getInstance().getPlat());
    }

    @Override
    public String getQid() {
        return HostDelegate.getInstance().getProperty(SourceTracker.getInstance().getQid());
    }

    @Override
    public String getCountryName() {
        return HostDelegate.getInstance().getProperty(LocationHelper.getInstance().getCountryName());
    }

    @Override
    public String getProvinceName() {
        return HostDelegate.getInstance().getProperty(LocationHelper.getInstance().getProvinceName());
    }

    @Override
    public String getPositionName() {
        return HostDelegate.getInstance().getProperty(LocationHelper.getInstance().getPositionName());
    }

    @Override
    public String getCityName() {
        return HostDelegate.getInstance().getProperty(LocationHelper.getInstance().getCityName());
    }

    @Override
    public String getClientStation() {
        return HostDelegate.getInstance().getProperty(LocationHelper.getInstance().getClientStation());
    }

    @Override
    public String getHispidc() {
        return HostDelegate.getInstance().getProperty(LocationHelper.getInstance().getHispidc());
    }

    @Override
    public String getHispid() {
        return HostDelegate.getInstance().getProperty(LocationHelper.getInstance().getHispid());
    }

    @Override
    public String getHiscidc() {
        return HostDelegate.getInstance().getProperty(LocationHelper.getInstance().getHiscidc());
    }

    @Override
    public String getHiscid() {
        return HostDelegate.getInstance().getProperty(LocationHelper.getInstance().getHiscid());
    }

    @Override
    public String getSessionId() {
        // Generated once and then reused; if hashing fails, shortMd5 returns null, the field stays
        // empty, and the next call tries again.
        if (TextUtils.isEmpty(sessionId)) {
            // The leading long makes + join text, so 1000, "2.1" and "id" give "10002.1id"; a null
            // part joins as the text null.
            String src = System.currentTimeMillis() + getAppVersion() + getDeviceId();
            sessionId = shortMd5(src);
        }
        return sessionId;
    }

    @Override
    public String getDeviceId() {
        return HostDelegate.getInstance().getProperty(DeviceUtils.getDeviceId(context));
    }

    @Override
    public String getDeviceSerial() {
        return HostDelegate.getInstance().getProperty(DeviceUtils.getDeviceSerial(context));
    }

    @Override
    public String getAppVersion() {
        return HostDelegate.getInstance().getProperty(DeviceUtils.getAppVersion(context));
    }

    @Override
    public String getSimOperator() {
        return HostDelegate.getInstance().getProperty(SystemUtils.getSimOperator(context));
    }

    @Override
    public String getCarrier() {
        return HostDelegate.getInstance().getProperty(SystemUtils.getCarrier(context));
    }

    @Override
    public String getOsName() {
        return "Android " + Build.VERSION.RELEASE;
    }

    @Override
    public String getNormalizedOperator() {
        // Prefixes a dot and then turns every dot into 0, so operator 46000 gives 046000, 460.01
        // gives 0460001, and a null operator gives 0null.
        return ("." + SystemUtils.getSimOperator(context)).replace(".", "0");
    }

    @Override
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }

    @Override
    public int getScreenWidth() {
        return DeviceUtils.getScreenWidth(context);
    }

    @Override
    public int getScreenHeight() {
        return DeviceUtils.getScreenHeight(context);
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getMacAddress() {
        // The MAC address is read only when the host's custom params allow it; otherwise the
        // four-letter string null is returned, not a null reference.
        if (HostDelegate.getInstance().getCustomParams().canUseMacAddress()) {
            return HostDelegate.getInstance().getProperty(DeviceUtils.getMacAddress(context));
        }
        return "null";
    }

    @Override
    public int getDpi() {
        return AppEnvUtils.getDpi(context);
    }

    @Override
    public int getScreenDpi() {
        return AppEnvUtils.getScreenDpi(context);
    }

    @Override
    public float getLatitude() {
        LocationInfo loc = LocationUtils.getLocation(context);
        // Returns 0.0 when no location is available.
        return loc == null ? 0.0f : loc.latitude;
    }

    @Override
    public float getLongitude() {
        LocationInfo loc = LocationUtils.getLocation(context);
        return loc == null ? 0.0f : loc.longitude;
    }

    @Override
    public long getLocationTime() {
        return LocationUtils.getLocationTime(context);
    }

    @Override
    public String getDeviceName() {
        return HostDelegate.getInstance().getProperty(DeviceUtils.getDeviceName(context));
    }

    @Override
    public float getBrightness() {
        return DeviceUtils.getBrightness(context);
    }

    @Override
    public int getLanguageCode() {
        return DeviceUtils.getLanguageCode(context);
    }

    @Override
    public String getCpuInfo() {
        return HostDelegate.getInstance().getProperty(DeviceUtils.getCpuInfo(context));
    }

    @Override
    public boolean isRooted() {
        return DeviceUtils.isRooted(context);
    }

    /**
     * Keeps characters 8 to 23 of the 32-character hex digest, which is the usual 16-character MD5
     * form; returns null when md5 returns null or substring throws.
     */
    public static String shortMd5(String plainText) {
        String md5 = null;
        try {
            md5 = md5(plainText);
            if (md5 != null) {
                md5 = md5.substring(8, 24);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * Returns the lowercase 32-character hex digest, or null after printing the stack trace when
     * anything fails, including a null input.
     */
    public static String md5(String plainText) {
        byte[] secretBytes = null;
        String md5Str = null;
        try {
            // getBytes uses the platform default charset, which on Android is UTF-8.
            secretBytes = MessageDigest.getInstance("MD5").digest(plainText.getBytes());
            StringBuffer md5code = new StringBuffer();
            for (byte secretByte : secretBytes) {
                // Masks each byte to 0..255 and pads values below 16 with a leading 0, so every
                // byte gives two hex digits: 0x0A gives 0a and -1 gives ff.
                int v = secretByte & 0xFF;
                if (v < 16) {
                    md5code.append(0);
                }
                md5code.append(Integer.toHexString(v));
            }
            md5Str = md5code.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5Str;
    }

    /**
     * Only the application context is kept, whatever context is passed in.
     */
    public PresetParamsImpl(Context context) {
        this.context = context.getApplicationContext();
    }
}
