/*
 * Bundles the executor, backend registry, work scheduler, event store and synchronization guard
 * that scheduling works with into one object whose public final fields are read directly; it holds
 * no logic of its own.
 */
package scheduler;

import java.util.concurrent.Executor;

import backends.BackendRegistry;
import eventstore.EventStore;
import synchronization.SynchronizationGuard;
import workscheduler.WorkScheduler;

/**
 * The scheduler and the parts it schedules with.
 */
public final class DefaultScheduler {
    public final Executor executor;
    public final BackendRegistry backendRegistry;
    public final WorkScheduler workScheduler;
    public final EventStore eventStore;
    public final SynchronizationGuard guard;

    /**
     * Stores each argument as given, with no null checks.
     */
    public DefaultScheduler(
            Executor executor,
            BackendRegistry backendRegistry,
            WorkScheduler workScheduler,
            EventStore eventStore,
            SynchronizationGuard guard) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.guard = guard;
    }
}
