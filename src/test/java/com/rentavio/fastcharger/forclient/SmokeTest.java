package com.rentavio.fastcharger.forclient;

import static org.junit.Assert.*;

import android.support.design.widget.TabLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        assertEquals(3, ((TabLayout) a.findViewById(R.id.tab_layout)).getTabCount());
    }
}
