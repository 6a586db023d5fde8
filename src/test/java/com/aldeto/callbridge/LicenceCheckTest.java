/*
 * Starts two screens with auto-close requested and checks that nothing follows: the content view
 * stays empty, the screen stays open and no result is set.
 */
package com.aldeto.callbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Under com.aldeto.spades the package check in onCreate refuses: no content view, no result. */
@RunWith(RobolectricTestRunner.class)
public class LicenceCheckTest {

    private static void assertRefused(Class<? extends Activity> type, Intent intent) {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // 15 s of looper time lets any timer started at launch fire before the checks.
        ShadowLooper.idleMainLooper(15000, TimeUnit.MILLISECONDS);
        // android.R.id.content is the frame that setContentView fills, so no children means no
        // layout was set.
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertFalse(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void callPickerRefuses() {
        assertRefused(CallActivity2.class, new Intent().putExtra("suggestedCall", 3).putExtra("isAutoCloseOn", true));
    }

    @Test
    public void resultScreenRefuses() {
        assertRefused(ResultActivity.class, new Intent().putExtra("isAutoCloseOn", true).putExtra("isGameOver", true));
    }
}
