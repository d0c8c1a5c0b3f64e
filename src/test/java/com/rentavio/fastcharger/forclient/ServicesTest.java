/*
 * Runs the two sweep services through Robolectric's service lifecycle after installing fake apps
 * with Phone, then checks which package had its background processes killed last. The tests cover
 * the cases that spare a package: a kept app, a system app, and a "stop" value in the "sampleuser"
 * preferences. The last test checks that NotificationService shows a toast naming each killed user
 * app and then starts itself again.
 */
package com.rentavio.fastcharger.forclient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10 and 11: the two sweep services, started and bound as Android does. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /** The package whose background processes were killed last, or null. */
    private static String killed() {
        // Reads the package recorded by the ActivityManager shadow. A null result means no kill
        // was recorded.
        return shadowOf((ActivityManager) Phone.context().getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage();
    }

    @Test
    public void wishListSweepSparesKeptSystemAndOwnApps() {
        Phone.install("com.example.kept", "Kept", false);
        Phone.install("com.android.phone", "Phone", true);
        Phone.keep("com.example.kept");

        // The only installed apps are a kept app and a system app, so neither starting nor binding
        // the service may kill anything.
        Robolectric.buildService(WishListNotification.class).create().startCommand(0, 1);
        assertNull(killed());
        Robolectric.buildService(WishListNotification.class).create().bind();
        assertNull(killed());

        Phone.install("com.example.maps", "Maps", false);
        // This is a fresh service instance that is only bound. Maps is neither kept nor a system
        // app, so binding alone must sweep it.
        Robolectric.buildService(WishListNotification.class).create().bind();
        assertEquals("com.example.maps", killed());
    }

    @Test
    public void wishListSweepKillsNothingWhileStopped() {
        Phone.install("com.example.maps", "Maps", false);
        // commit writes synchronously, so the "stop" value is in place before the next service is
        // created.
        Phone.context().getSharedPreferences("sampleuser", 0).edit().putString("stop", "stop").commit();

        Robolectric.buildService(WishListNotification.class).create().startCommand(0, 1);
        assertNull(killed());

        Phone.context().getSharedPreferences("sampleuser", 0).edit().putString("stop", "no").commit();
        // This is a new instance with start id 2. The flag now reads "no", so the sweep must
        // resume and kill Maps.
        Robolectric.buildService(WishListNotification.class).create().startCommand(0, 2);
        assertEquals("com.example.maps", killed());
    }

    @Test
    public void notificationServiceSweepsUserAppsAndStartsAgain() {
        Phone.install("com.example.maps", "Maps", false);
        Phone.install("com.android.phone", "Phone", true);

        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);

        assertEquals("com.example.maps", killed());
        assertTrue(ShadowToast.showedToast("com.example.maps"));
        assertFalse(ShadowToast.showedToast("com.android.phone"));
        // The next started service must be NotificationService itself, which shows that the
        // service queues its own restart.
        Intent again = shadowOf(Phone.context()).getNextStartedService();
        assertEquals(NotificationService.class.getName(), again.getComponent().getClassName());
    }
}
