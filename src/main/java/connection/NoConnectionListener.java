package connection;

/**
 * The connection listener used when nobody listens for connection changes.
 */
public final class NoConnectionListener {
    public static final NoConnectionListener INSTANCE = new NoConnectionListener();

    private NoConnectionListener() {
    }
}
