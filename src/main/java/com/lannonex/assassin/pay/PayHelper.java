/*
 * Wraps order creation and checkout for three payment routes behind static calls that report
 * through two callback interfaces. createOrder and queryPayOrder hand OrderApi results straight to
 * a callback. payWithPay4399 chains creating an order, paying it, and recharging through the
 * OperateCenter SDK. pay routes a server-built order string to WeChat or Alipay by type. The only
 * shared state is a lazily created IWXAPI. Every callback event goes through null-tolerant notify
 * helpers, so callers may pass a null callback.
 */
package com.lannonex.assassin.pay;

import android.app.Activity;
import android.content.Context;

import cn.m4399.operate.OperateCenter;

import com.google.gson.Gson;
import com.gx.easttv.core.common.utils.ActivityUtils;
import com.renveza.common.AppContext;
import com.renveza.common.log.LogUtils;
import com.lannonex.assassin.R;
import com.lannonex.assassin.application.OperateCenterManager;
import com.lannonex.assassin.common.net.ResponseCallback;
import com.lannonex.assassin.util.CommonUtils;
import com.lannonex.assassin.util.NumberUtils;
import com.lannonex.assassin.util.StringUtils;
import com.lannonex.assassin.pay.api.OrderApi;
import com.lannonex.assassin.pay.bean.OrderInfo;
import com.lannonex.assassin.pay.bean.PayOrderInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.xmcommon.util.XMThreadManager;

import java.util.Map;

import org.json.JSONObject;

public class PayHelper {

    public static final String WX_PAY_TYPE = "WXPAY";
    public static final String ALIPAY_TYPE = "ALIPAY";
    public static final String PAY4399_TYPE = "PAY4399";

    /**
     * Created on first use by getWxApi and then reused for every WeChat call.
     */
    private static IWXAPI wxApi;

