package workscheduler;

/**
 * Schedules the work that sends stored events.
 */
public interface WorkScheduler {
}
