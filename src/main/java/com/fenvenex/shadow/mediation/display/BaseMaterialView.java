/*
 * Abstract ad-material container: it inflates the subclass layout into an inner vertical
 * container, caches the standard ad sub-views by id and hands them out through getters. A down
 * touch on the inner container becomes a ClickInfo sent to the registered TouchListener. The inner
 * container can be moved into a wrapper group, and clearDirtyLabel removes the wrapper's other
 * children. Download callbacks received through IInfoBar all go through sync, which throttles them
 * and rewrites the action button text.
 */
package com.fenvenex.shadow.mediation.display;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.api.DownloadStatus;
import com.fenvenex.shadow.mediation.display.api.IInfoBar;
import com.fenvenex.shadow.mediation.display.api.IMaterialView;
import com.fenvenex.shadow.mediation.display.api.IMediaView;
import com.fenvenex.shadow.widget.XMContainer;
import com.fenvenex.xm.AdModel;
import com.fenvenex.xm.ClickInfo;

public abstract class BaseMaterialView extends LinearLayout implements IMaterialView, IInfoBar {
    public interface TouchListener {
        void onTouch(AdModel adModel);
    }

    /**
     * Looked up once after inflation; an id missing from the subclass layout leaves its field
     * null, so the matching getter returns null.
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
    private TouchListener touchListener;

    private DownloadStatus downloadStatus = new DownloadStatus(1, 0);

    public BaseMaterialView(Context context) {
        super(context);
        init(context);
    }

    public BaseMaterialView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseMaterialView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseMaterialView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    /**
     * Shared by every constructor. getLayoutId runs during construction, before subclass field
     * initialisers have run, so its result must not depend on subclass fields.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);

        mContent = new XMContainer(context);
        ((XMContainer) mContent).setXMOnTouchListener(new XMContainer.XMOnTouchListener() {
            @Override
            public void onTouch(View rawView, MotionEvent event) {
                // Only the down action is reported, with its point stored as both the down and the
                // up position, plus the container's current size; a tap at (120.7, 40.2) in a
                // 720x300 container gives 120, 40, 120, 40, 720, 300.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ClickInfo model = new ClickInfo();
                    int x = ((int) event.getX());
                    int y = ((int) event.getY());

                    int width = mContent.getWidth();
                    int height = mContent.getHeight();
                    model.setDownX(x);
                    model.setDownY(y);
                    model.setUpX(x);
                    model.setUpY(y);
                    model.setWidth(width);
                    model.setHeight(height);

                    if (touchListener != null) {
                        touchListener.onTouch(model);
                    }
                }
            }
        });

        mContent.setOrientation(VERTICAL);
        // Inflating with mContent as root attaches the layout to it, so the holder can find the
        // views before mContent joins this view.
        LinearLayout.inflate(context, getLayoutId(), mContent);
        mVH = new ViewHolder(mContent);
        addView(mContent);
    }

    @Override
    public void setBaseTouchListener(TouchListener listener) {
        touchListener = listener;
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
        // A media view's own label takes precedence over the layout's label view.
        IMediaView mediaView = getMediaView();
        if (mediaView != null) {
            return mediaView.getLabelView();
        }

        return mVH.labelView;
    }

    @Override
    public IInfoBar getInfoBar() {
        // Falls back to this view, so download callbacks still reach sync and update the action
        // button when the layout has no info bar.
        return mVH.infoBar == null ? this : mVH.infoBar;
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

    public abstract int getLayoutId();

    /**
     * Time of the last update that sync accepted; because it starts at zero, the first update
     * always passes the 50 ms window.
     */
    private long lastProgressChangeTime;

    @Override
    public void onIdle() {
        sync(new DownloadStatus(1, 0));
    }

    @Override
    public void onDownloadPaused(int pt) {
        sync(new DownloadStatus(6, pt));
    }

    @Override
    public void onDownloadFailed(int pt) {
        sync(new DownloadStatus(5, pt));
    }

    @Override
    public void onDownloadActive(int pt) {
        sync(new DownloadStatus(2, pt));
    }

    @Override
    public void onDownloadFinished() {
        sync(new DownloadStatus(3, 100));
    }

    @Override
    public void onInstalled() {
        sync(new DownloadStatus(4, 100));
    }

    @Override
    public void updateDownloadStatus(DownloadStatus s) {
        sync(s);
    }

    /**
     * Same-status updates within 50 ms of the last accepted one are dropped, and an exact repeat
     * of status and progress is dropped at any time; a status change is never delayed. For
     * example, progress 10 at 0 ms is shown, 11 at 30 ms is dropped and 12 at 60 ms is shown.
     * Dropped updates are not replayed, and since the initial state equals what onIdle sends, a
     * first onIdle leaves the inflated button text in place.
     */
    protected void sync(DownloadStatus s) {
        long now = System.currentTimeMillis();
        if (now - lastProgressChangeTime < 50 &&
                s.getStatus() == downloadStatus.getStatus()) {
            return;
        }

        if (s.getStatus() == downloadStatus.getStatus() &&
                s.getProgress() == downloadStatus.getProgress()) {
            return;
        }
        lastProgressChangeTime = now;
        downloadStatus = s;

        String tx = "查看详情";
        // Codes 1, 5 and 6 share one label, 3 and 4 each have their own, 2 shows the progress such
        // as "42%", and any other code keeps the fallback text.
        switch (s.getStatus()) {
            case 1:
                tx = "立即下载";
                break;
            case 5:
            case 6:
                tx = "立即下载";
                break;
            case 3:
                tx = "立即安装";
                break;
            case 4:
                tx = "打开应用";
                break;
            case 2:
                tx = s.getProgress() + "%";
                break;
        }

        TextView actionBtn = getActionButton();
        // Without an action view the status is still recorded, but nothing is shown.
        if (actionBtn != null) {
            actionBtn.setText(tx);
        }
    }


    @Override
    public void setSource(String source) {

    }
}
