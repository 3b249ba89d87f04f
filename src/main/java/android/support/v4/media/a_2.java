package android.support.v4.media;

/** Outlined string building: appends the three parts. */
public class a_2 {
    public static StringBuilder k(String s, StringBuilder builder, int value, String s2) {
        return builder.append(s).append(value).append(s2);
    }
}
