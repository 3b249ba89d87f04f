/*
 * Robolectric tests of the live-TV channel menu on a 1920 by 1080 landscape screen. Each test logs
 * in, checks the menu button so that spark.channelMenu is shown, and then drives its group,
 * channel and guide lists with item clicks, direct listener calls and key events sent to the
 * activity. Results are read from the lists' adapters, focus, toasts, the latest AlertDialog and
 * the path given to the VideoView. Every helper reads the menu field, so openMenu must be the
 * first step of each test.
 */
package org.bitspark.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.vortex.bin.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import adapter.EpgAdapter;
import app.menu.ChannelMenuFragment;
import data.ChannelData;
import data.EpgCache;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.constants.FocusArea;

@Config(qualifiers = "w1920dp-h1080dp-land") // the TV screen
public class LiveMenuTest extends AppTest {
    /**
     * Row positions in the group list, where row 0 is All.
     */
    private static final int FAVORITES = 1, NEWS = 2, SPORTS = 3, NIGHT = 4;
    /**
     * Set by openMenu and read by every helper below, so it is null until openMenu has run.
     */
    private ChannelMenuFragment menu;

    /** Logs in, shows the live tab and chooses the group at that row (0 keeps the first one). */
    private void openMenu(int group) throws Exception {
        login();
        spark.menuButton.setChecked(true);
        menu = spark.channelMenu;
        // Waits for laid-out rows, because getChildAt gives null for rows that are not laid out
        // yet.
        await(() -> menu.groupListView.getChildCount() > 0);
        if (group > 0) {
            click(menu.groupListView, group);
        }
    }

    private void click(ListView list, int position) throws Exception {
        // getChildAt counts laid-out children, so a position equals an adapter position only while
        // the list is scrolled to its top.
        await(() -> list.getChildCount() > position);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        // The condition is already true, so this call serves only for what await does before it
        // tests the condition.
        await(() -> true);
    }

    /** A remote-control key, to the focused view; answers the focus area it leads to. */
    private FocusArea key(int keyCode) throws Exception {
        // Only ACTION_DOWN is sent, with no matching ACTION_UP, so only handling on key down is
        // exercised.
        spark.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        await(() -> true);
        // Null is a valid answer: after BACK from the group list the first test expects no focus
        // area.
        return menu.focusArea;
    }

    private ChannelBean channel(int position) {
        return (ChannelBean) menu.channelListView.getAdapter().getItem(position);
    }

    private String name(int position) {
        return channel(position).getName().getInit();
    }

    private void longClick(int position) throws Exception {
        ListView list = menu.channelListView;
        await(() -> list.getChildCount() > position);
        // Calls the listener directly, passing the channel's chid as the id instead of the list's
        // item id.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, channel(position).getChid());
        await(() -> true);
    }

    /** OK on the restricted-content question, which must be on screen. */
    private void pressOk() throws Exception {
        // The latest dialog may be one shown earlier, so it must still be showing before its
        // button is pressed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> true);
    }

    private String player() {
        // Null while nothing has been given to setVideoPath, which the rated-channel test relies
        // on.
        return shadowOf((VideoView) spark.player).getVideoPath();
    }

