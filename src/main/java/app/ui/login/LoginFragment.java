/*
 * Builds the login page. It starts with a logo and two buttons, one for device login and one for
 * username login, and can switch to a username/password form. Device login sends message 9 to
 * Spark.handler. A form submit validates the input, appends Settings.usernameSuffix when needed,
 * saves the login type, username and password in AppPreferences, and sends message 13. The switch
 * to the form happens in refreshVisibility only after onResume has set active. onKey handles D-pad
 * and back keys so focus can return to the activity's user tab. verifyPackageAndLabel compares the
 * running app's package name and label with the expected values.
 */
package app.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.config.AppPreferences;
import app.menu.AppInfoHelper;
import app.menu.BaseFragment;
import app.util.StringCrypt;

import com.tencent.mars.xlog.Log;
import com.vortex.bin.R;

import org.bitspark.android.AppConstants;
import org.bitspark.android.AppIdentity;
import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.Settings;

/**
 * 用户登录页面
 *
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener, View.OnKeyListener {
    public static final String TAG = StringCrypt.decrypt("");

    /**
     * 设备登陆按钮圖標
     */
    public ImageView iconView;
    public Button deviceLoginButton;
    public Button usernameLoginButton;

    //用户名密码登录信息显示区
    public RelativeLayout usernameLoginLayout;

    //用戶名输入区
    public EditText usernameInput;
    //密码输入区
    public EditText passwordInput;
    //提交登录请求按钮
    public Button submitButton;
    //用户输入的用户名
    public String username;
    //用户输入的密码
    public String password;
    //显示登录信息
    public TextView errorText;

    /**
     * 初始化登录界面控件并读取已保存的用户名
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout_* attributes on the layout's top element are not applied
        // against a parent.
        View loginView = inflater.inflate(R.layout.userviewpager_login, null);

        //需要用到的被管理控件初始化
        iconView = loginView.findViewById(R.id.userlogin_icon);
        deviceLoginButton = loginView.findViewById(R.id.deviceId_login_btn);
        usernameLoginButton = loginView.findViewById(R.id.username_login_btn);
        usernameLoginLayout = loginView.findViewById(R.id.username_login_layout);
        RelativeLayout usernameLoginForm = loginView.findViewById(R.id.username_login_form);
        usernameInput = loginView.findViewById(R.id.et_username);
        // Focusable-in-touch-mode lets the requestFocusFromTouch and requestFocus calls in
        // refreshVisibility give this field focus while the device is in touch mode.
        usernameInput.setFocusableInTouchMode(true);
        passwordInput = loginView.findViewById(R.id.old_password);
        submitButton = loginView.findViewById(R.id.username_login_submit_btn);
        // This must run after submitButton is looked up, because it writes to that button. Calling
        // it earlier would throw a NullPointerException.
        verifyPackageAndLabel(this);
        errorText = loginView.findViewById(R.id.login_error);
        // The error line stays hidden until showLoginError or a failed empty-field check in
        // onClick shows it.
        errorText.setVisibility(View.INVISIBLE);

        //登录按钮
        deviceLoginButton.setOnClickListener(this);
        usernameLoginButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        //登录按钮监听
        deviceLoginButton.setOnKeyListener(this);
        usernameLoginButton.setOnKeyListener(this);
        submitButton.setOnKeyListener(this);

        //用户输入区监听
        usernameInput.setOnKeyListener(this);
        passwordInput.setOnKeyListener(this);
        //用户名登录按钮触摸监听
        usernameLoginButton.setOnTouchListener(new LoginTouchListener(this));

        // Prefills the saved username with the suffix removed. For login type 2 it keeps only the
        // first 6 characters. For example, a saved "abcdefgh" plus the suffix shows as "abcdef".
        // For type 1, which onClick saves, the whole name is kept.
        String tmp1 = AppPreferences.getString(AppConstants.KEY_USERNAME, "").replace(Settings.usernameSuffix, "");
        if (AppPreferences.getInt(AppConstants.KEY_LOGIN_TYPE, 0) == 2 &&
                tmp1.length() > 6) {
            tmp1 = tmp1.substring(0, 6);
        }
        usernameInput.setText(tmp1);

        //EditText相关处理
        usernameInput.setSelection(usernameInput.getText().length());

        // active is only set in onResume, so on the first view creation this returns early and the
        // buttons stay visible. active is never reset, so if the view is rebuilt after an earlier
        // resume, the form is shown at once.
        refreshVisibility();
        return loginView;
    }

    /**
     * 构造方法
     */
    public LoginFragment() {
    }

    /**
     * 界面是否已可刷新
     */
    public boolean active = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Log.i(TAG, StringCrypt.decrypt(""));
        super.onPause();
        // Runs after super.onPause. Once active is true, pausing switches the page to the form.
        refreshVisibility();
    }

    @Override
    public void onResume() {
        Log.i(TAG, StringCrypt.decrypt(""));
        super.onResume();

        // onResume does not call refreshVisibility itself. The form appears on the next call, from
        // onPause or from the username-login button.
        active = true;
    }

    /**
     * Static, so it takes the fragment as a parameter. It records the real package name and label
     * in AppIdentity.np and AppIdentity.ap. A package mismatch sets error text on the submit
     * button, disables it and ends the process with System.exit(0). A label mismatch only disables
     * the button and the app keeps running.
     */
    public static void verifyPackageAndLabel(final LoginFragment _this) {
        final String unverifiedAppPackage = AppInfoHelper.expectedPackageName();

        AppIdentity.np = SpkApplication.instance.getApplicationContext().getPackageName();
        AppIdentity.ap =
                SpkApplication.instance.getApplicationContext().getApplicationInfo().loadLabel(
                        SpkApplication.instance.getApplicationContext().getPackageManager()).toString();
        if (!unverifiedAppPackage.equals(AppIdentity.np)) {
            _this.submitButton.setText(getPackageErrorText());
            _this.submitButton.setEnabled(false);
            System.exit(0);
        }
        if (!AppInfoHelper.expectedAppLabel().equals(AppIdentity.ap)) {
            _this.submitButton.setText(getPackageErrorText());
            _this.submitButton.setEnabled(false);
        }
    }

    /***
     * 需要显示登录界面时，显示登录界面并隐藏发起设备登录和用户名登录按钮区
     */
    public void refreshVisibility() {
        // Before the first onResume, nothing is changed and the start buttons stay visible.
        if (!active) {
            Log.i(TAG, StringCrypt.decrypt(""));
            return;
        }

        //隐藏logo显示
        iconView.setVisibility(View.GONE);
        //隐藏发起设备登录按钮
        deviceLoginButton.setVisibility(View.GONE);
        //隐藏發起用戶名登錄按鈕
        usernameLoginButton.setVisibility(View.GONE);
        //显示登陆界面
        usernameLoginLayout.setVisibility(View.VISIBLE);

        Log.i(TAG, StringCrypt.decrypt(""));
        // requestFocusFromTouch leaves touch mode before asking for focus; the plain requestFocus
        // follows it.
        usernameInput.requestFocusFromTouch();
        usernameInput.requestFocus();
    }

    /**
     * 输入错误信息提示
     */
    public void showLoginError() {
        // Maps the stored status to a message. -12 gives disabled/expired, -11 no such account,
        // -10 wrong password, -1 server error and -2 no input. Any other code keeps the decrypted
        // default text. For example, status -10 shows password_err. Afterwards the submit button
        // is restored so the user can try again.
        int loginStatus = AppPreferences.getInt(AppConstants.KEY_LOGIN_STATUS, -65535);
        String message = StringCrypt.decrypt("");

        switch (loginStatus) {
            case -12:
                message = getString(R.string.disabled_or_expired_err);
                break;
            case -11:
                message = getString(R.string.no_such_accout_err);
                break;
            case -10:
                message = getString(R.string.password_err);
                break;
            case -1:
                message = getString(R.string.server_err);
                break;
            case -2:
                message = getString(R.string.no_input_data_err);
                break;
            default:
                break;
        }
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);

        //恢復登陸按鈕狀態
        resetSubmitButton(this);
    }


    /**
     * 重置登录按钮为初始状态
     */
    public static void resetSubmitButton(final LoginFragment _this) {
        //恢復登陸按鈕狀態
        _this.submitButton.setText(getSubmitLabel());
        // Re-enabling undoes the disable that onClick applies while a login request is pending.
        _this.submitButton.setEnabled(true);
    }

    /**
     * 按钮单击事件响应方法
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        int vid = v.getId();

        // Device login only posts message 9. What it triggers is decided by Spark.handler.
        if (vid == deviceLoginButton.getId()) {
            //发起设备登录
            Spark.handler.sendEmptyMessage(9);
        } else if (vid == submitButton.getId()) {
            // This first check uses the raw text length, whitespace included. "ab" gets the
            // too-short toast, and "   " gets the inline empty-field error. "     x" (length 6)
            // passes here and is caught after trimming by the length check below.
            if (3 >= usernameInput.getText()
                    .length()) {
                if (usernameInput.getText()
                        .toString()
                        .trim()
                        .equals("")) {
                    resetSubmitButton(this);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(getEmptyFieldError());
                    return;
                }
                resetSubmitButton(this);
                Spark.showToastText(String.format(getString(R.string.username_too_short), 4), Toast.LENGTH_SHORT);
                return;
            }
            if (3 >= passwordInput.getText()
                    .length()) {
                if (passwordInput.getText()
                        .toString()
                        .trim()
                        .equals("")) {
                    resetSubmitButton(this);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(getEmptyFieldError());
                    return;
                }
                resetSubmitButton(this);
                Spark.showToastText(String.format(getString(R.string.password_too_short), 4), Toast.LENGTH_SHORT);
                return;
            }
            // Locks the button while the request is pending. Every validation failure below, and
            // showLoginError, unlock it again through resetSubmitButton.
            submitButton.setText(getLoggingInLabel());
            submitButton.setEnabled(false);
            errorText.setVisibility(View.INVISIBLE);

            // The later checks run on these trimmed copies, so blank or short values that passed
            // the raw-length checks are still rejected.
            username = usernameInput.getText()
                    .toString()
                    .trim();
            password = passwordInput.getText()
                    .toString()
                    .trim();
            if (TextUtils.isEmpty(username)) {
                Spark.showToast(R.string.username_cannot_blank);
                resetSubmitButton(this);
                return;
            }
            if (4 > username.length()) {
                Spark.showToastText(String.format(getString(R.string.username_too_short), 4), Toast.LENGTH_SHORT);
                resetSubmitButton(this);
                return;
            }
            if (TextUtils.isEmpty(password)) {
                Spark.showToast(R.string.password_cannot_blank);
                resetSubmitButton(this);
                return;
            }
            if (4 > password.length()) {
                Spark.showToastText(String.format(getString(R.string.password_too_short), 4), Toast.LENGTH_SHORT);
                resetSubmitButton(this);
                return;
            }
            //自动区域拼接
            if (username.indexOf(StringCrypt.decrypt("")) == -1) {
                // Appends the suffix only when the username lacks the decrypted marker. The stored
                // name then carries the suffix, which onCreateView and LoginSuccessFragment strip
                // again for display.
                username = username + Settings.usernameSuffix;
            }

            Log.i(TAG, StringCrypt.decrypt("") + username + StringCrypt.decrypt(""));
            //存储登录信息
            AppPreferences.putInt(AppConstants.KEY_LOGIN_TYPE, 1);
            // The login type, username and password are written before message 13 is sent, so they
            // are already in AppPreferences when it is dispatched.
            AppPreferences.putString(AppConstants.KEY_USERNAME, username);
            AppPreferences.putString(AppConstants.KEY_PASSWORD, password);
            //发起用户登录
            Spark.handler.sendEmptyMessage(13);
        } else if (vid == usernameLoginButton.getId()) {
            //显示输入用户名的页面
            usernameLoginLayout.setVisibility(View.VISIBLE);
            // Makes the form visible. The logo and start buttons are hidden only when
            // refreshVisibility finds active set.
            refreshVisibility();
        }
    }

    /**
     * 键盘任意键被按下的回車菜单相应方法
     *
     * @param v        view
     * @param keyCode  键盘输入值
     * @param keyEvent 按键事件
     * @return 是否响应完成
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
        // Only the first ACTION_DOWN of a key press is handled here. Repeats, key-ups and
        // unmatched keys go to BaseFragment.onKey.
        int vid = v.getId();
        if (keyEvent.getRepeatCount() == 0 && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {

                // Back closes the form, restores the logo and both start buttons, and puts focus
                // on the username-login button. With the form already hidden, Back falls through
                // to the base handler.
                case KeyEvent.KEYCODE_BACK://返回键：隐藏用户名登录区
                    if (usernameLoginLayout.getVisibility() == View.VISIBLE) {
                        usernameLoginLayout.setVisibility(View.GONE);
                        iconView.setVisibility(View.VISIBLE);
                        deviceLoginButton.setVisibility(View.VISIBLE);
                        usernameLoginButton.setVisibility(View.VISIBLE);
                        usernameLoginButton.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up on the device-login button keeps focus there and marks it selected. This
                    // stops focus from moving off the button.
                    if (vid == deviceLoginButton.getId() && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        deviceLoginButton.requestFocus();
                        deviceLoginButton.setSelected(true);
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // Left inside a field with text and the caret past the start returns
                        // false, so the EditText moves the caret. For example, caret 3 in "abcd"
                        // moves the caret, while caret 0 sends focus to the user tab.
                        if ((vid == usernameInput.getId()) &&
                                (usernameInput.getText()
                                        .length() > 0) &&
                                (usernameInput.getSelectionStart() > 0)) {
                            return false;
                        }
                        if (vid == passwordInput.getId() &&
                                passwordInput.getText()
                                        .length() > 0&&
                                passwordInput.getSelectionStart() > 0) {
                            return false;
                        }
                        // The cast assumes the host activity is Spark. Any other host would throw
                        // ClassCastException.
                        Spark spark = (Spark) getActivity();
                        spark.userTabButton.requestFocus();
                        spark.userTabButton.setChecked(true);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Right inside the username field with the caret before the end returns false,
                    // so the caret moves.
                    if (vid == usernameInput.getId() &&
                            usernameInput.getText()
                                    .length() > 0&&
                            usernameInput.getSelectionStart() < usernameInput.getText()
                            .length()) {
                        return false;
                    }
                    // For the password field, this returns false while the caret is before the end
                    // of the text. It returns true, consuming Right, at the end of the text and on
                    // every other view. For example, caret 2 in "abcd" moves the caret, but caret
                    // 4 keeps focus in place.
                    return vid != passwordInput.getId() ||
                            passwordInput.getText()
                                    .length() <= 0
                            || passwordInput.getSelectionStart() >= passwordInput.getText()
                            .length();
                default:
                    break;
            }
        }
        return super.onKey(v, keyCode, keyEvent);
    }

    /**
     * Each of these getters calls StringCrypt.decrypt again on every use.
     */
    public static String getPackageErrorText() {
        return StringCrypt.decrypt("");
    }

    public static String getEmptyFieldError() {
        return StringCrypt.decrypt("");
    }

    public static String getSubmitLabel() {
        return StringCrypt.decrypt("");
    }

    public static String getLoggingInLabel() {
        return StringCrypt.decrypt("");
    }
}
