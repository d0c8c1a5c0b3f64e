/*
 * Runs optimizeTab inside MainActivity and checks its readouts from a battery broadcast, the quick
 * toggles with their icons, and a page without Bluetooth. closingRun records every non-empty text
 * set on the name and count views and starts the run. It waits until start is clickable again,
 * then checks that the page has reset and its spinner thread has ended. The last test does this
 * twice, with one kept app and one system app installed.
 */
package com.rentavio.fastcharger.forclient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Jobs 6, 7 and 8: the Close App page, page 2 of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class OptimizeTabTest {

    @Test
    public void readoutsFollowTheBatteryBroadcast() {
        View page = Phone.page(Phone.launch(), 2, optimizeTab.class).getView();
        // Unlike page 0, this page shows the voltage in raw millivolts and the temperature as 31c,
        // cut from 315.
        Phone.battery(80, false, 315, 4200);

        assertEquals("Li-ion", Phone.text(page, R.id.technologyt));
        assertEquals("4200mV", Phone.text(page, R.id.voltaget));
        assertEquals("31c", Phone.text(page, R.id.temperaturet));
        assertEquals("80", Phone.text(page, R.id.percentaget));
        // BATTERY_HEALTH_GOOD from Phone.battery shows as Good.
        assertEquals("Good", Phone.text(page, R.id.capacityt));
        // RAM usage comes from the figures Robolectric reports, so only the range from 65 to 69 is
        // pinned.
        int ram = Integer.parseInt(Phone.text(page, R.id.ramusaget));
        assertTrue(ram >= 65 && ram <= 69);
    }

    @Test
    public void quickTogglesFlipTheStateAndTheIcon() {
        MainActivity activity = Phone.launch();
        AudioManager audio = (AudioManager) Phone.context().getSystemService(Context.AUDIO_SERVICE);
        // The ringer is set to silent before the page is created, and creating the page must leave
        // it silent.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        View page = Phone.page(activity, 2, optimizeTab.class).getView();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        WifiManager wifi = (WifiManager) Phone.context().getSystemService(Context.WIFI_SERVICE);
        // The Wi-Fi and sync start states are read rather than set, so the expectations invert
        // whatever they were.
        boolean wifiOn = wifi.isWifiEnabled();
        boolean syncOn = ContentResolver.getMasterSyncAutomatically();

        page.findViewById(R.id.wifib).performClick();
        assertEquals(!wifiOn, wifi.isWifiEnabled());
        assertEquals(wifiOn ? R.mipmap.wifi_stroke : R.mipmap.wifi_filled, Phone.icon(page, R.id.wifib));

        // The first click turns Bluetooth on and the second turns it off, and the icon switches
        // between filled and stroke.
        page.findViewById(R.id.bluetoothb).performClick();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(R.mipmap.bluetooth_filled, Phone.icon(page, R.id.bluetoothb));
        page.findViewById(R.id.bluetoothb).performClick();
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(R.mipmap.bluetooth_stroke, Phone.icon(page, R.id.bluetoothb));

        // From silent, the vibration button goes to vibrate and then to normal, not back to
        // silent.
        page.findViewById(R.id.vibrationb).performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(R.mipmap.vibration_filled, Phone.icon(page, R.id.vibrationb));
        page.findViewById(R.id.vibrationb).performClick();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(R.mipmap.vibration_stroke, Phone.icon(page, R.id.vibrationb));

        page.findViewById(R.id.syncb).performClick();
        assertEquals(!syncOn, ContentResolver.getMasterSyncAutomatically());
        assertEquals(syncOn ? R.mipmap.refresh_stroke : R.mipmap.refresh_filled, Phone.icon(page, R.id.syncb));

        page.findViewById(R.id.locationb).performClick();
        // Location opens its own settings screen, while the airplane button opens the general
        // settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        page.findViewById(R.id.airplaneb).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutBluetoothThePageShowsItOff() {
        // Without Bluetooth support the icon starts as stroke and stays stroke after a click.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        View page = Phone.page(Phone.launch(), 2, optimizeTab.class).getView();

        assertEquals(R.mipmap.bluetooth_stroke, Phone.icon(page, R.id.bluetoothb));
        page.findViewById(R.id.bluetoothb).performClick();
        assertEquals(R.mipmap.bluetooth_stroke, Phone.icon(page, R.id.bluetoothb));
    }

    /** Runs the closing run on the Close App page shown now; returns the names and the counter shown. */
    private static List<String> closingRun(MainActivity activity) throws InterruptedException {
        optimizeTab tab = Phone.page(activity, 2, optimizeTab.class);
        View page = tab.getView();
        final List<String> shown = new ArrayList<>();
        // Watchers on both views log every non-empty text in the order it is set. The empty text
        // left on count at the end is skipped.
        for (final int id : new int[]{R.id.name, R.id.count}) {
            ((TextView) page.findViewById(id)).addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        shown.add(s.toString());
                    }
                }
            });
        }
        page.findViewById(R.id.start).performClick();
        // start is unclickable while the run goes on. The loop idles the main looper until start
        // is clickable again or ten seconds pass.
        assertFalse(page.findViewById(R.id.start).isClickable());
        long deadline = System.currentTimeMillis() + 10000;
        while (!page.findViewById(R.id.start).isClickable() && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A short extra wait and idle let the last posted updates land before the reset is
        // checked.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Close Apps", Phone.text(page, R.id.text));
        assertEquals("", Phone.text(page, R.id.count));
        // After the run, this instance is no longer added, so the next call to Phone.page finds a
        // fresh optimizeTab.
        assertFalse(tab.isAdded());
        // The private field thread is read by reflection. After a join of up to one second, the
        // thread must be dead.
        Thread spinner = ReflectionHelpers.getField(tab, "thread");
        spinner.join(1000);
        assertFalse(spinner.isAlive());
        return shown;
    }

    @Test
    public void closingRunStepsThroughTheUserAppsNotKept() throws Exception {
        Phone.install("com.example.kept", "Kept", false);
        Phone.install("com.example.maps", "Maps", false);
        // Chat's label is a SpannableString, so a label that is not a plain String must show too.
        // The system app and the kept app must never appear.
        Phone.install("com.example.chat", new SpannableString("Chat"), false);
        Phone.install("com.android.phone", "Phone", true);
        Phone.keep("com.example.kept");
        MainActivity activity = Phone.launch();

        List<String> first = closingRun(activity);
        // Visiting page 0 between the runs makes the second run take place on the page as it is
        // shown after leaving and coming back.
        Phone.page(activity, 0, Fragment1.class);
        List<String> second = closingRun(activity);

        for (List<String> run : Arrays.asList(first, second)) {
            // Entries alternate name, count. Indexes 0 and 2 hold the two names in either order,
            // indexes 1 and 3 hold the counter going from 1 to 0, and nothing else is shown.
            List<String> names = Arrays.asList(run.get(0), run.get(2));
            Collections.sort(names);
            assertEquals(Arrays.asList("Chat", "Maps"), names);
            assertEquals(Arrays.asList("1", "0"), Arrays.asList(run.get(1), run.get(3)));
            assertEquals(4, run.size());
        }
    }
}
