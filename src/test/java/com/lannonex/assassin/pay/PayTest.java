package com.lannonex.assassin.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.lannonex.assassin.R;
import com.lannonex.assassin.module.web.callback.JsCallback;
import com.lannonex.assassin.module.web.helper.JsApi;
import com.lannonex.assassin.pay.ui.PayActivity;
import com.renveza.common.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import cn.m4399.operate.OperateTestBase;
import cn.m4399.operate.support.app.HtmlDialog;
import stubserver.AppRoutes;
import stubserver.OperateRoutes;

/**
 * The pay jobs: the game's JS order (create order, pay-order PAY4399, 4399 recharge) and the
 * checkout screen. Orders are unpaid until the test itself marks them paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayTest extends OperateTestBase {
    private final AtomicReference<String> answer = new AtomicReference<>();

    @Before
    public void pointAppAtServer() {
        System.setProperty("shadow.ad.server", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setApplication(app);
        AppContext.setContext(app);
    }

    @After
    public void clear() {
        System.clearProperty("shadow.ad.server");
    }

    /** The game calls JsApi.order; returns the 4399 pay page that it opens. */
    private android.app.Dialog jsOrder() throws Exception {
        loggedIn(OperateRoutes.addAccount("payer", "pw", "Payer", null));
        new JsApi(activity).order("{\"commodityId\":\"gems60\",\"commodityName\":\"60 gems\",\"price\":\"6.90\"}",
                new JsCallback<String>() {
                    @Override
                    public void onResult(Object value) {
                        answer.set(String.valueOf(value));
                    }

                    @Override
                    public void onResult() {
                    }

                    @Override
                    public void onPartialResult(Object value) {
                    }
                });
        return awaitDialog(HtmlDialog.class);
    }

    @Test
    public void jsOrderUnpaidByDefaultAnswersTheGameWithAnError() throws Exception {
        jsOrder().dismiss();
        await(() -> answer.get() != null);
        assertEquals("{\"status\":-1}", answer.get());
        assertEquals("6", server.received("/openapiv2/recharge-order").get(0).params.get("amount"));
    }

    @Test
    public void jsOrderPaidThrough4399AnswersTheGameWithTheOrder() throws Exception {
        android.app.Dialog page = jsOrder();
        String orderId = server.received("/pay/pay-order").get(0).params.get("orderId");
        OperateRoutes.setPaid(orderId);
        page.dismiss();
        await(() -> answer.get() != null);
        assertTrue(answer.get(), answer.get().startsWith("{\"status\":0,\"data\":")
                && answer.get().contains(orderId));
    }

    @Test
    public void checkoutScreenClosesOnlyOnceTheOrderIsPaid() {
        HashMap<String, String> commodity = new HashMap<>();
        commodity.put("commodityId", "vip30");
        commodity.put("commodityName", "VIP");
        commodity.put("price", "30");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra(PayActivity.EXTRA_COMMODITY, commodity).putExtra(PayActivity.EXTRA_PAY_TYPE, "WXPAY");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();

        pay.findViewById(R.id.tvPayConfirm).performClick();
        await(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isPaid() || pay.isFinishing());

        AppRoutes.setPaid(server.received("/pay/pay-order").get(0).params.get("orderId"));
        pay.findViewById(R.id.tvPayConfirm).performClick();
        await(pay::isPaid);
        assertTrue(pay.isFinishing());
        assertEquals(1, server.received("/pay/create-order").size());
    }
}
