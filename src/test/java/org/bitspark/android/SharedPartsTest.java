/*
 * Robolectric tests of shared static helpers on the plain application context, with no login or
 * server: NetUtil's address check, ChildrenAlphaProperty, the cached-picture choice of zz.View and
 * ViewBG, AuthStore.hash, and AppPreferences reads of the wrong type.
 */
package org.bitspark.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import app.auth.AuthStore;
import app.config.AppPreferences;
import app.net.NetUtil;
import app.ui.anim.ChildrenAlphaProperty;
import zz.ViewBG;

@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void localAddressAndItsChange() {
        NetUtil.ipAddress = "";
        // With ipAddress cleared, the address found under Robolectric is 127.0.0.1.
        assertEquals("127.0.0.1", NetUtil.getLocalIpAddress());
        // The first check after clearing reports a change and the next reports none, so a check
        // records what it compared; changing the field by hand brings a change again.
        assertTrue(NetUtil.hasIpChanged());
        assertFalse(NetUtil.hasIpChanged());
        NetUtil.ipAddress = "10.0.0.9";
        assertTrue(NetUtil.hasIpChanged());
    }

    @Test
    public void childrenAlphaIsAppliedAndReadBack() {
        LinearLayout group = new LinearLayout(context);
        group.addView(new TextView(context));
        group.addView(new TextView(context));
        // Children never set read as fully opaque; set applies to each child and get reads the
        // value back.
        assertEquals(1F, ChildrenAlphaProperty.CHILDREN_ALPHA.get(group), 0F);
        ChildrenAlphaProperty.CHILDREN_ALPHA.set(group, 0.25F);
        assertEquals(0.25F, ChildrenAlphaProperty.CHILDREN_ALPHA.get(group), 0F);
        assertEquals(0.25F, group.getChildAt(1).getAlpha(), 0F);
    }

    private void cache(String name, int size) throws Exception {
        // The name ends in .jpg but the bytes are PNG, so the views must decode by content.
        try (FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), name))) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static int shownWidth(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void cachedPicturesBeforeThePlaceholders() throws Exception {
        // With no files, zz.View shows a 96-pixel placeholder and ViewBG a 64-pixel one.
        assertEquals(96, shownWidth(new zz.View(context)));
        assertEquals(64, shownWidth(new ViewBG(context)));
        cache("image0.jpg", 5);
        assertEquals(5, shownWidth(new zz.View(context)));
        // Once old_image0.jpg (3 px) exists, zz.View prefers it over image0.jpg (5 px), while
        // ViewBG reads image1.jpg.
        cache("old_image0.jpg", 3);
        cache("image1.jpg", 7);
        assertEquals(3, shownWidth(new zz.View(context)));
        assertEquals(7, shownWidth(new ViewBG(context)));
    }

    @Test
    public void urlsAreSignedWithTheirMd5() {
        assertEquals("http://h/a?sign=2ce7276502725c281e6d5ae4e55aed55", AuthStore.hash("http://h/a"));
        // The sign goes after ? for a bare URL and after & when a query is already present.
        assertEquals("http://h/a?b=1&sign=0c8fdf5e4d05339dca2fc1e8bcbf59d3", AuthStore.hash("http://h/a?b=1"));
    }

    @Test
    public void aKeyHoldingAnotherTypeReadsAsTheDefault() {
        AppPreferences.putStrings("", Collections.singleton("3"));
        // A set stored under a key reads as the default through getBoolean and getInt, where plain
        // SharedPreferences would throw ClassCastException.
        assertFalse(AppPreferences.getBoolean("", false));
        assertEquals(7, AppPreferences.getInt("", 7));
        assertEquals(Collections.singleton("3"), AppPreferences.getStrings("", null));
        AppPreferences.putString("name", "x");
        assertEquals(-1, AppPreferences.getInt("name", -1));
    }
}
