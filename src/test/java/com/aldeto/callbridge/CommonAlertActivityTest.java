/*
 * Starts CommonAlertActivity with a result code, title and message in the intent, presses its
 * button and checks the reply. Only code 9 gets an answer, as result code 9 with buttonPassed 2;
 * any other code finishes with the default cancelled result and no intent.
 */
package com.aldeto.callbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.aldeto.spades.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CommonAlertActivityTest {

    private static CommonAlertActivity startAndClose(int resultCode) {
        // The title and message extras appear on screen as given, which the two asserts below
        // check.
        Intent intent = new Intent().putExtra("resultCode", resultCode).putExtra("title", "Room").putExtra("message", "Room is full");
        CommonAlertActivity activity = Robolectric.buildActivity(CommonAlertActivity.class, intent).setup().get();
        assertEquals("Room", ((TextView) activity.findViewById(R.id.titleText)).getText().toString());
        assertEquals("Room is full", ((TextView) activity.findViewById(R.id.messageText)).getText().toString());
        activity.findViewById(R.id.button).performClick();
        // The close is delayed, so the looper must run 200 ms before the activity is finishing.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void codeNineReturnsButtonTwo() {
        CommonAlertActivity activity = startAndClose(9);
        assertEquals(9, shadowOf(activity).getResultCode());
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("buttonPassed", 0));
    }

    @Test
    public void otherCodeReturnsNoResult() {
        CommonAlertActivity activity = startAndClose(8);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // Code 8 leaves the result as it started: cancelled, with no intent.
        assertNull(shadowOf(activity).getResultIntent());
    }
}
