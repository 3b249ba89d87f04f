/*
 * Shows the service and account details after login, read from AuthStore.authInfo. onCreateView
 * finds the views and may hide the service-period panel. onResume sets active and fills the views
 * through refreshUserInfo. The logout button calls Spark.logout on the host activity. Left and
 * Back return focus to the activity's user tab.
 */
package app.ui.login;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.auth.AuthStore;
import app.config.AppPreferences;
import app.menu.BaseFragment;
import app.page.PageId;
import app.util.StringCrypt;

import com.tencent.mars.xlog.Log;
import com.vortex.bin.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.bitspark.android.AppConstants;
import org.bitspark.android.Spark;
import org.bitspark.android.Settings;

/**
 * 用户登录成功后显示用户及服务信息页面
 *
 */
public class LoginSuccessFragment extends BaseFragment implements View.OnKeyListener, View.OnClickListener {
    public Button logoutButton;
    public TextView serviceNameText;
    public TextView resellerText;
    public TextView usernameText;
    public TextView userStatusText;
    public TextView expireTimeText;
    public TextView expireNoticeText;
    public TextView phoneText;
    public TextView websiteText;


    /**界面是否已可刷新**/
    public boolean active = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Records the LOGIN_SUCCESS page view each time the fragment is attached.
        pageTracker.track(PageId.LOGIN_SUCCESS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View loginSUccessView = inflater.inflate(R.layout.userviewpager_loginsuccess, null);

        logoutButton = loginSUccessView.findViewById(R.id.logout);
        logoutButton.setOnClickListener(this);
        logoutButton.setOnKeyListener(this);
        serviceNameText = loginSUccessView.findViewById(R.id.service_name);
        resellerText = loginSUccessView.findViewById(R.id.reseller);
        usernameText = loginSUccessView.findViewById(R.id.username);
        userStatusText = loginSUccessView.findViewById(R.id.user_status);
        expireTimeText = loginSUccessView.findViewById(R.id.expire_time);
        expireNoticeText = loginSUccessView.findViewById(R.id.expire_notice);
        phoneText = loginSUccessView.findViewById(R.id.phone);
        websiteText = loginSUccessView.findViewById(R.id.website);

        RelativeLayout rl = loginSUccessView.findViewById(R.id.servie_period_panel);
        // When Settings.showServicePeriod is false, the whole service-period panel is hidden.
        if (!Settings.showServicePeriod) {
            rl.setVisibility(View.GONE);
        }

        return loginSUccessView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // active must be set before refreshUserInfo, which returns early while it is false.
        active = true;
        Log.i(StringCrypt.decrypt(""), StringCrypt.decrypt(""));
        refreshUserInfo();
    }

    /**
     * The null check allows calls before onCreateView. The visibility only changes when it differs
     * from the request, and hiding uses GONE, so the button takes no space.
     */
    public void setLogoutVisible(boolean isVisible) {
        if ((logoutButton != null) &&(logoutButton.getVisibility() != View.VISIBLE) &&
                isVisible) {
            logoutButton.setVisibility(View.VISIBLE);
            return;
        }
        if ((logoutButton != null) &&(logoutButton.getVisibility() == View.VISIBLE) &&
                !isVisible) {
            logoutButton.setVisibility(View.GONE);
        }
    }

