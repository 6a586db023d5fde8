/*
 * Runs TableSelectActivity under Robolectric, opened from an intent with the int extras
 * playingMode and playerMode, and checks each way of using it. With playerMode 1 the user ticks
 * one of three table buttons and presses OK to start OnlineActivity. With playerMode 2 the user
 * types a room number on keys found by tag inside upperContainer. With playingMode 1 and no
 * network, OK starts nothing and shows a banner that slides back out. The results are read through
 * Robolectric shadows: a button's drawable resource, the next started intent, and a view's
 * translation after the main looper is advanced.
 */
package com.aldeto.callbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageButton;

import com.aldeto.spades.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The table choice for hosts and the room-number keypad for joiners. */
@RunWith(RobolectricTestRunner.class)
public class TableSelectActivityTest {

    /**
     * Builds the activity from the two extras and takes it through create, start and resume, so
     * its views exist and take clicks; each test gets its own instance.
     */
    private static TableSelectActivity open(int playingMode, int playerMode) {
        Intent intent = new Intent().putExtra("playingMode", playingMode).putExtra("playerMode", playerMode);
        return Robolectric.buildActivity(TableSelectActivity.class, intent).setup().get();
    }

    /**
     * Returns the drawable resource the button was built from, which tells the on tick box from
     * the off one.
     */
    private static int tick(TableSelectActivity screen, int button) {
        return shadowOf(((ImageButton) screen.findViewById(button)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The key is the view inside upperContainer whose tag is the number as text; the joiner test
     * shows that 10 removes the last digit and 11 confirms.
     */
    private static void key(TableSelectActivity screen, int tag) {
        screen.findViewById(R.id.upperContainer).findViewWithTag(String.valueOf(tag)).performClick();
    }

    @Test
    public void theChosenTableIsTicked() {
        TableSelectActivity screen = open(3, 1);
        screen.findViewById(R.id.firstBtn).performClick();
        // Only the pressed button is on; the other two are off, so the three form a single choice.
        assertEquals(R.drawable.tick_box_on, tick(screen, R.id.firstBtn));
        assertEquals(R.drawable.tick_box_off, tick(screen, R.id.secondBtn));
        assertEquals(R.drawable.tick_box_off, tick(screen, R.id.thirdBtn));
    }

    @Test
    public void hostOpensATableWhoseRoomNumberEndsInTheTableSize() {
        TableSelectActivity screen = open(3, 1);
        assertEquals(View.GONE, screen.findViewById(R.id.upperContainer).getVisibility());
        screen.findViewById(R.id.secondBtn).performClick();
        screen.findViewById(R.id.okBtn).performClick();
        Intent table = shadowOf(screen).getNextStartedActivity();
        assertEquals(OnlineActivity.class.getName(), table.getComponent().getClassName());
        int room = table.getIntExtra("roomNumber", 0);
        // Only the form of the room is fixed: six digits ending in 2, the second button's table
        // size, so 483912 passes.
        assertEquals(2, room % 10);
        assertEquals(6, String.valueOf(room).length());
        assertEquals(2, table.getIntExtra("noOfPlayer", 0));
        assertEquals(1, table.getIntExtra("playerMode", 0));
    }

    @Test
    public void joinerTypesSixDigitsBeforeTheTableOpens() {
        TableSelectActivity screen = open(3, 2);
        assertEquals(View.GONE, screen.findViewById(R.id.bottomContainer).getVisibility());
        for (int digit : new int[]{1, 2, 3, 4, 5, 6}) {
            key(screen, digit);
        }
        // After 123456, key 10 leaves 12345 and key 11 on five digits starts nothing.
        key(screen, 10);
        key(screen, 11);
        // getNextStartedActivity takes the oldest started intent off the queue, or gives null when
        // nothing was started.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A delta of 0 demands exactly 0.25, the dimmed OK key while fewer than six digits are
        // entered.
        assertEquals(0.25f, screen.findViewById(R.id.key_okBtn).getAlpha(), 0f);
        key(screen, 7);
        assertEquals(1f, screen.findViewById(R.id.key_okBtn).getAlpha(), 0f);
        key(screen, 11);
        Intent table = shadowOf(screen).getNextStartedActivity();
        // 12345 plus the 7 typed after the removal gives 123457.
        assertEquals(123457, table.getIntExtra("roomNumber", 0));
        assertEquals(2, table.getIntExtra("playerMode", 0));
    }

    @Test
    public void quickMatchWithoutANetworkShowsTheBanner() {
        TableSelectActivity screen = open(1, 1);
        // The network is removed after setup, so only the check made when OK is pressed sees it
        // missing.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.findViewById(R.id.okBtn).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A translationY of 0 means the banner is fully in view 300 ms after OK.
        assertEquals(0f, screen.findViewById(R.id.noInternetView).getTranslationY(), 0f);
        // 2600 ms after OK the banner is back at -50 dp, which is -50 px at density 1 and -100 px
        // at density 2.
        ShadowLooper.idleMainLooper(2300, TimeUnit.MILLISECONDS);
        assertEquals(-50f * screen.getResources().getDisplayMetrics().density,
                screen.findViewById(R.id.noInternetView).getTranslationY(), 0f);
    }
}
