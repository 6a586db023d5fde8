/*
 * Calls MainActivity's rule methods directly on hand-set public fields, with no screens, covering
 * which of the user's cards are legal, how a played card is recorded, how computer seats pick
 * cards, the bid estimate and the score rows built for a round. Cards run from 1 to 52 in blocks
 * of 13, and the last block is spades. Within a test, fields such as spadesBroken, highestLedCard
 * and tricksWon2 carry from one call into the next.
 */
package com.aldeto.callbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the game's jobs rest on: legal cards, the cards that can win a trick, bids and scoring. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityRulesTest {

    /**
     * Pads to 14 slots with 0 meaning empty, the length the game's hands use; hand(5, 20, 41) is
     * {5, 20, 41} followed by eleven zeros.
     */
    static int[] hand(int... cards) {
        return Arrays.copyOf(cards, 14);
    }

    /**
     * isLegalPlay takes no card argument and reads cardPlayed1, so the card is set first and stays
     * set afterwards.
     */
    static boolean legal(MainActivity a, int card) {
        a.cardPlayed1 = card;
        return a.isLegalPlay();
    }

    @Test
    public void theUserFollowsSuitAndLeadsNoSpadeBeforeSpadesAreBroken() {
        MainActivity a = MainActivityGameTest.start(true, false);
        a.bottomCardValues = hand(5, 20, 41);
        // playCount 1 is a lead: spade 41 is refused while a non-spade is held, until spadesBroken
        // is set or the hand holds only spades.
        a.playCount = 1;
        assertFalse(legal(a, 41));
        assertTrue(legal(a, 5));
        a.spadesBroken = true;
        assertTrue(legal(a, 41));
        a.spadesBroken = false;
        a.bottomCardValues = hand(41, 45);
        assertTrue(legal(a, 41));
        a.bottomCardValues = hand(5, 20, 41);
        a.playCount = 2;
        // The led card 18 is a heart, so 20 must be played. In the next hand no heart is held, and
        // both 5 and 41 pass.
        a.highestLedCard = 18;
        assertTrue(legal(a, 20));
        assertFalse(legal(a, 5));
        assertFalse(legal(a, 41));
        a.bottomCardValues = hand(5, 41);
        assertTrue(legal(a, 5));
        assertTrue(legal(a, 41));
        // A card that cannot win the trick counts as 0; a spade on another suit is the one to beat.
        a.cardPlayed1 = 41;
        a.recordCard();
        assertEquals(41, a.cardPlayed1);
        assertEquals(41, a.highestTrump);
        a.cardPlayed1 = 5;
        a.recordCard();
        assertEquals(0, a.cardPlayed1);
        // playValue1 keeps the card as played while cardPlayed1 holds its trick value, and
        // playedCards marks card 5 as seen.
        assertEquals(5, a.playValue1);
        assertEquals(1, a.playedCards[5]);
    }

    @Test
    public void computerSeatsPlayLegalCardsAndDuckOnceTheirBidIsSafe() {
        MainActivity a = MainActivityGameTest.start(true, false);
        a.bid1 = 3;
        a.bid2 = 5;
        a.bid3 = 2;
        a.bid4 = 1;
        int[] h = hand(3, 41, 52);
        // With spades unbroken, seat 2 leads the club 3. The call also zeroes that card's slot in
        // the array passed in, so the next call passes a fresh hand.
        assertEquals(3, a.chooseComputerCard(2, 1, h));
        assertEquals(3, a.cardValue);
        assertEquals(3, a.highestLedCard);
        assertEquals(Arrays.toString(hand(0, 41, 52)), Arrays.toString(h));
        assertEquals(1, a.playedCards[3]);
        a.spadesBroken = true;
        assertEquals(52, a.chooseComputerCard(2, 1, hand(3, 41, 52)));
        // Hearts led at 20: the lowest heart that wins while tricks are wanted, the highest that loses once the bid is safe.
        a.highestLedCard = 20;
        assertEquals(26, a.chooseComputerCard(2, 2, hand(15, 26, 45)));
        a.highestLedCard = 20;
        a.tricksWon2 = 5;
        // With tricksWon2 equal to seat 2's bid of 5, the seat ducks with 15, which leaves
        // highestLedCard at 20.
        assertEquals(15, a.chooseComputerCard(2, 2, hand(15, 26, 45)));
        assertEquals(20, a.highestLedCard);
        // Clubs led: a void seat trumps; a lower spade after it cannot win and scores 0.
        a.highestLedCard = 5;
        assertEquals(44, a.chooseComputerCard(4, 2, hand(30, 38, 44)));
        assertEquals(44, a.highestTrump);
        // The return value is the card's trick value: 0 for a 42 played under the 44 already down.
        // cardValue keeps the card itself.
        assertEquals(0, a.chooseComputerCard(3, 3, hand(33, 42)));
        assertEquals(42, a.cardValue);
        assertEquals(44, a.highestTrump);
    }

    @Test
    public void aSeatHoldingEverySpadeStillOutCountsThemAllAsSureTricks() {
        MainActivity a = MainActivityGameTest.start(true, false);
        a.bid1 = 2;
        a.bid2 = 6;
        a.bid3 = 2;
        a.bid4 = 1;
        a.tricksWon1 = 2;
        a.tricksWon3 = 2;
        a.tricksWon4 = 3;
        a.spadesBroken = true;
        // Spades 46 to 52, the ace among them, are played; the six left are all in seat 2's hand,
        // so its bid of 6 is safe and it leads low.
        for (int card = 46; card <= 52; card++) a.playedCards[card] = 1;
        // Only the six spades in this hand are still unplayed, so every trick left is seat 2's
        // whatever it leads, and 40 is its lowest.
        assertEquals(40, a.chooseComputerCard(2, 1, hand(40, 41, 42, 43, 44, 45)));
    }

    @Test
    public void handEstimateForBids() {
        MainActivity a = MainActivityGameTest.start(true, false);
        assertEquals(6, a.scoreHand(hand(13, 12, 5, 26, 30, 31, 32, 52, 45, 44, 43, 42, 41)));
        assertEquals(1, a.scoreHand(hand(1, 2, 3, 4, 14, 15, 16, 17, 27, 28, 29, 30, 31)));
    }

    static void round(MainActivity a, int[] bids, int[] tricks) {
        a.bid1 = bids[0];
        a.bid2 = bids[1];
        a.bid3 = bids[2];
        a.bid4 = bids[3];
        a.tricksWon1 = tricks[0];
        a.tricksWon2 = tricks[1];
        a.tricksWon3 = tricks[2];
        a.tricksWon4 = tricks[3];
        // showScoreBoard starts the score screen for a result, so each round call must be followed
        // by one rows call, which consumes that start.
        a.showScoreBoard(false);
    }

    static List<String> rows(MainActivity a, int from, int to) {
        return shadowOf(a).getNextStartedActivityForResult().intent.getStringArrayListExtra("resultArray").subList(from, to);
    }

    @Test
    public void soloScoringMadeBidsBagsSetNilBlindNilAndBagPenalty() {
        MainActivity a = MainActivityGameTest.start(true, false);
        round(a, new int[] {0, 3, 5, 4}, new int[] {0, 5, 3, 5});
        // Rows come in groups of four seats ordered 1, 4, 3, 2. Seat 4 bid 4 and took 5 for 41 and
        // one bag, seat 2 bid 3 and took 5 for 32 and two bags, seat 3 fell short of 5 for -50,
        // and seat 1's nil took no trick for 100.
        assertEquals(Arrays.asList("0/0 ", "5/4 ", "3/5 ", "5/3 ", "0 ", "1 ", "0 ", "2 ", "0 ", "0 ", "0 ", "0 ",
                "100 ", "0 ", "0 ", "0 ", "0 ", "41 ", "-50 ", "32 ", "100 ", "41 ", "-50 ", "32 "), rows(a, 0, 24));
        a.doubleScore = true;
        round(a, new int[] {0, 2, 4, 4}, new int[] {2, 10, 0, 1});
        // Bags carry over between rounds: seat 2's 2 plus 8 new ones reach 10 and cost 100, so its
        // total is 32 - 100 + 28 = -40, while seat 4's single bag is unchanged because it was set.
        assertEquals(Arrays.asList("2 ", "1 ", "0 ", "10 ", "0 ", "0 ", "0 ", "-100 ", "-104 ", "0 ", "0 ", "0 ",
                "0 ", "-40 ", "-40 ", "28 ", "-104 ", "1 ", "-90 ", "-40 "), rows(a, 4, 24));
    }

    @Test
    public void partnersScoreTogetherAndTheBagPenaltySettingCounts() {
        MainActivity a = MainActivityGameTest.start(false, false);
        a.bagCount2 = 6;
        a.bagCount4 = 3;
        round(a, new int[] {3, 4, 2, 2}, new int[] {2, 5, 4, 2});
        // Seats 1 and 3 form one side and seats 2 and 4 the other. The second side's bags, 6 + 1
        // and 3, make 10, so 20 + 41 - 100 gives -39.
        assertEquals(Arrays.asList("6/5 ", "7/6 ", "2 ", "10 ", "0 ", "-100 ", "0 ", "0 ", "-30 & -22 ", "20 & 41 ", "-52 ", "-39 "),
                rows(a, 0, 12));
        a.enableBags = false;
        round(a, new int[] {2, 2, 2, 2}, new int[] {3, 3, 3, 4});
        // With bags off, the bag and penalty rows read --- and Off, and the first side adds 21 +
        // 21 to -52 for -10.
        assertEquals(Arrays.asList("---", "---", "Off", "Off", "0 ", "0 ", "21 & 21 ", "22 & 21 ", "-10 ", "104 "), rows(a, 2, 12));
    }
}
