// Stand-in for Play services' preconditions (the real library is not served): state checks.
package g1;

public final class t_2 {
    public static void g(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
