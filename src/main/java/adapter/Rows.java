package adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/** The menus' rows: a single-line TextView, the recycled one where there is one. */
public class Rows {
    public static TextView row(Context context, View convertView) {
        // A recycled TextView is returned as it is, with its text, colour, padding and background,
        // so callers reset whatever they change.
        if (convertView instanceof TextView) {
            return (TextView) convertView;
        }
        TextView row = new TextView(context);
        row.setSingleLine(true);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // Default padding; EpgAdapter sets its own left padding over it.
        row.setPadding(24, 12, 24, 12);
        return row;
    }
}
