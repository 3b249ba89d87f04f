/*
 * Runs the TV screen: onCreate builds the three tab fragments and one main-thread Handler, and
 * every message sent to it lands in handleMessage. A login message starts a chain of requests,
 * each started from the answer before it: login, then channels, then epg, then vod. The vod answer
 * fills ChannelRepository and tells both menus to load. onKeyDown hides or shows the tabs and the
 * current menu around playback.
 */
package org.bitspark.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;
import com.vortex.bin.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.List;

import adapter.ChannelAdapter;
import app.auth.AuthStore;
import app.config.AppPreferences;
import app.menu.ChannelMenuFragment;
import app.menu.UserPagerFragment;
import app.menu.VodFragment;
import app.ui.login.LoginFragment;
import data.ChannelData;
import data.ChannelRepository;
import data.EpgCache;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.GroupBeanModel;
import widget.ToastUtil;

/** The TV screen: the tabs, the chosen tab's menu and the player under it. */
public class Spark extends FragmentActivity {
    public static final String TAG = "Spark";
    /**
     * handler, mainHandler and playerHandler are one object after onCreate, so a message sent to
     * any of them reaches handleMessage on the main thread; they are null before onCreate runs.
     */
    public static Handler handler;
    public static Handler mainHandler;
    public static Handler playerHandler;
    public static boolean restrictedUnlocked;
    public static boolean checkChannelFocus;
    public static int currentGroupType;
    public static View XY;
    /**
     * Static, so the video-on-demand favourites outlive this activity and are shared with every
     * caller.
     */
    public static VodFavorites favorites = new VodFavorites();

