package app.menu;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.page.PageTracker;

/** The screens' base: the page tracker they share, and the key listener they fall back on. */
public class BaseFragment extends Fragment implements View.OnKeyListener {
    /**
     * Static, so every screen shares one tracker and one current page.
     */
    public static final PageTracker pageTracker = new PageTracker();

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // False leaves the key to the default handling.
        return false;
    }
}
