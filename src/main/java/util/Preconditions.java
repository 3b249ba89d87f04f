package util;

/** Checks of a program's own state. */
public final class Preconditions {
    private Preconditions() {
    }

    /** Throws IllegalStateException naming the message and value when the condition is false. */
    public static void check(boolean condition, String message, long value) {
        if (!condition) {
            // The value is appended to the message, for example check(n >= 0, "count", -2) throws
            // "count: -2".
            throw new IllegalStateException(message + ": " + value);
        }
    }
}
