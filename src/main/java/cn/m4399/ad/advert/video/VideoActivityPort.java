package cn.m4399.ad.advert.video;

/**
 * Rewarded video ad playing activity in portrait; the manifest fixes its orientation.
 */
public class VideoActivityPort extends VideoActivityLand {
}
