package com.lannonex.assassin.common.async;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 异步执行器
 * 
 *
 */
public class AsyncRunner {

    /**
     * A null callback is ignored. Otherwise this behaves exactly like execute3.
     */
    public static <T> void execute2(final AbstractAsyncCallback<T> callback) {
        if (callback == null) return;
        execute3(callback);
    }

    /**
     * Runs call on the background pool and posts every result hook to the main thread. The runner
     * never calls onFinish itself, so call must end with listener.onFinish or onError, or the task
     * never finishes.
     */
    public static <T> void execute3(final AsyncCallback<T> callback) {
        if (callback == null) return;
        // Set by onFinish, onError or a thrown exception; once set, all later listener calls are
        // dropped.
        final AtomicBoolean finished = new AtomicBoolean();
        final ResultListener2<T> listener = new ResultListener2<T>() {
            @Override
            public void onSuccess(final T o) {
                // onSuccess does not set the flag, so it may be delivered several times before the
                // task finishes.
                if (finished.get()) return;
                ThreadDispatcher.getInstance().post2(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(o);
                    }
                });
            }

            @Override
            public void onFinish(final Object o) {
                if (finished.get()) return;
                finished.set(true);
                ThreadDispatcher.getInstance().post2(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinish(o);
                    }
                });
            }

            @Override
            public void onError(final Exception e, final Object o) {
                if (finished.get()) return;
                finished.set(true);
                ThreadDispatcher.getInstance().post2(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(e, o);
                    }
                });
            }
        };

        // onStart always runs on the main thread. When execute3 is called from another thread,
        // onStart is posted, so it may run after call has already begun.
        if (ThreadDispatcher.getInstance().isMainThread()) {
            callback.onStart();
        } else {
            ThreadDispatcher.getInstance().post2(new Runnable() {
                @Override
                public void run() {
                    callback.onStart();
                }
            });
        }

        ThreadDispatcher.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.call(listener);
                } catch (final Exception e) {
                    e.printStackTrace();
                    if (finished.get()) return;
                    finished.set(true);
                    ThreadDispatcher.getInstance().post2(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e, e);
                        }
                    });
                }
            }
        });
    }

}
