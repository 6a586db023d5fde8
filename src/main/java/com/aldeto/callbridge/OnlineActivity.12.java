package com.aldeto.callbridge;

import android.support.v7.app.AppCompatActivity;

import java.util.Random;

/**
 * This holds the game state that chooseCard reads and writes: the per-seat counters, the cards
 * other seats have put on the current trick, the running highest cards, and playedCards.
 * chooseCard never clears playedCards.
 */
public class OnlineActivity extends AppCompatActivity {

    /**
     * Each seat is read through a pair of counters. Seat 1 is bidSeat0 with downTricks, seat 2 is
     * rightBid with leftBidCount, seat 3 is topBid with topTricks, and seat 4 is leftBid with
     * bottomTricks. A seat whose pair is both zero is the one the rules in chooseCard single out.
     * This pairing comes from the checks there, not from the names.
     */
    int downTricks;
    int leftBidCount;
    int topTricks;
    int bottomTricks;
    /**
     * This is compared as the trump to beat on the current trick, with 0 meaning none. Rounds 2
     * and 3 raise it to the trump they play, and a nonzero value clears noWin.
     */
    int bidTotal;
    int bidSeat0;
    int leftBid;
    int topBid;
    int rightBid;
    /**
     * Indexed directly by card id 1-52, so it needs at least 53 entries; 1 marks a played card.
     * chooseCard only ever sets entries to 1, including for this seat's own plays.
     */
    int[] playedCards;
    /**
     * This is the highest card of the led suit, as rounds 2-4 maintain it. Its id range picks
     * which suit block runs, and 0 is treated as nothing on the trick.
     */
    int currentCard;
    /**
     * These are the cards the other seats have put on the current trick. bottomPickedCard belongs
     * to seat 1, rightPlayedCard to seat 2, topPlayedCard to seat 3 and leftPlayedCard to seat 4,
     * matching the counter pairs above. A value of 0 reads as not played yet.
     */
    int bottomPickedCard;
    int rightPlayedCard;
    int topPlayedCard;
    int leftPlayedCard;
    /**
     * On every return path inside chooseCard this is set to the id actually removed from the hand,
     * including the paths that return 0. Read the played card from here, not from the return
     * value.
     */
    int lastPlayedCard;
    /**
     * bidEnabled, autoPlay and canPass are read only as gates on the round-1 noWin leads. autoPlay
     * allows the spade leads, canPass the heart leads, and bidEnabled the diamond leads.
     */
    boolean bidEnabled = true;
    boolean autoPlay = true;
    boolean canPass = true;
    /**
     * When this is set, leadCover and coverLead are never computed, isTrumpCalled checks all three
     * other seats, 13, 26 and 39 are played at once in round 2, and the trump climb is always
     * allowed.
     */
    boolean declarerMode = false;
    /**
     * This lets round 1 lead high trumps even while plain-suit cards remain in the hand.
     */
    boolean bonusRound = false;

