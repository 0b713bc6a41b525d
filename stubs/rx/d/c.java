// Stand-in for RxJava 1's Schedulers under the shortened names the ijk loader calls: e() is the
// real Schedulers.io() of RxJava 1.3.8.
package rx.d;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class c {

    public static Scheduler e() {
        return Schedulers.io();
    }
}
