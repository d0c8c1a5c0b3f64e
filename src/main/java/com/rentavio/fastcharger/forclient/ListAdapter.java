/*
 * Turns a list of running processes into rows, each showing the package's label and icon, a bar
 * and a checkbox backed by the shutapp table in the listdb database. Each getView call inflates a
 * fresh row and reads the whole table to set the box. It then attaches a listener that inserts or
 * deletes that process name when the box is tapped. ListAdapterRunning shares the table, and
 * WishListNotification spares every package named in it.
 */
package com.rentavio.fastcharger.forclient;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rey.material.widget.CheckBox;

import java.util.List;

public class ListAdapter extends ArrayAdapter<ActivityManager.RunningAppProcessInfo> {
    private final Context context;
    private final List<ActivityManager.RunningAppProcessInfo> values;
    public static String packages[];
    SQLiteDatabase mydatabase;

    public ListAdapter(Context context, List<ActivityManager.RunningAppProcessInfo> running) {
        super(context, R.layout.rentavio_tab, running);
        this.context = context;
        this.values = running;
        // One database for all rows. CREATE TABLE IF NOT EXISTS makes the call a no-op when the
        // other adapter or the service has already made the same schema.
        mydatabase = context.openOrCreateDatabase("listdb", Context.MODE_PRIVATE, null);
        mydatabase.execSQL("CREATE TABLE IF NOT EXISTS shutapp(name VARCHAR,checked VARCHAR);");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored, so every call inflates and looks up a new row instead of reusing
        // one that has scrolled off.
        View rowView = inflater.inflate(R.layout.rentavio_tab, parent, false);

        // This background is replaced by black before the row is returned.
        rowView.setBackgroundColor(Color.parseColor("#36474E"));

        ImageView image = (ImageView) rowView.findViewById(R.id.detailsIco);
        TextView app_name = (TextView) rowView.findViewById(R.id.appNameText);
        CheckBox ck1 = (CheckBox) rowView.findViewById(R.id.selection);
        ProgressBar progressBar = (ProgressBar) rowView.findViewById(R.id.progressbar);
        String name = null;
        // This 20 never shows, because every branch of the chain below sets the progress again.
        progressBar.setProgress(20);
        progressBar.getProgressDrawable().setColorFilter(Color.parseColor("#909FA4"), PorterDuff.Mode.SRC_IN);
        int checkfound = 0;
        // processName is both the key stored in shutapp and the name passed to PackageManager as a
        // package.
        String value = values.get(position).processName;

        // An empty table makes getString fail on the unpositioned cursor; the catch swallows it
        // and checkfound stays 0, so the box starts unchecked. A null name in a row throws the
        // same way and ends the scan early.
        try (Cursor resultSet = mydatabase.rawQuery("Select * from shutapp", null)) {
            resultSet.moveToFirst();

            if (resultSet != null) {
                do {

                    String namee = resultSet.getString(0);
                    String checked = resultSet.getString(1);

                    // Only rows whose second column is exactly "ok" count; a row for this name
                    // with any other value leaves the box unchecked.
                    if (namee.equals(value) && checked.equals("ok")) {
                        checkfound = 1;
                    }
                }
                while (resultSet.moveToNext() || resultSet.isFirst());

            }

        } catch (Exception e) {

        }


        final PackageManager packageManager = context.getPackageManager();
        try {
            // A process name that is not an installed package, such as a sub-process name with a
            // suffix, throws NameNotFoundException and leaves name null.
            name = packageManager.getApplicationLabel(packageManager.getApplicationInfo(values.get(position).processName, PackageManager.GET_META_DATA)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (name == null) {
            app_name.setText("Service");
        } else {
            app_name.setText(name);
        }

        Drawable drawable = null;
        try {

            // Bar value by case: a name containing "System" (case-sensitive) gets 50. Otherwise
            // positions 1, 2 and 3 get 3, 4 and 5, and position 0 or any position from 4 up gets
            // 2.
            if (values.get(position).processName.contains("System")) {
                progressBar.setProgress(50);
            } else if (position == 1) {
                progressBar.setProgress(3);
            } else if (position == 2) {
                progressBar.setProgress(4);
            } else if (position == 3) {
                progressBar.setProgress(5);
            } else {
                progressBar.setProgress(2);
            }
            // Runs after the progress is set, so a failed icon lookup keeps the bar value and
            // falls back to the launcher icon below.
            drawable = context.getPackageManager().getApplicationIcon(values.get(position).processName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (drawable != null) {
            image.setImageDrawable(drawable);
        } else {
            image.setImageResource(R.mipmap.ic_launcher);
        }
        if (checkfound == 1) {
            ck1.setChecked(true);

        } else {
            ck1.setChecked(false);

        }
        ck1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // isChecked already reflects the tap, so true means the user has just ticked the
                // box.
                if (ck1.isChecked()) {
                    int check = 0;
                    // Looks for the name whatever its second column holds. As in getView, an empty
                    // table throws, the error is swallowed and check stays 0, so the first tick on
                    // an empty table inserts.
                    try (Cursor resultSet = mydatabase.rawQuery("Select * from shutapp", null)) {
                        resultSet.moveToFirst();

                        do {

                            String namee = resultSet.getString(0);
                            resultSet.getString(1);

                            if (namee.equals(values.get(position).processName)) {
                                check = 1;
                            }

                        }
                        while (resultSet.moveToNext() || resultSet.isFirst());

                    } catch (Exception e) {

                    }
                    if (check == 0) {
                        // Inserting only when no row has this name keeps one row per name from
                        // this path. Unlike ListAdapterRunning, this path starts no service.
                        mydatabase.execSQL("INSERT INTO shutapp VALUES(?,'ok');", new Object[]{values.get(position).processName});
                    }

                } else {
                    // Removes every row with this name, duplicates included.
                    mydatabase.execSQL("DELETE FROM shutapp WHERE name=?", new Object[]{values.get(position).processName});
                }
            }
        });
        // Sets the final background and a 20-pixel top padding, overriding the colour set after
        // inflation.
        rowView.setBackgroundColor(Color.BLACK);
        rowView.setPadding(0, 20, 0, 0);
        return rowView;
    }

}
