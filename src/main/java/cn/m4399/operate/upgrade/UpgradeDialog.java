package cn.m4399.operate.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.m4399.operate.ResUtils;
import cn.m4399.operate.UpgradeProgress;

/**
 * Offers the new version; agreeing downloads it and hands it to the installer.
 */
class UpgradeDialog extends AlertDialog {
    UpgradeDialog(Activity activity, final UpgradeInfo info) {
        super(activity);
        setTitle(info.getVersionName());
        setMessage(info.description);
        setButton(BUTTON_NEGATIVE, ResUtils.getString("m4399_ope_cancel"), (OnClickListener) null);
        setButton(BUTTON_POSITIVE, ResUtils.getString("m4399_ope_confirm"), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UpgradeHelper.downloadPatch(info, new UpgradeProgress<Void>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(long... values) {
                    }

                    @Override
                    public void onFinished(int code, String message, Void data) {
                        if (code == 0 || code == -1) {
                            UpgradeHelper.install(info, this);
                        }
                    }
                });
            }
        });
    }
}
