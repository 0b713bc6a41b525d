/*
 * Forwards download state changes to a DownloadProgressListener on the main thread. Each event
 * except pause and stop is wrapped in a low-priority PriorityTask registered with XMSdkManager.
 * When that task runs, it posts the listener call to the main thread and then stores the result in
 * lastInfo. onProgress compares new results against lastInfo to drop repeated updates. onStop
 * notifies no listener; it goes straight to AdDispatchManager to stop the task for that URL.
 */
package com.fenvenex.xm.download;

import com.fenvenex.shadow.base.PriorityTask;
import com.fenvenex.shadow.base.TaskPriority;
import com.fenvenex.xm.listener.DownloadProgressListener;
import com.fenvenex.xm.dispatch.XMSdkManager;

public class DownloadNotifier implements DownloadStateListener {

    private DownloadProgressListener listener;
    /**
     * Result from the last notification task that ran; it is written on the task's thread and read
     * on the caller's thread in onProgress. It stays null until a task has run, so the first
     * progress update is never dropped.
     */
    private AdResult lastInfo;

    public DownloadNotifier(DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart(AdResult result) {
        // Unlike the other events, onStart does not update lastInfo, so the next progress update
        // is compared against whatever was recorded before the start.
        PriorityTask task = new PriorityTask() {
            @Override
            public TaskPriority getPriority() {
                return TaskPriority.LOW;
            }

            @Override
            public void run() {
                XMSdkManager.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onStart();
                        }
                    }
                });
            }

            @Override
            public String getTaskName() {
                return "download-start-notify";
            }
        };
        XMSdkManager.getInstance().registerCallback(task);
    }

    @Override
    public void onError(final AdResult result, final DownloadException exception) {
        PriorityTask task = new PriorityTask() {
            @Override
            public TaskPriority getPriority() {
                return TaskPriority.LOW;
            }

            @Override
            public void run() {
                XMSdkManager.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            String msg = "unknown";
                            if (exception != null) {
                                msg = exception.getMessage();
                            }
                            // Every download failure uses this one fixed code; the message is the
                            // exception's, or "unknown" when no exception was given.
                            listener.onError(0x22b7, msg);
                        }
                    }
                });
                // Set right after posting, not inside the posted Runnable, so lastInfo can change
                // before the listener has actually been called.
                lastInfo = result;
            }

            @Override
            public String getTaskName() {
                return "download-exception-notify";
            }
        };
        XMSdkManager.getInstance().registerCallback(task);
    }

    @Override
    public void onProgress(final AdResult result) {
        // An update is skipped only when both status and progress match the last sent result. For
        // example, a last result of status 4 at 2048 bytes drops a new 4/2048 but passes 4/4096.
        // Because lastInfo changes only when a task runs, several identical updates queued before
        // any task runs are all sent.
        if ((lastInfo != null) && (lastInfo.getStatus() == result.getStatus()) && (lastInfo.getProgress() == result.getProgress())) {
            return;
        }

        PriorityTask task = new PriorityTask() {
            @Override
            public TaskPriority getPriority() {
                return TaskPriority.LOW;
            }

            @Override
            public void run() {
                XMSdkManager.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onProgress(result.getProgress());
                        }
                    }
                });
                lastInfo = result;
            }

            @Override
            public String getTaskName() {
                return "download-progress-notify";
            }
        };
        XMSdkManager.getInstance().registerCallback(task);
    }

    /**
     * Pause produces no listener call and leaves lastInfo unchanged.
     */
    @Override
    public void onPause(AdResult result) {
    }

    @Override
    public void onCancel(final AdResult result) {
        PriorityTask task = new PriorityTask() {
            @Override
            public TaskPriority getPriority() {
                return TaskPriority.LOW;
            }

            @Override
            public void run() {
                XMSdkManager.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });
                lastInfo = result;
            }

            @Override
            public String getTaskName() {
                return "download-cancel-notify";
            }
        };
        XMSdkManager.getInstance().registerCallback(task);
    }

    @Override
    public void onComplete(final AdResult result) {
        PriorityTask task = new PriorityTask() {
            @Override
            public TaskPriority getPriority() {
                return TaskPriority.LOW;
            }

            @Override
            public void run() {
                XMSdkManager.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onComplete(result.getDownloadPath());
                        }
                    }
                });
                lastInfo = result;
            }

            @Override
            public String getTaskName() {
                return "download-progress-notify";
            }
        };
        XMSdkManager.getInstance().registerCallback(task);
    }

    @Override
    public void onStop(AdResult result){
        // Runs synchronously on the caller's thread, unlike the queued events, and stops the
        // dispatch task keyed by the raw URL.
        AdDispatchManager.getInstance().stopTask(result.getRawUrl());
    }

}