    @Test
    public void menuShowsColumnsAndKeysMoveBetweenThem() throws Exception {
        openMenu(0);
        // rows in id order: All (-10), Favorites (-5), News, Sports, Night; the first is shown
        assertEquals(5, menu.groupListView.getCount());
        assertEquals("News", ((TextView) menu.groupListView.getChildAt(NEWS)).getText().toString());
        assertEquals(View.VISIBLE, menu.channelListView.getVisibility());
        assertEquals("News One", name(0));
        // The guide adapter may still be null when the channel list appears, hence the wait.
        await(() -> menu.epgAdapter != null);
        assertEquals(View.VISIBLE, menu.epgListView.getVisibility());
        assertEquals("Morning News", ((EpgBeans.EpgBean) menu.epgAdapter.getChild(0, 0)).title);

        // Right moves from groups to channels to guide, and left comes back one column at a time.
        menu.groupListView.requestFocus();
        assertEquals(FocusArea.d, key(KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(menu.channelListView.isFocused());
        assertEquals(FocusArea.e, key(KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(menu.epgListView.isFocused());
        assertEquals(FocusArea.d, key(KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(FocusArea.c, key(KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(menu.groupListView.isFocused());
        // BACK from the group list moves focus to the menu button, which stays checked.
        assertNull(key(KeyEvent.KEYCODE_BACK));
        assertTrue(spark.menuButton.isFocused());
        assertTrue(spark.menuButton.isChecked());
    }

    @Test
    public void channelClickPlaysItsFirstSource() throws Exception {
        openMenu(NEWS);
        assertEquals(View.VISIBLE, spark.XY.getVisibility());
        click(menu.channelListView, 0);
        await(() -> spark.XY.getVisibility() == View.GONE);
        assertEquals("http://127.0.0.1:18080/live/1.m3u8", player());
    }

    @Test
    public void backHidesTheMenusOverThePlayerAndOkShowsThem() throws Exception {
        openMenu(NEWS);
        click(menu.channelListView, 0);
        await(() -> spark.player.isPlaying());
        spark.menuButton.requestFocus();
        // BACK from the menu button hides the tab row and the menu layout; DPAD_CENTER then brings
        // both back.
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, view(R.id.tabs).getVisibility());
        assertEquals(View.GONE, menu.menuLayout.getVisibility());
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, view(R.id.tabs).getVisibility());
        assertEquals(View.VISIBLE, menu.menuLayout.getVisibility());
        assertTrue(menu.groupListView.isFocused());
        // The News row is still selected when the menu returns, not reset to All.
        assertEquals(NEWS, menu.groupListView.getSelectedItemPosition());
    }

    @Test
    public void restrictedGroupAndRatedChannelAsk() throws Exception {
        openMenu(NEWS);
        // Moving the selection alone, without a click, hides both lists of the restricted group
        // and shows the toast.
        menu.groupListView.setSelection(NIGHT);
        await(() -> menu.channelListView.getVisibility() == View.GONE);
        assertEquals(View.GONE, menu.epgListView.getVisibility());
        assertEquals(spark.getString(R.string.Click_Restricted_Group), ShadowToast.getTextOfLatestToast());
        click(menu.groupListView, NIGHT);
        pressOk();
        await(() -> menu.channelListView.getVisibility() == View.VISIBLE);
        assertEquals("Late Show", name(0));

        // The unlock lives in a static field, so it is reset here to test the question asked per
        // rated channel.
        Spark.restrictedUnlocked = false; // locked again, as at start
        click(menu.groupListView, SPORTS);
        assertEquals("Match Night", name(1));
        click(menu.channelListView, 1);
        // The rated channel plays nothing until OK is pressed.
        assertNull(player());
        pressOk();
        await(() -> player() != null);
        assertEquals("http://127.0.0.1:18080/live/4.m3u8", player());
    }

    @Test
    public void longClickTogglesFavouriteKeptOverRestart() throws Exception {
        openMenu(NEWS);
        longClick(0);
        assertEquals("News One " + spark.getString(R.string.favorited), ShadowToast.getTextOfLatestToast());
        // Group -5 is Favorites; its first entry has chid 1, News One's.
        assertEquals(1, ChannelData.groups.get(-5).channnels.get(0).getChid());

        // A new activity stands for a restart.
        spark = Robolectric.buildActivity(Spark.class).setup().get();
        openMenu(FAVORITES); // now lists it
        assertEquals(1, ChannelData.groups.get(-5).channnels.get(0).getChid());
        assertEquals("News One", name(0));
        longClick(0);
        assertEquals("News One " + spark.getString(R.string.remove_fav), ShadowToast.getTextOfLatestToast());
        // Removing the last favourite leaves channnels null rather than empty, and the channel
        // list then hides.
        assertNull(ChannelData.groups.get(-5).channnels);
        await(() -> menu.channelListView.getVisibility() == View.GONE);
    }

    @Test
    public void searchListsUnratedChannelsByName() throws Exception {
        openMenu(0);
        ((EditText) view(R.id.group_ch_search)).setText("T");
        await(() -> menu.channelListView.getAdapter().getCount() == 2);
        // "T" matches only the lowercase t in Late Show and Sport Live, so matching ignores case;
        // Match Night also holds a t but, being rated, is left out.
        assertEquals("Late Show", name(0));
        assertEquals("Sport Live", name(1));
    }

    @Test
    public void epgSameAsShowsTheOtherGuideAndMarksAProgramme() throws Exception {
        openMenu(SPORTS);
        assertEquals("Match Day", ((EpgBeans.EpgBean) menu.epgAdapter.getChild(0, 0)).title);
        click(menu.groupListView, NEWS);
        assertEquals("World News", name(1));
        // getEpg(2) being null shows that the guide below cannot be World News's own.
        assertNull(EpgCache.getEpg(2)); // World News has no guide of its own: epgSameAs 1
        menu.channelListView.setSelection(1);
        // The wait compares the selected view's tag with the bean itself, so it ends only once row
        // 1 is the shown channel.
        await(() -> menu.selectedChannelView != null && menu.selectedChannelView.getTag() == channel(1));
        assertEquals(View.VISIBLE, menu.epgListView.getVisibility());
        EpgBeans.EpgBean program = (EpgBeans.EpgBean) menu.epgAdapter.getChild(0, 1);
        assertEquals("Noon Report", program.title);

        menu.epgListView.expandGroup(0);
        // With group 0 expanded, flat position 0 is its heading, 1 its first programme and 2 its
        // second, so this clicks Noon Report.
        click(menu.epgListView, 2);
        // The key is built from channel 1, the guide's owner, not from World News's chid 2.
        assertEquals(EpgAdapter.programKey(1, program), EpgAdapter.selectedProgram);
    }
}
