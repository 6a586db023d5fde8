/*
 * Drives the two score screens under Robolectric with a made-up result list and checks several
 * things: which list entries land on which board cells, the win or lose banner, the extra
 * first-place view, the window title and how each screen finishes. Every test goes through start,
 * which packs the extras a score screen reads, and text, which reads a TextView by id. Looper time
 * is advanced by hand, so the banner fade and the auto-close delay are checked against fixed
 * millisecond marks.
 */
package com.aldeto.callbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldeto.spades.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScoreActivityTest {

    /**
     * Builds the intent with a resultArray of "v0" up to "v" plus values minus one, so each
     * asserted cell text names the list index it came from. It then runs the activity through
     * setup, which takes it to the resumed state.
     */
    private static <T extends Activity> T start(Class<T> type, int values, boolean over, boolean first, boolean autoClose) {
        ArrayList<String> data = new ArrayList<String>();
        for (int i = 0; i < values; i++) {
            data.add("v" + i);
        }
        Intent intent = new Intent().putStringArrayListExtra("resultArray", data).putExtra("gameLength", 500)
                .putExtra("isGameOver", over).putExtra("isFirstPlace", first).putExtra("isAutoCloseOn", autoClose)
                .putExtra("message", "SCORE : Second Place");
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void soloFillsBoardAndShowsWinAndRaysForFirstPlace() {
        // Twenty-four entries fill the solo board; for example, totalTop showing "v22" means that
        // cell reads index 22.
        ScoreSoloActivity activity = start(ScoreSoloActivity.class, 24, true, true, false);
        assertEquals("v0", text(activity, R.id.gainBidYou));
        assertEquals("v3", text(activity, R.id.gainBidRight));
        assertEquals("v13", text(activity, R.id.bonasLeft));
        assertEquals("v22", text(activity, R.id.totalTop));
        assertEquals("Reach 500 first to win the game!", text(activity, R.id.gameLength));
        // A third child of mainView appears only for a first-place finish; the loss test below
        // sees two.
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.mainView)).getChildCount());
        // Advancing the main looper 600 ms lets the banner finish showing, which is why its text
        // and alpha are checked only after this.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals("You Win!", text(activity, R.id.WinLoseText));
        assertEquals(1f, activity.findViewById(R.id.WinLoseText).getAlpha(), 0f);
        // The place that MainActivity passes shows as the title, above the board.
        TextView title = activity.getWindow().getDecorView().findViewById(android.R.id.title);
        assertEquals("SCORE : Second Place", title.getText().toString());
        assertTrue(title.isShown());
        int[] titleAt = new int[2], contentAt = new int[2];
        title.getLocationOnScreen(titleAt);
        activity.findViewById(android.R.id.content).getLocationOnScreen(contentAt);
        // The content area must start at or below the title's bottom edge, so the title sits above
        // the board rather than over it.
        assertTrue(contentAt[1] >= titleAt[1] + title.getHeight());
    }

    @Test
    public void notSoloFillsBoardAndShowsWinAndRaysForFirstPlace() {
        // The team screen reads twelve entries instead of twenty-four, and index 11 lands in
        // totalThem.
        ScoreNotSoloActivity activity = start(ScoreNotSoloActivity.class, 12, true, true, false);
        assertEquals("v0", text(activity, R.id.gainBidYou));
        assertEquals("v7", text(activity, R.id.bonasThem));
        assertEquals("v11", text(activity, R.id.totalThem));
        assertEquals("Reach 500 first to win the game!", text(activity, R.id.gameLength));
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.mainView)).getChildCount());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals("You Win!", text(activity, R.id.WinLoseText));
        assertEquals(1f, activity.findViewById(R.id.WinLoseText).getAlpha(), 0f);
    }

    @Test
    public void shortResultsKeepDefaultsAndALossShowsNoRays() {
        // One entry short of each screen's count (23 and 11) leaves every cell at its layout
        // default of "0". The banner text is still set for a loss, without idling the looper.
        Activity solo = start(ScoreSoloActivity.class, 23, true, false, false);
        Activity team = start(ScoreNotSoloActivity.class, 11, true, false, false);
        for (Activity activity : new Activity[]{solo, team}) {
            assertEquals("0", text(activity, R.id.gainBidYou));
            assertEquals("0", text(activity, R.id.totalYou));
            assertEquals(2, ((ViewGroup) activity.findViewById(R.id.mainView)).getChildCount());
            assertEquals("You Lose!", text(activity, R.id.WinLoseText));
        }
    }

    @Test
    public void runningGameKeepsWinLoseTextHidden() {
        Activity solo = start(ScoreSoloActivity.class, 24, false, false, false);
        Activity team = start(ScoreNotSoloActivity.class, 12, false, false, false);
        // With the game not over, the banner stays at alpha 0 even after the same 600 ms that
        // shows it in a finished game.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(0f, solo.findViewById(R.id.WinLoseText).getAlpha(), 0f);
        assertEquals(0f, team.findViewById(R.id.WinLoseText).getAlpha(), 0f);
    }

    @Test
    public void autoCloseReturnsFour() {
        Activity solo = start(ScoreSoloActivity.class, 24, false, false, true);
        Activity team = start(ScoreNotSoloActivity.class, 12, false, false, true);
        // Looper time adds up across calls: nothing has finished at 5000 ms, but both screens
        // finish by 6200 ms and hand back result code 4.
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertTrue(!solo.isFinishing() && !team.isFinishing());
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        assertTrue(solo.isFinishing() && team.isFinishing());
        assertEquals(4, shadowOf(solo).getResultCode());
        assertEquals(4, shadowOf(team).getResultCode());
    }

    @Test
    public void doneFinishesWithoutResult() {
        Activity solo = start(ScoreSoloActivity.class, 24, false, false, false);
        Activity team = start(ScoreNotSoloActivity.class, 12, false, false, false);
        solo.findViewById(R.id.button).performClick();
        team.findViewById(R.id.button).performClick();
        // The 200 ms idle lets a posted finish run. RESULT_CANCELED and a null result intent mean
        // the Done button sets no result.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(solo.isFinishing() && team.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(solo).getResultCode());
        assertNull(shadowOf(team).getResultIntent());
    }
}
