package app.menu;

import android.view.View;
import android.widget.EditText;

/**
 * When the live menu's search field gets the focus back with text in it, shows that search's channels again.
 */
public class SearchFocusListener implements View.OnFocusChangeListener {

    private final ChannelMenuFragment fragment;

    public SearchFocusListener(ChannelMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && v instanceof EditText) {
            String text = ((EditText) v).getText().toString();
            // Empty text leaves the list as it is; other text applies the filter again.
            if (!text.isEmpty()) {
                ChannelMenuFragment.filterChannels(fragment, text);
            }
        }
    }
}
