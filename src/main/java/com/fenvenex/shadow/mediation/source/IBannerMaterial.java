package com.fenvenex.shadow.mediation.source;

import android.app.Activity;

import com.fenvenex.shadow.mediation.api.IMaterialInteractionListener;

public interface IBannerMaterial extends MaterialAd {
    void show(Activity activity, int gravity, int x, int y, boolean decorate, IMaterialInteractionListener listener);

    void dismiss();

    String getSign();

    String getAppId();

    int getWeight();

    String getRemark();

    String getCreateTime();

    String getScene();

    String getExtraInfo();

    boolean isDownload();
}
