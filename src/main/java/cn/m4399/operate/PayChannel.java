package cn.m4399.operate;

import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import cn.m4399.operate.recharge.model.PayResult;
import cn.m4399.operate.recharge.thirdparty.http.RequestParams;

/**
 * A pay method that runs a payment itself (an outside wallet app). RechargeManager creates it
 * from the registered creators by pay id.
 */
public abstract class PayChannel {
    /**
     * Pay id of the QQ wallet.
     */
    static final int QQ_WALLET = 79;
    private static final SparseArray<Creator> CREATORS = new SparseArray<>();

    static {
        CREATORS.put(QQ_WALLET, new QqWalletPay.Factory());
    }

    protected Object channelHelper;
    protected final FragmentActivity activity;
    protected final int type;
    protected int amount;
    protected String payInfo;
    protected String orderId;
    private String gameOrderId;
    private OperateCenter.OnRechargeListener listener;

    public PayChannel(FragmentActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    /**
     * The channel of the pay id, or null when none is registered.
     */
    static PayChannel create(FragmentActivity activity, int payId, int amount, String info, String gameOrderId,
                             OperateCenter.OnRechargeListener listener) {
        Creator creator = CREATORS.get(payId);
        if (creator == null) {
            return null;
        }
        PayChannel channel = creator.create(activity, payId);
        channel.amount = amount;
        channel.payInfo = info;
        channel.gameOrderId = gameOrderId;
        channel.listener = listener;
        return channel;
    }

    /**
     * True when the base handled the start itself (an amount that cannot be paid), so the
     * channel must not go on.
     */
    public boolean startPayment() {
        if (amount <= 0) {
            fail(ResUtils.getString("m4399_rec_result_server_communication_error"));
            return true;
        }
        return false;
    }

    protected RequestParams buildParams(String amount, String info) {
        Map<String, String> params = RechargeManager.orderParams(amount, info, gameOrderId);
        params.put("pay_id", String.valueOf(type));
        return new RequestParams(params);
    }

    protected void fail(String message) {
        listener.onResult(false, PayResult.FAILED.code, message);
    }

    protected void finish(PayResult result) {
        listener.onResult(result == PayResult.SUCCESS, result.code, result.message());
    }

    protected void onOrderCreated() {
        Logger.info("order %s created for pay id %d", orderId, type);
    }

    protected void reportError(RequestParams params, JSONObject result, int status) {
        JSONObject stats = new JSONObject();
        try {
            stats.put("params", params.toString()).put("status", status).put("result", String.valueOf(result));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventLog.report("pay.order.error", stats);
    }

    /**
     * Asks the pay server how the order ended.
     */
    protected void awaitResult() {
        RechargeManager.query(orderId, listener);
    }

    public interface Creator {
        PayChannel create(FragmentActivity activity, int type);
    }
}
