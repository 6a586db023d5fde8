/*
 * Checks ConfirmActivity through its three subclasses: each button's reply arrives under the
 * subclass's request code, and Back leaves the dialog open. Each call builds a new activity, so
 * one test can try both buttons.
 */
package com.aldeto.callbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.aldeto.spades.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Exit (request 5), Rate (6) and Reset (1): yes returns buttonPassed 2, no returns 1, under the request code. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmActivityTest {

    /**
     * button is the view id to click, code the expected result code and buttonPassed the expected
     * extra, which defaults to 0 when missing, so a missing extra fails the check.
     */
    private static void assertAnswer(Class<? extends Activity> type, int button, int code, int buttonPassed) {
        Activity activity = Robolectric.buildActivity(type).setup().get();
        activity.findViewById(button).performClick();
        // Matches the 200 ms that close waits before finishing.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
        assertEquals(code, shadowOf(activity).getResultCode());
        assertEquals(buttonPassed, shadowOf(activity).getResultIntent().getIntExtra("buttonPassed", 0));
    }

    @Test
    public void exitAnswersUnderFive() {
        assertAnswer(ExitActivity.class, R.id.button, 5, 2);
        assertAnswer(ExitActivity.class, R.id.button1, 5, 1);
    }

    @Test
    public void rateAnswersUnderSix() {
        assertAnswer(RateActivity.class, R.id.button, 6, 2);
        assertAnswer(RateActivity.class, R.id.button1, 6, 1);
    }

    @Test
    public void resetAnswersUnderOne() {
        assertAnswer(ResetActivity.class, R.id.button, 1, 2);
        assertAnswer(ResetActivity.class, R.id.button1, 1, 1);
    }

    @Test
    public void backLeavesTheQuestionOpen() {
        Activity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        activity.onBackPressed();
        // 500 ms is past any close delay, so a finish posted by Back would already have run.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(activity.isFinishing());
    }
}
