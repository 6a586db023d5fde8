package com.aldeto.callbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.aldeto.spades.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void showsHeadingsAndReturnClosesAfterFade() {
        ActivityController<HelpActivity> controller = Robolectric.buildActivity(HelpActivity.class).setup();
        HelpActivity activity = controller.get();
        assertEquals("Bidding", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
        assertEquals("Bonuses or penalties", ((TextView) activity.findViewById(R.id.textView4)).getText().toString());
        activity.findViewById(R.id.button).performClick();
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }
}
