package connection;

/**
 * The event listener used when nobody listens for events.
 */
public enum NoEventListener {
    INSTANCE
}
