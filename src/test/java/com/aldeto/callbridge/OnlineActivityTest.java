/*
 * Runs the online table through its own methods and the main looper, with no connection involved.
 * table builds and seats a table, run and runUntil advance virtual time in 100 ms steps, and bid
 * and playRound carry a round from the deal through the blind-nil choice and the bid picker to the
 * last trick. On the way, playRound records every card that leaves a hand into plays. Tests then
 * check following suit and trick winners from plays, and check screens and scores from the result
 * intents the activity starts. Card c is in suit (c - 1) / 13, and suit 3 is trumps.
 */
package com.aldeto.callbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.aldeto.spades.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * A quick-match table (mode 1) with computer players in the three other seats. Under this package
 * onCreate stops at the licence check, so each test calls setupScreen as onCreate does after it,
 * seats the computer players as the seat assignment does for bot seats, and drives the game's own
 * methods; the bid screens also sit behind a check, so their answers are given as their results.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineActivityTest {
    /**
     * Rebuilt by setUp before every test, so no test sees another's table.
     */
    private OnlineActivity game;
    /** Each card put on the table, in order: {seat (0 bottom, 1 right, 2 top, 3 left), card, held the led suit}. */
    private final List<int[]> plays = new ArrayList<>();

    @Before
    public void setUp() {
        game = table(1);
    }

    private static OnlineActivity table(int playingMode) {
        Intent intent = new Intent().putExtra("playingMode", playingMode).putExtra("playerMode", 1);
        OnlineActivity g = Robolectric.buildActivity(OnlineActivity.class, intent).setup().get();
        g.setupScreen();
        g.topLayout.setVisibility(View.GONE);
        // The seats as the seat assignment leaves them for a table of one player and three bots.
        g.leftSeat.seatIndex = 1;
        g.topSeat.seatIndex = 2;
        g.rightSeat.seatIndex = 3;
        g.leftSeat.isBot = g.topSeat.isBot = g.rightSeat.isBot = true;
        return g;
    }

    private static void run(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private void runUntil(BooleanSupplier done) {
        // Gives up after 3000 steps, that is 300 s of looper time; the final check turns a
        // condition that never held into a failure labelled timed out.
        for (int step = 0; step < 3000 && !done.getAsBoolean(); step++) {
            run(100);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private IntentForResult started(Class<?> type) {
        IntentForResult next;
        // Each entry read is dropped from the queue, even when it is not the wanted type. A second
        // call for an earlier screen will not find it, and when nothing matches the queue ends up
        // empty and null is returned.
        while ((next = shadowOf(game).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
        return null;
    }

    /** Deals and waits for the local bid, whose offer of a blind nil would open behind the check. */
    private void dealAndWaitForOwnBid() {
        game.resetRound();
        // The local seat has not bid while bidSeat0 is still -1.
        runUntil(() -> game.gameState == 6 && game.bidSeat0 == -1);
    }

    /** Sees the cards, bids the suggestion and waits until bidding closes, before the first card. */
    private void bid() {
        dealAndWaitForOwnBid();
        // Button 1 answers the blind-nil offer by looking at the cards first. The peek in the next
        // line waits for the bid picker without taking it off the queue.
        game.onActivityResult(10, 10, new Intent().putExtra("buttonPassed", 1));
        runUntil(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        // Bidding the suggested call keeps the bids equal to scoreHand's estimate, as other tests
        // expect.
        game.onActivityResult(3, 3, new Intent().putExtra("selectedCall", game.suggestedCall));
        runUntil(() -> game.gameState == 7);
    }

    private int[][] hands() {
        // Clones, so a later comparison still has the cards as they were before any were played.
        return new int[][]{game.bottomCards.clone(), game.rightHand.clone(), game.topHand.clone(), game.leftHand.clone()};
    }

    private static int suit(int card) {
        // Example: 13 gives 0, 14 gives 1 and 52 gives 3.
        return (card - 1) / 13;
    }

    /** Taps the first card of the hand that the game lets the player pick, as a finger would. */
    private void tapFirstPlayableCard() {
        for (int i = 0; i < game.gameView.getChildCount(); i++) {
            View view = game.gameView.getChildAt(i);
            // Only a selected card that is still in the hand counts. If none qualifies, nothing is
            // tapped and playRound tries again on its next step.
            if (view instanceof CardImageView && ((CardImageView) view).selected && inHand(((CardImageView) view).cardId)) {
                CardImageView card = (CardImageView) view;
                float x = card.position.x + 2;
                // Touches 2 px inside the card's left edge, at half a card's height above the
                // banner, where the hand is laid out.
                float y = game.screenSize.y - game.bannerHeight - game.cardHeight / 2f;
                game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
                assertFalse("the tapped card is still in the hand", inHand(card.cardId));
                return;
            }
        }
    }

    private boolean inHand(int card) {
        return card != 0 && Arrays.stream(game.bottomCards).anyMatch(c -> c == card);
    }

    private int handSize() {
        return (int) Arrays.stream(game.bottomCards).filter(c -> c != 0).count();
    }

    /** Plays a round to its end: the local player taps its first playable card; every card played is recorded. */
    private void playRound() {
        int round = game.roundsScored;
        int[][] before = hands();
        // Stops when roundsScored changes, or after 5000 steps (500 s); the assertion at the end
        // tells the two cases apart.
        for (int step = 0; step < 5000 && game.roundsScored == round; step++) {
            run(100);
            // The local player is tapped for only in state 8 with no card already held.
            if (game.gameState == 8 && game.heldCard == null) {
                tapFirstPlayableCard();
            }
            int[][] after = hands();
            for (int seat = 0; seat < 4; seat++) {
                for (int card : before[seat]) {
                    if (card != 0 && Arrays.stream(after[seat]).noneMatch(c -> c == card)) {
                        // A play that starts a new group of four leads its own suit; otherwise the
                        // led suit is taken from the group's first play. For example, with 6 plays
                        // recorded the first play is at index 4. Cards that vanish in the same
                        // step are recorded in seat order, so plays keeps trick order only while
                        // each step sees one card leave.
                        int led = plays.size() % 4 == 0 ? suit(card) : suit(plays.get(plays.size() - plays.size() % 4)[1]);
                        // held is read from the hand as it was before the card left, so it tells
                        // whether the seat could have followed.
                        boolean held = Arrays.stream(before[seat]).anyMatch(c -> c != 0 && suit(c) == led);
                        plays.add(new int[]{seat, card, held ? 1 : 0});
                    }
                }
            }
            before = after;
        }
        assertNotEquals("round not over", round, game.roundsScored);
    }

    // ---- the deal, the blind-nil offer and the bids

    @Test
    public void dealGivesEachSeatThirteenSortedCards() {
        game.resetRound();
        int[] all = new int[52];
        int[][] hands = hands();
        for (int seat = 0; seat < 4; seat++) {
            // Only the first 13 slots are compared, since hand arrays can be longer and padded
            // with 0.
            int[] hand = Arrays.copyOf(hands[seat], 13);
            int[] sorted = hand.clone();
            Arrays.sort(sorted);
            assertArrayEqualsInt(sorted, hand);
            System.arraycopy(hand, 0, all, seat * 13, 13);
        }
        Arrays.sort(all);
        for (int i = 0; i < 52; i++) {
            assertEquals(i + 1, all[i]);
        }
        assertEquals(13, handSize());
        // Every card view must lie fully on screen: x from 0 to screen width minus card width.
        for (int i = 0; i < game.gameView.getChildCount(); i++) {
            if (game.gameView.getChildAt(i) instanceof CardImageView) {
                Point at = ((CardImageView) game.gameView.getChildAt(i)).position;
                assertTrue("card laid out off the screen at " + at, at.x >= 0 && at.x <= game.screenSize.x - game.cardWidth);
            }
        }
    }

    @Test
    public void aDealRefusedForTheFirstFourCardsOfAHandIsDealtAgain() {
        game.random = new MainActivityGameTest.TopFirstRandom();
        game.resetRound();
        // The same check as the offline game's is applied to this table's hands.
        MainActivityGameTest.assertPlayableDeal(hands());
        assertEquals(13, handSize());
    }

    private static void assertArrayEqualsInt(int[] expected, int[] actual) {
        assertEquals(Arrays.toString(expected), Arrays.toString(actual));
    }

    @Test
    public void computerSeatsBidTheirHandsBeforeTheLocalPlayer() {
        dealAndWaitForOwnBid();
        // Each computer seat shows 0 tricks over a bid equal to scoreHand of its hand.
        assertEquals("0/" + game.scoreHand(game.leftHand), game.leftScoreText.getText().toString());
        assertEquals("0/" + game.scoreHand(game.topHand), game.topScoreText.getText().toString());
        assertEquals("0/" + game.scoreHand(game.rightHand), game.rightScoreText.getText().toString());
        // The three computer seats have bid while the local bid is still open.
        assertEquals(3, game.bidsMade);
    }

    @Test
    public void autoPlayedUserStillGetsFreshComputerBids() {
        game.aiPlay = true;
        game.resetRound();
        runUntil(() -> game.gameState == 7);
        // With aiPlay set, no answer is given, and the local seat's bid comes from scoreHand as
        // well.
        assertEquals(game.scoreHand(game.leftHand), game.leftBid);
        assertEquals(game.scoreHand(game.topHand), game.topBid);
        assertEquals(game.scoreHand(game.rightHand), game.rightBid);
        assertEquals(game.scoreHand(game.bottomCards), game.bidSeat0);
    }

    @Test
    public void blindNilOfferTakenBidsZeroBlindAndShowsTheHand() {
        dealAndWaitForOwnBid();
        game.onActivityResult(10, 10, new Intent().putExtra("buttonPassed", 2));
        assertEquals(0, game.bidSeat0);
        assertTrue(game.blindSeat0);
        assertEquals("YOU 0/0", game.downPointText.getText().toString());
        run(100);
        assertEquals(7, game.gameState);
        // bidsMade reads 0 once bidding has closed, unlike the 3 seen while the local bid was
        // pending.
        assertEquals(0, game.bidsMade);
    }

    @Test
    public void seeingTheCardsFirstOpensTheBidPickerWithoutABlindBid() {
        dealAndWaitForOwnBid();
        game.onActivityResult(10, 10, new Intent().putExtra("buttonPassed", 1));
        runUntil(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        IntentForResult picker = started(CallActivity2.class);
        assertNotNull(picker);
        assertEquals(3, picker.requestCode);
        assertEquals(game.scoreHand(game.bottomCards), picker.intent.getIntExtra("suggestedCall", -1));
        // A call of 4 is answered by hand, and the text shows it with no tricks yet and no blind
        // flag.
        game.onActivityResult(3, 3, new Intent().putExtra("selectedCall", 4));
        assertEquals("YOU 0/4", game.downPointText.getText().toString());
        assertFalse(game.blindSeat0);
    }

    // ---- trick play, trick resolution, the round's end, the next round and game over

    @Test
    public void computerSeatsPlayLegalCards() {
        bid();
        playRound();
        assertEquals(52, plays.size());
        for (int i = 0; i < 52; i++) {
            int[] play = plays.get(i);
            int led = suit(plays.get(i - i % 4)[1]);
            // Only seats that held the led suit are held to it; a void seat may play anything.
            if (play[2] == 1) {
                assertEquals("card " + play[1] + " of seat " + play[0], led, suit(play[1]));
            }
        }
    }

    @Test
    public void eachTrickIsLedByTheWinnerOfTheLast() {
        bid();
        playRound();
        for (int trick = 0; trick < 12; trick++) {
            int[] best = plays.get(trick * 4);
            for (int i = 1; i < 4; i++) {
                int[] play = plays.get(trick * 4 + i);
                // A trump beats any non-trump, and otherwise only a higher card of the best card's
                // suit wins. For example, in 5, 9, 26, 41 the 41 wins, so its seat must lead next.
                // The last trick has no next lead and is left out.
                boolean trumps = suit(play[1]) == 3 && suit(best[1]) != 3;
                boolean higher = suit(play[1]) == suit(best[1]) && play[1] > best[1];
                if (trumps || higher) {
                    best = play;
                }
            }
            assertEquals("trick " + trick, best[0], plays.get(trick * 4 + 4)[0]);
        }
    }

    @Test
    public void roundEndsAfterThirteenTricksWithTheScoreScreen() {
        bid();
        playRound();
        // The four trick counts must make up all 13 tricks.
        assertEquals(13, game.downTricks + game.rightTricks + game.topTricks + game.leftTricks);
        assertEquals(14, game.gameState);
        IntentForResult screen = started(ScoreNotSoloActivity.class);
        assertNotNull(screen);
        assertEquals(4, screen.requestCode);
        assertFalse(screen.intent.getBooleanExtra("isGameOver", true));
        ArrayList<String> rows = screen.intent.getStringArrayListExtra("resultArray");
        assertEquals(12, rows.size());
        // Rows 10 and 11 hold the two sides' totals, each with a trailing space.
        assertEquals(game.totalSeat0 + " ", rows.get(10));
        assertEquals(game.totalSeat1 + " ", rows.get(11));
    }

    @Test
    public void nextRoundIsDealtForTheNextDealer() {
        bid();
        playRound();
        int[] lastHand = game.bottomCards.clone();
        run(4100);
        // 4100 ms after the round ends, the next deal has run.
        assertEquals(2, game.currentDealer);
        assertEquals(3, game.leader);
        assertEquals(13, handSize());
        assertNotEquals(Arrays.toString(lastHand), Arrays.toString(game.bottomCards));
        assertEquals("--/--", game.rightScoreText.getText().toString());
    }

    @Test
    public void gameOverInQuickMatchOffersPlayAgain() {
        RuntimeEnvironment.getApplication().getSharedPreferences("enter", Context.MODE_PRIVATE).edit()
                .putInt("onlineGameLength", 10).commit();
        game.loadPreferences();
        bid();
        playRound();
        IntentForResult screen = started(ScoreNotSoloActivity.class);
        assertTrue(screen.intent.getBooleanExtra("isGameOver", false));
        // With a length of 10 the first round ends the game, and the score screen stays open
        // instead of closing itself.
        assertFalse(screen.intent.getBooleanExtra("isAutoCloseOn", true));
        assertEquals(View.VISIBLE, game.playButton.getVisibility());
        assertEquals(View.INVISIBLE, game.overlay.getVisibility());
        run(10000);
        // Ten more seconds change nothing: after game over no new round is dealt until play is
        // asked for.
        assertEquals(14, game.gameState);
    }

    // ---- the turn timer and idle strikes

    @Test
    public void turnTimerPlaysForAnIdleUser() {
        bid();
        runUntil(() -> game.gameState == 8);
        int cards = handSize();
        // 100 ms short of the timer, the player still has the turn.
        run(game.turnSeconds * 1000 - 100);
        assertEquals(8, game.gameState);
        // Past the timer plus actionDelay, the game has played one card for the player and marked
        // it in playedCards.
        run(game.actionDelay + 300);
        assertEquals(cards - 1, handSize());
        assertNotEquals(0, game.bottomPlayedCard);
        assertTrue(game.playedCards[game.bottomPlayedCard] == 1);
    }

    @Test
    public void idleStrikesWarnAndThenRemoveTheUser() {
        bid();
        for (int strike = 1; strike < game.kickOutLimit; strike++) {
            // Each time the timer plays for the player, aiPlay turns on and the warning opens with
            // request 9, carrying the running strike count.
            runUntil(() -> game.aiPlay);
            IntentForResult alert = started(CommonAlertActivity.class);
            assertEquals(9, alert.requestCode);
            assertEquals("Knock Knock!", alert.intent.getStringExtra("title"));
            assertEquals(strike, game.idleStrikes);
            // Button 2 hands the seat back, which is why the next loop can wait for aiPlay to turn
            // on again.
            game.onActivityResult(9, 9, new Intent().putExtra("buttonPassed", 2));
            assertFalse(game.aiPlay);
        }
        // The strike that reaches kickOutLimit finishes the activity, and a second alert follows a
        // second later.
        runUntil(game::isFinishing);
        assertEquals(game.kickOutLimit, game.idleStrikes);
        run(1000);
        assertEquals("Sorry", started(CommonAlertActivity.class).intent.getStringExtra("title"));
    }

    // ---- the top bar

    @Test
    public void settingsButtonOpensTheSettingsWhoseSavedChangeTheTableReadsBack() {
        assertTrue(game.vibrateOn);
        game.findViewById(R.id.settingsBtn).performClick();
        IntentForResult opened = started(SettingsActivity.class);
        assertEquals(2, opened.requestCode);
        assertFalse(opened.intent.getBooleanExtra("showGameLength", true));
        assertTrue(opened.intent.getBooleanExtra("showVibration", false));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened.intent).setup().get();
        settings.findViewById(R.id.checkBox3).performClick();
        settings.findViewById(R.id.button).performClick();
        run(200);
        // The settings result is passed back by hand, since the test must deliver it to the table
        // itself.
        game.onActivityResult(opened.requestCode, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertFalse("vibration switched off there is off at the table", game.vibrateOn);
    }

    // ---- the rules these rest on

    @Test
    public void bidAndDealMessagesReachTheOtherTableIntact() {
        game.resetRound();
        OnlineActivity other = table(1);
        // The second table sits at seat 1, so its bottom is this table's left, its right is this
        // table's bottom and its top is this table's right, as the three comparisons below check.
        other.bottomPlayer.seatIndex = 1;
        other.leftSeat.seatIndex = 2;
        other.topSeat.seatIndex = 3;
        other.rightSeat.seatIndex = 0;
        other.leftSeat.isBot = other.topSeat.isBot = other.rightSeat.isBot = false;
        // The deck goes through toBytes and fromBytes, the same form a message would take between
        // tables.
        other.deck = Deck.fromBytes(game.deck.toBytes());
        other.handleTurnUpdate();
        assertArrayEqualsInt(game.leftHand, other.bottomCards);
        assertArrayEqualsInt(game.bottomCards, other.rightHand);
        assertArrayEqualsInt(game.rightHand, other.topHand);

        other.gameState = 6;
        other.nextSeat = 1;
        // Sent as 100, the bid arrives at the other table as 0 with blindSeat1 set, and the turn
        // moves from seat 1 to seat 2.
        game.sendBidUpdate(game.bottomPlayer.seatIndex, 100);
        other.deck = Deck.fromBytes(game.outgoingMessage.toBytes());
        other.handleTurnUpdate();
        assertEquals(0, other.rightBid);
        assertTrue(other.blindSeat1);
        assertEquals("0/0", other.rightScoreText.getText().toString());
        assertEquals(2, other.nextSeat);
    }

    @Test
    public void playedCardMustFollowTheLedSuitAndTrumpsWaitUntilBroken() {
        game.bottomCards = new int[]{3, 9, 20, 41, 45, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        game.cardsPlayedInTrick = 1;
        assertLegal(true, 3);
        assertLegal(false, 41);
        game.trumpBroken = true;
        assertLegal(true, 41);
        game.cardsPlayedInTrick = 2;
        // 15 is a heart, so 20 must follow, and the club 9 and the trump 45 are both refused.
        game.currentCard = 15;
        assertLegal(true, 20);
        assertLegal(false, 9);
        assertLegal(false, 45);
        // 30 is in suit 2, which the hand lacks, so any card passes.
        game.currentCard = 30;
        assertLegal(true, 9);
        assertLegal(true, 45);
        game.resetRound();
        // resetRound clears trumpBroken for the new round.
        assertFalse("trumps broken carries over to the next round", game.trumpBroken);
    }

    private void assertLegal(boolean legal, int card) {
        // isValidPlay reads bottomPickedCard instead of taking the card as an argument.
        game.bottomPickedCard = card;
        assertEquals("card " + card, legal, game.isValidPlay());
    }

    @Test
    public void onlyTheLedSuitOrATrumpCanWinTheTrick() {
        game.cardsPlayedInTrick = 1;
        assertEquals(1, game.recordCardValue(5));
        game.cardsPlayedInTrick = 2;
        assertEquals(1, game.recordCardValue(9));
        game.cardsPlayedInTrick = 3;
        // The heart 26 on a club lead can't win and scores 0; the later trump 41 wins and becomes
        // trickTopTrump.
        assertEquals(0, game.recordCardValue(26));
        game.cardsPlayedInTrick = 4;
        assertEquals(1, game.recordCardValue(41));
        assertEquals(41, game.trickTopTrump);
        // currentCard keeps the led suit's highest card, 9; a trump does not replace it.
        assertEquals(9, game.currentCard);
    }

    @Test
    public void aComputerVoidInTheLedTrumpsDiscardsFromTheSuitItChose() {
        // After one trick the played slot holds 0, and the hand holds no trump.
        int[] hand = {38, 26, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 0};
        game.trickTopTrump = 0;
        game.currentCard = 45;
        // Trump 45 is led and the hand has none, so the card played can't win and returns 0.
        assertEquals(0, game.chooseCardToPlay(2, 2, hand));
        // The high singleton of 27 to 39 is the suit chosen, so 26 in a later slot stays.
        assertEquals(38, game.lastPlayedCard);
        assertEquals(26, hand[1]);
    }

    @Test
    public void madeAndSetBidsScoreByTheTeamRule() {
        scoreRound(new int[]{3, 2, 4, 2}, new int[]{5, 2, 4, 2});
        // Bottom took 5 of 3 for 32 and top made 4 for 40, and the two extra tricks become bags.
        assertEquals(32 + 40, game.totalSeat0);
        assertEquals(20 + 20, game.totalSeat1);
        assertEquals(2, game.bagsSeat0);
        scoreRound(new int[]{3, 2, 4, 2}, new int[]{5, 1, 2, 5});
        // Top fell short, so bottom's 5 over 3 counts -32 as well: a side is set when either
        // partner misses, and right's miss also turns left's 5 over 2 into -23.
        assertEquals(72 + (-32 - 40), game.totalSeat0);
        assertEquals(40 + (-20 - 23), game.totalSeat1);
        scoreRound(new int[]{1, 3, 1, 3}, new int[]{4, 1, 4, 4});
        // The side's bags reach the penalty in this round, so 13 + 13 less 100 is added to its 0.
        assertEquals(0 + 13 + 13 - 100, game.totalSeat0);
        assertEquals(-3 + (-30 - 31), game.totalSeat1);
    }

    @Test
    public void nilBidsScoreHundredAndBlindNilsTwoHundred() {
        game.blindSeat1 = true;
        scoreRound(new int[]{0, 0, 4, 3}, new int[]{0, 0, 6, 7});
        // Right's blind nil made is worth 200, bottom's plain nil 100, and top's 6 over 4 and
        // left's 7 over 3 add 42 and 34.
        assertEquals(100 + 42, game.totalSeat0);
        assertEquals(200 + 34, game.totalSeat1);
        game.blindSeat1 = false;
        game.blindSeat0 = true;
        scoreRound(new int[]{0, 0, 4, 3}, new int[]{2, 1, 6, 4});
        // Failed nils cost 204 for bottom's blind one with 2 tricks and 101 for right's with 1.
        assertEquals(142 + (-204 + 42), game.totalSeat0);
        assertEquals(234 + (-101 + 31), game.totalSeat1);
    }

    /** Scores a round from bids and tricks in seat order bottom, right, top, left. */
    private void scoreRound(int[] bids, int[] tricks) {
        game.bidSeat0 = bids[0];
        game.rightBid = bids[1];
        game.topBid = bids[2];
        game.leftBid = bids[3];
        game.downTricks = tricks[0];
        game.rightTricks = tricks[1];
        game.topTricks = tricks[2];
        game.leftTricks = tricks[3];
        game.aiPlay = true;
        game.showRoundResult(false);
    }

    @Test
    public void shuffleDealsTheTopTrumpToAnySeat() {
        // A fixed seed makes the 40 deals the same on every run.
        game.random = new Random(7);
        int left = 0;
        for (int deal = 0; deal < 40; deal++) {
            game.resetRound();
            for (int card : game.leftHand) {
                if (card == 52) {
                    left++;
                }
            }
        }
        // The top trump must reach the left hand in fewer than half of the deals.
        assertTrue("left hand held the ace of trumps in " + left + " of 40 deals", left < 20);
    }
}
