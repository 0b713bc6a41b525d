/*
 * Builds a reward dialog that the back key and outside touches cannot cancel. The constructor
 * inflates the subclass layout, looks up the header views once, wraps the material view in an
 * animation container chosen by style, and stores the params. Texts, the countdown close button
 * and the second button are bound only when show() runs, so edits made to the params object before
 * show() still reach the views. The close and second buttons both call dismiss(), which fires
 * onDismiss, before they fire onClose or onButtonClick, so a listener sees onDismiss first.
 */
package com.fenvenex.shadow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenex.shadow.mediation.display.MaterialViewSpec;
import com.fenvenex.shadow.mediation.display.MediaView;
import com.fenvenex.shadow.mediation.display.api.IMaterialView;
import com.fenvenex.shadow.widget.CommonMaterialView;
import com.fenvenex.shadow.widget.CountdownCloseView;
import com.fenvenex.shadow.widget.CountdownListener;

/**
 * 奖励对话框，支持通用样式，支持多种样式
 */
public abstract class BaseRewardDialog extends Dialog implements RewardDialog {

    /**
     * Caches the header views found by id. A layout may leave any of them out, and bind() then
     * skips the missing text, close and button views.
     */
    private static class ViewHolder {

        public TextView tipView;
        public View rootView;

        public TextView titleView;
        public IMaterialView materialView;
        public TextView descView;
        public ImageView iconView;

        public ImageView sunshineView;
        public TextView doubleButton;
        public TextView subTitleView;
        public CountdownCloseView closeView;

        /**
         * Must run after setContentView, because findViewById searches the content set there.
         */
        public ViewHolder(Dialog dialog) {
            sunshineView = (ImageView) dialog.findViewById(R.id.adv_header_sunshine_view);
            closeView = (CountdownCloseView) dialog.findViewById(R.id.adv_header_close_view);
            titleView = (TextView) dialog.findViewById(R.id.adv_header_title_view);
            subTitleView = (TextView) dialog.findViewById(R.id.adv_header_sub_title_view);
            descView = (TextView) dialog.findViewById(R.id.adv_header_desc_view);
            iconView = (ImageView) dialog.findViewById(R.id.adv_header_icon_view);
            doubleButton = (TextView) dialog.findViewById(R.id.adv_header_double_btn);
            tipView = (TextView) dialog.findViewById(R.id.adv_header_tip_view);
            materialView = (IMaterialView) dialog.findViewById(R.id.adv_material_view);
        }

