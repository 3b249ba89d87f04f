/*
 * make builds a Toast into a new holder without showing it; callers call show on its toast.
 */
package widget;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public Toast toast;

    public static ToastUtil make(Context context, String text, int duration) {
        ToastUtil util = new ToastUtil();
        util.toast = Toast.makeText(context, text, duration);
        return util;
    }
}
