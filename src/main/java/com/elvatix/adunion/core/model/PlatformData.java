package com.elvatix.adunion.core.model;

/**
 * The app's keys on one ad platform.
 */
public class PlatformData {
    public String appId;
    public String appSecret;
}
