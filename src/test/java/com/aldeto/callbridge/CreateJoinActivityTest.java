/*
 * Checks where CreateJoinActivity sends the player. With playingMode 3 both buttons open
 * TableSelectActivity, with playerMode 1 for create and 2 for join; with playingMode 2 create does
 * the same, but join opens OnlineActivity directly. Every button first saves the typed name and
 * finishes the screen.
 */
package com.aldeto.callbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.aldeto.spades.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The name and create/join screen for private online tables (mode 3) and bluetooth tables (mode 2). */
@RunWith(RobolectricTestRunner.class)
public class CreateJoinActivityTest {

    /**
     * playingMode picks the table kind the screen is set up for.
     */
    private static CreateJoinActivity open(int playingMode) {
        return Robolectric.buildActivity(CreateJoinActivity.class, new Intent().putExtra("playingMode", playingMode)).setup().get();
    }

    /** Types a name, presses the button and returns the screen it opens. */
    private static Intent press(CreateJoinActivity screen, int button) {
        ((EditText) screen.findViewById(R.id.nameTextEdit)).setText("Alice");
        screen.findViewById(button).performClick();
        // Within 100 ms of the click the screen has finished.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(screen.isFinishing());
        // The typed name goes to "playerName" in the "enter" preferences, the key that replaces
        // the random name at a table.
        assertEquals("Alice", screen.getSharedPreferences("enter", Context.MODE_PRIVATE).getString("playerName", ""));
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> type, int playingMode, int playerMode, Intent intent) {
        // Compared by class name, since the started intent names its target as a component.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(playingMode, intent.getIntExtra("playingMode", 0));
        // Both extras default to 0 when absent, so a missing one fails.
        assertEquals(playerMode, intent.getIntExtra("playerMode", 0));
    }

    @Test
    public void onlineCreateSavesTheNameAndPicksATableAsHost() {
        assertOpens(TableSelectActivity.class, 3, 1, press(open(3), R.id.createBtn));
    }

    @Test
    public void onlineJoinSavesTheNameAndPicksATableAsJoiner() {
        assertOpens(TableSelectActivity.class, 3, 2, press(open(3), R.id.joinBtn));
    }

    @Test
    public void bluetoothCreatePicksATableAsHost() {
        CreateJoinActivity screen = open(2);
        assertEquals("BLUETOOTH", ((TextView) screen.findViewById(R.id.titleText1)).getText().toString());
        assertOpens(TableSelectActivity.class, 2, 1, press(screen, R.id.createBtn));
    }

    @Test
    public void bluetoothJoinGoesStraightToTheTable() {
        assertOpens(OnlineActivity.class, 2, 2, press(open(2), R.id.joinBtn));
    }

    @Test
    public void backCloses() {
        CreateJoinActivity screen = open(3);
        // No looper time runs: back finishes at once.
        screen.findViewById(R.id.backBtn).performClick();
        assertTrue(screen.isFinishing());
    }
}
