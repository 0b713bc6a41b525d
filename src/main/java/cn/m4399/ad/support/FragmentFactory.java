package cn.m4399.ad.support;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.m4399.ad.advert.AdManager;

/**
 * Builds the player fragment that the prepared ad asked for; null when there is nothing to play.
 */
public class FragmentFactory {

    public static Fragment create(String playUrl) throws ReflectiveOperationException {
        Class<? extends Fragment> fragmentClass = AdManager.getInstance().getFragmentClass();
        if (TextUtils.isEmpty(playUrl) || fragmentClass == null) {
            return null;
        }
        return fragmentClass.getDeclaredConstructor().newInstance();
    }
}
