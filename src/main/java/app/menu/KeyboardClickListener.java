/*
 * Connects the on-screen search keyboard to VodFragment. A key click records the search panel as
 * the last key area, and raw key events go to the fragment's onKey.
 */
package app.menu;

import android.view.KeyEvent;
import android.view.View;

import org.bitspark.android.KeyFocus;
import org.bitspark.android.keyboard.custom.MyKeyBoardView;

/** Tells the video-on-demand screen of the search keyboard's keys. */
public class KeyboardClickListener implements MyKeyBoardView.OnKeyClickListener {
    private final VodFragment fragment;

    public KeyboardClickListener(VodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyClick(String key) {
        // Set the same way whichever key was clicked.
        VodFragment.lastKeyDirection = KeyFocus.Area.SEARCH_PANEL;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return fragment.onKey(view, keyCode, event);
    }
}
