// Stand-in for RxJava 1's Subscriber under the shortened name the ijk loader calls (rx.i): the
// real rx.Subscriber of RxJava 1.3.8.
package rx;

public abstract class i<T> extends Subscriber<T> {
}
