package results;

/**
 * Turns a value into the result that is passed on.
 */
public interface ResultSink {
    Object apply(Object value);
}
