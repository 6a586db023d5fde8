/*
 * Presses each online button on a fresh home screen and checks the intent it starts. The online
 * button goes to table selection with playingMode and playerMode both 1, while the private and
 * bluetooth buttons go to the name screen with playingMode 3 and 2.
 */
package com.aldeto.callbridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.aldeto.spades.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen's online buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeOnlineButtonsTest {

    private static Intent press(int button) {
        // A new screen for every press, so getNextStartedActivity returns this click's intent and
        // no earlier one.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(button).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void onlineStartsAQuickMatchAsHost() {
        Intent intent = press(R.id.onlineButton);
        assertEquals(TableSelectActivity.class.getName(), intent.getComponent().getClassName());
        // getIntExtra's default of 0 never equals the expected value, so a missing extra fails.
        assertEquals(1, intent.getIntExtra("playingMode", 0));
        assertEquals(1, intent.getIntExtra("playerMode", 0));
    }

    @Test
    public void privateTableAsksForTheName() {
        Intent intent = press(R.id.privateTableButton);
        assertEquals(CreateJoinActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("playingMode", 0));
    }

    @Test
    public void bluetoothAsksForTheName() {
        Intent intent = press(R.id.bluetoothButton);
        assertEquals(CreateJoinActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("playingMode", 0));
    }
}
