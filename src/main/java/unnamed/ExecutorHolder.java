package unnamed;

import java.util.concurrent.Executor;

/**
 * The executor that runs each task at once on the calling thread.
 */
public final class ExecutorHolder implements Executor {

    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }
}
