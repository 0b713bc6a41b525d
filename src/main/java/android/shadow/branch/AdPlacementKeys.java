/*
 * Holds the string constants the ad helpers pass to the mediation layer as placement ids and
 * pgtype values, plus two general values used at startup and for storage. RewardVideoHelper
 * compares an incoming gameType against several of the reward-video constants to decide
 * cache-first loading, so changing one of those values changes which scenes load from cache.
 */
package android.shadow.branch;

public class AdPlacementKeys {

    // 通用
    public static final String appId = "3616";
    /**
     * A string key, kept beside appId in the general group; no helper in this package reads it.
     */
    public static final String playNumPrefsKey = "sp_key_rewardvideo_play_num";

    // 激励视频
    public static final String rewardVideoLzp = "rewardvideolzp";

    public static final String rewardVideoXgfbmj = "rewardvideoxgfbmj";

    public static final String rewardVideoQdsb = "rewardvideoqdsb";

    public static final String rewardVideoSwfh = "rewardvideoswfh";

    public static final String rewardVideoBybxkq = "rewardvideobybxkq";

    public static final String rewardVideoSdmfhjs = "rewardvideosdmfhjs";

    /**
     * Used as both the placement id and the pgtype for every reward-video load and show in
     * RewardVideoHelper, whatever gameType is passed.
     */
    public static final String rewardVideoNormal = "rewardvideonormal";

    public static final String rewardVideoGkjlfb = "rewardvideogkjlfb";

    public static final String rewardVideoXgjsm = "rewardvideoxgjsm";

    public static final String rewardVideoCszbfb = "rewardvideocszbfb";

    public static final String rewardVideoJbbcfb = "rewardvideojbbcfb";

    public static final String rewardVideoXzmj = "rewardvideoxzmj";

    public static final String rewardVideoFmxgfb = "rewardvideofmxgfb";

    public static final String rewardVideoMjxgfb = "rewardvideomjxgfb";

    public static final String rewardVideoZjtl = "rewardvideozjtl";

    public static final String rewardVideoSdmrfl = "rewardvideosdmrfl";

    public static final String rewardVideoZbfjfb = "rewardvideozbfjfb";

    public static final String rewardVideoPq = "rewardvideopq";

    public static final String rewardVideoQblqmj = "rewardvideoqblqmj";

    public static final String rewardVideoZjmjbfb = "rewardvideozjmjbfb";

    public static final String rewardVideoTggk = "rewardvideotggk";

    public static final String rewardVideoSxsdwp = "rewardvideosxsdwp";

    public static final String rewardVideoQymlq = "rewardvideoqymlq";

    public static final String rewardVideoRwjlfb = "rewardvideorwjlfb";

    /**
     * Its value lacks the video part the others share, yet isAutoCacheScene checks it exactly like
     * the reward-video keys.
     */
    public static final String rewardZdwffb = "rewardzdwffb";

    public static final String rewardVideoSyjbjc = "rewardvideosyjbjc";

    // 插屏
    public static final String insertNormal = "insertnormal";

    // Banner
    public static final String bannerNormal = "bannernormal";

    /**
     * BannerAdHelper uses only bannerNormal, so this value and bigZtjm reach the mediation layer
     * only through code not in these helpers.
     */
    public static final String bannerJblq = "bannerjblq";

    public static final String bigZtjm = "bigztjm";

}
