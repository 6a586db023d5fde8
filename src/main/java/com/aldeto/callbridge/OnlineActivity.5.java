package com.aldeto.callbridge;

import android.animation.AnimatorSet;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.g;
import com.google.android.gms.games.multiplayer.realtime.i;
import com.google.android.gms.tasks.OnSuccessListener;
import com.aldeto.spades.R;

import java.util.ArrayList;

/**
 * Activity for the online card game: signs in the local player, builds the real-time room, maps
 * the four room seats onto bottom, left, top and right views and applies turn updates from the
 * other seats.
 */
public class OnlineActivity extends AppCompatActivity {

    private BroadcastReceiver bridgeReceiver;
    RelativeLayout topLayout;

    CountDownTimer turnTimer;
    LinearLayout gameLayout;
    AnimatorSet animatorSet;
    PlayerSeat leftSeat;
    PlayerSeat bottomPlayer;
    PlayerSeat rightSeat;
    PlayerSeat topSeat;
    protected String myPlayerId;
    String localName;
    String myDisplayName;
    RoomConfig room;
    Room realtimeClient;
    int bottomTricks;
    int topTricks;
    int bidSeat0;
    int rightBid;
    int topBid;
    int leftBid;
    int leader;
    /**
     * Holds the 1-based number of the seat whose card is expected (seatIndex + 1), or -1 once four
     * cards are in the trick.
     */
    int currentSeat;
    int cardsPlayedInTrick;
    int nextSeat;
    int bidCount2;
    int rightPlayedCard;
    int topPlayedCard;
    int leftPlayedCard;
    int currentCard;
    int rightLeadCard;
    int topLeadCard;
    int leftLeadCard;
    int lastPlayedCard;
    int gameState;
    int downTricks;
    int leftBidCount;
    int actionDelay;
    TextView rightScoreText;
    TextView topScoreText;
    TextView leftScoreText;
    TextView bottomScoreText;
    ImageButton actionButton;
    int bonusSeat0;
    int bonusSeat1;
    int bonusSeat2;
    int bonusSeat3;
    boolean rightBlind = false;
    boolean topBlind = false;
    boolean leftBlind = false;
    int counterS = 0;
    int counterT = 0;
    int counterU = 0;
    int counterV = 0;
    int counterW = 0;
    int counterX = 0;
    int counterY = 0;
    int bagsSeat0 = 0;
    int bagsSeat1 = 0;
    int bagsSeat2 = 0;
    int bagsSeat3 = 0;
    int countE = 0;
    int countF = 0;
    int countG = 0;
    int countH = 0;
    boolean cardsRevealed = false;
    boolean playEnabled = true;
    boolean bidEnabled = true;
    boolean blindSeat1 = true;
    boolean canPass = true;
    boolean canDouble = true;
    boolean declarerMode = false;
    int roundCount;
    int dealCount;
    int gameMode;
    int roomNumber;
    int connectedCount;
    GoogleSignInClient signInClient;
    GoogleSignInAccount signInAccount;
    RealTimeMultiplayerClient gamesClient;
    int pendingInvites;
    TurnData deck;
    /**
     * Room seat 0 to 3 of the local player; the other three seats are placed relative to it.
     */
    int localSeatIndex;
    int cardCursor;
    /**
     * Each hand has 13 slots; a played card's slot is set to 0, so 0 marks an empty slot.
     */
    int[] rightHand;
    int[] topHand;
    int[] leftHand;
    boolean firstRound;
    private ArrayList<CardImageView> playedCards2;
    private ArrayList<String> playedNames;

    /**
     * Fetches the signed-in player's profile and, for game modes 1 and 3, schedules room creation.
     */
    private void loadLocalPlayer() {
        String bridgePackageToken = buildPackageKey();

        // Only continue when running under the expected package name.
        if (!this.getPackageName().equals(bridgePackageToken)) {
            return;
        }
        if (gameMode == 1) {
            prepareRoom();
        }


        // The client must be assigned before createRoom runs, since createRoom calls it directly.
        gamesClient = Games.a(this, signInAccount);
        // The profile arrives asynchronously; the fields below stay at their old values until
        // onSuccess runs.
        Games.b(this, signInAccount).b().a(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {

                String displayName;
                myPlayerId = player.c();
                displayName = player.b();
                myDisplayName = displayName;
                android.net.Uri imageUri = player.g();
                String imageUrl = imageUri.toString(); //this string can be used to display the profile photo
                // localName receives the profile image URL string, not a display name.
                localName = imageUrl;
            }
        });

