package backends;

/**
 * The backends events can be sent through.
 */
public interface BackendRegistry {
}
