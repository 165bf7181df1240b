package listeners;

// Receives the exception of a task that failed.
public interface EventHandler {
    void onFailure(Exception e);
}
