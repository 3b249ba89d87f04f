/*
 * Holds a builder that turns a context and a listener into an AlertDialog with OK and Cancel.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.vortex.bin.R;

public class DialogUtil {
    /** Asks whether to open restricted content: OK runs positiveListener, Cancel closes. */
    public static class DialogBuilder {
        public DialogInterface.OnClickListener positiveListener;
        private final Context context;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * positiveListener is read here, so it has to be set before create; a later change does
         * not reach a dialog already built. A null negative listener lets Cancel simply dismiss.
         */
        public AlertDialog create() {
            return new AlertDialog.Builder(context)
                    .setMessage(R.string.restricted_ask)
                    .setPositiveButton(android.R.string.ok, positiveListener)
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
    }
}