    /**
     * 填充用户及服务信息
     */
    public void refreshUserInfo() {
        Log.i(StringCrypt.decrypt(""), StringCrypt.decrypt(""));

        // Calls made before the first onResume leave the views untouched.
        if (!active) {
            Log.i(StringCrypt.decrypt(""), StringCrypt.decrypt(""));
            return;
        }
        // With no auth info or no service, it returns silently and the views keep whatever they
        // showed before.
        if (AuthStore.authInfo == null || AuthStore.authInfo.service == null) {
            return;
        }
        //填充服务名
        serviceNameText.setText(AuthStore.authInfo.service.name);

        //填充经销商
        resellerText.setText(AuthStore.authInfo.service.reseller);

        // The colour is reset on each refresh because a disabled status turns it red below.
        // Without the reset, red would remain after the status changes.
        userStatusText.setTextColor(ContextCompat.getColor(getContext(), R.color.user_center_txt_color));

        if (AuthStore.authInfo.user != null) {
            //填充用户名
            if (AuthStore.authInfo.user.user_name != null) {
                // Login type 2 shows a fixed decrypted text instead of the account name. Other
                // types show the name with the suffix stripped.
                if (AppPreferences.getInt(AppConstants.KEY_LOGIN_TYPE, 0) == 2) {
                    usernameText.setText(StringCrypt.decrypt(""));
                }
                else {
                    usernameText.setText(AuthStore.authInfo.user.user_name
                            .replace(Settings.usernameSuffix, ""));
                }
            }
            //填充用户状态
            usernameText.setSelected(true);
            String userStatusStr = getResources().getString(R.string.user_status_enabled);
            // -1 shows registered, 0 shows disabled in red, and any other value keeps the enabled
            // text.
            switch (AuthStore.authInfo.user.user_status) {
                case -1:
                    userStatusStr = getResources().getString(R.string.user_status_registered);
                    break;
                case 0:
                    userStatusStr = getResources().getString(R.string.user_status_disabled);
                    userStatusText.setTextColor(Color.RED);
                    break;
                default:
                    break;
            }
            userStatusText.setText(userStatusStr);
            if (AuthStore.authInfo.user.EndTime > 0) {
                //填充服务期限,并格式化显示服务时间
                SimpleDateFormat sdf = new SimpleDateFormat(StringCrypt.decrypt(""), Locale.getDefault());

                expireTimeText.setText(sdf.format(AuthStore.authInfo.user.EndTime));
                // Remaining hours are EndTime minus the server-adjusted current time in
                // milliseconds, divided by 3,600,000 with truncation. For example, 50 hours left
                // gives days 2 and remHours 2, so the days message shows 2. 20 hours left gives
                // days 0, so the hours message shows 20. A past EndTime makes both negative, and
                // they are clamped to 0.
                long hours = (AuthStore.authInfo.user.EndTime - (System.currentTimeMillis() + AppPreferences.serverTimeOffset)) / 3600 / 1000;
                int days = (int) (hours / 24);
                int remHours = (int) (hours % 24);
                if (days < 0) {
                    days = 0;
                }
                if (remHours < 0) {
                    remHours = 0;
                }
                if (days == 0) {
                    expireNoticeText.setText(String.format(getString(R.string.service_expire_info_hours), remHours));
                } else {
                    expireNoticeText.setText(String.format(getString(R.string.service_expire_info), days));
                }
            } else {
                // An EndTime of 0 or less is shown as no limit, and the expiry notice is left
                // unchanged.
                String serviceStartTime = getResources().getString(R.string.nolimit);
                expireTimeText.setText(serviceStartTime);
            }
        }
        // Service type 1 replaces any expiry notice set above. This runs even when the user record
        // is null.
        if (AuthStore.authInfo.service.type == 1) {
            expireNoticeText.setText(getResources().getString(R.string.demo_service));
        }
        //填充电话
        phoneText.setText(AuthStore.authInfo.service.telephone);

        //填充网址
        websiteText.setText(AuthStore.authInfo.service.website);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();

        // Compared with R.id.logout directly, so it works before or after logoutButton is
        // assigned.
        if (vid == R.id.logout) {
            //用户退出登录
            ((Spark) getActivity()).logout();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int vid = v.getId();
        if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Up or Down on the logout button keeps focus there.
                    if (vid == R.id.logout) {
                        logoutButton.requestFocus();
                        logoutButton.setSelected(true);
                        return true;
                    }
                    break;
                // Left and Back both send focus to the host's user tab and consume the key. The
                // cast assumes the host is Spark.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_BACK:
                    Spark parentActivity = (Spark) getActivity();
                    parentActivity.userTabButton.requestFocus();
                    parentActivity.userTabButton.setChecked(true);
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Right is consumed so focus can't leave the logout button in that direction.
                    return true;
                default:
                    break;
            }
        }
        // Repeats, key-ups and unmatched keys go to BaseFragment.onKey.
        return super.onKey(v, keyCode, event);
    }
}
