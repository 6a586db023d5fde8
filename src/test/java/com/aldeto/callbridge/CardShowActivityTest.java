/*
 * Drives CardShowActivity under Robolectric and checks what it returns: result code 10, with
 * buttonPassed 2 for the first button, 1 for the second, and 1 when the auto-close timer runs out.
 * The looper advances only when the test idles it, so every delayed close runs at a moment the
 * test chooses.
 */
package com.aldeto.callbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.aldeto.spades.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CardShowActivityTest {

    /**
     * isAutoCloseOn chooses whether the timer is armed.
     */
    private static CardShowActivity start(boolean autoClose) {
        Intent intent = new Intent().putExtra("isAutoCloseOn", autoClose);
        return Robolectric.buildActivity(CardShowActivity.class, intent).setup().get();
    }

    private static void assertReturned(CardShowActivity activity, int buttonPassed) {
        assertTrue(activity.isFinishing());
        assertEquals(10, shadowOf(activity).getResultCode());
        assertEquals(buttonPassed, shadowOf(activity).getResultIntent().getIntExtra("buttonPassed", 0));
    }

    @Test
    public void okReturnsTwo() {
        CardShowActivity activity = start(false);
        activity.findViewById(R.id.button).performClick();
        // 200 ms covers the delay between the click and finish.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertReturned(activity, 2);
    }

    @Test
    public void cancelReturnsOne() {
        CardShowActivity activity = start(false);
        activity.findViewById(R.id.button1).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertReturned(activity, 1);
    }

    @Test
    public void timeoutReturnsOne() {
        CardShowActivity activity = start(true);
        // Nothing closes within 9 s of the start, but by 10 s the timeout has fired and finished
        // the dialog.
        ShadowLooper.idleMainLooper(9000, TimeUnit.MILLISECONDS);
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertReturned(activity, 1);
    }
}
