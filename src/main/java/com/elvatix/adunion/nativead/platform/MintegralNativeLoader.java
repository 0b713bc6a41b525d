/*
 * Adapts the msdk native ad to NativeAdLoader. loadAd stores the activity, callback and position,
 * turns the requested size into adWidth and adHeight, and builds and configures a q instance in
 * createAd with this object as its listener, then calls its a(). The y methods implemented below
 * forward to the AdCallback: a(String) as an error, a() as loaded with the container taken from
 * nativeAd.g(), b() as exposure, c() as click and g() as close; d(), e() and f() do nothing.
 */
package com.elvatix.adunion.nativead.platform;

import android.app.Activity;
import android.view.ViewGroup;

import com.mintegral.msdk.out.MTGMultiStateEnum;
import com.mintegral.msdk.out.q;
import com.mintegral.msdk.out.y;
import com.elvatix.adunion.error.AdErrors;
import com.elvatix.adunion.listener.AdCallback;
import com.elvatix.adunion.core.stats.AdStatistics;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.params.AdSize2;
import com.elvatix.adunion.nativead.api.NativeAdLoader;

import org.json.JSONObject;

/**
 * MintegralNative Ad load api
 */
public class MintegralNativeLoader implements y, NativeAdLoader {

    /**
     * These defaults apply when no size is given or a dimension is the match or wrap constant.
     * They persist across calls, so a later null size reuses the previous call's values.
     */
    private int adWidth = 480;
    private int adHeight = 320;
    private q nativeAd;
    private AdCallback callback;
    private AdPosition position;
    private ViewGroup adContainer;
    private Activity activity;

    @Override
    public void loadAd(Activity activity, AdPosition position, AdSize2 adSize, AdCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.position = position;

        applySize(activity, adSize);
        createAd(activity, position);

        // If construction threw on a first call, nativeAd is still null and no request is made, so
        // the callback hears nothing.
        if (nativeAd != null) {
            nativeAd.a();
        }

    }

    /**
     * apply the requested ad size, falling back to the defaults for match/wrap values
     */
    private void applySize(Activity activity, AdSize2 adSize) {
        if (adSize == null) {
            return;
        }

        // Example: AdSize2(-1, 250) gives 480 by 250, since -1 is MATCH_PARENT, and AdSize2(300,
        // -2) gives 300 by 320, since -2 is WRAP_CONTENT. Only the width is checked against
        // MATCH_PARENT and only the height against WRAP_CONTENT.
        if (adSize.getWidth() == ViewGroup.LayoutParams.MATCH_PARENT) {
            this.adWidth = 480;
        } else {
            this.adWidth = adSize.getWidth();
        }

        if (adSize.getHeight() == ViewGroup.LayoutParams.WRAP_CONTENT) {
            this.adHeight = 320;
        } else {
            this.adHeight = adSize.getHeight();
        }
    }

    /**
     * create Ad
     *
     * @param activity   an Activity context
     * @param position   the AdPosition
     */
    private void createAd(Activity activity, AdPosition position) {
        try {
            nativeAd = new q(activity, position.placementId, position.positionId);
            nativeAd.a(adWidth, adHeight);               // set the ad's width and height
            nativeAd.a(MTGMultiStateEnum.positive);
            nativeAd.b(1);
            nativeAd.a(3);

            // The template styles the title and the media content with padding, colours and font
            // size.
            JSONObject showTemplate = new JSONObject(
                    "{" +
                            "\"list\": [" +
                            "{" +
                            "\"target\": \"title\"," +
                            "\"values\": {" +
                            "\"paddingLeft\": 15," +
                            "\"backgroundColor\": \"yellow\"," +
                            "\"fontSize\": 15," +
                            "\"color\": \"red\"" +
                            "}" +
                            "}," +
                            "{" +
                            "\"target\": \"mediaContent\"," +
                            "\"values\": {" +
                            "\"paddingLeft\": 60" +
                            "}" +
                            "}" +
                            "]" +
                            "}");
            nativeAd.a(showTemplate);                    // set ad template
            adContainer = nativeAd.g();
            nativeAd.a(this);

        } catch (Exception e) {
            // Any exception during setup is printed and swallowed, leaving nativeAd and
            // adContainer as far as setup got.
            e.printStackTrace();
        }
    }

    @Override
    public void a(String reason) {
        if (callback != null) {
            callback.onError(AdErrors.create("Native", reason));
        }
    }

    @Override
    public void a() {
        // The container is detached from any parent it is in before it is handed over, because an
        // Android View can have only one parent and the caller may need to attach it elsewhere.
        if (adContainer != null) {
            if (adContainer.getParent() != null) {
                ViewGroup par = (ViewGroup) adContainer.getParent();
                int childCount = par.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    if (adContainer == par.getChildAt(i)) {
                        par.removeView(adContainer);
                        break;
                    }
                }
            }
        }

        if (callback != null) {
            callback.onAdLoaded(adContainer);
            nativeAd.d();
        }

    }

    @Override
    public void b() {
        if (callback != null) {
            callback.onExposure();
            AdStatistics.recordExposure(position, "4");
        }
    }

    @Override
    public void c() {
        if (callback != null) {
            callback.onClick();
            AdStatistics.recordClick(position, "4");
        }
    }

    @Override
    public void d() {

    }

    @Override
    public void e() {

    }

    @Override
    public void f() {

    }

    @Override
    public void g() {
        if (callback != null) {
            callback.onClose();
        }
    }


}
