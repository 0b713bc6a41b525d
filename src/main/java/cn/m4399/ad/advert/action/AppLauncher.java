package cn.m4399.ad.advert.action;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.m4399.ad.R;
import cn.m4399.ad.support.Result;
import cn.m4399.ad.support.ActivityUtils;

/**
 * Launcher for app and mini game
 */
class AppLauncher {

    Result<Void> launchApp(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        // Null when the package is not installed or has no launcher activity, which becomes the
        // code-3 "app not found" result.
        Intent intent = manager.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            try {
                intent.setPackage(null);
                // NEW_TASK lets the start work from a non-Activity context, and
                // RESET_TASK_IF_NEEDED lets the system reset the app's existing task when bringing
                // it forward.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent);
                return Result.OK;
            } catch (Exception e) {
                e.printStackTrace();
                return new Result<>(3, false,
                        R.string.m4399ad_error_start_app);
            }
        } else {
            return new Result<>(3, false,
                    R.string.m4399ad_error_app_not_found);
        }
    }

    Result<Void> launchMiniGame(Context context, String id) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(String.format("m4399://commonScheme?route=minigame&gameid=%s", id)));
            // Checked first so that a device with no handler for the scheme gets code 21, instead
            // of an exception that would fall through to code 3 below.
            if (!ActivityUtils.canResolveIntent(intent)) {
                return new Result<>(21, false,
                        R.string.m4399ad_error_intent_not_supported);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
            return Result.OK;
        } catch (Exception e) {
            e.printStackTrace();
            return new Result<>(3, false,
                    R.string.m4399ad_error_start_mini_game);
        }
    }
}
