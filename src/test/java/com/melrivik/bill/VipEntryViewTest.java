/*
 * Checks that closing the VIP badge outlasts the closed view: a badge is shown, closed through its
 * close icon, and then a new badge on the same activity must start hidden.
 */
package com.melrivik.bill;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The main screen's VIP badge shows until the user closes it, and then stays hidden for the day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VipEntryViewTest {

    @Test
    public void closedBadgeStaysHiddenForTheRestOfTheDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VipEntryView badge = new VipEntryView(activity);
        activity.setContentView(badge);
        assertEquals(View.VISIBLE, badge.getVisibility());

        badge.findViewById(R.id.close_icon).performClick();
        assertEquals(View.GONE, badge.getVisibility());

        // A new instance does not inherit the first one's visibility, so GONE here shows the
        // closed state was kept outside that view.
        VipEntryView next = new VipEntryView(activity);
        activity.setContentView(next);
        assertEquals(View.GONE, next.getVisibility());
    }
}
