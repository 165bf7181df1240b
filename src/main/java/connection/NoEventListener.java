package connection;

/**
 * The event listener used when nobody listens for events.
 */
public final class NoEventListener {
    public static final NoEventListener INSTANCE = new NoEventListener();

    private NoEventListener() {
    }
}
