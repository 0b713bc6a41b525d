package com.lannonex.assassin.pay.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gx.easttv.core.common.infrastructure.bijection.base.RequiresPresenter;
import com.renveza.common.base.BaseActivity;
import com.lannonex.assassin.R;
import com.lannonex.assassin.pay.bean.OrderInfo;
import com.lannonex.assassin.pay.presenter.CheckoutPresenter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The checkout screen: shows the order of the commodity it is opened with (EXTRA_COMMODITY, a
 * map of the create-order parameters), pays it with EXTRA_PAY_TYPE when the pay button is
 * pressed, and closes once it is paid. Its opener's key comes as EXTRA_REPORT_KEY.
 */
@RequiresPresenter(CheckoutPresenter.class)
public class PayActivity extends BaseActivity<CheckoutPresenter> {
    public static final String EXTRA_COMMODITY = "EXTRA_COMMODITY";
    public static final String EXTRA_PAY_TYPE = "EXTRA_PAY_TYPE";
    public static final String EXTRA_REPORT_KEY = "EXTRA_REPORT_KEY";

    private TextView commodityView;
    private TextView priceView;
    private Map<String, String> commodity = new HashMap<>();
    private String payType;
    private String reportKey;
    private boolean paid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initView(Bundle bundle) {
        commodityView = findViewById(R.id.tvPayCommodity);
        priceView = findViewById(R.id.tvPayPrice);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData(Bundle bundle) {
        Serializable extra = getIntent().getSerializableExtra(EXTRA_COMMODITY);
        if (extra instanceof Map) {
            commodity = new HashMap<>((Map<String, String>) extra);
        }
        payType = getIntent().getStringExtra(EXTRA_PAY_TYPE);
        reportKey = getIntent().getStringExtra(EXTRA_REPORT_KEY);
        getPresenter().reportOrder();
    }

    @Override
    public void initListener() {
        findViewById(R.id.tvPayConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().startPay(commodity, payType, false);
            }
        });
    }

    public void showOrderInfo(OrderInfo info) {
        if (info == null) {
            return;
        }
        commodityView.setText(info.getCommodityName());
        priceView.setText(info.getPrice());
    }

    public void onPaySuccess() {
        paid = true;
        finish();
    }

    public boolean isPaid() {
        return paid;
    }

    public String reportKey() {
        return reportKey;
    }
}
