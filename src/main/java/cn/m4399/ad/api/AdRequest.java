package cn.m4399.ad.api;

/**
 * Options of the ad requests; the defaults are used.
 */
public class AdRequest {
}
