/*
 * Launches the app with three fake user apps, one system app and a charging battery, then selects
 * each tab in turn. After each selection it idles the main looper so that posted work runs. It
 * then prints the texts of the page the user can see, and draws the whole window into a bitmap
 * saved as target/tab-N.png. NATIVE graphics mode lets the canvas really draw. The qualifiers fix
 * a 360x640 dp screen at xhdpi.
 */
package com.rentavio.fastcharger.forclient;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import me.itangqi.waveloadingview.WaveLoadingView;

/**
 * Starts the app as Android would, with Robolectric playing the phone: MainActivity from the
 * launcher, then each tab in turn. Prints the texts each page shows and saves a screenshot of
 * each under target/. Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Phone.install("com.example.maps", "Maps", false);
        Phone.install("com.example.chat", "Chat", false);
        Phone.install("com.example.music", "Music", false);
        Phone.install("com.android.phone", "Phone", true);
        Phone.battery(true);
        MainActivity activity = Phone.launch();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            // Runs the work that the tab change posted to the main thread, so the printed texts
            // and the screenshot show the page as it is after the change.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== tab " + i + ": " + activity.getSupportActionBar().getTitle());
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                // The fragment manager also holds pages that are not on screen. Without this
                // check, their texts would be printed under the wrong tab.
                if (page.getUserVisibleHint()) {
                    print(page.getView());
                }
            }
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the size of the decor view, which has already been laid out by the
            // launch.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            // The relative path resolves against the working directory. FileOutputStream fails if
            // target/ does not exist.
            File file = new File("target/tab-" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot: " + file.getAbsolutePath());
        }
    }

    /** Prints the shown texts of the current page. */
    private static void print(View view) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The label is the view's resource entry name, or its class name when it has no id.
        String name = view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
        // An empty TextView prints nothing. It is not a ViewGroup, so it also falls through the
        // branches below.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + name + ": " + ((TextView) view).getText());
        } else if (view instanceof WaveLoadingView) {
            System.out.println("   " + name + ": " + ((WaveLoadingView) view).getCenterTitle());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
