// Stand-in for the character tests of the Kotlin stdlib's ISO-8601 instant parser (kotlin.time.InstantKt; the stdlib 2.0.x has no such class).
package kotlin.time;

/**
 * Each test accepts the characters one place of an ISO-8601 instant such as
 * 2024-01-31T12:30:00+01:00 or 2024-01-31t12:30:00z may hold.
 */
public final class InstantKt {
    private InstantKt() {
    }

    /** The separator between year, month and day: '-'. */
    public static boolean a(char c) {
        return c == '-';
    }

    /** The separator between date and time: 'T' or 't'. */
    public static boolean b(char c) {
        return c == 'T' || c == 't';
    }

    /** The separator between hours, minutes and seconds: ':'. */
    public static boolean c(char c) {
        return c == ':';
    }

    /** The sign of a UTC offset: '+' or '-'. */
    public static boolean d(char c) {
        return c == '+' || c == '-';
    }

    /** A digit of a field: ASCII '0' to '9' only. */
    public static boolean e(char c) {
        return c >= '0' && c <= '9';
    }

    /** The UTC designator: 'Z' or 'z'. */
    public static boolean f(char c) {
        return c == 'Z' || c == 'z';
    }
}
