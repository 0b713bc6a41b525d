/*
 * Shows the server notice at most once per enabled period. The Prefs flag defaults to true and is
 * cleared before fetching, so later calls do nothing until setEnabled(true) is called. If the
 * dialog's checkbox is checked when the dialog is dismissed, the close is reported. In both cases
 * the coupon flow then launches. A failure with code 10605 launches the coupon flow directly, and
 * any other failure does nothing.
 */
package cn.m4399.operate.account.notice;

import android.content.DialogInterface;
import android.widget.CheckBox;

import cn.m4399.operate.coupon.CouponLauncher;
import cn.m4399.operate.Result;
import cn.m4399.operate.ResUtils;
import cn.m4399.operate.Prefs;
import cn.m4399.operate.ResultCallback;

public class NoticeManager {
    private static final String KEY_ENABLE = "key_notice_enable";
    private static final NoticeManager INSTANCE = new NoticeManager();

    private NoticeManager() {
    }

    public static NoticeManager getInstance() {
        return INSTANCE;
    }

    private boolean isEnabled() {
        return Prefs.getBoolean(KEY_ENABLE, true);
    }

    public void showIfEnabled() {
        if (!isEnabled()) {
            return;
        }

        // Disable once
        setEnabled(false);
        // The flag stays cleared even when this fetch fails, so later calls do not retry the
        // request.
        NoticeApi.fetchNotice(new ResultCallback<NoticeApi.NoticeInfo>() {
            @Override
            public void onResult(Result<NoticeApi.NoticeInfo> data) {
                if (data.isSuccess()) {
                    // info is final so the dismiss listener can still reach it and report this
                    // notice's id.
                    final NoticeApi.NoticeInfo info = data.getData();
                    final NoticeDialog noticeDialog = new NoticeDialog(info.title, info.content);
                    noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            CheckBox notNotice = (CheckBox) ((NoticeDialog) dialog)
                                    .findViewById(ResUtils.id("m4399_ope_id_cb_select_not_tip"));
                            if (notNotice.isChecked()) {
                                NoticeApi.reportNoticeClosed(info.id);
                            }

                            CouponLauncher.launch();
                        }
                    });

                    noticeDialog.show();
                } else if (data.getCode() == 10605) {
                    CouponLauncher.launch();
                }
            }
        });
    }

    public void setEnabled(boolean enabled) {
        Prefs.putBoolean(KEY_ENABLE, enabled);
    }
}
