package concurrent;

/**
 * Runs a connection's tasks.
 */
public interface TaskRunner {
}
