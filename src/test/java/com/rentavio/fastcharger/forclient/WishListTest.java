/*
 * Exercises the wish list page and ListAdapter. Each test ticks a row's checkbox and then reads
 * the "shutapp" table of "listdb" to see which packages are kept. A tick must store "package=ok",
 * and a second tick must delete that row. In the page test, a tick also starts
 * WishListNotification, and the tick must survive the pages being rebuilt. The adapter test builds
 * rows straight from RunningAppProcessInfo entries.
 */
package com.rentavio.fastcharger.forclient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rey.material.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 9: the wish list, page 1 of MainActivity, and ListAdapter over running processes. */
@RunWith(RobolectricTestRunner.class)
public class WishListTest {

    /**
     * Joins the first two columns of each row with "=", for example "com.example.maps=ok". The
     * order follows the table's own column order, since the query selects every column.
     */
    private static List<String> kept() {
        Cursor rows = Phone.context().openOrCreateDatabase("listdb", Context.MODE_PRIVATE, null)
                .rawQuery("Select * from shutapp", null);
        List<String> kept = new ArrayList<>();
        while (rows.moveToNext()) {
            kept.add(rows.getString(0) + "=" + rows.getString(1));
        }
        rows.close();
        return kept;
    }

    /**
     * Searches only the rows the list currently has as child views. It throws instead of returning
     * null, so a missing label fails the test at once.
     */
    private static View row(MainActivity activity, String label) {
        ListView list = Phone.page(activity, 1, wishlistTab.class).getView().findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.appNameText)).getText().toString().equals(label)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static void tick(View row) {
        row.findViewById(R.id.selection).performClick();
        // Runs the work the click posted to the main thread before the test reads the table or the
        // started services.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tickingKeepsAnAppAndStartsTheSweep() {
        Phone.install("com.example.maps", "Maps", false);
        Phone.install("com.example.chat", "Chat", false);
        Phone.install("com.android.phone", "Phone", true);
        Phone.install("com.example.SystemTools", "System Tools", false);
        MainActivity activity = Phone.launch();
        ListView list = Phone.page(activity, 1, wishlistTab.class).getView().findViewById(R.id.list);
        // Four apps are installed but only two rows appear: the system app and "System Tools" are
        // left out of the list.
        assertEquals(2, list.getCount());
        assertNotNull(row(activity, "Chat"));

        tick(row(activity, "Maps"));
        assertEquals(Arrays.asList("com.example.maps=ok"), kept());
        assertEquals(WishListNotification.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        tick(row(activity, "Maps"));
        assertEquals(Arrays.asList(), kept());

        tick(row(activity, "Maps"));
        // Setting the adapter again rebuilds the pages. The checkbox states read afterwards must
        // therefore come from the stored table, not from the old views.
        MainActivity.viewPager.setAdapter(MainActivity.adapter);
        Phone.page(activity, 0, Fragment1.class);
        assertTrue(((CheckBox) row(activity, "Maps").findViewById(R.id.selection)).isChecked());
        assertFalse(((CheckBox) row(activity, "Chat").findViewById(R.id.selection)).isChecked());
    }

    @Test
    public void listAdapterKeepsARunningProcess() {
        Phone.install("com.example.maps", "Maps", false);
        MainActivity activity = Phone.launch();
        // Uses process name "com.example.maps", pid 100 and no package list. The row label must
        // still resolve to the installed app's name, "Maps".
        List<ActivityManager.RunningAppProcessInfo> running = new ArrayList<>(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo("com.example.maps", 100, null)));
        ListAdapter adapter = new ListAdapter(activity, running);
        View row = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals("Maps", ((TextView) row.findViewById(R.id.appNameText)).getText().toString());

        tick(row);
        assertEquals(Arrays.asList("com.example.maps=ok"), kept());
        // A newly inflated row, with no view to reuse, must show the tick, so the checked state
        // does not live in the old row view.
        assertTrue(((CheckBox) adapter.getView(0, null, new FrameLayout(activity)).findViewById(R.id.selection)).isChecked());
        tick(row);
        assertEquals(Arrays.asList(), kept());
    }
}
