/*
 * Drives a battery screen: it shows the battery level, temperature, voltage and technology from
 * battery broadcasts, offers taps that flip or open settings for Wi-Fi, GPS, brightness mode,
 * screen timeout and mobile data, and runs a start routine when its toggle is switched on.
 * onCreateView finds the views, registers the battery receiver and attaches the listeners; after
 * that, the receiver, the listeners and startprocess share the fields that hold views, the latest
 * level and the arc series indices. The receiver stores the charging flag under "2ndbar" in the
 * "time" preferences, and the toggle reads it back to decide whether startprocess may run.
 * startprocess switches Wi-Fi and Bluetooth off, sets automatic brightness and a 20 second
 * timeout, and three seconds later fills the gauges with the level and random figures. The
 * remaining helpers walk external storage for files without an extension and ask each installed
 * package for its cache size, filling the lists of a JunkFile.
 */
package com.rentavio.fastcharger.forclient;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import me.itangqi.waveloadingview.WaveLoadingView;

/**
 * Most view fields are filled in onCreateView, but ramusage, appsrunning and the battery text
 * views are first assigned inside the battery receiver. startprocess therefore depends on at least
 * one broadcast having arrived; until then its use of those views throws and its own catch
 * swallows it.
 */
public class Fragment1 extends Fragment {
    ToggleButton imageview;
    ToggleButton tooglebutton;
    TextView textview;
    private PublisherInterstitialAd interstitialAd;
    int count = 0;
    TextView screentime;
    ToggleButton start;
    long time;
    long hour;
    float minutes;
    long baterryremaining = 0;
    Toolbar toolbar;
    ImageView wifi;
    ImageView animm;
    TextView internet3g;
    ImageView brightness;
    String checkautomatic;
    ImageView location;
    ImageView internet;
    TextView locationtext;
    int check = 0;
    TextView brightnesstext;
    ImageView timeoutbutton;
    TextView wifistrength;
    float test = 4;
    TextView temperatureset;
    int checktoogle = 0;
    int checkconnection = 0;
    int levelchangechecker = 0;
    NetworkInfo networkInfo;
    int looper = 0;
    long calculatedtime = 0;
    long reaminingbatterytiming = 0;
    /**
     * Charging flag from the latest battery broadcast. It is also the default that the toggle
     * listener passes when reading "2ndbar", so it decides the case where no value has been stored
     * yet.
     */
    boolean charging = false;
    boolean isCharging;
    boolean ischarging = false;
    TextView appsrunning;
    TextView ramusage;
    TextView schargingstatus;
    int levelsaver;
    /**
     * Last battery level seen by the receiver, in the same units as the broadcast's level extra.
     * startprocess reads it in its delayed step and shows 0 if no broadcast has come yet.
     */
    int levelstore;
    int apps;
    int ram;
    SharedPreferences.Editor editor;
    TextView technologyset;
    TextView voltageset;
    /**
     * Last screen-off timeout read by timeoutChecker, in milliseconds. When the setting is not
     * found it keeps its earlier value, which starts at 0.
     */
    int timeout;
    Thread thread;
    int screentimeout = 0;
    BluetoothAdapter mBluetoothAdapter;
    int checkdelay = 0;
    /**
     * Series indices returned by addSeries in createTracks. Each createTracks call overwrites both
     * fields, so they hold the values from the most recently built arc view, and the events for
     * both arcs use them.
     */
    private int mSeries1Index;
    private int mSeries1Index2;
    /**
     * Kept between broadcasts so the not-charging branch can stop the animation started by an
     * earlier charging broadcast; it stays null until the first charging broadcast.
     */
    AnimationDrawable anim;
    /**
     * The "LEVEL" preferences, whose float "time" the receiver reads as a duration in
     * milliseconds.
     */
    SharedPreferences timecalculatorpreference;
    private AdView adview;

    /**
     * Returns true only when Wi-Fi is switched off and an active network reports itself connected,
     * so any non-Wi-Fi connection counts as mobile data. It also sets the mobile icon and label
     * itself, which is why callers that repeat the same icon logic end up with the same result.
     */
    private boolean mobileDataChecker() {
        boolean mobileDataEnabled = false; // Assume disabled
        if (wifiChecker() == false) {
            try {
                ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                // networkInfo is a field, so if getting the ConnectivityManager throws, the value
                // from the previous call is tested below instead of null.
                networkInfo = cm.getActiveNetworkInfo();
            } catch (Exception e) {

            }
            if (networkInfo != null &&     // Connected to the internet
                    networkInfo.isConnected()) {
                mobileDataEnabled = true;
                internet.setImageResource(R.mipmap.mobile_on);
                internet3g.setText("ON");
            } else {
                internet.setImageResource(R.mipmap.mobile_off);
                internet3g.setText("OFF");
            }
        } else {
            // With Wi-Fi on, the mobile indicator reads OFF without asking the connectivity
            // service, even when mobile data is enabled underneath.
            internet.setImageResource(R.mipmap.mobile_off);
            internet3g.setText("OFF");
        }
        return mobileDataEnabled;
    }

    private void animator() {

    }

    /**
     * Moves the device toward the opposite of startprocess: Bluetooth off, Wi-Fi on, a one minute
     * screen timeout and manual brightness, updating each indicator as it goes. The whole body
     * sits in one try, so the first failing step ends the method and later settings stay untouched
     * without any message.
     */
    public void end() {
        try {

            // On a device without Bluetooth the default adapter is null, the isEnabled call
            // throws, and the outer catch ends the method before Wi-Fi or any other setting is
            // changed.
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.disable();


            }
            // The Wi-Fi icon and label are set to ON from the request, not from a fresh read of
            // the Wi-Fi state.
            WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);

            wifiManager.setWifiEnabled(true);
            wifi.setImageResource(R.mipmap.wifi_on);
            wifistrength.setText("ON");


            // Both branches write the same 60000 ms value. timeoutChecker rewrites the label with
            // the value it read before the write, and the following setText("1m") replaces it
            // again.
            if (timeoutChecker()) {
                timeoutbutton.setImageResource(R.mipmap.timeout_on);


                try {
                    // Writing Settings.System needs the WRITE_SETTINGS permission; without it this
                    // call throws, which only this inner catch reports. The same write in the else
                    // branch has no inner catch, so a failure there falls to the outer catch.
                    Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                screentime.setText("1m");
            } else {
                timeoutbutton.setImageResource(R.mipmap.timeout_on);
                Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);

                screentime.setText("1m");
            }


