/*
 * Drives the VIP purchase page. startPurchase first applies a real-name gate, then turns the
 * page's extra params into a pay request, and routes the pay callbacks into toasts, activity
 * reports and events before closing the page through finishPurchase. The gate shows a tips dialog
 * and then an auth dialog; when that dialog is dismissed, startPurchase runs again once AppPrefs
 * reports the check complete. A trace id, derived lazily from the reward play count, is shared by
 * every report until onDestroy clears it.
 */
package com.lannonex.assassin.module.home.presenter;

import android.content.DialogInterface;
import android.view.View;

import com.gx.easttv.core.common.utils.ObjectUtils;
import com.renveza.common.AppContext;
import com.renveza.common.base.BasePresenter;
import com.renveza.common.event.EventObservable;
import com.renveza.common.handler.MainHandler;
import com.renveza.common.toast.Toaster;
import com.lannonex.assassin.listener.DebouncedClickListener;
import com.lannonex.assassin.common.dialog.LoadingDialog2;
import com.lannonex.assassin.manager.activity.ActivityLogger2;
import com.lannonex.assassin.module.home.dialog.RealNameAuthDialog;
import com.lannonex.assassin.module.home.dialog.RealNameAuthTipsDialog;
import com.lannonex.assassin.module.home.ui.BuyVIPNewActivity;
import com.lannonex.assassin.module.login.api.LoginFlow;
import com.lannonex.assassin.pay.PayHelper;
import com.lannonex.assassin.util.AppPrefs;
import com.lannonex.assassin.util.KeyValueCache;

import android.shadow.branch.reward.RewardHelper;

import java.util.Map;

/**
 * 跳转支付逻辑
 */
public class BuyVipPresenter extends BasePresenter<BuyVIPNewActivity> {
    private String traceId;//trace_id

    /**
     * Computed once from RewardHelper.getPlayCount() and then reused, so the close and success
     * reports of one page carry the same value; after onDestroy sets it to null the next call
     * recomputes it.
     */
    public String getTraceId() {
        if (ObjectUtils.isBlank(traceId)) {
            traceId = "" + RewardHelper.getPlayCount();
        }
        return traceId;
    }

    /**
     * 关闭 和支付完成
     *
     * @param isBuy 是否购买了
     */
    public void finishPurchase(boolean isBuy) {
        // Only an unbought exit is reported here; the success report is sent from onComplete
        // before the delayed finish.
        if (!isBuy) {
            ActivityLogger2.reportActivityWithSub("ckcs_260001", getTraceId(), "close");
        }
        // Listeners get whether the purchase happened as a Boolean payload, just before the page
        // finishes.
        EventObservable.getInstance().notifyEvent(17, Boolean.valueOf(isBuy));
        getView().finish();
    }

