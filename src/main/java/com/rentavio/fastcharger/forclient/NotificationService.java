/*
 * Scans every installed application and acts on those that are not system apps, not the one named
 * package and not flag-less. For each of these it calls killBackgroundProcesses, shows a toast
 * with the package name and calls killProcess. onBind runs the scan and returns null.
 * onStartCommand runs the same scan and then starts this service again, which queues another
 * onStartCommand and repeats the scan.
 */
package com.rentavio.fastcharger.forclient;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

public class NotificationService extends Service {
    public NotificationService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // getInstalledApplications(0) asks for no extra data; each ApplicationInfo still carries
        // the packageName, flags and uid used below.
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        ActivityManager mActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);

        for (ApplicationInfo packageInfo : packages)
        {
            // Logs every package at error level before any filtering.
            Log.e("Best ",""+packageInfo.packageName);
            // System apps, the one named package and packages with no flags set are all skipped.
            if((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM)

            {

            }

            else if(packageInfo.packageName.equals("com.example.sampleuser.goodone"))
            {

            }

            else if(packageInfo.flags == 0)
            {


            }

            else{
                // It is a user app
                mActivityManager.killBackgroundProcesses(packageInfo.packageName);
                // Shows one toast per matched package, so a scan over many user apps queues many
                // toasts.
                Toast.makeText(this, packageInfo.packageName,Toast.LENGTH_SHORT).show();
                android.os.Process.killProcess(packageInfo.uid);

            }

        }
        // Returning null means a client that binds receives no binder.
        return null;

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);

        ActivityManager mActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);

        for (ApplicationInfo packageInfo : packages)
        {
            Log.e("Best ",""+packageInfo.packageName);
            if((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM)

            {

            }

            else if(packageInfo.packageName.equals("com.example.sampleuser.goodone"))
            {

            }

            else if(packageInfo.flags == 0)
            {


            }

            else{
                // It is a user app
                mActivityManager.killBackgroundProcesses(packageInfo.packageName);
                Toast.makeText(this, packageInfo.packageName,Toast.LENGTH_SHORT).show();
                android.os.Process.killProcess(packageInfo.uid);

            }

        }
        // startService on a running service creates no new instance; it delivers another
        // onStartCommand, so scans follow one after another while the service runs.
        Intent i=new Intent(NotificationService.this,NotificationService.class);
        startService(i);
        // The superclass result is START_STICKY for apps targeting API 5 or later, so the system
        // may recreate the service after killing it.
        return super.onStartCommand(intent, flags, startId);
    }
}
