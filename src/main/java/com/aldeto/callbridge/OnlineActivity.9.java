package com.aldeto.callbridge;
import android.content.Intent;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class OnlineActivity extends AppCompatActivity {
    ProgressBar firstIdleBar;
    ProgressBar autoCloseProgress;
    CountDownTimer turnTimer;
    CountDownTimer bidTimer;

    TrickState leftSeat;
    TrickState bottomPlayer;
    TrickState rightSeat;
    TrickState topSeat;

    ImageView imageView;
    ProgressBar firstProgress;
    ProgressBar progressRight;

    int suggestedCall;
    int bidSeat0;
    int rightBid;
    int topBid;
    int leftBid;
    int trickCount;
    int currentSeat;
    int cardsPlayedInTrick;
    int nextSeat;
    int bidCount2;
    int bottomPickedCard;
    int rightPlayedCard;
    int topPlayedCard;
    int leftPlayedCard;
    int currentCard;
    int bottomPlayedCard;
    int rightLeadCard;
    int topLeadCard;
    int leftLeadCard;
    int lastPlayedCard;

    int gameState;

    int cardSlotWidth;
    int cardSlotHeight;
    int cardSpacingY;
    int cardSpacing;
    int cardStartOffset;

    int dealDelay;
    int actionDelay; // General game action delay
    CardImageView gameItem;
    TextView downPointText;
    int cardsRemaining;
    int cardWidth;
    float density;
    int cardWidth2;
    int cardHeight;
    int screenWidth;
    int screenHeight;
    boolean canPlay = true;
    int counter = 0;
    boolean bidEnabled = true;
    boolean autoPlay = true;
    boolean canPass = true;
    boolean canDouble = true;
    boolean ended = false;
    int roundNumber;
    int turnCount;
    boolean offline;
    boolean paused;
    int autoPlayLimit;
    int skipCount;
    int bidStage;
    int passCount;
    boolean ready;
    boolean waiting;
    String message;
    boolean started;
    boolean bidTimerRunning;
    boolean autoCloseRunning;
    boolean aiPlay;

    final int actionNone;
    final int actionBid;
    final int actionPass;

    int roundCount;
    int animationDelay;
    int gameMode;
    int[] bottomCards;
    int[] rightHand;
    int[] topHand;
    int[] leftHand;
    int[] deck2;
    private ArrayList<CardImageView> topCards;
    private ArrayList<CardImageView> bottomCards2;
    private ArrayList<CardImageView> handCards;
    private ArrayList<CardImageView> discardCards;
    private ArrayList<CardImageView> playedCards2;
    Random random;
    Point screenSize;



    /**
     * Shows one card per call while gameState is 4, chaining itself through a Handler until 13 are
     * shown, then moves to bidding for this seat.
     */
    void dealNextCard() {
        if (gameState != 12) {
            if (gameState == 4) {
                final int cardIndex = this.cardsRemaining;
                CardImageView card = handCards.get(cardIndex);
                card.setImage(card.cardId);

                Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (cardsRemaining < 13) {
                            dealNextCard();
                        }
                        else if (aiPlay && !bottomPlayer.passed && gameMode != 2) {
                            suggestedCall = scoreHand(bottomCards);
                            int computedDelay = computeDelay();
                            Handler botMoveHandler = new Handler();
                            botMoveHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    bidSeat0 = suggestedCall;
                                    // Seats are numbered 1 to 4 as roundIndex + 1, and this gives
                                    // the following seat with wraparound. For example, roundIndex
                                    // 3 is seat 4, and the next seat is (4 % 4) + 1 = 1.
                                    nextSeat = (bottomPlayer.roundIndex + 1) % 4 + 1;
                                    bidCount2++;
                                    String bidText = "YOU " + 0 + "/" + String.valueOf(bidSeat0);
                                    downPointText.setText(bidText);
                                    // Marks this seat's bid as made, so neither bid branch runs
                                    // for it again.
                                    bottomPlayer.passed = true;
                                    sendBid(bottomPlayer.roundIndex, bidSeat0);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            advanceTurn();
                                        }
                                    }, 50);
                                }
                            }, computedDelay);
                        } else if (canPlay) {
                            nextSeat = (bottomPlayer.roundIndex + 1) % 4 + 1;
                            suggestedCall = scoreHand(bottomCards);
                            if (!bottomPlayer.passed) {
                                gameState = 6;
                                vibrate();
                                Intent bidIntent = new Intent(OnlineActivity.this, CallActivity2.class);
                                bidIntent.putExtra("suggestedCall", suggestedCall);
                                if (gameMode != 2) {
                                    bidIntent.putExtra("isAutoCloseOn", true);
                                    autoCloseProgress.setVisibility(View.VISIBLE);
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            // Rechecked after the 20 ms delay because the bid may
                                            // already have been made; otherwise the timer would
                                            // start for a finished bid.
                                            if (!bottomPlayer.passed) {
                                                autoCloseProgress.setProgress(animationDelay);
                                                autoCloseRunning = true;
                                                turnTimer.start();
                                            }
                                        }
                                    }, 20);
                                }
                                // Request code 3 identifies the bid screen's result.
                                startActivityForResult(bidIntent, 3);
                            }
                        } else {
                            // Without canPlay, all four hands are scored here and bidding goes
                            // straight on via advanceTurn.
                            rightBid = scoreHand(rightHand);
                            topBid = scoreHand(topHand);
                            leftBid = scoreHand(leftHand);
                            suggestedCall = scoreHand(bottomCards);
                            gameState = 6;
                            advanceTurn();
                        }
                    }
                }, this.dealDelay);
                // Incremented right after posting, so when the runnable runs cardsRemaining
                // already counts this card; "< 13" ends the chain once indices 0 to 12 are shown.
                this.cardsRemaining++;
            }
        }
    }

    void shuffleDeck() {
        // Runs between 25 and 34 swaps, walking i down to 1 and swapping slot i with a random slot
        // in 0..i. Only the first i + 1 slots change, and deck2 needs at least 35 entries.
        for (int i = this.random.nextInt(10) + 25; i > 0; i--) {
            int j = this.random.nextInt(i + 1);
            int temp = this.deck2[j];
            this.deck2[j] = this.deck2[i];
            this.deck2[i] = temp;
        }
    }

    // Returns 0 if any hand holds all four cards whose value is a multiple of 13, else 1.
    int checkDeal() {
        // A played card leaves 0 in its hand slot, and 0 % 13 is 0, so this only gives a
        // meaningful answer on full hands before any card is removed. Each hand must hold at least
        // 13 entries.
        int local_Calls_Count = 0;
        for (int i = 0; i < 13; i++) {
            if (this.bottomCards[i] % 13 == 0) {
                local_Calls_Count++;
            }
        }
        if (local_Calls_Count == 4) {
            return 0;
        }
        local_Calls_Count = 0;
        for (int i2 = 0; i2 < 13; i2++) {
            if (this.rightHand[i2] % 13 == 0) {
                local_Calls_Count++;
            }
        }
        if (local_Calls_Count == 4) {
            return 0;
        }
        local_Calls_Count = 0;
        for (int i3 = 0; i3 < 13; i3++) {
            if (this.topHand[i3] % 13 == 0) {
                local_Calls_Count++;
            }
        }
        if (local_Calls_Count == 4) {
            return 0;
        }
        local_Calls_Count = 0;
        for (int i4 = 0; i4 < 13; i4++) {
            if (this.leftHand[i4] % 13 == 0) {
                local_Calls_Count++;
            }
        }
        if (local_Calls_Count == 4) {
            return 0;
        }
        return 1;
    }



    /**
     * Bubble sort of all four hands at once into ascending order; 12 passes over 13 entries, so j
     * + 1 never goes past index 12.
     */
    void sortHands() {
        for (int i = 0; i < 12; i++) {
            for (int j = 0; j < 12 - i; j++) {
                int temp;
                if (this.bottomCards[j] > this.bottomCards[j + 1]) {
                    temp = this.bottomCards[j];
                    this.bottomCards[j] = this.bottomCards[j + 1];
                    this.bottomCards[j + 1] = temp;
                }
                if (this.rightHand[j] > this.rightHand[j + 1]) {
                    temp = this.rightHand[j];
                    this.rightHand[j] = this.rightHand[j + 1];
                    this.rightHand[j + 1] = temp;
                }
                if (this.topHand[j] > this.topHand[j + 1]) {
                    temp = this.topHand[j];
                    this.topHand[j] = this.topHand[j + 1];
                    this.topHand[j + 1] = temp;
                }
                if (this.leftHand[j] > this.leftHand[j + 1]) {
                    temp = this.leftHand[j];
                    this.leftHand[j] = this.leftHand[j + 1];
                    this.leftHand[j + 1] = temp;
                }
            }
        }
    }

    void layoutHandCards() {
        if (this.handCards.size() != 0) {
            // Cards overlap by a quarter of their width when that fits. For example, 13 cards of
            // width 100 on a 1080 screen need 12 × 75 + 100 = 1000, giving spacing 75 and offset
            // (1080 − 900 − 100) / 2 = 40.
            if (((int) (((float) ((this.handCards.size() - 1) * this.cardWidth2)) * 0.75f)) + this.cardWidth2 < this.screenWidth) {
                // all cards fit
                this.cardSpacing = (int) (0.75f * this.cardWidth2);
                cardStartOffset = (this.screenWidth - ((this.handCards.size() - 1) * this.cardSpacing) - this.cardWidth2) / 2;
            } else {
                // Otherwise the hand spans the full width from the left edge, and the spacing is
                // what remains after one card width, divided over the gaps.
                cardStartOffset = 0;
                this.cardSpacing = (this.screenWidth - (this.cardStartOffset * 2) - this.cardWidth2) / (this.handCards.size() - 1);
            }
            int xPos = cardStartOffset;
            for (int i = 0; i < this.handCards.size(); i++) {
                this.handCards.get(i).position.set((this.cardSpacing * i) + xPos, this.screenHeight - this.cardHeight);
            }
        }
    }

    void layoutLeftCards() {
        int halfSlot = this.cardSpacingY / 2;
        // Centres the column within the height of 13 slots using integer division. For example, 1
        // card with slot height 50 starts at (650 − 50) / 2 = 300.
        int yPos = ((this.cardSlotHeight * 13) - (this.cardSlotHeight * this.discardCards.size())) / 2;
        for (int i = 0; i < this.discardCards.size(); i++) {
            this.discardCards.get(i).position.set(0, ((this.cardSlotHeight * i) + yPos) + halfSlot + (this.cardHeight / 2) - 10);
        }
    }

    void layoutTopCards() {
        // Centres the row by shifting half the width of each missing card. For example, 10 cards
        // of width 40 start 3 × 40 / 2 = 60 past cardSlotWidth.
        int xPos = this.cardSlotWidth + ((13 - this.topCards.size()) * this.cardWidth / 2);
        for (int i = 0; i < this.topCards.size(); i++) {
            this.topCards.get(i).position.set((this.cardWidth * i) + xPos, (int) (3.0f * this.density));
        }
    }

    void layoutRightCards() {
        int halfSlot = this.cardSpacingY / 2;
        // Same centring as the left column, but placed against the right screen edge.
        int yPos = ((this.cardSlotHeight * 13) - (this.cardSlotHeight * this.bottomCards2.size())) / 2;
        for (int i = 0; i < this.bottomCards2.size(); i++) {
            this.bottomCards2.get(i).position.set(this.screenSize.x - this.cardWidth2, ((this.cardSlotHeight * i) + yPos) + halfSlot + (this.cardHeight / 2) - 10);
        }
    }

    void playTurn() {
        // Acts only in play state 7 and while not paused; other states ignore the call.
        if (this.gameState == 7 && !this.paused) {
            int delay;
            // Thirteen tricks with no card yet in the current one means the round is over.
            if (this.cardsPlayedInTrick == 0 && this.trickCount == 13) {
                this.gameState = 14;
                showRoundResult(false);
            } else if (this.cardsPlayedInTrick == 4) {
                this.gameState = 10;
                // -1 matches no seat, so no player acts while the finished trick waits to be
                // resolved.
                this.currentSeat = -1;
                delay = this.actionDelay * 2;
                // roundNumber counts cards taken through tryPlayBotCard since the last resolved
                // trick, and more of them means a shorter pause, down to 500 ms. Past 3 it falls
                // back to twice actionDelay.
                if (this.roundNumber == 0) {
                    delay = 2000;
                } else if (this.roundNumber == 1) {
                    delay = 800;
                } else if (this.roundNumber == 2) {
                    delay = 600;
                } else if (this.roundNumber == 3) {
                    delay = 500;
                }
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Resolves only if the four played cards are still there when the delay
                        // ends; the counter is reset just before resolving.
                        if (playedCards2.size() >= 4) {
                            roundNumber = 0;
                            resolveTrick();
                        }
                    }
                }, (long) delay);
            } else if (this.currentSeat == this.bottomPlayer.roundIndex + 1) {
                pointArrowAt(0);
                // Seat and trick count advance before the card is chosen, so a fourth card leaves
                // currentSeat at -1, as after any other play.
                this.currentSeat = ((this.bottomPlayer.roundIndex + 1) % 4) + 1;
                this.cardsPlayedInTrick++;
                if (this.cardsPlayedInTrick == 4) {
                    this.currentSeat = -1;
                }
                for (int i = 0; i < this.handCards.size(); i++) {
                    CardImageView card = this.handCards.get(i);
                    // The field is set to each card before isValidPlay is called. After the loop
                    // it holds the last card's id.
                    this.bottomPickedCard = card.cardId;
                    card.selected = isValidPlay();
                    if (!card.selected) {
                        highlightCard(card);
                    }
                }
                vibrate();
                this.gameState = 8;
                for (int i2 = 0; i2 < this.handCards.size(); i2++) {
                    this.handCards.get(i2).bringToFront();
                }
                if (this.gameMode != 2) {
                    delay = computeDelay();
                    if (this.aiPlay) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Skipped if the player already played during the delay and the
                                // state moved on from 8.
                                if (gameState == 8) {
                                    if (gameItem != null) {
                                        gameItem.highlighted = false;
                                        playSelectedCard();
                                        return;
                                    }
                                    currentSeat = (bottomPlayer.roundIndex + 1) % 4 + 1;
                                    bottomPickedCard = chooseCard(1, cardsPlayedInTrick, bottomCards);
                                    // What is sent is lastPlayedCard, not the value chooseCard
                                    // returned.
                                    bottomPlayedCard = lastPlayedCard;
                                    gameState = 9;
                                    sendGameUpdate(bottomPlayer.roundIndex, bottomPlayedCard);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            bidStage++;
                                            // Equality, so the kick is scheduled once, when the
                                            // count of automatic plays reaches the limit exactly.
                                            if (bidStage == autoPlayLimit) {
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        kickOutInactivePlayer();
                                                    }
                                                }, 1000);
                                            }
                                            playPendingCard();
                                        }
                                    }, OnlineActivity.this.actionDelay);
                                }
                            }
                        }, (long) delay);
                        return;
                    }
                    autoCloseProgress.setProgress(animationDelay);
                    autoCloseProgress.setVisibility(View.VISIBLE);
                    autoCloseRunning = true;
                    turnTimer.start();
                }
            } else if (tryPlayBotCard()) {
                this.roundNumber++;
            } else {
                if (this.gameMode != 2) {

                    // Each remote seat has its own bar, all sharing bidTimer: firstIdleBar for the
                    // right seat, progressRight for the top and firstProgress for the left.
                    if (this.currentSeat == this.rightSeat.roundIndex + 1) {
                        this.bidTimerRunning = true;
                        this.firstIdleBar.setProgress(this.animationDelay);
                        this.firstIdleBar.setVisibility(View.VISIBLE);
                        this.bidTimer.start();
                    } else if (this.currentSeat == this.topSeat.roundIndex + 1) {
                        this.bidTimerRunning = true;
                        this.progressRight.setProgress(this.animationDelay);
                        this.progressRight.setVisibility(View.VISIBLE);
                        this.bidTimer.start();
                    } else if (this.currentSeat == this.leftSeat.roundIndex + 1) {
                        this.bidTimerRunning = true;
                        this.firstProgress.setVisibility(View.VISIBLE);
                        this.firstProgress.setProgress(this.animationDelay);
                        this.bidTimer.start();
                    }
                }

                if (this.gameMode == 2 || this.gameMode != 2) {
                    if (this.currentSeat == this.rightSeat.roundIndex + 1) {
                        pointArrowAt(1);
                    } else if (this.currentSeat == this.topSeat.roundIndex + 1) {
                        pointArrowAt(2);
                    } else if (this.currentSeat == this.leftSeat.roundIndex + 1) {
                        pointArrowAt(3);
                    }
                }
                // Moves for the other seats are made here only when this device's seat has
                // roundIndex 0 or every other player is disconnected.
                if (this.bottomPlayer.roundIndex == 0 || allOthersDisconnected()) {
                    if (this.currentSeat == this.rightSeat.roundIndex + 1) {
                        // A seat is played for when its heartsBroken flag is set or its player is
                        // not connected; otherwise nothing is scheduled and the turn waits.
                        if (this.rightSeat.heartsBroken || !isPlayerConnected(this.rightSeat.roundIndex)) {
                            delay = computeDelay();
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    currentSeat = ((rightSeat.roundIndex + 1) % 4) + 1;
                                    cardsPlayedInTrick++;
                                    if (cardsPlayedInTrick == 4) {
                                        currentSeat = -1;
                                    }
                                    // chooseCard gets 2 with the right hand, 3 with the top and 4
                                    // with the left; the bottom hand uses 1.
                                    rightPlayedCard = chooseCard(2, cardsPlayedInTrick, rightHand);
                                    rightLeadCard = lastPlayedCard;
                                    gameState = 9;
                                    sendGameUpdate(rightSeat.roundIndex, rightLeadCard);
                                    rightSeat.bidCount = lastPlayedCard;
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            dealToSlotTwo();
                                        }
                                    }, (long) actionDelay);
                                }
                            }, (long) delay);
                        }
                    } else if (this.currentSeat == this.topSeat.roundIndex + 1) {
                        if (this.topSeat.heartsBroken || !isPlayerConnected(this.topSeat.roundIndex)) {
                            Log.d("GameDebug", "Play For Bot topPlayer.rtmPlayerIndex:" + topSeat.roundIndex);
                            delay = computeDelay();
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    currentSeat = ((topSeat.roundIndex + 1) % 4) + 1;
                                    cardsPlayedInTrick++;
                                    if (cardsPlayedInTrick == 4) {
                                        currentSeat = -1;
                                    }
                                    topPlayedCard = chooseCard(3, cardsPlayedInTrick, topHand);
                                    topLeadCard = lastPlayedCard;
                                    gameState = 9;
                                    sendGameUpdate(topSeat.roundIndex, topLeadCard);
                                    topSeat.bidCount = lastPlayedCard;
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            dealToSlotThree();
                                        }
                                    }, (long) actionDelay);
                                }
                            }, (long) delay);
                        }
                    } else if (this.currentSeat == this.leftSeat.roundIndex + 1 && (this.leftSeat.heartsBroken || !isPlayerConnected(this.leftSeat.roundIndex))) {
                        delay = computeDelay();
                        final int finalDelay3 = delay;
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                currentSeat = ((leftSeat.roundIndex + 1) % 4) + 1;
                                cardsPlayedInTrick++;
                                if (cardsPlayedInTrick == 4) {
                                    currentSeat = -1;
                                }
                                leftPlayedCard = chooseCard(4, cardsPlayedInTrick, leftHand);
                                leftLeadCard = lastPlayedCard;
                                gameState = 9;
                                sendGameUpdate(leftSeat.roundIndex, leftLeadCard);
                                leftSeat.bidCount = lastPlayedCard;
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        dealToSlotFour();
                                    }
                                }, (long) actionDelay);
                            }
                        }, (long) finalDelay3);
                    }
                }
            }
        }
    }

    /**
     * Plays a card already received for the seat to move, held in that seat's trumpSuit, where -1
     * means none is waiting. Returns true when a card was taken and false when the seat to move
     * has none.
     */
    boolean tryPlayBotCard() {
        int delay;
        final int finalDelay7;
        if (this.currentSeat == this.rightSeat.roundIndex + 1 && this.rightSeat.trumpSuit != -1) {
            this.currentSeat = ((this.rightSeat.roundIndex + 1) % 4) + 1;
            this.cardsPlayedInTrick++;
            if (this.cardsPlayedInTrick == 4) {
                this.currentSeat = -1;
            }
            this.lastPlayedCard = this.rightSeat.trumpSuit;
            this.rightSeat.trumpSuit = -1;
            // When recordCardValue does not return 1 and this seat bid 0, currentCard's range
            // clears one flag: 1–13 clears autoPlay, 14–26 canPass, 27–39 bidEnabled and 40–52
            // canDouble. Values outside 1..52 change nothing.
            if (recordCardValue(this.lastPlayedCard) == 1) {
                this.rightPlayedCard = this.lastPlayedCard;
            }
                                       else {
                this.rightPlayedCard = 0;
                if (this.rightPlayedCard == 0) {
                    if (this.rightBid == 0) {
                        if (this.currentCard >= 1 && this.currentCard <= 13) {
                            this.autoPlay = false;
                        } else if (this.currentCard > 13 && this.currentCard <= 26) {
                            this.canPass = false;
                        } else if (this.currentCard > 26 && this.currentCard <= 39) {
                            this.bidEnabled = false;
                        } else if (this.currentCard > 39 && this.currentCard <= 52) {
                            this.canDouble = false;
                        }
                    }
                }
            }
            // Only the first matching slot is cleared to 0; a card not in the hand leaves it
            // unchanged.
            for (int i = 0; i < 13; i++) {
                if (this.rightHand[i] == this.lastPlayedCard) {
                    this.rightHand[i] = 0;
                    break;
                }
            }
            if (this.rightPlayedCard != 0) {
                this.rightLeadCard = this.rightPlayedCard;
            }
            this.gameState = 9;
            this.rightSeat.bidCount = this.lastPlayedCard;
            // Queued cards wait twice actionDelay before the slot animation.
            delay = this.actionDelay * 2;
            finalDelay7 = delay;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    dealToSlotTwo();
                }
            }, (long) finalDelay7);
            return true;
        } else if (this.currentSeat != this.topSeat.roundIndex + 1 || this.topSeat.trumpSuit == -1) {
            if (this.currentSeat != this.leftSeat.roundIndex + 1 || this.leftSeat.trumpSuit == -1) {
                return false;
            }
            this.currentSeat = ((this.leftSeat.roundIndex + 1) % 4) + 1;
            this.cardsPlayedInTrick++;
            if (this.cardsPlayedInTrick == 4) {
                this.currentSeat = -1;
            }
            this.lastPlayedCard = this.leftSeat.trumpSuit;
            this.leftSeat.trumpSuit = -1;
            if (recordCardValue(this.lastPlayedCard) == 1) {
                this.leftPlayedCard = this.lastPlayedCard;
            }
                                       else {
                this.leftPlayedCard = 0;
                if (this.leftPlayedCard == 0) {
                    if (this.leftBid == 0) {
                        if (this.currentCard >= 1 && this.currentCard <= 13) {
                            this.autoPlay = false;
                        } else if (this.currentCard > 13 && this.currentCard <= 26) {
                            this.canPass = false;
                        } else if (this.currentCard > 26 && this.currentCard <= 39) {
                            this.bidEnabled = false;
                        } else if (this.currentCard > 39 && this.currentCard <= 52) {
                            this.canDouble = false;
                        }
                    }
                }
            }
            for (int i3 = 0; i3 < 13; i3++) {
                if (this.leftHand[i3] == this.lastPlayedCard) {
                    this.leftHand[i3] = 0;
                    break;
                }
            }
            if (this.leftPlayedCard != 0) {
                this.leftLeadCard = this.leftPlayedCard;
            }
            this.gameState = 9;
            this.leftSeat.bidCount = this.lastPlayedCard;
            delay = this.actionDelay * 2;
            finalDelay7 = delay;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    dealToSlotFour();
                }
            }, (long) finalDelay7);
            return true;
        } else {
            this.currentSeat = ((this.topSeat.roundIndex + 1) % 4) + 1;
            this.cardsPlayedInTrick++;
            if (this.cardsPlayedInTrick == 4) {
                this.currentSeat = -1;
            }
            this.lastPlayedCard = this.topSeat.trumpSuit;
            this.topSeat.trumpSuit = -1;
            if (recordCardValue(this.lastPlayedCard) == 1) {
                this.topPlayedCard = this.lastPlayedCard;
            }
                                       else {
                this.topPlayedCard = 0;
                if (this.topPlayedCard == 0) {
                    if (this.topBid == 0) {
                        if (this.currentCard >= 1 && this.currentCard <= 13) {
                            this.autoPlay = false;
                        } else if (this.currentCard > 13 && this.currentCard <= 26) {
                            this.canPass = false;
                        } else if (this.currentCard > 26 && this.currentCard <= 39) {
                            this.bidEnabled = false;
                        } else if (this.currentCard > 39 && this.currentCard <= 52) {
                            this.canDouble = false;
                        }
                    }
                }
            }
            for (int i2 = 0; i2 < 13; i2++) {
                if (this.topHand[i2] == this.lastPlayedCard) {
                    this.topHand[i2] = 0;
                    break;
                }
            }
            if (this.topPlayedCard != 0) {
                this.topLeadCard = this.topPlayedCard;
            }
            this.gameState = 9;
            this.topSeat.bidCount = this.lastPlayedCard;
            delay = this.actionDelay * 2;
            finalDelay7 = delay;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    dealToSlotThree();
                }
            }, (long) finalDelay7);
            return true;
        }
    }

    /**
     * Delays in milliseconds. Mode 2 uses 2000 while bidding (state 6) and 600 otherwise. Other
     * modes use 3000 while bidding and a random 1500 to 2999 otherwise.
     */
    int computeDelay() {
        if (this.gameMode == 2) {
            if (this.gameState == 6) {
                return 2000;
            }
            return 600;
        } else if (this.gameState == 6) {
            return 3000;
        } else {
            return this.random.nextInt(1500) + 1500;
        }
    }
}
