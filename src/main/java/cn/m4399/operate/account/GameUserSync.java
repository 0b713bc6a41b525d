/*
 * Offers a logged-in user the choice of syncing their game account, and reports the outcome to an
 * account callback. showSyncDialog opens SyncUserDialog, which fills its views from
 * LoginData.syncPrompt. Its action button runs syncGameUser, which posts the user's state and
 * device to the sync endpoint; SyncResultCallback then dismisses the dialog and passes the
 * AccountUser result on. The close icon instead asks for confirmation, and if the user confirms, a
 * SKIPPED result carrying the LoginData user is reported.
 */
package cn.m4399.operate.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;

import cn.m4399.operate.AccountCallback;
import cn.m4399.operate.AccountUser;
import cn.m4399.operate.ApiResult;
import cn.m4399.operate.OperateSdk;
import cn.m4399.operate.ResUtils;
import cn.m4399.operate.aga.anti.AlignTextView;
import cn.m4399.operate.support.app.AbsDialog;
import cn.m4399.operate.support.app.ActionDialog;
import cn.m4399.operate.support.app.ConfirmDialog;
import cn.m4399.operate.support.network.HttpRequest;

import java.util.HashMap;
import java.util.Map;

class GameUserSync {
    private static final String syncUrl = "https://api.example/openapiv2/oauth-syncGameUser.html";

    /**
     * Being static, it can be called from the static nested ConfirmClickListener, which holds no
     * GameUserSync instance. The result, success or failure, goes straight to the given callback
     * with no handling here.
     */
    static void syncGameUser(AccountUser accountUser,
                             final AccountCallback<AccountUser> callback) {
        final Map<String, String> params = new HashMap<>();
        params.put("state", accountUser.state);
        // The device is derived from the account's own deviceId through getDeviceFor, not taken
        // from the SDK's current device.
        params.put("device", OperateSdk.getInstance().getDeviceFor(accountUser.deviceId));
        HttpRequest.create()
                .url(syncUrl)
                .params(params)
                .fetch(AccountUser.class, callback);
    }

    /**
     * Uses no instance state; from here on the dialog holds the callback and is responsible for
     * reporting to it.
     */
    void showSyncDialog(Activity activity, LoginData loginData,
                        AccountCallback<AccountUser> callback) {
        new SyncUserDialog(activity, loginData, callback).show();
    }

    static class SyncUserDialog extends ActionDialog {
        private final LoginData info;
        private final AccountCallback<AccountUser> callback;

        SyncUserDialog(Activity activity,
                       LoginData loginData,
                       AccountCallback<AccountUser> callback) {
            // The button label is syncPrompt.action parsed as HTML. Its listener receives the same
            // LoginData and callback as the dialog.
            super(activity, new AbsDialog.Options()
                    .layout(ResUtils.getLayout("m4399_ope_dialog_sync_game_user"))
                    .button(Html.fromHtml(loginData.syncPrompt.action),
                            new ConfirmClickListener(loginData, callback)));
            // No cancel listener reports anything, so a tap outside would close the dialog without
            // either syncing or skipping, and the callback would not be called.
            setCanceledOnTouchOutside(false);
            this.info = loginData;
            this.callback = callback;
            // showConfirmDialog later reads this owner through getOwnerActivity to host the
            // confirmation.
            setOwnerActivity(activity);
        }

        @Override
        protected void initView() {
            // Every text shown comes from syncPrompt; account and nickname are parsed as HTML.
            final LoginData.SyncPrompt user = this.info.syncPrompt;

            ((AlignTextView) findViewById(ResUtils.getId("m4399_ope_id_atv_title")))
                    .setAlignedText(user.title, ResUtils.getColor("m4399_rec_color_black_333333"), 6,
                            16);
            ((AlignTextView) findViewById(ResUtils.getId("m4399_ope_id_atv_content")))
                    .setAlignedText(user.content, ResUtils.getColor("m4399_ope_bind_label_gray"), 3,
                            14);
            setText(ResUtils.getId("m4399_ope_id_tv_account"), Html.fromHtml(user.account));
            setText(ResUtils.getId("m4399_ope_id_tv_nick"), Html.fromHtml(user.nickname));
            // Close does not dismiss the dialog directly; it goes through the confirmation first.
            setClickListener(ResUtils.getId("m4399_ope_id_iv_close"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConfirmDialog();
                }
            });
        }

        // Confirms before closing the dialog without syncing.
        private void showConfirmDialog() {
            ConfirmDialog dialog = new ConfirmDialog(
                    getOwnerActivity(), new AbsDialog.Options()
                    .button(ResUtils.getString("m4399_action_cancel"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel closes only the confirmation, leaving the sync dialog open
                            // and reporting nothing.
                            dialog.dismiss();
                        }
                    })
                    .confirmButton(ResUtils.getString("m4399_ope_confirm"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Both dialogs close before the caller is told. The SKIPPED result
                            // carries the LoginData user, so the caller keeps the account as it
                            // was.
                            SyncUserDialog.this.dismiss();
                            SyncUserDialog.this.callback.onResult(
                                    new ApiResult<AccountUser>(ApiResult.SKIPPED, info.user));
                        }
                    }).title(ResUtils.getString("m4399_ope_sync_user_tip")));
            dialog.show();
        }

        /**
         * Keeps its own references to the LoginData and the callback, so it needs no link to the
         * dialog that owns the button.
         */
        static class ConfirmClickListener implements DialogInterface.OnClickListener {
            final LoginData info;
            final AccountCallback<AccountUser> callback;

            ConfirmClickListener(LoginData loginData,
                                 AccountCallback<AccountUser> callback) {
                this.info = loginData;
                this.callback = callback;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog stays open while the request runs and is dismissed only when the
                // result arrives.
                syncGameUser(info.user, new SyncResultCallback(this, dialog));
            }

            static class SyncResultCallback implements AccountCallback<AccountUser> {
                final ConfirmClickListener listener;
                final DialogInterface dialog;

                SyncResultCallback(ConfirmClickListener listener,
                                   DialogInterface dialog) {
                    this.listener = listener;
                    this.dialog = dialog;
                }

                @Override
                public void onResult(ApiResult<AccountUser> result) {
                    // Dismisses the sync dialog first, then forwards the result unchanged to the
                    // caller's callback.
                    dialog.dismiss();
                    listener.callback.onResult(result);
                }
            }
        }
    }
}
