package synchronization;

/**
 * Guards work on the event store that must not interleave.
 */
public interface SynchronizationGuard {
}
