// Stand-in for RxJava 1's Scheduler (shortened name): runs work on its executor.
package rx;

import java.util.concurrent.Executor;

public class g {
    private final Executor executor;

    public g(Executor executor) {
        this.executor = executor;
    }

    void run(Runnable work) {
        executor.execute(work);
    }
}
