package connection;

/**
 * The connection listener used when nobody listens for connection changes.
 */
public enum NoConnectionListener {
    INSTANCE
}
