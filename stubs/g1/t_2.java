// Stand-in for Play services' preconditions (the real library is not served): state checks.
package g1;

public final class t_2 {
    private t_2() {
    }

    /** Throws IllegalStateException with message unless expression holds. */
    public static void g(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
