package com.fenvenex.shadow.mediation.source;

import android.app.Activity;

import com.fenvenex.shadow.mediation.api.IRewardVideoListener;

public interface IRewardVideoMaterial extends MaterialAd {
    boolean show(Activity activity, IRewardVideoListener listener);
}
