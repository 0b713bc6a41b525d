package cn.m4399.operate;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.m4399.operate.recharge.model.PayIcon;
import cn.m4399.operate.recharge.model.PayResult;
import cn.m4399.operate.recharge.thirdparty.http.RequestParams;
import cn.m4399.operate.support.app.AbsDialog;
import cn.m4399.operate.support.app.HtmlDialog;
import cn.m4399.operate.support.network.HttpRequest;

/**
 * Recharge: loads the pay methods, picks the default (or first available) one, creates the order
 * and shows its pay page (or hands over to a wallet channel), then asks the pay server whether the
 * order was paid.
 */
public class RechargeManager {
    private static final RechargeManager INSTANCE = new RechargeManager();
    private boolean supportExcess;

    public static RechargeManager getInstance() {
        return INSTANCE;
    }

    public void setSupportExcess(boolean enabled) {
        supportExcess = enabled;
    }

    public void recharge(final Activity activity, final int amount, final String info, final String orderId,
                         final OperateCenter.OnRechargeListener listener) {
        final AccountUser user = OperateSdk.getInstance().getCurrentUser();
        if (!user.isValid()) {
            listener.onResult(false, ErrorCodes.NO_LOGIN, ErrorCodes.MESSAGES.get(ErrorCodes.NO_LOGIN));
            return;
        }
        RechargeConfig.incrementTimes();
        HttpRequest.create().url(ApiUrls.RECHARGE_CONFIG)
                .param("gamekey", OperateCenter.getInstance().getConfig().getGameKey())
                .param("state", user.state)
                .fetch(JsonModel.class, new AccountCallback<JsonModel>() {
                    @Override
                    public void onResult(ApiResult<JsonModel> result) {
                        JSONObject json = result.getData() == null ? null : result.getData().getJson();
                        if (json == null) {
                            listener.onResult(false, result.getCode(), result.getMessage());
                            return;
                        }
                        PayIcon icon = choose(json.optJSONObject("pay_types"), amount);
                        int payId = icon == null ? 0 : icon.getPayId();
                        PayChannel channel = activity instanceof FragmentActivity
                                ? PayChannel.create((FragmentActivity) activity, payId, amount, info, orderId, listener)
                                : null;
                        if (channel != null) {
                            channel.startPayment();
                        } else {
                            payOnPage(activity, payId, amount, info, orderId, listener);
                        }
                    }
                });
    }

    private static PayIcon choose(JSONObject payTypes, int amount) {
        if (payTypes == null) {
            return null;
        }
        new PayIconList().loadFromJson(payTypes);
        PayIconList.filter(String.valueOf(amount));
        PayIconList.updateStates(amount);
        if (PayIconList.hasDefault() && PayIconList.findById(PayIconList.getDefaultId()) != null) {
            return PayIconList.findById(PayIconList.getDefaultId());
        }
        List<PayIcon> available = PayIconList.getAvailable();
        return available.isEmpty() ? null : available.get(0);
    }

    private void payOnPage(final Activity activity, int payId, int amount, String info, String orderId,
                           final OperateCenter.OnRechargeListener listener) {
        Map<String, String> params = orderParams(String.valueOf(amount), info, orderId);
        params.put("pay_id", String.valueOf(payId));
        params.put("support_excess", supportExcess ? "1" : "0");
        new ProgressRequest<JSONObject>(activity, new ParamsRequest(new RequestParams(params)),
                new ProgressRequest.Callback<JSONObject>() {
                    @Override
                    public void onResult(boolean ok, int status, String message, JSONObject result) {
                        if (!ok) {
                            listener.onResult(false, status, message);
                            return;
                        }
                        final String order = result.optString("order");
                        HtmlDialog page = new HtmlDialog(activity, result.optString("pay_url"), 0, new AbsDialog.Options()
                                .layout(ResUtils.layout("m4399_ope_support_fragment_html"))
                                .width(-1)
                                .cancelable(true));
                        page.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                query(order, listener);
                            }
                        });
                        page.show();
                    }
                }).start(ResUtils.getString("m4399_rec_on_processing"));
    }

    static Map<String, String> orderParams(String amount, String info, String gameOrderId) {
        Map<String, String> params = new HashMap<>();
        params.put("amount", amount);
        params.put("mark", info);
        params.put("order_id", gameOrderId);
        params.put("state", OperateSdk.getInstance().getCurrentUser().state);
        params.put("gamekey", OperateCenter.getInstance().getConfig().getGameKey());
        params.put("device", OperateSdk.getInstance().getDevice());
        return params;
    }

    /**
     * Reports the order's state: paid succeeds, anything else fails as unpaid.
     */
    static void query(String order, final OperateCenter.OnRechargeListener listener) {
        HttpRequest.create().url(ApiUrls.RECHARGE_QUERY)
                .param("order", order)
                .fetch(JsonModel.class, new AccountCallback<JsonModel>() {
                    @Override
                    public void onResult(ApiResult<JsonModel> result) {
                        JSONObject json = result.getData() == null ? null : result.getData().getJson();
                        if (json == null) {
                            listener.onResult(false, result.getCode(), result.getMessage());
                        } else if ("paid".equals(json.optString("status"))) {
                            listener.onResult(true, PayResult.SUCCESS.code, PayResult.SUCCESS.message());
                        } else {
                            listener.onResult(false, PayResult.UNPAID.code, PayResult.UNPAID.message());
                        }
                    }
                });
    }
}
