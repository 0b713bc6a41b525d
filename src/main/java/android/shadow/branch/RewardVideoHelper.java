/*
 * Requests and shows reward-video ads through the mediation manager, and puts a pulsing image on
 * top of known third-party reward-video screens. loadRewardVideo issues a request whose onLoad
 * refuses the ad, while showRewardVideo loads and shows on the given activity, preferring cached
 * material for the game types isAutoCacheScene lists. addVideoTipView adds the image at most once
 * per content view, tagged so repeat calls find it. A click registers an observer on
 * EventObservable before calling AccountUtils.openVip, and a matching event with a true payload
 * then finishes the ad activity.
 */
package android.shadow.branch;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gx.easttv.core.common.utils.ScreenUtils;
import com.renveza.common.AppContext;
import com.renveza.common.event.EventObservable;
import com.renveza.common.event.message.EventMessage;
import com.lannonex.assassin.R;
import com.lannonex.assassin.listener.DebouncedClickListener;
import com.lannonex.assassin.util.AccountUtils;
import com.lannonex.assassin.util.AppPrefs;
import com.lannonex.assassin.util.VirtualEnvUtils;
import com.lannonex.assassin.manager.activity.ActivityLogger2;
import com.fenvenex.shadow.mediation.MediationManager;
import com.fenvenex.shadow.mediation.api.IRewardVideoListener;
import com.fenvenex.shadow.mediation.api.MediationAdListener;
import com.fenvenex.shadow.mediation.source.IRewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.RewardVideoError;
import com.fenvenex.shadow.mediation.source.SceneInfo;
import android.shadow.branch.reward.PulseHelper;
import android.shadow.branch.reward.RewardHelper;

import java.util.Observable;
import java.util.Observer;

public class RewardVideoHelper {

    public static void loadRewardVideo(String gameType) {
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setAdvSlotType(2);
        // 广告位置
        sceneInfo.setPgtype(AdPlacementKeys.rewardVideoNormal);
        // 游戏标记
        if (!TextUtils.isEmpty(gameType)) {
            // The same gametype parameter is added here as in showRewardVideo, so both requests
            // describe the same scene.
            sceneInfo.addExtraParameter("gametype", gameType);
        }

        MediationManager.getInstance().loadRewardVideoMaterial(AdPlacementKeys.rewardVideoNormal, sceneInfo, new MediationAdListener<IRewardVideoMaterial>() {
            @Override
            public void onError(LoadMaterialError loadMaterialError) {

            }

            @Override
            public boolean onLoad(IRewardVideoMaterial ad) {
                // onLoad returns false without showing, so this request only triggers loading;
                // nothing is displayed and load errors are ignored.
                return false;
            }
        });
    }

    public static void showRewardVideo(Activity activity, String gameType, IRewardVideoListener listener) {
        SceneInfo sceneInfo = new SceneInfo();
        // 广告类型
        sceneInfo.setAdvSlotType(2);
        // 广告位置
        sceneInfo.setPgtype(AdPlacementKeys.rewardVideoNormal);
        // 游戏标记
        if (!TextUtils.isEmpty(gameType)) {
            sceneInfo.addExtraParameter("gametype", gameType);
        }
        // 部分场景优先使用缓存
        if (isAutoCacheScene(gameType)) {
            // Example: a gameType equal to rewardVideoPq sets cache-first, while
            // rewardVideoNormal's value or a null gameType leaves the flag unset.
            sceneInfo.setUseCacheFirst(true);
        }
        MediationManager.getInstance().loadRewardVideoMaterial(AdPlacementKeys.rewardVideoNormal, sceneInfo, new MediationAdListener<IRewardVideoMaterial>() {
            @Override
            public void onError(LoadMaterialError loadMaterialError) {
                if (listener != null) {
                    // Every load failure is reported with code -1 and the load error's message.
                    RewardVideoError error = new RewardVideoError(-1, loadMaterialError.getMessage());
                    listener.onError(error);
                }
            }

            @Override
            public boolean onLoad(IRewardVideoMaterial ad) {
                // An unavailable activity makes onLoad refuse the ad without telling the listener,
                // so the caller gets no callback at all in that case.
                if (VirtualEnvUtils.isActivityUnavailable(activity)) {
                    return false;
                }
                // The caller's listener goes straight to the material, so every callback after
                // show comes from the material rather than this helper.
                ad.show(activity, listener);
                return true;
            }
        });
    }

