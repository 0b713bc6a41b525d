// Stand-in for RxJava 1's Observable under the shortened names the ijk loader calls: a(onSubscribe)
// creates, d(scheduler) subscribes on it, a(scheduler) observes on it, b(subscriber) subscribes.
// An exception thrown by the source goes to onError.
package rx;

public class c_2<T> {

    public interface a<T> {
        void call(i<? super T> subscriber);
    }

    private final a<T> source;
    private g subscribeOn;
    private g observeOn;

    private c_2(a<T> source) {
        this.source = source;
    }

    public static <T> c_2<T> a(a<T> source) {
        return new c_2<>(source);
    }

    public c_2<T> d(g scheduler) {
        subscribeOn = scheduler;
        return this;
    }

    public c_2<T> a(g scheduler) {
        observeOn = scheduler;
        return this;
    }

    public void b(final i<? super T> subscriber) {
        final i<T> delivering = new i<T>() {
            @Override
            public void onNext(final T value) {
                deliver(new Runnable() {
                    public void run() {
                        subscriber.onNext(value);
                    }
                });
            }

            @Override
            public void onCompleted() {
                deliver(new Runnable() {
                    public void run() {
                        subscriber.onCompleted();
                    }
                });
            }

            @Override
            public void onError(final Throwable e) {
                deliver(new Runnable() {
                    public void run() {
                        subscriber.onError(e);
                    }
                });
            }
        };
        Runnable work = new Runnable() {
            public void run() {
                try {
                    source.call(delivering);
                } catch (Throwable e) {
                    delivering.onError(e);
                }
            }
        };
        if (subscribeOn == null) {
            work.run();
        } else {
            subscribeOn.run(work);
        }
    }

    private void deliver(Runnable r) {
        if (observeOn == null) {
            r.run();
        } else {
            observeOn.run(r);
        }
    }
}
