/*
 * Runs one payment channel that creates an order on the server and then hands the payment to an
 * external wallet app by URL. startPayment first defers to the base class and checks that some app
 * handles the wallet's URL scheme. It then sends the order request behind a progress indicator. On
 * success it stores the order id and calls launchQqWallet, which starts the app and calls
 * awaitResult four seconds later. Server errors are reported and end the payment as rejected or
 * failed. Factory lets PayChannel.Creator build this channel.
 */
package cn.m4399.operate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import cn.m4399.operate.recharge.model.PayResult;
import cn.m4399.operate.recharge.thirdparty.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class QqWalletPay extends PayChannel {
    public QqWalletPay(FragmentActivity activity, int type) {
        super(activity, type);

        channelHelper = new QqWalletHelper();
    }

    /**
     * Checks only that some installed activity resolves a URL in the wallet's scheme. Nothing is
     * launched, and this is the only check made before an order is created.
     */
    private boolean isQqInstalled() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("mqqapi://forward/url?src_type=web&style=default&=1&version=1&url_prefix=aHR0cHM6Ly9teXVuLnRlbnBheS5jb20vbXFxL3BheS9pbmRleC5zaHRtbD9zY2hlbWE9bTQzOTlzZGs6Ly9wb3JkZXI9MjAxNjA3MTIxOTQxMDczMzIzMzAwNyZhcHBfanVtcD0xJl93dj0xMDI3JnQ9MVYzZDY4OTZkZmQwN2M0YmMwNzA1ZDQ5OWVlYTU1ZDI=")).resolveActivity(activity.getPackageManager()) != null;
    }

    protected void launchQqWallet(JSONObject payResult) {
        // A reply that is null, or whose "url" does not start with the scheme prefix, is treated
        // as a server communication error and ends the payment through fail.
        if (payResult != null && payResult.optString("url", "").startsWith("mqqapi")) {
            Intent qqWallet = new Intent(Intent.ACTION_VIEW, Uri.parse(payResult.optString("url")));
            // Limiting the intent to one package means only that app can receive the payment URL,
            // even if others handle the same scheme.
            qqWallet.setPackage("com.tencent.mobileqq");
            try {
                activity.startActivity(qqWallet);

                // awaitResult is posted to the main looper 4000 ms after startActivity returns. It
                // is scheduled only when the launch did not throw.
                new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        awaitResult();
                    }
                }, 4000);
            } catch (Exception e) {
                // When the launch throws, the intent's extras and the exception text go to the
                // event log and a toast says the wallet is not supported. fail is not called on
                // this path.
                JSONObject stats = new JSONObject();
                try {
                    Bundle extras = qqWallet.getExtras();
                    if (extras != null) {
                        stats.put("params", extras.toString());
                    }
                    stats.put("reason", e.toString());
                    EventLog.report("pay.third.qq.launch_app", stats);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                e.printStackTrace();
                Toasts.show(ResUtils.getString(ResUtils.string("m4399_rec_qq_wallet_not_support")));
            }
        } else {
            String message = ResUtils.getString(ResUtils.string("m4399_rec_result_server_communication_error"));
            fail(message);
        }
    }

    @Override
    public boolean startPayment() {
        // When the base class returns true it has already handled the request, and this method
        // only returns true. Every path returns true.
        if (!super.startPayment()) {
            // Without a handler for the scheme, the user sees a toast and no order request is
            // sent.
            if (!isQqInstalled()) {
                Toast.makeText(activity, ResUtils.getString(ResUtils.string("m4399_rec_qq_wallet_not_support")), Toast.LENGTH_SHORT).show();
                return true;
            }

            final RequestParams params = buildParams(String.valueOf(amount), payInfo);
            new ProgressRequest<JSONObject>(activity, new ParamsRequest(params), new ProgressRequest.Callback<JSONObject>() {
                @Override
                public void onResult(boolean ok, int
                        status, String msg, JSONObject result) {
                    if (ok) {
                        // The order id is stored and onOrderCreated runs before the wallet launch,
                        // so both are set even if the launch fails.
                        orderId = result.optString("order");
                        onOrderCreated();

                        launchQqWallet(result);
                    } else {
                        reportError(params, result, status);
                        // After reportError records the params, the reply and the status, status
                        // 4002 ends the payment as PayResult.REJECTED. Any other failure status
                        // calls fail with a generic server-error message.
                        if (status == 4002) {
                            finish(PayResult.REJECTED);
                        } else {
                            String message = ResUtils.getString(ResUtils.string("m4399_rec_result_server_communication_error"));
                            fail(message);
                        }
                    }
                }
            }).start(ResUtils.getString(ResUtils.string("m4399_rec_on_processing")));
        }

        return true;
    }

    public static class Factory implements PayChannel.Creator {
        @Override
        public PayChannel create(FragmentActivity activity, int type) {
            return new QqWalletPay(activity, type);
        }
    }
}
