/*
 * Collects a name and an ID number and submits them to an anti-addiction check through GameApi.
 * showDialog builds the layout and wires the close and confirm buttons, but the caller still has
 * to show the dialog. The confirm button reads both fields and passes them to submitAuth, which
 * rejects empty input with a toast before any request is sent. On success it posts notification
 * 18, records completion in preferences, shows a toast and dismisses. On error it shows the
 * returned message and stays open.
 */
package com.lannonex.assassin.module.home.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renveza.common.notify.NotifyCenter;
import com.renveza.common.toast.Toaster;
import com.lannonex.assassin.R;
import com.lannonex.assassin.listener.DebouncedClickListener;
import com.lannonex.assassin.common.dialog.TheDialog;
import com.lannonex.assassin.common.net.ResponseCallback;
import com.lannonex.assassin.util.AppPrefs;
import com.lannonex.assassin.util.KeyValueCache;
import com.lannonex.assassin.util.CommonUtils;
import com.lannonex.assassin.module.resdownload.api.GameApi;

public class RealNameAuthDialog extends TheDialog {

    private ImageView closeButton;
    private EditText nameEdit;
    private EditText codeEdit;
    private FrameLayout confirmButton;

    public RealNameAuthDialog(@NonNull Context context) {
        super(context);
    }

    public RealNameAuthDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public RealNameAuthDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void showDialog() {
        // Full width with no horizontal padding.
        matchWidth().setHorizontalPadding(0);

        View contentView = getLayoutInflater().inflate(R.layout.dialog_real_name_auth, null);

        closeButton = (ImageView) contentView.findViewById(R.id.ivRealNameAuthClose);
        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();
            }
        });

        nameEdit = (EditText) contentView.findViewById(R.id.etRealNameAuthName);
        codeEdit = (EditText) contentView.findViewById(R.id.etRealNameAuthCode);

        confirmButton = (FrameLayout) contentView.findViewById(R.id.flRealNameAuthConfirm);
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Guards against either field being missing from the layout, which would make the
                // getText calls below throw.
                if (CommonUtils.isNull(nameEdit) || CommonUtils.isNull(codeEdit)) {
                    return;
                }

                String name = nameEdit.getText().toString();
                String code = codeEdit.getText().toString();
                submitAuth(name, code);
            }
        });

        setContentView(contentView);
    }

    private void submitAuth(String name, String code) {
        // The name is checked before the code, so when both are empty only the name prompt
        // appears.
        if (CommonUtils.isEmptyOrNullString(name)) {
            Toaster.show("请输入真实姓名");
            return;
        }

        if (CommonUtils.isEmptyOrNullString(code)) {
            Toaster.show("请输入身份证号");
            return;
        }

        // If no role id is cached, the empty default is sent and the request still goes out.
        String userId = KeyValueCache.get("ROLE_ID", "");

        GameApi.getInstance().checkAntiAddiction(userId, name, code, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String encodeData) {
                // The event is posted before the completion flag is saved and the dialog closes.
                NotifyCenter.getInstance().post(18);
                AppPrefs.setCompleteRealNameCheck(true);
                Toaster.show("认证成功");
                dismiss();
            }

            @Override
            public void onError(String code, String msg) {
                // The dialog stays open, so the user can correct the input and confirm again.
                Toaster.show(msg);
            }
        });

    }

}
