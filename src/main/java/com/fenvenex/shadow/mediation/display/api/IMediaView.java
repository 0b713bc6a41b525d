package com.fenvenex.shadow.mediation.display.api;

import android.view.View;
import android.widget.ImageView;

import com.fenvenex.shadow.mediation.display.MaterialViewSpec;
import com.fenvenex.shadow.mediation.source.IEmbeddedMaterial;

public interface IMediaView {
    View getRoot();

    ImageView getLabelView();

    void showAsStyle(int style, MaterialViewSpec spec, IEmbeddedMaterial material);
}
