/*
 * Loads a Baidu banner by building an AdView on the host's top activity and reporting the result
 * through a LoadCallback. loadMaterial posts a BannerLoadTask to the front of the main handler's
 * queue, so the view is built on the main thread ahead of other pending messages. The task adds
 * the view, invisible, to the activity's content layout and installs a BannerAdListener. The task
 * and listener share a BannerHolder: the listener stores the created material there so later
 * callbacks can forward pause, resume and stop, and detach uses its adView reference to unhook and
 * remove the view after a failure.
 */
package com.fenvenex.shadow.branch.source.baidu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BaiduBannerSource implements MaterialLoader<BaiduBannerMaterial> {
    @Override
    public void loadMaterial(Context context, AdLoadParams params, LoadCallback<BaiduBannerMaterial> callback) {
        HostDelegate.getInstance().getMainHandler().postAtFrontOfQueue(new BannerLoadTask(this, callback, params));
    }

    /**
     * Wraps the given AdView as the material; params is not used.
     */
    final BaiduBannerMaterial createBanner(AdView adView, AdLoadParams params) {
        return new BaiduBannerMaterial(adView);
    }

    /**
     * Carries what the deferred load needs from loadMaterial to the main thread; callback is held
     * as a raw LoadCallback, so its element type is not checked.
     */
    static class BannerLoadTask implements Runnable {
        final BaiduBannerSource source;
        final LoadCallback callback;
        final AdLoadParams params;

        BannerLoadTask(BaiduBannerSource source, LoadCallback callback, AdLoadParams params) {
            this.source = source;
            this.callback = callback;
            this.params = params;
        }

        @Override
        public void run() {
            Activity activity = HostDelegate.getInstance().getTopActivity();
            // Without a live top activity no AdView is created and the load fails with code -1; a
            // null callback means the failure is silently dropped.
            if (activity == null || !HostDelegate.getInstance().isActivityValid(activity)) {
                if (this.callback != null) {
                    LoadMaterialError error = new LoadMaterialError(-1, "activity not alive");
                    this.callback.onFailure(error);
                }
                return;
            }
            // A fresh holder per load keeps separate banners from sharing material or view
            // references.
            final BannerHolder holder = new BannerHolder();
            final AdView adView = new AdView(activity, params.tagId);
            holder.adView = adView;
            adView.setListener(new BannerAdListener(this, holder));
            // The view joins the content layout while invisible; the success path leaves it
            // attached, and only detach takes it out again.
            adView.setVisibility(View.INVISIBLE);
            // Despite the variable name, this is the activity's content container, not the
            // window's decor view.
            ViewGroup decorView = activity.findViewById(android.R.id.content);
            decorView.addView(adView);
        }

        static class BannerAdListener implements AdViewListener {
            final BannerLoadTask task;
            final BannerHolder holder;

            BannerAdListener(BannerLoadTask task, BannerHolder holder) {
                this.task = task;
                this.holder = holder;
            }

            @Override
            public void a(AdView adView) {
                // A null AdView counts as failure with message "unknown", and the view is detached
                // first; unlike run, this path does not null-check callback.
                if (adView != null) {
                    List<BaiduBannerMaterial> materialList = new ArrayList<>(1);
                    BaiduBannerMaterial material = task.source.createBanner(adView, this.task.params);
                    holder.banner = material;
                    materialList.add(material);
                    this.task.callback.onSuccess(materialList);
                } else {
                    detach(holder);
                    LoadMaterialError error = new LoadMaterialError(-1, "unknown");
                    this.task.callback.onFailure(error);
                }
            }

            @Override
            public void a() {
            }

            @Override
            public void a(String s) {
                // Same cleanup as the null-view branch, but the string argument becomes the error
                // message, still with code -1.
                detach(holder);
                LoadMaterialError error = new LoadMaterialError(-1, s);
                this.task.callback.onFailure(error);
            }

            @Override
            public void a(JSONObject jsonObject) {
                // The three JSONObject callbacks forward to the banner only after the success path
                // has stored it in holder.banner; before that they do nothing.
                if (holder.banner != null) {
                    holder.banner.onPause();
                }
            }

            @Override
            public void b(JSONObject jsonObject) {
                if (holder.banner != null) {
                    holder.banner.onResume();
                }
            }

            /**
             * Clears holder.adView before touching the view, so a second call finds null and does
             * nothing; the listener is removed so the view no longer reports to this task.
             */
            private static void detach(BannerHolder holder) {
                AdView view = holder.adView;
                holder.adView = null;
                if (view != null) {
                    view.setListener(null);
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                }
            }

            @Override
            public void c(JSONObject jsonObject) {
                if (holder.banner != null) {
                    holder.banner.onStop();
                }
            }
        }
    }

    /**
     * Mutable state shared by one BannerLoadTask and its listener; adView is set when the view is
     * created, banner on success.
     */
    static class BannerHolder {
        BaiduBannerMaterial banner;
        AdView adView;
    }
}
