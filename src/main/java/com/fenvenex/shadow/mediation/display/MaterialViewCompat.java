/*
 * Concrete counterpart of BaseMaterialView whose layout id comes from the constructor rather than
 * from an abstract method. It inflates that layout into an inner vertical container, caches the
 * standard ad sub-views by id, returns them through the same getters and handles a wrapper group
 * the same way. Unlike BaseMaterialView, it forwards no touches, does not implement IInfoBar and
 * holds no download state.
 */
package com.fenvenex.shadow.mediation.display;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.display.api.IInfoBar;
import com.fenvenex.shadow.mediation.display.api.IMaterialView;
import com.fenvenex.shadow.mediation.display.api.IMediaView;
import com.fenvenex.shadow.widget.XMContainer;

public class MaterialViewCompat extends LinearLayout implements IMaterialView {


    /**
     * Resolved once after inflation; ids absent from the given layout leave their fields null, so
     * getters may return null.
     */
    private static class ViewHolder {
        private IMediaView mediaView;
        private ImageView iconView;
        private ImageView labelView;
        private TextView titleTextView;
        private LinearLayout titleBar;
        private TextView actionView;
        private TextView descView;
        private ViewGroup customRenderContainer;
        private ViewGroup templateRenderContainer;
        private IInfoBar infoBar;
        private View closeView;

        public ViewHolder(LinearLayout root) {
            titleBar = root.findViewById(R.id.adv_title_bar);
            titleTextView = root.findViewById(R.id.adv_title_view);
            mediaView = root.findViewById(R.id.adv_media_view);
            actionView = root.findViewById(R.id.adv_action_view);
            descView = root.findViewById(R.id.adv_desc_view);
            iconView = root.findViewById(R.id.adv_icon_view);
            labelView = root.findViewById(R.id.adv_label_view);
            customRenderContainer = root.findViewById(R.id.adv_custom_render_container);
            templateRenderContainer = root.findViewById(R.id.adv_template_render_container);
            infoBar = root.findViewById(R.id.adv_info_bar);
            closeView = root.findViewById(R.id.adv_close_view);
        }
    }

    private ViewGroup mWrapper;
    private LinearLayout mContent;
    private ViewHolder mVH;
    public MaterialViewCompat(Context context,int layout) {
        super(context);
        init(context,layout);
    }

    /**
     * The layout is inflated into mContent, which it is attached to, before the holder looks views
     * up; the XMContainer gets no touch listener here.
     */
    private void init(Context context,int layout) {
        setOrientation(VERTICAL);

        mContent = new XMContainer(context);

        mContent.setOrientation(VERTICAL);
        LinearLayout.inflate(context, layout, mContent);
        mVH = new MaterialViewCompat.ViewHolder(mContent);
        addView(mContent);
    }

    @Override
    public void setBaseTouchListener(BaseMaterialView.TouchListener listener) {
         //不使用
    }

    @Override
    public View getRoot() {
        return this;
    }

    @Override
    public ViewGroup getAdvContent() {
        return mContent;
    }

    @Override
    public View getTitleBar() {
        return mVH.titleBar;
    }

    @Override
    public TextView getTitleView() {
        return mVH.titleTextView;
    }

    @Override
    public IMediaView getMediaView() {
        return mVH.mediaView;
    }

    @Override
    public ImageView getIconView() {
        return mVH.iconView;
    }

    @Override
    public ImageView getLabelView() {
        // A media view's label wins over the layout's own label view.
        IMediaView mediaView = getMediaView();
        if (mediaView != null) {
            return mediaView.getLabelView();
        }

        return mVH.labelView;
    }

    @Override
    public IInfoBar getInfoBar() {
        // There is no fallback: a layout without an info bar yields null, so callers must check
        // before sending download updates.
        return mVH.infoBar;
    }

    @Override
    public TextView getActionButton() {
        return mVH.actionView;
    }

    @Override
    public View getCloseView() {
        return mVH.closeView;
    }

    @Override
    public TextView getDescView() {
        return mVH.descView;
    }

    @Override
    public ViewGroup getCustomRenderContainer() {
        return mVH.customRenderContainer;
    }

    @Override
    public ViewGroup getTemplateRenderContainer() {
        return mVH.templateRenderContainer;
    }

    @Override
    public ViewGroup getWrapper() {
        return mWrapper;
    }

    @Override
    public void wrappedIn(ViewGroup group) {
        mWrapper = group;
        if (mContent.getParent() != null) {
            ((ViewGroup) mContent.getParent()).removeView(mContent);
        }

        mWrapper.addView(mContent);
        addView(mWrapper);
    }

    @Override
    public void clearDirtyLabel() {
        if (mWrapper != null) {
            int childCount = mWrapper.getChildCount();
            // iterate backwards so removals don't shift unvisited children
            for (int i = childCount - 1; i >= 0; i--) {
                View cv = mWrapper.getChildAt(i);
                if (cv != mContent) {
                    mWrapper.removeView(cv);
                }
            }
        }
    }
}
