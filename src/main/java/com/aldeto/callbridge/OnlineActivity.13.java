package com.aldeto.callbridge;

import android.support.v7.app.AppCompatActivity;

public class OnlineActivity extends AppCompatActivity {

    int[] playedCards;
    int currentCard;
    int lastPlayedCard;

    int bidSeat0;
    int rightBid;
    int topBid;
    int leftBid;
    int bidTotal;
    int downTricks;
    int leftBidCount;
    int topTricks;
    int bottomTricks;
    int gameLength;

    int lives = 3;
    int bagsSeat0 = 0;
    int bagsSeat1 = 0;
    int bagsSeat2 = 0;
    int bagsSeat3 = 0;
    boolean biddingEnabled = true;

    boolean declarerMode = false;

    // Picks a card from hand s for a computer seat; i is the position in the trick (1 = lead).
    // The chosen slot is cleared and the card is marked as played.
    int chooseCardToPlay(int gameIndex, int i, int[] s) {
        // Hand slots hold card values 1 to 52 in four blocks of 13, and a slot set to 0 is already
        // played. Any value outside 1 to 39, including a 0 slot, is counted in c3.
        int c0, c1, c2, c3;
        int max2 = 0;
        c0 = 0;
        c1 = 0;
        c2 = 0;
        c3 = 0;
        int bb = 0;
        int cardPickidx = -1;

        for (int k = 0; k < 13; k++) {

            if (s[k] >= 1 && s[k] <= 13) {
                c0 = c0 + 1;
            } else if (s[k] > 13 && s[k] <= 26) {
                c1 = c1 + 1;
            } else if (s[k] > 26 && s[k] <= 39) {
                c2 = c2 + 1;
            } else {
                c3 = c3 + 1;
            }
        }

        //computer lead
        if (i == 1) {
            // The lead comes from the longest of the first three blocks, and ties go to the lower
            // block. For example, with c0 = 3, c1 = 3 and c2 = 2 it leads from 1 to 13. The 40 to
            // 52 block is never led here.
            if (c0 >= c1) {
                max2 = c0;
            } else {
                max2 = c1;
            }
            if (max2 < c2) max2 = c2;

            // With no cards in the first three blocks a lead plays nothing and falls through to
            // return -1.
            if (max2 == 0) {
                //do nothing
            } else {
                if (max2 == c0) {
                    // Plays the first matching slot in hand order, which need not be the lowest
                    // card.
                    for (int k = 0; k < 13; k++) {
                        if (s[k] >= 1 && s[k] <= 13) {
                            currentCard = s[k];
                            lastPlayedCard = s[k];
                            s[k] = 0;
                            playedCards[currentCard] = 1;
                            return currentCard;
                        }
                    }
                } else if (max2 == c1) {
                    for (int k = 0; k < 13; k++) {
                        if (s[k] > 13 && s[k] <= 26) {
                            currentCard = s[k];
                            lastPlayedCard = s[k];
                            s[k] = 0;
                            playedCards[currentCard] = 1;
                            return currentCard;
                        }
                    }
                } else if (max2 == c2) {
                    for (int k = 0; k < 13; k++) {
                        if (s[k] > 26 && s[k] <= 39) {
                            currentCard = s[k];
                            lastPlayedCard = s[k];
                            s[k] = 0;
                            playedCards[currentCard] = 1;
                            return currentCard;
                        }
                    }
                }
            }
        }
        // computer forced to play
        if (i >= 2) {
            // The block that currentCard falls in is the suit to follow. With bidTotal 0 the last
            // slot holding a lower card of that suit is taken, so following 10 from a hand holding
            // 3, 7 and 12 picks 7.
            if (bidTotal == 0) {
                for (int k = 0; k < 13; k++) {

                    if (currentCard >= 1 && currentCard <= 13 && s[k] >= 1 && s[k] <= 13 && (s[k] < currentCard))
                        cardPickidx = k;
                    if (currentCard >= 14 && currentCard <= 26 && s[k] >= 14 && s[k] <= 26 && (s[k] < currentCard))
                        cardPickidx = k;
                    if (currentCard >= 27 && currentCard <= 39 && s[k] >= 27 && s[k] <= 39 && (s[k] < currentCard))
                        cardPickidx = k;
                    if (currentCard >= 40 && currentCard <= 52 && s[k] >= 40 && s[k] <= 52 && (s[k] < currentCard))
                        cardPickidx = k;
                }
            } else if (bidTotal > 0) {
                // With a positive bidTotal the last slot of the followed suit is taken, whatever
                // its rank.
                for (int k = 0; k < 13; k++) {
                    if (currentCard >= 1 && currentCard <= 13 && s[k] >= 1 && s[k] <= 13)
                        cardPickidx = k;
                    if (currentCard >= 14 && currentCard <= 26 && s[k] >= 14 && s[k] <= 26)
                        cardPickidx = k;
                    if (currentCard >= 27 && currentCard <= 39 && s[k] >= 27 && s[k] <= 39)
                        cardPickidx = k;
                    if (currentCard >= 40 && currentCard <= 52 && s[k] >= 40 && s[k] <= 52)
                        cardPickidx = k;
                }
            }
            // A followed card returns its own value, while discards below return 0 and leave the
            // card in lastPlayedCard.
            if (cardPickidx != -1) {
                int pickedIdx = cardPickidx;
                lastPlayedCard = s[pickedIdx];
                s[pickedIdx] = 0;
                playedCards[lastPlayedCard] = 1;
                return lastPlayedCard;
            } else {
                Boolean temp = false;
                // temp is true only when the hand is void in the followed suit. If the hand holds
                // the suit but nothing lower, the method ends at return -1.
                if (currentCard >= 1 && currentCard <= 13 && c0 == 0) temp = true;
                if (currentCard >= 14 && currentCard <= 26 && c1 == 0) temp = true;
                if (currentCard >= 27 && currentCard <= 39 && c2 == 0) temp = true;
                if (currentCard >= 40 && currentCard <= 52 && c3 == 0) temp = true;

                if (temp) {
                    // the trump scan selects no card, so this block never plays
                    if (bidTotal > 0) {
                        for (int k = 0; k < 13; k++) {
                            if (s[k] >= 40 && s[k] <= 52 &&
                                    (s[k] < bidTotal)) {
                            }
                        }
                        if (cardPickidx != -1) {
                            if (s[cardPickidx] >= 47) {
                                lastPlayedCard = s[cardPickidx];
                                s[cardPickidx] = 0;
                                playedCards[lastPlayedCard] = 1;
                                return 0;
                            }
                        }
                    }

                    // decide which suit to discard from
                    // length + safety + strength


                    int minc0 = 100, maxc0 = -1;
                    int minc1 = 100, maxc1 = -1;
                    int minc2 = 100, maxc2 = -1;


                    for (int k = 0; k < 13; k++) {
                        if (s[k] >= 1 && s[k] <= 13) {
                            if (s[k] < minc0) minc0 = s[k];
                            if (s[k] > maxc0) maxc0 = s[k];
                        }
                        if (s[k] >= 14 && s[k] <= 26) {
                            if (s[k] < minc1) minc1 = s[k];
                            if (s[k] > maxc1) maxc1 = s[k];
                        }
                        if (s[k] >= 27 && s[k] <= 39) {
                            if (s[k] < minc2) minc2 = s[k];
                            if (s[k] > maxc2) maxc2 = s[k];
                        }

                    }

                    // normalize ranks
                    int cc1 = minc1 - 13;
                    int cc2 = maxc1 - 13;
                    int ss1 = minc2 - 26;
                    int ss2 = maxc2 - 26;

                    int discardSuit = -1;

                    // Rule 1: strong singleton
                    if (c1 == 1 && cc2 >= 9) discardSuit = 2;
                    else if (c0 == 1 && maxc0 >= 9) discardSuit = 1;
                    // This is a plain if, so a high singleton in the 27 to 39 block overrides the
                    // two checks above.
                    if (c2 == 1 && ss2 >= 9) discardSuit = 3;

                    // Rule 2: suit without low cards that holds the highest top card
                    if (discardSuit == -1) {
                        // The checks run in order and the last match wins, so on equal tops suit 3
                        // beats suit 2, which beats suit 1.
                        if (minc0 > 7 && maxc0 >= cc2 && maxc0 >= ss2) discardSuit = 1;
                        if (cc1 > 7 && cc2 >= maxc0 && cc2 >= ss2) discardSuit = 2;
                        if (ss1 > 7 && ss2 >= maxc0 && ss2 >= cc2) discardSuit = 3;
                    }

                    // Rule 3: suit that holds the highest top card
                    if (discardSuit == -1) {
                        // One of the three tops is always largest, so this rule always sets
                        // discardSuit.
                        if (maxc0 >= cc2 && maxc0 >= ss2) discardSuit = 1;
                        if (cc2 >= maxc0 && cc2 >= ss2) discardSuit = 2;
                        if (ss2 >= maxc0 && ss2 >= cc2) discardSuit = 3;

                    }

                    // Execution: play the last card of the chosen suit in the hand
                    if (discardSuit == 1) {
                        // The scan runs from slot 12 down, so the last slot of the chosen suit is
                        // the one played.
                        for (int k = 12; k >= 0; k--) {
                            if (s[k] >= 1 && s[k] <= 13) {
                                lastPlayedCard = s[k];
                                s[k] = 0;
                                playedCards[lastPlayedCard] = 1;
                                return 0;
                            }
                        }
                    }
                    if (discardSuit == 2) {
                        for (int k = 12; k >= 0; k--) {
                            if (s[k] >= 14 && s[k] <= 26) {
                                lastPlayedCard = s[k];
                                s[k] = 0;
                                playedCards[lastPlayedCard] = 1;
                                return 0;
                            }
                        }
                    }
                    if (discardSuit == 3) {
                        for (int k = 12; k >= 0; k--) {
                            if (s[k] >= 26 && s[k] <= 39) {
                                lastPlayedCard = s[k];
                                s[k] = 0;
                                playedCards[lastPlayedCard] = 1;
                                return 0;
                            }
                        }
                    }
                }
            }
        }
        // -1 means nothing was played. That happens on an empty lead, on a follow with no lower
        // card when bidTotal is 0, or when the chosen discard suit is empty.
        return -1;
    }

