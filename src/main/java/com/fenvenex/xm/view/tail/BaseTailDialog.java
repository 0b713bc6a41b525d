package com.fenvenex.xm.view.tail;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.widget.XMContainer;
import com.fenvenex.xm.AdModel;
import com.fenvenex.xm.util.PackageUtils;
import com.fenvenex.xm.util.ViewExposureHelper;
import com.fenvenex.xm.dialog.DialogCallback;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.dispatch.XMSdkManager;
import com.fenvenex.xm.view.reward.RewardLifecycle;
import com.fenvenex.xm.view.reward.RewardTipView;
import com.fenvenex.xm.view.RatingView;

/**
 * Shared end-of-ad dialog: inflates a style layout, fills in ad data, records touch points and
 * shows a full-screen TailDialog.
 */
public abstract class BaseTailDialog implements View.OnClickListener, RewardLifecycle, RewardTipView {
    protected Activity activity;
    protected AdBase adData;
    private final boolean fullscreen;

    protected XMContainer container;
    protected LinearLayout bgLayout;
    protected ImageView endImage;
    protected View downloadView;
    private RatingView ratingView;
    private ImageView iconView;
    private TextView operationText;
    private String tipText;
    private TextView peopleNumText;
    private TextView descText;
    private DialogCallback actionListener;
    private ViewExposureHelper exposureHelper;
    /**
     * Holds the last down/up coordinates and view size, passed on with every non-close click.
     */
    private AdModel touchTracker = new AdModel();
    private TailDialog dialog;

    public BaseTailDialog(Activity activity, AdBase adData, DialogCallback actionListener) {
        this(activity, adData, false, actionListener);
    }

    public BaseTailDialog(Activity activity, AdBase adData, boolean fullscreen, DialogCallback actionListener) {
        this.activity = activity;
        this.adData = adData;
        this.fullscreen = fullscreen;
        this.actionListener = actionListener;
    }

    @Override
    public void show() {
        container = (XMContainer) LayoutInflater.from(activity).inflate(getLayoutId(), null);

        iconView = container.findViewById(R.id.xm_iv_icon);
        peopleNumText = container.findViewById(R.id.xm_tv_people_num);
        descText = container.findViewById(R.id.xm_tv_desc);
        ratingView = container.findViewById(R.id.xm_rs_starts);

        bgLayout = container.findViewById(R.id.xm_ll_bg);
        downloadView = container.findViewById(R.id.xm_ll_download);
        endImage = container.findViewById(R.id.xm_iv_end_image);
        final TextView labelView = container.findViewById(R.id.xm_tv_title);
        final ImageView buttonView = container.findViewById(R.id.xm_iv_label);
        // Every style layout must contain xm_ll_root, or this call throws.
        container.findViewById(R.id.xm_ll_root).setOnClickListener(this);
        final View closeView = container.findViewById(R.id.xm_iv_close);
        if (closeView != null) {
            closeView.setOnClickListener(this);
            // The close view starts hidden and appears only after getCloseDelay() milliseconds.
            closeView.setVisibility(View.INVISIBLE);
            HostDelegate.getInstance().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeView.setVisibility(View.VISIBLE);
                }
            }, adData.getCloseDelay());
        }
        operationText = container.findViewById(R.id.xm_tv_operation);
        if (tipText != null) {
            operationText.setText(tipText);
        }

        final View fakeClose = container.findViewById(R.id.xm_iv_close_fake);
        // The fake close is clickable only when present and enabled; otherwise it is removed from
        // the layout.
        if (fakeClose != null && adData.isFakeCloseEnabled()) {
            fakeClose.setOnClickListener(this);
        } else {
            PackageUtils.setVisibility(fakeClose, View.GONE);
        }

        descText.setText(adData.getDesc());
        XMSdkManager.getInstance().loadImage3(activity, iconView, adData.getIconUrl());
        PackageUtils.setLabel(buttonView, adData.getLabel());
        labelView.setText(adData.getTitle());
        // Appending "" turns the number into text so the String overload of setText is used.
        peopleNumText.setText(adData.getPeopleNum() + "");
        ratingView.setRating("5", adData.getRating() + "");

        container.setXMOnTouchListener(new XMContainer.XMOnTouchListener() {
            @Override
            public void onTouch(View v, final MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    int downX = (int) event.getX();
                    int downY = (int) event.getY();
                    int viewWidth = v.getWidth();
                    int viewHeight = v.getHeight();

                    // Up is preset to the down point, so a click that never reports ACTION_UP
                    // still carries matching coordinates.
                    touchTracker.setDownX(downX);
                    touchTracker.setDownY(downY);
                    touchTracker.setUpX(downX);
                    touchTracker.setUpY(downY);
                    touchTracker.setWidth(viewWidth);
                    touchTracker.setHeight(viewHeight);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    int upX = (int) event.getX();
                    int upY = (int) event.getY();
                    touchTracker.setUpX(upX);
                    touchTracker.setUpY(upY);
                }
            }
        });

        // Runs after all shared fields are set and listeners wired, so subclasses may use or
        // replace them.
        loadContent();


        dialog = new TailDialog(activity, R.style.XMDialogStyleLight);
        dialog.setContentView(container);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Full-screen window at bottom gravity; the layout itself places the content.
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        dialog.setCanceledOnTouchOutside(false);
        // Must be set before show(), since TailDialog calls the listener from show() and
        // dismiss().
        dialog.setListener(this);
        // An invalid activity leaves the dialog built but not shown.
        if (HostDelegate.getInstance().isActivityValid(activity)) {
            dialog.show();
        }
    }

    @Override
    public void setTipText(String text) {
        tipText = text;
        if (operationText != null) {
            operationText.setText(text);
        }
    }

    /**
     * 加载内容
     */
    protected abstract void loadContent();

    /**
     * 拦截点击事件
     *
     * @return true: 不往下走 ，false:继续往下走
     */
    protected boolean interceptClick(View view) {
        return false;
    }

    /**
     * 布局文件
     */
    protected abstract int getLayoutId();

    /**
     * Reveals the fake close after a delay; when disabled, INVISIBLE keeps its space, unlike GONE
     * in show().
     */
    protected void setupFakeClose() {
        final View fakeClose = container.findViewById(R.id.xm_iv_close_fake);
        if (fakeClose != null && adData.isFakeCloseEnabled()) {
            fakeClose.setVisibility(View.VISIBLE);
            fakeClose.setOnClickListener(this);
        } else {
            PackageUtils.setVisibility(fakeClose, View.INVISIBLE);
        }
    }

    @Override
    public void onPause() {
        // Called by TailDialog.show(); the helper is created only once, so showing again does not
        // restart it.
        if (exposureHelper == null) {
            exposureHelper = new ViewExposureHelper();
            exposureHelper.start(downloadView);
        }
    }

    @Override
    public void onResume() {
        // Called by TailDialog.dismiss() to stop exposure tracking of the download view.
        if (exposureHelper != null) {
            exposureHelper.stop();
        }
    }

    @Override
    public void onClick(View view) {
        // Subclasses may consume a click here before any result or close is reported.
        if (interceptClick(view)) {
            return;
        }
        // Only the real close ends the dialog; root, download and fake-close clicks all report a
        // result instead.
        if (view.getId() == R.id.xm_iv_close) {
            dialog.dismiss();
            actionListener.onComplete();
            return;
        }
        actionListener.onResult(touchTracker);
    }
}
