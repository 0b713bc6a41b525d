package sdk.common.core.task;

import com.fenvenex.shadow.base.PriorityTask;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import do_.a.a.callback.ResultCallback;

/**
 * Runs handed tasks on a small pool, higher priority first, in arrival order within a priority.
 */
public class TaskDispatcher implements ResultCallback {
    private final AtomicLong sequence = new AtomicLong();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());

    public TaskDispatcher() {
        executor.allowCoreThreadTimeOut(true);
    }

    @Override
    public void onResult(PriorityTask task) {
        executor.execute(new Entry(task, sequence.incrementAndGet()));
    }

    private static class Entry implements Runnable, Comparable<Entry> {
        final PriorityTask task;
        final long seq;

        Entry(PriorityTask task, long seq) {
            this.task = task;
            this.seq = seq;
        }

        @Override
        public void run() {
            task.run();
        }

        @Override
        public int compareTo(Entry o) {
            int byPriority = task.getPriority().ordinal() - o.task.getPriority().ordinal();
            return byPriority != 0 ? byPriority : Long.compare(seq, o.seq);
        }
    }
}
