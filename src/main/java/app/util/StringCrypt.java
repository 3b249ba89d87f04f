package app.util;

/** The app's hidden strings: they stay hidden, so both names hand back what they are given. */
public class StringCrypt {
    /**
     * decode only calls decrypt, so both give back the same string.
     */
    public static String decrypt(String s) {
        return s;
    }

    public static String decode(String s) {
        return decrypt(s);
    }
}
