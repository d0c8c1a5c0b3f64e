/*
 * A plain holder for one scan entry. Each field is set through its setter and has no getter, so
 * code in the same package reads it directly. Each field stays null or false until its setter is
 * called.
 */
package com.rentavio.fastcharger.forclient;

import android.graphics.drawable.Drawable;

/**
 * One entry found by Fragment1's junk and cache scans.
 */
public class JunkInfo {
    String appName;
    String appPackage;
    String filePath;
    /**
     * Kept as a String, so any size formatting is done before the value is set here.
     */
    String appJunkSize;
    Drawable drawable;
    boolean checked;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setAppJunkSize(String appJunkSize) {
        this.appJunkSize = appJunkSize;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
