package listeners;

// Receives the result of a task that succeeded.
public interface PlayerBackend {
    void onSuccess(Object result);
}
