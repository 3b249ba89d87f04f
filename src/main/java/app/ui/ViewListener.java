/*
 * Callbacks for a view being bound and unbound, plus an id.
 */
package app.ui;

import android.view.View;

public interface ViewListener {
    void onBind(View view);

    void onUnbind(View view);

    String getId();
}