        // Room creation runs after a fixed 500 ms and does not wait for the profile callback
        // above.
        if (gameMode == 1) {
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            createRoom(connectedCount);
                        }
                    },
                    500);

        } else if (gameMode == 3) {
            // The full roomNumber is kept for the room builder; only its last decimal digit sets
            // the player count.
            pendingInvites = roomNumber;
            // Worked numbers: roomNumber 52 gives 2; roomNumber 1234 gives 4, which is then capped
            // to 3.
            connectedCount = roomNumber % 10;
            if (connectedCount > 3) {
                connectedCount = 3;
            }
            String invitesDebug = "noOfPlayer:" + connectedCount;
            Log.d("GameDebug", invitesDebug);
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            createRoom(connectedCount);
                        }
                    },
                    500);

        }
    }

    /**
     * Loads seat photos, then replaces them with the bot drawable for bot seats. Seats with a null
     * imageUri skip the load.
     */
    void showPlayerImages() {
        if (leftSeat.imageUri != null) {
            ImageManager.create(this).loadImage((ImageView) findViewById(R.id.leftPlayerImage), leftSeat.imageUri);
        }
        if (topSeat.imageUri != null) {
            ImageManager.create(this).loadImage((ImageView) findViewById(R.id.topPlayerImage), topSeat.imageUri);
        }
        if (rightSeat.imageUri != null) {
            ImageManager.create(this).loadImage((ImageView) findViewById(R.id.rightPlayerImage), rightSeat.imageUri);
        }

        // The bot checks run after the loads, so a bot seat ends with the bot drawable set.
        if (leftSeat.isBot) {
            ((ImageView) findViewById(R.id.leftPlayerImage)).setImageResource(R.drawable.bot);
        }
        if (topSeat.isBot) {
            ((ImageView) findViewById(R.id.topPlayerImage)).setImageResource(R.drawable.bot);
        }
        if (rightSeat.isBot) {
            ((ImageView) findViewById(R.id.rightPlayerImage)).setImageResource(R.drawable.bot);
        }
    }

    /**
     * Only status code 4 is handled; any other code is ignored here.
     */
    private void resolveConnectionFailure(com.google.android.gms.common.api.b result) {
        // Status code 4: the user has to sign in again.
        if (result.a() == 4) {
            Intent intent = signInClient.a();
            // The sign-in result comes back to onActivityResult under request code 9003, so that
            // code must match there.
            startActivityForResult(intent, 9003);
        }
    }

    ProgressBar progressRight;
    ProgressBar topProgress;
    ProgressBar progressLeft;

    private ArrayList<CardImageView> cardPool;
    /**
     * Builds the auto-match room for mode 1 or mode 3; for any other mode only gameState changes
     * and no room is made.
     */
    public void createRoom(int count) {
        // The state is set before the mode check, so it changes even when no room is created.
        gameState = 15;
        if (gameMode == 1) {
            int numberInvites = Integer.valueOf(count);

            final int MAX_PLAYERS = 3; //Maximum number of auto-matched players.

            long exclusiveBitMask;

            Bundle autoMatchRN;
            exclusiveBitMask = 0;
            // count is the minimum number of auto-matched opponents and 3 the maximum. A bit mask
            // of 0 asks for no exclusive role matching.
            autoMatchRN = RoomConfig.createAutoMatchCriteria(numberInvites, MAX_PLAYERS, exclusiveBitMask);
            RoomConfig roomConfig1;
            roomConfig1 = RoomConfig.a(messageListener).a(messageListener2).a(invitationCallback).a(autoMatchRN).a();
            room = roomConfig1;


            gamesClient.a(roomConfig1);
        } else if (gameMode == 3) {
            int numberInvites = Integer.valueOf(count);

            final int MAX_PLAYERS = 3; //Maximum number of auto-matched players.

            long exclusiveBitMask;

            Bundle autoMatchRN;
            exclusiveBitMask = 0;
            autoMatchRN = RoomConfig.createAutoMatchCriteria(numberInvites, MAX_PLAYERS, exclusiveBitMask);
            RoomConfig roomConfig1;

            // Same as mode 1 except that pendingInvites is also passed to the builder.
            roomConfig1 = RoomConfig.a(messageListener).a(messageListener2).a(invitationCallback).a(autoMatchRN).a(pendingInvites).a();
            room = roomConfig1;


            gamesClient.a(roomConfig1);
        }
    }


    private i messageListener;

    private com.google.android.gms.games.multiplayer.realtime.a_2 messageListener2;

    private g invitationCallback;



    /**
     * Applies one update from another seat, chosen by deck.type: 2 deals saved hands, 12 renames a
     * seat, 10 plays a card, 11 records a bid. Updates whose sender is disconnected are dropped.
     * Updates naming the local seat match none of the three branches and are dropped as well.
     */
    void handleTurnUpdate() {

        if (!isPlayerDisconnected(deck.senderIndex)) {

            if (deck.type == 2) {
                dealSavedHands();
                return;
            } else if (deck.type == 12) {
                if (deck.updatedPlayerIndex == (rightSeat.seatIndex)) {
                    rightSeat.name = (deck.name);
                    ((TextView) findViewById(R.id.rightPlayerName)).setText(rightSeat.name);
                } else if (deck.updatedPlayerIndex == (topSeat.seatIndex)) {
                    topSeat.name = (deck.name);
                    ((TextView) findViewById(R.id.topPlayerName)).setText(topSeat.name);
                } else if (deck.updatedPlayerIndex == (leftSeat.seatIndex)) {
                    leftSeat.name = (deck.name);
                    ((TextView) findViewById(R.id.leftPlayerName)).setText(leftSeat.name);
                }

            } else if (deck.type == 10) {
                if (deck.updatedPlayerIndex == (rightSeat.seatIndex)) {
                    // A card is applied only when it is this seat's turn and no play is pending
                    // for the seat; otherwise it is held in bufferedCard.
                    if (currentSeat == (rightSeat.seatIndex + 1) && rightSeat.pendingPlay == null) {
                        // Advances to the next seat in 1-based form. Worked numbers: seatIndex 3
                        // gives currentSeat 4, and (4 % 4) + 1 = 1 is seat 0; seatIndex 1 gives 2,
                        // then 3.
                        currentSeat = ((rightSeat.seatIndex + 1) % 4) + 1;
                        cardsPlayedInTrick++;
                        if (cardsPlayedInTrick == 4) {
                            // With four cards in the trick, -1 matches no seat's turn check, so
                            // further cards are buffered until the trick is reset.
                            currentSeat = -1;
                        }
                        lastPlayedCard = deck.card;
                        int recordedValue = this.recordCardValue(lastPlayedCard);
                        // Only a return of 1 keeps the card as this seat's played card; any other
                        // value stores 0.
                        if (recordedValue == 1) {
                            rightPlayedCard = lastPlayedCard;
                        } else {
                            rightPlayedCard = 0;
                            // When this seat bid 0, one flag is cleared according to which block
                            // of 13 values currentCard falls in (1-13, 14-26, 27-39 or 40-52).
                            if (rightPlayedCard == 0 && rightBid == 0) {
                                if (currentCard >= 1 && currentCard <= 13) {
                                    blindSeat1 = false;
                                } else if (currentCard > 13 && currentCard <= 26) {
                                    canPass = false;
                                } else if (currentCard > 26 && currentCard <= 39) {
                                    bidEnabled = false;
                                } else if (currentCard > 39 && currentCard <= 52) {
                                    canDouble = false;
                                }
                            }
                        }

                        // Only the first matching slot is cleared; if the card is not in the hand,
                        // the hand is left as it was.
                        for (int i = 0; i < 13; i++) {
                            if (rightHand[i] == lastPlayedCard) {
                                rightHand[i] = 0;
                                break;
                            }
                        }
                        // The lead card keeps its old value when the played card was stored as 0.
                        if (rightPlayedCard != 0) {
                            rightLeadCard = rightPlayedCard;
                        }
                        gameState = 9;
                        rightSeat.playedCard = lastPlayedCard;
                        // The right seat's card goes to slot two after actionDelay ms. The top and
                        // left branches below use slots three and four.
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        dealToSlotTwo();
                                    }
                                },
                                actionDelay);
                        return;
                    } else {
                        rightSeat.bufferedCard = (deck.card);
                    }
                } else if (deck.updatedPlayerIndex == (topSeat.seatIndex)) {
                    if (currentSeat == (topSeat.seatIndex + 1) && topSeat.pendingPlay == null) {
                        currentSeat = ((topSeat.seatIndex + 1) % 4) + 1;
                        cardsPlayedInTrick++;
                        if (cardsPlayedInTrick == 4) {
                            currentSeat = -1;
                        }
                        lastPlayedCard = deck.card;
                        int recordedValue = this.recordCardValue(lastPlayedCard);
                        if (recordedValue == 1) {
                            topPlayedCard = lastPlayedCard;
                        } else {
                            topPlayedCard = 0;
                            if (topPlayedCard == 0 && topBid == 0) {
                                if (currentCard >= 1 && currentCard <= 13) {
                                    blindSeat1 = false;
                                } else if (currentCard > 13 && currentCard <= 26) {
                                    canPass = false;
                                } else if (currentCard > 26 && currentCard <= 39) {
                                    bidEnabled = false;
                                } else if (currentCard > 39 && currentCard <= 52) {
                                    canDouble = false;
                                }
                            }
                        }

                        for (int i = 0; i < 13; i++) {
                            if (topHand[i] == lastPlayedCard) {
                                topHand[i] = 0;
                                break;
                            }
                        }
                        if (topPlayedCard != 0) {
                            topLeadCard = topPlayedCard;
                        }
                        gameState = 9;
                        topSeat.playedCard = lastPlayedCard;
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        dealToSlotThree();
                                    }
                                },
                                actionDelay);
                        return;
                    } else {
                        topSeat.bufferedCard = (deck.card);
                    }
                } else if (deck.updatedPlayerIndex == (leftSeat.seatIndex)) {
                    if (currentSeat == (leftSeat.seatIndex + 1) && leftSeat.pendingPlay == null) {
                        currentSeat = ((leftSeat.seatIndex + 1) % 4) + 1;
                        cardsPlayedInTrick++;
                        if (cardsPlayedInTrick == 4) {
                            currentSeat = -1;
                        }
                        lastPlayedCard = deck.card;
                        int recordedValue = this.recordCardValue(lastPlayedCard);
                        if (recordedValue == 1) {
                            leftPlayedCard = lastPlayedCard;
                        } else {
                            leftPlayedCard = 0;
                            if (leftPlayedCard == 0 && leftBid == 0) {
                                if (currentCard >= 1 && currentCard <= 13) {
                                    blindSeat1 = false;
                                } else if (currentCard > 13 && currentCard <= 26) {
                                    canPass = false;
                                } else if (currentCard > 26 && currentCard <= 39) {
                                    bidEnabled = false;
                                } else if (currentCard > 39 && currentCard <= 52) {
                                    canDouble = false;
                                }
                            }
                        }

                        for (int i = 0; i < 13; i++) {
                            if (leftHand[i] == lastPlayedCard) {
                                leftHand[i] = 0;
                                break;
                            }
                        }
                        if (leftPlayedCard != 0) {
                            leftLeadCard = leftPlayedCard;
                        }
                        gameState = 9;
                        leftSeat.playedCard = lastPlayedCard;
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        dealToSlotFour();
                                    }
                                },
                                actionDelay);
                        return;
                    } else {
                        leftSeat.bufferedCard = (deck.card);
                    }
                }
            } else if (deck.type == 11) {
                String updatedPlayerDebug = "updateTurnDataLan.valueUpdatedPlayerIndex:" + deck.updatedPlayerIndex;
                Log.d("GameDebug", updatedPlayerDebug);
                if (deck.updatedPlayerIndex == (rightSeat.seatIndex)) {
                    Log.d("GameDebug", "updateTurnDataLan.valueUpdatedPlayerIndex:rightPlayer");
                    // A bid of 100 marks a blind bid; it is stored as 0 with the blind flag set,
                    // so later checks see a zero bid.
                    rightBid = deck.bid;
                    if (rightBid == 100) {
                        rightBid = 0;
                        rightBlind = true;
                    }


                    String scoreLabel;

                    // The label starts at zero tricks over the bid, for example "0/4" for a bid of
                    // 4.
                    scoreLabel = ("0/" + String.valueOf(rightBid));

                    rightScoreText.setText(scoreLabel);
                    // Same 1-based wrap as card play: seatIndex 3 passes the bid to seat number 1.
                    nextSeat = ((rightSeat.seatIndex + 1) % 4) + 1;
                    bidCount2++;
                    // advanceTurn runs 50 ms later, after this update has returned.
                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    advanceTurn();
                                }
                            },
                            50);
                } else if (deck.updatedPlayerIndex == (topSeat.seatIndex)) {
                    Log.d("GameDebug", "updateTurnDataLan.valueUpdatedPlayerIndex:topPlayer");
                    topBid = deck.bid;
                    if (topBid == 100) {
                        topBid = 0;
                        topBlind = true;
                    }


                    String scoreLabel;

                    scoreLabel = ("0/" + String.valueOf(topBid));

                    topScoreText.setText(scoreLabel);
                    nextSeat = ((topSeat.seatIndex + 1) % 4) + 1;
                    bidCount2++;
                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    advanceTurn();
                                }
                            },
                            50);
                } else if (deck.updatedPlayerIndex == (leftSeat.seatIndex)) {
                    Log.d("GameDebug", "updateTurnDataLan.valueUpdatedPlayerIndex:leftPlayer");
                    leftBid = deck.bid;
                    if (leftBid == 100) {
                        leftBid = 0;
                        leftBlind = true;
                    }

                    String scoreLabel;

                    scoreLabel = ("0/" + String.valueOf(leftBid));

                    leftScoreText.setText(scoreLabel);
                    nextSeat = ((leftSeat.seatIndex + 1) % 4) + 1;
                    bidCount2++;
                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    advanceTurn();
                                }
                            },
                            50);
                }
            }
        }
    }

    /**
     * Starts a new game: reseats players, shows the cards and score views, clears bids, tricks,
     * bonuses and bags, records the game in stats and then starts the first round.
     */
    void resetGame() {
        gameState = 16;
        topLayout.setVisibility(View.GONE);


        // Stops any running card animation before the views are shown again.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        gameLayout.setVisibility(View.VISIBLE);

        // Seats must be assigned before bots are added and before the round starts, because both
        // rely on the seat fields.
        assignSeats();


        for (int i = 0; i < cardPool.size(); i++) {
            cardPool.get(i).setVisibility(View.VISIBLE);

        }

        leftScoreText.setVisibility(View.VISIBLE);
        bottomScoreText.setVisibility(View.VISIBLE);

        rightScoreText.setVisibility(View.VISIBLE);
        topScoreText.setVisibility(View.VISIBLE);
        if (gameMode == 3) {
            this.assignBots();
        }
        cardCursor = 0;
        cardsRevealed = false;
        bonusSeat3 = 0;
        bonusSeat2 = 0;
        bonusSeat1 = 0;
        bonusSeat0 = 0;

        leftBid = 0;
        topBid = 0;
        rightBid = 0;

        bidSeat0 = 0;

        topTricks = 0;
        bottomTricks = 0;
        leftBidCount = 0;
        downTricks = 0;
        counterY = 0;
        counterX = 0;
        counterW = 0;
        counterV = 0;
        bagsSeat3 = 0;
        bagsSeat2 = 0;
        bagsSeat1 = 0;
        bagsSeat0 = 0;

        countH = 0;
        countG = 0;
        countF = 0;
        countE = 0;
        cardsRevealed = false;

        firstRound = true;

        // The first lead goes to seat number 1 in the 1-based numbering.
        leader = 1;

        actionButton.setVisibility(View.INVISIBLE);


        playedCards2.clear();
        playedNames.clear();
        // The counter is raised before saveStats so the saved value already includes this game.
        gamesPlayed++;
        saveStats();
        cardCursor = 0;

        // resetRound is posted rather than called, so it runs after this method and the view
        // changes above have finished.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        resetRound();
                    }
                },
                50);
    }

    ArrayList<Participant> participants;

    /**
     * Maps room participants to seats. Participant order sets seats 0 to 3, and missing seats are
     * filled with bot ids. The local player is drawn at the bottom, with left, top and right at
     * seats +1, +2 and +3 modulo 4. For example, localSeatIndex 2 gives left 3, top 0, right 1.
     */
    void assignSeats() {
        // The participant list is read again on every call, so the seats follow the room's current
        // order.
        participants = realtimeClient.b();
        String id1 = "", id2 = "", id3 = "", id4 = "";
        String name1 = "", name2 = "", name3 = "", name4 = "";
        android.net.Uri image1 = null, image2 = null, image3 = null, image4 = null;
        // Outside declarer mode, two humans take seats 0 and 1 and the bots take 2 and 3.
        if (!declarerMode) {


            if (participants.size() == 4) {
                id1 = participants.get(0).f();
                id2 = participants.get(1).f();
                id3 = participants.get(2).f();
                id4 = participants.get(3).f();

                name1 = participants.get(0).i();
                name2 = participants.get(1).i();
                name3 = participants.get(2).i();
                name4 = participants.get(3).i();

                image1 = participants.get(0).g();
                image2 = participants.get(1).g();
                image3 = participants.get(2).g();
                image4 = participants.get(3).g();
            } else if (participants.size() == 3) {
                id1 = participants.get(0).f();
                id2 = participants.get(1).f();
                id3 = participants.get(2).f();
                id4 = "Bot";

                name1 = participants.get(0).i();
                name2 = participants.get(1).i();
                name3 = participants.get(2).i();
                name4 = "Bot";

                image1 = participants.get(0).g();
                image2 = participants.get(1).g();
                image3 = participants.get(2).g();
            } else if (participants.size() == 2) {
                id1 = participants.get(0).f();
                id2 = participants.get(1).f();
                id3 = "Bot1";
                id4 = "Bot2";

                name1 = participants.get(0).i();
                name2 = participants.get(1).i();
                name3 = "Bot1";
                name4 = "Bot2";

                image1 = participants.get(0).g();
                image2 = participants.get(1).g();
            }

            // If myPlayerId matches none of the four ids, no seat is reassigned and the seats keep
            // their previous values.
            if (myPlayerId.equals(id1)) {


                localSeatIndex = 0;
                // name takes the idN value and label the nameN value; name is what the text views
                // below show.
                bottomPlayer.name = id1;
                bottomPlayer.label = name1;
                bottomPlayer.imageUri = image1;
                bottomPlayer.seatIndex = 0;
                leftSeat.name = id2;
                leftSeat.label = name2;
                leftSeat.imageUri = image2;
                leftSeat.seatIndex = 1;
                topSeat.name = id3;
                topSeat.label = name3;
                topSeat.imageUri = image3;
                topSeat.seatIndex = 2;
                rightSeat.name = id4;
                rightSeat.label = name4;
                rightSeat.imageUri = image4;
                rightSeat.seatIndex = 3;

                if (participants.size() == 2) {
                    // isBot is only ever set to true here, never cleared.
                    topSeat.isBot = true; //bot
                    rightSeat.isBot = true; //bot
                } else    if (participants.size() == 3) {


                    rightSeat.isBot = true; //bot
                }

            } else if (myPlayerId.equals(id2)) {


                localSeatIndex = 1;
                bottomPlayer.name = id2;
                bottomPlayer.label = name2;
                bottomPlayer.imageUri = image2;
                bottomPlayer.seatIndex = 1;
                leftSeat.name = id3;
                leftSeat.label = name3;
                leftSeat.imageUri = image3;
                leftSeat.seatIndex = 2;
                topSeat.name = id4;
                topSeat.label = name4;
                topSeat.imageUri = image4;
                topSeat.seatIndex = 3;
                rightSeat.name = id1;
                rightSeat.label = name1;
                rightSeat.imageUri = image1;
                rightSeat.seatIndex = 0;

                if (participants.size() == 2) {
                    leftSeat.isBot = true; //bot
                    topSeat.isBot = true; //bot
                }else   if (participants.size() == 3) {

                    topSeat.isBot = true; //bot

                }

            } else if (myPlayerId.equals(id3)) {


                localSeatIndex = 2;
                bottomPlayer.name = id3;
                bottomPlayer.label = name3;
                bottomPlayer.imageUri = image3;
                bottomPlayer.seatIndex = 2;
                leftSeat.name = id4;
                leftSeat.label = name4;
                leftSeat.imageUri = image4;
                leftSeat.seatIndex = 3;
                topSeat.name = id1;
                topSeat.label = name1;
                topSeat.imageUri = image1;
                topSeat.seatIndex = 0;
                rightSeat.name = id2;
                rightSeat.label = name2;
                rightSeat.imageUri = image2;
                rightSeat.seatIndex = 1;

                if (participants.size() == 2) {
                    bottomPlayer.isBot = true; //bot
                    leftSeat.isBot = true; //bot
                }else   if (participants.size() == 3) {
                    leftSeat.isBot = true; //bot

                }

            } else if (myPlayerId.equals(id4)) {


                localSeatIndex = 3;
                bottomPlayer.name = id4;
                bottomPlayer.label = name4;
                bottomPlayer.imageUri = image4;
                bottomPlayer.seatIndex = 3;
                leftSeat.name = id1;
                leftSeat.label = name1;
                leftSeat.imageUri = image1;
                leftSeat.seatIndex = 0;
                topSeat.name = id2;
                topSeat.label = name2;
                topSeat.imageUri = image2;
                topSeat.seatIndex = 1;
                rightSeat.name = id3;
                rightSeat.label = name3;
                rightSeat.imageUri = image3;
                rightSeat.seatIndex = 2;

                if (participants.size() == 2) {
                    rightSeat.isBot = true; //bot
                    bottomPlayer.isBot = true; //bot
                }else   if (participants.size() == 3) {
                    bottomPlayer.isBot = true; //bot

                }

            }
        } else {


            // In declarer mode, two humans take seats 0 and 2, opposite each other, and the bots
            // take 1 and 3.
            if (participants.size() == 4) {
                id1 = participants.get(0).f();
                id2 = participants.get(1).f();
                id3 = participants.get(2).f();
                id4 = participants.get(3).f();


                name1 = participants.get(0).i();
                name2 = participants.get(1).i();
                name3 = participants.get(2).i();
                name4 = participants.get(3).i();

                image1 = participants.get(0).g();
                image2 = participants.get(1).g();
                image3 = participants.get(2).g();
                image4 = participants.get(3).g();
            } else    if (participants.size() == 3) {
                id1 = participants.get(0).f();
                id2 = participants.get(1).f();
                id3 = participants.get(2).f();
                id4 = "Bot";


                name1 = participants.get(0).i();
                name2 = participants.get(1).i();
                name3 = participants.get(2).i();
                name4 = "Bot";

                image1 = participants.get(0).g();
                image2 = participants.get(1).g();
                image3 = participants.get(2).g();
            } else    if (participants.size() == 2) {
                id1 = participants.get(0).f();
                id2 = "Bot1";
                id3 = participants.get(1).f();
                id4 = "Bot2";


                name1 = participants.get(0).i();
                name2 = "Bot1";
                name3 = participants.get(1).i();
                name4 = "Bot2";

                image1 = participants.get(0).g();
                image2 = null;
                image3 = participants.get(1).g();
                image4 = null;
            }

            if (myPlayerId.equals(id1)) {


                localSeatIndex = 0;
                bottomPlayer.name = id1;
                bottomPlayer.label = name1;
                bottomPlayer.imageUri = image1;
                bottomPlayer.seatIndex = 0;
                leftSeat.name = id2;
                leftSeat.label = name2;
                leftSeat.imageUri = image2;
                leftSeat.seatIndex = 1;
                topSeat.name = id3;
                topSeat.label = name3;
                topSeat.imageUri = image3;
                topSeat.seatIndex = 2;
                rightSeat.name = id4;
                rightSeat.label = name4;
                rightSeat.imageUri = image4;
                rightSeat.seatIndex = 3;
                if (participants.size() == 2) {
                    leftSeat.isBot = true; //bot
                    rightSeat.isBot = true; //bot
                }else    if (participants.size() == 3) {
                    rightSeat.isBot = true; //bot
                }

            } else if (myPlayerId.equals(id2)) {


                localSeatIndex = 1;
                bottomPlayer.name = id2;
                bottomPlayer.label = name2;
                bottomPlayer.imageUri = image2;
                bottomPlayer.seatIndex = 1;
                leftSeat.name = id3;
                leftSeat.label = name3;
                leftSeat.imageUri = image3;
                leftSeat.seatIndex = 2;
                topSeat.name = id4;
                topSeat.label = name4;
                topSeat.imageUri = image4;
                topSeat.seatIndex = 3;
                rightSeat.name = id1;
                rightSeat.label = name1;
                rightSeat.imageUri = image1;
                rightSeat.seatIndex = 0;
                if (participants.size() == 2) {
                    leftSeat.isBot = true; //bot
                    rightSeat.isBot = true; //bot
                }else   if (participants.size() == 3) {
                    topSeat.isBot = true; //bot
                }

            } else if (myPlayerId.equals(id3)) {


                localSeatIndex = 2;
                bottomPlayer.name = id3;
                bottomPlayer.label = name3;
                bottomPlayer.imageUri = image3;
                bottomPlayer.seatIndex = 2;
                leftSeat.name = id4;
                leftSeat.label = name4;
                leftSeat.imageUri = image4;
                leftSeat.seatIndex = 3;
                topSeat.name = id1;
                topSeat.label = name1;
                topSeat.imageUri = image1;
                topSeat.seatIndex = 0;
                rightSeat.name = id2;
                rightSeat.label = name2;
                rightSeat.imageUri = image2;
                rightSeat.seatIndex = 1;

                if (participants.size() == 2) {
                    leftSeat.isBot = true; //bot
                    rightSeat.isBot = true; //bot
                }else    if (participants.size() == 3) {
                    leftSeat.isBot = true; //bot
                }

            } else if (myPlayerId.equals(id4)) {


                localSeatIndex = 3;
                bottomPlayer.name = id4;
                bottomPlayer.label = name4;
                bottomPlayer.imageUri = image4;
                bottomPlayer.seatIndex = 3;
                leftSeat.name = id1;
                leftSeat.label = name1;
                leftSeat.imageUri = image1;
                leftSeat.seatIndex = 0;
                topSeat.name = id2;
                topSeat.label = name2;
                topSeat.imageUri = image2;
                topSeat.seatIndex = 1;
                rightSeat.name = id3;
                rightSeat.label = name3;
                rightSeat.imageUri = image3;
                rightSeat.seatIndex = 2;
                if (participants.size() == 2) {
                    leftSeat.isBot = true; //bot
                    rightSeat.isBot = true; //bot
                }else    if (participants.size() == 3) {
                    bottomPlayer.isBot = true; //bot
                }

            }
        }
        // Only the three remote seats are shortened, because only they are shown in the name
        // views.
        leftSeat.name = truncateName(leftSeat.name);
        rightSeat.name = truncateName(rightSeat.name);
        topSeat.name = truncateName(topSeat.name);

        TextView tv1 = (TextView) findViewById(R.id.leftPlayerName);
        tv1.setVisibility(View.VISIBLE);
        tv1.setText(leftSeat.name);


        TextView tv2 = (TextView) findViewById(R.id.rightPlayerName);
        tv2.setVisibility(View.VISIBLE);
        tv2.setText(rightSeat.name);

        TextView tv3 = (TextView) findViewById(R.id.topPlayerName);
        tv3.setVisibility(View.VISIBLE);
        tv3.setText(topSeat.name);


        showPlayerImages();
    }

    /**
     * Shortens a name for display. For example, "Alexander" (9 characters) becomes "Alexand",
     * while a 7-character name is returned unchanged.
     */
    String truncateName(String name) {
        String playerName = name;
        int desiredWidth = 8;
        // Names of 8 or more characters are cut to their first 7.
        if (playerName.length() >= desiredWidth) {
            playerName = playerName.substring(0, desiredWidth - 1).toString();

        }
        return playerName;
    }

    final int maxRounds;
    int gamesPlayed;
    int dealIndex2;

}
