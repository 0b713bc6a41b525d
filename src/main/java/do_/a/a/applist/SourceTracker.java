package do_.a.a.applist;

import android.text.TextUtils;

import com.fenvenex.shadow.base.HostApi;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.ICustomParams;
import com.fenvenex.shadow.mediation.config.AdPollingManager;

import sdk.common.core.util.AppEnvUtils;

/**
 * The install source of the app: its platform (the channel) and qid (the host's source qid, else its
 * app qid), kept in preferences once known.
 */
public class SourceTracker {
    private static final String KEY_PLAT = "KEY_SRC_PLAT";
    private static final String KEY_QID = "KEY_SRC_QID";
    private static final SourceTracker INSTANCE = new SourceTracker();
    private String plat;
    private String qid;

    public static SourceTracker getInstance() {
        return INSTANCE;
    }

    /** Reads the stored source; when there is none, or when forced, takes it from the host. */
    public synchronized void fetchSource(boolean force) {
        HostApi api = HostDelegate.getInstance();
        plat = api.getSharedString(api.getContext(), KEY_PLAT, null);
        qid = api.getSharedString(api.getContext(), KEY_QID, null);
        if (!force && !TextUtils.isEmpty(qid)) {
            return;
        }
        ICustomParams params = api.getCustomParams();
        String hostQid = params == null ? null : params.srcqid();
        if (TextUtils.isEmpty(hostQid) && params != null) {
            hostQid = params.appQid();
        }
        plat = AppEnvUtils.getChannel(api.getContext());
        qid = hostQid;
        api.putSharedString(api.getContext(), KEY_PLAT, plat);
        api.putSharedString(api.getContext(), KEY_QID, qid);
    }

    /** Takes the source again and polls the ad config with it. */
    public void refreshSource(boolean force) {
        fetchSource(force);
        AdPollingManager.getInstance().requestPolling();
    }

    public void register() {
        if (qid == null) {
            fetchSource(false);
        }
    }

    public String getPlat() {
        return plat;
    }

    public String getQid() {
        return qid;
    }
}
