/*
 * Delivers an error message through the first channel available: the listener's onError, else a
 * short toast on the app context, else the log. showError resolves the text through the given
 * context and uses a fixed fallback text when that context is null. reportError resolves the text
 * through ResourceProvider, and its toast takes the resource id directly.
 */
package cn.m4399.ad.advert.video;

import android.content.Context;
import android.widget.Toast;

import cn.m4399.ad.api.AdListener;
import cn.m4399.ad.support.AppContext;
import cn.m4399.ad.support.Logger;
import cn.m4399.ad.support.ResourceProvider;

class ErrorNotifier {
    public static void showError(Context ctx, AdListener listener, int res) {
        String error = null != ctx ? ctx.getString(res)
                : "Unknown error and context invalid";
        if (null != listener) {
            listener.onError(error);
        } else if (null != AppContext.get()) {
            Toast.makeText(AppContext.get(), error, Toast.LENGTH_SHORT).show();
        } else {
            Logger.info(error);
        }
    }

    public static void reportError(AdListener listener, int res) {
        if (null != listener) {
            listener.onError(ResourceProvider.getString(res));
        } else if (null != AppContext.get()) {
            Toast.makeText(AppContext.get(), res, Toast.LENGTH_SHORT).show();
        } else {
            Logger.info("Unknown error, but not listener and toast invalid");
        }
    }
}
