/*
 * Checks the home screen's two plain buttons and the first-run name: one random name is stored and
 * kept on later launches, and a table shows it until a typed name replaces it.
 */
package com.aldeto.callbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.aldeto.spades.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void opensTheSinglePlayerGameAndTheProfile() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.singlePlayerButton).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.profileButton).performClick();
        assertEquals(UserProfileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFirstRunStoresOneRandomNameThatATypedNameStillOvercomes() {
        // Mode 0 is MODE_PRIVATE, the mode HomeActivity uses for "enter".
        SharedPreferences prefs = Robolectric.buildActivity(HomeActivity.class).setup().get().getSharedPreferences("enter", 0);
        String name = prefs.getString("randomPlayerName", "");
        assertTrue(name, name.matches("Player\\d+"));
        // A second launch finds the name already stored and leaves it as it is.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(name, prefs.getString("randomPlayerName", ""));
        // At a table the random name stands for the player until one is typed.
        OnlineActivity table = Robolectric.buildActivity(OnlineActivity.class).get();
        // Built without setup, so onCreate has not run and initBoard alone fills in
        // localPlayerName.
        table.initBoard();
        // The table keeps the first seven characters, so Player537 shows as Player5.
        assertEquals(name.substring(0, 7), table.localPlayerName);
        prefs.edit().putString("playerName", "Ann").commit();
        table.initBoard();
        assertEquals("Ann", table.localPlayerName);
    }
}