    public RadioButton menuButton;
    public RadioButton vodButton;
    public RadioButton userTabButton;
    public VideoView player;
    public ChannelMenuFragment channelMenu;
    public VodFragment vodFragment;
    public UserPagerFragment userPager;
    private final Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spark);
        player = findViewById(R.id.player);
        XY = findViewById(R.id.XY);
        menuButton = findViewById(R.id.menuButton);
        vodButton = findViewById(R.id.vodButton);
        userTabButton = findViewById(R.id.userTabButton);
        handler = mainHandler = playerHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Spark.this.handleMessage(msg);
            }
        };
        channelMenu = new ChannelMenuFragment();
        vodFragment = new VodFragment();
        userPager = new UserPagerFragment();
        // commitNow adds all three fragments at once, so showTab can hide and show them straight
        // after.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_area, channelMenu)
                .add(R.id.fragment_area, vodFragment)
                .add(R.id.fragment_area, userPager)
                .commitNow();
        ((RadioGroup) findViewById(R.id.tabs)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId);
            }
        });
        // The tab listener is already set, so this check runs showTab and the user tab is the
        // first one shown.
        userTabButton.setChecked(true);
    }

    /** Shows the checked tab's fragment and hides the others. */
    private void showTab(int checkedId) {
        // Any id other than the menu and video-on-demand buttons shows the user pager.
        getSupportFragmentManager().beginTransaction()
                .hide(channelMenu).hide(vodFragment).hide(userPager)
                .show(checkedId == R.id.menuButton ? channelMenu : checkedId == R.id.vodButton ? vodFragment : userPager)
                .commitNow();
    }

    /** BACK that no view takes, while something plays, hides the tabs and the menu; OK, MENU or BACK shows them. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        View tabs = findViewById(R.id.tabs);
        int shown = tabs.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE; // what the key makes of them
        // Hiding needs BACK while the player plays and the user tab is not checked; showing
        // accepts OK, ENTER, MENU or BACK. For example, BACK on visible tabs with nothing playing
        // goes to super and its default handling.
        boolean toggles = shown == View.GONE
                ? keyCode == KeyEvent.KEYCODE_BACK && player.isPlaying() && !userTabButton.isChecked()
                : keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                        || keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK;
        if (!toggles) {
            return super.onKeyDown(keyCode, event);
        }
        tabs.setVisibility(shown);
        // On the menu tab the channel menu follows the tabs; on any other tab the video-on-demand
        // hint does.
        if (menuButton.isChecked()) {
            channelMenu.setMenuVisibility(shown);
            if (shown == View.VISIBLE) {
                // On showing, the group list's selected item id is passed back as the position to
                // select.
                channelMenu.selectGroupPosition((int) channelMenu.groupListView.getSelectedItemId());
            }
        } else {
            vodFragment.setHintVisibility(shown);
            if (shown == View.VISIBLE) {
                vodFragment.focusDefault();
            }
        }
        // Returning true marks the key as used, so super.onKeyDown does not see it.
        return true;
    }

    private void handleMessage(Message msg) {
        switch (msg.what) {
            case 13: // LoginFragment's submit
                // Reads the saved username and password and sends them URL-encoded, so characters
                // such as & or spaces cannot split the query.
                request("login?user=" + encode(AppPreferences.getString(AppConstants.KEY_USERNAME, ""))
                        + "&pass=" + encode(AppPreferences.getString(AppConstants.KEY_PASSWORD, "")));
                break;
            case 9: // the device login
                // The login type is saved before the request, so it is stored even when the login
                // fails.
                AppPreferences.putInt(AppConstants.KEY_LOGIN_TYPE, 2);
                request("login?device=" + encode(android.provider.Settings.Secure.getString(
                        getContentResolver(), android.provider.Settings.Secure.ANDROID_ID)));
                break;
            case 80: // play a title, or the live channel the menu marked as playing
                // A ChannelBean in msg.obj wins; otherwise the chid in ChannelAdapter.playingChid
                // is looked up in channelMap. Only the channel's first source is played.
                ChannelBean channel = msg.obj instanceof ChannelBean
                        ? (ChannelBean) msg.obj : ChannelData.channelMap.get(ChannelAdapter.playingChid);
                player.setVideoPath(channel.getSources().get(0).getAddress());
                player.start();
                XY.setVisibility(View.GONE);
                break;
            case 105:
                // Checking the button fires the tab listener, so showTab switches to the
                // video-on-demand fragment.
                vodButton.requestFocus();
                vodButton.setChecked(true);
                break;
            case 111: // the favourites group emptied while shown
                // Reloads the channel menu with no list and the favourites group id.
                channelMenu.loadChannels(null, ChannelData.FAVORITES_GROUP);
                break;
            default:
                break;
        }
    }

    /**
     * null becomes an empty value. Every Java platform supports UTF-8, so the catch only turns the
     * checked exception into an unchecked one.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Asks the server; a login that gets no answer fails with status -1. */
    private void request(final String path) {
        // The address is the configured base URL plus path, passed through AuthStore.hash;
        // NO_CACHE makes each call go to the server.
        OkGo.<String>get(AuthStore.hash(AuthStore.getConfig(AuthStore.ConfigKey.BASE_URL) + path))
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            answer(path, response.body());
                        } catch (JsonParseException | ParseException e) {
                            // A body that fails to parse, as JSON or as an EPG time, goes through
                            // onError, so a broken login answer ends like an unanswered one, with
                            // status -1.
                            onError(new Response<String>(response.body(), e));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Log.i(TAG, path + " " + response.getException());
                        // Only a login reports its failure; a failed channels, epg or vod request
                        // is only logged, and the chain stops there.
                        if (path.startsWith("login")) {
                            loggedIn(-1, null);
                        }
                    }
                });
    }

    /** After the login: the channels, then the EPG, then the video-on-demand menu. */
    private void answer(String path, String body) throws ParseException {
        // Paths are matched from login down, and anything else is taken as the vod answer.
        if (path.startsWith("login")) {
            AuthStore.AuthInfo info = gson.fromJson(body, AuthStore.AuthInfo.class);
            loggedIn(info.status, info);
        } else if (path.equals("channels")) {
            ChannelData.load(gson.<List<ChannelBean>>fromJson(body, new TypeToken<List<ChannelBean>>() { }.getType()));
            // Each step starts the next only after its data is stored, so ChannelData is loaded
            // before the EPG, and both before the menus are told.
            request("epg");
        } else if (path.equals("epg")) {
            EpgCache.load(gson.<List<EpgBeans>>fromJson(body, new TypeToken<List<EpgBeans>>() { }.getType()));
            request("vod");
        } else {
            ChannelRepository.groupModels = gson.fromJson(body, new TypeToken<List<GroupBeanModel>>() { }.getType());
            // refresh has to follow the assignment, as it copies groupModels into levelOneGroups;
            // message 1 then goes to both menus.
            ChannelRepository.refresh();
            ChannelMenuFragment.messageHandler.sendEmptyMessage(1);
            VodFragment.handler.sendEmptyMessage(1);
        }
    }

    private void loggedIn(int status, AuthStore.AuthInfo info) {
        AppPreferences.putInt(AppConstants.KEY_LOGIN_STATUS, status);
        // Only status 0 counts as logged in; any other value shows the login error and leaves
        // authInfo as it was.
        if (status != 0) {
            userPager.loginFragment.showLoginError();
            return;
        }
        AuthStore.authInfo = info;
        // On success the pager moves to the account page and the user info is refreshed before the
        // channel list is asked for.
        userPager.pager.setCurrentItem(AppConstants.PAGE_INDEXES[1]);
        userPager.loginSuccessFragment.refreshUserInfo();
        request("channels");
    }

    public void logout() {
        // Undoes loggedIn's success path: a nonzero status, no auth info, a reset login form, then
        // the login page.
        AppPreferences.putInt(AppConstants.KEY_LOGIN_STATUS, -65535);
        AuthStore.authInfo = null;
        LoginFragment.resetSubmitButton(userPager.loginFragment);
        userPager.pager.setCurrentItem(AppConstants.PAGE_INDEXES[0]);
    }

    /**
     * Toasts use the application context from SpkApplication, so its onCreate has to have run.
     * showTip is long; showMessage and showToast give the same short toast.
     */
    public static void showTip(int resId) {
        showToastText(SpkApplication.getInstance().getString(resId), Toast.LENGTH_LONG);
    }

    public static void showMessage(int resId) {
        showToast(resId);
    }

    public static void showToast(int resId) {
        showToastText(SpkApplication.getInstance().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToastText(String text, int duration) {
        ToastUtil.make(SpkApplication.getInstance(), text, duration).toast.show();
    }
}
