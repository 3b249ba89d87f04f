/*
 * Builds its 36 key buttons once in the constructor and routes them through one KeyHandler, which
 * edits the EditText and calls the listener. setEditText and setOnKeyClickListener must both be
 * called before the first click or key press, since KeyHandler uses them without a null check.
 */
package org.bitspark.android.keyboard.custom;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;

/**
 * The search screen's on-screen keyboard: keys A-Z and 0-9 in rows of six. A key's click types
 * its letter into the EditText at the cursor; DPAD keys pressed on the first column's keys are
 * handed to the listener, so LEFT can leave the keyboard.
 */
public class MyKeyBoardView extends GridLayout {
    private static final String KEYS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * 36 keys in 6 columns give 6 full rows.
     */
    private static final int COLUMNS = 6;

    private EditText editText;
    private OnKeyClickListener listener;

    public MyKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(COLUMNS);
        KeyHandler keyHandler = new KeyHandler();
        for (int i = 0; i < KEYS.length(); i++) {
            Button key = new Button(context);
            key.setText(String.valueOf(KEYS.charAt(i)));
            key.setFocusable(true);
            key.setOnClickListener(keyHandler);
            // Only the first column, A, G, M, S, Y and 4, gets the key listener, so DPAD keys on
            // any other key never reach the listener.
            if (i % COLUMNS == 0) {
                key.setOnKeyListener(keyHandler);
            }
            addView(key);
        }
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setOnKeyClickListener(OnKeyClickListener listener) {
        this.listener = listener;
    }

    public interface OnKeyClickListener extends View.OnKeyListener {
        void onKeyClick(String key);
    }

    private final class KeyHandler implements View.OnClickListener, View.OnKeyListener {
        @Override
        public void onClick(View v) {
            String key = ((Button) v).getText().toString();
            Editable text = editText.getText();
            // min and max order the selection whichever way it was made; a start of -1 means no
            // cursor, and the key then goes at the end.
            int start = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
            int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
            if (start < 0) {
                start = end = text.length();
            }
            // The key replaces the selection and the cursor lands after it: text AB with the
            // cursor at 1 and key C gives ACB with the cursor at 2.
            text.replace(start, end, key);
            editText.setSelection(start + key.length());
            listener.onKeyClick(key);
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean dpad = keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                    || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                    || keyCode == KeyEvent.KEYCODE_DPAD_CENTER;
            // Only DPAD keys go to the listener, with the keyboard rather than the button as the
            // view; other keys, and a false answer, fall through to default handling. Down and up
            // events both pass.
            return dpad && listener.onKey(MyKeyBoardView.this, keyCode, event);
        }
    }
}