            // Neither branch changes the GPS setting; both only refresh the location indicator
            // from a fresh read.
            if (LocationChecker()) {
                if (LocationChecker()) {
                    location.setImageResource(R.mipmap.location_on);
                    locationtext.setText("ON");
                } else {
                    location.setImageResource(R.mipmap.location_off);
                    locationtext.setText("OFF");
                }
            } else {


                if (LocationChecker()) {
                    location.setImageResource(R.mipmap.location_on);
                    locationtext.setText("ON");
                } else {
                    location.setImageResource(R.mipmap.location_off);
                    locationtext.setText("OFF");
                }
            }


            // Manual mode is stored as 0, which brightnessChecker reads as off, so the dim icon
            // and the OFF label below match what the next check will report.
            Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

            brightness.setImageResource(R.mipmap.dim_brightness);

            brightnesstext.setText("OFF");
        } catch (Exception e) {

        }
    }

    /**
     * Inflates the layout, starts the ad request, registers the battery receiver, reads every
     * setting once to set the indicators, and attaches the tap listeners. The listeners and
     * checkers write into the views found here, so those lookups have to come first.
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // A new JunkFile per created view; the storage scan and the cache size helpers append to
        // its lists.
        junkfile = new JunkFile();

        final View view = inflater.inflate(R.layout.frag1, container, false);

        animm = (ImageView) view.findViewById(R.id.plug);
        adview = (AdView) view.findViewById(R.id.adView);
        try {

            // onCreateView already runs on the main thread, so runOnUiThread runs this Runnable at
            // once rather than queueing it. Two requests are passed to loadAd, the built adRequest
            // being the second.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adview.loadAd(new AdRequest.Builder().build());

                    adview.loadAd(adRequest);
                    adview.setAdListener(new AdListener() {


                        @Override

                        public void onAdOpened() {

                        }


                    });

                }
            });
        } catch (Exception e) {
        }


        // Every checker and listener below writes into these views, so they must be assigned
        // before the first checker call. Note that timeoutbutton is looked up with the id
        // bluetooth.
        wifistrength = (TextView) view.findViewById(R.id.textwifi);
        brightnesstext = (TextView) view.findViewById(R.id.brightnesstext);
        timeoutbutton = (ImageView) view.findViewById(R.id.bluetooth);
        wifi = (ImageView) view.findViewById(R.id.wifi);
        brightness = (ImageView) view.findViewById(R.id.brightness);
        location = (ImageView) view.findViewById(R.id.location);
        internet = (ImageView) view.findViewById(R.id.internet);
        locationtext = (TextView) view.findViewById(R.id.locationtext);
        screentime = (TextView) view.findViewById(R.id.screentime);
        tooglebutton = (ToggleButton) view.findViewById(R.id.togglebutton);
        internet3g = (TextView) view.findViewById(R.id.internet3g);


        // The checks only run once the battery receiver is registered
        try {
            // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state
            // to the receiver without waiting for a change. The receiver finds its views through
            // the activity, so it depends on this fragment's layout being attached when that
            // delivery runs.
            getActivity().registerReceiver(this.mBatInfoReceiver, new IntentFilter(
                    Intent.ACTION_BATTERY_CHANGED));

            // Each check has its own try, so a failure in one, such as a missing brightness
            // setting, does not skip the checks after it. Their return values are discarded here;
            // they are called for the views they update.
            try {
                LocationChecker();
            } catch (Exception e) {
            }
            try {
                wifiChecker();
            } catch (Exception e) {
            }
            try {
                timeoutChecker();
            } catch (Exception e) {
            }
            try {
                mobileDataChecker();
            } catch (Exception e) {
            }
            try {
                brightnessChecker();
            } catch (Exception e) {
            }
        } catch (Exception e) {

        }


        // Also assigned in onCreate and again on every broadcast; all three point to the same
        // "LEVEL" preferences.
        timecalculatorpreference = getActivity().getSharedPreferences("LEVEL", Context.MODE_PRIVATE);
        // These checks repeat the ones above outside any guard, this time to choose icons from the
        // return values; an exception here leaves onCreateView.
        if (timeoutChecker()) {
            timeoutbutton.setImageResource(R.mipmap.timeout_on);
        } else {
            timeoutbutton.setImageResource(R.mipmap.timeout_off);
        }

        if (wifiChecker()) {
            wifistrength.setText("ON");
            wifi.setImageResource(R.mipmap.wifi_on);

        } else {
            wifi.setImageResource(R.mipmap.wifi_off);

            wifistrength.setText("OFF");
        }
        if (LocationChecker()) {
            locationtext.setText("ON");
            location.setImageResource(R.mipmap.location_on);
        } else {
            locationtext.setText("OFF");
            location.setImageResource(R.mipmap.location_off);
        }
        if (mobileDataChecker()) {

            internet.setImageResource(R.mipmap.mobile_on);
            internet3g.setText("ON");
        } else {
            internet.setImageResource(R.mipmap.mobile_off);
            internet3g.setText("OFF");
        }
        if (brightnessChecker()) {
            brightness.setImageResource(R.mipmap.full_brightness);
            brightnesstext.setText("ON");
        } else {
            brightness.setImageResource(R.mipmap.dim_brightness);
            brightnesstext.setText("OFF");
        }
        timeoutbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // screentimeout starts at 0 whatever the real setting is. Cycle: 0 to 15 s, 1 to 30
                // s, 2 to 1 m, 3 to 2 m, 4 to 5 m, 5 to 15 m, and then back to 0.
                if (screentimeout == 0) {
                    try {
                        // Only this step swallows a failed write silently; the later steps open
                        // the system settings screen instead. The step counter advances whether or
                        // not the write succeeded.
                        Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 15000);
                    } catch (Exception e) {

                    }
                    screentimeout = 1;
                    screentime.setText("15s");
                    // timeoutChecker rewrites the label from the value actually stored, so a
                    // successful write keeps "15s" (15000 / 1000 = 15), while a failed one shows
                    // the old timeout instead. It returns true only for 60 s or more, so 15 s and
                    // 30 s get the timeout_off icon.
                    if (timeoutChecker()) {
                        timeoutbutton.setImageResource(R.mipmap.timeout_on);
                    } else {
                        timeoutbutton.setImageResource(R.mipmap.timeout_off);
                    }
                } else if (screentimeout == 1) {
                    Intent settingsIntent;
                    try {
                        Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
                    } catch (Exception e) {

                        settingsIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                        startActivity(settingsIntent);
                    }
                    screentimeout = 2;
                    screentime.setText("30s");
                    if (timeoutChecker()) {
                        timeoutbutton.setImageResource(R.mipmap.timeout_on);
                    } else {
                        timeoutbutton.setImageResource(R.mipmap.timeout_off);
                    }
                } else if (screentimeout == 2) {
                    {
                        Intent settingsIntent;
                        try {
                            Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
                        } catch (Exception e) {

                            settingsIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                            startActivity(settingsIntent);
                        }
                        screentimeout = 3;

                        screentime.setText("1m");
                        if (timeoutChecker()) {
                            timeoutbutton.setImageResource(R.mipmap.timeout_on);
                        } else {
                            timeoutbutton.setImageResource(R.mipmap.timeout_off);
                        }
                    }
                } else if (screentimeout == 3) {

                    Intent settingsIntent;
                    try {
                        Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 120000);
                    } catch (Exception e) {

                        settingsIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                        startActivity(settingsIntent);
                    }
                    screentimeout = 4;

                    screentime.setText("2m");
                    if (timeoutChecker()) {
                        timeoutbutton.setImageResource(R.mipmap.timeout_on);
                    } else {
                        timeoutbutton.setImageResource(R.mipmap.timeout_off);
                    }
                } else if (screentimeout == 4) {

                    Intent settingsIntent;
                    try {
                        Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 300000);
                    } catch (Exception e) {

                        settingsIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                        startActivity(settingsIntent);
                    }
                    screentimeout = 5;
                    screentime.setText("5m");
                    if (timeoutChecker()) {
                        timeoutbutton.setImageResource(R.mipmap.timeout_on);
                    } else {
                        timeoutbutton.setImageResource(R.mipmap.timeout_off);
                    }
                } else if (screentimeout == 5) {

                    Intent settingsIntent;
                    try {
                        Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 900000);
                    } catch (Exception e) {

                        settingsIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                        startActivity(settingsIntent);
                    }
                    // Step 5 wraps back to 0, so the next tap starts the cycle over at 15 s.
                    screentimeout = 0;

                    // 900000 ms reads back in timeoutChecker as 900000 / 1000 / 60 = 15, so a
                    // successful write keeps the label at "15m".
                    screentime.setText("15m");
                    if (timeoutChecker()) {
                        timeoutbutton.setImageResource(R.mipmap.timeout_on);
                    } else {
                        timeoutbutton.setImageResource(R.mipmap.timeout_off);
                    }
                }


            }
        });
        // Switching on starts the process only when the stored charging flag is true; otherwise
        // the toggle switches itself back off and asks for a charger. Switching off does not
        // restore any of the settings startprocess changed.
        tooglebutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    // The value under "2ndbar" is written by the battery receiver on each
                    // broadcast; before any write, the current charging field is used instead.
                    if (getActivity().getSharedPreferences("time", Context.MODE_PRIVATE).getBoolean("2ndbar", charging)) {
                        try {
                            startprocess();//Process starts here
                        } catch (Exception e) {

                        }

                    } else {
                        try {
                            // setChecked(false) calls this listener again at once with isChecked
                            // false, so the else branch below runs before the dialog is built.
                            tooglebutton.setChecked(false);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                            alertDialogBuilder.setTitle("Connect Charging");
                            alertDialogBuilder
                                    .setIcon(R.drawable.titlecharger)
                                    .setMessage("Please plugin your charger first")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                        }

                                    });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        } catch (Exception f) {
                        }
                    }

                } else {
                    try {
                        // Unchecking, either by the user or by setChecked(false) from this
                        // listener or the receiver, only sets checktoogle to 1.
                        checktoogle = 1;
                    } catch (Exception f) {

                    }
                }
            }
        });
        // Flips Wi-Fi according to the current enabled state. The icon and label are set from the
        // requested state before and after setWifiEnabled, not from a fresh read, and the catch
        // hides any failure without restoring them.
        wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    if (wifiChecker()) {
                        WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
                        wifi.setImageResource(R.mipmap.wifi_off);
                        wifiManager.setWifiEnabled(false);
                        wifistrength.setText("OFF");

                    } else {

                        WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
                        wifi.setImageResource(R.mipmap.wifi_on);
                        wifiManager.setWifiEnabled(true);
                        wifistrength.setText("ON");
                    }

                } catch (Exception f) {
                }

            }
        });
        // Flips between manual and automatic brightness mode. A failed write opens system settings
        // in both branches, but only the turn-off branch still changes the icon and label; in the
        // turn-on branch they change only after a successful write.
        brightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (brightnessChecker()) {
                    try {

                        android.provider.Settings.System.putInt(getActivity().getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
                                android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    } catch (Exception f) {
                        Intent settingsIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                        startActivity(settingsIntent);
                    }
                    brightness.setImageResource(R.mipmap.dim_brightness);
                    brightnesstext.setText("OFF");
                } else {
                    try {
                        android.provider.Settings.System.putInt(getActivity().getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
                                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                        brightness.setImageResource(R.mipmap.full_brightness);
                        brightnesstext.setText("ON");
                    } catch (Exception f) {
                        Intent settingsIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                        startActivity(settingsIntent);
                    }
                }
            }
        });
        // Both branches open the location settings screen. startActivity returns before the user
        // acts, so the re-check just after it shows the state from before any change; onResume
        // repeats the check when the user comes back.
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LocationChecker()) {
                    try {
                        Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(callGPSSettingIntent);
                    } catch (Exception e) {
                    }


                    if (LocationChecker()) {
                        location.setImageResource(R.mipmap.location_on);
                        locationtext.setText("ON");
                    } else {
                        location.setImageResource(R.mipmap.location_off);
                        locationtext.setText("OFF");
                    }
                } else {
                    try {
                        Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(callGPSSettingIntent);
                    } catch (Exception e) {
                    }


                    if (LocationChecker()) {
                        location.setImageResource(R.mipmap.location_on);
                        locationtext.setText("ON");
                    } else {
                        location.setImageResource(R.mipmap.location_off);
                        locationtext.setText("OFF");
                    }
                }
            }
        });
        // Mobile data is not switched here; a tap refreshes the indicator and opens the general
        // settings screen, and onResume reads the state again on return.
        internet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mobileDataChecker()) {
                    try {
                        Intent MobileDataIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                        if (mobileDataChecker()) {
                            internet.setImageResource(R.mipmap.mobile_on);
                            internet3g.setText("ON");
                        } else {
                            internet.setImageResource(R.mipmap.mobile_off);
                            internet3g.setText("OFF");
                        }
                        startActivity(MobileDataIntent);
                    } catch (Exception e) {
                    }


                } else {

                    try {
                        Intent MobileDataIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                        if (mobileDataChecker()) {
                            internet.setImageResource(R.mipmap.mobile_on);
                            internet3g.setText("ON");
                        } else {
                            internet.setImageResource(R.mipmap.mobile_off);
                            internet3g.setText("OFF");
                        }
                        startActivity(MobileDataIntent);
                        Log.e("Am here", "yes");
                    } catch (Exception e) {

                    }
                }
            }


        });
        return view;

    }

    /**
     * Reads the screen-off timeout in milliseconds, writes it to the screentime label and reports
     * whether it is at least one minute. With integer division, 30000 gives "30s" and false,
     * 120000 gives "2m" and true, and 90000 gives 90 s, which is at least 60, so "1m" and true.
     */
    private boolean timeoutChecker() {


        try {
            // If the setting is not found, timeout keeps its earlier value, so the first such call
            // reports 0 as "0s" and false.
            timeout = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
        }

        if (timeout / 1000 < 60) {
            screentime.setText(timeout / 1000 + "s");
            return false;
        } else {
            screentime.setText(timeout / 1000 / 60 + "m");
            return true;
        }


    }

    /**
     * Returns false only when the stored brightness mode is the string "0", which is
     * SCREEN_BRIGHTNESS_MODE_MANUAL; automatic mode (1) and any other string return true.
     */
    private boolean brightnessChecker() {

        try {
            // checkautomatic is a field, so a failed read leaves the previous value in place; if
            // the stored mode is null, the equals call below throws to the caller.
            checkautomatic = Settings.System.getString(getActivity().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {
        }

        return !checkautomatic.equals("0");

    }

    /**
     * Reports whether the Wi-Fi radio is enabled, not whether it is connected to a network.
     */
    private boolean wifiChecker() {

        WifiManager wifi = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        if (wifi.isWifiEnabled()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Only the GPS provider is checked, so location set to network-only reads as off.
     */
    private boolean LocationChecker() {
        final LocationManager manager = (LocationManager) this.getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean statusOfGPS;

        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            statusOfGPS = false;

        } else
            statusOfGPS = true;
        return statusOfGPS;
    }

    /**
     * getActivity is already set at this point because onCreate runs after the fragment is
     * attached to its activity.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        timecalculatorpreference = getActivity().getSharedPreferences("LEVEL", Context.MODE_PRIVATE);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Reads all five settings again each time the fragment resumes, which picks up changes the
     * user made in the system screens opened by the tap listeners. None of these calls are
     * guarded, so one failing check stops the ones after it.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (LocationChecker()) {
            location.setImageResource(R.mipmap.location_on);
            locationtext.setText("ON");
        } else {
            location.setImageResource(R.mipmap.location_off);
            locationtext.setText("OFF");
        }

        if (brightnessChecker()) {
            brightness.setImageResource(R.mipmap.full_brightness);
            brightnesstext.setText("ON");
        } else {
            brightness.setImageResource(R.mipmap.dim_brightness);
            brightnesstext.setText("OFF");
        }
        // mobileDataChecker already sets the icon and label itself; this repeats the same choice
        // from its result.
        if (mobileDataChecker()) {
            internet.setImageResource(R.mipmap.mobile_on);
            internet3g.setText("ON");
        } else {
            internet.setImageResource(R.mipmap.mobile_off);
            internet3g.setText("OFF");
        }

        if (timeoutChecker()) {
            timeoutbutton.setImageResource(R.mipmap.timeout_on);
        } else {
            timeoutbutton.setImageResource(R.mipmap.timeout_off);
        }
        if (wifiChecker()) {
            wifistrength.setText("ON");
            wifi.setImageResource(R.mipmap.wifi_on);
        } else {
            wifistrength.setText("OFF");
            wifi.setImageResource(R.mipmap.wifi_off);
        }
    }

    /**
     * Runs when the toggle is switched on while charging: Wi-Fi and Bluetooth off, automatic
     * brightness, a 20 s timeout, and gauges showing "Optimizing" at once. Three seconds later a
     * posted Runnable shows the battery level and random RAM and app figures and opens two
     * dialogs. Each device step has its own try, so one failing step does not stop the rest.
     */
    public void startprocess() {

        //Turn Off Wifi
        try {
            // This WifiManager named wifi exists only inside the try; the wifi used after it is
            // the ImageView field.
            WifiManager wifi = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
            wifi.setWifiEnabled(false);
        } catch (Exception f) {

        }
        try {
            // getDefaultAdapter returns null on devices without Bluetooth; the check below handles
            // that without throwing.
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        } catch (Exception e) {

        }
        // getDefaultAdapter returns null on a device without Bluetooth, which has none to turn off.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.disable();
        }
        // The icon and label are set to off even if the disable call above failed.
        wifi.setImageResource(R.mipmap.wifi_off);
        wifistrength.setText("OFF");

        // Location is not changed by this routine; the indicator is only refreshed.
        if (LocationChecker()) {
            location.setImageResource(R.mipmap.location_on);
            locationtext.setText("ON");
        } else {
            location.setImageResource(R.mipmap.location_off);
            locationtext.setText("OFF");
        }


        //Turn on automatic brightness
        try {
            // The icon and label change only when the write succeeds, because they are inside the
            // same try.
            android.provider.Settings.System.putInt(getActivity().getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
                    android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            brightness.setImageResource(R.mipmap.full_brightness);
            brightnesstext.setText("ON");

        } catch (Exception f) {
        }


        try {
            // 20000 ms is not one of the tap cycle's steps, and screentimeout is left as it was,
            // so the next tap on the timeout button continues from its previous step.
            Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 20000);

            screentime.setText("20s");

            // timeout_off matches timeoutChecker's rule, which treats anything under 60 s as off.
            timeoutbutton.setImageResource(R.mipmap.timeout_off);
        } catch (Exception f) {

        }


        // The gauges are found through the activity's view tree, which includes this fragment's
        // layout once attached.
        WaveLoadingView mWaveLoadingView = (WaveLoadingView) getActivity().findViewById(R.id.arc_progress);
        mWaveLoadingView.setShapeType(WaveLoadingView.ShapeType.CIRCLE);

        WaveLoadingView mWaveLoadingViewram = (WaveLoadingView) getActivity().findViewById(R.id.ramusagewave);
        mWaveLoadingViewram.setShapeType(WaveLoadingView.ShapeType.CIRCLE);

        WaveLoadingView mWaveLoadingViewapps = (WaveLoadingView) getActivity().findViewById(R.id.runningappswave);
        mWaveLoadingViewapps.setShapeType(WaveLoadingView.ShapeType.CIRCLE);
        // createTracks must run before the addEvent calls below because it rebuilds each arc view
        // and sets the series indices those events target.
        createTracks(R.id.dynamicArcView5, new BounceInterpolator(), Color.parseColor("#ff1493"));
        createTracks(R.id.dynamicArcView2, new BounceInterpolator(), Color.parseColor("#ff1493"));


        // 100 fills the arcs completely while the process runs. These first events target
        // mSeries1Index2, the second data track, whereas the later updates target mSeries1Index.
        apps = 100;


        ram = 100;

        try {
            ramusage.setText("Optimizing");
            // ramusage and appsrunning are assigned only by the battery receiver; before the first
            // broadcast they are null and this try ends here, skipping the two arc events.
            appsrunning.setText("Optimizing");
            ((DecoView) getActivity().findViewById(R.id.dynamicArcView2)).addEvent(new DecoEvent.Builder(apps)
                    .setIndex(mSeries1Index2)
                    .setDelay(100)
                    .build());
            ((DecoView) getActivity().findViewById(R.id.dynamicArcView5)).addEvent(new DecoEvent.Builder(ram)
                    .setIndex(mSeries1Index2)
                    .setDelay(100)
                    .build());
        } catch (Exception e) {

        }


        mWaveLoadingView.setCenterTitle("Optimizing");
        mWaveLoadingView.setBottomTitle("");
        mWaveLoadingView.setCenterTitleSize(15);

        mWaveLoadingView.setCenterTitleColor(Color.WHITE);
        mWaveLoadingView.setBottomTitleColor(Color.WHITE);
        // The wave gauges take 100 minus the shown percentage as their progress value, as the
        // delayed step and the receiver do; 0 here matches a full 100.
        mWaveLoadingView.setProgressValue(0);
        mWaveLoadingView.setBorderWidth(10);
        mWaveLoadingView.setAmplitudeRatio(10);
        mWaveLoadingView.setWaveColor(Color.parseColor("#1C86EE"));


        mWaveLoadingViewram.setCenterTitle("Optimizing");
        mWaveLoadingViewram.setCenterTitleColor(Color.WHITE);

        mWaveLoadingViewram.setProgressValue(0);
        mWaveLoadingViewram.setBorderWidth(0);


        mWaveLoadingViewram.setAmplitudeRatio(10);
        mWaveLoadingViewram.setWaveColor(Color.parseColor("#1C86EE"));


        mWaveLoadingViewapps.setCenterTitle("Optimizing");
        mWaveLoadingViewapps.setCenterTitleColor(Color.WHITE);

        mWaveLoadingViewapps.setProgressValue(0);
        mWaveLoadingViewapps.setBorderWidth(0);


        mWaveLoadingViewapps.setAmplitudeRatio(10);
        mWaveLoadingViewapps.setWaveColor(Color.parseColor("#1C86EE"));

        // The Handler binds to the calling thread's looper, which is the main thread when the
        // toggle listener calls this, so the delayed Runnable can touch views.
        Handler h = new Handler();

        // The first try refreshes the battery gauge and shows one dialog; the second sets new
        // random RAM and app figures and shows a second dialog. They are separate so a failure in
        // one does not skip the other; if the fragment has left its activity by then, getActivity
        // is null and both throw into their catches.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    WaveLoadingView mWaveLoadingView = (WaveLoadingView) getActivity().findViewById(R.id.arc_progress);
                    mWaveLoadingView.setShapeType(WaveLoadingView.ShapeType.CIRCLE);


                    // levelstore is the last level from the receiver; at 80 the title is "80%" and
                    // the progress value below is 100 - 80 = 20.
                    mWaveLoadingView.setCenterTitle(levelstore + "%");
                    mWaveLoadingView.setCenterTitleColor(Color.WHITE);

                    mWaveLoadingView.setCenterTitleSize(35);
                    mWaveLoadingView.setBottomTitleColor(Color.WHITE);
                    mWaveLoadingView.setProgressValue(100 - levelstore);
                    mWaveLoadingView.setBorderWidth(10);

                    mWaveLoadingView.setAmplitudeRatio(10);
                    mWaveLoadingView.setWaveColor(Color.parseColor("#1C86EE"));
                    int randomSuffle;
                    Random r1 = new Random();

                    // nextInt(41) returns 0 to 40, so the dialog reports a random figure from 30
                    // to 70 MB rather than a measured amount.
                    randomSuffle = r1.nextInt(41) + 30;

                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle("Cache Cleared.");
                    alertDialogBuilder
                            .setIcon(R.drawable.titlecharger)
                            .setMessage(randomSuffle + " " + "MB of Cache is Cleared.")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    final AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } catch (Exception e) {
                }

                try {
                    // Rebuilding the tracks clears the "Optimizing" series and resets both index
                    // fields before the new events.
                    createTracks(R.id.dynamicArcView5, new BounceInterpolator(), Color.parseColor("#006400"));
                    createTracks(R.id.dynamicArcView2, new BounceInterpolator(), Color.parseColor("#006400"));


                    Random gen = new Random();
                    // nextInt(4) + 6 gives 6 to 9, and on the next line nextInt(11) + 40 gives 40
                    // to 50; both are random, not read from the system.
                    apps = gen.nextInt(10 - 6) + 6;

                    ram = gen.nextInt(51 - 40) + 40;
                    ramusage.setText("");
                    appsrunning.setText("");
                    ((DecoView) getActivity().findViewById(R.id.dynamicArcView2)).addEvent(new DecoEvent.Builder(apps)
                            .setIndex(mSeries1Index)
                            .setDelay(1000)
                            .build());
                    ((DecoView) getActivity().findViewById(R.id.dynamicArcView5)).addEvent(new DecoEvent.Builder(ram)
                            .setIndex(mSeries1Index)
                            .setDelay(1000)
                            .build());

                    WaveLoadingView mWaveLoadingView = (WaveLoadingView) getActivity().findViewById(R.id.ramusagewave);
                    mWaveLoadingView.setShapeType(WaveLoadingView.ShapeType.CIRCLE);


                    // The RAM wave shows ram with a percent sign; with ram = 45 its progress value
                    // is 100 - 45 = 55.
                    mWaveLoadingView.setCenterTitle(ram + "%");
                    mWaveLoadingView.setBottomTitle("");
                    mWaveLoadingView.setCenterTitleSize(15);
                    mWaveLoadingView.setCenterTitleColor(Color.WHITE);
                    mWaveLoadingView.setBottomTitleColor(Color.WHITE);
                    mWaveLoadingView.setProgressValue(100 - ram);
                    mWaveLoadingView.setBorderWidth(0);


                    mWaveLoadingView.setAmplitudeRatio(10);
                    mWaveLoadingView.setWaveColor(Color.parseColor("#1C86EE"));


                    WaveLoadingView mWaveLoadingViewapps = (WaveLoadingView) getActivity().findViewById(R.id.runningappswave);
                    mWaveLoadingViewapps.setShapeType(WaveLoadingView.ShapeType.CIRCLE);


                    mWaveLoadingViewapps.setCenterTitle(apps + "%");
                    mWaveLoadingViewapps.setBottomTitle("");
                    mWaveLoadingViewapps.setCenterTitleSize(15);
                    mWaveLoadingViewapps.setCenterTitleColor(Color.WHITE);
                    mWaveLoadingViewapps.setBottomTitleColor(Color.WHITE);
                    mWaveLoadingViewapps.setProgressValue(100 - apps);
                    mWaveLoadingViewapps.setBorderWidth(0);


                    mWaveLoadingViewapps.setAmplitudeRatio(10);
                    mWaveLoadingViewapps.setWaveColor(Color.parseColor("#1C86EE"));
                    int randomSuffle;
                    Random r = new Random();

                    // A second random figure from 30 to 70; this dialog opens above the first one
                    // from the previous try.
                    randomSuffle = r.nextInt(41) + 30;

                    final AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder2.setTitle("Cache Cleared.");
                    alertDialogBuilder2
                            .setIcon(R.drawable.titlecharger)
                            .setMessage(randomSuffle + " " + "MB of Cache is Cleared.")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    final AlertDialog alertDialog2 = alertDialogBuilder2.create();
                    alertDialog2.show();
                } catch (Exception e) {

                }
            }
        }, 1000 * 3);


    }


    //Helper method to create tracks
    private void createTracks(int viewId, Interpolator interpolator, int color) {

        // getView is null before onCreateView returns and after the view is destroyed; in that
        // case nothing is built and the index fields keep their old values.
        View v = getView();
        if (v != null) {

            DecoView arcView = (DecoView) v.findViewById(viewId);

            if (arcView != null) {

                //Reset state
                arcView.deleteAll();
                // deleteAll removes every series from earlier calls, so repeated calls from the
                // receiver and startprocess do not stack tracks.
                arcView.configureAngles(360, 360);
                //Create background track
                SeriesItem seriesItem = new SeriesItem.Builder(Color.parseColor("#4c062c"))
                        .setRange(0f, 100f, 100f)
                        .setLineWidth(12f)
                        .build();
                // The background series sits at its full value of 100, giving a complete ring
                // behind the data tracks, which start at 0.
                arcView.addSeries(seriesItem);

                //Create data series track1
                SeriesItem seriesItem1 = new SeriesItem.Builder(color)
                        .setRange(0, 100, 0)
                        .setInterpolator(interpolator)
                        .setLineWidth(12f)
                        .setSpinDuration(5000)
                        .setSpinClockwise(true)
                        .setCapRounded(true)
                        .build();

                // Each call overwrites this field, so after the two calls in a row it holds the
                // index from the second view; both views add the same series in the same order.
                mSeries1Index = arcView.addSeries(seriesItem1);

                //Create data series track2
                SeriesItem seriesItem2 = new SeriesItem.Builder(color)
                        .setRange(0, 100, 0)
                        .setInterpolator(interpolator)
                        .setLineWidth(12f)
                        .setSpinDuration(3500)
                        .setSpinClockwise(true)
                        .setCapRounded(true)
                        .build();
                // The second data track uses a shorter spin duration than the first, 3500 ms
                // against 5000 ms.
                mSeries1Index2 = arcView.addSeries(seriesItem2);


            }
        }
    }

    /**
     * Unregisters the battery receiver when the view goes away, because the receiver writes into
     * views of the layout being destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver goes with the view it fills; onCreateView registers it again for the next
        // view. Registering again returns the sticky battery intent, and that is non-null once
        // any battery broadcast exists. It is only used as a guard here. Unregistering a receiver
        // that is not registered throws, which is why the catch is there.
        Intent registerReceiver = getActivity().registerReceiver(this.mBatInfoReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        if (registerReceiver != null) {
            try {
                getActivity().unregisterReceiver(this.mBatInfoReceiver);

            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Sets the action bar title and background whenever this page becomes the visible one; the
     * cast requires the host to be an AppCompatActivity with a support action bar.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Fast Battery");
            ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0000FF")));

        }
    }


    /**
     * Running total of cache sizes in KB, summed by getAllCacheSize and passed to JunkFile when
     * the scan ends.
     */
    private float totalCacheFileSize;
    /**
     * Set to false before each package's size request and to true by its callback; the wait loop
     * in getAllCacheSize watches it.
     */
    private boolean isObtainedSize;

    /**
     * Registered in onCreateView and removed in onDestroyView. Each broadcast refreshes the
     * charging animation, the stored charging flag, temperature, voltage, technology and the three
     * gauges, and stores the level by time of day.
     */
    BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        // The local level declared in onReceive hides this field; it and the other three fields
        // are not read inside the shown code.
        int scale = -1;
        int level = -1;
        int voltage = -1;
        int temp = -1;

        @Override
        public void onReceive(Context arg0, Intent intent) {
            // The level is used directly as a percentage without dividing by the scale extra, and
            // a missing extra reads as 0.
            int level = intent.getIntExtra("level", 0);
            levelstore = level;
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // Only BATTERY_STATUS_CHARGING counts; a plugged-in battery reported as full counts as
            // not charging, which also turns the start toggle off.
            charging = status == BatteryManager.BATTERY_STATUS_CHARGING;
            // Unplugging switches the toggle off, which runs its listener's unchecked branch.
            if (tooglebutton.isChecked()) {
                if (!charging) {
                    tooglebutton.setChecked(false);
                }
            }
            if (charging) {
                // The background set from R.drawable.animation is cast to AnimationDrawable and
                // kept in anim for the branch below.
                animm.setImageResource(0);
                animm.setBackgroundResource(R.drawable.animation);
                anim = (AnimationDrawable) animm.getBackground();
                try {
                    anim.run();
                } catch (Exception e) {


                }
            } else {
                try {
                    // If no charging broadcast has come yet, anim is null and stop throws into
                    // this catch after the background is cleared.
                    animm.setBackgroundResource(0);
                    animm.setImageResource(0);
                    anim.stop();
                } catch (Exception e) {

                }

            }
            // commit writes at once, so the toggle listener sees the latest charging flag as soon
            // as this broadcast is handled.
            SharedPreferences getSharedPreference = arg0.getSharedPreferences("time", Context.MODE_PRIVATE);
            getSharedPreference.edit().putBoolean("2ndbar", charging).commit();
            // Show the battery temperature
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            // The voltage extra is in millivolts and is converted to float so the division below
            // keeps its fraction.
            float voltage1 = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            String technology = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);


            temperatureset = (TextView) getActivity().findViewById(R.id.temperature);

            // The temperature extra is in tenths of a degree Celsius; integer division drops the
            // fraction, so 312 becomes "31 C".
            temperatureset.setText(temperature / 10 + " C");

            voltageset = (TextView) getActivity().findViewById(R.id.voltage);
            Log.e("Check voltage", "" + voltage1 / 1000);
            // 4178 mV becomes 4.178, rounded half up to one decimal, giving "4.2 V".
            voltageset.setText(BigDecimal.valueOf(voltage1 / 1000).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + " V");

            technologyset = (TextView) getActivity().findViewById(R.id.capacity);
            // If the broadcast carries no technology extra, string concatenation shows "null ".
            technologyset.setText(technology + " ");

            // These are the first assignments of ramusage and appsrunning; startprocess relies on
            // a broadcast having set them.
            ramusage = (TextView) getActivity().findViewById(R.id.ramusage);
            appsrunning = (TextView) getActivity().findViewById(R.id.runningapps);


            WaveLoadingView mWaveLoadingView = (WaveLoadingView) getActivity().findViewById(R.id.arc_progress);
            mWaveLoadingView.setShapeType(WaveLoadingView.ShapeType.CIRCLE);

            WaveLoadingView mWaveLoadingViewram = (WaveLoadingView) getActivity().findViewById(R.id.ramusagewave);
            mWaveLoadingViewram.setShapeType(WaveLoadingView.ShapeType.CIRCLE);

            WaveLoadingView mWaveLoadingViewapps = (WaveLoadingView) getActivity().findViewById(R.id.runningappswave);
            mWaveLoadingViewapps.setShapeType(WaveLoadingView.ShapeType.CIRCLE);


            // The arcs are rebuilt on every broadcast, so a battery change during startprocess's
            // three second wait resets its "Optimizing" arcs.
            createTracks(R.id.dynamicArcView5, new BounceInterpolator(), Color.parseColor("#006400"));
            createTracks(R.id.dynamicArcView2, new BounceInterpolator(), Color.parseColor("#006400"));


            Random gen = new Random();
            // nextInt(7) + 10 gives 10 to 16, and on the next line nextInt(11) + 60 gives 60 to
            // 70; both are drawn fresh on each broadcast and not read from the system.
            apps = gen.nextInt(17 - 10) + 10;
            ram = gen.nextInt(71 - 60) + 60;

            ramusage.setText("");
            appsrunning.setText("");

            ((DecoView) getActivity().findViewById(R.id.dynamicArcView2)).addEvent(new DecoEvent.Builder(apps)
                    .setIndex(mSeries1Index)
                    .setDelay(1000)
                    .build());
            ((DecoView) getActivity().findViewById(R.id.dynamicArcView5)).addEvent(new DecoEvent.Builder(ram)
                    .setIndex(mSeries1Index)
                    .setDelay(1000)
                    .build());


            // With level 72 the battery gauge shows "72%" and gets the progress value 100 - 72 =
            // 28.
            mWaveLoadingView.setCenterTitle(level + "%");

            mWaveLoadingView.setCenterTitleColor(Color.WHITE);

            mWaveLoadingView.setProgressValue(100 - level);
            mWaveLoadingView.setBorderWidth(10);

            mWaveLoadingView.setAmplitudeRatio(10);
            mWaveLoadingView.setWaveColor(Color.parseColor("#1C86EE"));

            mWaveLoadingViewram.setCenterTitle(ram + "%");

            mWaveLoadingViewram.setCenterTitleColor(Color.WHITE);

            mWaveLoadingViewram.setProgressValue(100 - ram);
            mWaveLoadingViewram.setBorderWidth(0);


            mWaveLoadingViewram.setAmplitudeRatio(10);
            mWaveLoadingViewram.setWaveColor(Color.parseColor("#1C86EE"));

            // The app count is shown without a percent sign, unlike the level and RAM titles.
            mWaveLoadingViewapps.setCenterTitle(apps + "");

            mWaveLoadingViewapps.setCenterTitleColor(Color.WHITE);

            mWaveLoadingViewapps.setProgressValue(100 - apps);
            mWaveLoadingViewapps.setBorderWidth(0);


            mWaveLoadingViewapps.setAmplitudeRatio(10);
            mWaveLoadingViewapps.setWaveColor(Color.parseColor("#1C86EE"));


            // Reopened on each broadcast; "time" is read below as a duration in milliseconds.
            timecalculatorpreference = getActivity().getSharedPreferences("LEVEL", Context.MODE_PRIVATE);
            // ischarging takes isCharging from before this broadcast updates it, so it lags one
            // broadcast behind.
            ischarging = isCharging;

            // The three branches compute hour and minutes the same way.
            if (status == BatteryManager.BATTERY_STATUS_CHARGING) {

                if (level < 90) {

                    // The cast applies to the float before the division, so this is long division:
                    // 5400000 gives hour 1.
                    hour = (long) timecalculatorpreference.getFloat("time", 0) / 3600000;
                    // This keeps the fraction of an hour, not a count of minutes: 5400000 /
                    // 3600000 - 1 = 0.5.
                    minutes = timecalculatorpreference.getFloat("time", 0) / 3600000 - hour;

                } else {
                    hour = (long) timecalculatorpreference.getFloat("time", 0) / 3600000;
                    minutes = timecalculatorpreference.getFloat("time", 0) / 3600000 - hour;


                }

            } else {
                hour = (long) timecalculatorpreference.getFloat("time", 0) / 3600000;
                minutes = timecalculatorpreference.getFloat("time", 0) / 3600000 - hour;
            }

            Log.e("Check time in hours", timecalculatorpreference.getFloat("time", 0) / 3600000 + "");


            // levelsaver mirrors the level of the latest broadcast.
            levelsaver = level;


            // Sorts the current hour into four windows and stores the level under a key per window
            // in the "time" preferences, so each key ends up holding the last level seen in that
            // window.
            Calendar c = Calendar.getInstance();
            int timeofDay = c.get(Calendar.HOUR_OF_DAY);

            // Hours 0 to 6 go to "istbar", 13 to 18 to "3rdbar" and 19 to 23 to "4thbar". Hours 7
            // to 12 are only logged, and "2ndbar" in the same file holds the charging flag instead
            // of a level.
            if (timeofDay >= 0 && timeofDay <= 6) {
                SharedPreferences sp = arg0.getSharedPreferences("time", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("istbar", level).commit();
            } else if (timeofDay > 6 && timeofDay <= 12) {
                Log.e("Time is this", timeofDay + "");
            } else if (timeofDay > 12 && timeofDay <= 18) {
                SharedPreferences sp = arg0.getSharedPreferences("time", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("3rdbar", level).commit();
            } else if (timeofDay > 18 && timeofDay <= 23) {
                SharedPreferences sp = arg0.getSharedPreferences("time", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("4thbar", level).commit();
            }


            ischarging = isCharging;
            // Updated after ischarging has copied the old value, so the pair holds the previous
            // and current charging state.
            isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
            if (isCharging) {
            }

        }

    };

    public static final int BATTERY_PROPERTY_CHARGE_COUNTE = 0;
    private JunkFile junkfile;

    /**
     * Deletes each direct child of the WhatsApp "Profile Pictures" folder on external storage and
     * returns the summed sizes in MB. A folder that is missing or unreadable makes listFiles
     * return null, and the method returns 0.
     */
    public static long clearWhatsAppCache() {
        long fileOrDirectory = 0;
        String watsapppath = Environment.getExternalStorageDirectory() + "/WhatsApp/Profile Pictures";
        File file = new File(watsapppath);


        File[] children = file.listFiles();

        if (children != null && children.length > 0) {

            for (int i = 0; i < children.length; i++) {
                // Each size is divided separately with integer division, so a 700 KB file adds 0
                // and a 2.5 MB file adds 2. The size is counted whether or not the delete that
                // follows succeeds.
                fileOrDirectory += children[i].length() / 1048576;
                // File.delete removes a subfolder only if it is empty and reports failure by
                // returning false, which is not checked.
                children[i].delete();

            }
        }
        return fileOrDirectory;
    }

    /**
     * Starts the background scan and returns 0 at once, without waiting for the scan or measuring
     * anything.
     */
    public final long clearAllJunkFile() {


        long sizeJunkFile = 0;
        getAllJunkFilesNoExtension();
        return sizeJunkFile;
    }

    @SuppressWarnings("null")
    public ArrayList<File> getAllJunkFilesNoExtension() {
        final File sdCard = Environment.getExternalStorageDirectory();

        new Thread(new Runnable() {
            @Override
            public void run() {
                scanSdCardForNoExtension(sdCard);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }).start();
        // The returned list is null, so callers have to read the results from junkfile instead.
        return null;
    }

    /**
     * Recurses depth first through every folder under the given file and records each file whose
     * name has no extension. Recursion depth follows folder depth, and folders that cannot be
     * listed give null and are skipped.
     */
    private void scanSdCardForNoExtension(final File file) {
        if (file != null) {
            if (file.isDirectory()) {
                File[] tempFiles = file.listFiles();
                if (tempFiles != null) {
                    for (int i = 0; i < tempFiles.length; i++) {
                        scanSdCardForNoExtension(tempFiles[i]);
                    }
                }
            } else {
                try {
                    // split drops trailing empty strings, so "notes" and "abc." give one part and
                    // are recorded, while "a.txt" gives two and ".nomedia" gives "" and "nomedia",
                    // also two.
                    String filenameArray[] = file.getName().split("\\.");
                    int extensionLength = filenameArray.length;

                    if (extensionLength == 1) {
                        JunkInfo info = new JunkInfo();
                        info.setAppName(file.getName());
                        info.setFilePath(file.getAbsolutePath());
                        info.setDrawable(getResources().getDrawable(R.drawable.ic_launcher));
                        // Integer division twice: 3500000 bytes is 3417 KB, which is 1024 or more,
                        // so it is shown as 3417 / 1024 = 3 MB.
                        long size = file.length() / 1024;
                        if (size >= 1024) {
                            size = size / 1024;
                            info.setAppJunkSize(size + " MB");
                        } else {
                            info.setAppJunkSize(size + " KB");
                        }
                        // This add runs on the scanning thread, not the main thread.
                        junkfile.getListResidualFiles().add(info);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                } catch (IndexOutOfBoundsException e) {
                }
            }
        }
    }

    /**
     * Walks all installed packages, fills a JunkInfo with name and icon for each, and asks the
     * package manager for its size stats through the getPackageSizeInfo method found by
     * reflection. Packages whose cache passes the threshold are added to the cache list and their
     * sizes summed. It waits on each package's callback before moving on, so the calling thread is
     * held for the whole scan.
     */
    private void getAllCacheSize() {
        totalCacheFileSize = 0;
        final PackageManager pm = getActivity().getPackageManager();
        List<PackageInfo> packs = pm.getInstalledPackages(PackageManager.GET_META_DATA);
        for (int i = 0; i < packs.size(); i++) {
            final JunkInfo info = new JunkInfo();
            PackageInfo p = packs.get(i);

            info.setAppPackage(p.packageName);
            info.setChecked(false);
            try {
                info.setAppName(pm.getApplicationLabel(
                        pm.getApplicationInfo(p.packageName, 0))
                        .toString());
                info.setDrawable(pm.getApplicationIcon(p.packageName));
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }

            // Reset before each request so the wait below applies to this package's callback, not
            // the previous one.
            isObtainedSize = false;
            try {
                // getPackageSizeInfo is looked up by name at run time and may not be present; a
                // failure here is printed and the callback is not registered for that package.
                Method getPackageSizeInfo = pm.getClass().getMethod(
                        "getPackageSizeInfo", String.class,
                        IPackageStatsObserver.class);
                getPackageSizeInfo.invoke(pm, p.packageName,
                        new IPackageStatsObserver.Stub() {

                            @Override
                            public void onGetStatsCompleted(
                                    PackageStats pStats, boolean succeeded)
                                    throws RemoteException {
                                // cacheSize is in bytes: 20480 bytes gives 20 KB, and values of
                                // 1024 KB or more are converted to MB, so 3 MB of cache is labeled
                                // "3 MB".
                                long size = (pStats.cacheSize) / (1024);
                                info.setAppJunkSize(String.valueOf(size) + " KB");
                                if (size >= 1024) {
                                    size = size / 1024;
                                    info.setAppJunkSize(String.valueOf(size) + " MB");
                                }
                                // The test sees size after any conversion, so a 20 KB cache (size
                                // 20) is added while a 2 MB cache (size 2) is not, and 20 MB (size
                                // 20) is added.
                                if (size >= 15) {
                                    // The total is kept in KB, from the raw byte count, whatever
                                    // unit the label uses.
                                    totalCacheFileSize += (pStats.cacheSize) / 1024;
                                    junkfile.getListCacheFiles().add(info);
                                }

                                // Setting the flag last lets the wait loop move on only after the
                                // list and total are updated for this package.
                                isObtainedSize = true;
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Wait until the size callback has reported
            while (!isObtainedSize) {

            }
        }
        // Passes the summed KB total to JunkFile once every package has been handled.
        JunkFile.setTotalCacheSize(totalCacheFileSize);
    }



}
