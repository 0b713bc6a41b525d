package do_.a.a.callback;

import com.fenvenex.shadow.base.PriorityTask;

/**
 * Receives the tasks handed to the host.
 */
public interface ResultCallback {
    void onResult(PriorityTask task);
}
