package com.rentavio.fastcharger.forclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part: what a phone has and Robolectric lacks. System settings the app reads, a
 * battery broadcast, and a few installed apps.
 */
public class Phone {

    static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Settings that every phone has set and Robolectric leaves out. */
    static void settings() {
        Settings.System.putInt(context().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(context().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
    }

    /** A phone re-sends the sticky battery state on each change; receivers get it on the main thread. */
    static void battery(int level, boolean charging, int temperature, int voltage) {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, charging ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, charging ? BatteryManager.BATTERY_PLUGGED_AC : 0)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, voltage)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
        context().sendStickyBroadcast(battery);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void battery(boolean charging) {
        battery(80, charging, 315, 4123);
    }

    /** Installs an app; system apps carry FLAG_SYSTEM. */
    static void install(String packageName, CharSequence label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED | (system ? ApplicationInfo.FLAG_SYSTEM : ApplicationInfo.FLAG_HAS_CODE);
        shadowOf(context().getPackageManager()).installPackage(info);
        shadowOf(context().getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(0xFF43A047));
    }

    /** Keeps an app from being closed, as ticking its row on the wish list does. */
    static void keep(String packageName) {
        SQLiteDatabase db = context().openOrCreateDatabase("listdb", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS shutapp(name VARCHAR,checked VARCHAR);");
        db.execSQL("INSERT INTO shutapp VALUES(?,'ok');", new Object[]{packageName});
    }

    /** Starts MainActivity from the launcher, on a phone with its settings set. */
    static MainActivity launch() {
        settings();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Selects a tab as the user would and returns the page it shows. */
    static <T extends Fragment> T page(MainActivity activity, int tab, Class<T> type) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return type.cast(page);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The text that a page's view shows. */
    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The resource that a page's image view shows. */
    static int icon(View page, int id) {
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
