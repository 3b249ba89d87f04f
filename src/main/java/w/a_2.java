package w;

import android.content.Context;

/** Outlined colour lookup. */
public class a_2 {
    public static int a(Context context, int id) {
        return context.getResources().getColor(id, context.getTheme());
    }
}
