/*
 * Base for the player fragments. It gives subclasses a quit-confirmation dialog, a way to close
 * the player with a listener callback, and access to the listener held by the shared AdManager.
 * While the dialog is up, the fragment calls its own onPause, and leaving the dialog without
 * quitting calls onResume, so subclasses can pause and resume playback in those hooks. When the
 * manager has no listener, a fallback listener shows errors as a toast.
 */
package cn.m4399.ad.advert.video;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.m4399.ad.R;
import cn.m4399.ad.advert.AdManager;
import cn.m4399.ad.api.AdListener;
import cn.m4399.ad.api.VideoAdListener;
import cn.m4399.ad.support.ActivityUtils;
import cn.m4399.ad.support.AppContext;
import cn.m4399.ad.support.Logger;

public abstract class VideoPlayFragment extends Fragment {
    protected View rootView;
    protected Dialog dialog;

    protected final <T extends View> T findView(int id) {
        // Unchecked cast: the caller's target type decides T, so a mismatch throws
        // ClassCastException where the result is assigned. rootView must be set by the subclass
        // before this is called.
        return (T) rootView.findViewById(id);
    }

    /**
     * Notify the listener and close the player
     */
    protected void quit() {
        // onClosed goes out before the host activity is finished, and it reaches the fallback
        // listener if the manager no longer has one.
        getVideoListener().onClosed();
        if (null != getActivity()) {
            getActivity().finish();
        }
    }

    /**
     * Show quit-confirm dialog
     */
    protected final void showQuitDialog() {
        if (!ActivityUtils.isValid(getActivity())) {
            return;
        }
        View body = LayoutInflater
                .from(getActivity())
                .inflate(R.layout.m4399ad_dialog_quit_video_alert, null);
        int dialogScreenW = getActivity().getResources()
                .getDimensionPixelOffset(R.dimen.m4399ad_video_dialog_width);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dialogScreenW,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The width comes from a dimension resource, and the height wraps the inflated layout.
        dialog = new Dialog(getActivity(), R.style.m4399ad_Dialog_Alert);
        dialog.setContentView(body, lp);
        dialog.show();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onResume();
            }
        });
        // Called directly so that subclasses pause playback while the dialog is up. Cancelling
        // with back and the cancel button both resume, while the confirm button quits without
        // resuming.
        onPause();
        body.findViewById(R.id.m4399ad_id_alert_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quit();
            }
        });
        body.findViewById(R.id.m4399ad_id_alert_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog may already have been cleared by dismissDialog, hence the null check.
                if (null != dialog) {
                    dialog.dismiss();
                }
                onResume();
            }
        });
    }

    protected final void dismissDialog() {
        if (isDialogShowing()) {
            dialog.dismiss();
        }
        // Reset even when the dialog was not showing, so isDialogShowing stays false until a new
        // dialog is built.
        dialog = null;
    }

    protected boolean isDialogShowing() {
        return null != dialog && dialog.isShowing();
    }

    protected final VideoAdListener getVideoListener() {
        AdListener listener = getAdManager().getListener();
        if (null == listener) {
            // Returned when the manager's listener is null; it overrides only onError, which logs
            // the message and shows it as a toast.
            return new VideoAdListener() {
                @Override
                public void onError(String message) {
                    Logger.error("Waring: No outer video listener set, maybe released");
                    Toast.makeText(AppContext.get(), message, Toast.LENGTH_SHORT).show();
                }
            };
        }

        // A non-video listener would throw here; AbsVideoAd rejects those before showing.
        return (VideoAdListener) listener;
    }

    protected final AdManager getAdManager() {
        return AdManager.getInstance();
    }
}
