/*
 * Plays MainActivity's single-player game under Robolectric, advancing the main looper by hand and
 * sending touches straight to onTouchEvent. Helpers read private fields by reflection. Where
 * MainActivity starts a screen for a result, the tests call whatever that result would lead to.
 * Watched checks every trick as resolveTrick takes it. The gameState values relied on are 3 dealt
 * face down, 6 waiting for the user's bid, 8 the user's turn, 7 just after the user plays, 14
 * round over and 0 after the game ends.
 */
package com.aldeto.callbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

/**
 * The single-player game, begun behind MainActivity's licence checks: setupScreen() is what onCreate
 * runs once they pass, and where a later check stands the test calls what it would call.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityGameTest {

    /**
     * The two options are stored before setupScreen runs, and the Random(7) set afterwards makes
     * each deal repeat from run to run.
     */
    static MainActivity start(ActivityController<? extends MainActivity> controller, boolean solo, boolean blindOffer) {
        MainActivity a = controller.setup().get();
        a.getSharedPreferences("enter", 0).edit().putBoolean("isSoloOn", solo).putBoolean("isBlindCallOn", blindOffer).commit();
        a.setupScreen();
        a.random = new Random(7);
        return a;
    }

    static MainActivity start(boolean solo, boolean blindOffer) {
        return start(Robolectric.buildActivity(MainActivity.class), solo, blindOffer);
    }

    /**
     * Runs the main-looper tasks that fall due within the next ms milliseconds.
     */
    static void idle(int ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * A missing field becomes an AssertionError; the unchecked cast fails only where the caller
     * uses the value.
     */
    @SuppressWarnings("unchecked")
    static <T> T field(MainActivity a, String name) {
        try {
            Field f = MainActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(a);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static List<CardImageView> hand(MainActivity a) {
        return field(a, "bottomHand");
    }

    /** The drawable a card shows: "c1".."c52", or "c53" for the back. */
    static String face(CardImageView c) {
        // The bitmap's shadow keeps the resource it was decoded from.
        int id = shadowOf(((BitmapDrawable) c.getDrawable()).getBitmap()).getCreatedFromResId();
        return c.getResources().getResourceEntryName(id);
    }

    /** A finger going down on the card's visible strip of the user's hand (and up again if asked). */
    static void touch(MainActivity a, CardImageView c, boolean release) {
        // One pixel past the card's left edge, 10 pixels above the ad bar at the foot of the
        // screen.
        float x = c.position.x + 1, y = a.screenSize.y - a.adBarHeight - 10;
        a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Left pressed, the card stays raised; the trick test uses this to measure the lift.
        if (release) a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Blocks of 13: ids 1–13 give 0, 14–26 give 1, 27–39 give 2 and 40–52 give 3, the suit the
     * tests treat as spades.
     */
    static int suit(int card) {
        return (card - 1) / 13;
    }

    /** New game to the user's bid; the bid step stands behind a check, so the test bids as CallActivity2 would. */
    static MainActivity dealtAndBid(boolean solo, int bid) {
        MainActivity a = start(solo, false);
        a.playBtn.performClick();
        // 3000 ms covers the deal and the flip.
        idle(3000);
        assertEquals(6, a.gameState);
        a.showScores(bid);
        return a;
    }

    /** Plays until state 14 (round over), the user taking the first card that is raised and playable. */
    static void playRound(MainActivity a) {
        // Capped at 10000 steps of 50 ms, so a stuck game fails the assertion below instead of
        // hanging.
        for (int i = 0; i < 10000 && a.gameState != 14; i++) {
            if (a.gameState == 8) {
                // A copy, since playing a card takes it out of bottomHand.
                for (CardImageView c : new ArrayList<>(hand(a))) {
                    if (c.selected) {
                        touch(a, c, true);
                        break;
                    }
                }
            }
            idle(50);
        }
        assertEquals(14, a.gameState);
    }

    @Test
    public void playButtonDealsThirteenCardsToEachSeatAndFlipsTheHand() {
        MainActivity a = start(true, false);
        a.playBtn.performClick();
        // Both change at once, before any looper time.
        assertEquals(View.INVISIBLE, a.playBtn.getVisibility());
        assertEquals(View.VISIBLE, a.youLabel.getVisibility());
        idle(1800);
        assertEquals(3, a.gameState);
        Set<Integer> ids = new HashSet<>();
        // 52 distinct ids that include 1 and 52: every card is dealt once.
        for (int[] seat : new int[][] {a.bottomCardValues, a.rightCardValues, a.topCardValues, a.leftCardValues}) {
            for (int i = 0; i < 13; i++) ids.add(seat[i]);
        }
        assertEquals(52, ids.size());
        assertTrue(ids.contains(1) && ids.contains(52));
        for (String seat : new String[] {"bottomHand", "rightHand", "topHand", "leftHand"}) {
            List<CardImageView> cards = field(a, seat);
            assertEquals(13, cards.size());
            for (int i = 0; i < 13; i++) {
                assertEquals("c53", face(cards.get(i)));
                // Each card lies past the one before along one axis only; Math.max makes i = 0
                // compare with itself.
                Point p = cards.get(Math.max(i - 1, 0)).position, q = cards.get(i).position;
                assertTrue(seat, i == 0 || q.x > p.x && q.y == p.y || q.y > p.y && q.x == p.x);
            }
        }
        idle(1000);
        // One more second finishes the flip.
        assertEquals(6, a.gameState);
        for (int i = 0; i < 13; i++) {
            assertEquals(a.bottomCardValues[i], hand(a).get(i).cardId);
            assertEquals("c" + a.bottomCardValues[i], face(hand(a).get(i)));
            // Ascending ids, with each view showing its own face.
            if (i > 0) assertTrue(a.bottomCardValues[i - 1] < a.bottomCardValues[i]);
        }
    }

    /**
     * Its first 16 draws take the top of their range, which deals 13, 26, 39 and 52 into the bottom
     * hand's first four cards; later draws are random. A deal still drawing after 100000 draws fails.
     */
    static class TopFirstRandom extends Random {
        int draws;

        TopFirstRandom() {
            super(7);
        }

        @Override
        public int nextInt(int bound) {
            // A deal that keeps retrying fails here instead of hanging.
            if (++draws > 100000) throw new AssertionError("the deal does not end");
            // bound - 1 is the highest value nextInt may return.
            return draws <= 16 ? bound - 1 : super.nextInt(bound);
        }
    }

    /** Each hand holds 13 cards, the four hold the 52 ids, and no hand holds all four multiples of 13. */
    static void assertPlayableDeal(int[]... hands) {
        Set<Integer> ids = new HashSet<>();
        for (int[] hand : hands) {
            int multiples = 0;
            for (int i = 0; i < 13; i++) {
                assertTrue(hand[i] >= 1 && hand[i] <= 52);
                ids.add(hand[i]);
                // 13, 26, 39 and 52, the top id of each suit block.
                if (hand[i] % 13 == 0) multiples++;
            }
            assertTrue(Arrays.toString(hand), multiples < 4);
        }
        assertEquals(52, ids.size());
    }

    @Test
    public void aDealRefusedForTheFirstFourCardsOfAHandIsDealtAgain() {
        MainActivity a = start(true, false);
        // Set after start's Random(7) and before the deal.
        a.random = new TopFirstRandom();
        a.playBtn.performClick();
        idle(1800);
        assertPlayableDeal(a.bottomCardValues, a.leftCardValues, a.topCardValues, a.rightCardValues);
        assertEquals(13, hand(a).size());
    }

    @Test
    public void blindOfferAcceptedBidsBlindNilAndDeclinedFlipsTheHand() {
        MainActivity a = start(true, true);
        a.playBtn.performClick();
        idle(3000);
        IntentForResult offer = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CardShowActivity.class.getName(), offer.intent.getComponent().getClassName());
        assertEquals(10, offer.requestCode);
        assertFalse(offer.intent.getBooleanExtra("isAutoCloseOn", true));
        // While the offer is open the game waits at state 3, with the hand face down.
        assertEquals(3, a.gameState);
        assertEquals("c53", face(hand(a).get(0)));
        // Yes: request 10's branch sets doubleScore and flips; the bid step then bids blind nil.
        a.doubleScore = true;
        a.beginFlip();
        idle(1000);
        // bid1 of -1 marks blind nil before any bid is made.
        assertEquals(-1, a.bid1);
        a.showScores(0);
        assertEquals("YOU 0/0", a.youLabel.getText().toString());
        playRound(a);
        ArrayList<String> rows = shadowOf(a).getNextStartedActivityForResult().intent.getStringArrayListExtra("resultArray");
        // Row 12 must read 200 with no tricks, else -200 less 2 per trick, so 2 tricks give -204.
        assertEquals((a.tricksWon1 == 0 ? 200 : -200 - 2 * a.tricksWon1) + " ", rows.get(12));
        // The next round asks again, and No flips the hand with no blind bid.
        a.checkRoundEnd();
        assertFalse(a.doubleScore);
        idle(3000);
        assertEquals(10, shadowOf(a).getNextStartedActivityForResult().requestCode);
        a.beginFlip();
        idle(1000);
        // Without doubleScore the flip leads to the normal bid at state 6.
        assertEquals(6, a.gameState);
        assertEquals("c" + hand(a).get(12).cardId, face(hand(a).get(12)));
        assertFalse(a.doubleScore);
    }

    @Test
    public void computerSeatsBidFromTheirHandsAndLabelsShowTricksOverBids() {
        MainActivity a = start(true, false);
        a.playBtn.performClick();
        idle(3000);
        // Each computer bid, and the user's suggested call, is scoreHand of that seat's cards.
        assertEquals(a.scoreHand(a.rightCardValues), a.bid2);
        assertEquals(a.scoreHand(a.topCardValues), a.bid3);
        assertEquals(a.scoreHand(a.leftCardValues), a.bid4);
        assertEquals(a.scoreHand(a.bottomCardValues), a.suggestedCall);
        assertEquals(1, a.currentSeat);
        assertEquals("LEFT --/--", a.leftLabel.getText().toString());
        a.showScores(4);
        assertEquals("YOU 0/4", a.youLabel.getText().toString());
        assertEquals("RIGHT 0/" + a.bid2, a.rightLabel.getText().toString());
        assertEquals("TOP 0/" + a.bid3, a.topLabel.getText().toString());
        assertEquals("LEFT 0/" + a.bid4, a.leftLabel.getText().toString());
        // After the bid it is the user's turn.
        assertEquals(8, a.gameState);
        // The next dealer is seat 4: the three computer seats bid before the user.
        a.dealerSeat = 1;
        a.resetRound();
        idle(3000);
        assertEquals(4, a.currentSeat);
        assertEquals("LEFT 0/" + a.bid4, a.leftLabel.getText().toString());
        assertEquals("RIGHT 0/" + a.bid2, a.rightLabel.getText().toString());
        assertEquals("YOU --/--", a.youLabel.getText().toString());
    }

    /** Checks each trick as it is taken: the computer seats' cards were legal, and the winner leads next. */
    public static class Watched extends MainActivity {
        int tricks;
        /**
         * The test's own record of broken spades, compared with spadesBroken after each trick.
         */
        boolean broken;

        @Override
        void resolveTrick() {
            // Private, so it is read by reflection; the first card is the one led.
            List<CardImageView> trick = field(this, "trickCards");
            // Indexed by seat, 1 bottom, 2 right, 3 top and 4 left, which is the rotation each
            // trick card carries.
            int[][] seats = {null, bottomCardValues, rightCardValues, topCardValues, leftCardValues};
            int winner = 0, best = 0, led = suit(trick.get(0).cardId), leader = trick.get(0).rotation;
            for (int j = 0; j < 13; j++) {
                // A spade lead needs spades broken or a leader whose remaining entries are all 0
                // (played) or 40 and over.
                assertTrue(led != 3 || broken || seats[leader][j] == 0 || seats[leader][j] >= 40);
            }
            for (CardImageView c : trick) {
                // Trick cards lie within one and a half card sizes of the centre.
                assertTrue(Math.abs(c.getTranslationX() - screenWidth / 2) < cardWidth * 1.5f);
                assertTrue(Math.abs(c.getTranslationY() - screenHeight / 2) < cardHeight * 1.5f);
                int s = suit(c.cardId);
                // A card may leave the led suit only when its player holds none of that suit.
                for (int j = 0; j < 13; j++) assertTrue(s == led || seats[c.rotation][j] == 0 || suit(seats[c.rotation][j]) != led);
                // Spades rank 100 + id, the led suit its id and others 0: with suit 0 led and
                // cards 5, 12, 20, 41 the ranks are 5, 12, 0, 141, and the spade wins.
                int rank = s == 3 ? 100 + c.cardId : s == led ? c.cardId : 0;
                if (rank > best) {
                    best = rank;
                    winner = c.rotation;
                }
            }
            // Expected counts, taken before super raises the real ones.
            int[] counts = {0, tricksWon1, tricksWon2, tricksWon3, tricksWon4};
            counts[winner]++;
            super.resolveTrick();
            assertEquals(winner, currentSeat);
            assertEquals(Arrays.toString(counts), Arrays.toString(new int[] {0, tricksWon1, tricksWon2, tricksWon3, tricksWon4}));
            // A spade on another suit's trick breaks spades; a spade lead changes nothing.
            broken |= best > 100 && led != 3;
            assertEquals(broken, spadesBroken);
            tricks++;
        }
    }

    @Test
    public void tricksFollowSuitAndGoToTheHighestCardOfTheLedSuitOrTheHighestSpade() {
        Watched a = (Watched) start(Robolectric.buildActivity(Watched.class), true, false);
        a.playBtn.performClick();
        idle(3000);
        a.showScores(3);
        List<CardImageView> trick = field(a, "trickCards");
        // Its own seed, so the user's picks repeat.
        Random pick = new Random(3);
        for (int i = 0; i < 1000 && a.gameState != 14; i++) {
            if (a.gameState == 8) {
                // -1 when the user leads.
                int led = trick.isEmpty() ? -1 : suit(trick.get(0).cardId);
                boolean hasLed = false, hasOther = false;
                for (CardImageView c : hand(a)) {
                    hasLed |= suit(c.cardId) == led;
                    // Ids under 40 are not spades.
                    hasOther |= c.cardId < 40;
                }
                List<CardImageView> legal = new ArrayList<>();
                for (CardImageView c : new ArrayList<>(hand(a))) {
                    // Following: the led suit, or anything when the user has none. Leading: a
                    // non-spade, or a spade once spades are broken or when only spades remain.
                    boolean ok = led >= 0 ? !hasLed || suit(c.cardId) == led : c.cardId < 40 || a.broken || !hasOther;
                    assertEquals(ok, c.selected);
                    // Illegal cards are greyed by a colour filter.
                    assertEquals(!ok, c.getDrawable().getColorFilter() != null);
                    // A touch on an illegal card plays nothing, and the state stays 8.
                    if (ok) legal.add(c); else touch(a, c, true);
                }
                assertEquals(8, a.gameState);
                CardImageView c = legal.get(pick.nextInt(legal.size()));
                touch(a, c, false);
                // Held down, the card rises by cardSelectGap, within half a pixel.
                assertEquals(c.position.y - a.cardSelectGap, c.getY(), 0.5f);
                touch(a, c, true);
                assertEquals(7, a.gameState);
            }
            idle(50);
        }
        // All 13 tricks went through the checks.
        assertEquals(13, a.tricks);
    }

    @Test
    public void roundEndScoresTheRoundShowsItAndDealsTheNextRound() {
        MainActivity a = dealtAndBid(true, 2);
        playRound(a);
        // In the score rows' order: user, left, top, right.
        int[] tricks = {a.tricksWon1, a.tricksWon4, a.tricksWon3, a.tricksWon2};
        int[] bids = {a.bid1, a.bid4, a.bid3, a.bid2};
        IntentForResult score = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ScoreSoloActivity.class.getName(), score.intent.getComponent().getClassName());
        assertEquals(4, score.requestCode);
        assertFalse(score.intent.getBooleanExtra("isGameOver", true));
        ArrayList<String> rows = score.intent.getStringArrayListExtra("resultArray");
        for (int s = 0; s < 4; s++) {
            // A made bid scores 10 per bid trick plus 1 per extra trick, and a missed bid scores
            // -10 per bid trick; bid 2 with 4 tricks gives 22, and bid 3 with 1 trick gives -30.
            int points = tricks[s] >= bids[s] ? 10 * bids[s] + tricks[s] - bids[s] : -10 * bids[s];
            assertEquals(tricks[s] + "/" + bids[s] + " ", rows.get(s));
            assertEquals(points + " ", rows.get(16 + s));
            // After one round rows 20 to 23 equal rows 16 to 19.
            assertEquals(points + " ", rows.get(20 + s));
        }
        assertEquals(View.VISIBLE, a.historyButton.getVisibility());
        // The score screen's result (request 4) goes on to checkRoundEnd.
        a.checkRoundEnd();
        assertEquals(4, a.dealerSeat);
        assertEquals(0, a.tricksWon1 + a.tricksWon2 + a.tricksWon3 + a.tricksWon4 + a.tricksPlayed);
        assertEquals("YOU --/--", a.youLabel.getText().toString());
        // The next round deals and flips with no further input.
        idle(3000);
        assertEquals(6, a.gameState);
        assertEquals(13, hand(a).size());
    }

    @Test
    public void gameOverCountsTheWinOnceAndOffersTheRating() {
        MainActivity a = dealtAndBid(true, 2);
        // Planted state puts the round at its last trick, with 3 tricks on a bid of 2, so
        // advanceTurn ends the round and, with scoreYou at 245, the game.
        a.scoreYou = 245;
        a.tricksWon1 = 3;
        a.tricksPlayed = 13;
        a.playCount = 0;
        a.gameState = 7;
        a.advanceTurn();
        Intent score = shadowOf(a).getNextStartedActivityForResult().intent;
        assertTrue(score.getBooleanExtra("isGameOver", false));
        assertTrue(score.getBooleanExtra("isFirstPlace", false));
        // Counted in "enter" as soon as the game ends.
        assertEquals(1, a.getSharedPreferences("enter", 0).getInt("gamesWon", 0));
        a.checkRoundEnd();
        assertEquals(0, a.gameState);
        assertEquals(View.VISIBLE, a.playBtn.getVisibility());
        assertEquals(com.aldeto.spades.R.drawable.new_with_text, shadowOf(a.playBtn.getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, a.youLabel.getVisibility());
        IntentForResult rate = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(RateActivity.class.getName(), rate.intent.getComponent().getClassName());
        assertEquals(6, rate.requestCode);
        // Looking at the scores afterwards counts nothing again; once rated, no offer.
        a.historyButton.performClick();
        // Won plus lost still totals 1.
        assertEquals(1, a.getSharedPreferences("enter", 0).getInt("gamesWon", 0) + a.getSharedPreferences("enter", 0).getInt("gamesLost", 0));
        // The rated flag lives in the activity's own preferences, not in "enter".
        a.getPreferences(0).edit().putBoolean("isRatedNew1", true).commit();
        // Cleared so that any start from the next call would show.
        shadowOf(a).clearNextStartedActivities();
        a.checkRoundEnd();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aGameSavedOnStopResumesFromTheResumeButton() {
        ActivityController<Watched> first = Robolectric.buildActivity(Watched.class);
        Watched a = (Watched) start(first, true, false);
        a.playBtn.performClick();
        idle(3000);
        a.showScores(3);
        // Plays to the user's turn after two tricks.
        for (int i = 0; i < 10000 && !(a.gameState == 8 && a.tricksPlayed == 2); i++) {
            if (a.gameState == 8) touch(a, firstSelected(a), true);
            idle(50);
        }
        int[] mine = a.bottomCardValues.clone();
        String labels = "" + a.youLabel.getText() + a.leftLabel.getText() + a.topLabel.getText() + a.rightLabel.getText();
        List<CardImageView> trick = field(a, "trickCards");
        int onTable = trick.size();
        // Set by hand to see that they come back.
        a.specialSoloPlayer = 1;
        a.scoreYou = 37;
        a.bonus1 = 100;
        a.bagCount2 = 3;
        // Stopping the activity saves the game.
        first.pause().stop();

        ActivityController<Watched> second = Robolectric.buildActivity(Watched.class);
        Watched b = (Watched) start(second, true, false);
        assertEquals(View.VISIBLE, b.resumeBtn.getVisibility());
        b.resumeBtn.performClick();
        // The resume flag is cleared once the game is taken up.
        assertFalse(b.getPreferences(0).getBoolean("isResumeableNew1", true));
        assertEquals(8, b.gameState);
        assertEquals(Arrays.toString(mine), Arrays.toString(b.bottomCardValues));
        // Two tricks played leave 11 cards.
        assertEquals(11, hand(b).size());
        assertEquals(onTable, MainActivityGameTest.<List<CardImageView>>field(b, "trickCards").size());
        assertEquals(labels, "" + b.youLabel.getText() + b.leftLabel.getText() + b.topLabel.getText() + b.rightLabel.getText());
        assertEquals("1 37 100 3", b.specialSoloPlayer + " " + b.scoreYou + " " + b.bonus1 + " " + b.bagCount2);
        // Stopped and resumed once more, the cards on the table keep their seats' spots.
        String spots = spots(b);
        second.pause().stop();
        b = (Watched) start(Robolectric.buildActivity(Watched.class), true, false);
        b.resumeBtn.performClick();
        assertEquals(spots, spots(b));
        // The new instance's record starts false, so it is brought level with the restored game.
        b.broken = b.spadesBroken;
        playRound(b);
        assertEquals(13, b.tricksWon1 + b.tricksWon2 + b.tricksWon3 + b.tricksWon4);
        // Only the 11 remaining tricks went through this instance.
        assertEquals(11, b.tricks);
    }

    /** With the left, top and right cards on the table, no card covers the left or right label. */
    static void playToThreeCardsOnTheTableAndCheckTheSideLabels() {
        MainActivity a = dealtAndBid(true, 3);
        List<CardImageView> trick = field(a, "trickCards");
        // Plays until the user's turn with three cards down, one from each computer seat.
        for (int i = 0; i < 10000 && !(a.gameState == 8 && trick.size() == 3); i++) {
            if (a.gameState == 8) touch(a, firstSelected(a), true);
            idle(50);
        }
        Rect label = new Rect(), card = new Rect();
        for (TextView side : new TextView[]{a.leftLabel, a.rightLabel}) {
            side.getHitRect(label);
            // The default graphics mode measures no text and scales no card image (the native one has no
            // Linux Arm library), so the label is given the width its text takes at 0.6 of the text size a
            // character, and each card the size that computeLayout gives it.
            int width = side.getPaddingLeft() + (int) (side.getText().length() * side.getTextSize() * 0.6f) + side.getPaddingRight();
            // The left label keeps its left edge and the right label its right edge.
            if (side == a.leftLabel) label.right = label.left + width;
            else label.left = label.right - width;
            for (CardImageView c : trick) {
                // The card's rectangle, from its screen position and computed size.
                card.set((int) c.getX(), (int) c.getY(), (int) c.getX() + a.cardWidth, (int) c.getY() + a.cardHeight);
                assertFalse(side.getText() + " under the card of seat " + c.rotation, Rect.intersects(label, card));
            }
        }
    }

    @Test
    public void cardsOnTheTableLeaveTheSideLabelsReadable() {
        playToThreeCardsOnTheTableAndCheckTheSideLabels();
    }

    /**
     * 360 by 640 dp at xhdpi, twice the pixels, is a 720 by 1280 screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void cardsOnTheTableLeaveTheSideLabelsReadableOn720x1280() {
        playToThreeCardsOnTheTableAndCheckTheSideLabels();
    }

    /**
     * Sorted, so the string does not depend on the order of trickCards.
     */
    static String spots(MainActivity a) {
        Set<String> spots = new java.util.TreeSet<>();
        for (CardImageView c : MainActivityGameTest.<List<CardImageView>>field(a, "trickCards")) spots.add(c.getX() + "," + c.getY());
        // No two trick cards share a spot.
        assertEquals(MainActivityGameTest.<List<CardImageView>>field(a, "trickCards").size(), spots.size());
        return spots.toString();
    }

    /**
     * Null when no card is raised.
     */
    static CardImageView firstSelected(MainActivity a) {
        for (CardImageView c : hand(a)) if (c.selected) return c;
        return null;
    }
}
