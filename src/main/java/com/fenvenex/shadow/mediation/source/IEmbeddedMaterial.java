package com.fenvenex.shadow.mediation.source;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenvenex.shadow.mediation.api.IMaterialInteractionListener;
import com.fenvenex.shadow.mediation.display.MaterialViewSpec;
import com.fenvenex.shadow.mediation.display.api.IMaterialView;

import java.util.List;

public interface IEmbeddedMaterial extends MaterialAd {
    void render(IMaterialView view, MaterialViewSpec spec, IMaterialInteractionListener listener);

    void registerView(Context context, ViewGroup container, List<View> clickViews, List<View> creativeViews,
                      View closeView, IMaterialInteractionListener listener);

    View getTemplateMediaView(Context context);

    String getSign();

    String getAppId();

    int getWeight();

    String getRemark();

    String getCreateTime();

    String getScene();

    String getExtraInfo();

    String getSource();

    String getCornermark();

    int getAdvType();

    boolean isDownload();

    void onResume();

    void onPause();

    void resumeVideo();

    void pauseVideo();

    void appendExtraParameters(String key, String value);
}
