package com.fenvenex.shadow.mediation.display.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenex.shadow.mediation.display.BaseMaterialView;

/**
 * A view an embedded ad is rendered into: the parts it fills and where it may be moved.
 */
public interface IMaterialView {
    void setBaseTouchListener(BaseMaterialView.TouchListener listener);

    View getRoot();

    ViewGroup getAdvContent();

    View getTitleBar();

    TextView getTitleView();

    IMediaView getMediaView();

    ImageView getIconView();

    ImageView getLabelView();

    IInfoBar getInfoBar();

    TextView getActionButton();

    View getCloseView();

    TextView getDescView();

    ViewGroup getCustomRenderContainer();

    ViewGroup getTemplateRenderContainer();

    ViewGroup getWrapper();

    void wrappedIn(ViewGroup group);

    void clearDirtyLabel();
}
