package com.aldeto.callbridge;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Bidding screen for an online four-seat game. Seats are numbered 1 to 4 as roundIndex + 1, with
 * the local player at the bottom and pointArrowAt indices 0 bottom, 1 right, 2 top, 3 left.
 */
public class OnlineActivity extends AppCompatActivity {
    // Progress bars
    ProgressBar firstIdleBar;
    ProgressBar autoCloseProgress;
    // Timers
    CountDownTimer turnTimer;
    CountDownTimer bidTimer;
    TrickState leftSeat;
    TrickState bottomPlayer;
    TrickState rightSeat;
    TrickState topSeat;
    ImageView arrowView;
    ProgressBar firstProgress;
    ProgressBar progressRight;
    // Bidding variables
    int suggestedCall;
    int bidSeat0;
    int rightBid;
    int topBid;
    int leftBid;
    /**
     * 1-based seat (roundIndex + 1) whose bid is awaited. It is compared against each seat's
     * roundIndex + 1.
     */
    int nextSeat;
    /**
     * Bids recorded in the current round. It reaches 4 once every seat has bid.
     */
    int bidCount2;
    int gameState;
    // TextViews
    TextView rightScoreText;
    TextView topScoreText;
    TextView leftScoreText;
    TextView downPointText;
    boolean canPlay = true;
    int cnt = 0;
    boolean declarerMode = false;
    int roundNumber;
    int gamesPlayed;
    boolean biddingDone;
    boolean paused;
    boolean bidTimerRunning;
    boolean autoCloseRunning;
    boolean aiPlay;
    final int baseDelay;
    int countLifeGame;
    int animationDelay;
    /**
     * Mode 2 runs with no bid countdowns and shows an interstitial ad on the local turn; every
     * other mode uses the countdown timers.
     */
    int gameMode;

