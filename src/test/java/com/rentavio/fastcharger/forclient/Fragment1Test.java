/*
 * Drives Fragment1 inside a launched MainActivity under Robolectric, using Phone to send battery
 * broadcasts, set system settings and select tabs. The tests check the readouts derived from a
 * broadcast and the level stored per time-of-day bar in the "time" preferences. They also cover
 * the fast-charge toggle in both charging states, the timeout, Wi-Fi, brightness and settings
 * buttons, a rebuilt view still getting broadcasts, and the WhatsApp picture clearing.
 */
package com.rentavio.fastcharger.forclient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import com.hookedonplay.decoviewlib.DecoView;

import me.itangqi.waveloadingview.WaveLoadingView;

/** Jobs 3, 4 and 5: the Fast Battery page, page 0 of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class Fragment1Test {

    /**
     * Reads an integer system setting and throws SettingNotFoundException if it was never set.
     * Phone.settings sets the brightness mode and the timeout so these reads succeed.
     */
    private static int setting(String name) throws Settings.SettingNotFoundException {
        return Settings.System.getInt(Phone.context().getContentResolver(), name);
    }

    /**
     * Reads the most recently shown dialog, so each test calls it right after the action that
     * shows the dialog it expects.
     */
    private static String dialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void readoutsFollowTheBatteryBroadcast() {
        View page = Phone.page(Phone.launch(), 0, Fragment1.class).getView();
        Phone.battery(true);

        // Phone.battery(true) sends 315 and 4123, which show as 31 C and 4.1 V. The temperature is
        // cut to whole degrees, and the voltage is cut to one decimal from 4.123.
        assertEquals("31 C", Phone.text(page, R.id.temperature));
        assertEquals("4.1 V", Phone.text(page, R.id.voltage));
        assertEquals("Li-ion ", Phone.text(page, R.id.capacity));
        // Level 80 over scale 100 gives the 80% title.
        assertEquals("80%", ((WaveLoadingView) page.findViewById(R.id.arc_progress)).getCenterTitle());
        String ram = ((WaveLoadingView) page.findViewById(R.id.ramusagewave)).getCenterTitle();
        // RAM usage comes from the memory figures Robolectric reports, so only a range from 60 to
        // 70 percent is pinned.
        assertTrue(ram.matches("6[0-9]%|70%"));
        // The arc is animated, so one second of looper time lets it reach its end before its
        // position is compared with the RAM title.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ram, (int) ((DecoView) page.findViewById(R.id.dynamicArcView5)).getPosition(1) + "%");
        assertTrue(Phone.context().getSharedPreferences("time", 0).getBoolean("2ndbar", false));
        // While charging, the plug view carries an AnimationDrawable background. The discharging
        // broadcast below clears it to null and sets 2ndbar to false.
        assertTrue(page.findViewById(R.id.plug).getBackground() instanceof AnimationDrawable);

        Phone.battery(false);
        assertNull(page.findViewById(R.id.plug).getBackground());
        assertFalse(Phone.context().getSharedPreferences("time", 0).getBoolean("2ndbar", true));
    }

    @Test
    public void aRebuiltViewTakesTheBroadcastsAndTheOldOneNone() {
        // The view is destroyed on detach while the instance lives on. The charging broadcast is
        // sent while no view exists, so the rebuilt view can only show 31 C if it picks up the
        // sticky state after attach.
        MainActivity activity = Phone.launch();
        Fragment1 fragment = Phone.page(activity, 0, Fragment1.class);
        Phone.battery(false);

        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        Phone.battery(true);
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        // Idling delivers the sticky broadcast to the receiver of the new view before its text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("31 C", Phone.text(fragment.getView(), R.id.temperature));
    }

    @Test
    public void levelIsStoredUnderTheBarOfTheHourOnly() {
        View page = Phone.page(Phone.launch(), 0, Fragment1.class).getView();
        TimeZone zone = TimeZone.getDefault();
        SharedPreferences time = Phone.context().getSharedPreferences("time", 0);
        // Hours 3, 15 and 21 map to istbar, 3rdbar and 4thbar. Null marks hour 10, where no bar
        // may be written at all.
        String[] bars = {"istbar", null, "3rdbar", "4thbar"};
        int[] hours = {3, 10, 15, 21};
        try {
            for (int i = 0; i < hours.length; i++) {
                // Clearing first means any value read back belongs to this hour's broadcast.
                time.edit().clear().commit();
                TimeZone.setDefault(new SimpleTimeZone(0, "UTC"));
                // Measures the current hour in UTC, then builds a fixed zone in which it reads
                // hours[i]. For example, if it is 7 in UTC and the target is 3, the offset is -4,
                // so the zone sits 4 hours behind UTC and HOUR_OF_DAY gives 3.
                int offset = hours[i] - Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                TimeZone.setDefault(new SimpleTimeZone(offset * 3600000, "fixed"));
                // Level i + 50, that is 50, 51, 52 and 53, makes each hour's stored value
                // distinct.
                Phone.battery(i + 50, true, 315, 4123);
                for (String bar : new String[]{"istbar", "3rdbar", "4thbar"}) {
                    // Only the expected bar holds the level and every other bar keeps the default
                    // of -1, so at hour 10 all three read -1.
                    assertEquals(hours[i] + "h " + bar, bar.equals(bars[i]) ? i + 50 : -1, time.getInt(bar, -1));
                }
            }
        } finally {
            // Restores the zone even when an assertion fails, so later tests see the real hour.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void fastChargeAsksForTheChargerWhenNotCharging() {
        View page = Phone.page(Phone.launch(), 0, Fragment1.class).getView();
        Phone.battery(false);
        ToggleButton toggle = page.findViewById(R.id.togglebutton);

        // With a discharging broadcast, a click leaves the toggle unchecked and shows the Connect
        // Charging dialog.
        toggle.performClick();

        assertFalse(toggle.isChecked());
        assertEquals("Connect Charging", dialogTitle());
    }

    @Test
    public void fastChargeOptimizesWhileCharging() throws Exception {
        View page = Phone.page(Phone.launch(), 0, Fragment1.class).getView();
        Phone.battery(true);
        WifiManager wifi = (WifiManager) Phone.context().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi and Bluetooth are switched on first so the test can see the optimization turn them
        // off.
        wifi.setWifiEnabled(true);
        BluetoothAdapter.getDefaultAdapter().enable();
        WaveLoadingView battery = page.findViewById(R.id.arc_progress);

        ((ToggleButton) page.findViewById(R.id.togglebutton)).performClick();

        assertFalse(wifi.isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        // Fast charge sets automatic brightness and a 20-second screen timeout. The battery wave
        // shows Optimizing until the delayed step runs.
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, setting(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(20000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals("Optimizing", battery.getCenterTitle());

        // Three seconds of looper time run the delayed step, which shows the Cache Cleared dialog
        // and restores the 80% title.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Cache Cleared.", dialogTitle());
        assertEquals("80%", battery.getCenterTitle());
    }

    @Test
    public void timeoutButtonCyclesThroughEveryTimeout() throws Exception {
        View page = Phone.page(Phone.launch(), 0, Fragment1.class).getView();
        // Phone.launch sets 60000, yet the first click gives 15000. After 900000 the cycle wraps
        // back to 15000, and each value pairs with the label at the same index in shown.
        int[] timeouts = {15000, 30000, 60000, 120000, 300000, 900000, 15000};
        String[] shown = {"15s", "30s", "1m", "2m", "5m", "15m", "15s"};
        for (int i = 0; i < timeouts.length; i++) {
            // On this page the view with id bluetooth is the screen-timeout button.
            page.findViewById(R.id.bluetooth).performClick();
            assertEquals(timeouts[i], setting(Settings.System.SCREEN_OFF_TIMEOUT));
            assertEquals(shown[i], Phone.text(page, R.id.screentime));
        }
    }

    @Test
    public void wifiAndBrightnessButtonsSwitchBothWays() throws Exception {
        View page = Phone.page(Phone.launch(), 0, Fragment1.class).getView();
        WifiManager wifi = (WifiManager) Phone.context().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);

        // Each click inverts the Wi-Fi state, and both the label and the icon follow it.
        page.findViewById(R.id.wifi).performClick();
        assertFalse(wifi.isWifiEnabled());
        assertEquals("OFF", Phone.text(page, R.id.textwifi));
        assertEquals(R.mipmap.wifi_off, Phone.icon(page, R.id.wifi));
        page.findViewById(R.id.wifi).performClick();
        assertTrue(wifi.isWifiEnabled());
        assertEquals("ON", Phone.text(page, R.id.textwifi));
        assertEquals(R.mipmap.wifi_on, Phone.icon(page, R.id.wifi));

        // Phone.launch sets manual mode, so the first click switches to automatic and the second
        // switches back.
        page.findViewById(R.id.brightness).performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, setting(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals("ON", Phone.text(page, R.id.brightnesstext));
        page.findViewById(R.id.brightness).performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, setting(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals("OFF", Phone.text(page, R.id.brightnesstext));
    }

    @Test
    public void locationAndMobileDataOpenTheSettings() {
        MainActivity activity = Phone.launch();
        View page = Phone.page(activity, 0, Fragment1.class).getView();

        page.findViewById(R.id.location).performClick();
        // getNextStartedActivity consumes the recorded intent, so the second check sees only the
        // intent from the internet click.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        page.findViewById(R.id.internet).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void onResumeReadsTheSettingsAgain() {
        // The activity is built through a controller rather than Phone.launch so that pause and
        // resume can be driven. Phone.settings is called first because launch is bypassed.
        Phone.settings();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View page = Phone.page(controller.get(), 0, Fragment1.class).getView();

        // The settings change while the activity is paused. Resume must read them again, so every
        // label follows the new values: 300000 shows as 5m, with the timeout_on icon.
        controller.pause();
        ((WifiManager) Phone.context().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        Settings.System.putInt(Phone.context().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 300000);
        Settings.System.putInt(Phone.context().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        controller.resume();

        assertEquals("OFF", Phone.text(page, R.id.textwifi));
        assertEquals("5m", Phone.text(page, R.id.screentime));
        assertEquals("ON", Phone.text(page, R.id.brightnesstext));
        assertEquals(R.mipmap.timeout_on, Phone.icon(page, R.id.bluetooth));
    }

    @Test
    public void clearingWhatsAppPicturesCountsTheirMegabytes() throws Exception {
        File pictures = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Profile Pictures");
        pictures.mkdirs();
        try (RandomAccessFile picture = new RandomAccessFile(new File(pictures, "a.jpg"), "rw")) {
            // 3 × 1048576 bytes is exactly 3 MB, so the returned count is 3, and the directory
            // must be empty afterwards.
            picture.setLength(3 * 1048576);
        }

        assertEquals(3, Fragment1.clearWhatsAppCache());
        assertEquals(0, pictures.list().length);
    }
}