        /**
         * Fills a view only when it exists and its param text is non-empty, so a null or empty
         * param leaves the layout's own text in place.
         */
        public void bind(Dialog dialog, RewardDialogParams params) {
            // 显示素材标题
            if (!TextUtils.isEmpty(params.titleText) && titleView != null) {
                titleView.setText(params.titleText);
            }
            // 显示素材描述
            if (!TextUtils.isEmpty(params.descText) && descView != null) {
                descView.setText(params.descText);
            }
            if (!TextUtils.isEmpty(params.subTitleText) && subTitleView != null) {
                subTitleView.setText(params.subTitleText);
            }

            // 显示提示信息
            if (!TextUtils.isEmpty(params.tipText) && tipView != null) {
                tipView.setText(params.tipText);
            }

            // 显示倒计时关闭按钮
            if (closeView != null) {
                // The countdown length comes straight from params, and every listener call below
                // is null-checked because params.listener is optional.
                closeView.startCountdown(params.countdownSeconds, new CountdownListener() {
                    // Per-second ticks are ignored, and only countdown finish and close clicks
                    // reach the listener.
                    @Override
                    public void onTick(int remainSeconds) {

                    }

                    @Override
                    public void onCountdownFinish() {
                        // Finishing the countdown does not dismiss the dialog; it only notifies
                        // the listener.
                        if (params.listener != null) {
                            params.listener.onCountdownFinish(dialog);
                        }
                    }

                    @Override
                    public void onCloseClick() {
                        // dismiss() runs first and fires onDismiss, so the listener gets onDismiss
                        // before onClose.
                        dialog.dismiss();
                        if (params.listener != null) {
                            params.listener.onClose(dialog);
                        }
                    }
                });
            }

            // 显示双倍按钮
            if (doubleButton != null && params.buttonMode == 2) {
                // The second button is set up only in mode 2, TYPE_ALTERNATE; in any other mode it
                // keeps the layout's visibility and gets no click listener here.
                if (!TextUtils.isEmpty(params.buttonText)) {
                    doubleButton.setText(params.buttonText);
                }
                doubleButton.setVisibility(View.VISIBLE);
                doubleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As with the close button, the dialog is dismissed before onButtonClick
                        // fires.
                        dialog.dismiss();
                        if (params.listener != null) {
                            params.listener.onButtonClick(dialog);
                        }
                    }
                });
            }
        }
    }

    /**
     * Assigned after the holder and material are set up, then read by show() and dismiss().
     */
    private RewardDialogParams params;

    private ViewHolder holder;

    /**
     * Order matters: the layout must be set before the holder looks up views, and bindMaterial
     * needs the holder's material view. params.activity is the window owner, and
     * params.materialSpec must be non-null because bindMaterial reads its fields.
     */
    public BaseRewardDialog(RewardDialogParams params) {
        super(params.activity, R.style.AdvRewardDialog);
        setContentView(getLayoutId());

        holder = new ViewHolder(this);
        bindMaterial(holder.materialView, params.materialSpec);
        this.params = params;
        configureDialog();
    }

    /**
     * 绑定素材视图，默认展示动画
     */
    private void bindMaterial(IMaterialView materialView, MaterialViewSpec s) {
        FrameLayout animationLayout;
        int style = s.style;
        Context context = s.context;
        // Styles 1 to 5 each pick their own animation layout, and any other value, for example 0
        // or 7, falls back to the style 1 layout; the inflated root must be a FrameLayout because
        // of the cast.
        if (style == 1) {
            animationLayout = (FrameLayout) View.inflate(context, R.layout.adv_anim_around, null);
        } else if (style == 2) {
            animationLayout = (FrameLayout) View.inflate(context, R.layout.adv_anim_ball, null);
        } else if (style == 3) {
            animationLayout = (FrameLayout) View.inflate(context, R.layout.adv_anim_line, null);
        } else if (style == 4) {
            animationLayout = (FrameLayout) View.inflate(context, R.layout.adv_anim_alpha, null);
        } else if (style == 5) {
            animationLayout = (FrameLayout) View.inflate(context, R.layout.adv_anim_spark, null);
        } else {
            animationLayout = (FrameLayout) View.inflate(context, R.layout.adv_anim_around, null);
        }

        // A new MediaView is added at full width and content height, then the layout and the
        // MediaView go to the material view, which the cast requires to be a CommonMaterialView.
        MediaView mediaView = new MediaView(context);
        animationLayout.addView(mediaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // 默认绑定动画
        ((CommonMaterialView) materialView).setMediaContainer(animationLayout, mediaView);
    }

    /**
     * Blocks the back key and outside touches, so the dialog leaves the screen through dismiss(),
     * for example from the close or second button; a subclass can override this, and it runs
     * inside the constructor.
     */
    protected void configureDialog() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public IMaterialView getMaterialView() {
        return holder.materialView;
    }

    /**
     * Binding happens here rather than in the constructor, so each show() sets the texts again and
     * calls startCountdown again; onShow fires after the window is shown.
     */
    @Override
    public void show() {
        holder.bind(this, params);
        super.show();

        if (params.listener != null) {
            params.listener.onShow(this);
        }
    }

    /**
     * The close and second buttons both end here, so onDismiss fires once for each dismiss() call,
     * after the window is removed.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        if (params.listener != null) {
            params.listener.onDismiss(this);
        }
    }

    /**
     * Supplies the content layout and is called from the base constructor; it is package-private,
     * so only classes in this package can subclass.
     */
    abstract int getLayoutId();
}