    public static void createOrder(final Context context, Map<String, String> data, final ResultCallback<OrderInfo> callback) {
        OrderApi.INSTANCE.createOrder(data, new ResponseCallback<OrderInfo>() {
            // A success that arrives after the context's activity is destroyed is dropped with no
            // callback. A null order becomes onFailure with an empty message. The failure branch
            // below does not check the activity, so it reports even after destruction.
            @Override
            public void onSuccess(OrderInfo orderInfo) {
                if (ActivityUtils.isDestroyed(context)) {
                    return;
                }

                if (CommonUtils.isNull(orderInfo)) {
                    notifyResult(callback, "");
                } else {
                    notifyValue(callback, orderInfo);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                notifyResult(callback, errorMsg);
            }
        });
    }

    public static void payWithPay4399(final Context context, Map<String, String> data, final PayStatusCallback callback) {
        OrderApi.INSTANCE.createOrder(data, new ResponseCallback<OrderInfo>() {
            // Runs two requests in turn. The order created here supplies the id for a payOrder
            // call with type PAY4399. That response supplies the orderId passed to recharge2. No
            // onStart is raised on this path.
            @Override
            public void onSuccess(final OrderInfo orderInfo) {
                OrderApi.INSTANCE.payOrder(PAY4399_TYPE, orderInfo.getOrderId(), new ResponseCallback<PayOrderInfo>() {
                    @Override
                    public void onSuccess(final PayOrderInfo payOrderInfo) {
                        final String orderId = payOrderInfo.getOrderId();
                        if (CommonUtils.isNull(payOrderInfo) || CommonUtils.isEmptyOrNullString(orderId)) {
                            notifyError(callback, -1, "支付失败");
                            return;
                        }

                        Activity activity = ActivityUtils.getActivity(context);
                        if (activity == null || orderInfo == null) {
                            notifyError(callback, -1, "支付失败");
                            return;
                        }

                        String commodityName = orderInfo.getCommodityName();
                        String price_str = orderInfo.getPrice();
                        // Keeps only the whole part of the price: "6.90" parses to 6.9, is cast to
                        // 6, becomes "6" and parses back to 6.
                        final int price = NumberUtils.parseInt("" + (int) NumberUtils.parseDouble(price_str));

                        LogUtils.log("orderId=" + orderId + ",commodityName=" + commodityName + ",price=" + price);

                        OperateCenterManager.getOperateCenter().recharge2(activity, price, commodityName, orderId, new OperateCenter.OnRechargeListener() {
                            @Override
                            public void onResult(boolean success, int resultCode, String msg) {
                                // A successful recharge sends the pay response as JSON through
                                // onSuccessData and then onComplete. A failed one sends onError -1
                                // with the SDK's message.
                                if (success) {
                                    notifySuccess(callback, new Gson().toJson(payOrderInfo));
                                    notifyComplete(callback);
                                } else {
                                    notifyError(callback, -1, msg);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        notifyError(callback, -1, errorMsg);
                    }
                });
            }

            // A failed order creation reports a fixed failure text, while a failed payOrder call
            // above passes the server's own errorMsg through.
            @Override
            public void onFailure(String errorCode, String errorMsg) {
                notifyError(callback, -1, "支付失败");
            }
        });
    }

    public static void queryPayOrder(final Context context, String orderId, String type, final PayStatusCallback callback) {
        OrderApi.INSTANCE.payOrder(type, orderId, new ResponseCallback<PayOrderInfo>() {
            // Like createOrder, a success after the activity is destroyed is dropped. A non-null
            // result is serialized with Gson and followed by onComplete.
            @Override
            public void onSuccess(PayOrderInfo payOrderInfo) {
                if (ActivityUtils.isDestroyed(context)) {
                    return;
                }
                if (CommonUtils.isNull(payOrderInfo)) {
                    notifyError(callback, -1, "支付失败");
                } else {
                    notifySuccess(callback, new Gson().toJson(payOrderInfo));
                    notifyComplete(callback);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                notifyError(callback, -1, errorMsg);
            }
        });
    }

    public static void pay(Context context, String orderInfo, String payType, PayStatusCallback callback) {
        // Matches by substring, and WeChat is checked first, so a type containing both names goes
        // to WeChat. A type matching neither does nothing and raises no callback.
        if (StringUtils.contains(payType, WX_PAY_TYPE)) {
            payWechat(orderInfo, callback);
        } else if (StringUtils.contains(payType, ALIPAY_TYPE)) {
            payAlipay(context, orderInfo, callback);
        }
    }

    private static void payAlipay(final Context context, final String info, final PayStatusCallback callback) {
        // Needs a non-empty order string and a context that is itself an Activity. Otherwise only
        // onError is raised, without a prior onStart.
        if (CommonUtils.isEmptyOrNullString(info) || CommonUtils.isNull(context) || !(context instanceof Activity)) {
            notifyError(callback, -1, "支付失败");
            return;

        }
        if (callback != null) {
            callback.onStart();
        }
        XMThreadManager.execute(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private static void handleAlipayResult(Map<String, String> result, PayStatusCallback callback) {
        if (CommonUtils.isMapEmpty(result) || !result.containsKey("resultStatus")) {
            notifyError(callback, -1, "支付失败");
            return;
        }
        // Status matching uses substring containment, checked in this order. A status containing
        // "9000" yields only onComplete, with no onSuccessData. One containing "8000" yields
        // onError with code 0, unlike the -1 used everywhere else. Anything else reports the
        // "memo" entry when present and non-empty, or the fixed failure text.
        String resultStatus = result.get("resultStatus");
        if (CommonUtils.isEmptyOrNullString(resultStatus)) {
            notifyError(callback, -1, "支付失败");
        } else if (StringUtils.contains(resultStatus, "9000")) {
            notifyComplete(callback);
        } else if (StringUtils.contains(resultStatus, "8000")) {
            notifyError(callback, 0, "支付结果确认中");
        } else if (!result.containsKey("memo")) {
            notifyError(callback, -1, "支付失败");
        } else {
            String memo = result.get("memo");
            if (CommonUtils.isEmptyOrNullString(memo)) {
                notifyError(callback, -1, "支付失败");
            } else {
                notifyError(callback, -1, memo);
            }
        }
    }

    private static void payWechat(String orderInfo, PayStatusCallback callback) {
        if (CommonUtils.isEmptyOrNullString(orderInfo)) {
            notifyError(callback, -1, "支付信息异常");
            return;
        }
        if (!isWechatInstalled()) {
            notifyError(callback, -1, "请先安装微信客户端");
            return;
        }

        String appId = null;
        String partnerId = null;
        String prepayId = null;
        String packageValue = null;
        String nonceStr = null;
        String timeStamp = null;
        String sign = null;
        try {
            // optString returns "" for a missing key, and a parse exception leaves every field
            // null. The emptiness check below rejects both cases the same way.
            JSONObject jsonObject = new JSONObject(orderInfo);
            packageValue = jsonObject.optString("package");
            appId = jsonObject.optString("appid");
            sign = jsonObject.optString("sign");
            partnerId = jsonObject.optString("partnerid");
            prepayId = jsonObject.optString("prepayid");
            nonceStr = jsonObject.optString("noncestr");
            timeStamp = jsonObject.optString("timestamp");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (CommonUtils.isCharSequenceEmpty(appId)
                || CommonUtils.isCharSequenceEmpty(partnerId)
                || CommonUtils.isCharSequenceEmpty(prepayId)
                || CommonUtils.isCharSequenceEmpty(packageValue)
                || CommonUtils.isCharSequenceEmpty(nonceStr)
                || CommonUtils.isCharSequenceEmpty(timeStamp)
                || CommonUtils.isCharSequenceEmpty(sign)) {
            notifyError(callback, -1, "支付信息异常");
            return;
        }

        // Copies the server's lowercase JSON keys into the matching PayReq fields unchanged.
        PayReq payReq = new PayReq();
        payReq.appId = appId;
        payReq.partnerId = partnerId;
        payReq.prepayId = prepayId;
        payReq.packageValue = packageValue;
        payReq.nonceStr = nonceStr;
        payReq.timeStamp = timeStamp;
        payReq.sign = sign;

        // onStart fires only after all validation passes. The method raises no success or
        // completion callback after sendReq.
        if (callback != null) {
            callback.onStart();
        }
        getWxApi().sendReq(payReq);
    }

    private static IWXAPI getWxApi() {
        if (wxApi == null) {
            // Built from the application context and registered with the app id from the wx_app_id
            // string resource, once per process.
            wxApi = WXAPIFactory.createWXAPI(AppContext.getContext(), null);
            wxApi.registerApp(AppContext.getContext().getString(R.string.wx_app_id));
        }
        return wxApi;
    }

    public static boolean isWechatInstalled() {
        // Calling this creates and registers the shared IWXAPI if it does not exist yet.
        return getWxApi().isWXAppInstalled();
    }

    /**
     * This helper and the ones below silently skip a null callback, so every pay entry point
     * accepts null.
     */
    private static void notifyError(PayStatusCallback callback, int errorCode, String errorMsg) {
        if (CommonUtils.isNull(callback)) {
            return;
        }
        callback.onError(errorCode, errorMsg);
    }

    private static void notifySuccess(PayStatusCallback callback, String data) {
        if (CommonUtils.isNull(callback)) {
            return;
        }
        callback.onSuccessData(data);
    }

    private static void notifyComplete(PayStatusCallback callback) {
        if (CommonUtils.isNull(callback)) {
            return;
        }
        callback.onComplete();
    }

    /**
     * Maps a failure onto ResultCallback.onFailure. createOrder passes an empty string when the
     * server returned no order.
     */
    private static void notifyResult(ResultCallback callback, String errorMsg) {
        if (CommonUtils.isNull(callback)) {
            return;
        }
        callback.onFailure(errorMsg);
    }

    private static <T> void notifyValue(ResultCallback<T> callback, T value) {
        if (CommonUtils.isNull(callback)) {
            return;
        }
        callback.onSuccess(value);
    }

    public interface ResultCallback<T> {

        void onSuccess(T t);

        void onFailure(String msg);
    }

    /**
     * Confirmed payments raise onSuccessData and then onComplete. onStart is raised only by the
     * WeChat and Alipay routes. onError carries -1 for failures and 0 for the pending Alipay
     * status.
     */
    public interface PayStatusCallback {

        void onStart();

        void onSuccessData(String data);

        void onError(int errorCode, String errorMsg);

        void onComplete();

    }
}
