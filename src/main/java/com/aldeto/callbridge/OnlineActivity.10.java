package com.aldeto.callbridge;

import android.animation.AnimatorSet;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.games.multiplayer.realtime.f;
import com.google.android.gms.games.n;

import java.util.ArrayList;
import java.util.Random;

/**
 * Runs one online trick: the local hand plays from the bottom seat and the other three seats'
 * cards come from their TrickState values.
 */
public class OnlineActivity extends AppCompatActivity {

    // Timers
    CountDownTimer turnTimer;
    CountDownTimer bidTimer;

    // Animation
    AnimatorSet animatorSet;

    // Trick state
    int gameState;
    int playCount;
    int handCount;
    int cardsPlayedInTrick;
    int bottomPickedCard;
    int rightPlayedCard;
    int topPlayedCard;
    int leftPlayedCard;
    int bottomPlayedCard;
    int currentCard;
    int bidTotal;
    int currentSeat;
    int firstPlayer;
    int winnerIndex;

    // Bids per seat
    int bidSeat0;
    int topBid;
    int rightBid;
    int leftBid;

    // Tricks won per seat
    int downTricks;
    int topTricks;
    int bottomTricks;
    int leftBidCount;

    // Animation durations (ms)
    int dialogWidth;
    int dialogHeight;
    int bubbleHeight;

    // UI components
    TextView rightScoreText;
    TextView topScoreText;
    TextView leftScoreText;
    TextView downPointText;
    ImageView arrowView;
    CardImageView gameItem;
    ProgressBar firstIdleBar;
    ProgressBar firstProgress;
    ProgressBar autoCloseProgress;
    ProgressBar progressRight;
    String lastMessage;
    RelativeLayout overlay;
    ImageButton actionButton2;

    // Flags
    boolean paused;
    boolean canDeal;
    boolean gameStarted;
    boolean bidTimerRunning;
    boolean autoCloseRunning;
    boolean aiPlay;
    boolean bidEnabled = true;
    boolean autoPlay = true;
    boolean canPass = true;
    boolean canDouble = true;
    boolean declarerMode = false;
    boolean bonusRound = false;
    int gameMode;
    final int actionBid;
    final int actionPlay;
    final int actionPass;

    // Screen dimensions
    int screenWidth;
    int screenHeight;
    int cardWidth2;
    int cardHeight;
    float density;

    // Played card positions per seat
    int slotOneX;
    int slotOneY;
    int slotTwoX;
    int slotTwoY;
    int slotLeftX0;
    int slotThreeY;
    int slotFourX;
    int slotFourY;

    // Cards left in the other seats' hands
    int deckCountTwo;
    int deckCountThree;
    int deckCountFour;

    // Counters
    int counterS = 0;
    int counterX = 0;
    int counterY = 0;
    int roundNumber;
    int bidCount;
    int bidStage;
    int deckValid;
    int moveCount;

    // Multiplayer
    protected String localPlayerId;
    f room;
    com.google.android.gms.games.multiplayer.realtime.e realtimeClient;
    n gamesClient;

    // Card values still in the local hand, and cards already played
    int[] bottomCards;
    /**
     * Indexed by card value, so it needs at least 53 slots for values up to 52; a 1 marks a card
     * already played.
     */
    int[] playedCards;

    // CardImageView collections
    private ArrayList<CardImageView> topCards;
    private ArrayList<CardImageView> bottomCards2;
    private ArrayList<CardImageView> handCards;
    private ArrayList<CardImageView> discardCards;
    private ArrayList<CardImageView> playedCards2;

    // TrickState objects
    TrickState leftSeat;
    TrickState bottomPlayer;
    TrickState rightSeat;
    TrickState topSeat;

    Random random;

