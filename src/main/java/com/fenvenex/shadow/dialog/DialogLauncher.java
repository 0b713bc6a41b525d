/*
 * Checks the host activity, builds the dialog through the default factory, lets any embedded
 * material render into the dialog's material view, then shows it. Rendering happens before show(),
 * so the material content is in place when show() binds the views.
 */
package com.fenvenex.shadow.dialog;

import android.app.Activity;
import android.os.Build;

import com.fenvenex.shadow.mediation.source.IEmbeddedMaterial;

/***
 * 启动对话框
 *
 */
public class DialogLauncher {

    /**
     * 展示对话框
     */
    public static void show(RewardDialogParams params, IEmbeddedMaterial embeddedMaterial) {
        // Returns silently when params or its activity is null, or when the activity is finishing
        // or, on API 17 and later where isDestroyed exists, destroyed, since a dialog cannot
        // attach to such a window.
        if (params == null || params.activity == null || !(params.activity instanceof Activity)
                || params.activity.isFinishing()
                || Build.VERSION.SDK_INT >= 17 && params.activity.isDestroyed()) {
            return;
        }
        // 绑定material信息到dialog里去
        params.hasMaterial = embeddedMaterial != null;
        RewardDialog dialog = DefaultRewardDialogFactory.getInstance().createDialog(params);

        if (embeddedMaterial != null) {
            embeddedMaterial.render(dialog.getMaterialView(), params.materialSpec, params.listener);
        }
        dialog.show();
    }
}
