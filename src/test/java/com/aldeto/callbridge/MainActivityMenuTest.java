/*
 * Clicks the main screen's menu buttons under Robolectric and checks which screen each one starts,
 * with which request code and extras, and what the game does once that screen's answer is acted
 * on. The helper next consumes one started-for-result entry per call, so its calls must follow the
 * order of the clicks.
 */
package com.aldeto.callbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.aldeto.spades.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The screen's buttons, behind the licence checks (see MainActivityGameTest). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityMenuTest {

    /**
     * Pops the next activity started for a result from the shadow's queue. If the click started
     * none, started is null and the next line throws instead of failing an assertion.
     */
    static IntentForResult next(MainActivity a, Class<?> screen, int requestCode) {
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    @Test
    public void newGameRestartsAndSettingsAreReloaded() {
        MainActivity a = MainActivityGameTest.dealtAndBid(false, 3);
        // Setting the flag to true first lets the check after the click prove that New clears it.
        // Because that read defaults to true, a removed key fails the check as well.
        a.getPreferences(0).edit().putBoolean("isResumeableNew1", true).commit();
        a.newBtn.performClick();
        next(a, ResetActivity.class, 1);
        assertFalse(a.getPreferences(0).getBoolean("isResumeableNew1", true));
        // Yes: request 1's branch starts the next game; the round in play stops at once.
        a.scoreYou = 80;
        // The 80 points set just before must be gone by the end. The state is read on both sides
        // of 4000 ms of idle time because the change from 12 to 6 happens in posted work, not
        // inside startNewGame.
        a.startNewGame();
        assertEquals(12, a.gameState);
        MainActivityGameTest.idle(4000);
        assertEquals(6, a.gameState);
        assertEquals(0, a.scoreYou + a.playCount);
        assertEquals(2, a.getSharedPreferences("enter", 0).getInt("gamesPlayed", 0));

        a.settingsBtn.performClick();
        // The main screen asks for the game-length option, which the online table's settings leave
        // out; both use request 2.
        IntentForResult settings = next(a, SettingsActivity2.class, 2);
        assertTrue(settings.intent.getBooleanExtra("showGameLength", false));
        SettingsActivity2 screen = Robolectric.buildActivity(SettingsActivity2.class, settings.intent).setup().get();
        screen.findViewById(R.id.checkBox4).performClick();
        screen.findViewById(R.id.checkBox5).performClick();
        // Together the three taps must leave solo on, bags off and a length of 500, as read back
        // after loadSettings; button then saves and closes with result 2.
        screen.findViewById(R.id.radioButton2).performClick();
        screen.findViewById(R.id.button).performClick();
        MainActivityGameTest.idle(300);
        assertEquals(2, shadowOf(screen).getResultCode());
        // Result code 2 reloads the settings.
        assertFalse(a.isSolo);
        // isSolo still reads false here, so the main screen's fields change only when loadSettings
        // rereads the saved values.
        a.loadSettings();
        assertTrue(a.isSolo);
        assertFalse(a.enableBags);
        assertEquals(500, a.gameLength);
    }

    @Test
    public void helpRateMoreAppsDirectLinksAndBack() {
        MainActivity a = MainActivityGameTest.start(false, false);
        a.helpBtn.performClick();
        // Help is started without a request code, so it shows up in the plain started queue and
        // not through next.
        assertEquals(HelpActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.rateBtn.performClick();
        next(a, RateActivity.class, 6);
        assertTrue(a.rateRequested);
        a.moreAppBtn.performClick();
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        String[] apps = {"com.example.spades", "com.example.hazari", "com.example.callbreak"};
        int[] links = {R.id.directLink1, R.id.directLink2, R.id.directLink3};
        // apps[i] pairs with links[i], so the two arrays must keep the same order.
        for (int i = 0; i < 3; i++) {
            a.findViewById(links[i]).performClick();
            assertEquals("market://details?id=" + apps[i], shadowOf(a).getNextStartedActivity().getDataString());
        }
        assertEquals(View.VISIBLE, a.bottomPanel.getVisibility());
        // Back goes through the exit screen with request 5 instead of finishing at once.
        a.onBackPressed();
        next(a, ExitActivity.class, 5);
        assertFalse(a.isFinishing());
    }
}
