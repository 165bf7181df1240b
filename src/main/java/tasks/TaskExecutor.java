package tasks;

/**
 * Where a task is posted to run.
 */
public interface TaskExecutor {
}
