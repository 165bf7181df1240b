// Stand-in for the character tests of the Kotlin stdlib's ISO-8601 instant parser (kotlin.time.InstantKt; the stdlib 2.0.x has no such class).
package kotlin.time;

// Each test accepts the characters one place of an instant such as 2024-01-31T12:30:00+01:00 may hold.
public final class InstantKt {
    public static boolean a(char c) {
        return c == '-';
    }

    public static boolean b(char c) {
        return c == 'T' || c == 't';
    }

    public static boolean c(char c) {
        return c == ':';
    }

    public static boolean d(char c) {
        return c == '+' || c == '-';
    }

    // ASCII digits only.
    public static boolean e(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean f(char c) {
        return c == 'Z' || c == 'z';
    }
}
