package cn.m4399.ad.advert.material;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A video ad creative: what to play for how long, what a click does and where its events are
 * reported.
 */
public class VideoMaterial extends AdMaterial {
    public String unitId;
    public String playUrl;
    /** Length of the play in ms. */
    public int duration;
    public String title;
    /** "download", "launch" (an installed app) or "minigame". */
    public String actionType;
    public String actionUrl;
    public String appName;
    public String packageName;
    public String gameId;
    private JSONObject tracking;

    static VideoMaterial fromJson(String channel, String unitId, JSONObject json) {
        VideoMaterial material = new VideoMaterial();
        material.channel = channel;
        material.unitId = unitId;
        material.playUrl = json.optString("playUrl");
        material.duration = json.optInt("duration");
        material.title = json.optString("title");
        JSONObject action = json.optJSONObject("action");
        if (action != null) {
            material.actionType = action.optString("type");
            material.actionUrl = action.optString("url");
            material.appName = action.optString("appName");
            material.packageName = action.optString("packageName");
            material.gameId = action.optString("gameId");
        }
        material.tracking = json.optJSONObject("tracking");
        return material;
    }

    /**
     * @return the URLs to ping for an event ("show", "click", "complete", "download_start", ...)
     */
    public JSONArray tracking(String event) {
        return tracking == null ? null : tracking.optJSONArray(event);
    }
}
