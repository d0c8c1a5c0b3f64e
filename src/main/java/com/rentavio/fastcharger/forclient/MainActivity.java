/*
 * Hosts a three-tab ViewPager and links tab selection to page changes and tab icons. onCreate
 * first installs a crash handler that relaunches this activity. It then reads a flag in the
 * shutapp preferences so that every launch after the first schedules an interstitial ad one minute
 * later. The stop menu item writes a "stop" flag to the sampleuser preferences, which
 * WishListNotification reads to skip every package, and then re-attaches the pager adapter.
 * onDestroy cancels the pending ad callback.
 */
package com.rentavio.fastcharger.forclient;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class MainActivity extends AppCompatActivity {

    /**
     * Public static, so the pager and adapter outlive the activity that set them until the next
     * onCreate replaces them.
     */
    public static ViewPager viewPager;
    public static PagerAdapter adapter;
    Thread.UncaughtExceptionHandler defaultUEH;
    SQLiteDatabase mydatabase;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    Handler h2;


    private NativeExpressAdView adview;
    private PublisherInterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        Thread.UncaughtExceptionHandler _unCaughtExceptionHandler =
                new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread thread, Throwable ex) {
                        // On any uncaught exception, a one-shot PendingIntent for this activity is
                        // scheduled with an ELAPSED_REALTIME trigger of 0. That time has already
                        // passed, so the alarm fires at once and relaunches the app after
                        // System.exit(2) ends the process.
                        PendingIntent myActivity = PendingIntent.getActivity(getApplicationContext(),
                                192837, new Intent(getApplicationContext(), MainActivity.class),
                                PendingIntent.FLAG_ONE_SHOT);
                        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                        alarmManager.set(AlarmManager.ELAPSED_REALTIME, 0, myActivity);
                        System.exit(2);

                        defaultUEH.uncaughtException(thread, ex);
                    }
                };
        // Set as the process-wide default, so it covers every thread that has no handler of its
        // own, not just the UI thread.
        Thread.setDefaultUncaughtExceptionHandler(_unCaughtExceptionHandler);

        // A local variable that shadows the sharedpreferences field, which the menu handler fills
        // from the sampleuser file instead.
        SharedPreferences sharedpreferences = getSharedPreferences("shutapp", Context.MODE_PRIVATE);
        String check = sharedpreferences.getString("check", "no");

        // The first launch reads the default "no" and schedules nothing. The write below stores
        // "yes", so every later launch schedules the ad.
        if (!check.equals("no")) {
            try {
            h2 = new Handler();

            // The runnable runs on the main thread 60000 ms (one minute) after onCreate; onDestroy
            // removes it if the activity ends first.
            h2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    interstitialAd = new PublisherInterstitialAd(MainActivity.this);
                    interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
                    interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
                    // onAdLoaded shows the ad as soon as it is ready, so it appears without any
                    // user action.
                    interstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdLoaded() {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                        }
                    });
                }
            }, 60000);
     }
            catch (Exception e){

            }
        }
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("check", "yes");
        // commit writes synchronously, so the flag is stored before the rest of onCreate runs.
        editor.commit();

        // ADDING TABS
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // The listener below replaces these first icons once a tab is selected or unselected.
        tabLayout.addTab(tabLayout.newTab().setIcon(R.mipmap.d));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.mipmap.wishlist_off));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.mipmap.rentavio_off));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Initializing ViewPager
        viewPager = (ViewPager) findViewById(R.id.pager);
        // Creating PagerAdapter
        adapter = new PagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping the pager moves the selected tab, and the tab listener below moves the pager,
        // which keeps the two in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Selection and unselection set the same icon for each position, so after its first change
        // each tab keeps one icon whether selected or not.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                if (tab.getPosition() == 0) {
                    tab.setIcon(R.mipmap.optimizer_off);
                } else if (tab.getPosition() == 1) {
                    tab.setIcon(R.mipmap.optimize_off);
                } else if (tab.getPosition() == 2) {
                    tab.setIcon(R.mipmap.rentavio);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    tab.setIcon(R.mipmap.optimizer_off);
                } else if (tab.getPosition() == 1) {
                    tab.setIcon(R.mipmap.optimize_off);
                } else if (tab.getPosition() == 2) {
                    tab.setIcon(R.mipmap.rentavio);

                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        if (item.getItemId() == R.id.stop) {
            // Nothing changes unless Yes is pressed; No only dismisses the dialog.
            new AlertDialog.Builder(this)
                    .setIcon(R.mipmap.ic_launcher)
                    .setTitle("App Closer")
                    .setMessage("Are you sure you want to Relase All Apps")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Fills the fields, not the locals from onCreate, and uses the
                            // sampleuser file rather than shutapp. WishListNotification reads
                            // "stop" from this file before each package and skips them all while
                            // it equals "stop".
                            sharedpreferences = getApplicationContext().getSharedPreferences("sampleuser", Context.MODE_PRIVATE);
                            editor = sharedpreferences.edit();
                            editor.putString("stop", "stop");
                            editor.commit();
                            // Setting the same adapter again makes the pager drop and rebuild its
                            // pages.
                            viewPager.setAdapter(adapter);
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
        }
        // The superclass result is returned even for the stop item handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The interstitial scheduled in onCreate is dropped with the activity that would show it.
        if (h2 != null) {
            h2.removeCallbacksAndMessages(null);
        }
    }

}