    // Estimates the sure spade tricks in hand s and weighs them against the bids and
    // the tricks already taken.
    boolean shouldDeclare(int gameIndex, int i, int[] s) {
        // When bidding is disabled the method always answers false.
        if (!biddingEnabled) return false;

        int spadeCards = 0;
        int top13 = 0;
        boolean Ace = false, King = false, Queen = false,
                Jack = false, Ten = false, Nine = false;

        for (int k = 0; k < 13; k++) {
            // The 40 to 52 block is treated as spades, with 52 the ace down to 47 the nine.
            if (s[k] != 0 && s[k] > 39 && s[k] <= 52) {
                top13++;
                if (s[k] == 52) Ace = true;
                else if (s[k] == 51) King = true;
                else if (s[k] == 50) Queen = true;
                else if (s[k] == 49) Jack = true;
                else if (s[k] == 48) Ten = true;
                else if (s[k] == 47) Nine = true;
            } else if (s[k] != 0) {
                spadeCards++;
            }
        }

        int playerSpadePlayed = 0;
        for (int k = 40; k < 52; k++) {
            if (playedCards[k] == 1) playerSpadePlayed++;
        }

        // An honour counts only when every higher honour is held or already played. Holding K and
        // Q with the ace played gives 2, while holding Q alone with the ace unplayed gives 0.
        int estWins = 0;
        if (Ace) estWins++;
        // playedCards is indexed by card value up to 52, so it needs at least 53 entries.
        if (King && (Ace || playedCards[52] == 1)) estWins++;
        if (Queen && (Ace || playedCards[52] == 1) && (King || playedCards[51] == 1)) estWins++;
        if (Jack && (Ace || playedCards[52] == 1) && (King || playedCards[51] == 1)
                && (Queen || playedCards[50] == 1)) estWins++;
        if (Ten && (Ace || playedCards[52] == 1) && (King || playedCards[51] == 1)
                && (Queen || playedCards[50] == 1)
                && (Jack || playedCards[49] == 1)) estWins++;
        if (Nine && (Ace || playedCards[52] == 1) && (King || playedCards[51] == 1)
                && (Queen || playedCards[50] == 1)
                && (Jack || playedCards[49] == 1)
                && (Ten || playedCards[48] == 1)) estWins++;

        // when every spade is either held or already played, each held spade counts
        if (playerSpadePlayed + top13 == 13) estWins = top13;

        // In this mode each seat is judged alone. Otherwise seats 1 and 3, and seats 2 and 4, are
        // pooled.
        if (declarerMode) {
            boolean isNil = false;
            if (gameIndex == 1 && bagsSeat0 % 11 >= 7) isNil = true;
            else if (gameIndex == 2 && bagsSeat1 % 10 >= 7) isNil = true;
            else if (gameIndex == 3 && bagsSeat2 % 10 >= 7) isNil = true;
            else if (gameIndex == 4 && bagsSeat3 % 10 >= 7) isNil = true;

            int myBidAct = 0, myBid = 0;
            // Seat 1 pairs with downTricks and bidSeat0, seat 2 with leftBidCount and rightBid,
            // seat 3 with topTricks and topBid, and seat 4 with bottomTricks and leftBid.
            if (gameIndex == 1) myBidAct = downTricks;
            else if (gameIndex == 2) myBidAct = leftBidCount;
            else if (gameIndex == 3) myBidAct = topTricks;
            else if (gameIndex == 4) myBidAct = bottomTricks;

            if (gameIndex == 1) myBid = bidSeat0;
            else if (gameIndex == 2) myBid = rightBid;
            else if (gameIndex == 3) myBid = topBid;
            else if (gameIndex == 4) myBid = leftBid;

            // In a game of length up to 250 with bids totalling 12 or more, any seat that has
            // taken more tricks than it bid blocks declaring.
            if ((bidSeat0 < downTricks || rightBid < leftBidCount ||
                    topBid < topTricks || leftBid < bottomTricks) &&
                    gameLength <= 250 && (bidSeat0 + rightBid + topBid + leftBid) >= 12)
                return false;

            if (gameIndex == lives && (myBidAct + estWins) >= myBid)
                return true;

            if ((myBidAct + estWins) >= myBid &&
                    (bidSeat0 + rightBid + topBid + leftBid) < 12)
                return true;

            // This returns true once every seat has reached its bid.
            if (downTricks >= bidSeat0 && leftBidCount >= rightBid &&
                    topTricks >= topBid && bottomTricks >= leftBid)
                return true;

            if (gameIndex == 2 && (myBidAct + estWins) >= rightBid && downTricks >= bidSeat0 &&
                    topTricks >= topBid && bottomTricks >= leftBid)
                return true;
            if (gameIndex == 2 && (myBidAct + estWins) >= rightBid && isNil)
                return true;

            if (gameIndex == 3 && (myBidAct + estWins) >= topBid && downTricks >= bidSeat0 &&
                    leftBidCount >= rightBid && bottomTricks >= leftBid)
                return true;
            if (gameIndex == 3 && (myBidAct + estWins) >= topBid && isNil)
                return true;

            if (gameIndex == 4 && (myBidAct + estWins) >= leftBid && downTricks >= bidSeat0 &&
                    leftBidCount >= rightBid && topTricks >= topBid)
                return true;
            if (gameIndex == 4 && (myBidAct + estWins) >= leftBid && isNil)
                return true;

            return false;
        }

        boolean isNil = false;
        if (gameLength <= 250) {
            if ((bidSeat0 + rightBid + topBid + leftBid) >= 12) {
                // overTrick counts the tricks still unplayed. With bids of 13 and 9 tricks taken,
                // 4 remain. If the other pair bid 7 and took 4, it needs 3, which is at most 4, so
                // the answer is false.
                int overTrick = 13 - downTricks - leftBidCount - topTricks - bottomTricks;
                if (gameIndex == 1 || gameIndex == 3) {
                    if (((rightBid + leftBid) - leftBidCount - bottomTricks) <= overTrick)
                        return false;
                } else if (gameIndex == 2 || gameIndex == 4) {
                    if (((bidSeat0 + topBid) - downTricks - topTricks) <= overTrick)
                        return false;
                }
            }
        }

        // This uses the pair's combined bags modulo 10, so 17 bags gives 7 and sets isNil.
        if ((gameIndex == 1 || gameIndex == 3) && ((bagsSeat0 + bagsSeat2) % 10) >= 7)
            isNil = true;
        else if ((gameIndex == 2 || gameIndex == 4) && ((bagsSeat1 + bagsSeat3) % 10) >= 7)
            isNil = true;

        int myBidAct = 0, partnerBid = 0, partnerBidAct = 0, myBid = 0;
        if (gameIndex == 1 || gameIndex == 3) {
            // When bidSeat0 is 0, seat 0's tricks are left out of the pair's count.
            myBidAct = (bidSeat0 == 0) ? topTricks : (downTricks + topTricks);
            partnerBidAct = leftBidCount + bottomTricks;
        } else if (gameIndex == 2 || gameIndex == 4) {
            myBidAct = leftBidCount + bottomTricks;
            partnerBidAct = downTricks + topTricks;
        }

        // partnerBid and partnerBidAct hold the other pair's bid and tricks, which are seats 2 and
        // 4 when gameIndex is 1 or 3.
        if (gameIndex == 1 || gameIndex == 3) {
            myBid = bidSeat0 + topBid;
            partnerBid = rightBid + leftBid;
        } else if (gameIndex == 2 || gameIndex == 4) {
            myBid = rightBid + leftBid;
            partnerBid = bidSeat0 + topBid;
        }

        // The sum is the tricks counted so far. At 9 taken, 4 remain, so an other pair still 4
        // short needs every remaining trick.
        if ((myBidAct + partnerBidAct) == 9 &&
                ((partnerBid - partnerBidAct) == 4 || (partnerBid - partnerBidAct) == 3))
            return false;
        if ((myBidAct + partnerBidAct) == 10 &&
                (partnerBid - partnerBidAct) == 3)
            return false;
        if ((myBidAct + partnerBidAct) == 11 &&
                (partnerBid - partnerBidAct) == 2)
            return false;
        // Seat 3 never declares while seat 0 has bid 0 and taken no trick.
        if (gameIndex == 3 && bidSeat0 == 0 && downTricks == 0)
            return false;

        if ((myBidAct + estWins) >= myBid && isNil)
            return true;

        // When combined bids are under 12, reaching its own target with estWins is enough.
        if ((estWins + myBidAct) >= myBid &&
                (myBid + partnerBid) < 12)
            return true;

        if (myBidAct >= myBid && partnerBidAct >= partnerBid)
            return true;

        if ((estWins + myBidAct) >= myBid &&
                partnerBidAct >= partnerBid)
            return true;

        return false;
    }
}