    /**
     * Only acts in state 10. Sets state 7 before the animation, so a second call does nothing
     * until handleTurn moves the state on.
     */
    void resolveTrick() {
        if (gameState == 10 && !paused) {
            String message;
            int targetX;
            int targetY;
            showAdForRound(3);

            // bidTotal is above 0 only if a trump was played on a non-trump lead this trick. It
            // must be read before it is reset below, because bonusRound lets later leads open with
            // a trump.
            if (bidTotal > 0) {
                bonusRound = true;
            }

            // Reset trick state
            cardsPlayedInTrick = 0;
            currentCard = 0;
            bidTotal = 0;

            message = "play1:" + bottomPickedCard + " play2:" + rightPlayedCard +
                    " play3:" + topPlayedCard + " play4:" + leftPlayedCard;
            Log.d("GameDebug", message);

            // Every comparison is strict, so any tie, or a trick where nobody strictly wins, falls
            // through to the left seat. A card zeroed by recordPlayedCard can never win.
            if (bottomPickedCard > rightPlayedCard && bottomPickedCard > topPlayedCard
                    && bottomPickedCard > leftPlayedCard) {
                // Bottom player wins
                if (declarerMode || bidSeat0 == 0 || downTricks < bidSeat0 || topTricks >= topBid || topBid == 0) {
                    // Bottom and top share a side, and so do right and left. A trick goes to the
                    // winner's partner only when the winner has met a nonzero bid and the partner
                    // is still short of its own nonzero bid. Example: bidSeat0 3, downTricks 3,
                    // topBid 4, topTricks 2 credits topTricks. In declarerMode the winner always
                    // keeps the trick.
                    downTricks += 1;
                } else {
                    topTricks += 1;
                }
                // The trick winner leads the next trick.
                currentSeat = bottomPlayer.roundIndex + 1;
                firstPlayer = bottomPlayer.roundIndex + 1;
                winnerIndex = 1;

            } else if (rightPlayedCard > bottomPickedCard && rightPlayedCard > topPlayedCard
                    && rightPlayedCard > leftPlayedCard) {
                // Right player wins
                if (declarerMode || rightBid == 0 || leftBidCount < rightBid || bottomTricks >= leftBid || leftBid == 0) {
                    leftBidCount += 1;
                } else {
                    bottomTricks += 1;
                }
                currentSeat = rightSeat.roundIndex + 1;
                firstPlayer = rightSeat.roundIndex + 1;
                winnerIndex = 2;

            } else if (topPlayedCard > bottomPickedCard && topPlayedCard > rightPlayedCard
                    && topPlayedCard > leftPlayedCard) {
                // Top player wins
                if (declarerMode || topBid == 0 || topTricks < topBid || downTricks >= bidSeat0 || bidSeat0 == 0) {
                    topTricks += 1;
                } else {
                    downTricks += 1;
                }
                currentSeat = topSeat.roundIndex + 1;
                firstPlayer = topSeat.roundIndex + 1;
                winnerIndex = 3;

            } else {
                // Left player wins
                if (declarerMode || leftBid == 0 || bottomTricks < leftBid || leftBidCount >= rightBid || rightBid == 0) {
                    bottomTricks += 1;
                } else {
                    leftBidCount += 1;
                }
                currentSeat = leftSeat.roundIndex + 1;
                firstPlayer = leftSeat.roundIndex + 1;
                winnerIndex = 4;
            }

            playCount += 1;
            // Each label shows tricks won over the bid, e.g. "2/4".
            message = String.valueOf(leftBidCount) + "/" + String.valueOf(rightBid);
            rightScoreText.setText(message);
            message = String.valueOf(topTricks) + "/" + String.valueOf(topBid);
            topScoreText.setText(message);
            message = String.valueOf(bottomTricks) + "/" + String.valueOf(leftBid);
            leftScoreText.setText(message);
            message = "YOU " + String.valueOf(downTricks) + "/" + String.valueOf(bidSeat0);
            downPointText.setText(message);

            // The largest translation that keeps a whole card on screen. The targets below go past
            // it so the trick slides off the winner's edge.
            int maxX = screenWidth - cardWidth2;
            int maxY = screenHeight - cardHeight;

            if (winnerIndex == 1) {
                targetX = maxX / 2;
                targetY = maxY + cardHeight * 2;
                // The winner's hand is raised above the played cards, so the trick slides
                // underneath it.
                for (int j = 0; j < handCards.size(); j++) {
                    handCards.get(j).bringToFront();
                }
            } else if (winnerIndex == 2) {
                targetX = maxX + cardWidth2 * 3;
                targetY = maxY / 2 - (int) (20.0f * density);
                for (int j = 0; j < bottomCards2.size(); j++) {
                    bottomCards2.get(j).bringToFront();
                }
            } else if (winnerIndex == 3) {
                targetX = maxX / 2;
                targetY = cardHeight * -3;
                for (int j = 0; j < topCards.size(); j++) {
                    topCards.get(j).bringToFront();
                }
            } else {
                targetX = cardWidth2 * -3;
                targetY = maxY / 2 - (int) (20.0f * density);
                for (int j = 0; j < discardCards.size(); j++) {
                    discardCards.get(j).bringToFront();
                }
            }

            // Animate played cards to winner's side
            CardImageView playedCard1 = playedCards2.get(0);
            CardImageView playedCard2 = playedCards2.get(1);
            CardImageView playedCard3 = playedCards2.get(2);
            CardImageView playedCard4 = playedCards2.get(3);

            // All four views are fetched before any removal because removing shifts the indexes.
            // At least four cards must be in playedCards2.
            playedCards2.remove(playedCard1);
            playedCards2.remove(playedCard2);
            playedCards2.remove(playedCard3);
            playedCards2.remove(playedCard4);

            bottomPlayer.cardView = null;
            rightSeat.cardView = null;
            topSeat.cardView = null;
            leftSeat.cardView = null;

            gameState = 7;

            playedCard1.animate().translationX(targetX).translationY(targetY).setDuration(dialogHeight);
            playedCard2.animate().translationX(targetX).translationY(targetY).setDuration(dialogHeight);
            playedCard3.animate().translationX(targetX).translationY(targetY).setDuration(dialogHeight);
            playedCard4.animate().translationX(targetX).translationY(targetY).setDuration(dialogHeight);

            // Fires 200 ms after the animation's duration has passed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleTurn();
                }
            }, dialogHeight + 200);
        }
    }

    /**
     * The room is left only when both the room and the player id are set. Clearing the references
     * stops later code from reusing them.
     */
    void resetToLobby() {
        if (room != null && localPlayerId != null) {
            gamesClient.a(room, localPlayerId);
            realtimeClient = null;
            room = null;
        }
        aiPlay = false;
        bidStage = 0;
        bidCount = 0;
        deckValid = 0;
        rightSeat.doubled = false;
        topSeat.doubled = false;
        leftSeat.doubled = false;
        overlay.setVisibility(View.INVISIBLE);
        actionButton2.setVisibility(View.VISIBLE);
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    /**
     * Plays the card the user picked from the local hand, records it, sends it and moves it to the
     * bottom slot.
     */
    void playSelectedCard() {
        if (gameState != 12 && !paused) {
            if (gameMode != 2) {
                autoCloseRunning = false;
                // Runs the finish handler immediately. Calling onFinish does not cancel the
                // countdown itself.
                turnTimer.onFinish();
            }
            roundNumber = 0;
            showAdForRound(2);
            arrowView.setVisibility(View.INVISIBLE);

            for (int i = 0; i < handCards.size(); i++) {
                clearCardHighlight(handCards.get(i));
            }

            gameState = -1;
            // bottomPickedCard may be set to 0 by recordPlayedCard. The real value is then kept in
            // bottomPlayedCard.
            bottomPickedCard = gameItem.cardId;

            int checkResult = recordPlayedCard();
            if (checkResult != 1) {
                System.out.println("debug8 Card Check Exception");
            }

            // A zero here means the card neither followed the led suit nor beat the highest trump.
            // With bidSeat0 at 0, the led suit's range clears one of four flags.
            if (bottomPickedCard == 0 && bidSeat0 == 0) {
                if (currentCard >= 1 && currentCard <= 13) {
                    autoPlay = false;
                } else if (currentCard > 13 && currentCard <= 26) {
                    canPass = false;
                } else if (currentCard > 26 && currentCard <= 39) {
                    bidEnabled = false;
                } else if (currentCard > 39 && currentCard <= 52) {
                    canDouble = false;
                }
            }

            // Zeroes only the first matching slot, so this card no longer counts as held in
            // isValidPlay.
            for (int k = 0; k < 13; k++) {
                if (bottomCards[k] == gameItem.cardId) {
                    bottomCards[k] = 0;
                    break;
                }
            }

            handCount -= 1;
            // When the card was zeroed, bottomPlayedCard already holds its real value, so the
            // update below always sends the card actually played.
            if (bottomPickedCard != 0) {
                bottomPlayedCard = bottomPickedCard;
            }

            // Sent before the view is removed from the hand.
            sendGameUpdate(bottomPlayer.roundIndex, bottomPlayedCard);
            handCards.remove(gameItem);
            layoutBottomCards();

            for (int i = 0; i < handCards.size(); i++) {
                CardImageView card = handCards.get(i);
                card.animate().translationX(card.position.x).
                        translationY(card.position.y).setDuration(bubbleHeight);
            }

            playedCards2.add(gameItem);
            bottomPlayer.cardView = gameItem;
            gameItem.rotation = 1;
            // Rotation codes 1 to 4 match the bottom, right, top and left seats.
            gameItem.animate().translationX(slotOneX).translationY(slotOneY).setDuration(dialogWidth);
            gameItem = null;
            gameState = 7;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameItem = null;
                    handleTurn();
                }
            }, dialogWidth + 200);
        }
    }

    /**
     * Plays the hand card whose id equals bottomPlayedCard. If none matches, the first card in the
     * hand is played. An empty hand aborts the game.
     */
    void playPendingCard() {
        if (gameState != 12 && !paused) {
            if (handCards.size() == 0) {
                abortOnConnectionError();
                return;
            }
            roundNumber = 0;
            showAdForRound(2);
            arrowView.setVisibility(View.INVISIBLE);

            CardImageView selectedCard = handCards.get(0);
            for (int i = 0; i < handCards.size(); i++) {
                CardImageView card = handCards.get(i);
                clearCardHighlight(card);
                if (card.cardId == bottomPlayedCard) {
                    selectedCard = card;
                }
            }

            handCount -= 1;
            // Runs before the remove, so the card being played is raised with the rest.
            for (int j = 0; j < handCards.size(); j++) {
                handCards.get(j).bringToFront();
            }

            handCards.remove(selectedCard);
            layoutBottomCards();

            for (int i = 0; i < handCards.size(); i++) {
                CardImageView card = handCards.get(i);
                card.animate().translationX(card.position.x).
                        translationY(card.position.y).setDuration(bubbleHeight);
            }

            playedCards2.add(selectedCard);
            bottomPlayer.cardView = selectedCard;
            selectedCard.rotation = 1;
            selectedCard.animate().translationX(slotOneX).translationY(slotOneY).setDuration(dialogWidth);
            gameState = 7;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleTurn();
                }
            }, dialogWidth + 200);
        }
    }

    /**
     * Plays the right seat's card. Its value comes from rightSeat.bidCount; which face-down view
     * stands for it is picked at random.
     */
    void dealToSlotTwo() {
        if (gameState != 12 && !paused) {
            // Each seat puts down at most one card per trick. resolveTrick clears cardView.
            if (rightSeat.cardView != null) {
                return;
            }
            showAdForRound(2);
            arrowView.setVisibility(View.INVISIBLE);

            if (gameMode != 2) {
                bidTimerRunning = false;
                bidTimer.onFinish();
            }

            // The random index needs deckCountTwo not to exceed bottomCards2.size(). With a count
            // of 0, index 0 is used.
            int deckIndex = 0;
            if (deckCountTwo > 0) {
                deckIndex = random.nextInt(deckCountTwo);
            }
            // Decremented before the empty check, so an abort still lowers the count.
            deckCountTwo -= 1;

            if (bottomCards2.size() == 0) {
                abortOnConnectionError();
                return;
            }

            // The chosen view is relabelled with the seat's value, so any view in that hand can
            // show the played card.
            CardImageView dealtCard = bottomCards2.get(deckIndex);
            dealtCard.setImage(rightSeat.bidCount);
            dealtCard.cardId = rightSeat.bidCount;

            // Runs before the remove, so the dealt card is raised too.
            for (int j = 0; j < bottomCards2.size(); j++) {
                bottomCards2.get(j).bringToFront();
            }

            bottomCards2.remove(deckIndex);
            layoutRightCards();

            for (int i = 0; i < bottomCards2.size(); i++) {
                CardImageView card = bottomCards2.get(i);
                card.animate().translationX(card.position.x).
                        translationY(card.position.y).setDuration(bubbleHeight);
            }

            playedCards2.add(dealtCard);
            rightSeat.cardView = dealtCard;
            dealtCard.rotation = 2;
            dealtCard.animate().translationX(slotTwoX).translationY(slotTwoY).setDuration(dialogWidth);
            gameState = 7;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleTurn();
                }
            }, dialogWidth + 200);
        }
    }

    /**
     * Same as dealToSlotTwo for the top seat, using topCards and deckCountThree.
     */
    void dealToSlotThree() {
        if (gameState != 12 && !paused) {
            if (topSeat.cardView != null) {
                return;
            }
            showAdForRound(2);
            arrowView.setVisibility(View.INVISIBLE);

            if (gameMode != 2) {
                bidTimerRunning = false;
                bidTimer.onFinish();
            }

            int deckIndex = 0;
            if (deckCountThree > 0) {
                deckIndex = random.nextInt(deckCountThree);
            }
            deckCountThree -= 1;

            if (topCards.size() == 0) {
                abortOnConnectionError();
                return;
            }

            CardImageView dealtCard = topCards.get(deckIndex);
            dealtCard.setImage(topSeat.bidCount);
            dealtCard.cardId = topSeat.bidCount;

            for (int k = 0; k < topCards.size(); k++) {
                topCards.get(k).bringToFront();
            }

            topCards.remove(deckIndex);
            layoutTopCards();

            for (int i = 0; i < topCards.size(); i++) {
                CardImageView card = topCards.get(i);
                card.animate().translationX(card.position.x).
                        translationY(card.position.y).setDuration(bubbleHeight);
            }

            playedCards2.add(dealtCard);
            topSeat.cardView = dealtCard;
            dealtCard.rotation = 3;
            dealtCard.animate().translationX(slotLeftX0).translationY(slotThreeY).setDuration(dialogWidth);
            gameState = 7;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleTurn();
                }
            }, dialogWidth + 200);
        }
    }

    /**
     * Same as dealToSlotTwo for the left seat, using discardCards and deckCountFour.
     */
    void dealToSlotFour() {
        if (gameState != 12 && !paused) {
            if (leftSeat.cardView != null) {
                return;
            }
            showAdForRound(2);
            arrowView.setVisibility(View.INVISIBLE);

            if (gameMode != 2) {
                bidTimerRunning = false;
                bidTimer.onFinish();
            }

            int deckIndex = 0;
            if (deckCountFour > 0) {
                deckIndex = random.nextInt(deckCountFour);
            }
            deckCountFour -= 1;

            if (discardCards.size() == 0) {
                abortOnConnectionError();
                return;
            }

            CardImageView dealtCard = discardCards.get(deckIndex);
            dealtCard.setImage(leftSeat.bidCount);
            dealtCard.cardId = leftSeat.bidCount;

            for (int i = 0; i < discardCards.size(); i++) {
                discardCards.get(i).bringToFront();
            }

            discardCards.remove(deckIndex);
            layoutLeftCards();

            for (int j = 0; j < discardCards.size(); j++) {
                CardImageView card = discardCards.get(j);
                card.animate().translationX(card.position.x).
                        translationY(card.position.y).setDuration(bubbleHeight);
            }

            playedCards2.add(dealtCard);
            leftSeat.cardView = dealtCard;
            dealtCard.rotation = 4;
            dealtCard.animate().translationX(slotFourX).translationY(slotFourY).setDuration(dialogWidth);
            gameState = 7;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleTurn();
                }
            }, dialogWidth + 200);
        }
    }

    /**
     * Shows the error, marks the game as stopped and closes the activity.
     */
    void abortOnConnectionError() {
        showAlert("Error !!!", "Connection Error, Please Try Again.", 0);
        HomeActivity.gameRunning = false;
        // finish is deferred 50 ms so the alert call and flag update run first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 50L);
    }

    // Cards are numbered 1..52 in suits of thirteen; 40..52 beat the other suits.
    boolean isValidPlay() {
        // Checks bottomPickedCard against the local hand. A card may fail to follow the led suit
        // only when the hand holds no card of that suit.
        boolean valid = true;

        // A count of 1 means this card leads the trick. A trump lead is refused while any
        // non-trump is held, unless bonusRound is set.
        if (cardsPlayedInTrick == 1) {
            if (!bonusRound) {
                if (bottomPickedCard >= 40 && bottomPickedCard <= 52) {
                    for (int i = 0; i < 13; i++) {
                        if (bottomCards[i] > 0 && bottomCards[i] < 40) {
                            valid = false;
                            break;
                        }
                    }
                }
            }
        } else if (currentCard >= 1 && currentCard <= 13 && bottomPickedCard >= 1 && bottomPickedCard <= 13) {
            valid = true;
        } else if (currentCard >= 14 && currentCard <= 26 && bottomPickedCard >= 14 && bottomPickedCard <= 26) {
            valid = true;
        } else if (currentCard >= 27 && currentCard <= 39 && bottomPickedCard >= 27 && bottomPickedCard <= 39) {
            valid = true;
        } else if (currentCard >= 40 && currentCard <= 52 && bottomPickedCard >= 40 && bottomPickedCard <= 52) {
            valid = true;
        } else {
            // Example: with 20 led, playing 45 while still holding 18 is refused.
            if (currentCard >= 1 && currentCard <= 13) {
                for (int j = 0; j < 13; j++) {
                    if (bottomCards[j] >= 1 && bottomCards[j] <= 13) {
                        valid = false;
                        break;
                    }
                }
            }
            if (currentCard >= 14 && currentCard <= 26) {
                for (int k = 0; k < 13; k++) {
                    if (bottomCards[k] >= 14 && bottomCards[k] <= 26) {
                        valid = false;
                        break;
                    }
                }
            }
            if (currentCard >= 27 && currentCard <= 39) {
                for (int l = 0; l < 13; l++) {
                    if (bottomCards[l] >= 27 && bottomCards[l] <= 39) {
                        valid = false;
                        break;
                    }
                }
            }
            if (currentCard >= 40 && currentCard <= 52) {
                for (int m = 0; m < 13; m++) {
                    if (bottomCards[m] >= 40 && bottomCards[m] <= 52) {
                        valid = false;
                        break;
                    }
                }
            }
        }

        return valid;
    }

    /**
     * Updates currentCard (highest card in the led suit) and bidTotal (highest trump on an
     * off-suit lead) for the local card. Always returns 1.
     */
    int recordPlayedCard() {
        if (cardsPlayedInTrick == 1) {
            currentCard = bottomPickedCard;
            playedCards[bottomPickedCard] = 1;
        } else if (currentCard >= 1 && currentCard <= 13 && bottomPickedCard >= 1 && bottomPickedCard <= 13) {
            if (bottomPickedCard > currentCard) {
                currentCard = bottomPickedCard;
            }
            playedCards[bottomPickedCard] = 1;
        } else if (currentCard >= 14 && currentCard <= 26 && bottomPickedCard >= 14 && bottomPickedCard <= 26) {
            if (bottomPickedCard > currentCard) {
                currentCard = bottomPickedCard;
            }
            playedCards[bottomPickedCard] = 1;
        } else if (currentCard >= 27 && currentCard <= 39 && bottomPickedCard >= 27 && bottomPickedCard <= 39) {
            if (bottomPickedCard > currentCard) {
                currentCard = bottomPickedCard;
            }
            playedCards[bottomPickedCard] = 1;
        } else if (currentCard >= 40 && currentCard <= 52 && bottomPickedCard >= 40 && bottomPickedCard <= 52) {
            if (bottomPickedCard > currentCard) {
                currentCard = bottomPickedCard;
            }
            playedCards[bottomPickedCard] = 1;
        } else if (bottomPickedCard > 39 && bottomPickedCard > bidTotal) {
            playedCards[bottomPickedCard] = 1;
            bidTotal = bottomPickedCard;
        } else {
            // A card that cannot win is stored as 0 so resolveTrick never picks it. The real value
            // moves to bottomPlayedCard.
            playedCards[bottomPickedCard] = 1;
            bottomPlayedCard = bottomPickedCard;
            bottomPickedCard = 0;
        }

        return 1;
    }

    /**
     * Same rules as recordPlayedCard for another seat's card. Returns 0 when the card cannot win
     * the trick and leaves the argument unchanged.
     */
    int recordCardValue(int cardValue) {
        int result = 1;

        if (cardsPlayedInTrick == 1) {
            currentCard = cardValue;
            playedCards[cardValue] = 1;
        } else if (currentCard >= 1 && currentCard <= 13 && cardValue >= 1 && cardValue <= 13) {
            if (cardValue > currentCard) {
                currentCard = cardValue;
            }
            playedCards[cardValue] = 1;
        } else if (currentCard >= 14 && currentCard <= 26 && cardValue >= 14 && cardValue <= 26) {
            if (cardValue > currentCard) {
                currentCard = cardValue;
            }
            playedCards[cardValue] = 1;
        } else if (currentCard >= 27 && currentCard <= 39 && cardValue >= 27 && cardValue <= 39) {
            if (cardValue > currentCard) {
                currentCard = cardValue;
            }
            playedCards[cardValue] = 1;
        } else if (currentCard >= 40 && currentCard <= 52 && cardValue >= 40 && cardValue <= 52) {
            if (cardValue > currentCard) {
                currentCard = cardValue;
            }
            playedCards[cardValue] = 1;
        } else if (cardValue > 39 && cardValue > bidTotal) {
            playedCards[cardValue] = 1;
            bidTotal = cardValue;
        } else {
            // The card is still marked played even though it cannot win.
            playedCards[cardValue] = 1;
            result = 0;
        }

        return result;
    }

}
