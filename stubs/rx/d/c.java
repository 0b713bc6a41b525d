// Stand-in for RxJava 1's Schedulers under the shortened names the ijk loader calls: e() is io.
package rx.d;

import rx.g;

import java.util.concurrent.Executors;

public class c {
    private static final g IO = new g(Executors.newCachedThreadPool());

    public static g e() {
        return IO;
    }
}
