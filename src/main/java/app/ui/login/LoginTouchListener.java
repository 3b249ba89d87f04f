/*
 * Turns the release of a touch into LoginFragment.onClick on the touched view.
 */
package app.ui.login;

import android.view.MotionEvent;
import android.view.View;

/** A touch's ACTION_UP clicks the view. */
public class LoginTouchListener implements View.OnTouchListener {
    private final LoginFragment fragment;

    public LoginTouchListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            fragment.onClick(v);
        }
        // Returning true consumes every touch event, so the view's own click handling never runs.
        return true;
    }
}
