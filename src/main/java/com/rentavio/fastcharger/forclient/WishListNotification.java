/*
 * Kills background processes of installed non-system apps the user has not ticked, reading the
 * ticked names from the shutapp table in listdb that both list adapters maintain. onBind makes one
 * pass and returns null. onStartCommand makes the same pass but skips every package while the
 * sampleuser preference "stop" equals "stop". It also spares packages when a table named stop
 * holds a row whose first column is "stop". Each method opens the database on entry and closes it
 * at the end, and onStartCommand returns START_STICKY.
 */
package com.rentavio.fastcharger.forclient;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.util.List;

public class WishListNotification extends Service {

    Thread r;
    Handler handler;
    SharedPreferences sharedpreferences;
    SQLiteDatabase mydatabase;

    public WishListNotification() {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        mydatabase = openOrCreateDatabase("listdb", Context.MODE_PRIVATE, null);
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);

        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        // check is reset for each package. A package is spared when any shutapp row's first column
        // equals its name, whatever the second column holds.
        for (ApplicationInfo packageInfo : packages) {
            int check = 0;
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {

            } else if (packageInfo.packageName.equals("com.rentavio.fastcharger.forclient")) {

            } else {
                // It is a user app


                try (Cursor resultSet = mydatabase.rawQuery("Select * from shutapp", null)) {
                    resultSet.moveToFirst();

                    if (resultSet != null) {
                        do {

                            String namee = resultSet.getString(0);
                            resultSet.getString(1);

                            // Example: with rows ("com.a","ok") and ("com.b","no"), both com.a and
                            // com.b are spared, and an unlisted user app com.c is killed.
                            if (packageInfo.packageName.equals(namee)) {
                                check = 1;
                            }

                        }
                        while (resultSet.moveToNext() || resultSet.isFirst());

                    }

                } catch (Exception e) {

                }

                // An empty table makes the scan throw before check is set, so check stays 0 and
                // every user app is killed.
                if (check!=1) {
                    mActivityManager.killBackgroundProcesses(packageInfo.packageName);
                }



            }
        }
        // The database is closed here, which is why onStartCommand reopens it on entry.
        mydatabase.close();

        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // MODE_MULTI_PROCESS makes reads reload the file if another process changed it;
        // MainActivity's stop menu item writes this flag.
        sharedpreferences = getApplicationContext().getSharedPreferences("sampleuser", Context.MODE_MULTI_PROCESS);
        mydatabase = openOrCreateDatabase("listdb", Context.MODE_PRIVATE, null);

        PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);

        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        for (ApplicationInfo packageInfo : packages) {
            // Checked for each package; while the value is "stop", the loop does nothing for any
            // package.
            if (sharedpreferences.getString("stop", "no").equals("stop")) {
            } else {
                // c and check restart at 0 for each package.
                int c = 0;
                int check = 0;


                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {

                } else if (packageInfo.packageName.equals("com.rentavio.fastcharger.forclient")) {

                } else {
                    // It is a user app
                    try (Cursor resultSet = mydatabase.rawQuery("Select * from shutapp", null)) {
                        resultSet.moveToFirst();

                        if (resultSet != null) {
                            do {

                                String namee = resultSet.getString(0);
                                resultSet.getString(1);

                                if (packageInfo.packageName.equals(namee)) {
                                    check = 1;
                                }

                            }
                            while (resultSet.moveToNext() || resultSet.isFirst());

                        }

                    } catch (Exception e) {

                    }
                    if (check != 1) {
                        // Consulted only for packages not in shutapp. If this table is missing or
                        // empty, rawQuery or getString throws, the catch leaves c at 0 and the
                        // package is killed. A row whose first column is "stop" spares it.
                        try (Cursor resultSet = mydatabase.rawQuery("Select * from stop", null)) {
                            resultSet.moveToFirst();

                            if (resultSet != null) {
                                do {

                                    String namee = resultSet.getString(0);
                                    if (namee.equals("stop")) {
                                        c = 1;
                                    }


                                }
                                while (resultSet.moveToNext() || resultSet.isFirst());

                            }

                        } catch (Exception e) {

                        }

                        if (c != 1) {
                            mActivityManager.killBackgroundProcesses(packageInfo.packageName);


                        }


                    }


                }
            }
        }
        mydatabase.close();
        // START_STICKY asks the system to recreate the service after killing it and call
        // onStartCommand again, possibly with a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }
}
