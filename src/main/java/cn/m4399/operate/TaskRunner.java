/*
 * Runs a BackgroundTask as a Runnable and records any Exception it throws with ErrorLog instead of
 * letting it reach the thread; Errors still propagate.
 */
package cn.m4399.operate;

public final class TaskRunner implements Runnable {
    final BackgroundTask task;

    public TaskRunner(BackgroundTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            this.task.perform();
        } catch (Exception e) {
            ErrorLog.record(e);
        }
    }
}
