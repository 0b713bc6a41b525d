package com.fenvenex.xm.player;

import static org.junit.Assert.assertEquals;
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
import com.fenvenex.xm.activity.XMRewardVideoActivity;
import com.fenvenex.xm.ad.AdInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Every reward style the DSP can name (the 16 float styles and the 4 dialog styles) builds its
 * cover over the video and, at the end, its end card, whose close ends the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"com.fenvenex.xm"})
public class RewardStylesTest {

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

    private void play(String fields) throws Exception {
        JSONObject json = new JSONObject(fields);
        json.put("adid", "style-" + fields);
        json.put("title", "title");
        json.put("desc", "desc");
        json.put("appname", "app");
        json.put("video", "http://127.0.0.1:9/video.mp4");
        json.put("images", new org.json.JSONArray().put(new JSONObject().put("url", "http://127.0.0.1:9/end.png")));
        AdInfo ad = new AdInfo(json, new AdInfo.AdConfig("page", "app", "tag"));
        final int[] exits = new int[1];
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        XMRewardVideoActivity.start(host, ad, new ActionDispatcher.ActionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onAction() {
            }

            @Override
            public void onExit(int closeCode) {
                exits[0]++;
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
        ViewGroup cover = page.findViewById(R.id.xm_rl_container);
        assertEquals(fields, 1, cover.getChildCount());
        VideoView video = (VideoView) ((ViewGroup) page.findViewById(R.id.xm_video_container)).getChildAt(0);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog endCard = ShadowDialog.getLatestDialog();
        assertTrue(fields, endCard.isShowing());
        endCard.findViewById(R.id.xm_iv_close).performClick();
        assertTrue(fields, page.isFinishing());
        assertEquals(fields, 1, exits[0]);
        endCard.dismiss();
    }
}
