/*
 * Checks UserProfileActivity against the SharedPreferences file "enter". The activity shows the
 * stored name and game counts. Whether the user leaves by the tick button or by Back, it stores
 * the typed name as playerName and finishes with result code 1. A stored name equal to
 * randomPlayerName leaves the name field empty.
 */
package com.aldeto.callbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.aldeto.spades.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

    /**
     * This is the file the activity reads and writes; Robolectric gives each test a fresh
     * application, so values set in one test never reach the next.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("enter", Context.MODE_PRIVATE);

    private void assertSavedAndReturned(UserProfileActivity activity, String name) {
        // The main looper is advanced 200 ms before the checks, so work the activity posted within
        // that delay has run.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals(name, prefs.getString("playerName", null));
    }

    @Test
    public void showsNameAndGamesAndTickSavesTypedName() {
        // commit() writes at once, so the activity reads these values when it is created just
        // below.
        prefs.edit().putString("playerName", "Ann").putString("randomPlayerName", "Guest7")
                .putInt("gamesPlayed", 9).putInt("gamesWon", 5).putInt("gamesLost", 4).commit();
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.editText);
        assertEquals("Ann", name.getText().toString());
        assertEquals("9", ((TextView) activity.findViewById(R.id.textGamesPlayed)).getText().toString());
        assertEquals("5", ((TextView) activity.findViewById(R.id.textGamesWon)).getText().toString());
        assertEquals("4", ((TextView) activity.findViewById(R.id.textGamesLost)).getText().toString());
        name.setText("Bob");
        activity.findViewById(R.id.tickButton).performClick();
        assertSavedAndReturned(activity, "Bob");
    }

    @Test
    public void randomNameShowsEmptyAndBackSavesTypedName() {
        // playerName equals randomPlayerName here, which the assertion below shows is kept out of
        // the field.
        prefs.edit().putString("playerName", "Guest7").putString("randomPlayerName", "Guest7").commit();
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.editText);
        assertEquals("", name.getText().toString());
        name.setText("Cy");
        // Back goes through the same helper as the tick, so both ways out must save and return 1.
        activity.onBackPressed();
        assertSavedAndReturned(activity, "Cy");
    }
}
