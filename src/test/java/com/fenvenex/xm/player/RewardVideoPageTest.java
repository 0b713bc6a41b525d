package com.fenvenex.xm.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.branch.source.xm.XMSourcesTest;
import com.fenvenex.xm.activity.XMLandingActivity;
import com.fenvenex.xm.activity.XMRewardVideoActivity;
import com.fenvenex.xm.ad.AdInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The reward video page (XMRewardVideoActivity and its VideoController) as the XM reward material
 * starts it: the styles, the end page and the early close.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"com.fenvenex.xm"})
public class RewardVideoPageTest {

    @Before
    public void setUp() throws Exception {
        XMSourcesTest.startMediation();
    }

    @Test
    public void everyStyleShowsItsCoverAndEndCard() throws Exception {
        String[] styles = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "10001", "10002", "10003", "10004", "10005"};
        for (String style : styles) {
            play("{\"style\":\"" + style + "\"}");
        }
        for (int style = 1; style <= 4; style++) {
            play("{\"dialogstyle\":1,\"style\":\"" + style + "\"}");
        }
    }

    /** Player events the page reports: [0] onComplete, [1] onExit. */
    private final int[] events = new int[2];

    private Activity start(JSONObject json) throws Exception {
        json.put("adid", "ad-" + json);
        json.put("title", "title");
        json.put("desc", "desc");
        json.put("appname", "app");
        json.put("video", "http://127.0.0.1:9/video.mp4");
        json.put("images", new org.json.JSONArray().put(new JSONObject().put("url", "http://127.0.0.1:9/end.png")));
        AdInfo ad = new AdInfo(json, new AdInfo.AdConfig("page", "app", "tag"));
        events[0] = 0;
        events[1] = 0;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        XMRewardVideoActivity.start(host, ad, new ActionDispatcher.ActionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onComplete() {
                events[0]++;
            }

            @Override
            public void onAction() {
            }

            @Override
            public void onExit(int closeCode) {
                events[1]++;
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onFail() {
            }
        });
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(XMRewardVideoActivity.class, intent).setup().get();
        shadowOf(video(page)).getOnPreparedListener().onPrepared(null);
        return page;
    }

    private static VideoView video(Activity page) {
        return (VideoView) ((ViewGroup) page.findViewById(R.id.xm_video_container)).getChildAt(0);
    }

    private void play(String fields) throws Exception {
        Activity page = start(new JSONObject(fields));
        ViewGroup cover = page.findViewById(R.id.xm_rl_container);
        assertEquals(fields, 1, cover.getChildCount());
        shadowOf(video(page)).getOnCompletionListener().onCompletion(null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog endCard = ShadowDialog.getLatestDialog();
        assertTrue(fields, endCard.isShowing());
        endCard.findViewById(R.id.xm_iv_close).performClick();
        assertTrue(fields, page.isFinishing());
        assertEquals(fields, 1, events[1]);
        endCard.dismiss();
    }

    @Test
    public void closingBeforeTheEndAsksAndGivingUpEndsThePage() throws Exception {
        // style 10003 has a close button on its cover
        Activity page = start(new JSONObject().put("style", "10003"));
        page.findViewById(R.id.xm_iv_close).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(video(page).isPlaying());
        ask.findViewById(R.id.xm_tv_give_up).performClick();
        assertTrue(page.isFinishing());
        assertEquals(0, events[0]);
        assertEquals(1, events[1]);
    }

    @Test
    public void nonDownloadAdWithLandingPageEndsOnTheLandingPage() throws Exception {
        Activity page = start(new JSONObject().put("landing", "http://127.0.0.1:9/landing.html"));
        shadowOf(video(page)).getOnCompletionListener().onCompletion(null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(XMLandingActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<XMLandingActivity> landing = Robolectric.buildActivity(XMLandingActivity.class, intent).setup();
        assertEquals(0, events[1]);
        landing.get().finish();
        landing.pause().stop().destroy();
        assertEquals(1, events[0]);
        assertEquals(1, events[1]);
        assertTrue(page.isFinishing());
    }
}
