package common;

import java.util.concurrent.Executor;

import provider.Provider;
import tasks.TaskExecutor;

/**
 * A provider that is also a task executor: get() gives what its source gives, post(task) runs the
 * task on its executor.
 */
public final class CompositeProvider implements Provider, TaskExecutor {
    private final Provider source;
    private final Executor executor;

    public CompositeProvider(Provider source, Executor executor) {
        this.source = source;
        this.executor = executor;
    }

    @Override
    public Object get() {
        return source.get();
    }

    public void post(Runnable task) {
        executor.execute(task);
    }
}
