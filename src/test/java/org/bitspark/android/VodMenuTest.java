/*
 * Robolectric tests of the video-on-demand fragment, reached by checking vodButton after login,
 * plus one unit test of LruCache. List contents are read by laying each RecyclerView out at 1920
 * by 1080 and reading the item views of its view holders, the titles grid being the static
 * VodFragment.channelRview. Waits poll until the grid is visible with exactly the expected titles,
 * and the server's hit counts show which groups were fetched.
 */
package org.bitspark.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vortex.bin.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapters.GroupAdapter2;
import app.menu.VodFragment;
import cache.CacheConfig;
import cache.LruCache;

public class VodMenuTest extends AppTest {
    private VodFragment vod;

    private void openVod() throws Exception {
        login();
        spark.vodButton.setChecked(true);
        vod = spark.vodFragment;
    }

    /** The texts of a list's items, after a layout. */
    private static List<String> texts(RecyclerView list) {
        // Layout is forced on each call because findViewHolderForAdapterPosition gives null for
        // items not laid out; an item past the 1080-pixel height would make the loop fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 1080);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each item view must be a TextView, or the cast fails.
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView).getText().toString());
        }
        return texts;
    }

    private static View item(RecyclerView list, int position) {
        // Called for its layout, so the holder at position exists.
        texts(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> titles() {
        return texts(VodFragment.channelRview);
    }

    private void awaitTitles(String... expected) throws Exception {
        // Both must hold in the same poll, and titles() lays the grid out again on each poll.
        await(() -> VodFragment.channelRview.getVisibility() == View.VISIBLE
                && titles().equals(Arrays.asList(expected)));
    }

    @Test
    public void loginShowsTheMenuGroupsAndPopularTitles() throws Exception {
        openVod();
        assertTrue(vod.isVisible());
        // The first level lists Popular, Movies and Series; Popular's second level lists Popular
        // and Favorites, whose first shows Big Movie and Space Trip.
        assertEquals(Arrays.asList("Popular", "Movies", "Series"), texts(vod.groupL1RviewV));
        assertEquals(Arrays.asList("Popular", "Favorites"), texts(vod.groupRviewV));
        assertEquals(Arrays.asList("Big Movie", "Space Trip"), titles());
        assertTrue(server.hits("/api/-10") > 0);
    }

    @Test
    public void groupsLoadOnceThenComeFromTheCache() throws Exception {
        openVod();
        int before = server.hits("/api/vod/102");
        texts(vod.groupRviewV); // the screen shows the group row before a first-level entry is chosen
        // Movies, at position 1, opens on its first group, Action.
        item(vod.groupL1RviewV, 1).performClick();
        awaitTitles("Fast Cars", "Hero Run");
        assertEquals(Arrays.asList("Action", "Comedy"), texts(vod.groupRviewV));
        item(vod.groupRviewV, 1).performClick();
        awaitTitles("Funny Farm", "Laugh Lane");
        item(vod.groupRviewV, 0).performClick();
        awaitTitles("Fast Cars", "Hero Run");
        item(vod.groupRviewV, 1).performClick();
        awaitTitles("Funny Farm", "Laugh Lane");
        // Four clicks, two of them on Comedy, cost one request, so Comedy is group 102 and its
        // second showing came from channelCache, keyed by the id as a String.
        assertEquals(before + 1, server.hits("/api/vod/102"));
        assertEquals("Funny Farm", VodFragment.channelCache.get("102").get(0).getName().getInit());
    }

    @Test
    public void favoritesHintLongClickAddsAndClickPlays() throws Exception {
        openVod();
        item(vod.groupRviewV, 1).performClick();
        // Favorites is empty at first, so the hint shows and the grid hides.
        await(() -> VodFragment.favoriteHint.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, VodFragment.channelRview.getVisibility());
        item(vod.groupRviewV, 0).performClick();
        awaitTitles("Big Movie", "Space Trip");
        // A long click on Space Trip adds it; true means the view handled the long click.
        assertTrue(item(VodFragment.channelRview, 1).performLongClick());
        item(vod.groupRviewV, 1).performClick();
        awaitTitles("Space Trip");
        assertEquals(View.GONE, VodFragment.favoriteHint.getVisibility());
        item(VodFragment.channelRview, 0).performClick();
        // Clicking the only favourite plays the path expected for Space Trip.
        await(() -> "http://127.0.0.1:18080/vod/9002.mp4".equals(shadowOf(spark.player).getVideoPath()));
    }

    @Test
    public void restrictedGroupHidesTheGrid() throws Exception {
        openVod();
        // Series, at position 2, opens on Drama; its Late Night group is restricted and hides the
        // grid.
        item(vod.groupL1RviewV, 2).performClick();
        awaitTitles("Family Ties", "Quiet Town");
        assertEquals(Arrays.asList("Drama", "Late Night"), texts(vod.groupRviewV));
        item(vod.groupRviewV, 1).performClick();
        await(() -> VodFragment.channelRview.getVisibility() == View.GONE);
        assertEquals(spark.getString(R.string.Click_Restricted_Group), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchKeyboardFiltersTitles() throws Exception {
        openVod();
        // The first click opens the keyboard and turns the button into Back; the click near the
        // end reverses both.
        vod.searchBtnV.performClick();
        assertEquals(View.VISIBLE, vod.keyboardLayout.getVisibility());
        assertEquals(R.mipmap.search_return, shadowOf(vod.imgSearch.getDrawable()).getCreatedFromResId());
        assertEquals(spark.getString(R.string.Back), vod.tvSearch.getText().toString());
        awaitTitles("Big Movie", "Space Trip");

        vod.keyboardView.getChildAt(1).performClick(); // B
        vod.keyboardView.getChildAt(8).performClick(); // I
        assertEquals("BI", vod.searchEt.getText().toString());
        // BI keeps only Big Movie, so the filter ignores case.
        awaitTitles("Big Movie");
        // The cursor goes between B and I, and backspace removes the character before it, leaving
        // I, which matches Big and Trip.
        vod.searchEt.setSelection(1);
        vod.backspaceBtn.performClick();
        assertEquals("I", vod.searchEt.getText().toString());
        awaitTitles("Big Movie", "Space Trip");
        // After the backspace the cursor is at 0, so X goes in front, giving XI, which no title
        // holds.
        vod.keyboardView.getChildAt(23).performClick(); // X at the cursor
        assertEquals("XI", vod.searchEt.getText().toString());
        awaitTitles();
        vod.deleteBtn.performClick();
        assertEquals("", vod.searchEt.getText().toString());
        awaitTitles("Big Movie", "Space Trip");

        // With the live tab checked, DPAD_LEFT on keyboard child 6 is handled and brings back the
        // VOD tab, checked and focused.
        spark.menuButton.setChecked(true);
        View firstKey = vod.keyboardView.getChildAt(6);
        assertTrue(firstKey.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(spark.vodButton.isChecked());
        assertTrue(spark.vodButton.isFocused());

        vod.searchBtnV.performClick();
        assertEquals(View.GONE, vod.keyboardLayout.getVisibility());
        assertEquals(R.mipmap.search_icon, shadowOf(vod.imgSearch.getDrawable()).getCreatedFromResId());
        assertEquals(spark.getString(R.string.Search), vod.tvSearch.getText().toString());
    }

    /** Checks the menu's orientation, then that focusGroupById selects the group's entry and position. */
    private void checkFocusGroup(boolean horizontal, int groupId, int position) {
        assertEquals(horizontal ? View.VISIBLE : View.GONE, vod.l1menu.getVisibility());
        assertEquals(horizontal ? View.GONE : View.VISIBLE, vod.l1menuV.getVisibility());
        vod.focusGroupById(groupId);
        // Advancing the looper by one second also runs work posted with delays up to that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView groups = horizontal ? vod.groupRview : vod.groupRviewV;
        // In both orientations the first-level entry at 2, Series, is chosen, showing Drama and
        // Late Night.
        assertEquals(2, horizontal ? vod.adapterL1H.selectedPosition : vod.adapterL1V.selectedPosition);
        assertEquals(Arrays.asList("Drama", "Late Night"), texts(groups));
        assertEquals(position, ((GroupAdapter2) groups.getAdapter()).selectedPosition);
    }

    @Test
    public void verticalMenuByDefault() throws Exception {
        openVod();
        // Vertical: group 202 is Late Night, at position 1.
        checkFocusGroup(false, 202, 1);
    }

    @Test
    public void horizontalMenuWhenSet() throws Exception {
        // commit writes at once, so the rebuilt activity reads the setting and lays the menu out
        // horizontally.
        spark.getSharedPreferences("", Context.MODE_PRIVATE).edit().putBoolean("", true).commit();
        spark = Robolectric.buildActivity(Spark.class).setup().get();
        openVod();
        // Horizontal: group 201 is Drama, at position 0.
        checkFocusGroup(true, 201, 0);
    }

    @Test
    public void cacheDropsTheLeastRecentlyUsedAndExpires() throws Exception {
        CacheConfig<String, String> cfg = new CacheConfig<>();
        cfg.maxSize = 2;
        cfg.expireNanos = 200_000_000L;
        LruCache<String, String> cache = new LruCache.CacheBuilder<>(cfg);
        cache.put("a", "A");
        cache.put("b", "B");
        // Reading a makes it more recent than b, so adding c over the size of 2 drops b.
        assertEquals("A", cache.get("a"));
        cache.put("c", "C");
        assertNull(cache.get("b"));
        assertEquals("A", cache.get("a"));
        assertEquals("C", cache.get("c"));
        // A real 250 ms wait passes the 200 ms limit, so a has expired; x was never stored.
        Thread.sleep(250);
        assertNull(cache.get("a"));
        assertNull(cache.get("x"));
    }
}
