package com.elvatix.adunion;

import static com.elvatix.adunion.AdUnionTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvatix.adunion.b.banner.BannerManager;
import com.elvatix.adunion.core.data.AdPositionRepository;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.interstitial.InterstitialManager;
import com.elvatix.adunion.listener.AdCallback;
import com.elvatix.adunion.listener.AdListener;
import com.elvatix.adunion.listener.BannerListener;
import com.elvatix.adunion.listener.SplashCallback;
import com.elvatix.adunion.nativead.NativeAdManager;
import com.elvatix.adunion.params.AdSize2;
import com.elvatix.adunion.splash.SplashManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Each position's first platform has no fill, so its ad comes from the next one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdUnionManagersTest {
    private StubServer server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AdUnionTesting.startServer();
        AdUnionTesting.startAdUnion("3616");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private int stats(String event, String positionId) {
        int n = 0;
        for (StubServer.Request r : server.received("/adunion/stat")) {
            if (event.equals(r.params.get("event")) && positionId.equals(r.params.get("positionId"))) {
                n++;
            }
        }
        return n;
    }

    private static TextView creativeIn(View view) {
        while (!(view instanceof TextView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return (TextView) view;
    }

    @Test
    public void bannerFallsFromGdtToPangle() {
        final View[] banner = new View[1];
        BannerManager.getInstance().loadBanner("1001", new BannerListener() {
            @Override
            public void onLoaded(View view) {
                banner[0] = view;
            }

            @Override
            public void onFailed(String error) {
                events.add("failed " + error);
            }

            @Override
            public void onClicked() {
                events.add("clicked");
            }

            @Override
            public void onClosed() {
                events.add("closed");
            }
        });
        BannerManager.getInstance().showBanner(activity, "1001");
        waitFor(() -> banner[0] != null);

        assertTrue(events.isEmpty());
        assertEquals("Pangle banner", creativeIn(banner[0]).getText().toString());
        activity.setContentView(banner[0]);
        creativeIn(banner[0]).performClick();
        assertEquals("[clicked]", events.toString());
        waitFor(() -> stats("click", "t-banner-1") == 1);
        assertEquals(1, stats("request", "g-banner-1"));
        assertEquals(1, stats("loaded", "t-banner-1"));
        BannerManager.getInstance().destroyBanner("1001");
    }

    /** Records a banner's loaded and failed events. */
    private final BannerListener loadedOrFailed = new BannerListener() {
        @Override
        public void onLoaded(View view) {
            events.add("loaded");
        }

        @Override
        public void onFailed(String error) {
            events.add("failed");
        }

        @Override
        public void onClicked() {
        }

        @Override
        public void onClosed() {
        }
    };

    @Test
    public void bannerFailsOnceEveryPlatformFailed() {
        BannerManager.getInstance().loadBanner("1002", loadedOrFailed);
        BannerManager.getInstance().showBanner(activity, "1002");
        waitFor(() -> !events.isEmpty());
        waitFor(() -> server.received("/adnet/").size() == 2);

        assertEquals("[failed]", events.toString());
        assertEquals(1, server.received("/adnet/gdt").size());
        assertEquals(1, server.received("/adnet/mintegral").size());
    }

    @Test
    public void bannerOnAFinishingActivityFails() {
        BannerManager.getInstance().loadBanner("1002", loadedOrFailed);
        activity.finish();
        BannerManager.getInstance().showBanner(activity, "1002");

        assertEquals("[failed]", events.toString());
    }

    @Test
    public void positionNotConfiguredIsRefused() {
        final String[] error = new String[1];
        SplashManager.getInstance().showSplash(activity, new FrameLayout(activity), "1001", new SplashCallback() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onAdFailed(String msg) {
                error[0] = msg;
            }

            @Override
            public void onAdClick() {
            }
        });
        assertEquals("Can not load ad,please check the posId is correct", error[0]);
    }

    @Test
    public void interstitialFallsFromPangleToMintegralAndReloadsAfterClose() {
        AdListener listener = new AdListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdFailed(String error) {
                events.add("failed " + error);
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        };
        InterstitialManager.getInstance().load(activity, "3001", listener);
        waitFor(() -> events.contains("loaded"));
        InterstitialManager.getInstance().show("3001");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        creativeIn(dialog.findViewById(android.R.id.content)).performClick();
        dialog.dismiss();
        // the reload after the close reports loaded again
        waitFor(() -> events.size() == 4);

        assertEquals("[loaded, clicked, closed, loaded]", events.toString());
        waitFor(() -> stats("request", "m-inter-1") == 2);
        assertEquals(1, stats("request", "t-inter-1"));
        InterstitialManager.getInstance().destroy("3001");
    }

    @Test
    public void closedInterstitialReloadsWithOneRequestCounted() throws Exception {
        String[][] cases = {{"3002", "t-inter-2"}, {"3003", "g-inter-3"}};
        for (final String[] pos : cases) {
            final int[] loaded = new int[1];
            InterstitialManager.getInstance().load(activity, pos[0], new AdListener() {
                @Override
                public void onAdLoaded() {
                    loaded[0]++;
                }

                @Override
                public void onAdFailed(String error) {
                    events.add(error);
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                    events.add("closed " + pos[0]);
                }
            });
            waitFor(() -> loaded[0] == 1);
            InterstitialManager.getInstance().show(pos[0]);
            ShadowDialog.getLatestDialog().dismiss();
            waitFor(() -> loaded[0] == 2);
            waitFor(() -> stats("request", pos[1]) >= 2);
            InterstitialManager.getInstance().destroy(pos[0]);
        }
        assertEquals("[closed 3002, closed 3003]", events.toString());
        waitFor(() -> server.received("/adnet/").size() == 4);
        Thread.sleep(300);
        assertEquals(2, stats("request", "t-inter-2"));
        assertEquals(2, stats("request", "g-inter-3"));
    }

    @Test
    public void interstitialClickIsCountedOnceOnEachPlatform() throws Exception {
        String[][] cases = {{"3001", "m-inter-1"}, {"3002", "t-inter-2"}, {"3003", "g-inter-3"}};
        for (final String[] pos : cases) {
            final int[] loaded = new int[1];
            InterstitialManager.getInstance().load(activity, pos[0], new AdListener() {
                @Override
                public void onAdLoaded() {
                    loaded[0]++;
                }

                @Override
                public void onAdFailed(String error) {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                }
            });
            waitFor(() -> loaded[0] == 1);
            ShadowDialog.reset();
            InterstitialManager.getInstance().show(pos[0]);
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            creativeIn(ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).performClick();
            waitFor(() -> stats("click", pos[1]) >= 1);
            Thread.sleep(300);
            assertEquals(pos[1], 1, stats("click", pos[1]));
            InterstitialManager.getInstance().destroy(pos[0]);
        }
    }

    /** Loads the native ad of a position, recording its events. */
    private View loadNativeAd(String posId) {
        final View[] ad = new View[1];
        NativeAdManager.getInstance().loadAd(activity, posId, new AdSize2(600, 300), new AdCallback() {
            @Override
            public void onAdLoaded(View adView) {
                ad[0] = adView;
            }

            @Override
            public void onError(String message) {
                events.add("error " + message);
            }

            @Override
            public void onExposure() {
                events.add("exposure");
            }

            @Override
            public void onClick() {
                events.add("click");
            }

            @Override
            public void onClose() {
                events.add("close");
            }
        });
        waitFor(() -> ad[0] != null);
        return ad[0];
    }

    @Test
    public void nativeAdFallsFromMintegralToGdtAndIsExposedWhenShown() {
        final View ad = loadNativeAd("4001");
        assertEquals("GDT native", creativeIn(ad).getText().toString());

        activity.setContentView(ad);
        waitFor(() -> events.contains("exposure"));
        creativeIn(ad).performClick();
        waitFor(() -> events.contains("click"));
        assertEquals("[exposure, click]", events.toString());
        waitFor(() -> stats("exposure", "g-native-1") == 1 && stats("click", "g-native-1") == 1);
        NativeAdManager.getInstance().removePosition("4001");
    }

    @Test
    public void pangleNativeAdIsCountedExposed() throws Exception {
        // a native position on the Pangle slot that has fill
        AdPositionRepository.put(AdPositionMeta.fromJson(new JSONObject("{\"type\":\"4\",\"posId\":\"4002\","
                + "\"platforms\":[{\"platformName\":\"toutiao\",\"positionId\":\"t-banner-1\"}]}")));
        final View ad = loadNativeAd("4002");
        activity.setContentView(ad);
        waitFor(() -> events.contains("exposure"));
        waitFor(() -> stats("exposure", "t-banner-1") == 1);
        NativeAdManager.getInstance().removePosition("4002");
    }

    @Test
    public void splashFallsFromMintegralToPangle() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        SplashManager.getInstance().showSplash(activity, container, "2001", new SplashCallback() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdDismissed() {
                events.add("dismissed");
            }

            @Override
            public void onAdFailed(String msg) {
                events.add("failed " + msg);
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }
        });
        waitFor(() -> events.contains("show"));
        assertNotNull(container.getChildAt(0));
        assertEquals("Pangle splash", creativeIn(container.getChildAt(0)).getText().toString());
        // the skip mark
        ((ViewGroup) container.getChildAt(0)).getChildAt(1).performClick();

        assertEquals("[show, dismissed]", events.toString());
        SplashManager.getInstance().removePosition("2001");
    }
}