    /**
     * Moves bidding to the seat in nextSeat. Every scheduled bid below increments bidCount2,
     * advances nextSeat and re-enters this method after 50 ms, so the turns chain until four bids
     * are in.
     */
    void advanceTurn() {
        if (paused) return;
        // Extra calls after bidding has been closed and reset do nothing.
        if (bidCount2 > 4) {
            return;
        }
        arrowView.setVisibility(View.INVISIBLE);
        // Stop whichever countdown belonged to the previous turn
        if (gameMode != 2) {
            if (autoCloseProgress.getVisibility() == View.VISIBLE) {
                autoCloseRunning = false;
                turnTimer.onFinish();
            } else {
                bidTimerRunning = false;
                bidTimer.onFinish();
            }
        }
        if (bidCount2 >= 4) {
            // Every seat has bid
            gameState = 7;
            bidCount2 = 0;
            // The next phase starts 1200 ms later, after the last bid has been displayed.
            new Handler().postDelayed(OnlineActivity.this::handleTurn, 1200);
        } else if (nextSeat == bottomPlayer.roundIndex + 1 && !bottomPlayer.passed) {
            pointArrowAt(0);
            if (aiPlay && gameMode != 2) {
                // The automatic local bid always uses suggestedCall. The delay comes from
                // computeDelay().
                int delay = computeDelay();
                new Handler().postDelayed(() -> {
                    bidSeat0 = suggestedCall;
                    // The next seat wraps past 4. roundIndex 0 gives seat 2, and roundIndex 3
                    // gives (4 % 4) + 1 = seat 1, the seat of roundIndex 0.
                    nextSeat = (bottomPlayer.roundIndex + 1) % 4 + 1;
                    bidCount2++;
                    String payload = "YOU 0" + "/" + bidSeat0;
                    downPointText.setText(payload);
                    bottomPlayer.passed = true;
                    sendBidValue(bottomPlayer.roundIndex, bidSeat0);
                    new Handler().postDelayed(OnlineActivity.this::advanceTurn, 50);
                }, delay);
            } else {
                // nextSeat is advanced before the local player chooses. bidSeat0 stays -1 until
                // the result from the launched screen arrives.
                nextSeat = (bottomPlayer.roundIndex + 1) % 4 + 1;
                bidSeat0 = -1;
                // Nothing is launched and no countdown starts unless the package name equals
                // buildPackageKey().
                if (getPackageName().equals(buildPackageKey())) {
                    if (canPlay) {
                        vibrate();
                        // Request code 10 is used for this screen, and request code 3 for
                        // CallActivity2 below.
                        Intent intent = new Intent(OnlineActivity.this, CardShowActivity.class);
                        // Set to false first, then overwritten with true in every mode except 2.
                        intent.putExtra("isAutoCloseOn", false);
                        if (gameMode != 2) {
                            intent.putExtra("isAutoCloseOn", true);
                            // The countdown starts 20 ms after launch. passed is checked again
                            // inside so that a bid made in that window doesn't start a timer.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!bottomPlayer.passed) {
                                        autoCloseProgress.setVisibility(View.VISIBLE);
                                        autoCloseProgress.setProgress(animationDelay);
                                        autoCloseRunning = true;
                                        turnTimer.start();
                                    }
                                }
                            }, 20);
                        }
                        startActivityForResult(intent, 10);
                    } else {
                        vibrate();
                        Intent callActivity = new Intent(OnlineActivity.this, CallActivity2.class);
                        callActivity.putExtra("suggestedCall", suggestedCall);
                        if (gameMode != 2) {
                            callActivity.putExtra("isAutoCloseOn", true);
                            // Unlike the branch above, the bar is made visible at once, before the
                            // delayed start. advanceTurn uses this visibility to decide which
                            // timer to finish.
                            autoCloseProgress.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!bottomPlayer.passed) {
                                        autoCloseProgress.setProgress(animationDelay);
                                        autoCloseRunning = true;
                                        turnTimer.start();
                                    }
                                }
                            }, 20);
                        }
                        startActivityForResult(callActivity, 3);
                    }
                    if (gameMode == 2) {
                        new Handler().postDelayed(this::showInterstitialAd, 100);
                    }
                }
            }
        } else {
            // Each seat shows "Bidding" on its own label. Right uses firstIdleBar, top uses
            // progressRight, and left uses firstProgress. All three share bidTimer.
            if (nextSeat == rightSeat.roundIndex + 1) {
                rightScoreText.setText("Bidding");
                pointArrowAt(1);
                if (gameMode != 2) {
                    bidTimerRunning = true;
                    firstIdleBar.setVisibility(View.VISIBLE);
                    firstIdleBar.setProgress(animationDelay);
                    bidTimer.start();
                }
            } else if (nextSeat == topSeat.roundIndex + 1) {
                topScoreText.setText("Bidding");
                pointArrowAt(2);
                if (gameMode != 2) {
                    bidTimerRunning = true;
                    progressRight.setVisibility(View.VISIBLE);
                    progressRight.setProgress(animationDelay);
                    bidTimer.start();
                }
            } else if (nextSeat == leftSeat.roundIndex + 1) {
                leftScoreText.setText("Bidding");
                pointArrowAt(3);
                if (gameMode != 2) {
                    bidTimerRunning = true;
                    firstProgress.setVisibility(View.VISIBLE);
                    firstProgress.setProgress(animationDelay);
                    bidTimer.start();
                }
            }
            // This device bids on behalf of seats that are not connected
            if (bottomPlayer.roundIndex == 0 || allOthersDisconnected()) {
                if (rightSeat.roundIndex + 1 == nextSeat) {
                    // A seat is bid for here when its heartsBroken flag is set or it is not
                    // connected. A connected seat without the flag gets nothing scheduled by this
                    // method.
                    if (rightSeat.heartsBroken || !isPlayerConnected(rightSeat.roundIndex)) {
                        int delay = computeDelay();
                        new Handler().postDelayed(() -> {
                            Log.d("GameDebug", "sendBiddedCallValue:rightPlayer");
                            // rightBid, topBid and leftBid must already hold the bids to send.
                            // This method never computes them.
                            sendBidValue(rightSeat.roundIndex, rightBid);
                            String payload = "0" + "/" + rightBid;
                            rightScoreText.setText(payload);
                            nextSeat = (rightSeat.roundIndex + 1) % 4 + 1;
                            bidCount2++;
                            new Handler().postDelayed(OnlineActivity.this::advanceTurn, 50);
                        }, delay);
                    }
                } else if (topSeat.roundIndex + 1 == nextSeat) {
                    if (topSeat.heartsBroken || !isPlayerConnected(topSeat.roundIndex)) {
                        int delay = computeDelay();
                        new Handler().postDelayed(() -> {
                            Log.d("GameDebug", "sendBiddedCallValue:topPlayer");
                            sendBidValue(topSeat.roundIndex, topBid);
                            String payload = "0" + "/" + topBid;
                            topScoreText.setText(payload);
                            nextSeat = (topSeat.roundIndex + 1) % 4 + 1;
                            bidCount2++;
                            new Handler().postDelayed(OnlineActivity.this::advanceTurn, 50);
                        }, delay);
                    }
                } else if (leftSeat.roundIndex + 1 == nextSeat) {
                    if (leftSeat.heartsBroken || !isPlayerConnected(leftSeat.roundIndex)) {
                        int delay = computeDelay();
                        new Handler().postDelayed(() -> {
                            Log.d("GameDebug", "sendBiddedCallValue:leftPlayer");
                            sendBidValue(leftSeat.roundIndex, leftBid);
                            String payload = "0" + "/" + leftBid;
                            leftScoreText.setText(payload);
                            nextSeat = (leftSeat.roundIndex + 1) % 4 + 1;
                            bidCount2++;
                            new Handler().postDelayed(OnlineActivity.this::advanceTurn, 50);
                        }, delay);
                    }
                }
            }
        }
    }

    int scoreHand(int[] hand) {
        // Default scoring: neither the partner nor the solo adjustments apply.
        return scoreHand(hand, false, false);
    }

    /**
     * Estimates the bid for a 13-card hand. Cards 1-13, 14-26 and 27-39 form three suits;
     * every other card belongs to the fourth suit, which is counted separately.
     *
     * @return the estimated bid, at least 1
     */
    int scoreHand(int[] hand, boolean byPartner, boolean bySolo) {
        int has49 = 0;
        int has48 = 0;
        int has39 = 0;
        int has38 = 0;
        int has26 = 0;
        int has25 = 0;
        int has13 = 0;
        int has12 = 0;
        int has50 = 0;
        int has51 = 0;
        int has52 = 0;
        int suit4Count = 0;
        int suit3Count = 0;
        int suit2Count = 0;
        int suit1Count = 0;
        for (int i = 0; i < 13; i++) {
            if (hand[i] >= 1 && hand[i] <= 13) {
                ++suit1Count;
                if (hand[i] == 13) {
                    has13 = 1;
                } else if (hand[i] == 12) {
                    has12 = 1;
                }
            } else if (hand[i] >= 14 && hand[i] <= 26) {
                ++suit2Count;
                if (hand[i] == 26) {
                    has26 = 1;
                } else if (hand[i] == 25) {
                    has25 = 1;
                }
            } else if (hand[i] >= 27 && hand[i] <= 39) {
                ++suit3Count;
                if (hand[i] == 39) {
                    has39 = 1;
                } else if (hand[i] == 38) {
                    has38 = 1;
                }
            } else {
                ++suit4Count;
                if (hand[i] == 52) {
                    has52 = 1;
                } else if (hand[i] == 51) {
                    has51 = 1;
                } else if (hand[i] == 50) {
                    has50 = 1;
                }
                // A separate if is used because 49 and 48 are tracked alongside 50-52. The values
                // can't clash.
                if (hand[i] == 49) {
                    has49 = 1;
                } else if (hand[i] == 48) {
                    has48 = 1;
                }
            }
        }
        // Starting estimate is one trick per top card held. That is the two highest of suits 1-3
        // (13/12, 26/25, 39/38) and the three highest of the fourth suit (52/51/50), giving 0 to
        // 9.
        int iC = has52 + has51 + has50 + has39 + has38 + has26 + has25 + has13 + has12;
        // A second-highest card with no other card in its suit earns nothing. For example, 12 held
        // alone gives has12 = 1 and suit1Count = 1, contributing 1 - 1 = 0.
        if (has12 == 1 && suit1Count == 1) {
            --iC;
        }
        if (has25 == 1 && suit2Count == 1) {
            --iC;
        }
        if (has38 == 1 && suit3Count == 1) {
            --iC;
        }
        if (has51 == 1 && suit4Count == 1) {
            --iC;
        }
        // Fourth-suit cards not yet counted as tricks
        int iCurrentRD = suit4Count;
        if (has52 == 1) {
            --iCurrentRD;
        }
        // 51 without 52 needs one card to guard it, so two cards are used up. With 52 it uses only
        // itself. As a singleton it was already discounted above.
        if (has51 == 1 && suit4Count != 1) {
            if (has52 == 1) {
                --iCurrentRD;
            } else {
                iCurrentRD -= 2;
            }
        }
        // When 50 is not backed by the higher cards, a very short suit loses its trick (--iC).
        // Longer holdings use up extra cards as guards instead.
        if (has50 == 1) {
            if (has52 == 1 && has51 == 1) {
                --iCurrentRD;
            } else if (has52 == 1) {
                if (byPartner) {
                    --iCurrentRD;
                } else if (suit4Count == 2) {
                    --iC;
                } else {
                    iCurrentRD -= 2;
                }
            } else if (has51 == 1) {
                if (suit4Count == 2) {
                    --iC;
                } else if (bySolo) {
                    iCurrentRD -= 3;
                } else if (byPartner || suit4Count >= 5) {
                    iCurrentRD -= 2;
                } else {
                    iCurrentRD -= 3;
                }
            } else if (suit4Count < 3) {
                --iC;
            } else {
                iCurrentRD -= 3;
            }
        }
        // Short-suit credit: a singleton or doubleton in suits 1-3 lets spare fourth-suit cards
        // become tricks. With a singleton and enough spares, two are converted at once. Suits are
        // processed in order 1, 2, 3, and each one draws from the same remaining iCurrentRD.
        if (!declarerMode) {
            if (bySolo) {
                if (suit1Count <= 2 && iCurrentRD >= 1) {
                    ++iC;
                    --iCurrentRD;
                }
            } else if (byPartner) {
                if (suit1Count == 1) {
                    if (iCurrentRD >= 2) {
                        iC += 2;
                        iCurrentRD -= 2;
                    } else if (iCurrentRD >= 1) {
                        ++iC;
                        --iCurrentRD;
                    }
                } else if (suit1Count == 2 && iCurrentRD >= 1) {
                    ++iC;
                    --iCurrentRD;
                }
            } else if (suit1Count == 1) {
                // Default mode asks for 3 spares before converting two on a singleton. byPartner
                // above asks for only 2.
                if (iCurrentRD >= 3) {
                    iC += 2;
                    iCurrentRD -= 2;
                } else if (iCurrentRD >= 1) {
                    ++iC;
                    --iCurrentRD;
                }
            } else if (suit1Count == 2 && iCurrentRD >= 1) {
                ++iC;
                --iCurrentRD;
            }
            if (bySolo) {
                if (suit2Count <= 2 && iCurrentRD >= 1) {
                    ++iC;
                    --iCurrentRD;
                }
            } else if (byPartner) {
                if (suit2Count == 1) {
                    if (iCurrentRD >= 2) {
                        iC += 2;
                        iCurrentRD -= 2;
                    } else if (iCurrentRD >= 1) {
                        ++iC;
                        --iCurrentRD;
                    }
                } else if (suit2Count == 2 && iCurrentRD >= 1) {
                    ++iC;
                    --iCurrentRD;
                }
            } else if (suit2Count == 1) {
                if (iCurrentRD >= 3) {
                    iC += 2;
                    iCurrentRD -= 2;
                } else if (iCurrentRD >= 1) {
                    ++iC;
                    --iCurrentRD;
                }
            } else if (suit2Count == 2 && iCurrentRD >= 1) {
                ++iC;
                --iCurrentRD;
            }
            if (bySolo) {
                if (suit3Count <= 2 && iCurrentRD >= 1) {
                    ++iC;
                    --iCurrentRD;
                }
            } else if (byPartner) {
                if (suit3Count == 1) {
                    if (iCurrentRD >= 2) {
                        iC += 2;
                        iCurrentRD -= 2;
                    } else if (iCurrentRD >= 1) {
                        ++iC;
                        --iCurrentRD;
                    }
                } else if (suit3Count == 2 && iCurrentRD >= 1) {
                    ++iC;
                    --iCurrentRD;
                }
            } else if (suit3Count == 1) {
                if (iCurrentRD >= 3) {
                    iC += 2;
                    iCurrentRD -= 2;
                } else if (iCurrentRD >= 1) {
                    ++iC;
                    --iCurrentRD;
                }
            } else if (suit3Count == 2 && iCurrentRD >= 1) {
                ++iC;
                --iCurrentRD;
            }
        } else if (bySolo) {
            if (suit1Count == 1) {
                if (iCurrentRD >= 3) {
                    iC += 2;
                    iCurrentRD -= 2;
                } else if (iCurrentRD >= 1) {
                    ++iC;
                    --iCurrentRD;
                }
            } else if (suit1Count == 2 && iCurrentRD >= 1) {
                ++iC;
                --iCurrentRD;
            }
            if (suit2Count == 1) {
                if (iCurrentRD >= 3) {
                    iC += 2;
                    iCurrentRD -= 2;
                } else if (iCurrentRD >= 1) {
                    ++iC;
                    --iCurrentRD;
                }
            } else if (suit2Count == 2 && iCurrentRD >= 1) {
                ++iC;
                --iCurrentRD;
            }
            if (suit3Count == 1) {
                if (iCurrentRD >= 3) {
                    iC += 2;
                    iCurrentRD -= 2;
                } else if (iCurrentRD >= 1) {
                    ++iC;
                    --iCurrentRD;
                }
            } else if (suit3Count == 2 && iCurrentRD >= 1) {
                ++iC;
                --iCurrentRD;
            }
        } else {
            if (suit1Count == 1) {
                if (iCurrentRD >= 2) {
                    iC += 2;
                    iCurrentRD -= 2;
                } else if (iCurrentRD == 1) {
                    ++iC;
                    --iCurrentRD;
                }
            } else if (suit1Count == 2 && iCurrentRD >= 1) {
                ++iC;
                --iCurrentRD;
            }
            if (suit2Count == 1) {
                if (iCurrentRD >= 2) {
                    iC += 2;
                    iCurrentRD -= 2;
                } else if (iCurrentRD == 1) {
                    ++iC;
                    --iCurrentRD;
                }
            } else if (suit2Count == 2 && iCurrentRD >= 1) {
                ++iC;
                --iCurrentRD;
            }
            if (suit3Count == 1) {
                if (iCurrentRD >= 2) {
                    iC += 2;
                    iCurrentRD -= 2;
                } else if (iCurrentRD == 1) {
                    ++iC;
                    --iCurrentRD;
                }
            } else if (suit3Count == 2 && iCurrentRD >= 1) {
                ++iC;
                --iCurrentRD;
            }
        }
        // Long-suit reduction: holding both top cards, or the second-highest, in a suit longer
        // than 5 (or 4 in some solo cases) takes one trick back. The iC thresholds stop this from
        // applying to weak hands.
        if (declarerMode) {
            if (bySolo) {
                if (has13 == 1 && has12 == 1) {
                    if (suit1Count > 4 && iC > 5) {
                        --iC;
                    } else if (suit1Count > 5) {
                        --iC;
                    }
                } else if (has12 == 1 && suit1Count > 5) {
                    --iC;
                }
                if (has26 == 1 && has25 == 1) {
                    if (suit2Count > 4 && iC > 5) {
                        --iC;
                    } else if (suit2Count > 5) {
                        --iC;
                    }
                } else if (has25 == 1 && suit2Count > 5) {
                    --iC;
                }
                if (has39 == 1 && has38 == 1) {
                    if (suit3Count > 4 && iC > 5) {
                        --iC;
                    } else if (suit3Count > 5) {
                        --iC;
                    }
                } else if (has38 == 1 && suit3Count > 5) {
                    --iC;
                }
            } else {
                if (has13 == 1 && has12 == 1) {
                    if (suit1Count > 5) {
                        --iC;
                    }
                } else if (has12 == 1 && suit1Count > 5 && iC > 3) {
                    --iC;
                }
                if (has26 == 1 && has25 == 1) {
                    if (suit2Count > 5) {
                        --iC;
                    }
                } else if (has25 == 1 && suit2Count > 5 && iC > 3) {
                    --iC;
                }
                if (has39 == 1 && has38 == 1) {
                    if (suit3Count > 5) {
                        --iC;
                    }
                } else if (has38 == 1 && suit3Count > 5 && iC > 3) {
                    --iC;
                }
            }
        } else if (byPartner) {
            if (has13 == 1 && has12 == 1 && suit1Count > 6) {
                --iC;
            }
            if (has26 == 1 && has25 == 1 && suit2Count > 6) {
                --iC;
            }
            if (has39 == 1 && has38 == 1 && suit3Count > 6) {
                --iC;
            }
        } else if (bySolo) {
            if (has13 == 1 && has12 == 1) {
                if (suit1Count > 4 && iC > 5) {
                    --iC;
                } else if (suit1Count > 5) {
                    --iC;
                }
            } else if (has12 == 1 && suit1Count > 5 && iC > 3) {
                --iC;
            }
            if (has26 == 1 && has25 == 1) {
                if (suit2Count > 4 && iC > 5) {
                    --iC;
                } else if (suit2Count > 5) {
                    --iC;
                }
            } else if (has25 == 1 && suit2Count > 5 && iC > 3) {
                --iC;
            }
            if (has39 == 1 && has38 == 1) {
                if (suit3Count > 4 && iC > 3) {
                    --iC;
                } else if (suit3Count > 5) {
                    --iC;
                }
            } else if (has38 == 1 && suit3Count > 5 && iC > 3) {
                --iC;
            }
        } else {
            // At most one long-suit reduction in this mode
            boolean flag = false;
            if (has13 == 1 && has12 == 1) {
                if (suit1Count > 5) {
                    --iC;
                    flag = true;
                }
            } else if (has12 == 1 && suit1Count > 5 && iC > 3) {
                --iC;
                flag = true;
            }
            if (has26 == 1 && has25 == 1) {
                if (suit2Count > 5 && !flag) {
                    --iC;
                    flag = true;
                }
            } else if (has25 == 1 && suit2Count > 5 && iC > 3 && !flag) {
                --iC;
                flag = true;
            }
            if (has39 == 1 && has38 == 1) {
                if (suit3Count > 5 && !flag) {
                    --iC;
                }
            } else if (has38 == 1 && suit3Count > 5 && iC > 3 && !flag) {
                --iC;
            }
        }
        // Two top fourth-suit cards plus 49 or 48, with spare length left, add one more trick.
        if (has52 == 1 && has51 == 1 && (has49 == 1 || has48 == 1) && iCurrentRD > 1) {
            ++iC;
            --iCurrentRD;
        }
        if (has51 == 1 && has50 == 1 && (has49 == 1 || has48 == 1) && iCurrentRD > 2) {
            ++iC;
            --iCurrentRD;
        }
        // Only the first branch that matches in each ladder can apply, so the larger credits
        // listed after it are reached only when the earlier test fails.
        if (has52 == 1 && has51 == 1) {
            if (bySolo) {
                if (iCurrentRD > 4) {
                    ++iC;
                    --iCurrentRD;
                } else if (iCurrentRD > 5) {
                    iC += 2;
                    iCurrentRD -= 2;
                } else if (iCurrentRD > 6) {
                    iC += 3;
                    iCurrentRD -= 3;
                }
            } else if (byPartner) {
                if (iCurrentRD > 2) {
                    ++iC;
                    --iCurrentRD;
                } else if (iCurrentRD > 3) {
                    iC += 2;
                    iCurrentRD -= 2;
                } else if (iCurrentRD > 5) {
                    iC += 3;
                    iCurrentRD -= 3;
                }
            } else if (iCurrentRD > 3) {
                ++iC;
                --iCurrentRD;
            } else if (iCurrentRD > 4) {
                iC += 2;
                iCurrentRD -= 2;
            } else if (iCurrentRD > 5) {
                iC += 3;
                iCurrentRD -= 3;
            }
        } else if (has52 == 1 && has50 == 1) {
            if (bySolo) {
                if (iCurrentRD > 4) {
                    ++iC;
                    --iCurrentRD;
                } else if (iCurrentRD > 5) {
                    iC += 2;
                    iCurrentRD -= 2;
                } else if (iCurrentRD > 6) {
                    iC += 3;
                    iCurrentRD -= 3;
                }
            } else if (byPartner) {
                if (iCurrentRD > 2) {
                    ++iC;
                    --iCurrentRD;
                } else if (iCurrentRD > 3) {
                    iC += 2;
                    iCurrentRD -= 2;
                } else if (iCurrentRD > 5) {
                    iC += 3;
                    iCurrentRD -= 3;
                }
            } else if (iCurrentRD > 3) {
                ++iC;
                --iCurrentRD;
            } else if (iCurrentRD > 4) {
                iC += 2;
                iCurrentRD -= 2;
            } else if (iCurrentRD > 5) {
                iC += 3;
                iCurrentRD -= 3;
            }
        } else if (has52 == 1 && has49 == 1) {
            if (bySolo) {
                if (iCurrentRD > 4) {
                    ++iC;
                    --iCurrentRD;
                }
            } else if (byPartner) {
                if (iCurrentRD > 2 && iC <= 2) {
                    ++iC;
                    --iCurrentRD;
                } else if (iCurrentRD > 3) {
                    ++iC;
                    --iCurrentRD;
                }
            } else if (iCurrentRD > 3) {
                ++iC;
                --iCurrentRD;
            }
        } else if (has51 == 1 && has50 == 1) {
            if (!bySolo) {
                if (byPartner) {
                    if (iCurrentRD > 2 && iC <= 2) {
                        ++iC;
                        --iCurrentRD;
                    } else if (iCurrentRD > 3) {
                        ++iC;
                        --iCurrentRD;
                    } else if (iCurrentRD > 4) {
                        iC += 2;
                        iCurrentRD -= 2;
                    }
                } else if (iCurrentRD > 3) {
                    ++iC;
                    --iCurrentRD;
                } else if (iCurrentRD > 4) {
                    iC += 2;
                    iCurrentRD -= 2;
                }
            }
        } else if (has51 == 1 && has49 == 1) {
            if (bySolo) {
                if (iCurrentRD > 4) {
                    ++iC;
                    --iCurrentRD;
                }
            } else if (byPartner) {
                if (iCurrentRD > 2) {
                    ++iC;
                    --iCurrentRD;
                }
            } else if (iCurrentRD > 3) {
                ++iC;
                --iCurrentRD;
            }
        } else if (has50 == 1 && has49 == 1) {
            if (bySolo) {
                if (iCurrentRD > 3 && iC < 3) {
                    ++iC;
                    --iCurrentRD;
                }
            } else if (byPartner) {
                if (iCurrentRD > 2) {
                    ++iC;
                    --iCurrentRD;
                }
            } else if (iCurrentRD > 3) {
                ++iC;
                --iCurrentRD;
            }
        }
        // Length credit for 52 based on what is left: 4 spares give +1, 5 give +2 and 6 or more
        // give +3. For example, 52 with four other fourth-suit cards gives iCurrentRD = 5 - 1 = 4,
        // so +1.
        if (has52 == 1) {
            if (iCurrentRD == 4) {
                ++iC;
                --iCurrentRD;
            } else if (iCurrentRD == 5) {
                iC += 2;
                iCurrentRD -= 2;
            } else if (iCurrentRD >= 6) {
                iC += 3;
                iCurrentRD -= 3;
            }
        }
        // 51 needs one more spare than 52 for the same credit.
        if (has51 == 1) {
            if (iCurrentRD == 5) {
                ++iC;
                --iCurrentRD;
            } else if (iCurrentRD == 6) {
                iC += 2;
                iCurrentRD -= 2;
            } else if (iCurrentRD >= 7) {
                iC += 3;
                iCurrentRD -= 3;
            }
        }
        // A long remainder after all conversions earns one final trick. The threshold is 6 for
        // solo, 4 for partner and 5 otherwise.
        if (bySolo) {
            if (iCurrentRD >= 6) {
                ++iC;
            }
        } else if (byPartner) {
            if (iCurrentRD >= 4) {
                ++iC;
            }
        } else if (iCurrentRD >= 5) {
            ++iC;
        }
        if (declarerMode) {
            // In solo, a three-card fourth suit headed by 50 alone loses a trick once the estimate
            // is above 3.
            if (bySolo && iC > 3 && has50 == 1 && suit4Count == 3 && has52 == 0 && has51 == 0) {
                --iC;
            }
        } else if (bySolo && iC > 3 && has50 == 1 && suit4Count == 3 && has52 == 0 && has51 == 0) {
            --iC;
        }
        // The result is never below 1, even for a hand with no counted tricks.
        return iC < 1 ? 1 : iC;
    }
}
