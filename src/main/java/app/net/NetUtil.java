/*
 * Finds the device's local IP address and tracks whether it has changed between calls.
 * getLocalIpAddress connects a UDP socket to a decrypted host on port 53 and reads back the local
 * address the system picked. hasIpChanged compares that result with the shared static ipAddress
 * and stores the new value. The interface methods are empty or return fixed values, and INSTANCE
 * is one shared object.
 */
package app.net;

import android.view.View;

import com.vortex.bin.R;

import app.io.StreamWriter;
import app.ui.ViewListener;
import app.util.StringCrypt;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class NetUtil implements StreamWriter, ViewListener {
  public NetUtil() {
  }

  public static final int[] statusBarAttrs =
      {R.attr.background_color, R.attr.draw_progress_text, R.attr.line_count,
              R.attr.line_width, R.attr.progress_background_color, R.attr.progress_end_color,
          R.attr.progress_shader, R.attr.progress_start_color,
          R.attr.progress_stroke_cap, R.attr.progress_stroke_width,
          R.attr.progress_text_color, R.attr.progress_text_format_pattern,
          R.attr.progress_text_size, R.attr.style};

  public static final int[] layoutParamsAttrs =
      {android.R.attr.layout_gravity, R.attr.layout_anchor,
          R.attr.layout_anchorGravity, R.attr.layout_behavior,
          R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge, R.attr.layout_keyline};

  public static final NetUtil INSTANCE = new NetUtil();

  public static final int[] keylineAttrs = {R.attr.keylines, R.attr.statusBarBackground};

  public static String ipAddress = "";

  public static String getLocalIpAddress() {
    // The socket is kept outside the try so the catch block can close it when creation succeeded
    // but resolving the host failed.
    DatagramSocket socket = null;
    try {
      socket = new DatagramSocket();
      // Connecting a UDP socket only selects the local interface; no packet is sent.
      socket.connect(InetAddress.getByName(StringCrypt.decrypt("")), 53);
    } catch (IOException e) {
      e.printStackTrace();
      if (socket != null) {
        socket.close();
      }
      // Returns the empty string when the socket can't be created or the host name can't be
      // resolved.
      return "";
    }
    final InetAddress addr = socket.getLocalAddress();
    socket.close();
    return addr.getHostAddress();
  }

  /**
   * The method is synchronized, so the compare and the update of the static ipAddress happen as
   * one step among callers of this method. A failed lookup returns "", the same as the initial
   * value, so failures before any success report no change. A failure after a success counts as a
   * change and clears the stored address.
   */
  public static synchronized boolean hasIpChanged() {
    final String currentIpAddress = getLocalIpAddress();
    if (currentIpAddress.equals(ipAddress)) {
      return false;
    }
    ipAddress = currentIpAddress;
    return true;
  }

  public NetUtil(int value, float first, float second) {
  }

  @Override
  public boolean writeTo(final Object writeable, final OutputStream outputStream) {
    // Always returns false without writing anything.
    return false;
  }

  @Override
  public void onBind(final View view) {

  }

  @Override
  public void onUnbind(final View view) {

  }

  @Override
  public String getId() {
    // Always returns the empty string.
    return "";
  }
}
