/*
 * Shows a VIP purchase page: it reads the offer, stored as JSON in the cache, and shows it as
 * prices, tips, a discount bubble and two rows of reward icons. initView binds the views and click
 * handlers, sizes regions against the screen, and starts a pulse on the buy area. initData then
 * parses the same JSON twice, once into a flat string map and once into VipPageParamsBean, and
 * fills the views. The presenter does the purchase work: the buy button calls startPurchase, and a
 * tap on the background or close button calls finishPurchase(false) unless dismissal is disabled.
 */
package com.lannonex.assassin.module.home.ui;

import android.os.Bundle;
import android.shadow.branch.reward.PulseHelper;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gx.easttv.core.common.infrastructure.bijection.base.RequiresPresenter;
import com.renveza.common.base.BaseActivity;
import com.renveza.common.systembar.SystemBarHelper;
import com.lannonex.assassin.R;
import com.lannonex.assassin.listener.OnViewClickListener;
import com.lannonex.assassin.utils.CacheUtils;
import com.lannonex.assassin.utils.EmptyUtils;
import com.lannonex.assassin.manager.activity.ReportHelper;
import com.lannonex.assassin.module.home.bean.VipPageParamsBean;
import com.lannonex.assassin.module.home.presenter.BuyVipPresenter;
import com.lannonex.assassin.module.home.util.ViewScaler;
import com.lannonex.assassin.wight.StrokeTextView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@RequiresPresenter(BuyVipPresenter.class)
public class BuyVIPNewActivity extends BaseActivity<BuyVipPresenter> {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarHelper.setTranslucent(getWindow());
    }

    //是否禁用点击屏幕关闭效果
    private boolean dismissDisabled;
    //获取页面参数实体
    private VipPageParamsBean pageParams;
    //支付的价格
    private String presentPrice = "";
    //额外的参数信息
    private Map<String, String> extraParams = new HashMap<>();
    private FrameLayout originAmountLayout;//原价显示区域
    private TextView originAmountText;//原价文本
    private LinearLayout contentGroup;//日常 容器区域
    private LinearLayout rewardGroup;//日常奖励 容器区域
    private TextView amountTipsText;//购买中间提示，
    private FrameLayout amountBubble;//折扣气泡位置
    private TextView amountBubbleText;//折扣文案
    private View rootView; //根布局
    private View buyGroup;//购买布局
    private View closeButton;//关闭布局位置
    private TextView amountText;//购买价格内容
    private View buyButton;//购买按钮

    /**
     * When true, taps on the background and on the close button are ignored; the back key is
     * already a no-op, so the page can then only be closed from the presenter side.
     */
    public void setDismissDisabled(boolean dismissDisabled) {
        this.dismissDisabled = dismissDisabled;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Reports the page show with the presenter's trace id; the buy handler reports the
        // matching click event.
        ReportHelper.reportActivityWithSub("ckcs_260001", getPresenter().getTraceId(), "show");

        originAmountLayout = (FrameLayout) findViewById(R.id.flBuyVipOriginAmount);
        originAmountText = (TextView) findViewById(R.id.tvBuyVipOriginAmount);
        contentGroup = (LinearLayout) findViewById(R.id.llBuyVipContentGroup);
        // The rows are cleared here so that only the views added by fillIconGroup appear, even if
        // the layout holds placeholder children.
        contentGroup.removeAllViews();
        rewardGroup = (LinearLayout) findViewById(R.id.llBuyVipContentGroupReward);
        rewardGroup.removeAllViews();
        amountTipsText = (TextView) findViewById(R.id.tvBuyVipAmountTips);
        amountBubble = (FrameLayout) findViewById(R.id.flBuyVipAmountBubble);
        amountBubbleText = (TextView) findViewById(R.id.tvBuyVipAmountBubble);
        rootView = findViewById(R.id.flBuyVipRoot);
        rootView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (dismissDisabled) {
                    return;
                }
                // false is passed to finishPurchase for a plain dismissal; the buy button goes
                // through startPurchase instead.
                getPresenter().finishPurchase(false);
            }
        });
        buyGroup = findViewById(R.id.flBuyVipGroup);
        closeButton = findViewById(R.id.ivBuyVipClose);
        amountText = (TextView) findViewById(R.id.tvBuyVipAmount);
        buyButton = findViewById(R.id.ivBuyVip);
        buyButton.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The click is reported before the null check, so it is counted even when no offer
                // was parsed and nothing is bought.
                ReportHelper.reportActivityWithSub("ckcs_260001", getPresenter().getTraceId(), "click");
                if (pageParams == null) {
                    return;
                }
                getPresenter().startPurchase();
            }
        });
        closeButton.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (dismissDisabled) {
                    return;
                }
                getPresenter().finishPurchase(false);
            }
        });
        // Starts a pulse on the whole buy area, not only the button, so the price text pulses with
        // it.
        PulseHelper.startPulse(buyGroup);
        setupLayoutMargins();
    }

    /**
     * 根据屏幕适配调整各个区域位置和大小
     */
    private void setupLayoutMargins() {
        View adBg = findViewById(R.id.flBuyVipAdBg);
        View adapt1 = findViewById(R.id.flAdapt250);
        View adapt2 = findViewById(R.id.flAdapt250Reward);

        ViewScaler.setViewWidth(280, adBg);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adBg.getLayoutParams();
        layoutParams.topMargin = ViewScaler.scaleByScreen(this, 75);
        adBg.setLayoutParams(layoutParams);

        ViewScaler.setViewWidth(250, adapt1);
        ViewScaler.setViewWidth(250, adapt2);

        ViewScaler.setViewHeight(110, contentGroup);
        ViewScaler.setViewHeight(110, rewardGroup);

        RelativeLayout.LayoutParams buyGroupParams = (RelativeLayout.LayoutParams) buyGroup.getLayoutParams();
        buyGroupParams.bottomMargin = ViewScaler.scaleByScreen(this, 35);
        buyGroup.setLayoutParams(buyGroupParams);
    }

    /**
     * Never returns null; it rebuilds an empty map if the field was cleared. The caller gets the
     * live map, not a copy.
     */
    public Map<String, String> getExtraParams() {
        if (extraParams == null) extraParams = new HashMap<>();
        return extraParams;
    }

    /**
     * 获取支付参数信息
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        String vipParams = CacheUtils.getString("VIP_PAGE_PARAMS", "{}");
        parseExtraParams(vipParams);
        this.pageParams = new Gson().fromJson(vipParams, VipPageParamsBean.class);
        if (pageParams == null) return;
        //获取支付金额
        presentPrice = pageParams.getPresentPrice();
        //获取原价
        String originPrice = pageParams.getOriginPrice();
        if (EmptyUtils.isEmpty(originPrice)) {
            originAmountLayout.setVisibility(View.GONE);
        } else {
            originAmountLayout.setVisibility(View.VISIBLE);
            originAmountText.setText("原价" + originPrice);
        }
        //支付中间提示文案
        String vipTips = pageParams.getVipTips();
        //支付卡标
        String discount = pageParams.getDiscount();
        String amountPayPrefix = "";
        // With tips present, a "/" is added after the amount, so presentPrice "6" shows as "6元/"
        // beside the tips text; without tips it shows "6元".
        if (EmptyUtils.isEmpty(vipTips)) {
            amountTipsText.setVisibility(View.GONE);
        } else {
            amountTipsText.setVisibility(View.VISIBLE);
            amountTipsText.setText(vipTips);
            amountPayPrefix = "/";
        }
        if (EmptyUtils.isEmpty(presentPrice)) {
            amountText.setText("立即购买" + amountPayPrefix);
        } else {
            amountText.setText(presentPrice + "元" + amountPayPrefix);
        }
        if (EmptyUtils.isEmpty(discount)) {
            // INVISIBLE, not GONE, so the bubble keeps its space and the buy area does not shift
            // when there is no discount.
            amountBubble.setVisibility(View.INVISIBLE);
        } else {
            amountBubble.setVisibility(View.VISIBLE);
            amountBubbleText.setText(discount);
        }
        //填充日常 容器
        fillIconGroup(contentGroup, pageParams.getEveryDay());
        //填充日常奖励 容器
        fillIconGroup(rewardGroup, pageParams.getReward());
    }


    /**
     * Copies every top-level key into extraParams as a string; optString turns nested objects or
     * arrays into their JSON text. The map is not cleared first, so keys from earlier calls remain
     * unless overwritten. Invalid JSON is only logged, which leaves the map as it was.
     */
    private void parseExtraParams(String params) {
        if (this.extraParams == null) extraParams = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(params);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.optString(key);
                extraParams.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充布局
     */
    private void fillIconGroup(ViewGroup group, List<VipPageParamsBean.IconBean> iconBeanList) {
        if (EmptyUtils.isEmptyList(iconBeanList)) {
            return;
        }
        group.removeAllViews();
        int listSize = iconBeanList.size();
        int itemMaxWidth = ViewScaler.scaleByScreen(this, 230);
        int textHeight = ViewScaler.scaleByScreen(this, 19);
        int overlap = ViewScaler.scaleByScreen(this, 3);
        int margin = ViewScaler.scaleByScreen(this, 5);
        int itemWidth = (itemMaxWidth - 3 * margin) / 4;
        if (listSize < 4) {
            margin *= 2;
        }
        int maxSize = ViewScaler.scaleByScreen(this, 65);
        if (itemWidth > maxSize) {
            itemWidth = maxSize;
        }
        for (int i = 0; i < listSize; i++) {
            // Items past the fourth are dropped, because the width above is planned for four per
            // row.
            if (i >= 4) {
                break;
            }

            VipPageParamsBean.IconBean iconBean = iconBeanList.get(i);

            // The item is inflated with no parent, so its size comes only from the layout params
            // set below.
            View itemView = getLayoutInflater().inflate(R.layout.layout_buy_vip_content, null);
            ImageView icon = (ImageView) itemView.findViewById(R.id.ivBuyVipContent);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, itemWidth);
            icon.setLayoutParams(layoutParams);

            Glide.with(context)
                    .load(getPresenter().getGameAssetUrl(iconBean.getPath()))
                    .into(icon);


            // A resource id of 0 means no quality frame. The frame is then hidden with INVISIBLE,
            // so the item keeps its size; otherwise Glide loads the id as a drawable resource at
            // the icon's size.
            int bgBuyVip = iconBean.getQualResId();
            ImageView iconBg = (ImageView) itemView.findViewById(R.id.ivBuyVipContentBg);
            if (bgBuyVip == 0) {
                iconBg.setVisibility(View.INVISIBLE);
            } else {
                FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(itemWidth, itemWidth);
                iconBg.setLayoutParams(bgParams);

                Glide.with(context)
                        .load(Integer.valueOf(bgBuyVip))
                        .into(iconBg);
                iconBg.setVisibility(View.VISIBLE);
            }


            StrokeTextView nameText = (StrokeTextView) itemView.findViewById(R.id.tvBuyVipContentName);
            StrokeTextView countText = (StrokeTextView) itemView.findViewById(R.id.tvBuyVipContentNum);

            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(itemWidth, textHeight);
            nameText.setLayoutParams(nameParams);
            nameText.setText(iconBean.getName());

            FrameLayout.LayoutParams numParams = new FrameLayout.LayoutParams(itemWidth, textHeight);
            // The negative top margin pulls the count label up by scale(3) so it overlaps the
            // name.
            numParams.topMargin = -overlap;
            countText.setText(iconBean.getDes());

            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only items after the first get a left margin, so n items take n widths plus n-1
            // gaps.
            if (i > 0) {
                itemParams.leftMargin = margin;
            }
            itemView.setLayoutParams(itemParams);
            group.addView(itemView);
        }
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_vip_new;
    }

    @Override
    public int getEnterAnim() {
        return R.anim.alpha_in;
    }

    @Override
    public int getExitAnim() {
        return R.anim.alpha_out;
    }

    @Override
    public int getEnterAnimCompat() {
        return R.anim.alpha_in;
    }

    @Override
    public int getExitAnimCompat() {
        return R.anim.alpha_out;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean isAnimated() {
        return true;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }


}
