/*
 * Each test gets a fresh Spark built through Robolectric after the static state it reads has been
 * reset, and waits for pending HTTP calls when it ends. await drives the main looper while
 * polling. The login helper uses await to wait for the whole login, channels, epg and vod chain.
 */
package org.bitspark.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.vortex.bin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import adapter.ChannelAdapter;
import app.auth.AuthStore;
import app.menu.ChannelMenuFragment;
import app.menu.VodFragment;
import standin.StandInServer;

/** Starts the server stand-in and Spark as the device does, and logs in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StandInServer server;
    protected Spark spark;

    @Before
    public void startApp() {
        // The server is started once per JVM on port 18080 and kept for later tests, as the field
        // is static.
        if (server == null) {
            server = StandInServer.start(18080);
        }
        // Statics survive from one test to the next in the same JVM, so each is reset before the
        // activity is built.
        Spark.restrictedUnlocked = false;
        AuthStore.authInfo = null;
        Spark.favorites = new VodFavorites();
        VodFragment.searchMode = false;
        ChannelAdapter.playingChid = 0;
        ChannelMenuFragment.restrictedTipCount = 0;
        ChannelMenuFragment.epgModeActive = false;
        VodFragment.restrictedToastCount = 0;
        // setup drives the activity through create, start and resume, so onCreate has already
        // shown the user tab.
        spark = Robolectric.buildActivity(Spark.class).setup().get();
    }

    /** Answers still on their way would reach the next test's screens. */
    @After
    public void finishRequests() throws Exception {
        await(() -> OkGo.getInstance().client.dispatcher().runningCallsCount() == 0);
    }

    /** Runs the main looper until the condition holds (HTTP answers come from other threads). */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // Up to 250 rounds 20 ms apart, about five seconds, then one last check that fails with
        // timed out.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    protected void submitLogin(String user, String password) {
        // The username login button is clicked first, before the fields and the submit button are
        // used.
        view(R.id.username_login_btn).performClick();
        ((TextView) view(R.id.et_username)).setText(user);
        ((TextView) view(R.id.old_password)).setText(password);
        view(R.id.username_login_submit_btn).performClick();
    }

    /** Logs in as demo and waits until both menus are loaded. */
    protected void login() throws Exception {
        submitLogin("demo", "demo1234");
        // Both adapters are ready only after the vod answer, the last in the chain, has been
        // handled.
        await(() -> spark.channelMenu.groupListView.getAdapter() != null
                && spark.vodFragment.channelAdapter != null
                && spark.vodFragment.channelAdapter.getItemCount() > 0);
    }

    protected View view(int id) {
        return spark.findViewById(id);
    }
}
