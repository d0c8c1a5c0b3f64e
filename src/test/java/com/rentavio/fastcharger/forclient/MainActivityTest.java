/*
 * Launches MainActivity through Phone and checks the three tabs and the action bar titles. It also
 * checks the shutapp preference written on start and the tab icons after moving between pages. The
 * last two tests cover the interstitial's timing across launches and the stop menu flow, which
 * stores a preference and rebuilds the pages.
 */
package com.rentavio.fastcharger.forclient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Jobs 1 and 2: the start with its three tabs, and the menu's "stop". */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsThreeTabsAndEachPage() {
        MainActivity activity = Phone.launch();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);

        assertEquals(3, tabs.getTabCount());
        assertEquals("Fast Battery", activity.getSupportActionBar().getTitle());
        // A launch writes check=yes into shutapp. The default "no" would show if nothing had been
        // written.
        assertEquals("yes", Phone.context().getSharedPreferences("shutapp", 0).getString("check", "no"));

        assertNotNull(Phone.page(activity, 1, wishlistTab.class).getView().findViewById(R.id.list));
        // Selecting tab 1 moves the static pager. Tab icons are compared by the resource each was
        // created from.
        assertEquals(1, MainActivity.viewPager.getCurrentItem());
        assertEquals(R.mipmap.optimize_off, shadowOf(tabs.getTabAt(1).getIcon()).getCreatedFromResId());
        assertEquals(R.mipmap.optimizer_off, shadowOf(tabs.getTabAt(0).getIcon()).getCreatedFromResId());

        Phone.page(activity, 2, optimizeTab.class);
        assertEquals(2, MainActivity.viewPager.getCurrentItem());
        assertEquals("Close App", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void interstitialIsRequestedFromTheSecondLaunchOn() {
        MainActivity first = Phone.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Within one test the first launch counts as the first, and it creates no ad even after 60
        // seconds.
        assertNull(ReflectionHelpers.getField(first, "interstitialAd"));

        MainActivity second = Phone.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        // The second launch creates the ad at exactly 60 seconds: the field is still null at 59
        // and set one second later.
        assertNull(ReflectionHelpers.getField(second, "interstitialAd"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(ReflectionHelpers.getField(second, "interstitialAd"));
    }

    @Test
    public void stopAsksThenStoresStopAndRebuildsThePages() {
        MainActivity activity = Phone.launch();
        Fragment1 before = Phone.page(activity, 0, Fragment1.class);

        shadowOf(activity).clickMenuItem(R.id.stop);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("App Closer", shadowOf(dialog).getTitle());
        // Clicking the positive button of the App Closer dialog is what stores "stop" and triggers
        // the rebuild.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("stop", Phone.context().getSharedPreferences("sampleuser", 0).getString("stop", null));
        // The old page is no longer added, and a different Fragment1 instance now fills page 0.
        assertFalse(before.isAdded());
        assertNotSame(before, Phone.page(activity, 0, Fragment1.class));
    }
}
