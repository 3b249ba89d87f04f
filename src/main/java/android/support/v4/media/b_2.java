package android.support.v4.media;

/** Outlined string building: appends the string and the int. */
public class b_2 {
    public static String e(String s, StringBuilder builder, int value) {
        return builder.append(s).append(value).toString();
    }
}
