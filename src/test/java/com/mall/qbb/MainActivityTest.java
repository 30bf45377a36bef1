/*
 * Builds the main screen with no sign-in and checks that it opens on the first tab, with the home
 * fragment visible and that fragment's list shown.
 */
package com.mall.qbb;

import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.mall.fragment.Fragment01;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheHomeTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(((RadioButton) activity.findViewById(R.id.rb_main_check_1)).isChecked());
        Fragment home = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment instanceof Fragment01)
                home = fragment;
        // Because && short-circuits, a missing home fragment fails here rather than throwing on
        // the next line.
        assertTrue(home != null && home.isVisible());
        assertTrue(home.getView().findViewById(R.id.recycle_shouye).isShown());
    }
}
