/*
 * Shows live battery readings, a row of icons that show and flip device settings, and an animated
 * pass over the installed user apps. onCreate opens the "listdb" database and works out size: the
 * installed apps minus system apps, this package, and non-system packages listed in table shutapp.
 * onCreateView binds the views, registers mBatInfoReceiver for battery broadcasts, syncs the icons
 * through checkservices, and wires the toggles and the start button. Pressing start collects the
 * packages to show into name and appname, starts the spinner thread, and runs a worker thread that
 * shows each app in turn, posting every view change to the UI thread. The shared preference "stop"
 * picks the range the shown RAM figure comes from, and onDestroyView stops the spinner and
 * unregisters the receiver.
 */
package com.rentavio.fastcharger.forclient;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class optimizeTab extends Fragment {


    /**
     * Filled only by mBatInfoReceiver from the battery broadcast; bound in onCreateView before the
     * receiver is registered.
     */
    TextView temperaturet,percentaget,capacityt,ramusaget,voltaget,technologyt;
    /**
     * Each icon shows a stroke image for off and a filled image for on, set first by checkservices
     * and then by its own click handler.
     */
    ImageView brightnessb,bluetoothb,vibrationb,wifib,rotationb,syncb,locationb,flightb;
    TextView life,Cahrging,health;
    private AdView adview;
    /**
     * Count worked out in onCreate and lowered by one for each app the worker thread shows.
     * Example: 120 installed, 80 of them system, 4 non-system ones listed in shutapp, plus this
     * package gives 120 - 4 - 80 - 1 = 35.
     */
    int size=0;
    /**
     * Set to the number of installed packages on each start press; it is only written to the log.
     */
    int totalapps=0;
    String marketAssociatedEmailId ="";
    /**
     * Prefs file "tobiah"; its "stop" key is written on a start press and read by the battery
     * receiver.
     */
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    /**
     * Nine slots, none of them filled by the code here.
     */
    Drawable[] subButtonDrawables=new Drawable[9];
    /**
     * Filled by the battery receiver: 0 level with %, 1 voltage, 2 temperature, 3 health text, 4
     * RAM figure with %, 5 technology.
     */
    String[] information=new String[6];
    SQLiteDatabase mydatabase;
    /**
     * Stays null when the shutapp query in onCreate throws.
     */
    Cursor resultSet;

    /**
     * Package names the worker thread walks by index; appname holds the label at the same index.
     */
    ArrayList<String> name;

    /**
     * Spinner that rotates the start button; made fresh in each onCreateView.
     */
    Thread thread;
    /**
     * Rotation length in ms; the spinner thread sleeps as long between rotations.
     */
    int timer=7000;
    /**
     * getDefaultAdapter returns null on a device without Bluetooth, which then shows it off.
     */
    final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The prefs and the database need the host activity, which is attached by the time
        // onCreate runs.
        super.onCreate(savedInstanceState);

        sharedpreferences=getActivity().getApplicationContext().getSharedPreferences("tobiah",Context.MODE_PRIVATE);
        // Opened on the activity and kept open; the start button queries it again for each
        // package.
        mydatabase = getActivity().openOrCreateDatabase("listdb",Context.MODE_PRIVATE,null);

        // Any failure of the query, such as a missing table, is swallowed and leaves resultSet
        // null.
        try {
            resultSet=  mydatabase.rawQuery("Select * from shutapp",null);
        }catch (Exception e){

        }

        PackageManager pm = getActivity().getPackageManager();
        // Flags 0 returns the plain list of installed applications; size starts at its length.
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        size=packages.size();

// Both counting loops share this try. If the shutapp query failed, resultSet is null and only the
// listed apps are not taken off.
try {
    // Every package is compared with every shutapp row, so the work grows with packages times
    // rows.
    for (ApplicationInfo packageInfo : packages) {
        if(resultSet !=null) {
            // Before the first row, so that the loop's moveToNext reads the first row too.
            resultSet.moveToPosition(-1);
            while(true){
                // moveToNext is false once the cursor is past the last row, where isFirst is also
                // false, so each row is read once and an empty table ends the loop at once.
                if ((resultSet.moveToNext() || resultSet.isFirst()) == false) break;
                String namee=resultSet.getString(0);
                // A package listed in shutapp (column 0 holds the package name) and not flagged as
                // system lowers size by one.
                if ((packageInfo.packageName.equals(namee))&&(packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
                    size--;
                }
            }
        }
    }

    for (ApplicationInfo packageInfo : packages) {
        // Every system package lowers size, whether or not it appears in shutapp.
        if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
            size--;
        }

        // This package is taken off as well, so it is never counted.
        if (packageInfo.packageName.equals("com.rentavio.fastcharger.forclient")) {
            size--;
        }
    }

}catch (Exception e){}

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        // attachToRoot is false so the fragment machinery adds the view itself.
        View v=inflater.inflate(R.layout.optimize_tab,container,false);



        try {
            // Battery changes are a sticky broadcast, so the receiver is called at once with the
            // current state and then on each change.
            getActivity().registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Exception e) {

        }

        technologyt=(TextView) v.findViewById(R.id.technologyt);
        voltaget=(TextView) v.findViewById(R.id.voltaget);
        capacityt=(TextView) v.findViewById(R.id.capacityt);
        ramusaget=(TextView) v.findViewById(R.id.ramusaget);
        temperaturet=(TextView) v.findViewById(R.id.temperaturet);
        percentaget=(TextView) v.findViewById(R.id.percentaget);

        bluetoothb=(ImageView) v.findViewById(R.id.bluetoothb);
        brightnessb=(ImageView) v.findViewById(R.id.brightnessb);
        vibrationb=(ImageView) v.findViewById(R.id.vibrationb);
        wifib=(ImageView) v.findViewById(R.id.wifib);
        rotationb=(ImageView) v.findViewById(R.id.rotationb);
        syncb=(ImageView) v.findViewById(R.id.syncb);
        locationb=(ImageView) v.findViewById(R.id.locationb);
        flightb=(ImageView) v.findViewById(R.id.airplaneb);

        // Must run after every toggle icon is bound, since it sets an image on each of them.
        checkservices();

        wifib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current Wi-Fi state, asks for the opposite, and shows the icon for the
                // requested state.
                WifiManager wifi = (WifiManager)getActivity().getSystemService(Context.WIFI_SERVICE);
                if (wifi .isWifiEnabled()) {
                    wifi.setWifiEnabled(false);
                wifib.setImageResource(R.mipmap.wifi_stroke);

                } else {
                    wifi.setWifiEnabled(true);
                   wifib.setImageResource(R.mipmap.wifi_filled);
                }
            }
        });
        bluetoothb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No adapter means the device has no Bluetooth, so the click does nothing.
                if (mBluetoothAdapter == null) {
                    return;
                }
                if (mBluetoothAdapter.isEnabled()) {
                    mBluetoothAdapter.disable();
                    bluetoothb.setImageResource(R.mipmap.bluetooth_stroke);
                }
                else {
                    mBluetoothAdapter.enable();
                    bluetoothb.setImageResource(R.mipmap.bluetooth_filled);
                     }
            }
        });

        vibrationb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Vibrate goes to normal; any other mode, silent included, goes to vibrate.
                if(   ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).getRingerMode()   ==AudioManager.RINGER_MODE_VIBRATE){
                    ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    vibrationb.setImageResource(R.mipmap.vibration_stroke);
                }
                else{
                    ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    vibrationb.setImageResource(R.mipmap.vibration_filled);
                }
            }
        });

        brightnessb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Brightness mode is read as a string; "1" is SCREEN_BRIGHTNESS_MODE_AUTOMATIC.
                String mode=Settings.System.getString(
                        getActivity().getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE
                );
                // On API 23 and up the click changes neither the setting nor the icon.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                    // Automatic becomes manual and any other value becomes automatic; the icon is
                    // set before the write.
                    if(mode.equals("1")){
                        brightnessb.setImageResource(R.mipmap.auto_stroke);
                        Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                        }
                    else{
                        brightnessb.setImageResource(R.mipmap.auto_filled);
                        Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                       }
                }
            }
        });

        rotationb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with brightness, this toggle only acts below API 23.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // A missing value reads as 0, which is treated as rotation off and turned on.
                    int rotation = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);

                    if (rotation == 1) {
                        rotationb.setImageResource(R.mipmap.rotation_locked_stroke);
                        Settings.System.putInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);


                    }
                    else {
                        rotationb.setImageResource(R.mipmap.rotation_locked_filled);
                        Settings.System.putInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
                     }
                }
            }
        });
        syncb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Global auto-sync switch shared by all accounts; the click flips it and shows the
                // new state.
                boolean isMasterSyncEnabled = ContentResolver.getMasterSyncAutomatically();


                if (isMasterSyncEnabled) {
                    syncb.setImageResource(R.mipmap.refresh_stroke);
                    ContentResolver.setMasterSyncAutomatically(false);

                }
                else{
                    syncb.setImageResource(R.mipmap.refresh_filled);
                    ContentResolver.setMasterSyncAutomatically(true);
                    }
            }
        });
        locationb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                // GPS state is read before the settings screen opens; startActivity returns at
                // once, without waiting for the screen to close.
                boolean statusOfGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if(statusOfGPS){
                    Intent locIntent=new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(locIntent);
                    android.location.LocationManager locationManager1 = (android.location.LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    boolean statusOfGPS2 = locationManager1.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if(statusOfGPS2){
                        locationb.setImageResource(R.mipmap.gps_filled);
                        }
                    else{
                        locationb.setImageResource(R.mipmap.gps_stroke);
                    }
                    // Set last in this branch, so the icon shows stroke whenever GPS was on at the
                    // click.
                    locationb.setImageResource(R.mipmap.gps_stroke);
                }
                else{
                    Intent locIntent=new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(locIntent);
                    android.location.LocationManager locationManager1 = (android.location.LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    boolean statusOfGPS2 = locationManager1.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if(statusOfGPS2){
                        locationb.setImageResource(R.mipmap.gps_filled);
                         }
                    else{
                        locationb.setImageResource(R.mipmap.gps_stroke);
                     }
                    // Set last in this branch, so the icon shows filled whenever GPS was off at
                    // the click.
                    locationb.setImageResource(R.mipmap.gps_filled);

                }

            }
        });
        flightb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-zero value means airplane mode is on. The icon is set to the opposite
                // state, and then a settings screen is opened for the user to change it.
                if (Settings.System.getInt(getActivity().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0) {
                    flightb.setImageResource(R.mipmap.airplane_stroke);
                    // Below API 17 the airplane settings screen opens, and a device that lacks it
                    // only logs. API 17 itself and all later levels open the main settings screen,
                    // since the middle test excludes 17 and the last two branches are the same.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        try {
                            Intent airplaneIntent = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                            airplaneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(airplaneIntent);
                        } catch (ActivityNotFoundException exception) {
                            Log.e("exception", exception + "");
                        }
                    } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
                        settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(settingsIntent);
                    }
                    else{
                        Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
                        settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(settingsIntent);
                    }
                }
                else{
                    flightb.setImageResource(R.mipmap.airplane_filled);
                    // Same screen choice as above, with the filled icon because airplane mode was
                    // off.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        try {
                            Intent airplaneIntent = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                            airplaneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(airplaneIntent);
                        } catch (ActivityNotFoundException exception) {
                            Log.e("exception", exception + "");
                        }
                    } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
                        settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(settingsIntent);
                    }
                    else{
                        Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
                        settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(settingsIntent);
                    }
                }
                }
        });



        // The ad request is posted to the UI thread; the listener's onAdOpened does nothing.
        adview=(AdView) v.findViewById(R.id.adView);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

        adview.loadAd(new AdRequest.Builder().build());

        adview.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
            }
        });
        }
        });


        // Made fresh for each view; appname is a local kept by the click and worker closures.
        name=new ArrayList<>();
        final ArrayList<String> appname=new ArrayList<>();


        // anim plays as each app icon appears, and anim2 plays before the worker moves on to the
        // next app.
        final Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.animation);
        final Animation anim2 = AnimationUtils.loadAnimation(getActivity(), R.anim.animation2);
        final ImageView start=(ImageView) v.findViewById(R.id.start);
        final TextView appnametext=(TextView) v.findViewById(R.id.name);
        final ImageView optimize=(ImageView) v.findViewById(R.id.optimize);

        final TextView text=(TextView) v.findViewById(R.id.text);
        final TextView count=(TextView) v.findViewById(R.id.count);

        try{
        // Every timer ms this posts a fresh 360° rotation lasting timer ms, so the spin appears
        // continuous. The thread is only created here; it is started by the start button.
        thread=new Thread(new Runnable() {
            @Override
            public void run() {
                // onDestroyView and the run's last step interrupt the thread, and SystemClock.sleep
                // keeps the interrupt, so the loop ends.
                while (!Thread.currentThread().isInterrupted()){
                    try{
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RotateAnimation rotate = new RotateAnimation(
                                        0, 360,
                                        Animation.RELATIVE_TO_SELF, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 0.5f
                                );
                                rotate.setDuration(timer);
                                rotate.setInterpolator(new LinearInterpolator());
                                start.startAnimation(rotate);
                            }
                        });

                    }catch (Exception  e){}

                    SystemClock.sleep(timer);
                }
            }
        });}catch (Exception e){}



        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View vv) {

                // The spinner thread can be started only once.
                if (thread.getState() == Thread.State.NEW) {
                    thread.start();
                }
                // Stays unclickable until the worker reaches the last entry in name.
                start.setClickable(false);

                editor=sharedpreferences.edit();
                // With "no" stored, the battery receiver draws the RAM figure from the higher
                // range.
                editor.putString("stop","no");
                editor.commit();

                start.setImageResource(R.drawable.starrr);
                final PackageManager pm = getActivity().getPackageManager();
                // The installed list is read again on each press, so it reflects apps added since
                // onCreate.
                List<ApplicationInfo> packages = pm.getInstalledApplications(0);
                totalapps=packages.size();
for (ApplicationInfo packageInfo : packages) {
                boolean check=false;
    // Only non-system packages other than this one are candidates.
    if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
        if (!packageInfo.packageName.equals("com.rentavio.fastcharger.forclient")) {
            try{

                // A new cursor is opened for each candidate and closed after the scan. This local
                // shadows the field.
                Cursor resultSet=  mydatabase.rawQuery("Select * from shutapp",null);
                resultSet.moveToPosition(-1);
                if(resultSet !=null) {
                    while(true){
                        // Same row loop as in onCreate, stopping early on the first row whose
                        // column 0 matches the package.
                        if ((resultSet.moveToNext() || resultSet.isFirst()) == false) break;
                        String namee=resultSet.getString(0);
                        if (packageInfo.packageName.equals(namee)) {
                            check=true;
                            break;
                        }
                    }
                    resultSet.close();
                }}catch (Exception e){}
            // Packages not listed in shutapp are added, in the order the package manager returns
            // them.
            if(check !=true){

                try {
                    // The icon lookup is discarded; it throws for a package that is no longer
                    // installed, which skips it before either list grows.
                    getActivity().getPackageManager().getApplicationIcon(packageInfo.packageName);
                    CharSequence label = pm.getApplicationLabel(getActivity().getPackageManager().getApplicationInfo(packageInfo.packageName, 0));
                    // Both lists grow together, so index i in name and appname is the same app.
                    name.add(packageInfo.packageName);
                    appname.add(label.toString());
                } catch (PackageManager.NameNotFoundException e) {

                }
            }
        }}
}

