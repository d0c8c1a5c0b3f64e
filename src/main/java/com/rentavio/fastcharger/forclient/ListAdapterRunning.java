/*
 * Shows installed applications as rows with a label, an icon, a bar and a checkbox that mirrors
 * the shutapp table in listdb, the same table ListAdapter uses. getView reads the table to restore
 * the box. A tap either adds the package with "ok" and starts WishListNotification, or deletes it.
 * WishListNotification kills background processes of non-system packages missing from the table,
 * so ticking a box here spares that package.
 */
package com.rentavio.fastcharger.forclient;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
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

public class ListAdapterRunning extends ArrayAdapter<ApplicationInfo> {

    SQLiteDatabase mydatabase;
    private final Context context;
    private final List<ApplicationInfo> values;

    public ListAdapterRunning(Context context, List<ApplicationInfo> running) {
        super(context, R.layout.rentavio_tab, running);
        this.context = context;
        this.values = running;
        mydatabase = context.openOrCreateDatabase("listdb", Context.MODE_PRIVATE, null);
        mydatabase.execSQL("CREATE TABLE IF NOT EXISTS shutapp(name VARCHAR,checked VARCHAR);");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (values.get(position).packageName.contains("System")) {

        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is not reused; each call inflates a new row.
        View rowView = inflater.inflate(R.layout.rentavio_tab, parent, false);
        // Unlike in ListAdapter, this background is kept to the end.
        rowView.setBackgroundColor(Color.parseColor("#d3d3d3"));

        ImageView image = (ImageView) rowView.findViewById(R.id.detailsIco);
        TextView app_name = (TextView) rowView.findViewById(R.id.appNameText);
        CheckBox ck1 = (CheckBox) rowView.findViewById(R.id.selection);
        ProgressBar progressBar = (ProgressBar) rowView.findViewById(R.id.progressbar);
        String name = null;
        // Every branch of the chain below overwrites this, so 20 never shows.
        progressBar.setProgress(20);
        progressBar.getProgressDrawable().setColorFilter(Color.parseColor("#00009C"), PorterDuff.Mode.SRC_IN);
        int checkfound = 0;
        // Read once here, before any removal from values, and reused for the icon and the
        // listener.
        String value = values.get(position).packageName;

        // As in ListAdapter, an empty table or a null name throws inside the loop and the catch
        // swallows it. checkfound keeps its last value, so an empty table leaves the box
        // unchecked.
        try (Cursor resultSet = mydatabase.rawQuery("Select * from shutapp", null)) {
            resultSet.moveToFirst();

            if (resultSet != null) {
                do {

                    String namee = resultSet.getString(0);
                    String checked = resultSet.getString(1);

                    // Requires the second column to be exactly "ok", while the services look only
                    // at the first column.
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
            // A package that PackageManager cannot find leaves name null, and the row falls back
            // to the fixed label.
            name = packageManager.getApplicationLabel(packageManager.getApplicationInfo(values.get(position).packageName, PackageManager.GET_META_DATA)).toString();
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

            // A package name containing "System" is dropped from the adapter's backing list and
            // the adapter is told to refresh. This call still returns a row for it, with the bar
            // at 50. Other rows follow the same position rule as ListAdapter: positions 1, 2 and 3
            // give 3, 4 and 5, and all others give 2.
            if (values.get(position).packageName.contains("System")) {
                values.remove(position);
                notifyDataSetChanged();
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
            // Uses value instead of re-reading values, so the lookup still targets this row's
            // package after a removal.
            drawable = context.getPackageManager().getApplicationIcon(value);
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
        // The listener reads the package of the row as it was bound, which a "System" row removed
        // from values above does not shift.
        ck1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (ck1.isChecked()) {
                    int check = 0;
                    try (Cursor resultSet = mydatabase.rawQuery("Select * from shutapp", null)) {
                        resultSet.moveToFirst();

                        do {

                            String namee = resultSet.getString(0);
                            resultSet.getString(1);

                            if (namee.equals(value)) {
                                check = 1;
                            }

                        }
                        while (resultSet.moveToNext() || resultSet.isFirst());

                    } catch (Exception e) {

                    }

                    // The insert and the service start happen only for a name not already present.
                    // An empty table throws in the scan above, leaves check at 0 and takes this
                    // branch.
                    if (check == 0) {
                        mydatabase.execSQL("INSERT INTO shutapp VALUES(?,'ok');", new Object[]{value});

                        // Starting WishListNotification runs its onStartCommand, which kills
                        // background processes of non-system packages missing from the table. If
                        // the service is already running, another pass is queued.
                        Intent i = new Intent(getContext(), WishListNotification.class);
                        context.startService(i);

                    }


                } else {
                    // Removes the package from the spared set. No service is started here, so the
                    // change takes effect on the next pass.
                    mydatabase.execSQL("DELETE FROM shutapp WHERE name=?", new Object[]{value});
                }
            }
        });


        return rowView;
    }

}
