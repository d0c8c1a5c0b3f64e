/*
 * Builds the list each time the view is created. It asks the package manager for every installed
 * application and keeps those without FLAG_SYSTEM, other than this app's own package. It then
 * hands them to ListAdapterRunning on the layout's list.
 */
package com.rentavio.fastcharger.forclient;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the apps that WishListNotification would close: user apps other than this one. A ticked
 * row keeps its app from being closed.
 */
public class wishlistTab extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.wishlist_tab, container, false);
        List<ApplicationInfo> apps = new ArrayList<>();
        // getActivity() must be non-null here, which holds while onCreateView runs for an attached
        // fragment.
        for (ApplicationInfo packageInfo : getActivity().getPackageManager().getInstalledApplications(0)) {
            // The mask test drops any app whose flags include FLAG_SYSTEM. The app's own package
            // is matched by its literal name, not read from the context.
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM && !packageInfo.packageName.equals("com.rentavio.fastcharger.forclient")) {
                apps.add(packageInfo);
            }
        }
        ((ListView) v.findViewById(R.id.list)).setAdapter(new ListAdapterRunning(getActivity(), apps));
        return v;
    }
}