    /**
     * 开始购买
     */
    public void startPurchase() {
        // 充值前实名认证：服务端开关打开且当前账号未认证时先认证
        if (KeyValueCache.get(AppPrefs.SHOW_REAL_NAME_AUTH_BEFORE_RECHARGE_KEY, false) && !AppPrefs.isCompleteRealNameCheck()) {
            // The purchase stops here; the tips dialog leads to showRealNameAuth, whose dismiss
            // listener calls startPurchase again, so the gate is checked again rather than
            // skipped.
            showRealNameTips();
            return;
        }
        Map<String, String> paramsMap = getView().getExtraParams();
        // With no params no order can be built, so the page toasts and closes as unbought, which
        // also sends the close report and the false event.
        if (ObjectUtils.isEmpty(paramsMap)) {
            Toaster.show("VIP购买失败");
            finishPurchase(false);
            return;
        }
        //跳转支付
        LoadingDialog2.showLoading(getContext());
        String commodityNum = paramsMap.get("commodityNum");
        // Example: commodityId "1001" with a blank commodityNum yields orderSubId
        // "androidAdVip_1001_1", written into the same map that is then handed to the pay call.
        commodityNum = ObjectUtils.isBlank(commodityNum) ? "1" : commodityNum;
        paramsMap.put("orderSubId", "androidAdVip_" + paramsMap.get("commodityId") + "_" + commodityNum);
        PayHelper.payWithPay4399(getContext(), paramsMap, new PayHelper.PayStatusCallback() {
            @Override
            public void onStart() {
                // onStart, onComplete and onError each hide the loading dialog opened before the
                // pay call, so whichever of them arrives first clears it.
                LoadingDialog2.hideLoading();
            }

            @Override
            public void onComplete() {  // 支付成功
                // Dismissal is disabled on the view before the one-second wait in
                // onPurchaseSuccess, while the page is still open.
                getView().setDismissDisabled(true);
                ActivityLogger2.reportActivityWithSub("ckcs_260002", getTraceId(), "show");
                LoadingDialog2.hideLoading();
                Toaster.show("VIP购买成功");
                onPurchaseSuccess();
            }

            @Override
            public void onSuccessData(String orderNo) {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {  // 支付失败
                LoadingDialog2.hideLoading();
                // A blank message from the pay layer falls back to a generic failure text.
                if (ObjectUtils.isBlank(errorMessage)) {
                    Toaster.show("支付失败");
                } else {
                    Toaster.show(errorMessage);
                }
                // The page stays up one second after the toast, then closes through
                // finishPurchase(false), so the close report and the unbought event are still
                // sent.
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishPurchase(false);
                    }
                }, 1000);
            }
        });
    }


    /**
     * 支付成功
     */
    private void onPurchaseSuccess() {
        // Event order on success: 20 at once, then after one second finishPurchase(true) sends 17
        // with true and finishes the page, and 16 follows.
        EventObservable.getInstance().notifyEvent(20);

        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishPurchase(true);
                EventObservable.getInstance().notifyEvent(16);
            }
        }, 1000);
    }


    /**
     * 开始实名认证
     */
    private void startRealNameAuth() {
        // Every login callback and any thrown exception hide the loading dialog; only onSuccess
        // does more, sending event 19 and then rechecking the login state with callbacks that take
        // no action.
        LoadingDialog2.showLoading(getView());
        try {
            LoginFlow.login(AppContext.getContext(), true, new LoginFlow.ExtendedLoginListener() {
                @Override
                public void onCancel() {
                    LoadingDialog2.hideLoading();
                }

                @Override
                public void onSuccess() {
                    EventObservable.getInstance().notifyEvent(19);
                    LoadingDialog2.hideLoading();
                    LoginFlow.checkLoginState(new LoginFlow.UserCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure(String errorMessage) {

                        }
                    });
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    LoadingDialog2.hideLoading();

                }

                @Override
                public void onReady() {
                    LoadingDialog2.hideLoading();

                }
            });
        } catch (Exception e) {
            LoadingDialog2.hideLoading();
            e.printStackTrace();
        }

    }

    private void showRealNameTips() {
        // The tips dialog's button dismisses it and opens the auth dialog, chaining the two steps
        // of the gate.
        RealNameAuthTipsDialog realNameAuthTipsDialog = new RealNameAuthTipsDialog(getView());
        realNameAuthTipsDialog.showTips(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (realNameAuthTipsDialog != null) {
                    realNameAuthTipsDialog.dismiss();
                }

                //实名认证窗口
                showRealNameAuth();
            }
        });
        realNameAuthTipsDialog.show();
    }

    private void showRealNameAuth() {
        RealNameAuthDialog dialog = new RealNameAuthDialog(getView());
        dialog.showDialog();
        // 认证成功后继续购买
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Dismissal alone does not resume buying: startPurchase runs again only if the
                // check is now complete, otherwise the page stays open with nothing bought.
                if (AppPrefs.isCompleteRealNameCheck()) {
                    startPurchase();
                }
            }
        });
        dialog.show();
    }


    public String getGameAssetUrl(String url) {
        // Blank names give an empty string; any other name is appended to the URL of the app's
        // bundled game asset folder, so "a/b.png" points to a/b.png inside that folder.
        if (ObjectUtils.isBlank(url)) {
            return "";
        }
        return "file:///android_asset/game/" + url;
    }

    @Override
    public void onDestroy() {
        traceId = null;
        super.onDestroy();
    }
}
