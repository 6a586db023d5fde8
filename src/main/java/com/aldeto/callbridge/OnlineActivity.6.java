package com.aldeto.callbridge;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.multiplayer.realtime.f;
import com.google.android.gms.games.n;

import java.util.ArrayList;

public class OnlineActivity extends AppCompatActivity {
    BroadcastReceiver bridgeReceiver;
    protected String localPlayerId;
    n gamesClient;
    com.google.android.gms.games.multiplayer.realtime.e realtimeClient;
    int counterS = 0;
    int gameMode;
    int actionDelay;
    boolean bidEnabled = true;
    boolean adsEnabled;
    com.google.android.gms.games.multiplayer.realtime.f room;
    ArrayList<com.google.android.gms.games.multiplayer.c> participants;
    int bidCount;
    boolean animating;
    boolean bidTimerRunning;
    boolean autoCloseRunning;
    boolean aiPlay;
    boolean autoPlay = true;
    boolean canPass = true;
    boolean canDouble = true;
    final int actionPass;
    boolean declarerMode = false;
    boolean bonusRound = false;
    final int limitQ;
    int roundNumber;
    final int limitR;
    final int limitS;
    final int limitU;

    int bidMinimum;
    ImageView arrowView;
    int animationDelay;
    /**
     * Holds roundIndex + 1 of the seat to move, from 1 to 4, or -1 once the trick has four cards.
     */
    int currentSeat;
    int nextSeat;
    int localIndex;
    int[] bottomCards;
    int cardsPlayedInTrick;
    int cardCursor;
    int bottomPickedCard;
    int bottomPlayedCard;
    /**
     * States used here are 2 dealing, 6 bidding, 7 trick play and 8 local move. 9 is set right
     * after each automatic move.
     */
    int gameState;
    int participantsCount;
    int[] leftHand;
    int[] rightHand;
    int[] topHand;
    int leftPlayedCard;
    int rightPlayedCard;
    int topPlayedCard;
    int leftLeadCard;
    int rightLeadCard;
    int topLeadCard;
    int leftBid;
    int topBid;
    int rightBid;
    TextView leftScoreText;
    TextView rightScoreText;
    TextView topScoreText;
    Player bottomPlayer;
    Player leftSeat;
    Player rightSeat;
    Player topSeat;
    CountDownTimer turnTimer;
    CountDownTimer bidTimer;
    int countAD;
    int countAE;
    boolean biddingDone;
    int dealIndex2;
    int bidCount2;
    ProgressBar autoCloseProgress;
    int kickOutLimit;
    ProgressBar progressRight;
    ProgressBar firstProgress;
    ProgressBar firstIdleBar;
    int deckValid;
    InterstitialAd interstitialAd;
    int lastPlayedCard;
    CardImage gameItem;
    boolean sortedFlag;
    boolean paused;
    boolean flagBq;
    final AppCompatActivity activityContext;
    String lastMessage;
    boolean canDeal;
    boolean allowSkip;
    int bidStage;
    boolean adPending;
    boolean adShown;

