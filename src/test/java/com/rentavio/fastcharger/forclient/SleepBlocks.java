package com.rentavio.fastcharger.forclient;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The host's part: on Android, SystemClock.sleep blocks the thread that calls it. Robolectric
 * only moves its clock on; this shadow lets a background thread really sleep, as on a phone,
 * and keeps Robolectric's clock for the main thread.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class SleepBlocks extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long ms) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ShadowPausedSystemClock.sleep(ms);
            return;
        }
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
