/*
 * Robolectric tests of the login page. Each test submits a name and password with submitLogin or
 * clicks a login button, then waits for either the account page, pager item 1, or the error text
 * on page 0. It then checks shown texts, toasts, AuthStore.authInfo and the values stored in
 * AppPreferences. One test stops the server to check the message for a failed connection.
 */
package org.bitspark.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.provider.Settings.Secure;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.vortex.bin.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.auth.AuthStore;
import app.config.AppPreferences;

public class LoginTest extends AppTest {
    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void loginByNameShowsTheAccount() throws Exception {
        submitLogin("demo", "demo1234");
        // The account fields are read only once the pager is on page 1 and authInfo is set.
        await(() -> spark.userPager.pager.getCurrentItem() == 1 && AuthStore.authInfo != null);
        assertEquals("Demo TV", text(R.id.service_name));
        assertEquals("Demo Reseller", text(R.id.reseller));
        assertEquals("demo", text(R.id.username));
        assertEquals(spark.getString(R.string.user_status_enabled), text(R.id.user_status));
        assertEquals("+1 555 0100", text(R.id.phone));
        // The default 1 differs from the expected 0, so 0 proves a status was stored on success; a
        // failed connection stores -1 instead.
        assertEquals(0, AppPreferences.getInt(AppConstants.KEY_LOGIN_STATUS, 1));
        // The rebuilt activity fills the name field from what the login stored.
        spark = Robolectric.buildActivity(Spark.class).setup().get(); // the saved name is shown again
        assertEquals("demo", text(R.id.et_username));
    }

    @Test
    public void wrongPasswordShowsItsMessageAndStays() throws Exception {
        submitLogin("demo", "wrong-pass");
        await(() -> view(R.id.login_error).getVisibility() == View.VISIBLE);
        assertEquals(spark.getString(R.string.password_err), text(R.id.login_error));
        // A refused login stays on page 0 with the submit button enabled for another try.
        assertEquals(0, spark.userPager.pager.getCurrentItem());
        assertEquals(true, view(R.id.username_login_submit_btn).isEnabled());
    }

    @Test
    public void expiredAccountIsRefused() throws Exception {
        submitLogin("olduser", "old12345");
        await(() -> view(R.id.login_error).getVisibility() == View.VISIBLE);
        assertEquals(spark.getString(R.string.disabled_or_expired_err), text(R.id.login_error));
    }

    @Test
    public void unreachableServerShowsItsMessage() throws Exception {
        server.stop();
        server = null; // the next test starts it again
        submitLogin("demo", "demo1234");
        await(() -> view(R.id.login_error).getVisibility() == View.VISIBLE);
        assertEquals(spark.getString(R.string.server_err), text(R.id.login_error));
        assertEquals(-1, AppPreferences.getInt(AppConstants.KEY_LOGIN_STATUS, 0));
    }

    @Test
    public void emptyNameAsksNoServer() throws Exception {
        // The server's count of login requests before submitting, so the final check proves none
        // was sent.
        int before = server.hits("/api/login");
        submitLogin("", "demo1234");
        finishRequests(); // a login sent on the empty name would reach the server by then
        assertEquals(View.VISIBLE, view(R.id.login_error).getVisibility());
        assertEquals(before, server.hits("/api/login"));
    }

    @Test
    public void namesThatTrimTooShortLeaveTheSubmitButtonUsable() throws Exception {
        // "  ab  " trims to two characters, and the too-short toast carries 4 as its number.
        submitLogin("  ab  ", "demo1234");
        assertEquals(String.format(spark.getString(R.string.username_too_short), 4), ShadowToast.getTextOfLatestToast());
        assertTrue(view(R.id.username_login_submit_btn).isEnabled());
        // An all-space name trims to empty and gets the blank message, not the too-short one, so
        // the blank check comes first.
        submitLogin("    ", "demo1234");
        assertEquals(spark.getString(R.string.username_cannot_blank), ShadowToast.getTextOfLatestToast());
        assertTrue(view(R.id.username_login_submit_btn).isEnabled());
    }

    @Test
    public void backOnTheNameFormShowsTheLoginButtonsAgain() throws Exception {
        view(R.id.username_login_btn).performClick();
        await(() -> view(R.id.et_username).isFocused());
        spark.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, view(R.id.username_login_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.deviceId_login_btn).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.username_login_btn).getVisibility());
    }

    @Test
    public void deviceLogin() throws Exception {
        // Device login takes this ANDROID_ID as the user name and records login type 2.
        Secure.putString(spark.getContentResolver(), Secure.ANDROID_ID, "tvbox01");
        view(R.id.deviceId_login_btn).performClick();
        await(() -> AuthStore.authInfo != null && spark.userPager.pager.getCurrentItem() == 1);
        assertEquals("tvbox01", AuthStore.authInfo.user.user_name);
        assertEquals(2, AppPreferences.getInt(AppConstants.KEY_LOGIN_TYPE, 0));
    }

    @Test
    public void logoutReturnsToTheLoginPage() throws Exception {
        login();
        view(R.id.logout).performClick();
        await(() -> spark.userPager.pager.getCurrentItem() == 0);
        // Logout clears authInfo and returns to page 0 with submit enabled.
        assertSame(null, AuthStore.authInfo);
        assertEquals(true, view(R.id.username_login_submit_btn).isEnabled());
    }
}
