// Stand-in for RxJava 1's Subscriber under the shortened name the ijk loader calls (rx.i).
package rx;

public abstract class i<T> {
    public abstract void onNext(T value);

    public abstract void onCompleted();

    public abstract void onError(Throwable e);
}
