package com.rentavio.fastcharger.forclient;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

/**
 * The three pages of MainActivity's pager. A state adapter, so setting it on the pager again
 * makes fresh pages.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new Fragment1();
            case 1:
                return new wishlistTab();
            case 2:
                return new optimizeTab();
            default:
                return null;
        }
    }

    /**
     * The pages set the action bar from setUserVisibleHint, which needs their activity, so the
     * pending pages are attached before the primary one is told it is visible.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        finishUpdate(container);
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
