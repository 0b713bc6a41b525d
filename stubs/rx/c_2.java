// Stand-in for RxJava 1's Observable under the shortened names the ijk loader calls, handing on to
// the real rx.Observable of RxJava 1.3.8: a(onSubscribe) creates, d(scheduler) is subscribeOn,
// a(scheduler) is observeOn, b(subscriber) subscribes.
package rx;

public class c_2<T> {

    public interface a<T> {
        void call(i<? super T> subscriber);
    }

    private final Observable<T> observable;

    private c_2(Observable<T> observable) {
        this.observable = observable;
    }

    public static <T> c_2<T> a(final a<T> source) {
        return new c_2<>(Observable.unsafeCreate(new Observable.OnSubscribe<T>() {
            @Override
            public void call(final Subscriber<? super T> subscriber) {
                source.call(new i<T>() {
                    @Override
                    public void onNext(T value) {
                        subscriber.onNext(value);
                    }

                    @Override
                    public void onCompleted() {
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(e);
                    }
                });
            }
        }));
    }

    public c_2<T> d(Scheduler scheduler) {
        return new c_2<>(observable.subscribeOn(scheduler));
    }

    public c_2<T> a(Scheduler scheduler) {
        return new c_2<>(observable.observeOn(scheduler));
    }

    public void b(i<? super T> subscriber) {
        observable.subscribe(subscriber);
    }
}