    void createTurnTimer() {
        this.turnTimer = new CountDownTimer(countAD * 1000, countAE) {
            public void onTick(long millisUntilFinished) {
                // Maps the remaining time onto a 0 to 500 bar. With countAD = 20 and 10000 ms
                // left, this is 500 * 10000 / 20000 = 250. countAD must be above zero because it
                // is the divisor.
                int scaledValue = 500 * ((int) millisUntilFinished) / (countAD * 1000);
                // The two clamps keep the value inside the bar's 0 to 500 range even when the tick
                // time and the timer length disagree.
                scaledValue = scaledValue > 500 ? 500 : scaledValue;

                scaledValue = scaledValue < 0 ? 0 : scaledValue;

                // Game states: 6 bidding, 7 trick play, 8 local player's move
                if (gameState == 7 || gameState == 8) {

                    if (gameState == 8) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            autoCloseProgress.setProgress(scaledValue);
                        } else {
                            autoCloseProgress.setProgress(scaledValue);
                        }
                    }
                } else if (gameState == 6) { // Bidding is in progress
                    if (autoCloseProgress.getVisibility() == View.VISIBLE) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            autoCloseProgress.setProgress(scaledValue);
                        } else {
                            autoCloseProgress.setProgress(scaledValue);
                        }
                    }
                }

            }

            public void onFinish() {

                // The automatic move happens only while autoCloseRunning is set. The bar is reset
                // and hidden in either case.
                if (autoCloseRunning) {
                    advanceAfterBidding();
                }
                autoCloseProgress.setProgress(animationDelay);
                autoCloseProgress.setVisibility(View.INVISIBLE);

            }
        };


    }

    void createIdleTimer() {
        this.bidTimer = new CountDownTimer(bidMinimum * 1000, countAE) {
            public void onTick(long millisUntilFinished) {


                int scaledValue = 500 * ((int) millisUntilFinished) / (bidMinimum * 1000);
                scaledValue = scaledValue > 500 ? 500 : scaledValue;
                scaledValue = scaledValue < 0 ? 0 : scaledValue;
                // Update idle progress bar 
                if (gameState == 7 || gameState == 8) {

                    // During trick play, the idle bars update only while another seat is to move.
                    // The first visible bar of the three is the one that gets updated.
                    if (gameState != 8) {
                        if (firstIdleBar.getVisibility() == View.VISIBLE) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                firstIdleBar.setProgress(scaledValue);
                            } else {
                                firstIdleBar.setProgress(scaledValue);
                            }
                        } else if (progressRight.getVisibility() == View.VISIBLE) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                progressRight.setProgress(scaledValue);
                            } else {
                                progressRight.setProgress(scaledValue);
                            }
                        } else if (firstProgress.getVisibility() == View.VISIBLE) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                firstProgress.setProgress(scaledValue);
                            } else {
                                firstProgress.setProgress(scaledValue);
                            }
                        }
                    }

                } else if (gameState == 6) { // Bidding is in progress


                    // During bidding, the idle bars update only while the local auto-close bar is
                    // hidden.
                    if (autoCloseProgress.getVisibility() != View.VISIBLE) {
                        if (firstIdleBar.getVisibility() == View.VISIBLE) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                firstIdleBar.setProgress(scaledValue);
                            } else {
                                firstIdleBar.setProgress(scaledValue);
                            }
                        } else if (progressRight.getVisibility() == View.VISIBLE) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                progressRight.setProgress(scaledValue);
                            } else {
                                progressRight.setProgress(scaledValue);
                            }
                        } else if (firstProgress.getVisibility() == View.VISIBLE) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                firstProgress.setProgress(scaledValue);
                            } else {
                                firstProgress.setProgress(scaledValue);
                            }
                        }
                    }

                }

            }


            public void onFinish() {
                // The seat is played for only while bidTimerRunning is set. All three bars are
                // reset and hidden in either case.
                if (bidTimerRunning) {
                    playForUnresponsivePlayer();
                }
                firstProgress.setProgress(animationDelay);
                progressRight.setProgress(animationDelay);
                firstIdleBar.setProgress(animationDelay);
                firstProgress.setVisibility(View.INVISIBLE);
                progressRight.setVisibility(View.INVISIBLE);
                firstIdleBar.setVisibility(View.INVISIBLE);


            }
        };


    }

    /**
     * Runs when the local move timer expires in state 8. It plays the highlighted card if one is
     * selected; otherwise it picks a card for the bottom hand.
     */
    void advanceAfterBidding() {
        Handler h = new Handler();
        Runnable r = new Runnable() {
            public void run() {


                if (gameState == 8) {
                    if (gameItem != null) {
                        gameItem.highlighted = false;
                        playSelectedCard();
                    } else {
                        // Seats are numbered 1 to 4 as roundIndex + 1, so the next seat is
                        // (roundIndex + 1) % 4 + 1. For example, roundIndex 3 (seat 4) gives 4 % 4
                        // + 1 = 1, and roundIndex 0 gives 2.
                        currentSeat = (bottomPlayer.roundIndex + 1) % 4 + 1;

                        // Seat codes passed to chooseCard are 1 bottom, 2 right, 3 top and 4 left.
                        // The played card is read from lastPlayedCard after the call, so keep this
                        // order.
                        bottomPickedCard = chooseCard(1, cardsPlayedInTrick, bottomCards);

                        bottomPlayedCard = lastPlayedCard;
                        // The timer callbacks act only on states 6, 7 and 8. Moving to 9 keeps
                        // them from making a second move for the same turn.
                        gameState = 9;

                        sendGameUpdate(bottomPlayer.roundIndex, bottomPlayedCard);


                        Handler th = new Handler();
                        Runnable tr = new Runnable() {
                            public void run() {
                                onIdleTick();
                                // The idle tick comes before the card animation, so every
                                // auto-played turn counts toward the inactivity strikes.
                                playPendingCard();

                            }
                        };
                        th.postDelayed(tr, actionDelay);
                    }
                }
            }
        };
        h.postDelayed(r, 10);

    }

    /**
     * Counts idle turns. Every dealIndex2 idle turns, the counter resets and one strike is added
     * to deckValid. Each strike below kickOutLimit shows a warning, and mode 3 always shows it.
     */
    void onIdleTick() {


        if (!paused) {
            bidCount++;
            if (bidCount == dealIndex2) {
                bidCount = 0;
                // aiPlay is read again when the posted runnable runs, so the ad shows only if the
                // player is still being auto-played at that moment.
                aiPlay = true;
                bidStage = 0;
                deckValid++;

                if (deckValid < kickOutLimit || gameMode == 3) {

                    showAlert("Knock Knock!", "You are not playing. Are you going to continue to play.", 9);

                    Handler alertHandler = new Handler();
                    Runnable alertRunnable = new Runnable() {
                        public void run() {

                            if (interstitialAd.isLoaded() && aiPlay) {

                                // sortedFlag is true between onStop and onStart, so the ad is
                                // never shown while the activity is hidden.
                                if (!sortedFlag) {
                                    adPending = true;
                                    interstitialAd.show();
                                }

                            } else {
                                Log.d("GameDebug", "mInterstitialAd not loaded");
                            }


                        }
                    };
                    alertHandler.postDelayed(alertRunnable, 10);
                }

            }
            // This check runs on every idle tick, not just when a strike is added. Once deckValid
            // equals kickOutLimit, each further idle tick schedules another kick.
            if (deckValid == kickOutLimit) {

                Handler kickHandler = new Handler();
                Runnable kickRunnable = new Runnable() {
                    public void run() {

                        kickOutInactivePlayer();


                    }
                };
                kickHandler.postDelayed(kickRunnable, 1000);

            }
        }

    }

    /**
     * Acts only in mode 1 and only while not paused. The open alert is closed first, the activity
     * finishes after 500 ms, and the removal notice is posted 500 ms after that.
     */
    void kickOutInactivePlayer() {
        if (gameMode == 1 && !paused) {

            if (CommonAlertActivity.instance != null) {
                CommonAlertActivity.instance.finish();
            }
            com.a.a.a_2.a("Player Kicked Out");
            Handler finishHandler = new Handler();
            Runnable finishRunnable = new Runnable() {
                public void run() {
                    // paused is set before finish() so that later idle ticks and kicks already
                    // queued on the handler do nothing.
                    paused = true;
                    HomeActivity.isGameRunning = false;
                    finish();

                }
            };
            finishHandler.postDelayed(finishRunnable, 500);

            Handler noticeHandler = new Handler();
            Runnable noticeRunnable = new Runnable() {
                public void run() {

                    notifyRemovedForInactivity();
                }
            };
            noticeHandler.postDelayed(noticeRunnable, 1000);
        }

    }

    void notifyRemovedForInactivity() {
        showAlert("Sorry", "You have been removed from the table because you were not active.", 0);
    }

    /**
     * Called when another seat's idle timer runs out. In trick play it plays a card for the seat
     * whose turn it is, if that seat has not played yet. In bidding it enters that seat's bid.
     */
    void playForUnresponsivePlayer() {

        Log.d("GameDebug", "playForUnresponsivePlayer:GAME_STATE:" + gameState);

        if (gameState == 7) {
            if (currentSeat == rightSeat.roundIndex + 1 && rightSeat.cardView == null) {// rightPlayer

                // Only when heartsBroken is false is doubled set, and in mode 3 the avatar is
                // replaced with the bot image.
                if (!rightSeat.heartsBroken) {
                    Log.d("GameDebug", "rightPlayer Unresponsive DisConnected:");

                    rightSeat.doubled = true;
                    if (gameMode == 3) {
                        ImageView rightimageAvatar = (ImageView) findViewById(com.aldeto.spades.R.id.rightPlayerImage);
                        rightimageAvatar.setImageResource(com.aldeto.spades.R.drawable.bot);
                    }
                }

                currentSeat = (rightSeat.roundIndex + 1) % 4 + 1;
                cardsPlayedInTrick++;
                // After the fourth card of the trick nobody is left to move, so currentSeat
                // becomes -1.
                if (cardsPlayedInTrick == 4) {
                    currentSeat = -1;
                }
                rightPlayedCard = chooseCard(2, cardsPlayedInTrick, rightHand);
                rightLeadCard = lastPlayedCard;

                gameState = 9;
                rightSeat.bidCount = lastPlayedCard;
                Handler irh = new Handler();
                Runnable irr = new Runnable() {
                    public void run() {
                        dealToSlotTwo();
                    }
                };
                irh.postDelayed(irr, actionDelay);
            } else if (currentSeat == topSeat.roundIndex + 1 && topSeat.cardView == null) {// topPlayer

                if (!topSeat.heartsBroken) {
                    Log.d("GameDebug", "topPlayer Unresponsive DisConnected:");

                    topSeat.doubled = true;
                    if (gameMode == 3) {
                        ImageView topimageAvatar = (ImageView) findViewById(com.aldeto.spades.R.id.topPlayerImage);
                        topimageAvatar.setImageResource(com.aldeto.spades.R.drawable.bot);
                    }
                }

                currentSeat = (topSeat.roundIndex + 1) % 4 + 1;
                cardsPlayedInTrick++;
                if (cardsPlayedInTrick == 4) {
                    currentSeat = -1;
                }
                topPlayedCard = chooseCard(3, cardsPlayedInTrick, topHand);
                topLeadCard = lastPlayedCard;

                gameState = 9;
                topSeat.bidCount = lastPlayedCard;
                Handler ith = new Handler();
                Runnable itr = new Runnable() {
                    public void run() {
                        dealToSlotThree();
                    }
                };
                ith.postDelayed(itr, actionDelay);
            } else if (currentSeat == leftSeat.roundIndex + 1 && leftSeat.cardView == null) {// leftplayer

                if (!leftSeat.heartsBroken) {
                    Log.d("GameDebug", "leftPlayer Unresponsive DisConnected:");

                    leftSeat.doubled = true;
                    if (gameMode == 3) {
                        ImageView leftimageAvatar = (ImageView) findViewById(com.aldeto.spades.R.id.leftPlayerImage);
                        leftimageAvatar.setImageResource(com.aldeto.spades.R.drawable.bot);
                    }
                }
                currentSeat = (leftSeat.roundIndex + 1) % 4 + 1;
                cardsPlayedInTrick++;
                if (cardsPlayedInTrick == 4) {
                    currentSeat = -1;
                }
                leftPlayedCard = chooseCard(4, cardsPlayedInTrick, leftHand);
                leftLeadCard = lastPlayedCard;

                gameState = 9;
                leftSeat.bidCount = lastPlayedCard;
                Handler ilh = new Handler();
                Runnable ilr = new Runnable() {
                    public void run() {
                        dealToSlotFour();
                    }
                };
                ilh.postDelayed(ilr, actionDelay);
            }
        } else if (gameState == 6) {
            if (rightSeat.roundIndex + 1 == nextSeat) {    // right Seat

                if (!rightSeat.heartsBroken) {

                    rightSeat.doubled = true;
                    if (gameMode == 3) {
                        ImageView rightimageAvatar = (ImageView) findViewById(com.aldeto.spades.R.id.rightPlayerImage);
                        rightimageAvatar.setImageResource(com.aldeto.spades.R.drawable.bot);
                    }
                }

                // The bid is shown as "0/" followed by the bid, for example "0/3" for a bid of 3.
                String score2 = "0/" + String.valueOf(rightBid);

                rightScoreText.setText(score2);


                nextSeat = (rightSeat.roundIndex + 1) % 4 + 1;

                // bidCount2 counts bids entered so far. advanceTurn runs 50 ms later on the UI
                // thread.
                bidCount2++;

                Handler bh;
                bh = new Handler();
                Runnable br = new Runnable() {
                    @Override
                    public void run() { // This thread runs in the UI

                        advanceTurn();

                    }
                };
                bh.postDelayed(br, 50);

            } else if (topSeat.roundIndex + 1 == nextSeat) {    // Top Seat

                if (!topSeat.heartsBroken) {
                    topSeat.doubled = true;
                    if (gameMode == 3) {
                        ImageView topimageAvatar = (ImageView) findViewById(com.aldeto.spades.R.id.topPlayerImage);
                        topimageAvatar.setImageResource(com.aldeto.spades.R.drawable.bot);
                    }
                }

                String score2 = "0/" + String.valueOf(topBid);
                topScoreText.setText(score2);

                nextSeat = (topSeat.roundIndex + 1) % 4 + 1;

                bidCount2++;

                Handler bh;
                bh = new Handler();
                Runnable br = new Runnable() {
                    @Override
                    public void run() { // This thread runs in the UI

                        advanceTurn();

                    }
                };
                bh.postDelayed(br, 50);

            } else if (leftSeat.roundIndex + 1 == nextSeat) {    // Left Seat

                if (!leftSeat.heartsBroken) {
                    leftSeat.doubled = true;
                    if (gameMode == 3) {
                        ImageView leftimageAvatar = (ImageView) findViewById(com.aldeto.spades.R.id.leftPlayerImage);
                        leftimageAvatar.setImageResource(com.aldeto.spades.R.drawable.bot);
                    }
                }

                String score2 = "0/" + String.valueOf(leftBid);

                leftScoreText.setText(score2);

                nextSeat = (leftSeat.roundIndex + 1) % 4 + 1;

                bidCount2++;

                Handler bh;
                bh = new Handler();
                Runnable br = new Runnable() {
                    @Override
                    public void run() { // This thread runs in the UI

                        advanceTurn();

                    }
                };
                bh.postDelayed(br, 50);

            }
        }

    }

    void playForRecentDisconnectedPlayer(int disconnectedPlayer) {

        Log.d("GameDebug", "playForRecentDisconnectedPlayer:GAME_STATE:" + gameState);

        if (gameState == 7) {

            // Only the device with roundIndex 0, or the last device still connected, plays for the
            // dropped seat. This way exactly one device makes the move and broadcasts it.
            if (bottomPlayer.roundIndex == 0 || allOthersDisconnected()) {

                Log.d("GameDebug", "nextPlayer:" + currentSeat + "disconnectedPlayer:" + disconnectedPlayer);

                // disconnectedPlayer uses 1 for right, 2 for top and 3 for left. cardView == null
                // means this seat has not played a card to the current trick.
                if (currentSeat == rightSeat.roundIndex + 1 && disconnectedPlayer == 1 && rightSeat.cardView == null) {// rightPlayer

                    currentSeat = (rightSeat.roundIndex + 1) % 4 + 1;
                    cardsPlayedInTrick++;
                    if (cardsPlayedInTrick == 4) {
                        currentSeat = -1;
                    }
                    rightPlayedCard = chooseCard(2, cardsPlayedInTrick, rightHand);
                    rightLeadCard = lastPlayedCard;

                    gameState = 9;
                    // The move is sent to the other devices here, which playForUnresponsivePlayer
                    // does not do.
                    sendGameUpdate(rightSeat.roundIndex, rightLeadCard);
                    rightSeat.bidCount = lastPlayedCard;
                    Handler irh = new Handler();
                    Runnable irr = new Runnable() {
                        public void run() {
                            dealToSlotTwo();
                        }
                    };
                    irh.postDelayed(irr, actionDelay);
                } else if (currentSeat == topSeat.roundIndex + 1 && disconnectedPlayer == 2 && topSeat.cardView == null) {// topPlayer

                    currentSeat = (topSeat.roundIndex + 1) % 4 + 1;
                    cardsPlayedInTrick++;
                    if (cardsPlayedInTrick == 4) {
                        currentSeat = -1;
                    }
                    topPlayedCard = chooseCard(3, cardsPlayedInTrick, topHand);
                    topLeadCard = lastPlayedCard;

                    gameState = 9;
                    sendGameUpdate(topSeat.roundIndex, topLeadCard);
                    topSeat.bidCount = lastPlayedCard;
                    Handler ith = new Handler();
                    Runnable itr = new Runnable() {
                        public void run() {
                            dealToSlotThree();
                        }
                    };
                    ith.postDelayed(itr, actionDelay);
                } else if (currentSeat == leftSeat.roundIndex + 1 && disconnectedPlayer == 3 && leftSeat.cardView == null) {// leftplayer

                    currentSeat = (leftSeat.roundIndex + 1) % 4 + 1;
                    cardsPlayedInTrick++;
                    if (cardsPlayedInTrick == 4) {
                        currentSeat = -1;
                    }
                    leftPlayedCard = chooseCard(4, cardsPlayedInTrick, leftHand);
                    leftLeadCard = lastPlayedCard;

                    gameState = 9;
                    sendGameUpdate(leftSeat.roundIndex, leftLeadCard);
                    leftSeat.bidCount = lastPlayedCard;
                    Handler ilh = new Handler();
                    Runnable ilr = new Runnable() {
                        public void run() {
                            dealToSlotFour();
                        }
                    };
                    ilh.postDelayed(ilr, actionDelay);
                }
            }
        } else if (gameState == 6) {

            if (bottomPlayer.roundIndex == 0 || allOthersDisconnected()) {

                if (rightSeat.roundIndex + 1 == nextSeat && disconnectedPlayer == 1) {    // right Seat
                    Log.d("GameDebug", "sendBiddedCallValue:rightPlayer");
                    sendBidValue(rightSeat.roundIndex, rightBid);


                    String score2 = "0/" + String.valueOf(rightBid);

                    rightScoreText.setText(score2);


                    nextSeat = (rightSeat.roundIndex + 1) % 4 + 1;

                    bidCount2++;

                    Handler bh;
                    bh = new Handler();
                    Runnable br = new Runnable() {
                        @Override
                        public void run() { // This thread runs in the UI

                            advanceTurn();

                        }
                    };
                    bh.postDelayed(br, 50);

                } else if (topSeat.roundIndex + 1 == nextSeat && disconnectedPlayer == 2) {    // Top Seat

                    Log.d("GameDebug", "sendBiddedCallValue:topPlayer");

                    sendBidValue(topSeat.roundIndex, topBid);

                    String score2 = "0/" + String.valueOf(topBid);
                    topScoreText.setText(score2);

                    nextSeat = (topSeat.roundIndex + 1) % 4 + 1;

                    bidCount2++;

                    Handler bh;
                    bh = new Handler();
                    Runnable br = new Runnable() {
                        @Override
                        public void run() { // This thread runs in the UI
                            advanceTurn();

                        }
                    };
                    bh.postDelayed(br, 50);

                } else if (leftSeat.roundIndex + 1 == nextSeat && disconnectedPlayer == 3) {    // Left Seat

                    Log.d("GameDebug", "sendBiddedCallValue:leftPlayer");

                    sendBidValue(leftSeat.roundIndex, leftBid);
                    String score2 = "0/" + String.valueOf(leftBid);

                    leftScoreText.setText(score2);

                    nextSeat = (leftSeat.roundIndex + 1) % 4 + 1;

                    bidCount2++;

                    Handler bh;
                    bh = new Handler();
                    Runnable br = new Runnable() {
                        @Override
                        public void run() { // This thread runs in the UI
                            advanceTurn();

                        }
                    };
                    bh.postDelayed(br, 50);

                }
            }

        }

        // Game state 2: cards are being dealt
        if (gameState == 2) {

            Log.d("GameDebug", "Player Disconnected When Card Distributing");

            if (gameMode == 2 && !allowSkip) {
                showConnectionError2();
            }

        }

    }


    /**
     * Loads the display name from the "enter" preferences, falling back to the random name when
     * "playerName" is empty. The name is saved only on the first run.
     */
    void resetRound() {
        SharedPreferences prefs = getSharedPreferences("enter", MODE_PRIVATE);
        animating = prefs.getBoolean("isFirstTimePlaying", true);
        lastMessage = prefs.getString("playerName", "");
        if (lastMessage.equals("")) {
            lastMessage = prefs.getString("randomPlayerName", "");
        }
        Log.d("GameDebug", "playerName:" + lastMessage);
        SharedPreferences.Editor e = prefs.edit();
        if (animating) {
            e.putBoolean("isFirstTimePlaying", false);
            e.putString("playerName", lastMessage);

        }
        // Truncation to 7 characters happens after the name is put into the editor, so the stored
        // name keeps its full length. For example, "Alexander" is stored whole and shown as
        // "Alexand".
        if (lastMessage.length() > 7) {
            lastMessage = lastMessage.substring(0, 7);
        }
        // commit() writes synchronously before returning.
        e.commit();
    }

    /**
     * A new receiver is built and registered on every onResume, and onPause unregisters it, so
     * only one is registered at a time.
     */
    private void registerNetworkReceiver() {
        //Checking network connectivity
        bridgeReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("GameDebug", "Network connectivity change");
                if (intent.getExtras() != null) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                        Log.i("GameDebug", "Network " + activeNetworkInfo.getTypeName() + " connected");

                    } else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE)) {
                        Log.d("GameDebug", "There's no network connectivity");
                        if (gameMode != 2) {

                            showAlert("Error!", "No Internet Connection. Connect Internet and try again", 0);
                            paused = true;
                            HomeActivity.isGameRunning = false;
                            finish();
                        }

                    }
                }
            }
        };
        if (bridgeReceiver != null) {
            // CONNECTIVITY_ACTION is a sticky broadcast, so onReceive can fire right away with the
            // current state.
            registerReceiver(bridgeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }


    }

    private void loadInterstitialAdRequest() {
        // Devices listed here receive test ads instead of live ones.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder()
                .addTestDevice("10C425F21B71DAE83CEA8EA1EDD922B0")
                .addTestDevice("076FBCD3DD10050B61088B9289724A7F")
                .addTestDevice("4CAEFA43CEF0D9D6F6669D6B10519D08")
                .addTestDevice("95FDFBCF649DECE9B0145D859B709BEF")
                .addTestDevice("4F85495DDCF719834D0BC932C747DD7E")
                .addTestDevice("2D546542C62C0CDCCFB05421CE4BDBBF")
                .addTestDevice("F5AF91D447DE552960DE225C375CADA4")
                .addTestDevice("237AED3806528999627DF15068BBA475")
                .addTestDevice("5EACB6CDA4E0E0649F8A61699A0D91BF");
        AdRequest adRequest = adRequestBuilder.build();
        // Load ads into Interstitial Ads
        interstitialAd.loadAd(adRequest);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("GameDebug", "onDestroy");
        leaveRoom();


    }

    /**
     * paused is set first so queued handler callbacks stop acting. The room fields are cleared
     * after leaving, so a second call skips the leave.
     */
    void leaveRoom() {
        paused = true;
        if (gamesClient != null && room != null && realtimeClient != null) {
            Log.d("GameDebug", "onDestroy leave");
            Log.d("GameDebug", "onDestry]oy " + realtimeClient.c());
            if (gamesClient != null && realtimeClient != null) {
                gamesClient.a(room, realtimeClient.c());
            }
            room = null;
            localPlayerId = null;
            gamesClient = null;
            realtimeClient = null;

        }

        if (gameMode == 2) {
            if (allowSkip) {
                com.google.android.gms.nearby.a_2.a(activityContext).a();
            } else {
                com.google.android.gms.nearby.a_2.a(this).b();
            }
            com.google.android.gms.nearby.a_2.a(this).j();
        }

        // Both timers are cancelled without a null check, so createTurnTimer and createIdleTimer
        // must have run before this.
        turnTimer.cancel();
        bidTimer.cancel();

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("GameDebug", "onStart");
        sortedFlag = false;

        // canDeal makes startGameSession run at most once for this activity, and only when the
        // package name matches buildPackageKey().
        if (!flagBq && !canDeal) {

            if (getPackageName().equals(buildPackageKey())) {
                canDeal = true;
                startGameSession();
            }

        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("GameDebug", "onStop");
        // Marks the activity as hidden; the ad paths check this flag before showing anything.
        sortedFlag = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bridgeReceiver != null) {
            unregisterReceiver(bridgeReceiver);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("GameDebug", "onResume");
        registerNetworkReceiver();


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void showInterstitialAd() {

        Log.d("GameDebug", "Interstitial Showing");
        if (getPackageName().equals(buildPackageKey())) {
            if (shouldShowAd()) {

                if (interstitialAd.isLoaded()) {
                    if (!adShown) {
                        // adShown only ever goes from false to true here and is never reset in
                        // this class.
                        adShown = true;
                    }
                    interstitialAd.show();
                    Log.d("GameDebug", "Interstitial Loaded");
                } else {
                    Log.d("GameDebug", "Admob Ad not Loaded");
                    // When no ad is ready, a new one is requested so a later call can show it.
                    loadInterstitialAdRequest();
                }
            }
        }
    }

    /**
     * As a side effect, requests a new ad whenever none is loaded. It returns true only in mode 2,
     * on one device per round.
     */
    boolean shouldShowAd() {
        if (!interstitialAd.isLoaded()) {
            loadInterstitialAdRequest();
        }
        if (getPackageName().equals(buildPackageKey()) && gameMode == 2) {
            Log.d("GameDebug", ("shouldShowAd roundPlayed:" + (cardCursor) + "myLanIndex:" + localIndex));
            // With four devices taking turns, for example cardCursor 6 and localIndex 2, 6 % 4 ==
            // 2 holds, so this device shows the ad and the other three do not.
            if (cardCursor % 4 == localIndex) {

                return true;
            }
        }
        return false;
    }

    public void showAdForRound(int round) {
        // Shows the round ad only when ads are enabled and the activity is visible.
        if (adsEnabled && !sortedFlag) {
            AdDisplay.show(this, round);
        }
    }

    void highlightCard(CardImage img) {
        Drawable drawable = img.getDrawable();

        // Alpha 0x77 is about 47% black. SRC_ATOP draws it only over the card's opaque pixels, so
        // the card darkens without filling its transparent corners.
        drawable.setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
    }

    void clearCardHighlight(CardImage img) {
        Drawable drawable = img.getDrawable();

        drawable.clearColorFilter();
    }
}
