/*
 * Creates banner materials for a tag id without requesting any ad at load time. The load is posted
 * to the host's main-thread queue, where the current top activity is looked up. If that activity
 * is present and valid, it is wrapped with the tag id in one JuheBannerMaterial and passed to
 * onSuccess. The banner request itself happens later, in the material's show.
 */
package com.fenvenex.shadow.branch.source.juhe.banner;

import android.app.Activity;
import android.content.Context;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.IBannerMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告平台代码位加载
 *
 */
public class BannerMaterialLoader implements MaterialLoader<IBannerMaterial> {
    public BannerMaterialLoader() {
    }

    /**
     * 加载广告
     *
     * @param ac       上下文对象
     * @param params   加载参数
     * @param callback 结果回调
     */
    @Override
    public void loadMaterial(final Context ac, final AdLoadParams params, final LoadCallback<IBannerMaterial> callback) {

        // Posting at the front of the main queue makes the lookup and the callback run on the main
        // thread ahead of messages already queued, so loadMaterial returns before either callback
        // fires.
        HostDelegate.getInstance().getMainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                Activity activity = HostDelegate.getInstance().getTopActivity();
                // Failing here with code -1 keeps a material from being built around an activity
                // that can no longer host its container view.
                if (activity == null || !HostDelegate.getInstance().isActivityValid(activity)) {
                    if (callback != null) {
                        LoadMaterialError error = new LoadMaterialError(-1, "activity not alive");
                        callback.onFailure(error);
                    }
                    return;
                }

                // The success list holds exactly one material, bound to the top activity found
                // when the runnable runs rather than to the context passed in.
                JuheBannerMaterial material = new JuheBannerMaterial(activity, params.tagId);
                List<IBannerMaterial> list = new ArrayList<>(1);
                list.add(material);
                callback.onSuccess(list);
            }
        });
    }
}