// Hidden while the pass runs and shown again by the last entry.
optimize.setVisibility(View.INVISIBLE);

   try{
   // For each entry the worker waits 700 ms, posts the icon with anim, waits 1100 ms, then posts
   // anim2, so each app takes about 1.8 s. Example: 10 apps take about 18 s.
   Thread t=new Thread(new Runnable() {
   @Override
   public void run() {
           for(int i=0;i<name.size();i++) {
               // Copied into a final local so the posted runnables read the index for this pass of
               // the loop.
               final int value=i;
               SystemClock.sleep(700);

               try {
                   getActivity().runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           ImageView imageView = (ImageView) v.findViewById(R.id.bringicon);
                           try {

                               // If the icon can't be loaded, the previous image stays and the
                               // label and count still update.
                               imageView.setImageDrawable(getActivity().getPackageManager().getApplicationIcon(name.get(value)));

                           } catch (Exception e) {

                           }
                           imageView.startAnimation(anim);
                           appnametext.setText(appname.get(value));
                           // size is changed only here, on the UI thread, and is never reset, so
                           // it keeps falling across presses.
                           --size;
                           text.setText(" Closing ");
                           count.setText("" + size);
                           Log.e("App names", "" + totalapps);

                           // On the last entry the idle look comes back and the start button can
                           // be pressed again.
                           if (name.size() == value + 1) {
                               start.setClickable(true);
                               imageView.setImageResource(0);
                               imageView.setBackgroundResource(0);
                               optimize.setVisibility(View.VISIBLE);
                               text.setText("Close Apps");
                               appnametext.setText("");
                               count.setText("");
                               start.setImageResource(R.drawable.circle);
                               // Sets the pager's adapter again through MainActivity's static
                               // fields.
                               MainActivity.viewPager.setAdapter(MainActivity.adapter);

                           }
                       }
                   });
                   // The sleep sits inside the try, so a failed post also skips the 1100 ms wait.
                   SystemClock.sleep(1100);
               } catch (Exception e) {}
                   try {
                       getActivity().runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               ImageView imageView = (ImageView) v.findViewById(R.id.bringicon);
                               try {
                                   imageView.setImageDrawable(getActivity().getPackageManager().getApplicationIcon(name.get(value)));
                               } catch (PackageManager.NameNotFoundException e) {
                                   e.printStackTrace();
                               }
                               imageView.startAnimation(anim2);
                               // After the last entry's out-animation the icon is cleared and the
                               // spinner is interrupted, so its loop ends. A spent thread can't be
                               // started again; start skips it until onCreateView makes a new one.
                               if(name.size()==value+1){
                               imageView.setBackgroundResource(0);
                               imageView.setImageResource(0);
                                   thread.interrupt();
                           }
                       }
                       });
                   }catch (Exception e)
                   {

                   }
                             }

                       }
                           });

   // Started once per press; any exception while creating or starting it is swallowed.
   t.start();}catch (Exception e){}

            }
        });




        return v;
        }

    @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            // Only while this tab is the visible page: sets the action bar title and a blue
            // background.
            if(isVisibleToUser) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Close App");
                ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable((Color.parseColor("#0000FF"))));
            }}



    /**
     * Brings every toggle icon in line with the device state. For ringer, sync, brightness and
     * rotation it also writes back the value it just read, which leaves each setting unchanged.
     */
    public void checkservices(){
        // A device without Bluetooth shows the off icon.
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {

            bluetoothb.setImageResource(R.mipmap.bluetooth_stroke);

        }
        else {

            bluetoothb.setImageResource(R.mipmap.bluetooth_filled);

        }

        WifiManager wifi = (WifiManager)getActivity().getSystemService(Context.WIFI_SERVICE);
        if (!wifi .isWifiEnabled()) {

            wifib.setImageResource(R.mipmap.wifi_stroke);

        } else {

            wifib.setImageResource(R.mipmap.wifi_filled);
        }

        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean statusOfGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Both branches read the GPS state again and pick the icon from that second reading.
        if(!statusOfGPS){

            LocationManager locationManager1 = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            boolean statusOfGPS2 = locationManager1.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if(statusOfGPS2){
                locationb.setImageResource(R.mipmap.gps_filled);

            }
            else{
                locationb.setImageResource(R.mipmap.gps_stroke);

            }

        }
        else{

            LocationManager locationManager1 = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            boolean statusOfGPS2 = locationManager1.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if(statusOfGPS2){
                locationb.setImageResource(R.mipmap.gps_filled);
            }
            else{
                locationb.setImageResource(R.mipmap.gps_stroke);
            }


        }

        // Any mode other than vibrate, silent included, shows the stroke icon.
        if(   ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).getRingerMode()   !=AudioManager.RINGER_MODE_VIBRATE){
            // Writes back the mode just read, so a silent phone stays silent.
            ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
            vibrationb.setImageResource(R.mipmap.vibration_stroke);
        }
        else{
            ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            vibrationb.setImageResource(R.mipmap.vibration_filled);
        }



        boolean isMasterSyncEnabled = ContentResolver.getMasterSyncAutomatically();


        // The flag is written back with the value just read and shown.
        if (!isMasterSyncEnabled) {
            syncb.setImageResource(R.mipmap.refresh_stroke);
            ContentResolver.setMasterSyncAutomatically(false);

        }
        else{
            syncb.setImageResource(R.mipmap.refresh_filled);
            ContentResolver.setMasterSyncAutomatically(true);

        }
        String mode=Settings.System.getString(
                getActivity().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE
        );
        // On API 23 and up the brightness icon keeps the image from the layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            // Anything but "1" (automatic) shows stroke and stores manual, so a missing value
            // becomes manual.
            if(!mode.equals("1")){
                brightnessb.setImageResource(R.mipmap.auto_stroke);
                Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
            else{
                brightnessb.setImageResource(R.mipmap.auto_filled);
                Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            }
        }

        // Same API limit as brightness; a missing rotation value reads as 0 and is stored as 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            int rotation=Settings.System.getInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION,0);
            if(rotation!=1){
                rotationb.setImageResource(R.mipmap.rotation_locked_stroke);
                Settings.System.putInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION,0);
            }
            else{
                rotationb.setImageResource(R.mipmap.rotation_locked_filled);
                Settings.System.putInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION,1);
            }
        }


        // Non-zero means airplane mode is on and shows the filled icon.
        if (Settings.System.getInt(getActivity().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0) {
            flightb.setImageResource(R.mipmap.airplane_filled);
        }
        else{
            flightb.setImageResource(R.mipmap.airplane_stroke);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        }
        else{


        }
    }

    /**
     * Runs on the main thread for each battery broadcast and writes the readings into the views
     * and into information.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            // "level" is the key EXTRA_LEVEL names; this copy is only logged.
            int level = intent.getIntExtra("level", 0);

              String technology= intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY); // Battery technology

              int health= intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);


              // Temperature comes in tenths of a degree Celsius and is cut down by integer
              // division. Example: 312 shows "31c".
              int temperature= intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

              int voltage= intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);

            // Left null for every health code other than good, overheat and dead, such as unknown
            // or cold.
            String findhealth=null;

            if(health==BatteryManager.BATTERY_HEALTH_GOOD){
                findhealth="Good";
            }
            else if(health==BatteryManager.BATTERY_HEALTH_OVERHEAT)
            {
                findhealth="over heat";
            }
            else if(health==BatteryManager.BATTERY_HEALTH_DEAD){
                findhealth="Dead";
            }

            // Raw level with -1 when absent; it is not divided by the scale extra.
            int currentLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);

                technologyt.setText(technology);
                temperaturet.setText(temperature/10+"c");
                // The view gets the bare number, and information[0] gets it with a % sign.
                percentaget.setText(currentLevel+"");
                voltaget.setText(voltage+"mV");
                capacityt.setText(findhealth);

                Log.e("levle","levle"+level);
                information[0]=currentLevel+"%";
            information[1]=voltage+"mV";
            information[5]=technology;
            information[3]=findhealth;
            information[2]=temperature/10+"c";

            // The shown RAM usage is a random value from a fixed range
            if(sharedpreferences.getString("stop","no").equals("no")) {

                Random r = new Random();
                int Low = 65;
                int High = 70;
                int Result = r.nextInt(High-Low) + Low;
                information[4]=Result+"%";
                ramusaget.setText(Result+"");
            }
            else{
                Random r = new Random();
                int Low = 35;
                int High = 55;
                int Result = r.nextInt(High-Low) + Low;
                information[4]=Result+"%";
                ramusaget.setText(Result+"");
            }



        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The spinner and the receiver go with the view; onCreateView makes both again.
        thread.interrupt();
        // Registering again returns the current sticky battery intent, which is non-null once the
        // system has sent one. unregisterReceiver then removes every registration of this
        // receiver, the one from onCreateView included.
        if (getActivity().registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)) != null) {
            try {
                getActivity().unregisterReceiver(this.mBatInfoReceiver);
            } catch (Exception e) {}
        }
    }
}
