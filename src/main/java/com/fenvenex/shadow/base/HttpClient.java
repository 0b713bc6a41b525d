package com.fenvenex.shadow.base;

import android.content.Context;

import sdk.common.core.util.FileUtils;

/**
 * The device and app parameters sent with the SDK's requests.
 */
public interface HttpClient {
    String getBrand();

    String getProtocolVersion();

    int getVersionCode();

    String getPlatformName();

    String getScreenResolution();

    String getChannel();

    long getTimestamp();

    String getPackageName();

    String getTimeZone();

    String getCountry();

    String getProvince();

    String getCity();

    String getPosition();

    String getPlatform();

    String getQid();

    String getCountryName();

    String getProvinceName();

    String getPositionName();

    String getCityName();

    String getClientStation();

    String getHispidc();

    String getHispid();

    String getHiscidc();

    String getHiscid();

    String getSessionId();

    String getDeviceId();

    String getDeviceSerial();

    String getAppVersion();

    String getSimOperator();

    String getCarrier();

    String getOsName();

    String getNormalizedOperator();

    String getManufacturer();

    String getModel();

    int getScreenWidth();

    int getScreenHeight();

    String getOsVersion();

    String getMacAddress();

    int getDpi();

    int getScreenDpi();

    float getLatitude();

    float getLongitude();

    long getLocationTime();

    String getDeviceName();

    float getBrightness();

    int getLanguageCode();

    String getCpuInfo();

    boolean isRooted();

    /** The source platform ("srcplat"). */
    default String getSrcPlat() {
        return getPlatform();
    }

    /** The source qid ("srcqid"). */
    default String getSrcQid() {
        return getQid();
    }

    default String getUserAgent() {
        return FileUtils.getUserAgent();
    }

    default String getImei() {
        return getDeviceId();
    }

    default String getImsi() {
        return getSimOperator();
    }

    default String getMac() {
        return getMacAddress();
    }

    default String getNetwork() {
        return String.valueOf(HostDelegate.getInstance().getNetworkType());
    }

    /** 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other. */
    default int getOperatorType() {
        String op = getSimOperator();
        if (op == null) {
            return 0;
        }
        if (op.equals("46000") || op.equals("46002") || op.equals("46007")) {
            return 1;
        }
        if (op.equals("46001") || op.equals("46006")) {
            return 2;
        }
        return op.equals("46003") || op.equals("46005") || op.equals("46011") ? 3 : 0;
    }

    default String getDevice() {
        return getDeviceName();
    }

    default String getDeviceBrand() {
        return getBrand();
    }

    default String getAppVersionCode() {
        return String.valueOf(getVersionCode());
    }

    default String getBaseStation() {
        return getClientStation();
    }

    default long getCoordTime() {
        return getLocationTime();
    }

    default String getInstallTime() {
        Context context = HostDelegate.getInstance().getContext();
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime);
        } catch (Exception e) {
            return "";
        }
    }
}
