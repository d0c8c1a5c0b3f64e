package com.rentavio.fastcharger.forclient;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's part: Android hands a sticky broadcast to a newly registered receiver later, on the
 * main thread, and not at all once the receiver is unregistered. Robolectric calls onReceive
 * inside registerReceiver; this shadow does as Android does.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class StickyLater extends ShadowContextImpl {

    @Implementation
    @Override
    protected Intent registerReceiver(final BroadcastReceiver receiver, IntentFilter filter) {
        final Intent sticky = super.registerReceiver(null, filter);
        Map<String, Intent> stickies = ReflectionHelpers.getField(Shadow.extract(ShadowInstrumentation.getInstrumentation()), "stickyIntents");
        Map<String, Intent> kept = new HashMap<>(stickies);
        stickies.clear();
        super.registerReceiver(receiver, filter);
        stickies.putAll(kept);
        if (sticky != null && receiver != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(sticky).contains(receiver)) {
                        receiver.onReceive(RuntimeEnvironment.getApplication(), sticky);
                    }
                }
            });
        }
        return sticky;
    }
}