    // Card ids: 1-13, 14-26 and 27-39 are the plain suits, 40-52 the trumps; a higher id ranks higher within its suit.
    int chooseCard(int playerNum, int roundNum, int[] cards) {
        // Chooses a card for playerNum (1-4), removes it from cards and returns it. cards is read
        // as exactly 13 slots, each holding a card id or 0 for an empty slot. The chosen slot is
        // zeroed and its id is marked in playedCards. roundNum 1 chooses without reference to
        // currentCard. Rounds 2 and 3 follow currentCard's suit with the fuller strategy, and
        // round 4 follows it with simpler rules. Any other roundNum goes straight to the fallback
        // at the end. The return value is the card id, 0 when a plain card is thrown because the
        // led suit cannot be followed, or 1 when the hand is empty. forced starts from
        // isForcedPlay, and below it can only be switched on, never off.
        boolean forced = isForcedPlay(playerNum, roundNum, cards);
        // This is cleared first because the computeCardToPlay return below does not set it here.
        // Every other return path overwrites it with the card removed.
        lastPlayedCard = 0;
        int leadCard = 0;
        boolean leadCover = false;
        int computedCard;
        // leadCover means the seat across the table (1 with 3, 2 with 4) has both counters at
        // zero. leadCard then holds that seat's card on this trick, which is still 0 if it has not
        // played. It is never set in declarerMode.
        if (declarerMode == false) {
            if (playerNum == 1 && topBid == 0 && topTricks == 0) {
                leadCard = topPlayedCard;
                leadCover = true;
            }
            if (playerNum == 2 && leftBid == 0 && bottomTricks == 0) {
                leadCard = leftPlayedCard;
                leadCover = true;
            }
            if (playerNum == 3 && bidSeat0 == 0 && downTricks == 0) {
                leadCard = bottomPickedCard;
                leadCover = true;
            }
            if (playerNum == 4 && rightBid == 0 && leftBidCount == 0) {
                leadCard = rightPlayedCard;
                leadCover = true;
            }
        }

        // isTrumpCalled means some other seat has both counters at zero. Outside declarerMode only
        // the side seats count: players 1 and 3 look at seats 2 and 4, and players 2 and 4 at
        // seats 1 and 3. In declarerMode any of the three other seats counts. It also sets the
        // starting value of noWin and forces the play.
        boolean isTrumpCalled = false;
        if (declarerMode == false) {
            if (playerNum == 1 || playerNum == 3) {
                if ((rightBid == 0 && leftBidCount == 0) || (leftBid == 0 && bottomTricks == 0)) {
                    isTrumpCalled = true;
                }
            }
            if (playerNum == 2 || playerNum == 4) {
                if ((bidSeat0 == 0 && downTricks == 0) || (topBid == 0 && topTricks == 0)) {
                    isTrumpCalled = true;
                }
            }
        } else {
            if (playerNum == 1 && ((rightBid == 0 && leftBidCount == 0) || (topBid == 0 && topTricks == 0) || (leftBid == 0 && bottomTricks == 0))) {
                isTrumpCalled = true;
            }
            if (playerNum == 2 && ((bidSeat0 == 0 && downTricks == 0) || (topBid == 0 && topTricks == 0) || (leftBid == 0 && bottomTricks == 0))) {
                isTrumpCalled = true;
            }
            if (playerNum == 3 && ((bidSeat0 == 0 && downTricks == 0) || (rightBid == 0 && leftBidCount == 0) || (leftBid == 0 && bottomTricks == 0))) {
                isTrumpCalled = true;
            }
            if (playerNum == 4 && ((bidSeat0 == 0 && downTricks == 0) || (rightBid == 0 && leftBidCount == 0) || (topBid == 0 && topTricks == 0))) {
                isTrumpCalled = true;
            }
        }
        // Setting forced here shuts off every !forced branch below. What remains for this call is
        // mostly the plain follow-suit and discard fallbacks.
        if (isTrumpCalled == true) {
            forced = true;
        }

        // leadDeclared means this player's own counter pair is both zero. The choice is then
        // handed to computeCardToPlay. A result of -1 means that call declined, and the rest of
        // this method runs with forced set.
        boolean leadDeclared = false;
        if (playerNum == 1 && bidSeat0 == 0 && downTricks == 0) {
            leadDeclared = true;
        }
        if (playerNum == 2 && rightBid == 0 && leftBidCount == 0) {
            leadDeclared = true;
        }
        if (playerNum == 3 && topBid == 0 && topTricks == 0) {
            leadDeclared = true;
        }
        if (playerNum == 4 && leftBid == 0 && bottomTricks == 0) {
            leadDeclared = true;
        }
        if (leadDeclared == true) {
            int result;
            result = computeCardToPlay(playerNum, roundNum, cards);
            // The result is returned as is. This method does not touch lastPlayedCard, currentCard
            // or playedCards on this path.
            if (result != -1) {
                return result;
            } else {
                forced = true;
            }
        }

        // This is the zero-counter seat, or 0 when there is none. Each check overwrites the
        // previous one, so with several such seats the highest-numbered wins. Example: seats 1 and
        // 3 both at zero give 3.
        int shortestDecider = 0;
        if (bidSeat0 == 0 && downTricks == 0) {
            shortestDecider = 1;
        }
        if (rightBid == 0 && leftBidCount == 0) {
            shortestDecider = 2;
        }
        if (topTricks == 0 && topBid == 0) {
            shortestDecider = 3;
        }
        if (leftBid == 0 && bottomTricks == 0) {
            shortestDecider = 4;
        }

        boolean forcePlayDown = false;
        // forcePlayDown becomes true once roundNum exceeds (playerNum - shortestDecider) mod 4,
        // which the three tests per seat spell out. Example: seat 1 at zero and player 3 give a
        // threshold of 2, so it is true from roundNum 3 on. A player is never tested against its
        // own seat number, so that pairing stays false.
        if (shortestDecider == 1) {
            if ((playerNum == 2 && roundNum > 1) || (playerNum == 3 && roundNum > 2) || (playerNum == 4 && roundNum > 3)) {
                forcePlayDown = true;
            }
        } else if (shortestDecider == 2) {
            if ((playerNum == 1 && roundNum > 3) || (playerNum == 3 && roundNum > 1) || (playerNum == 4 && roundNum > 2)) {
                forcePlayDown = true;
            }
        } else if (shortestDecider == 3) {
            if ((playerNum == 1 && roundNum > 2) || (playerNum == 2 && roundNum > 3) || (playerNum == 4 && roundNum > 1)) {
                forcePlayDown = true;
            }
        } else if (shortestDecider == 4) {
            if ((playerNum == 1 && roundNum > 1) || (playerNum == 2 && roundNum > 2) || (playerNum == 3 && roundNum > 3)) {
                forcePlayDown = true;
            }
        }
        // lastPlayer is the across seat's card on this trick in rounds 3 and 4 outside
        // declarerMode: player 2 reads seat 4, player 4 reads seat 2, and player 3 reads seat 1.
        // Player 1, and every other case, falls back to leadCard, which is 0 unless leadCover was
        // set. The follow rules compare it with currentCard to see whether that seat holds the
        // highest card of the led suit.
        int lastPlayer;
        if (declarerMode == false && (roundNum == 3 || roundNum == 4)) {
            if (playerNum == 2) {
                lastPlayer = leftPlayedCard;
            } else {
                if (playerNum == 4) {
                    lastPlayer = rightPlayedCard;
                } else {
                    if (playerNum == 3) {
                        lastPlayer = bottomPickedCard;
                    } else {
                        lastPlayer = leadCard;
                    }
                }
            }
        } else {
            lastPlayer = leadCard;
        }
        // bidColor is the cap that a low follow card must stay under. Its default of 100 is above
        // every id, so without forcePlayDown any card of the suit passes the < bidColor tests.
        int greatestBid = 100;
        boolean noBidLimit = true;

        int bidColor;
        // With forcePlayDown, bidColor becomes the card that the zero-counter seat put on the
        // trick. noBidLimit turns false when that card is already below currentCard or below
        // bidTotal. That disables every low-follow and discard branch that tests noBidLimit.
        // Example: seat 2 played 20 and currentCard is 22, so noBidLimit becomes false and
        // bidColor is 20.
        if (forcePlayDown == true) {
            if (shortestDecider == 1) {
                greatestBid = bottomPickedCard;
                // The test reads "already beaten": the seat's card is below the highest card of
                // the led suit or below the trump on the trick.
                if (greatestBid < currentCard || greatestBid < bidTotal) {
                    noBidLimit = false;
                }
                bidColor = greatestBid;
            } else if (shortestDecider == 2) {
                greatestBid = rightPlayedCard;
                if (greatestBid < currentCard || greatestBid < bidTotal) {
                    noBidLimit = false;
                }
                bidColor = greatestBid;
            } else if (shortestDecider == 3) {
                greatestBid = topPlayedCard;
                if (greatestBid < currentCard || greatestBid < bidTotal) {
                    noBidLimit = false;
                }
                bidColor = greatestBid;
            } else if (shortestDecider == 4) {
                greatestBid = leftPlayedCard;
                if (greatestBid < currentCard || greatestBid < bidTotal) {
                    noBidLimit = false;
                }
                bidColor = greatestBid;
            } else {
                bidColor = greatestBid;
            }
        } else {
            bidColor = greatestBid;
        }

        // noWin starts equal to isTrumpCalled and is only ever cleared below. Without
        // forcePlayDown it is cleared when a trump is already on the trick (bidTotal > 0) or
        // currentCard is the highest id of its suit still out.
        boolean noWin = isTrumpCalled;
        if (isTrumpCalled == true && forcePlayDown == false) {
            // A trump already on the trick clears noWin, whatever the led suit.
            if (bidTotal > 0) {
                noWin = false;
            }

            // 13, 26, 39 and 52 are the top ids of the four suits.
            if ((currentCard == 13 || currentCard == 26 || currentCard == 39 || currentCard == 52)) {
                noWin = false;
            }

            // The second id of a suit counts as top once the highest id is in playedCards.
            // Example: currentCard 25 with playedCards[26] set clears noWin.
            if (((1 == playedCards[13]) && (currentCard == 12)) || (((1 == playedCards[26]) && (currentCard == 25)) || (((1 == playedCards[39]) && (currentCard == 38)) || ((1 == playedCards[52]) && (currentCard == 51))))) {
                noWin = false;
            }

            // Likewise for the third id once both higher ids are played, for example currentCard
            // 37 with 39 and 38 played.
            if ((((1 == playedCards[13]) && (1 == playedCards[12])) && (currentCard == 11)) || (((1 == playedCards[26]) && (1 == playedCards[25])) && (currentCard == 24) || (((1 == playedCards[39]) && (1 == playedCards[38])) && (currentCard == 37) || (((1 == playedCards[52]) && (1 == playedCards[51])) && (currentCard == 50))))) {
                noWin = false;
            }
        }
        boolean coverLead = false;
        // coverLead means the across seat's card already wins the trick as it stands, so the
        // !coverLead branches that climb or trump are skipped. It is only computed outside
        // declarerMode, in rounds 3 and 4, when leadCover is false. Player 1 never sets it.
        if (declarerMode == false && (roundNum == 3 || roundNum == 4) && leadCover == false) {
            // In round 4 no seat plays after this one. The across card only has to be at least
            // currentCard and at least bidTotal.
            if (roundNum == 4) {
                if (playerNum == 2) {
                    if (leftPlayedCard >= currentCard && leftPlayedCard >= bidTotal) {
                        coverLead = true;
                    }
                }
                if (playerNum == 4) {
                    if (rightPlayedCard >= currentCard && rightPlayedCard >= bidTotal) {
                        coverLead = true;
                    }
                }
                if (playerNum == 3) {
                    if (bottomPickedCard >= currentCard && bottomPickedCard >= bidTotal) {
                        coverLead = true;
                    }
                }
            } else {
                // In round 3 one seat still plays after this one. The across card must also be out
                // of reach, meaning every higher id of its suit is either in playedCards or in
                // this hand.
                if (roundNum == 3) {
                    // hasCard is indexed by card id, 0-52. Empty slots only mark index 0, which
                    // none of the scans below reads.
                    boolean[] hasCard = new boolean[53];
                    for (int it = 0; it <= 52; it++) {
                        hasCard[it] = false;
                    }
                    for (int it = 0; it < 13; it++) {
                        hasCard[cards[it]] = true;
                    }

                    if (playerNum == 2) {
                        if (leftPlayedCard >= currentCard && leftPlayedCard >= bidTotal) {
                            // A card equal to a nonzero bidTotal is the trump already on top. It
                            // is accepted without the higher-card scan.
                            if (leftPlayedCard == bidTotal && bidTotal > 0) {
                                coverLead = true;
                            } else {
                                // This starts true, and any higher id of the same suit that is
                                // neither played nor held turns it false. Example: leftPlayedCard
                                // 11 with 12 played and 13 held stays true. With 13 unplayed and
                                // not held it becomes false.
                                coverLead = true;
                                if (leftPlayedCard >= 1 && leftPlayedCard <= 13) {
                                    for (int itr = leftPlayedCard + 1; itr <= 13; itr++) {
                                        if (playedCards[itr] == 0 && hasCard[itr] != true) {
                                            coverLead = false;
                                        }
                                    }
                                } else if (leftPlayedCard > 13 && leftPlayedCard <= 26) {
                                    for (int itr = leftPlayedCard + 1; itr <= 26; itr++) {
                                        if (playedCards[itr] == 0 && hasCard[itr] != true) {
                                            coverLead = false;
                                        }
                                    }
                                } else if (leftPlayedCard > 26 && leftPlayedCard <= 39) {
                                    for (int itr = leftPlayedCard + 1; itr <= 39; itr++) {
                                        if (playedCards[itr] == 0 && hasCard[itr] != true) {
                                            coverLead = false;
                                        }
                                    }
                                } else if (leftPlayedCard > 39 && leftPlayedCard <= 52) {
                                    for (int itr = leftPlayedCard + 1; itr <= 52; itr++) {
                                        if (playedCards[itr] == 0 && hasCard[itr] != true) {
                                            coverLead = false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Same rule for player 4 against seat 2's card.
                    if (playerNum == 4) {
                        if (rightPlayedCard >= currentCard && rightPlayedCard >= bidTotal) {
                            if (rightPlayedCard == bidTotal && bidTotal > 0) {
                                coverLead = true;
                            } else {
                                coverLead = true;
                                if (rightPlayedCard >= 1 && rightPlayedCard <= 13) {
                                    for (int itr = rightPlayedCard + 1; itr <= 13; itr++) {
                                        if (playedCards[itr] == 0 && hasCard[itr] != true) {
                                            coverLead = false;
                                        }
                                    }
                                } else if (rightPlayedCard > 13 && rightPlayedCard <= 26) {
                                    for (int itr = rightPlayedCard + 1; itr <= 26; itr++) {
                                        if (playedCards[itr] == 0 && hasCard[itr] != true) {
                                            coverLead = false;
                                        }
                                    }
                                } else if (rightPlayedCard > 26 && rightPlayedCard <= 39) {
                                    for (int itr = rightPlayedCard + 1; itr <= 39; itr++) {
                                        if (playedCards[itr] == 0 && hasCard[itr] != true) {
                                            coverLead = false;
                                        }
                                    }
                                } else if (rightPlayedCard > 39 && rightPlayedCard <= 52) {
                                    for (int itr = rightPlayedCard + 1; itr <= 52; itr++) {
                                        if (playedCards[itr] == 0 && hasCard[itr] != true) {
                                            coverLead = false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Same rule for player 3 against seat 1's card.
                    if (playerNum == 3) {
                        if (bottomPickedCard >= currentCard && bottomPickedCard >= bidTotal) {
                            if (bottomPickedCard == bidTotal && bidTotal > 0) {
                                coverLead = true;
                            } else {
                                coverLead = true;
                                if (bottomPickedCard >= 1 && bottomPickedCard <= 13) {
                                    for (int itr = bottomPickedCard + 1; itr <= 13; itr++) {
                                        if (playedCards[itr] == 0 && hasCard[itr] != true) {
                                            coverLead = false;
                                        }
                                    }
                                } else if (bottomPickedCard > 13 && bottomPickedCard <= 26) {
                                    for (int itr = bottomPickedCard + 1; itr <= 26; itr++) {
                                        if (playedCards[itr] == 0 && hasCard[itr] != true) {
                                            coverLead = false;
                                        }
                                    }
                                } else if (bottomPickedCard > 26 && bottomPickedCard <= 39) {
                                    for (int itr = bottomPickedCard + 1; itr <= 39; itr++) {
                                        if (playedCards[itr] == 0 && hasCard[itr] != true) {
                                            coverLead = false;
                                        }
                                    }
                                } else if (bottomPickedCard > 39 && bottomPickedCard <= 52) {
                                    for (int itr = bottomPickedCard + 1; itr <= 52; itr++) {
                                        if (playedCards[itr] == 0 && hasCard[itr] != true) {
                                            coverLead = false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Round 1 chooses a suit freely. The steps below run in priority order, and each returns
        // as soon as it plays.
        if (roundNum == 1) {
            int cardsCount = 0;
            for (int itr = 0; itr < 13; itr++) {
                if (cards[itr] != 0) {
                    cardsCount++;
                }
            }
            // With exactly two non-empty slots and no forced play, this leads a trump that is the
            // highest one still out: 52, or 51 with 52 played, down to 47 with 48 through 52
            // played. Only slots 12 down to 4 are inspected.
            if (cardsCount == 2 && !forced) {
                for (int itr = 12; itr > 3; itr--) {
                    boolean lastAce_activeDecider = false;
                    boolean secondLastQueen_activeDecider = false;
                    boolean thirdLastJack_activeDecider = false;
                    boolean forthLastTen_activeDecider = false;
                    boolean fithLastNine_activeDecider = false;
                    boolean sixthLastEight_activeDecider = false;

                    if (cards[itr] == 52) {
                        lastAce_activeDecider = true;
                    }
                    if (cards[itr] == 51 && playedCards[52] == 1) {
                        secondLastQueen_activeDecider = true;
                    }
                    if (cards[itr] == 50 && playedCards[51] == 1 && playedCards[52] == 1) {
                        thirdLastJack_activeDecider = true;
                    }
                    if (cards[itr] == 49 && playedCards[50] == 1 && playedCards[51] == 1 && playedCards[52] == 1) {
                        forthLastTen_activeDecider = true;
                    }
                    if (cards[itr] == 48 && playedCards[49] == 1 && playedCards[50] == 1 && playedCards[51] == 1 && playedCards[52] == 1) {
                        fithLastNine_activeDecider = true;
                    }
                    if (cards[itr] == 47 && playedCards[48] == 1 && playedCards[49] == 1 && playedCards[50] == 1 && playedCards[51] == 1 && playedCards[52] == 1) {
                        sixthLastEight_activeDecider = true;
                    }
                    if ((lastAce_activeDecider == true || secondLastQueen_activeDecider == true || thirdLastJack_activeDecider == true || forthLastTen_activeDecider == true || fithLastNine_activeDecider == true || sixthLastEight_activeDecider == true)) {
                        currentCard = cards[itr];
                        lastPlayedCard = cards[itr];
                        computedCard = cards[itr];
                        cards[itr] = 0;
                        // lastPlayedCard is read after the slot is cleared, so it must be assigned
                        // before cards[itr] is zeroed.
                        playedCards[lastPlayedCard] = 1;
                        return computedCard;
                    }
                }
            }

            // Despite the names, each of these holds a flag that is 1 when the matching trump, 52
            // down to 47, is held.
            int aceCount = 0;
            int queenCount = 0;
            int jackCount = 0;
            int tenCount = 0;
            int nineCount = 0;
            int eightCount = 0;
            int trumpCount = 0;
            int noTrumpCount = 0;
            for (int itr = 0; itr < 13; itr++) {
                if (cards[itr] != 0) {
                    if (cards[itr] > 39 && cards[itr] <= 52) {
                        trumpCount++;
                        if (cards[itr] == 52) {
                            aceCount = 1;
                        } else if (cards[itr] == 51) {
                            queenCount = 1;
                        } else if (cards[itr] == 50) {
                            jackCount = 1;
                        } else if (cards[itr] == 49) {
                            tenCount = 1;
                        } else if (cards[itr] == 48) {
                            nineCount = 1;
                        } else if (cards[itr] == 47) {
                            eightCount = 1;
                        }
                    } else {
                        noTrumpCount++;
                    }
                }
            }

            // High trump leads happen only with a free play, with either a hand of nothing but
            // trumps or bonusRound on, and with either noWin clear or leadCover set.
            if (forced == false && (bonusRound == true || noTrumpCount == 0) && (noWin == false || leadCover == true)) {
                // nextInt(3) returns 0, 1 or 2, so this is true one call in three. When true it
                // can replace the companion-card requirement in each test below.
                boolean firstRoundPlayHighCardsPolicy = new Random().nextInt(3) == 1;
                // Each test leads a trump only when every higher trump is played, and normally
                // also wants the next one down in hand: 52 with 51, 51 with 50 (or with 49 once 50
                // is out), 50 with 49, 49 with 48, and 48 with 47.
                if (aceCount == 1 && (queenCount == 1 || firstRoundPlayHighCardsPolicy == true)) {
                    for (int itr1 = 0; itr1 < 13; itr1++) {
                        if (cards[itr1] == 52) {
                            computedCard = cards[itr1];
                            lastPlayedCard = cards[itr1];
                            currentCard = cards[itr1];
                            cards[itr1] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                // This comes before the next test because once 50 is played, 51 can no longer be
                // backed by 50, so 49 is asked for instead.
                if (queenCount == 1 && (tenCount == 1 || firstRoundPlayHighCardsPolicy == true) && playedCards[52] == 1 && playedCards[50] == 1) {
                    for (int itr1 = 0; itr1 < 13; itr1++) {
                        if (cards[itr1] == 51) {
                            computedCard = cards[itr1];
                            lastPlayedCard = cards[itr1];
                            currentCard = cards[itr1];
                            cards[itr1] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                if (queenCount == 1 && (jackCount == 1 || firstRoundPlayHighCardsPolicy == true) && playedCards[52] == 1) {
                    for (int itr1 = 0; itr1 < 13; itr1++) {
                        if (cards[itr1] == 51) {
                            computedCard = cards[itr1];
                            lastPlayedCard = cards[itr1];
                            currentCard = cards[itr1];
                            cards[itr1] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                if (jackCount == 1 && (tenCount == 1 || firstRoundPlayHighCardsPolicy == true) && playedCards[52] == 1 && playedCards[51] == 1) {
                    for (int itr1 = 0; itr1 < 13; itr1++) {
                        if (cards[itr1] == 50) {
                            computedCard = cards[itr1];
                            lastPlayedCard = cards[itr1];
                            currentCard = cards[itr1];
                            cards[itr1] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                if (tenCount == 1 && (nineCount == 1 || firstRoundPlayHighCardsPolicy == true) && playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1) {
                    for (int itr1 = 0; itr1 < 13; itr1++) {
                        if (cards[itr1] == 49) {
                            computedCard = cards[itr1];
                            lastPlayedCard = cards[itr1];
                            currentCard = cards[itr1];
                            cards[itr1] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                if (nineCount == 1 && (eightCount == 1 || firstRoundPlayHighCardsPolicy == true) && playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1 && playedCards[49] == 1) {
                    for (int itr1 = 0; itr1 < 13; itr1++) {
                        if (cards[itr1] == 48) {
                            computedCard = cards[itr1];
                            lastPlayedCard = cards[itr1];
                            currentCard = cards[itr1];
                            cards[itr1] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
            }
            // Without a forced play this tries three leads in turn. First a plain-suit top id (13,
            // 26, 39; 52 is left out). Then a second id (12, 25, 38) whose top is played. Then a
            // third id (11, 24, 37) whose two higher ids are played.
            if (forced == false && (noWin == false || leadCover == true)) {
                for (int itr1 = 0; itr1 < 13; itr1++) {
                    if ((cards[itr1] != 0) && (cards[itr1] % 13 == 0) && (cards[itr1] != 52)) {
                        computedCard = cards[itr1];
                        lastPlayedCard = cards[itr1];
                        currentCard = cards[itr1];
                        cards[itr1] = 0;
                        playedCards[computedCard] = 1;
                        return computedCard;
                    }
                }
                for (int itr1 = 0; itr1 < 13; itr1++) {
                    // cards[itr1] + 1 stays at 13, 26 or 39 because 51 is excluded, so the
                    // playedCards index never leaves the suit.
                    if ((cards[itr1] != 0) && (cards[itr1] % 13 == 12) && (cards[itr1] != 51) && (1 == playedCards[cards[itr1] + 1])) {
                        computedCard = cards[itr1];
                        lastPlayedCard = cards[itr1];
                        currentCard = cards[itr1];
                        cards[itr1] = 0;
                        playedCards[computedCard] = 1;
                        return computedCard;
                    }
                }
                for (int it1 = 0; it1 < 13; it1++) {
                    // Likewise + 1 and + 2 from 11, 24 or 37 stay inside the suit because 50 is
                    // excluded.
                    if ((cards[it1] != 0) && (cards[it1] % 13 == 11) && (cards[it1] != 50) && (1 == playedCards[cards[it1] + 1]) && (1 == playedCards[cards[it1] + 2])) {
                        computedCard = cards[it1];
                        lastPlayedCard = cards[it1];
                        currentCard = cards[it1];
                        cards[it1] = 0;
                        playedCards[computedCard] = 1;
                        return computedCard;
                    }
                }
            }

            // This is the noWin lead. The OutCount counters hold the cards held per plain suit,
            // the PlayedCount counters the cards of that suit already played, and the Out flags
            // whether this hand holds that suit's 13, 12 or 11 equivalent.
            if (noWin == true) {
                int spadesOutCount = 0;
                int heartsOutCount = 0;
                int diamondsOutCount = 0;
                for (int itr = 0; itr < 13; itr++) {
                    if (cards[itr] >= 1 && cards[itr] <= 13) {
                        spadesOutCount++;
                    }
                    if (cards[itr] > 13 && cards[itr] <= 26) {
                        heartsOutCount++;
                    }
                    if (cards[itr] > 26 && cards[itr] <= 39) {
                        diamondsOutCount++;
                    }
                }

                int spadesOutCountPlayedCount = 0;
                int heartsOutCountPlayedCount = 0;
                int diamondsOutCountPlayedCount = 0;
                for (int itr = 1; itr <= 52; itr++) {
                    if (itr < 14) {
                        if (playedCards[itr] == 1) {
                            spadesOutCountPlayedCount++;
                        }
                    } else if (itr < 27) {
                        if (playedCards[itr] == 1) {
                            heartsOutCountPlayedCount++;
                        }
                    } else if (itr < 40 && playedCards[itr] == 1) {
                        diamondsOutCountPlayedCount++;
                    }
                }

                boolean aceOutSpade = false;
                boolean queenOutSpade = false;
                boolean jackOutSpade = false;
                boolean aceOutHeart = false;
                boolean queenOutHeart = false;
                boolean jackOutHeart = false;
                boolean aceOutDiamond = false;
                boolean queenOutDiamond = false;
                boolean jackOutDiamond = false;
                for (int itr = 0; itr < 13; itr++) {
                    if (cards[itr] == 13) {
                        aceOutSpade = true;
                    } else if (cards[itr] == 12) {
                        queenOutSpade = true;
                    } else if (cards[itr] == 11) {
                        jackOutSpade = true;
                    } else if (cards[itr] == 26) {
                        aceOutHeart = true;
                    } else if (cards[itr] == 25) {
                        queenOutHeart = true;
                    } else if (cards[itr] == 24) {
                        jackOutHeart = true;
                    } else if (cards[itr] == 39) {
                        aceOutDiamond = true;
                    } else if (cards[itr] == 38) {
                        queenOutDiamond = true;
                    } else if (cards[itr] == 37) {
                        jackOutDiamond = true;
                    }
                }

                if (autoPlay == true) {
                    boolean secondRoundRandomType1Policy = false;
                    // A spade is led when spade 13 or 12 is neither held nor played. Only the
                    // first spade slot is tried, because the break leaves the loop whether or not
                    // that card is below 12.
                    if ((aceOutSpade != true && playedCards[13] == 0) || (queenOutSpade != true && playedCards[12] == 0)) {
                        secondRoundRandomType1Policy = true;
                    }
                    if (secondRoundRandomType1Policy == true) {
                        for (int itr = 0; itr < 13; itr++) {
                            if (cards[itr] >= 1 && cards[itr] <= 13) {
                                if (cards[itr] < 12) {
                                    computedCard = cards[itr];
                                    lastPlayedCard = cards[itr];
                                    currentCard = cards[itr];
                                    cards[itr] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                                break;
                            }
                        }
                    }
                }

                if (canPass == true) {
                    boolean secondRoundRandomType2Policy = false;
                    // Same rule for hearts (26, 25) under canPass. The first heart is taken only
                    // if it is below 25.
                    if ((aceOutHeart != true && playedCards[26] == 0) || (queenOutHeart != true && playedCards[25] == 0)) {
                        secondRoundRandomType2Policy = true;
                    }
                    if (secondRoundRandomType2Policy == true) {
                        for (int itr = 0; itr < 13; itr++) {
                            if (cards[itr] > 13 && cards[itr] <= 26) {
                                if (cards[itr] < 25) {
                                    computedCard = cards[itr];
                                    lastPlayedCard = cards[itr];
                                    currentCard = cards[itr];
                                    cards[itr] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                                break;
                            }
                        }
                    }
                }

                if (bidEnabled == true) {
                    boolean secondRoundRandomType3Policy = false;
                    // Same rule for diamonds (39, 38) under bidEnabled. The first diamond is taken
                    // only if it is below 38.
                    if ((aceOutDiamond != true && playedCards[39] == 0) || (queenOutDiamond != true && playedCards[38] == 0)) {
                        secondRoundRandomType3Policy = true;
                    }
                    if (secondRoundRandomType3Policy == true) {
                        for (int itr = 0; itr < 13; itr++) {
                            if (cards[itr] > 26 && cards[itr] <= 39) {
                                if (cards[itr] < 38) {
                                    computedCard = cards[itr];
                                    lastPlayedCard = cards[itr];
                                    currentCard = cards[itr];
                                    cards[itr] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                                break;
                            }
                        }
                    }
                }

                // Next choice is the suit with strictly the fewest cards played so far. Only its
                // first slot is tried, and only if that card is below 11, 24 or 37 for spades,
                // hearts or diamonds.
                if (spadesOutCountPlayedCount < heartsOutCountPlayedCount && spadesOutCountPlayedCount < diamondsOutCountPlayedCount && autoPlay == true) {
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] >= 1 && cards[itr] <= 13) {
                            if (cards[itr] < 11) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                currentCard = cards[itr];
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            break;
                        }
                    }
                }

                if (heartsOutCountPlayedCount < spadesOutCountPlayedCount && heartsOutCountPlayedCount < diamondsOutCountPlayedCount && canPass == true) {
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] > 13 && cards[itr] <= 26) {
                            if (cards[itr] < 24) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                currentCard = cards[itr];
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            break;
                        }
                    }
                }

                if (diamondsOutCountPlayedCount < spadesOutCountPlayedCount && diamondsOutCountPlayedCount < heartsOutCountPlayedCount && bidEnabled == true) {
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] > 26 && cards[itr] <= 39) {
                            if (cards[itr] < 37) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                currentCard = cards[itr];
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            break;
                        }
                    }
                }

                // Relaxed form: the suit only needs fewer played cards than one of the other two.
                // Suits are tried spades, hearts, diamonds, with the same first-slot limits.
                if ((spadesOutCountPlayedCount < heartsOutCountPlayedCount || spadesOutCountPlayedCount < diamondsOutCountPlayedCount) && autoPlay == true) {
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] >= 1 && cards[itr] <= 13) {
                            if (cards[itr] < 11) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                currentCard = cards[itr];
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            break;
                        }
                    }
                }

                if ((heartsOutCountPlayedCount < spadesOutCountPlayedCount || heartsOutCountPlayedCount < diamondsOutCountPlayedCount) && canPass == true) {
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] > 13 && cards[itr] <= 26) {
                            if (cards[itr] < 24) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                currentCard = cards[itr];
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            break;
                        }
                    }
                }

                if ((diamondsOutCountPlayedCount < spadesOutCountPlayedCount || diamondsOutCountPlayedCount < heartsOutCountPlayedCount) && bidEnabled == true) {
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] > 26 && cards[itr] <= 39) {
                            if (cards[itr] < 37) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                currentCard = cards[itr];
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            break;
                        }
                    }
                }

                // Lead from the longest plain suit
                int mostOutCount;
                // Ties keep the earlier suit, so equal spade and heart counts pick spades. A
                // result of 0 means no plain cards, and the block falls through.
                if (spadesOutCount < heartsOutCount) {
                    mostOutCount = heartsOutCount;
                } else {
                    mostOutCount = spadesOutCount;
                }
                if (mostOutCount < diamondsOutCount) {
                    mostOutCount = diamondsOutCount;
                }
                if (mostOutCount != 0) {
                    if (mostOutCount == spadesOutCount) {
                        for (int itr = 0; itr < 13; itr++) {
                            if (cards[itr] >= 1 && cards[itr] <= 13) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                currentCard = cards[itr];
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                        }
                    } else if (mostOutCount == heartsOutCount) {
                        for (int itr = 0; itr < 13; itr++) {
                            if (cards[itr] > 13 && cards[itr] <= 26) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                currentCard = cards[itr];
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                        }
                    } else if (mostOutCount == diamondsOutCount) {
                        for (int itr = 0; itr < 13; itr++) {
                            if (cards[itr] > 26 && cards[itr] <= 39) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                currentCard = cards[itr];
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                        }
                    }
                }
            }

            // This is the leadCover lead, which plays a middle card from the longest plain suit
            // first. The bounds are exclusive: 8 and 12 admit 9, 10 and 11; 21 and 25 admit 22 to
            // 24; 34 and 38 admit 35 to 37.
            if (leadCover == true) {
                int spadesOutCount = 0;
                int heartsOutCount = 0;
                int diamondsOutCount = 0;
                for (int itr = 0; itr < 13; itr++) {
                    if (cards[itr] >= 1 && cards[itr] <= 13) {
                        spadesOutCount++;
                    }
                    if (cards[itr] > 13 && cards[itr] <= 26) {
                        heartsOutCount++;
                    }
                    if (cards[itr] > 26 && cards[itr] <= 39) {
                        diamondsOutCount++;
                    }
                }
                // Middle-ranked card windows, longest suit first
                int firstLow;
                int secondLow;
                int thirdLow;
                int firstHigh;
                int secondHigh;
                int thirdHigh;
                // The six orderings map suit lengths to window order. With equal lengths the
                // earlier branch wins, so spades come before hearts, which come before diamonds.
                if (spadesOutCount >= heartsOutCount && heartsOutCount >= diamondsOutCount) {
                    firstLow = 8;
                    secondLow = 21;
                    thirdLow = 34;
                    firstHigh = 12;
                    secondHigh = 25;
                    thirdHigh = 38;
                } else if (spadesOutCount >= diamondsOutCount && diamondsOutCount >= heartsOutCount) {
                    firstLow = 8;
                    secondLow = 34;
                    thirdLow = 21;
                    firstHigh = 12;
                    secondHigh = 38;
                    thirdHigh = 25;
                } else if (heartsOutCount >= spadesOutCount && spadesOutCount >= diamondsOutCount) {
                    firstLow = 21;
                    secondLow = 8;
                    thirdLow = 34;
                    firstHigh = 25;
                    secondHigh = 12;
                    thirdHigh = 38;
                } else if (heartsOutCount >= diamondsOutCount && diamondsOutCount >= spadesOutCount) {
                    firstLow = 21;
                    secondLow = 34;
                    thirdLow = 8;
                    firstHigh = 25;
                    secondHigh = 38;
                    thirdHigh = 13;
                } else if (diamondsOutCount >= spadesOutCount && spadesOutCount >= heartsOutCount) {
                    firstLow = 34;
                    secondLow = 8;
                    thirdLow = 21;
                    firstHigh = 38;
                    secondHigh = 12;
                    thirdHigh = 25;
                } else if (diamondsOutCount >= heartsOutCount && heartsOutCount >= spadesOutCount) {
                    firstLow = 34;
                    secondLow = 21;
                    thirdLow = 8;
                    firstHigh = 38;
                    secondHigh = 25;
                    thirdHigh = 12;
                } else {
                    thirdHigh = 38;
                    secondHigh = 25;
                    firstHigh = 12;
                    thirdLow = 34;
                    secondLow = 21;
                    firstLow = 8;
                }
                // The scan runs from the high slots downward, so the highest-slot card inside the
                // window is chosen.
                for (int itr = 12; itr > 0; itr--) {
                    if (cards[itr] > firstLow && cards[itr] < firstHigh) {
                        computedCard = cards[itr];
                        lastPlayedCard = cards[itr];
                        currentCard = cards[itr];
                        cards[itr] = 0;
                        playedCards[computedCard] = 1;
                        return computedCard;
                    }
                }
                for (int itr = 12; itr > 0; itr--) {
                    if (cards[itr] > secondLow && cards[itr] < secondHigh) {
                        computedCard = cards[itr];
                        lastPlayedCard = cards[itr];
                        currentCard = cards[itr];
                        cards[itr] = 0;
                        playedCards[computedCard] = 1;
                        return computedCard;
                    }
                }
                for (int itr = 12; itr > 0; itr--) {
                    if (cards[itr] > thirdLow && cards[itr] < thirdHigh) {
                        computedCard = cards[itr];
                        lastPlayedCard = cards[itr];
                        currentCard = cards[itr];
                        cards[itr] = 0;
                        playedCards[computedCard] = 1;
                        return computedCard;
                    }
                }
            }

            int spadesOutCount2 = 0;
            int heartsOutCount2 = 0;
            int diamondsOutCount2 = 0;
            for (int itr = 0; itr < 13; itr++) {
                if (cards[itr] >= 1 && cards[itr] <= 13) {
                    spadesOutCount2++;
                }
                if (cards[itr] > 13 && cards[itr] <= 26) {
                    heartsOutCount2++;
                }
                if (cards[itr] > 26 && cards[itr] <= 39) {
                    diamondsOutCount2++;
                }
            }
            // Lead from the shortest plain suit that is still held
            int fewestOutCount;
            // A zero count is skipped as long as another suit is nonzero. Example: spades 0,
            // hearts 3, diamonds 2 gives 0, then hearts 3, then diamonds 2, so a diamond is led.
            // When two counts are equal, the first suit matching the value is led: spades, then
            // hearts, then diamonds.
            if (spadesOutCount2 > heartsOutCount2 && heartsOutCount2 != 0) {
                fewestOutCount = heartsOutCount2;
            } else {
                fewestOutCount = spadesOutCount2;
            }
            if (fewestOutCount > diamondsOutCount2 && diamondsOutCount2 != 0) {
                fewestOutCount = diamondsOutCount2;
            }
            if (fewestOutCount == 0) {
                fewestOutCount = heartsOutCount2;
            }
            if (fewestOutCount > diamondsOutCount2 && diamondsOutCount2 != 0) {
                fewestOutCount = diamondsOutCount2;
            }
            if (fewestOutCount == 0) {
                fewestOutCount = diamondsOutCount2;
            }
            // fewestOutCount is only 0 when the hand holds no plain card. Otherwise the matching
            // suit has a card, and one of the three loops always returns.
            if (fewestOutCount != 0) {
                if (fewestOutCount == spadesOutCount2) {
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] >= 1 && cards[itr] <= 13) {
                            computedCard = cards[itr];
                            lastPlayedCard = cards[itr];
                            currentCard = cards[itr];
                            cards[itr] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                } else if (fewestOutCount == heartsOutCount2) {
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] > 13 && cards[itr] <= 26) {
                            computedCard = cards[itr];
                            lastPlayedCard = cards[itr];
                            currentCard = cards[itr];
                            cards[itr] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                } else if (fewestOutCount == diamondsOutCount2) {
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] > 26 && cards[itr] <= 39) {
                            computedCard = cards[itr];
                            lastPlayedCard = cards[itr];
                            currentCard = cards[itr];
                            cards[itr] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
            }

            // Only trumps can remain in the hand here, because the shortest-suit step returns
            // whenever any plain suit count is nonzero. Without a forced play, and unless noWin
            // and leadCover are both set, the first trump slot is led.
            if (forced == false && (noWin == false || leadCover == false)) {
                for (int itr = 0; itr < 13; itr++) {
                    if (cards[itr] > 39 && cards[itr] <= 52) {
                        computedCard = cards[itr];
                        lastPlayedCard = cards[itr];
                        currentCard = cards[itr];
                        cards[itr] = 0;
                        playedCards[computedCard] = 1;
                        return computedCard;
                    }
                }
            }

            // Slots are walked from 12 downward. An empty slot sends out the first trump slot. A
            // trump from 42 to 52 is led when every higher trump is already played; otherwise the
            // first trump slot is led. 40, 41 and plain ids are passed over. An empty hand finds
            // nothing and drops to the fallback at the end.
            for (int itrm = 12; itrm >= 0; itrm--) {
                if (cards[itrm] == 0) {
                    for (int itr3 = 0; itr3 < 13; itr3++) {
                        if (cards[itr3] > 39 && cards[itr3] <= 52) {
                            computedCard = cards[itr3];
                            lastPlayedCard = cards[itr3];
                            currentCard = cards[itr3];
                            cards[itr3] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                } else {
                    boolean higherTrumpsOut;
                    if (cards[itrm] == 52) {
                        higherTrumpsOut = true;
                    } else if (cards[itrm] == 51) {
                        higherTrumpsOut = playedCards[52] == 1;
                    } else if (cards[itrm] == 50) {
                        higherTrumpsOut = playedCards[52] == 1 && playedCards[51] == 1;
                    } else if (cards[itrm] == 49) {
                        higherTrumpsOut = playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1;
                    } else if (cards[itrm] == 48) {
                        higherTrumpsOut = playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1 && playedCards[49] == 1;
                    } else if (cards[itrm] == 47) {
                        higherTrumpsOut = playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1 && playedCards[49] == 1 && playedCards[48] == 1;
                    } else if (cards[itrm] == 46) {
                        higherTrumpsOut = playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1 && playedCards[49] == 1 && playedCards[48] == 1 && playedCards[47] == 1;
                    } else if (cards[itrm] == 45) {
                        higherTrumpsOut = playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1 && playedCards[49] == 1 && playedCards[48] == 1 && playedCards[47] == 1 && playedCards[46] == 1;
                    } else if (cards[itrm] == 44) {
                        higherTrumpsOut = playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1 && playedCards[49] == 1 && playedCards[48] == 1 && playedCards[47] == 1 && playedCards[46] == 1 && playedCards[45] == 1;
                    } else if (cards[itrm] == 43) {
                        higherTrumpsOut = playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1 && playedCards[49] == 1 && playedCards[48] == 1 && playedCards[47] == 1 && playedCards[46] == 1 && playedCards[45] == 1 && playedCards[44] == 1;
                    } else if (cards[itrm] == 42) {
                        higherTrumpsOut = playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1 && playedCards[49] == 1 && playedCards[48] == 1 && playedCards[47] == 1 && playedCards[46] == 1 && playedCards[45] == 1 && playedCards[44] == 1 && playedCards[43] == 1;
                    } else {
                        continue;
                    }
                    if (higherTrumpsOut) {
                        computedCard = cards[itrm];
                        lastPlayedCard = cards[itrm];
                        currentCard = cards[itrm];
                        cards[itrm] = 0;
                        playedCards[computedCard] = 1;
                        return computedCard;
                    }
                    for (int itr3 = 0; itr3 < 13; itr3++) {
                        if (cards[itr3] > 39 && cards[itr3] <= 52) {
                            computedCard = cards[itr3];
                            lastPlayedCard = cards[itr3];
                            currentCard = cards[itr3];
                            cards[itr3] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
            }
        } else if (roundNum == 2 || roundNum == 3) {
            // highCardLed starts as the inverse of noWin. With noWin and no forcePlayDown it turns
            // true when currentCard is a second id (12, 25, 38, 51), or a third id (11, 24, 37,
            // 50) whose second or top id is played. && binds before ||, so each pair reads as
            // played-and-current.
            boolean highCardLed = !noWin;
            if (noWin && forcePlayDown == false) {
                if (currentCard == 12 || currentCard == 25 || currentCard == 38 || currentCard == 51) {
                    highCardLed = true;
                }
                if (playedCards[12] == 1 && currentCard == 11 || playedCards[25] == 1 && currentCard == 24 || playedCards[38] == 1 && currentCard == 37
                        || playedCards[51] == 1 && currentCard == 50) {
                    highCardLed = true;
                }
                if (playedCards[13] == 1 && currentCard == 11 || playedCards[26] == 1 && currentCard == 24 || playedCards[39] == 1 && currentCard == 37
                        || playedCards[52] == 1 && currentCard == 50) {
                    highCardLed = true;
                }
            }

            // The led suit is spades (1-13). The hearts, diamonds and trump blocks below follow
            // the same order of steps with their own ids. A block that does not return ends in the
            // fallback at the end.
            if (currentCard >= 1 && currentCard <= 13) {
                // This is the low follow, used with noWin, no leadCover, noBidLimit and no
                // highCardLed. Only the first spade slot is tried, and it is played if below
                // bidColor. The break ends the loop either way.
                if (noWin && leadCover == false && noBidLimit && highCardLed == false) {
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] >= 1 && cards[itr] <= 13) {
                            if (cards[itr] < bidColor) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                if (currentCard < cards[itr]) {
                                    currentCard = cards[itr];
                                }
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            break;
                        }
                    }
                }
                // This tries to win the trick only with a free play while the across seat is not
                // winning. Slots are scanned from 12 downward. Each rank branch either plays or
                // lets the scan move on to the next lower slot.
                if (coverLead == false && !forced) {
                    for (int itr = 12; itr >= 0; itr--) {
                        if (cards[itr] >= 1 && cards[itr] <= 13) {
                            // 13 is considered only while no trump is on the trick (bidTotal ==
                            // 0).
                            if (cards[itr] == 13 && bidTotal == 0) {
                                // In round 2 under declarerMode, 13 is played straight away.
                                if (roundNum == 2 && declarerMode) {
                                    computedCard = cards[itr];
                                    lastPlayedCard = cards[itr];
                                    currentCard = cards[itr];
                                    cards[itr] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                                if (roundNum == 3 || declarerMode == false) {
                                    int spadeCount = 0;
                                    boolean hasSpadeQueen = false;
                                    for (int itr1 = 0; itr1 < 13; itr1++) {
                                        if (cards[itr1] == 11) {
                                            hasSpadeQueen = true;
                                        }
                                        if (cards[itr1] >= 1 && cards[itr1] < 14) {
                                            spadeCount++;
                                        }
                                    }
                                    // 13 is played when 11 is not held, when the hand has 6 or
                                    // more spades, or when currentCard is 12. Otherwise 11 is
                                    // played and 13 is kept. spadeCount includes the 13 itself.
                                    if (hasSpadeQueen == false || spadeCount >= 6 || currentCard == 12) {
                                        computedCard = cards[itr];
                                        lastPlayedCard = cards[itr];
                                        currentCard = cards[itr];
                                        cards[itr] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                    for (int itr1 = 0; itr1 < 13; itr1++) {
                                        if (cards[itr1] == 11) {
                                            computedCard = cards[itr1];
                                            lastPlayedCard = cards[itr1];
                                            currentCard = cards[itr1];
                                            cards[itr1] = 0;
                                            playedCards[computedCard] = 1;
                                            return computedCard;
                                        }
                                    }
                                }
                            } else if (cards[itr] == 12) {
                                // 12 wins outright once 13 is played and 12 beats currentCard.
                                if (playedCards[13] == 1 && cards[itr] > currentCard) {
                                    computedCard = cards[itr];
                                    lastPlayedCard = cards[itr];
                                    currentCard = cards[itr];
                                    cards[itr] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                                // With 13 already on the trick, 12 cannot win, so the first spade
                                // slot is thrown instead.
                                if (currentCard == 13) {
                                    for (int itr1 = 0; itr1 < 13; itr1++) {
                                        if (cards[itr1] >= 1 && cards[itr1] <= 13) {
                                            computedCard = cards[itr1];
                                            lastPlayedCard = cards[itr1];
                                            if (currentCard < cards[itr1]) {
                                                currentCard = cards[itr1];
                                            }
                                            cards[itr1] = 0;
                                            playedCards[computedCard] = 1;
                                            return computedCard;
                                        }
                                    }
                                } else {
                                    // Otherwise this plays a 7 to 10 that beats currentCard and
                                    // keeps 12 back.
                                    for (int itr1 = 12; itr1 >= 0; itr1--) {
                                        if ((cards[itr1] == 10 || cards[itr1] == 9 || cards[itr1] == 8 || cards[itr1] == 7) && cards[itr1] > currentCard) {
                                            computedCard = cards[itr1];
                                            lastPlayedCard = cards[itr1];
                                            if (currentCard < cards[itr1]) {
                                                currentCard = cards[itr1];
                                            }
                                            cards[itr1] = 0;
                                            playedCards[computedCard] = 1;
                                            return computedCard;
                                        }
                                    }
                                }
                            } else if (cards[itr] == 11) {
                                // 11 wins outright once 13 and 12 are both played.
                                if (playedCards[13] == 1 && playedCards[12] == 1 && cards[itr] > currentCard) {
                                    computedCard = cards[itr];
                                    lastPlayedCard = cards[itr];
                                    currentCard = cards[itr];
                                    cards[itr] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                                // Unless 13 or 12 is on the trick, this tries a 7 to 10 over
                                // currentCard. Otherwise the first spade slot is thrown.
                                if (currentCard != 13 && currentCard != 12) {
                                    for (int itr1 = 12; itr1 >= 0; itr1--) {
                                        if ((cards[itr1] == 10 || cards[itr1] == 9 || cards[itr1] == 8 || cards[itr1] == 7) && cards[itr1] > currentCard) {
                                            computedCard = cards[itr1];
                                            lastPlayedCard = cards[itr1];
                                            if (currentCard < cards[itr1]) {
                                                currentCard = cards[itr1];
                                            }
                                            cards[itr1] = 0;
                                            playedCards[computedCard] = 1;
                                            return computedCard;
                                        }
                                    }
                                } else {
                                    for (int itr1 = 0; itr1 < 13; itr1++) {
                                        if (cards[itr1] >= 1 && cards[itr1] <= 13) {
                                            computedCard = cards[itr1];
                                            lastPlayedCard = cards[itr1];
                                            if (currentCard < cards[itr1]) {
                                                currentCard = cards[itr1];
                                            }
                                            cards[itr1] = 0;
                                            playedCards[computedCard] = 1;
                                            return computedCard;
                                        }
                                    }
                                }
                            } else {
                                // 10 and 9 are played only when every higher spade is played and
                                // they beat currentCard.
                                if (cards[itr] == 10 && cards[itr] > currentCard && playedCards[13] == 1 && playedCards[12] == 1 && playedCards[11] == 1) {
                                    computedCard = cards[itr];
                                    lastPlayedCard = cards[itr];
                                    currentCard = cards[itr];
                                    cards[itr] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                                if (cards[itr] == 9 && cards[itr] > currentCard && playedCards[13] == 1 && playedCards[12] == 1 && playedCards[11] == 1
                                        && playedCards[10] == 1) {
                                    computedCard = cards[itr];
                                    lastPlayedCard = cards[itr];
                                    currentCard = cards[itr];
                                    cards[itr] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                            }
                        }
                    }
                }
                // With the across seat at zero counters, this plays the highest-slot spade that
                // beats currentCard. It applies in round 2, or when the across seat's card is the
                // current highest.
                if (leadCover && (roundNum == 2 || lastPlayer == currentCard)) {
                    for (int itr = 12; itr >= 0; itr--) {
                        if (cards[itr] >= 1 && cards[itr] <= 13 && cards[itr] > currentCard) {
                            computedCard = cards[itr];
                            lastPlayedCard = cards[itr];
                            if (currentCard < cards[itr]) {
                                currentCard = cards[itr];
                            }
                            cards[itr] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                // This is the free play under a currentCard below 11. The has-flags record ids 12,
                // 11 and 10 held. In declarerMode with 12 held, 11 is played if held, else the
                // highest-slot spade below 11. Outside declarerMode, 11 is used this way only in
                // round 3. Without 12, round 3 plays a spade below 11 while any of 11 to 13 is
                // unplayed.
                if (!forced && currentCard < 11) {
                    int spadeCount = 0;
                    boolean hasTen = false;
                    boolean hasQueen = false;
                    boolean hasKing = false;
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] == 12) {
                            hasKing = true;
                        } else if (cards[itr] == 11) {
                            hasQueen = true;
                        } else if (cards[itr] == 10) {
                            hasTen = true;
                        }
                        if (cards[itr] >= 1 && cards[itr] < 14) {
                            spadeCount++;
                        }
                    }
                    if (declarerMode) {
                        if (hasKing) {
                            if (currentCard == 11 && hasTen) {
                                for (int itr = 0; itr < 13; itr++) {
                                    if (cards[itr] == 12) {
                                        computedCard = cards[itr];
                                        lastPlayedCard = cards[itr];
                                        if (currentCard < cards[itr]) {
                                            currentCard = cards[itr];
                                        }
                                        cards[itr] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                }
                            } else if (hasQueen) {
                                for (int itr = 0; itr < 13; itr++) {
                                    if (cards[itr] == 11) {
                                        computedCard = cards[itr];
                                        lastPlayedCard = cards[itr];
                                        if (currentCard < cards[itr]) {
                                            currentCard = cards[itr];
                                        }
                                        cards[itr] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                }
                            } else {
                                for (int itr = 12; itr >= 0; itr--) {
                                    if (cards[itr] >= 1 && cards[itr] < 11) {
                                        computedCard = cards[itr];
                                        lastPlayedCard = cards[itr];
                                        if (currentCard < cards[itr]) {
                                            currentCard = cards[itr];
                                        }
                                        cards[itr] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                }
                            }
                        }
                    } else if (hasKing) {
                        if (currentCard == 11 && hasTen) {
                            for (int itr = 0; itr < 13; itr++) {
                                if (cards[itr] == 12) {
                                    computedCard = cards[itr];
                                    lastPlayedCard = cards[itr];
                                    if (currentCard < cards[itr]) {
                                        currentCard = cards[itr];
                                    }
                                    cards[itr] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                            }
                        } else if (hasQueen && roundNum == 3) {
                            for (int itr = 0; itr < 13; itr++) {
                                if (cards[itr] == 11) {
                                    computedCard = cards[itr];
                                    lastPlayedCard = cards[itr];
                                    if (currentCard < cards[itr]) {
                                        currentCard = cards[itr];
                                    }
                                    cards[itr] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                            }
                        } else {
                            for (int itr = 12; itr >= 0; itr--) {
                                if (cards[itr] >= 1 && cards[itr] < 11) {
                                    computedCard = cards[itr];
                                    lastPlayedCard = cards[itr];
                                    if (currentCard < cards[itr]) {
                                        currentCard = cards[itr];
                                    }
                                    cards[itr] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                            }
                        }
                    } else if (roundNum == 3 && (playedCards[13] == 0 || playedCards[12] == 0 || playedCards[11] == 0)) {
                        for (int itr = 12; itr >= 0; itr--) {
                            if (cards[itr] >= 1 && cards[itr] < 11) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                if (currentCard < cards[itr]) {
                                    currentCard = cards[itr];
                                }
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                        }
                    }
                }
                // This follows suit with the first spade slot. currentCard is raised only if this
                // card is higher, so it keeps holding the highest card of the led suit.
                for (int itr = 0; itr < 13; itr++) {
                    if (cards[itr] >= 1 && cards[itr] <= 13) {
                        computedCard = cards[itr];
                        lastPlayedCard = cards[itr];
                        if (currentCard < cards[itr]) {
                            currentCard = cards[itr];
                        }
                        cards[itr] = 0;
                        playedCards[computedCard] = 1;
                        return computedCard;
                    }
                }
                // No spade is left. With noWin and noBidLimit, the first card of the longest plain
                // suit is thrown; ties pick spades, then hearts.
                if (noWin && noBidLimit) {
                    int spades = 0;
                    int hearts = 0;
                    int diamonds = 0;
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] >= 1 && cards[itr] <= 13) {
                            spades++;
                        }
                        if (cards[itr] > 13 && cards[itr] <= 26) {
                            hearts++;
                        }
                        if (cards[itr] > 26 && cards[itr] <= 39) {
                            diamonds++;
                        }
                    }
                    int most;
                    if (spades < hearts) {
                        most = hearts;
                    } else {
                        most = spades;
                    }
                    if (most < diamonds) {
                        most = diamonds;
                    }
                    if (most != 0) {
                        if (most == spades) {
                            for (int itr = 0; itr < 13; itr++) {
                                if (cards[itr] >= 1 && cards[itr] <= 13) {
                                    lastPlayedCard = cards[itr];
                                    // playedCards must be marked from the slot before the slot is
                                    // cleared. In the other order the write would land on index 0
                                    // instead of the card.
                                    playedCards[cards[itr]] = 1;
                                    cards[itr] = 0;
                                    // Returns 0 even though a card left the hand; its id is in
                                    // lastPlayedCard. currentCard and bidTotal stay as they were,
                                    // so a thrown card never counts toward the trick.
                                    return 0;
                                }
                            }
                        } else if (most == hearts) {
                            for (int itr = 0; itr < 13; itr++) {
                                if (cards[itr] > 13 && cards[itr] <= 26) {
                                    lastPlayedCard = cards[itr];
                                    playedCards[cards[itr]] = 1;
                                    cards[itr] = 0;
                                    return 0;
                                }
                            }
                        } else if (most == diamonds) {
                            for (int itr = 0; itr < 13; itr++) {
                                if (cards[itr] > 26 && cards[itr] <= 39) {
                                    lastPlayedCard = cards[itr];
                                    playedCards[cards[itr]] = 1;
                                    cards[itr] = 0;
                                    return 0;
                                }
                            }
                        }
                    }
                }
                // Trumps are played only with a free play while the across seat is not winning,
                // using the first trump slot above bidTotal. This trump raises bidTotal, not
                // currentCard, so currentCard keeps tracking the led suit.
                if (coverLead == false && !forced) {
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] >= 40 && cards[itr] <= 52 && cards[itr] > bidTotal) {
                            computedCard = cards[itr];
                            lastPlayedCard = cards[itr];
                            bidTotal = cards[itr];
                            cards[itr] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                // This is the last resort for a spade lead: throw from the longest plain suit and
                // return 0. With no plain cards either, the block falls through and the fallback
                // at the end plays a trump.
                int spades = 0;
                int hearts = 0;
                int diamonds = 0;
                int most = 0;
                for (int itr = 0; itr < 13; itr++) {
                    if (cards[itr] >= 1 && cards[itr] <= 13) {
                        spades++;
                    }
                    if (cards[itr] > 13 && cards[itr] <= 26) {
                        hearts++;
                    }
                    if (cards[itr] > 26 && cards[itr] <= 39) {
                        diamonds++;
                    }
                }
                if (spades != 0) {
                    most = spades;
                }
                if (most < hearts) {
                    most = hearts;
                }
                if (most < diamonds) {
                    most = diamonds;
                }
                if (most != 0) {
                    if (most == spades) {
                        for (int itr = 0; itr < 13; itr++) {
                            if (cards[itr] >= 1 && cards[itr] <= 13) {
                                lastPlayedCard = cards[itr];
                                playedCards[cards[itr]] = 1;
                                cards[itr] = 0;
                                return 0;
                            }
                        }
                    } else if (most == hearts) {
                        for (int itr = 0; itr < 13; itr++) {
                            if (cards[itr] > 13 && cards[itr] <= 26) {
                                lastPlayedCard = cards[itr];
                                playedCards[cards[itr]] = 1;
                                cards[itr] = 0;
                                return 0;
                            }
                        }
                    } else if (most == diamonds) {
                        for (int itr = 0; itr < 13; itr++) {
                            if (cards[itr] > 26 && cards[itr] <= 39) {
                                lastPlayedCard = cards[itr];
                                playedCards[cards[itr]] = 1;
                                cards[itr] = 0;
                                return 0;
                            }
                        }
                    }
                }
            }

            // The led suit is hearts (14-26). The steps match spades, with 24 to 26 in the roles
            // of 11 to 13.
            if (currentCard > 13 && currentCard <= 26) {
                if (noWin && leadCover == false && noBidLimit && highCardLed == false) {
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] > 13 && cards[itr] <= 26) {
                            if (cards[itr] < bidColor) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                if (currentCard < cards[itr]) {
                                    currentCard = cards[itr];
                                }
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            break;
                        }
                    }
                }
                if (coverLead == false && !forced) {
                    for (int itr = 12; itr >= 0; itr--) {
                        // 25 wins outright once 26 is played. This is tried across all slots
                        // before any 26 check.
                        if (cards[itr] >= 14 && cards[itr] <= 26 && cards[itr] == 25 && playedCards[26] == 1 && cards[itr] > currentCard) {
                            computedCard = cards[itr];
                            lastPlayedCard = cards[itr];
                            currentCard = cards[itr];
                            cards[itr] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                    for (int itr = 12; itr >= 0; itr--) {
                        // Only a slot holding 26 with no trump on the trick passes here. In round
                        // 2 under declarerMode, 26 is played at once. Otherwise 24 is played
                        // instead when held with fewer than 6 hearts and currentCard is not 25; if
                        // not, 26 is played.
                        if (cards[itr] >= 14 && cards[itr] <= 26 && cards[itr] == 26 && bidTotal == 0) {
                            if (roundNum == 2 && declarerMode) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                currentCard = cards[itr];
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            if (roundNum == 3 || declarerMode == false) {
                                int heartCount = 0;
                                boolean hasHeartQueen = false;
                                for (int itr1 = 0; itr1 < 13; itr1++) {
                                    if (cards[itr1] == 24) {
                                        hasHeartQueen = true;
                                    }
                                    if (cards[itr1] > 13 && cards[itr1] <= 26) {
                                        heartCount++;
                                    }
                                }
                                if (hasHeartQueen && heartCount < 6 && currentCard != 25) {
                                    for (int itr1 = 0; itr1 < 13; itr1++) {
                                        if (cards[itr1] == 24) {
                                            computedCard = cards[itr1];
                                            lastPlayedCard = cards[itr1];
                                            currentCard = cards[itr1];
                                            cards[itr1] = 0;
                                            playedCards[computedCard] = 1;
                                            return computedCard;
                                        }
                                    }
                                    continue;
                                }
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                currentCard = cards[itr];
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            if (cards[itr] == 25) {
                                if (playedCards[26] == 1 && cards[itr] > currentCard) {
                                    computedCard = cards[itr];
                                    lastPlayedCard = cards[itr];
                                    currentCard = cards[itr];
                                    cards[itr] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                                if (currentCard == 26) {
                                    for (int itr1 = 0; itr1 < 13; itr1++) {
                                        if (cards[itr1] > 13 && cards[itr1] <= 26) {
                                            computedCard = cards[itr1];
                                            lastPlayedCard = cards[itr1];
                                            if (currentCard < cards[itr1]) {
                                                currentCard = cards[itr1];
                                            }
                                            cards[itr1] = 0;
                                            playedCards[computedCard] = 1;
                                            return computedCard;
                                        }
                                    }
                                    continue;
                                }
                                for (int itr1 = 12; itr1 >= 0; itr1--) {
                                    if ((cards[itr1] == 23 || cards[itr1] == 22 || cards[itr1] == 21 || cards[itr1] == 20) && cards[itr1] > currentCard) {
                                        computedCard = cards[itr1];
                                        lastPlayedCard = cards[itr1];
                                        if (currentCard < cards[itr1]) {
                                            currentCard = cards[itr1];
                                        }
                                        cards[itr1] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                }
                                continue;
                            }
                            if (cards[itr] == 24) {
                                if (playedCards[26] == 1 && playedCards[25] == 1 && cards[itr] > currentCard) {
                                    computedCard = cards[itr];
                                    lastPlayedCard = cards[itr];
                                    currentCard = cards[itr];
                                    cards[itr] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                                if (currentCard != 26 && currentCard != 25) {
                                    for (int itr1 = 12; itr1 >= 0; itr1--) {
                                        if ((cards[itr1] == 23 || cards[itr1] == 22 || cards[itr1] == 21 || cards[itr1] == 20) && cards[itr1] > currentCard) {
                                            computedCard = cards[itr1];
                                            lastPlayedCard = cards[itr1];
                                            if (currentCard < cards[itr1]) {
                                                currentCard = cards[itr1];
                                            }
                                            cards[itr1] = 0;
                                            playedCards[computedCard] = 1;
                                            return computedCard;
                                        }
                                    }
                                    continue;
                                }
                                for (int itr1 = 0; itr1 < 13; itr1++) {
                                    if (cards[itr1] > 13 && cards[itr1] <= 26) {
                                        computedCard = cards[itr1];
                                        lastPlayedCard = cards[itr1];
                                        if (currentCard < cards[itr1]) {
                                            currentCard = cards[itr1];
                                        }
                                        cards[itr1] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                }
                                continue;
                            }
                            if (cards[itr] == 23 && cards[itr] > currentCard && playedCards[26] == 1 && playedCards[25] == 1 && playedCards[24] == 1) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                currentCard = cards[itr];
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            if (cards[itr] == 22 && cards[itr] > currentCard && playedCards[26] == 1 && playedCards[25] == 1 && playedCards[24] == 1
                                    && playedCards[23] == 1) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                currentCard = cards[itr];
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                        }
                    }
                }
                // Same across-seat climb as for spades, within hearts.
                if (leadCover && (roundNum == 2 || lastPlayer == currentCard)) {
                    for (int itr = 12; itr > 0; itr--) {
                        if (cards[itr] >= 14 && cards[itr] <= 26 && cards[itr] > currentCard) {
                            computedCard = cards[itr];
                            lastPlayedCard = cards[itr];
                            if (currentCard < cards[itr]) {
                                currentCard = cards[itr];
                            }
                            cards[itr] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                // Same free-play rule as spades, below 24. hasKing, hasQueen and hasTen flag 25,
                // 24 and 23.
                if (!forced && currentCard < 24) {
                    int heartCount = 0;
                    boolean hasTen = false;
                    boolean hasQueen = false;
                    boolean hasKing = false;
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] == 25) {
                            hasKing = true;
                        } else if (cards[itr] == 24) {
                            hasQueen = true;
                        } else if (cards[itr] == 23) {
                            hasTen = true;
                        }
                        if (cards[itr] > 13 && cards[itr] <= 26) {
                            heartCount++;
                        }
                    }
                    if (declarerMode) {
                        if (hasKing) {
                            if (currentCard == 24 && hasTen) {
                                for (int itr = 0; itr < 13; itr++) {
                                    if (cards[itr] == 25) {
                                        computedCard = cards[itr];
                                        lastPlayedCard = cards[itr];
                                        if (currentCard < cards[itr]) {
                                            currentCard = cards[itr];
                                        }
                                        cards[itr] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                }
                            } else if (hasQueen) {
                                for (int itr = 0; itr < 13; itr++) {
                                    if (cards[itr] == 24) {
                                        computedCard = cards[itr];
                                        lastPlayedCard = cards[itr];
                                        if (currentCard < cards[itr]) {
                                            currentCard = cards[itr];
                                        }
                                        cards[itr] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                }
                            } else {
                                for (int itr = 12; itr >= 0; itr--) {
                                    if (cards[itr] > 13 && cards[itr] < 24) {
                                        computedCard = cards[itr];
                                        lastPlayedCard = cards[itr];
                                        if (currentCard < cards[itr]) {
                                            currentCard = cards[itr];
                                        }
                                        cards[itr] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                }
                            }
                        }
                    } else if (hasKing) {
                        if (currentCard == 24 && hasTen) {
                            for (int itr = 0; itr < 13; itr++) {
                                if (cards[itr] == 25) {
                                    computedCard = cards[itr];
                                    lastPlayedCard = cards[itr];
                                    if (currentCard < cards[itr]) {
                                        currentCard = cards[itr];
                                    }
                                    cards[itr] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                            }
                        } else if (hasQueen && roundNum == 3) {
                            for (int itr = 0; itr < 13; itr++) {
                                if (cards[itr] == 24) {
                                    computedCard = cards[itr];
                                    lastPlayedCard = cards[itr];
                                    if (currentCard < cards[itr]) {
                                        currentCard = cards[itr];
                                    }
                                    cards[itr] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                            }
                        } else {
                            for (int itr = 12; itr >= 0; itr--) {
                                if (cards[itr] > 13 && cards[itr] < 24) {
                                    computedCard = cards[itr];
                                    lastPlayedCard = cards[itr];
                                    if (currentCard < cards[itr]) {
                                        currentCard = cards[itr];
                                    }
                                    cards[itr] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                            }
                        }
                    } else if (roundNum == 3 && (playedCards[26] == 0 || playedCards[25] == 0 || playedCards[24] == 0)) {
                        for (int itr = 12; itr >= 0; itr--) {
                            if (cards[itr] > 13 && cards[itr] < 24) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                if (currentCard < cards[itr]) {
                                    currentCard = cards[itr];
                                }
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                        }
                    }
                }
                // This follows suit with the first heart slot.
                for (int itr = 0; itr < 13; itr++) {
                    if (cards[itr] >= 14 && cards[itr] <= 26) {
                        computedCard = cards[itr];
                        lastPlayedCard = cards[itr];
                        if (currentCard < cards[itr]) {
                            currentCard = cards[itr];
                        }
                        cards[itr] = 0;
                        playedCards[computedCard] = 1;
                        return computedCard;
                    }
                }
                // Same throw from the longest plain suit as under a spade lead, returning 0.
                if (noWin && noBidLimit) {
                    int spades = 0;
                    int hearts = 0;
                    int diamonds = 0;
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] >= 1 && cards[itr] <= 13) {
                            spades++;
                        }
                        if (cards[itr] > 13 && cards[itr] <= 26) {
                            hearts++;
                        }
                        if (cards[itr] > 26 && cards[itr] <= 39) {
                            diamonds++;
                        }
                    }
                    int most;
                    if (spades < hearts) {
                        most = hearts;
                    } else {
                        most = spades;
                    }
                    if (most < diamonds) {
                        most = diamonds;
                    }
                    if (most != 0) {
                        if (most == spades) {
                            for (int itr = 0; itr < 13; itr++) {
                                if (cards[itr] >= 1 && cards[itr] <= 13) {
                                    lastPlayedCard = cards[itr];
                                    playedCards[cards[itr]] = 1;
                                    cards[itr] = 0;
                                    return 0;
                                }
                            }
                        } else if (most == hearts) {
                            for (int itr = 0; itr < 13; itr++) {
                                if (cards[itr] > 13 && cards[itr] <= 26) {
                                    lastPlayedCard = cards[itr];
                                    playedCards[cards[itr]] = 1;
                                    cards[itr] = 0;
                                    return 0;
                                }
                            }
                        } else if (most == diamonds) {
                            for (int itr = 0; itr < 13; itr++) {
                                if (cards[itr] > 26 && cards[itr] <= 39) {
                                    lastPlayedCard = cards[itr];
                                    playedCards[cards[itr]] = 1;
                                    cards[itr] = 0;
                                    return 0;
                                }
                            }
                        }
                    }
                }
                // With a free play while the across seat is not winning, this trumps the heart
                // lead with the first trump above bidTotal and raises bidTotal.
                if (coverLead == false && !forced) {
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] >= 40 && cards[itr] <= 52 && cards[itr] > bidTotal) {
                            computedCard = cards[itr];
                            lastPlayedCard = cards[itr];
                            bidTotal = cards[itr];
                            cards[itr] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                int spades = 0;
                int hearts = 0;
                int diamonds = 0;
                int most = 0;
                for (int itr = 0; itr < 13; itr++) {
                    if (cards[itr] >= 1 && cards[itr] <= 13) {
                        spades++;
                    }
                    if (cards[itr] > 13 && cards[itr] <= 26) {
                        hearts++;
                    }
                    if (cards[itr] > 26 && cards[itr] <= 39) {
                        diamonds++;
                    }
                }
                if (spades != 0) {
                    most = spades;
                }
                if (most < hearts) {
                    most = hearts;
                }
                if (most < diamonds) {
                    most = diamonds;
                }
                if (most != 0) {
                    if (most == spades) {
                        for (int itr = 0; itr < 13; itr++) {
                            if (cards[itr] >= 1 && cards[itr] <= 13) {
                                lastPlayedCard = cards[itr];
                                playedCards[cards[itr]] = 1;
                                cards[itr] = 0;
                                return 0;
                            }
                        }
                    } else if (most == hearts) {
                        for (int itr = 0; itr < 13; itr++) {
                            if (cards[itr] > 13 && cards[itr] <= 26) {
                                lastPlayedCard = cards[itr];
                                playedCards[cards[itr]] = 1;
                                cards[itr] = 0;
                                return 0;
                            }
                        }
                    } else if (most == diamonds) {
                        for (int itr = 0; itr < 13; itr++) {
                            if (cards[itr] > 26 && cards[itr] <= 39) {
                                lastPlayedCard = cards[itr];
                                playedCards[cards[itr]] = 1;
                                cards[itr] = 0;
                                return 0;
                            }
                        }
                    }
                }
            }

            // The led suit is diamonds (27-39), with 37 to 39 in the roles of 11 to 13.
            if (currentCard > 26 && currentCard <= 39) {
                if (noWin && leadCover == false && noBidLimit && highCardLed == false) {
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] > 26 && cards[itr] <= 39) {
                            if (cards[itr] < bidColor) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                if (currentCard < cards[itr]) {
                                    currentCard = cards[itr];
                                }
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            break;
                        }
                    }
                }
                if (coverLead == false && !forced) {
                    for (int itr = 12; itr >= 0; itr--) {
                        if (cards[itr] > 26 && cards[itr] <= 39) {
                            // 38 wins outright once 39 is played and it beats currentCard.
                            if (cards[itr] == 38 && playedCards[39] == 1 && cards[itr] > currentCard) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                currentCard = cards[itr];
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            // 39 with no trump on the trick gets the same choice as 13 and 26. 37
                            // is played instead when held with fewer than 6 diamonds and
                            // currentCard is not 38.
                            if (cards[itr] == 39 && bidTotal == 0) {
                                if (roundNum == 2 && declarerMode) {
                                    computedCard = cards[itr];
                                    lastPlayedCard = cards[itr];
                                    currentCard = cards[itr];
                                    cards[itr] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                                if (roundNum == 3 || declarerMode == false) {
                                    int diamondCount = 0;
                                    boolean hasDiamondQueen = false;
                                    for (int itr1 = 0; itr1 < 13; itr1++) {
                                        if (cards[itr1] == 37) {
                                            hasDiamondQueen = true;
                                        }
                                        if (cards[itr1] > 26 && cards[itr1] <= 39) {
                                            diamondCount++;
                                        }
                                    }
                                    if (hasDiamondQueen && diamondCount < 6 && currentCard != 38) {
                                        for (int itr1 = 0; itr1 < 13; itr1++) {
                                            if (cards[itr1] == 37) {
                                                computedCard = cards[itr1];
                                                lastPlayedCard = cards[itr1];
                                                currentCard = cards[itr1];
                                                cards[itr1] = 0;
                                                playedCards[computedCard] = 1;
                                                return computedCard;
                                            }
                                        }
                                        continue;
                                    }
                                    computedCard = cards[itr];
                                    lastPlayedCard = cards[itr];
                                    currentCard = cards[itr];
                                    cards[itr] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                                // 38 otherwise: throw the first diamond if 39 is on the trick,
                                // else try a 33 to 36 over currentCard.
                                if (cards[itr] == 38) {
                                    if (playedCards[39] == 1 && cards[itr] > currentCard) {
                                        computedCard = cards[itr];
                                        lastPlayedCard = cards[itr];
                                        currentCard = cards[itr];
                                        cards[itr] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                    if (currentCard == 39) {
                                        for (int itr1 = 0; itr1 < 13; itr1++) {
                                            if (cards[itr1] > 26 && cards[itr1] <= 39) {
                                                computedCard = cards[itr1];
                                                lastPlayedCard = cards[itr1];
                                                if (currentCard < cards[itr1]) {
                                                    currentCard = cards[itr1];
                                                }
                                                cards[itr1] = 0;
                                                playedCards[computedCard] = 1;
                                                return computedCard;
                                            }
                                        }
                                        continue;
                                    }
                                    for (int itr1 = 12; itr1 >= 0; itr1--) {
                                        if ((cards[itr1] == 36 || cards[itr1] == 35 || cards[itr1] == 34 || cards[itr1] == 33) && cards[itr1] > currentCard) {
                                            computedCard = cards[itr1];
                                            lastPlayedCard = cards[itr1];
                                            if (currentCard < cards[itr1]) {
                                                currentCard = cards[itr1];
                                            }
                                            cards[itr1] = 0;
                                            playedCards[computedCard] = 1;
                                            return computedCard;
                                        }
                                    }
                                    continue;
                                }
                                // 37 wins once 39 and 38 are played. Unless one of them is on the
                                // trick, a 33 to 36 over currentCard is tried.
                                if (cards[itr] == 37) {
                                    if (playedCards[39] == 1 && playedCards[38] == 1 && cards[itr] > currentCard) {
                                        computedCard = cards[itr];
                                        lastPlayedCard = cards[itr];
                                        currentCard = cards[itr];
                                        cards[itr] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                    if (currentCard != 39 && currentCard != 38) {
                                        for (int itr1 = 12; itr1 >= 0; itr1--) {
                                            if ((cards[itr1] == 36 || cards[itr1] == 35 || cards[itr1] == 34 || cards[itr1] == 33) && cards[itr1] > currentCard) {
                                                computedCard = cards[itr1];
                                                lastPlayedCard = cards[itr1];
                                                if (currentCard < cards[itr1]) {
                                                    currentCard = cards[itr1];
                                                }
                                                cards[itr1] = 0;
                                                playedCards[computedCard] = 1;
                                                return computedCard;
                                            }
                                        }
                                        continue;
                                    }
                                    for (int itr1 = 0; itr1 < 13; itr1++) {
                                        if (cards[itr1] > 26 && cards[itr1] <= 39) {
                                            computedCard = cards[itr1];
                                            lastPlayedCard = cards[itr1];
                                            if (currentCard < cards[itr1]) {
                                                currentCard = cards[itr1];
                                            }
                                            cards[itr1] = 0;
                                            playedCards[computedCard] = 1;
                                            return computedCard;
                                        }
                                    }
                                    continue;
                                }
                                // 36 and 35 are played only when every higher diamond is played
                                // and they beat currentCard.
                                if (cards[itr] == 36 && cards[itr] > currentCard && playedCards[39] == 1 && playedCards[38] == 1 && playedCards[37] == 1) {
                                    computedCard = cards[itr];
                                    lastPlayedCard = cards[itr];
                                    currentCard = cards[itr];
                                    cards[itr] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                                if (cards[itr] == 35 && cards[itr] > currentCard && playedCards[39] == 1 && playedCards[38] == 1 && playedCards[37] == 1
                                        && playedCards[36] == 1) {
                                    computedCard = cards[itr];
                                    lastPlayedCard = cards[itr];
                                    currentCard = cards[itr];
                                    cards[itr] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                            }
                        }
                    }
                }
                // Same across-seat climb, within diamonds.
                if (leadCover && (roundNum == 2 || lastPlayer == currentCard)) {
                    for (int itr = 12; itr > 0; itr--) {
                        if (cards[itr] > 26 && cards[itr] <= 39 && cards[itr] > currentCard) {
                            computedCard = cards[itr];
                            lastPlayedCard = cards[itr];
                            if (currentCard < cards[itr]) {
                                currentCard = cards[itr];
                            }
                            cards[itr] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                // Same free-play rule, below 37, with the flags on 38, 37 and 36.
                if (!forced && currentCard < 37) {
                    int diamondCount = 0;
                    boolean hasTen = false;
                    boolean hasQueen = false;
                    boolean hasKing = false;
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] == 38) {
                            hasKing = true;
                        } else if (cards[itr] == 37) {
                            hasQueen = true;
                        } else if (cards[itr] == 36) {
                            hasTen = true;
                        }
                        if (cards[itr] > 26 && cards[itr] <= 39) {
                            diamondCount++;
                        }
                    }
                    if (declarerMode) {
                        if (hasKing) {
                            if (currentCard == 37 && hasTen) {
                                for (int itr = 0; itr < 13; itr++) {
                                    if (cards[itr] == 38) {
                                        computedCard = cards[itr];
                                        lastPlayedCard = cards[itr];
                                        if (currentCard < cards[itr]) {
                                            currentCard = cards[itr];
                                        }
                                        cards[itr] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                }
                            } else if (hasQueen) {
                                for (int itr = 0; itr < 13; itr++) {
                                    if (cards[itr] == 37) {
                                        computedCard = cards[itr];
                                        lastPlayedCard = cards[itr];
                                        if (currentCard < cards[itr]) {
                                            currentCard = cards[itr];
                                        }
                                        cards[itr] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                }
                            } else {
                                for (int itr = 12; itr >= 0; itr--) {
                                    if (cards[itr] > 26 && cards[itr] < 37) {
                                        computedCard = cards[itr];
                                        lastPlayedCard = cards[itr];
                                        if (currentCard < cards[itr]) {
                                            currentCard = cards[itr];
                                        }
                                        cards[itr] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                }
                            }
                        }
                    } else if (hasKing) {
                        if (currentCard == 37 && hasTen) {
                            for (int itr = 0; itr < 13; itr++) {
                                if (cards[itr] == 38) {
                                    computedCard = cards[itr];
                                    lastPlayedCard = cards[itr];
                                    if (currentCard < cards[itr]) {
                                        currentCard = cards[itr];
                                    }
                                    cards[itr] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                            }
                        } else if (hasQueen && roundNum == 3) {
                            for (int itr = 0; itr < 13; itr++) {
                                if (cards[itr] == 37) {
                                    computedCard = cards[itr];
                                    lastPlayedCard = cards[itr];
                                    if (currentCard < cards[itr]) {
                                        currentCard = cards[itr];
                                    }
                                    cards[itr] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                            }
                        } else {
                            for (int itr = 12; itr >= 0; itr--) {
                                if (cards[itr] > 26 && cards[itr] < 37) {
                                    computedCard = cards[itr];
                                    lastPlayedCard = cards[itr];
                                    if (currentCard < cards[itr]) {
                                        currentCard = cards[itr];
                                    }
                                    cards[itr] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                            }
                        }
                    } else if (roundNum == 3 && (playedCards[39] == 0 || playedCards[38] == 0 || playedCards[37] == 0)) {
                        for (int itr = 12; itr >= 0; itr--) {
                            if (cards[itr] > 26 && cards[itr] < 37) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                if (currentCard < cards[itr]) {
                                    currentCard = cards[itr];
                                }
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                        }
                    }
                }
                // This follows suit with the first diamond slot.
                for (int itr = 0; itr < 13; itr++) {
                    if (cards[itr] > 26 && cards[itr] <= 39) {
                        computedCard = cards[itr];
                        lastPlayedCard = cards[itr];
                        if (currentCard < cards[itr]) {
                            currentCard = cards[itr];
                        }
                        cards[itr] = 0;
                        playedCards[computedCard] = 1;
                        return computedCard;
                    }
                }
                if (noWin && noBidLimit) {
                    int spades = 0;
                    int hearts = 0;
                    int diamonds = 0;
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] >= 1 && cards[itr] <= 13) {
                            spades++;
                        }
                        if (cards[itr] > 13 && cards[itr] <= 26) {
                            hearts++;
                        }
                        if (cards[itr] > 26 && cards[itr] <= 39) {
                            diamonds++;
                        }
                    }
                    int most;
                    if (spades < hearts) {
                        most = hearts;
                    } else {
                        most = spades;
                    }
                    if (most < diamonds) {
                        most = diamonds;
                    }
                    if (most != 0) {
                        if (most == spades) {
                            for (int itr = 0; itr < 13; itr++) {
                                if (cards[itr] >= 1 && cards[itr] <= 13) {
                                    lastPlayedCard = cards[itr];
                                    playedCards[cards[itr]] = 1;
                                    cards[itr] = 0;
                                    return 0;
                                }
                            }
                        } else if (most == hearts) {
                            for (int itr = 0; itr < 13; itr++) {
                                if (cards[itr] > 13 && cards[itr] <= 26) {
                                    lastPlayedCard = cards[itr];
                                    playedCards[cards[itr]] = 1;
                                    cards[itr] = 0;
                                    return 0;
                                }
                            }
                        } else if (most == diamonds) {
                            for (int itr = 0; itr < 13; itr++) {
                                if (cards[itr] > 26 && cards[itr] <= 39) {
                                    lastPlayedCard = cards[itr];
                                    playedCards[cards[itr]] = 1;
                                    cards[itr] = 0;
                                    return 0;
                                }
                            }
                        }
                    }
                }
                // This trumps a diamond lead with the first trump above bidTotal and raises
                // bidTotal.
                if (coverLead == false && !forced) {
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] >= 40 && cards[itr] <= 52 && cards[itr] > bidTotal) {
                            computedCard = cards[itr];
                            lastPlayedCard = cards[itr];
                            bidTotal = cards[itr];
                            cards[itr] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                int spades = 0;
                int hearts = 0;
                int diamonds = 0;
                int most = 0;
                for (int itr = 0; itr < 13; itr++) {
                    if (cards[itr] >= 1 && cards[itr] <= 13) {
                        spades++;
                    }
                    if (cards[itr] > 13 && cards[itr] <= 26) {
                        hearts++;
                    }
                    if (cards[itr] > 26 && cards[itr] <= 39) {
                        diamonds++;
                    }
                }
                if (spades != 0) {
                    most = spades;
                }
                if (most < hearts) {
                    most = hearts;
                }
                if (most < diamonds) {
                    most = diamonds;
                }
                if (most != 0) {
                    if (most == spades) {
                        for (int itr = 0; itr < 13; itr++) {
                            if (cards[itr] >= 1 && cards[itr] <= 13) {
                                lastPlayedCard = cards[itr];
                                playedCards[cards[itr]] = 1;
                                cards[itr] = 0;
                                return 0;
                            }
                        }
                    } else if (most == hearts) {
                        for (int itr = 0; itr < 13; itr++) {
                            if (cards[itr] > 13 && cards[itr] <= 26) {
                                lastPlayedCard = cards[itr];
                                playedCards[cards[itr]] = 1;
                                cards[itr] = 0;
                                return 0;
                            }
                        }
                    } else if (most == diamonds) {
                        for (int itr = 0; itr < 13; itr++) {
                            if (cards[itr] > 26 && cards[itr] <= 39) {
                                lastPlayedCard = cards[itr];
                                playedCards[cards[itr]] = 1;
                                cards[itr] = 0;
                                return 0;
                            }
                        }
                    }
                }
            }

            // The led suit is trumps (40-52). Nothing ranks above a trump, so once the hand is out
            // of trumps the only choice left is a plain discard.
            if (currentCard > 39 && currentCard <= 52) {
                if (noWin && leadCover == false && noBidLimit && highCardLed == false) {
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] > 39 && cards[itr] <= 52) {
                            if (cards[itr] < bidColor) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                if (currentCard < cards[itr]) {
                                    currentCard = cards[itr];
                                }
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            break;
                        }
                    }
                }
                // The clubsOutCount flags record the held trumps 52, 51, 50 and 49.
                boolean clubsOutCountAce = false;
                boolean clubsOutCountKing = false;
                boolean clubsOutCountQueen = false;
                boolean clubsOutCountJack = false;
                int trumpCount = 0;
                int noTrumpCount = 0;
                for (int itr = 0; itr < 13; itr++) {
                    if (cards[itr] != 0) {
                        if (cards[itr] > 39 && cards[itr] <= 52) {
                            trumpCount++;
                            if (cards[itr] == 52) {
                                clubsOutCountAce = true;
                            } else if (cards[itr] == 51) {
                                clubsOutCountKing = true;
                            } else if (cards[itr] == 50) {
                                clubsOutCountQueen = true;
                            } else if (cards[itr] == 49) {
                                clubsOutCountJack = true;
                            }
                        } else {
                            noTrumpCount++;
                        }
                    }
                }
                // nextInt(4) gives 0 to 3. So randomPick != 1 holds three calls in four, and
                // randomPick == 2 holds one call in four.
                int randomPick = new Random().nextInt(4);
                // Climbing in trumps is allowed in any of these cases: currentCard is already 49
                // or higher; round 3, three times in four; the hand holds 52 with 51; it holds 51
                // with 50 after 52 is played; it holds 50 after 52 and 51 are played; it holds 49
                // after 52 down to 50 are played. Round 2 also allows it when exactly two trumps
                // are held and either more than 3 cards remain in all or on one call in four.
                boolean randomCheckBool = currentCard >= 49
                        || (roundNum == 3 && randomPick != 1)
                        || (clubsOutCountAce && clubsOutCountKing)
                        || (clubsOutCountKing && clubsOutCountQueen && playedCards[52] == 1)
                        || (clubsOutCountQueen && playedCards[52] == 1 && playedCards[51] == 1)
                        || (clubsOutCountJack && playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1)
                        || (roundNum == 2 && trumpCount == 2 && (noTrumpCount + trumpCount > 3 || randomPick == 2));
                // declarerMode always allows the climb.
                if (declarerMode) {
                    randomCheckBool = true;
                }
                // The rank branches below need randomCheckBool, a free play, and the across seat
                // not winning.
                if (coverLead == false && randomCheckBool && !forced) {
                    for (int itr = 12; itr >= 0; itr--) {
                        if (cards[itr] > 39 && cards[itr] <= 52) {
                            // 52 is the top trump and is played at once whenever held.
                            if (cards[itr] == 52) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                currentCard = cards[itr];
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            if (cards[itr] == 51) {
                                // 51 wins once 52 is played. With 52 on the trick, the first trump
                                // slot is thrown. Otherwise a 45 to 48 that beats currentCard is
                                // tried.
                                if (playedCards[52] == 1 && cards[itr] > currentCard) {
                                    computedCard = cards[itr];
                                    lastPlayedCard = cards[itr];
                                    currentCard = cards[itr];
                                    cards[itr] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                                if (currentCard == 52) {
                                    for (int itr1 = 0; itr1 < 13; itr1++) {
                                        if (cards[itr1] > 39 && cards[itr1] <= 52) {
                                            computedCard = cards[itr1];
                                            lastPlayedCard = cards[itr1];
                                            if (currentCard < cards[itr1]) {
                                                currentCard = cards[itr1];
                                            }
                                            cards[itr1] = 0;
                                            playedCards[computedCard] = 1;
                                            return computedCard;
                                        }
                                    }
                                    continue;
                                }
                                for (int itr1 = 12; itr1 >= 0; itr1--) {
                                    if ((cards[itr1] == 48 || cards[itr1] == 47 || cards[itr1] == 46 || cards[itr1] == 45) && cards[itr1] > currentCard) {
                                        computedCard = cards[itr1];
                                        lastPlayedCard = cards[itr1];
                                        if (currentCard < cards[itr1]) {
                                            currentCard = cards[itr1];
                                        }
                                        cards[itr1] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                }
                                continue;
                            }
                            if (cards[itr] == 50) {
                                // 50 wins once 52 and 51 are played. Unless 51 or 52 is on the
                                // trick, a 44 to 47 over currentCard is tried; otherwise the first
                                // trump slot is thrown.
                                if (playedCards[52] == 1 && playedCards[51] == 1 && cards[itr] > currentCard) {
                                    computedCard = cards[itr];
                                    lastPlayedCard = cards[itr];
                                    currentCard = cards[itr];
                                    cards[itr] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                                if (currentCard != 52 && currentCard != 51) {
                                    for (int itr1 = 12; itr1 >= 0; itr1--) {
                                        if ((cards[itr1] == 47 || cards[itr1] == 46 || cards[itr1] == 45 || cards[itr1] == 44) && cards[itr1] > currentCard) {
                                            computedCard = cards[itr1];
                                            lastPlayedCard = cards[itr1];
                                            if (currentCard < cards[itr1]) {
                                                currentCard = cards[itr1];
                                            }
                                            cards[itr1] = 0;
                                            playedCards[computedCard] = 1;
                                            return computedCard;
                                        }
                                    }
                                    continue;
                                }
                                for (int itr1 = 0; itr1 < 13; itr1++) {
                                    if (cards[itr1] > 39 && cards[itr1] <= 52) {
                                        computedCard = cards[itr1];
                                        lastPlayedCard = cards[itr1];
                                        if (currentCard < cards[itr1]) {
                                            currentCard = cards[itr1];
                                        }
                                        cards[itr1] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                }
                                continue;
                            }
                            if (cards[itr] == 49) {
                                // 49 follows the same pattern with 52 through 50 played, using 44
                                // to 47 as the lower card.
                                if (playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1 && cards[itr] > currentCard) {
                                    computedCard = cards[itr];
                                    lastPlayedCard = cards[itr];
                                    currentCard = cards[itr];
                                    cards[itr] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                                if (currentCard != 52 && currentCard != 51 && currentCard != 50) {
                                    for (int itr1 = 12; itr1 >= 0; itr1--) {
                                        if ((cards[itr1] == 47 || cards[itr1] == 46 || cards[itr1] == 45 || cards[itr1] == 44) && cards[itr1] > currentCard) {
                                            computedCard = cards[itr1];
                                            lastPlayedCard = cards[itr1];
                                            if (currentCard < cards[itr1]) {
                                                currentCard = cards[itr1];
                                            }
                                            cards[itr1] = 0;
                                            playedCards[computedCard] = 1;
                                            return computedCard;
                                        }
                                    }
                                    continue;
                                }
                                for (int itr1 = 0; itr1 < 13; itr1++) {
                                    if (cards[itr1] > 39 && cards[itr1] <= 52) {
                                        computedCard = cards[itr1];
                                        lastPlayedCard = cards[itr1];
                                        if (currentCard < cards[itr1]) {
                                            currentCard = cards[itr1];
                                        }
                                        cards[itr1] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                }
                                continue;
                            }
                            // 48 down to 42 are played only when every higher trump is played and
                            // the card beats currentCard.
                            if (cards[itr] == 48 && cards[itr] > currentCard && playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1
                                    && playedCards[49] == 1) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                currentCard = cards[itr];
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            if (cards[itr] == 47 && cards[itr] > currentCard && playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1
                                    && playedCards[49] == 1 && playedCards[48] == 1) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                currentCard = cards[itr];
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            if (cards[itr] == 46 && cards[itr] > currentCard && playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1
                                    && playedCards[49] == 1 && playedCards[48] == 1 && playedCards[47] == 1) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                currentCard = cards[itr];
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            if (cards[itr] == 45 && cards[itr] > currentCard && playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1
                                    && playedCards[49] == 1 && playedCards[48] == 1 && playedCards[47] == 1 && playedCards[46] == 1) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                currentCard = cards[itr];
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            if (cards[itr] == 44 && cards[itr] > currentCard && playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1
                                    && playedCards[49] == 1 && playedCards[48] == 1 && playedCards[47] == 1 && playedCards[46] == 1 && playedCards[45] == 1) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                currentCard = cards[itr];
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            if (cards[itr] == 43 && cards[itr] > currentCard && playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1
                                    && playedCards[49] == 1 && playedCards[48] == 1 && playedCards[47] == 1 && playedCards[46] == 1 && playedCards[45] == 1
                                    && playedCards[44] == 1) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                currentCard = cards[itr];
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            if (cards[itr] == 42 && cards[itr] > currentCard && playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1
                                    && playedCards[49] == 1 && playedCards[48] == 1 && playedCards[47] == 1 && playedCards[46] == 1 && playedCards[45] == 1
                                    && playedCards[44] == 1 && playedCards[43] == 1) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                currentCard = cards[itr];
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                        }
                    }
                }
                // Same across-seat climb, within trumps.
                if (leadCover && (roundNum == 2 || lastPlayer == currentCard)) {
                    for (int itr = 12; itr > 0; itr--) {
                        if (cards[itr] > 39 && cards[itr] <= 52 && cards[itr] > currentCard) {
                            computedCard = cards[itr];
                            lastPlayedCard = cards[itr];
                            if (currentCard < cards[itr]) {
                                currentCard = cards[itr];
                            }
                            cards[itr] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                // This follows with the first trump slot and raises currentCard if the card is
                // higher.
                for (int itr = 0; itr < 13; itr++) {
                    if (cards[itr] > 39 && cards[itr] <= 52) {
                        computedCard = cards[itr];
                        lastPlayedCard = cards[itr];
                        if (currentCard < cards[itr]) {
                            currentCard = cards[itr];
                        }
                        cards[itr] = 0;
                        playedCards[computedCard] = 1;
                        return computedCard;
                    }
                }
                // No trump is left, so this throws from the longest plain suit and returns 0. This
                // discard is not gated by noWin or noBidLimit.
                int spades = 0;
                int hearts = 0;
                int diamonds = 0;
                int most = 0;
                for (int itr = 0; itr < 13; itr++) {
                    if (cards[itr] >= 1 && cards[itr] <= 13) {
                        spades++;
                    }
                    if (cards[itr] > 13 && cards[itr] <= 26) {
                        hearts++;
                    }
                    if (cards[itr] > 26 && cards[itr] <= 39) {
                        diamonds++;
                    }
                }
                if (spades != 0) {
                    most = spades;
                }
                if (most < hearts) {
                    most = hearts;
                }
                if (most < diamonds) {
                    most = diamonds;
                }
                if (most != 0) {
                    if (most == spades) {
                        for (int itr = 0; itr < 13; itr++) {
                            if (cards[itr] >= 1 && cards[itr] <= 13) {
                                lastPlayedCard = cards[itr];
                                playedCards[cards[itr]] = 1;
                                cards[itr] = 0;
                                return 0;
                            }
                        }
                    } else if (most == hearts) {
                        for (int itr = 0; itr < 13; itr++) {
                            if (cards[itr] > 13 && cards[itr] <= 26) {
                                lastPlayedCard = cards[itr];
                                playedCards[cards[itr]] = 1;
                                cards[itr] = 0;
                                return 0;
                            }
                        }
                    } else if (most == diamonds) {
                        for (int itr = 0; itr < 13; itr++) {
                            if (cards[itr] > 26 && cards[itr] <= 39) {
                                lastPlayedCard = cards[itr];
                                playedCards[cards[itr]] = 1;
                                cards[itr] = 0;
                                return 0;
                            }
                        }
                    }
                }
            }
        }

        // Round 4 uses the same suit split with shorter rules. Only the bidColor low follow raises
        // currentCard here, and a trump played in round 4 leaves bidTotal unchanged.
        if (roundNum == 4) {
            if (currentCard >= 1 && currentCard <= 13) {
                // The round-4 low follow has no highCardLed test.
                if (noWin && leadCover == false && noBidLimit) {
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] >= 1 && cards[itr] <= 13) {
                            if (cards[itr] < bidColor) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                if (currentCard < cards[itr]) {
                                    currentCard = cards[itr];
                                }
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            break;
                        }
                    }
                }
                // With noWin and no leadCover, this plays the highest-slot spade that beats
                // currentCard.
                if (noWin && leadCover == false) {
                    for (int itr = 12; itr >= 0; itr--) {
                        if (cards[itr] >= 1 && cards[itr] <= 13 && cards[itr] > currentCard) {
                            computedCard = cards[itr];
                            lastPlayedCard = cards[itr];
                            cards[itr] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                // With a free play while the across seat is not winning, this plays the first
                // spade slot that beats currentCard.
                if (coverLead == false && !forced) {
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] >= 1 && cards[itr] <= 13 && cards[itr] > currentCard) {
                            computedCard = cards[itr];
                            lastPlayedCard = cards[itr];
                            cards[itr] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                // Otherwise this follows with the first spade slot.
                for (int itr = 0; itr < 13; itr++) {
                    if (cards[itr] >= 1 && cards[itr] <= 13) {
                        computedCard = cards[itr];
                        lastPlayedCard = cards[itr];
                        cards[itr] = 0;
                        playedCards[computedCard] = 1;
                        return computedCard;
                    }
                }
                if (noWin && noBidLimit) {
                    int spades = 0;
                    int hearts = 0;
                    int diamonds = 0;
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] >= 1 && cards[itr] <= 13) {
                            spades++;
                        }
                        if (cards[itr] > 13 && cards[itr] <= 26) {
                            hearts++;
                        }
                        if (cards[itr] > 26 && cards[itr] <= 39) {
                            diamonds++;
                        }
                    }
                    int most;
                    if (spades < hearts) {
                        most = hearts;
                    } else {
                        most = spades;
                    }
                    if (most < diamonds) {
                        most = diamonds;
                    }
                    if (most != 0) {
                        if (most == spades) {
                            for (int itr = 0; itr < 13; itr++) {
                                if (cards[itr] >= 1 && cards[itr] <= 13) {
                                    lastPlayedCard = cards[itr];
                                    playedCards[cards[itr]] = 1;
                                    cards[itr] = 0;
                                    return 0;
                                }
                            }
                        } else if (most == hearts) {
                            for (int itr = 0; itr < 13; itr++) {
                                if (cards[itr] > 13 && cards[itr] <= 26) {
                                    lastPlayedCard = cards[itr];
                                    playedCards[cards[itr]] = 1;
                                    cards[itr] = 0;
                                    return 0;
                                }
                            }
                        } else if (most == diamonds) {
                            for (int itr = 0; itr < 13; itr++) {
                                if (cards[itr] > 26 && cards[itr] <= 39) {
                                    lastPlayedCard = cards[itr];
                                    playedCards[cards[itr]] = 1;
                                    cards[itr] = 0;
                                    return 0;
                                }
                            }
                        }
                    }
                }
                // This trumps with the first trump above bidTotal. Unlike rounds 2 and 3, bidTotal
                // is left unchanged.
                if (coverLead == false && !forced) {
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] >= 40 && cards[itr] <= 52 && cards[itr] > bidTotal) {
                            computedCard = cards[itr];
                            lastPlayedCard = cards[itr];
                            cards[itr] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                int spades = 0;
                int hearts = 0;
                int diamonds = 0;
                int most = 0;
                for (int itr = 0; itr < 13; itr++) {
                    if (cards[itr] >= 1 && cards[itr] <= 13) {
                        spades++;
                    }
                    if (cards[itr] > 13 && cards[itr] <= 26) {
                        hearts++;
                    }
                    if (cards[itr] > 26 && cards[itr] <= 39) {
                        diamonds++;
                    }
                }
                if (spades != 0) {
                    most = spades;
                }
                if (most < hearts) {
                    most = hearts;
                }
                if (most < diamonds) {
                    most = diamonds;
                }
                if (most != 0) {
                    if (most == spades) {
                        for (int itr = 0; itr < 13; itr++) {
                            if (cards[itr] >= 1 && cards[itr] <= 13) {
                                lastPlayedCard = cards[itr];
                                playedCards[cards[itr]] = 1;
                                cards[itr] = 0;
                                return 0;
                            }
                        }
                    } else if (most == hearts) {
                        for (int itr = 0; itr < 13; itr++) {
                            if (cards[itr] > 13 && cards[itr] <= 26) {
                                lastPlayedCard = cards[itr];
                                playedCards[cards[itr]] = 1;
                                cards[itr] = 0;
                                return 0;
                            }
                        }
                    } else if (most == diamonds) {
                        for (int itr = 0; itr < 13; itr++) {
                            if (cards[itr] > 26 && cards[itr] <= 39) {
                                lastPlayedCard = cards[itr];
                                playedCards[cards[itr]] = 1;
                                cards[itr] = 0;
                                return 0;
                            }
                        }
                    }
                }
            }
            // The led suit is hearts. The steps are the same as the round-4 spade steps.
            if (currentCard > 13 && currentCard <= 26) {
                if (noWin && leadCover == false && noBidLimit) {
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] > 13 && cards[itr] <= 26) {
                            if (cards[itr] < bidColor) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                if (currentCard < cards[itr]) {
                                    currentCard = cards[itr];
                                }
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            break;
                        }
                    }
                }
                if (noWin && leadCover == false) {
                    for (int itr = 12; itr >= 0; itr--) {
                        if (cards[itr] > 13 && cards[itr] <= 26 && cards[itr] > currentCard) {
                            computedCard = cards[itr];
                            lastPlayedCard = cards[itr];
                            cards[itr] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                if (coverLead == false && !forced) {
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] > 13 && cards[itr] <= 26 && cards[itr] > currentCard) {
                            computedCard = cards[itr];
                            lastPlayedCard = cards[itr];
                            playedCards[computedCard] = 1;
                            cards[itr] = 0;
                            return computedCard;
                        }
                    }
                }
                for (int itr = 0; itr < 13; itr++) {
                    if (cards[itr] > 13 && cards[itr] <= 26) {
                        computedCard = cards[itr];
                        lastPlayedCard = cards[itr];
                        playedCards[computedCard] = 1;
                        cards[itr] = 0;
                        return computedCard;
                    }
                }
                if (noWin && noBidLimit) {
                    int spades = 0;
                    int hearts = 0;
                    int diamonds = 0;
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] >= 1 && cards[itr] <= 13) {
                            spades++;
                        }
                        if (cards[itr] > 13 && cards[itr] <= 26) {
                            hearts++;
                        }
                        if (cards[itr] > 26 && cards[itr] <= 39) {
                            diamonds++;
                        }
                    }
                    int most;
                    if (spades < hearts) {
                        most = hearts;
                    } else {
                        most = spades;
                    }
                    if (most < diamonds) {
                        most = diamonds;
                    }
                    if (most != 0) {
                        if (most == spades) {
                            for (int itr = 0; itr < 13; itr++) {
                                if (cards[itr] >= 1 && cards[itr] <= 13) {
                                    lastPlayedCard = cards[itr];
                                    playedCards[cards[itr]] = 1;
                                    cards[itr] = 0;
                                    return 0;
                                }
                            }
                        } else if (most == hearts) {
                            for (int itr = 0; itr < 13; itr++) {
                                if (cards[itr] > 13 && cards[itr] <= 26) {
                                    lastPlayedCard = cards[itr];
                                    playedCards[cards[itr]] = 1;
                                    cards[itr] = 0;
                                    return 0;
                                }
                            }
                        } else if (most == diamonds) {
                            for (int itr = 0; itr < 13; itr++) {
                                if (cards[itr] > 26 && cards[itr] <= 39) {
                                    lastPlayedCard = cards[itr];
                                    playedCards[cards[itr]] = 1;
                                    cards[itr] = 0;
                                    return 0;
                                }
                            }
                        }
                    }
                }
                if (coverLead == false && !forced) {
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] >= 40 && cards[itr] <= 52 && cards[itr] > bidTotal) {
                            computedCard = cards[itr];
                            lastPlayedCard = cards[itr];
                            playedCards[computedCard] = 1;
                            cards[itr] = 0;
                            return computedCard;
                        }
                    }
                }
                int spades = 0;
                int hearts = 0;
                int diamonds = 0;
                int most = 0;
                for (int itr = 0; itr < 13; itr++) {
                    if (cards[itr] >= 1 && cards[itr] <= 13) {
                        spades++;
                    }
                    if (cards[itr] > 13 && cards[itr] <= 26) {
                        hearts++;
                    }
                    if (cards[itr] > 26 && cards[itr] <= 39) {
                        diamonds++;
                    }
                }
                if (spades != 0) {
                    most = spades;
                }
                if (most < hearts) {
                    most = hearts;
                }
                if (most < diamonds) {
                    most = diamonds;
                }
                if (most != 0) {
                    if (most == spades) {
                        for (int itr = 0; itr < 13; itr++) {
                            if (cards[itr] >= 1 && cards[itr] <= 13) {
                                lastPlayedCard = cards[itr];
                                playedCards[cards[itr]] = 1;
                                cards[itr] = 0;
                                return 0;
                            }
                        }
                    } else if (most == hearts) {
                        for (int itr = 0; itr < 13; itr++) {
                            if (cards[itr] > 13 && cards[itr] <= 26) {
                                lastPlayedCard = cards[itr];
                                playedCards[cards[itr]] = 1;
                                cards[itr] = 0;
                                return 0;
                            }
                        }
                    } else if (most == diamonds) {
                        for (int itr = 0; itr < 13; itr++) {
                            if (cards[itr] > 26 && cards[itr] <= 39) {
                                lastPlayedCard = cards[itr];
                                playedCards[cards[itr]] = 1;
                                cards[itr] = 0;
                                return 0;
                            }
                        }
                    }
                }
            }
            // The led suit is diamonds. The steps are the same as the round-4 spade steps.
            if (currentCard > 26 && currentCard <= 39) {
                if (noWin && leadCover == false && noBidLimit) {
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] > 26 && cards[itr] <= 39) {
                            if (cards[itr] < bidColor) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                if (currentCard < cards[itr]) {
                                    currentCard = cards[itr];
                                }
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            break;
                        }
                    }
                }
                if (noWin && leadCover == false) {
                    for (int itr = 12; itr >= 0; itr--) {
                        if (cards[itr] > 26 && cards[itr] <= 39 && cards[itr] > currentCard) {
                            computedCard = cards[itr];
                            lastPlayedCard = cards[itr];
                            cards[itr] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                if (coverLead == false && !forced) {
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] > 26 && cards[itr] <= 39 && cards[itr] > currentCard) {
                            computedCard = cards[itr];
                            lastPlayedCard = cards[itr];
                            playedCards[computedCard] = 1;
                            cards[itr] = 0;
                            return computedCard;
                        }
                    }
                }
                for (int itr = 0; itr < 13; itr++) {
                    if (cards[itr] > 26 && cards[itr] <= 39) {
                        computedCard = cards[itr];
                        lastPlayedCard = cards[itr];
                        playedCards[computedCard] = 1;
                        cards[itr] = 0;
                        return computedCard;
                    }
                }
                if (noWin && noBidLimit) {
                    int spades = 0;
                    int hearts = 0;
                    int diamonds = 0;
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] >= 1 && cards[itr] <= 13) {
                            spades++;
                        }
                        if (cards[itr] > 13 && cards[itr] <= 26) {
                            hearts++;
                        }
                        if (cards[itr] > 26 && cards[itr] <= 39) {
                            diamonds++;
                        }
                    }
                    int most;
                    if (spades < hearts) {
                        most = hearts;
                    } else {
                        most = spades;
                    }
                    if (most < diamonds) {
                        most = diamonds;
                    }
                    if (most != 0) {
                        if (most == spades) {
                            for (int itr = 0; itr < 13; itr++) {
                                if (cards[itr] >= 1 && cards[itr] <= 13) {
                                    lastPlayedCard = cards[itr];
                                    playedCards[cards[itr]] = 1;
                                    cards[itr] = 0;
                                    return 0;
                                }
                            }
                        } else if (most == hearts) {
                            for (int itr = 0; itr < 13; itr++) {
                                if (cards[itr] > 13 && cards[itr] <= 26) {
                                    lastPlayedCard = cards[itr];
                                    playedCards[cards[itr]] = 1;
                                    cards[itr] = 0;
                                    return 0;
                                }
                            }
                        } else if (most == diamonds) {
                            for (int itr = 0; itr < 13; itr++) {
                                if (cards[itr] > 26 && cards[itr] <= 39) {
                                    lastPlayedCard = cards[itr];
                                    playedCards[cards[itr]] = 1;
                                    cards[itr] = 0;
                                    return 0;
                                }
                            }
                        }
                    }
                }
                if (coverLead == false && !forced) {
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] >= 40 && cards[itr] <= 52 && cards[itr] > bidTotal) {
                            computedCard = cards[itr];
                            lastPlayedCard = cards[itr];
                            playedCards[computedCard] = 1;
                            cards[itr] = 0;
                            return computedCard;
                        }
                    }
                }
                int spades = 0;
                int hearts = 0;
                int diamonds = 0;
                int most = 0;
                for (int itr = 0; itr < 13; itr++) {
                    if (cards[itr] >= 1 && cards[itr] <= 13) {
                        spades++;
                    }
                    if (cards[itr] > 13 && cards[itr] <= 26) {
                        hearts++;
                    }
                    if (cards[itr] > 26 && cards[itr] <= 39) {
                        diamonds++;
                    }
                }
                if (spades != 0) {
                    most = spades;
                }
                if (most < hearts) {
                    most = hearts;
                }
                if (most < diamonds) {
                    most = diamonds;
                }
                if (most != 0) {
                    if (most == spades) {
                        for (int itr = 0; itr < 13; itr++) {
                            if (cards[itr] >= 1 && cards[itr] <= 13) {
                                lastPlayedCard = cards[itr];
                                playedCards[cards[itr]] = 1;
                                cards[itr] = 0;
                                return 0;
                            }
                        }
                    } else if (most == hearts) {
                        for (int itr = 0; itr < 13; itr++) {
                            if (cards[itr] > 13 && cards[itr] <= 26) {
                                lastPlayedCard = cards[itr];
                                playedCards[cards[itr]] = 1;
                                cards[itr] = 0;
                                return 0;
                            }
                        }
                    } else if (most == diamonds) {
                        for (int itr = 0; itr < 13; itr++) {
                            if (cards[itr] > 26 && cards[itr] <= 39) {
                                lastPlayedCard = cards[itr];
                                playedCards[cards[itr]] = 1;
                                cards[itr] = 0;
                                return 0;
                            }
                        }
                    }
                }
            }
            // The led suit is trumps. There is no trump-over step, and the throw from the longest
            // plain suit is not gated.
            if (currentCard > 39 && currentCard <= 52) {
                if (noWin && leadCover == false && noBidLimit) {
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] > 39 && cards[itr] <= 52) {
                            if (cards[itr] < bidColor) {
                                computedCard = cards[itr];
                                lastPlayedCard = cards[itr];
                                if (currentCard < cards[itr]) {
                                    currentCard = cards[itr];
                                }
                                cards[itr] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            break;
                        }
                    }
                }
                if (noWin && leadCover == false) {
                    for (int itr = 12; itr >= 0; itr--) {
                        if (cards[itr] > 39 && cards[itr] <= 52 && cards[itr] > currentCard) {
                            computedCard = cards[itr];
                            lastPlayedCard = cards[itr];
                            cards[itr] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                if (coverLead == false && !forced) {
                    for (int itr = 0; itr < 13; itr++) {
                        if (cards[itr] > 39 && cards[itr] <= 52 && cards[itr] > currentCard) {
                            computedCard = cards[itr];
                            lastPlayedCard = cards[itr];
                            playedCards[computedCard] = 1;
                            cards[itr] = 0;
                            return computedCard;
                        }
                    }
                }
                for (int itr = 0; itr < 13; itr++) {
                    if (cards[itr] > 39 && cards[itr] <= 52) {
                        computedCard = cards[itr];
                        lastPlayedCard = cards[itr];
                        playedCards[computedCard] = 1;
                        cards[itr] = 0;
                        return computedCard;
                    }
                }
                int spades = 0;
                int hearts = 0;
                int diamonds = 0;
                int most = 0;
                for (int itr = 0; itr < 13; itr++) {
                    if (cards[itr] >= 1 && cards[itr] <= 13) {
                        spades++;
                    }
                    if (cards[itr] > 13 && cards[itr] <= 26) {
                        hearts++;
                    }
                    if (cards[itr] > 26 && cards[itr] <= 39) {
                        diamonds++;
                    }
                }
                if (spades != 0) {
                    most = spades;
                }
                if (most < hearts) {
                    most = hearts;
                }
                if (most < diamonds) {
                    most = diamonds;
                }
                if (most != 0) {
                    if (most == spades) {
                        for (int itr = 0; itr < 13; itr++) {
                            if (cards[itr] >= 1 && cards[itr] <= 13) {
                                lastPlayedCard = cards[itr];
                                playedCards[cards[itr]] = 1;
                                cards[itr] = 0;
                                return 0;
                            }
                        }
                    } else if (most == hearts) {
                        for (int itr = 0; itr < 13; itr++) {
                            if (cards[itr] > 13 && cards[itr] <= 26) {
                                lastPlayedCard = cards[itr];
                                playedCards[cards[itr]] = 1;
                                cards[itr] = 0;
                                return 0;
                            }
                        }
                    } else if (most == diamonds) {
                        for (int itr = 0; itr < 13; itr++) {
                            if (cards[itr] > 26 && cards[itr] <= 39) {
                                lastPlayedCard = cards[itr];
                                playedCards[cards[itr]] = 1;
                                cards[itr] = 0;
                                return 0;
                            }
                        }
                    }
                }
            }
            // A round-4 hand that got past the suit blocks plays its first non-empty slot. A plain
            // card is reported as 0 and a trump as its id; lastPlayedCard holds the card either
            // way.
            for (int itr0 = 0; itr0 < 13; itr0++) {
                if (cards[itr0] != 0) {
                    int returnCard = cards[itr0];
                    // Ids below 40 are plain suits.
                    if (returnCard < 40) {
                        returnCard = 0;
                    }
                    lastPlayedCard = cards[itr0];
                    cards[itr0] = 0;
                    playedCards[lastPlayedCard] = 1;
                    return returnCard;
                }
            }
        }

        // This is reached by round 1 when the trump walk found nothing, by rounds 2 and 3 when
        // every block fell through, and by any roundNum outside 1-4. It plays the first non-empty
        // slot, reporting a plain card as 0 and a trump as its id.
        for (int itr0 = 0; itr0 < 13; itr0++) {
            if (cards[itr0] != 0) {
                int returnCard = cards[itr0];
                if (returnCard < 40) {
                    returnCard = 0;
                }
                lastPlayedCard = cards[itr0];
                // currentCard 0 means nothing is on the trick yet. In that case currentCard takes
                // returnCard, which is the trump id or stays 0 for a plain card, and the real id
                // is returned in its place.
                if (currentCard == 0) {
                    currentCard = returnCard;
                    returnCard = lastPlayedCard;
                }
                cards[itr0] = 0;
                playedCards[lastPlayedCard] = 1;
                return returnCard;
            }
        }
        // This line is only reached when every slot is 0.
        System.out.println("debug Computer Player end");
        // No card left in the hand
        currentCard = 1;
        lastPlayedCard = 1;
        return 1;
    }
}