    /**
     * Each check calls equals on the constant, so a null gameType falls through to false. Eleven
     * keys return true; any other value, rewardVideoNormal included, returns false.
     */
    private static boolean isAutoCacheScene(String gameType) {
        if (AdPlacementKeys.rewardVideoQdsb.equals(gameType)) {
            return true;
        }
        if (AdPlacementKeys.rewardVideoPq.equals(gameType)) {
            return true;
        }
        if (AdPlacementKeys.rewardVideoJbbcfb.equals(gameType)) {
            return true;
        }
        if (AdPlacementKeys.rewardVideoQblqmj.equals(gameType)) {
            return true;
        }
        if (AdPlacementKeys.rewardVideoGkjlfb.equals(gameType)) {
            return true;
        }
        if (AdPlacementKeys.rewardVideoXgfbmj.equals(gameType)) {
            return true;
        }
        if (AdPlacementKeys.rewardVideoFmxgfb.equals(gameType)) {
            return true;
        }
        if (AdPlacementKeys.rewardVideoCszbfb.equals(gameType)) {
            return true;
        }
        if (AdPlacementKeys.rewardVideoLzp.equals(gameType)) {
            return true;
        }
        if (AdPlacementKeys.rewardVideoRwjlfb.equals(gameType)) {
            return true;
        }
        if (AdPlacementKeys.rewardZdwffb.equals(gameType)) {
            return true;
        }
        return false;
    }

    public static void addVideoTipView(final Activity activity) {
        if (activity == null) return;
        String activityName = activity.getClass().getSimpleName();
        // Matching is by simple class name only; any activity with one of these names qualifies,
        // and every other activity is left untouched.
        if ("TTRewardVideoActivity".equals(activityName)
                || "TTRewardExpressVideoActivity".equals(activityName)
                || "PortraitADActivity".equals(activityName)
                || "RewardvideoPortraitADActivity".equals(activityName)
                || "RewardvideoLandscapeADActivity".equals(activityName)
                || "XMRewardVideoActivity".equals(activityName)) {
            // The content view is a FrameLayout, which is why FrameLayout.LayoutParams is used for
            // the image.
            ViewGroup group = activity.findViewById(android.R.id.content);
            if (group == null) return;
            // The play-count limit is checked before the tag lookup, so once it is exceeded no
            // image is added and nothing is reported.
            if (!shouldShowVideoTip()) return;
            // The tag lookup makes repeat calls for the same activity add only one image.
            View view = group.findViewWithTag("look_ad_video_tips");
            if (view == null) {
                // The count is captured when the image is created and reused in the click report,
                // so both reports carry the count at the time the image appeared.
                String playNum = RewardHelper.getPlayCount() + "";
                ActivityLogger2.reportActivityWithSub("ckcs_260000", playNum, "show");
                ImageView ivImage = new ImageView(activity);
                ivImage.setTag("look_ad_video_tips");
                ivImage.setBackgroundResource(R.drawable.img_vip_close_adv);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // 60 dp is converted to pixels for the device density, so the gap looks the same
                // on every screen.
                layoutParams.topMargin = ScreenUtils.dpToPx(60.0F);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                ivImage.setLayoutParams(layoutParams);
                group.addView(ivImage);
                PulseHelper.startPulse(ivImage);
                ivImage.setOnClickListener(new DebouncedClickListener(){
                    // Kept in a field so the observer can remove itself from inside update.
                    private Observer observer;

                    @Override
                    public void onDebouncedClick(View v) {
                        ActivityLogger2.reportActivityWithSub("ckcs_260000", playNum, "click");
                        observer = new Observer() {
                            @Override
                            public void update(Observable o, Object arg) {
                                if (!(arg instanceof EventMessage)) {
                                    return;
                                }
                                EventMessage event = (EventMessage) arg;
                                // 收到类型 17 的事件且结果为 true 时关闭广告页
                                if (event.getCode() == 17) {
                                    Object event_data = event.getData();
                                    if ((event_data != null && event_data instanceof Boolean)
                                            && ((Boolean) event_data)
                                            && !VirtualEnvUtils.isActivityUnavailable(activity)) {
                                        activity.finish();
                                    }
                                    EventObservable.getInstance().deleteObserver(observer);
                                }
                            }
                        };

                        // The observer is registered before openVip runs, so an event published
                        // during that call is not missed.
                        EventObservable.getInstance().addObserver(observer);
                        AccountUtils.openVip(AppContext.getContext());
                    }
                });
            }
        }
    }

    private static boolean shouldShowVideoTip() {
        int playCount = RewardHelper.getPlayCount();
        int maxCount = AppPrefs.getOpenVipCloseAdTipsNum();
        // Example: maxCount 0 shows the image with no limit; maxCount 3 shows it for play counts
        // up to 3 but not 4; a negative maxCount never shows it.
        return maxCount == 0 || (maxCount > 0 && playCount <= maxCount);
    }
}
