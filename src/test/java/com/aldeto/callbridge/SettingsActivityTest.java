/*
 * Checks the two settings screens against the shared preference file "enter". Each test seeds the
 * file, opens a screen, checks that the checkboxes and radio buttons mirror the stored values,
 * flips them by clicks and saves through the common save helper. SettingsActivity reads the
 * showGameLength and showVibration extras to hide or show rows. SettingsActivity2 takes no extras,
 * maps the game length to radio buttons and returns a NameKey1 extra. Each screen pairs ids with
 * keys in its own way, so checkBox3 means vibration in one and the blind call in the other.
 */
package com.aldeto.callbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.aldeto.spades.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Uses the same file name the screens read during setup and write on save, so the seeds and
     * the asserts both go through this object.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("enter", Context.MODE_PRIVATE);

    private static boolean checked(Activity activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    /**
     * Clicks the save button and idles 200 ms so a posted finish can run. It then requires the
     * screen to be finishing with result code 2, which both settings screens must return.
     */
    private static void save(Activity activity) {
        activity.findViewById(R.id.button).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultCode());
    }

    @Test
    public void loadsHidesAsAskedAndSavesEveryKey() {
        // commit writes synchronously, so the seeded values are in place before the activity is
        // built on the next lines.
        prefs.edit().putBoolean("isSoundOn", false).putBoolean("isVibrateOn", true).putBoolean("isCallHintOn", false)
                .putBoolean("isBlindCallOn", true).putInt("gameLength", 500).commit();
        Intent intent = new Intent().putExtra("showGameLength", false).putExtra("showVibration", true);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // In SettingsActivity, checkBox follows isSoundOn, checkBox3 follows isVibrateOn,
        // checkBox2 follows isCallHintOn and checkBox5 follows isBlindCallOn.
        assertFalse(checked(activity, R.id.checkBox));
        assertTrue(checked(activity, R.id.checkBox3));
        assertFalse(checked(activity, R.id.checkBox2));
        assertTrue(checked(activity, R.id.checkBox5));
        assertEquals(View.GONE, activity.findViewById(R.id.gameLengthView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gameLengthRadioView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vibrationView).getVisibility());

        // One click on each box inverts it, so every saved key must come back as the opposite of
        // its seed.
        activity.findViewById(R.id.checkBox).performClick();
        activity.findViewById(R.id.checkBox3).performClick();
        activity.findViewById(R.id.checkBox2).performClick();
        activity.findViewById(R.id.checkBox5).performClick();
        save(activity);
        assertTrue(prefs.getBoolean("isSoundOn", false));
        assertFalse(prefs.getBoolean("isVibrateOn", true));
        assertTrue(prefs.getBoolean("isCallHintOn", false));
        assertFalse(prefs.getBoolean("isBlindCallOn", true));
        // The hidden game-length rows leave the single player's length as it was.
        assertEquals(500, prefs.getInt("gameLength", 0));
    }

    @Test
    public void showsGameLengthAndHidesVibrationAsAskedAndSavesTheLength() {
        prefs.edit().putInt("gameLength", 50).commit();
        Intent intent = new Intent().putExtra("showGameLength", true).putExtra("showVibration", false);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gameLengthView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gameLengthRadioView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.vibrationView).getVisibility());
        // In this screen a stored length of 50 selects radioButton2; clicking radioButton then
        // saves 30.
        assertTrue(((RadioButton) activity.findViewById(R.id.radioButton2)).isChecked());
        activity.findViewById(R.id.radioButton).performClick();
        save(activity);
        assertEquals(30, prefs.getInt("gameLength", 0));
    }

    @Test
    public void settings2OffersTheBlindNilAsTheGameDoesWhenNothingIsStored() {
        // Robolectric gives each test a fresh application, so nothing is stored here and the box
        // shows the screen's own default for isBlindCallOn, which must be true.
        SettingsActivity2 activity = Robolectric.buildActivity(SettingsActivity2.class).setup().get();
        assertTrue(checked(activity, R.id.checkBox3));
        save(activity);
        assertTrue(prefs.getBoolean("isBlindCallOn", false));
    }

    @Test
    public void settings2LoadsAndSavesEveryKeyAndReturnsNameKey() {
        prefs.edit().putBoolean("isSoundOn", true).putBoolean("isCallHintOn", true).putBoolean("isBlindCallOn", false)
                .putBoolean("isSoloOn", true).putBoolean("isBagsPenaltyOn", false).putInt("gameLength", 500).commit();
        SettingsActivity2 activity = Robolectric.buildActivity(SettingsActivity2.class).setup().get();
        assertTrue(checked(activity, R.id.checkBox));
        assertTrue(checked(activity, R.id.checkBox2));
        assertFalse(checked(activity, R.id.checkBox3));
        assertTrue(checked(activity, R.id.checkBox4));
        assertFalse(checked(activity, R.id.checkBox5));
        // Here radioButton2 stands for 500, whereas in SettingsActivity it stands for 50.
        assertTrue(((RadioButton) activity.findViewById(R.id.radioButton2)).isChecked());

        // Clicking all five boxes toggles each of them, and clicking radioButton3 selects the 1000
        // length asserted below.
        for (int id : new int[]{R.id.checkBox, R.id.checkBox2, R.id.checkBox3, R.id.checkBox4, R.id.checkBox5, R.id.radioButton3}) {
            activity.findViewById(id).performClick();
        }
        save(activity);
        // getIntExtra falls back to 0, so a missing NameKey1 fails this assert instead of passing.
        assertEquals(5, shadowOf(activity).getResultIntent().getIntExtra("NameKey1", 0));
        assertFalse(prefs.getBoolean("isSoundOn", true));
        assertFalse(prefs.getBoolean("isCallHintOn", true));
        assertTrue(prefs.getBoolean("isBlindCallOn", false));
        assertFalse(prefs.getBoolean("isSoloOn", true));
        assertTrue(prefs.getBoolean("isBagsPenaltyOn", false));
        assertEquals(1000, prefs.getInt("gameLength", 0));
    }
}
