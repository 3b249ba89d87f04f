// The device: runs the app (org.bitspark.android.Spark) under Robolectric from the command line, driven by typed commands.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.TimeUnit;
import org.bitspark.android.Spark;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land") // the TV screen
public class Launcher {
  private static final String PKG = "com.vortex.bin";
  private Activity activity;
  private Toast lastToast;

  public static void main(String[] args) {
    Result result = JUnitCore.runClasses(Launcher.class);
    result.getFailures().forEach(f -> System.out.println("failure: " + f.getTrace()));
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void run() throws Exception {
    StandInServer server = StandInServer.start(18080);
    try {
      android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
          android.provider.Settings.Secure.ANDROID_ID, "tvbox01");
      activity = Robolectric.buildActivity(Spark.class).setup().get();
      settle();
      show();
      BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
      for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
        if (line.trim().isEmpty()) continue;
        try { command(line.trim()); } catch (RuntimeException e) { System.out.println("error: " + e); }
        settle();
        show();
      }
    } finally {
      server.stop();
    }
  }

  private void command(String line) {
    String[] w = line.split("\\s+", 2);
    String verb = w[0], arg = w.length > 1 ? w[1] : "";
    if (verb.equals("show")) return;
    if (verb.equals("key")) {
      int code = KeyEvent.keyCodeFromString("KEYCODE_" + arg.toUpperCase());
      if (code == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("unknown key " + arg);
      // Keys go to the activity even while a dialog is shown, whereas on a device the dialog's
      // window receives them.
      boolean handled = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
      activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
      // Only the four arrows map to a direction; a device's ViewRootImpl also moves focus for Tab,
      // which gets no focus move here.
      int dir = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
          : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
      View focus = null;
      // The focused view is looked for only in the activity's window, so arrows never move focus
      // inside a shown dialog.
      for (View v : views(activity.getWindow().getDecorView(), new ArrayList<>())) if (v.isFocused()) focus = v;
      View next = focus == null || dir == 0 ? null : focus.focusSearch(dir);
      if (!handled && next != null) next.requestFocus(dir); // a device's ViewRootImpl moves focus for unhandled arrows
      return;
    }
    boolean text = verb.equals("text"), longClick = verb.equals("longclick");
    if (!text && !longClick && !verb.equals("click")) {
      throw new IllegalArgumentException("commands: key NAME | click ID | longclick ID | text ID VALUE | show | quit");
    }
    String[] t = text ? arg.split("\\s+", 2) : new String[] {arg};
    View v = find(t[0]);
    if (v == null) throw new IllegalArgumentException("no shown view " + t[0]);
    if (text) { ((TextView) v).setText(t.length > 1 ? t[1].replaceAll("^\"(.*)\"$", "$1") : ""); return; } // "VALUE" keeps its spaces
    for (View c = v; c != null; c = up(c)) { // the row of a list, or the nearest view that takes the click
      if (c.getParent() instanceof AdapterView) {
        AdapterView<?> list = (AdapterView<?>) c.getParent();
        int pos = list.getPositionForView(c);
        long id = list.getItemIdAtPosition(pos);
        if (!longClick) list.performItemClick(c, pos, id);
        else if (list.getOnItemLongClickListener() != null) list.getOnItemLongClickListener().onItemLongClick(list, c, pos, id);
        else c.performLongClick();
        return;
      }
      if (longClick ? c.isLongClickable() : c.hasOnClickListeners()) { v = c; break; }
    }
    if (longClick) v.performLongClick(); else v.performClick();
  }

  // A shown view by id name, else the first shown TextView whose text is exactly NAME; a shown dialog is searched first.
  private View find(String name) {
    int id = activity.getResources().getIdentifier(name, "id", PKG);
    List<View> roots = new ArrayList<>();
    Dialog d = ShadowDialog.getLatestDialog();
    if (d != null && d.isShowing()) roots.add(d.getWindow().getDecorView());
    roots.add(activity.getWindow().getDecorView());
    for (View root : roots) {
      for (View v : views(root, new ArrayList<>())) {
        if (onScreen(v) && (id != 0 ? v.getId() == id
            : v instanceof TextView && ((TextView) v).getText().toString().trim().equals(name))) return v;
      }
    }
    return null;
  }

  private static List<View> views(View v, List<View> out) { // visible views in tree order
    if (v.getVisibility() != View.VISIBLE) return out;
    out.add(v);
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
    return out;
  }

  private static boolean onScreen(View v) { // shown and not all clipped away (a pager's other page)
    return v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect());
  }

  private static View up(View v) {
    return v.getParent() instanceof View ? (View) v.getParent() : null;
  }

  // Runs the main looper, the fake clock following real time, drawing the window each pass, until HTTP answers stop arriving (at most ~2 s).
  private void settle() throws InterruptedException {
    shadowOf(Looper.getMainLooper()).idle();
    View decor = activity.getWindow().getDecorView(); // a device draws every frame; a pager's scroll only moves when drawn
    android.graphics.Canvas canvas = new android.graphics.Canvas(
        android.graphics.Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
    long end = System.currentTimeMillis() + 2000, quiet = System.currentTimeMillis();
    // The looper clock advances about 50 ms a pass and at most about 2 s per command, so work
    // posted for later waits for the next command, where a device would run it on time.
    while (System.currentTimeMillis() < end && System.currentTimeMillis() - quiet < 500) {
      Thread.sleep(50);
      if (!shadowOf(Looper.getMainLooper()).isIdle()) quiet = System.currentTimeMillis();
      shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
      decor.draw(canvas);
    }
  }

  // Shown TextViews in tree order ("*" focus, "(x)" checked, EditTexts as [id: text]), dialog, new toast, player.
  private void show() {
    StringBuilder sb = new StringBuilder("=== screen\n");
    for (View v : views(activity.getWindow().getDecorView(), new ArrayList<>())) {
      if (!(v instanceof TextView) || !onScreen(v)) continue;
      String s = ((TextView) v).getText().toString();
      if (v instanceof EditText) s = "[" + idName(v) + ": " + s + "]";
      else if (s.trim().isEmpty()) continue;
      if (v instanceof CompoundButton && ((CompoundButton) v).isChecked()) s = "(x) " + s;
      boolean focused = false; // v is (inside) the focused view; in a focused list only the selected row counts
      for (View c = null, p = v; p != null; c = p, p = up(p)) {
        if (p.isFocused()) focused = !(p instanceof AdapterView) || c == ((AdapterView<?>) p).getSelectedView();
      }
      sb.append(focused ? "* " : "  ").append(s.replace('\n', ' ')).append('\n');
    }
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    if (d != null && d.isShowing()) {
      sb.append("dialog: ").append(shadowOf(d).getMessage()).append('\n');
      for (int b : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE}) {
        Button button = d.getButton(b);
        if (button != null && button.getVisibility() == View.VISIBLE) sb.append("  [").append(button.getText()).append("]\n");
      }
    }
    Toast toast = ShadowToast.getLatestToast();
    if (toast != null && toast != lastToast) sb.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
    lastToast = toast;
    int playerId = activity.getResources().getIdentifier("player", "id", PKG);
    View player = playerId == 0 ? null : activity.findViewById(playerId);
    if (player instanceof VideoView && shadowOf((VideoView) player).getVideoPath() != null) {
      sb.append("playing: ").append(shadowOf((VideoView) player).getVideoPath()).append('\n');
    }
    System.out.print(sb.append("=== end\n"));
    System.out.flush();
  }

  private String idName(View v) {
    try {
      return v.getId() == View.NO_ID ? "?" : activity.getResources().getResourceEntryName(v.getId());
    } catch (RuntimeException e) { // not a resource id
      return "?";
    }
  }
}
