package com.aldeto.callbridge;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.n;
import com.google.android.gms.nearby.a.j;
import com.google.android.gms.nearby.a.k;

import java.util.ArrayList;

/**
 * Online table screen for nearby (local) games and realtime-room games. The local player is always
 * drawn at the bottom, and the other three seats are rotated around them.
 */
public class OnlineActivity extends android.support.v7.app.c {

    CountDownTimer bidTimer;
    LinearLayout gameLayout;
    RelativeLayout topLayout;
    RelativeLayout midLayout;
    RelativeLayout bluetoothContainer;
    RelativeLayout privateTableContainer;
    ImageView iconView;
    AnimatorSet animatorSet;
    TextView bluetoothText1;
    TextView bluetoothText2;
    TrickState leftSeat;
    TrickState bottomPlayer;
    TrickState rightSeat;
    TrickState topSeat;
    BroadcastReceiver bridgeReceiver;
    protected String localPlayerId;
    com.google.android.gms.games.multiplayer.realtime.e realtimeClient;
    int topTricks;
    int bottomTricks;
    int bidSeat0;
    int rightBid;
    int topBid;
    int leftBid;
    int leader;
    int downTricks;
    int leftBidCount;
    TextView rightScoreText;
    TextView topScoreText;
    TextView leftScoreText;
    TextView downPointText;
    ImageButton actionButton;
    int bonusSeat0;
    int bonusSeat1;
    int bonusSeat2;
    int bonusSeat3;
    boolean started = false;
    boolean finished = false;
    boolean ready = true;
    int totalSeat0 = 0;
    int totalSeat1 = 0;
    int totalSeat2 = 0;
    int totalSeat3 = 0;
    int countSeat0 = 0;
    int countSeat1 = 0;
    int countSeat2 = 0;
    int countSeat3 = 0;
    int lives = 3;
    int pointSeat0 = 0;
    int pointSeat1 = 0;
    int pointSeat2 = 0;
    int pointSeat3 = 0;
    int markSeat0 = 0;
    int markSeat1 = 0;
    int markSeat2 = 0;
    int markSeat3 = 0;
    boolean cardsRevealed = false;
    boolean declarerMode = false;
    final int scoreLimit;
    final int roundLimit;
    int gamesPlayed;
    boolean paused;
    String lastMessage;
    int bidMinimum;
    int botThinkDelay;
    int gameMode;
    int matchStage;
    int roomNumber;
    com.google.android.gms.auth.api.signin.c signInClient;
    GoogleSignInAccount signInAccount;
    n gamesClient;
    boolean nearbyMode;
    ArrayList<String> nearbyEndpointIds;
    ScoreTracker outgoingMessage;
    Deck deck;
    String selfName;
    int localIndex;
    boolean allowSkip;
    boolean seatsReceived;
    int localSeatIndex;
    int buttonDelay;
    int[] bottomCards;
    int[] rightHand;
    int[] topHand;
    int[] leftHand;
    boolean firstRound;
    private ArrayList<CardImageView> cardPool;
    private ArrayList<CardImageView> topCards;
    private ArrayList<CardImageView> rightCards;
    private ArrayList<CardImageView> handCards;
    private ArrayList<CardImageView> leftCards;
    private ArrayList<CardImageView> playedCards2;
    private ArrayList<String> playedNames;
    com.google.android.gms.nearby.a.c connectionCallback;
    j endpointCallback;
    private n.a_2 callbackListener;

    /**
     * Sends a type 11 ScoreTracker carrying value and extra, stamped with the local seat's
     * roundIndex. Nearby mode sends it to every endpoint in the list except localIndex. Otherwise
     * it goes to every room participant whose id differs from localPlayerId.
     */
    void sendTrickUpdate(int value, int extra) {
        // While paused nothing is sent, so the flag branch below is reached only when paused is
        // false.
        if (this.paused) {
            return;
        }
        this.outgoingMessage.seat = this.bottomPlayer.roundIndex;
        this.outgoingMessage.value = value;
        this.outgoingMessage.type = 11;
        this.outgoingMessage.extra = extra;
        if (this.paused) {
            this.outgoingMessage.flag = true;
        }
        if (this.nearbyMode) {
            for (int i = 0; i < this.nearbyEndpointIds.size(); i++) {
                if (i != this.localIndex) {
                    com.google.android.gms.nearby.a_2.a(this).a(this.nearbyEndpointIds.get(i), k.a(this.outgoingMessage.toBytes()));
                }
            }
            return;
        }
        // Each send gets its own listeners, so with several peers one bad link can show the
        // connection error more than once.
        for (com.google.android.gms.games.multiplayer.c participant : this.realtimeClient.b()) {
            if (!participant.i().equals(this.localPlayerId)) {
                this.gamesClient.a(this.outgoingMessage.toBytes(), this.realtimeClient.c(), participant.i(), this.callbackListener).a(new com.google.android.gms.b.b<Integer>() {
                    @Override
                    public void a(com.google.android.gms.b.f<Integer> task) {
                        if (!task.b()) {
                            OnlineActivity.this.showConnectionError();
                        }
                    }
                }).a(new com.google.android.gms.b.c() {
                    @Override
                    public void a(Exception exception) {
                        Log.d("GameDebug", "Data Sent onFailure");
                        OnlineActivity.this.showConnectionError();
                    }
                });
            }
        }
    }

    /**
     * Sends the type 12 message with lastMessage, stamped with the local seat. This path only goes
     * through the realtime room; it has no nearby branch.
     */
    void sendScoreUpdate() {
        if (this.paused) {
            return;
        }
        this.deck.senderIndex = this.bottomPlayer.roundIndex;
        this.deck.seatIndex = this.bottomPlayer.roundIndex;
        this.deck.type = 12;
        this.deck.message = this.lastMessage;
        if (this.paused) {
            this.deck.flag = true;
        }
        for (com.google.android.gms.games.multiplayer.c participant : this.realtimeClient.b()) {
            if (!participant.i().equals(this.localPlayerId)) {
                this.gamesClient.a(this.deck.toBytes(), this.realtimeClient.c(), participant.i(), this.callbackListener).a(new com.google.android.gms.b.b<Integer>() {
                    @Override
                    public void a(com.google.android.gms.b.f<Integer> task) {
                        if (!task.b()) {
                            OnlineActivity.this.showConnectionError();
                        }
                    }
                }).a(new com.google.android.gms.b.c() {
                    @Override
                    public void a(Exception exception) {
                        Log.d("GameDebug", "Data Sent onFailure");
                        OnlineActivity.this.showConnectionError();
                    }
                });
            }
        }
    }

    /**
     * Packs every visible hand into deck.cards at 13 slots per seat and sends it as a type 2 deal.
     * Card i of a seat goes to slot roundIndex * 13 + i, so seat 2, card 5 lands in slot 31.
     */
    void sendDealData() {
        int i = 0;
        int i2;
        if (this.paused) {
            return;
        }
        // The loop bounds are the view lists' sizes, so each hand array must hold at least as many
        // entries as its seat has card views.
        for (i2 = 0; i2 < this.handCards.size(); i2++) {
            this.deck.cards[(this.bottomPlayer.roundIndex * 13) + i2] = this.bottomCards[i2];
        }
        for (i2 = 0; i2 < this.rightCards.size(); i2++) {
            this.deck.cards[(this.rightSeat.roundIndex * 13) + i2] = this.rightHand[i2];
        }
        for (i2 = 0; i2 < this.topCards.size(); i2++) {
            this.deck.cards[(this.topSeat.roundIndex * 13) + i2] = this.topHand[i2];
        }
        while (i < this.leftCards.size()) {
            this.deck.cards[(this.leftSeat.roundIndex * 13) + i] = this.leftHand[i];
            i++;
        }
        this.deck.senderIndex = this.bottomPlayer.roundIndex;
        this.deck.seatIndex = this.bottomPlayer.roundIndex;
        this.deck.type = 2;
        if (this.paused) {
            this.deck.flag = true;
        }
        if (this.nearbyMode) {
            broadcastDeck();
            return;
        }
        for (com.google.android.gms.games.multiplayer.c participant : this.realtimeClient.b()) {
            // Null participants are skipped here, but not in the other realtime send loops.
            if (participant != null) {
                if (!participant.i().equals(this.localPlayerId)) {
                    this.gamesClient.a(this.deck.toBytes(), this.realtimeClient.c(), participant.i(), this.callbackListener).a(new com.google.android.gms.b.b<Integer>() {
                        @Override
                        public void a(com.google.android.gms.b.f<Integer> task) {
                            if (!task.b()) {
                                OnlineActivity.this.showConnectionError();
                            }
                        }
                    }).a(new com.google.android.gms.b.c() {
                        @Override
                        public void a(Exception exception) {
                            Log.d("GameDebug", "Data Sent onFailure");
                            OnlineActivity.this.showConnectionError();
                        }
                    });
                }
            }
        }
    }

    /**
     * Advertises this device as a nearby host. The service id here must equal the one in
     * joinLanServer, or joining devices will not find the table.
     */
    void createLanServer() {
        com.google.android.gms.nearby.a_2.a(this).a("Room1", "com.example.spades", this.connectionCallback, new com.google.android.gms.nearby.a.a_2(com.google.android.gms.nearby.a.n.a)).a(new com.google.android.gms.b.d<Void>() {
            @Override
            public void a(Void unused) {
                Log.d("GameDebug", "successfully created lan server");
                OnlineActivity.this.showTableCreated();
            }
        }).a(new com.google.android.gms.b.c() {
            @Override
            public void a(Exception exception) {
                Log.d("GameDebug", "error creating lan server");
            }
        });
    }

    void showTableCreated() {
        this.bluetoothText1.setText("Successfully table created");
        this.bluetoothText2.setText("Game will start when all players join the table.");
    }

    /**
     * Discovers hosts that advertise the same service id as createLanServer. Success only means
     * discovery started; the table text is set elsewhere.
     */
    void joinLanServer() {
        com.google.android.gms.nearby.a_2.a(this).a("com.example.spades", this.endpointCallback, new com.google.android.gms.nearby.a.i(com.google.android.gms.nearby.a.n.a)).a(new com.google.android.gms.b.d<Void>() {
            @Override
            public void a(Void unused) {
                Log.d("GameDebug", "joinlanServer.onsuccess");
            }
        }).a(new com.google.android.gms.b.c() {
            @Override
            public void a(Exception exception) {
                Log.d("GameDebug", "joinLanServer.onfailure");
            }
        });
    }

    void showJoinSuccess() {
        this.bluetoothText1.setText("Join table successful");
        this.bluetoothText2.setText("Game will start when all players join the table.");
    }

    /**
     * Host-side start. It runs only for the creator (allowSkip) before any room state exists, so a
     * second call changes nothing.
     */
    void startLanGame() {
        Log.d("GameDebug", "initiatelanGame");
        com.a.a.a_2.a("successfully Lan Game Started");
        if (this.allowSkip && !this.seatsReceived) {
            this.topLayout.setVisibility(8);
            this.gameLayout.setVisibility(View.VISIBLE);
            Log.d("GameDebug", "creator==true");
            // The host puts its own name at index 0, making it seat 0 and localIndex 0 on every
            // device.
            this.localIndex = 0;
            this.nearbyEndpointIds.add(0, this.selfName);
            // The room state must go out before startNewRound so joiners can fill their endpoint
            // lists and seats.
            sendRoomState();
            startNewRound();
        }
    }

    /**
     * Sends the type 0 room state: the player names and count. The player fields are filled only
     * for 2 to 4 entries, so any other size keeps whatever names were last set on deck.
     */
    void sendRoomState() {
        this.deck.type = 0;
        if (this.nearbyEndpointIds.size() == 4) {
            this.deck.player0 = this.nearbyEndpointIds.get(0);
            this.deck.player1 = this.nearbyEndpointIds.get(1);
            this.deck.player2 = this.nearbyEndpointIds.get(2);
            this.deck.player3 = this.nearbyEndpointIds.get(3);
        } else if (this.nearbyEndpointIds.size() == 3) {
            this.deck.player0 = this.nearbyEndpointIds.get(0);
            this.deck.player1 = this.nearbyEndpointIds.get(1);
            this.deck.player2 = this.nearbyEndpointIds.get(2);
        } else if (this.nearbyEndpointIds.size() == 2) {
            this.deck.player0 = this.nearbyEndpointIds.get(0);
            this.deck.player1 = this.nearbyEndpointIds.get(1);
        }
        this.deck.type = 0;
        this.deck.playerCount = this.nearbyEndpointIds.size();
        this.deck.senderIndex = this.localIndex;
        for (int i = 0; i < this.nearbyEndpointIds.size(); i++) {
            if (i != this.localIndex) {
                // deck is re-serialised for each recipient, so each joiner receives its own list
                // position as receiverIndex and uses it as its localIndex.
                if (this.allowSkip) {
                    this.deck.receiverIndex = i;
                }
                com.google.android.gms.nearby.a_2.a(this).a(this.nearbyEndpointIds.get(i), k.a(this.deck.toBytes()));
            }
        }
    }

    /**
     * Sends deck to every endpoint except this device's own index, with senderIndex set to
     * localIndex.
     */
    void broadcastDeck() {
        this.deck.senderIndex = this.localIndex;
        for (int i = 0; i < this.nearbyEndpointIds.size(); i++) {
            if (i != this.localIndex) {
                com.google.android.gms.nearby.a_2.a(this).a(this.nearbyEndpointIds.get(i), k.a(this.deck.toBytes()));
            }
        }
    }

    // Forwards a received message to every other endpoint except the sender;
    // message types 10 and 11 travel as a ScoreTracker.
    void relayDeck() {
        if (this.deck.type != 10 && this.deck.type != 11) {
            for (int i = 0; i < this.nearbyEndpointIds.size(); i++) {
                if (i != this.localIndex && i != this.deck.senderIndex) {
                    com.google.android.gms.nearby.a_2.a(this).a(this.nearbyEndpointIds.get(i), k.a(this.deck.toBytes()));
                }
            }
        } else {
            // The sender's seatIndex travels in the ScoreTracker's value field.
            this.outgoingMessage.seat = this.deck.senderIndex;
            this.outgoingMessage.receiverIndex = this.deck.receiverIndex;
            this.outgoingMessage.value = this.deck.seatIndex;
            this.outgoingMessage.type = this.deck.type;
            this.outgoingMessage.amount = this.deck.amount;
            this.outgoingMessage.extra = this.deck.extra;
            for (int i = 0; i < this.nearbyEndpointIds.size(); i++) {
                if (i != this.localIndex && i != this.deck.senderIndex) {
                    com.google.android.gms.nearby.a_2.a(this).a(this.nearbyEndpointIds.get(i), k.a(this.outgoingMessage.toBytes()));
                }
            }
        }
    }

    /**
     * Entry point for a received deck message. Type 0 is room state; every other type goes to
     * handleTurnUpdate.
     */
    void handleDeckUpdate() {
        if (this.deck == null) {
            Log.d("GameDebug", "data null");
        }
        if (this.deck.type == 0) {
            this.topLayout.setVisibility(8);
            this.gameLayout.setVisibility(View.VISIBLE);
            // Only a joiner that has not yet received seats builds its list. The host, or a repeat
            // type 0, just shows the game layout.
            if (!this.allowSkip && !this.seatsReceived) {
                // Only player1..player3 are appended, so index 0 must already hold the entry the
                // list started with before this message.
                if (this.deck.playerCount == 4) {
                    this.nearbyEndpointIds.add(this.deck.player1);
                    this.nearbyEndpointIds.add(this.deck.player2);
                    this.nearbyEndpointIds.add(this.deck.player3);
                } else if (this.deck.playerCount == 3) {
                    this.nearbyEndpointIds.add(this.deck.player1);
                    this.nearbyEndpointIds.add(this.deck.player2);
                } else if (this.deck.playerCount == 2) {
                    this.nearbyEndpointIds.add(this.deck.player1);
                }
                // localIndex has to be set before selfName is read, because the name is looked up
                // by that index.
                this.localIndex = this.deck.receiverIndex;
                this.selfName = this.nearbyEndpointIds.get(this.localIndex);
                this.seatsReceived = true;
                startNewRound();
                return;
            }
            return;
        }
        handleTurnUpdate();
    }

    /**
     * Starts a round: seats, seat broadcast, visibility, a games-played count saved with
     * saveStats, then every bid, trick, count, point and mark field back to zero.
     */
    void startNewRound() {
        this.topLayout.setVisibility(8);
        this.gameLayout.setVisibility(View.VISIBLE);
        assignPlayerSeats();
        sendSeatUpdate();
        for (int i = 0; i < this.cardPool.size(); i++) {
            this.cardPool.get(i).setVisibility(View.VISIBLE);
        }
        this.leftScoreText.setVisibility(View.VISIBLE);
        this.downPointText.setVisibility(View.VISIBLE);
        this.rightScoreText.setVisibility(View.VISIBLE);
        this.topScoreText.setVisibility(View.VISIBLE);
        this.gamesPlayed++;
        saveStats();
        this.cardsRevealed = false;
        this.bonusSeat3 = 0;
        this.bonusSeat2 = 0;
        this.bonusSeat1 = 0;
        this.bonusSeat0 = 0;
        this.leftBid = 0;
        this.topBid = 0;
        this.rightBid = 0;
        this.bidSeat0 = 0;
        this.bottomTricks = 0;
        this.topTricks = 0;
        this.leftBidCount = 0;
        this.downTricks = 0;
        this.countSeat3 = 0;
        this.countSeat2 = 0;
        this.countSeat1 = 0;
        this.countSeat0 = 0;
        this.pointSeat3 = 0;
        this.pointSeat2 = 0;
        this.pointSeat1 = 0;
        this.pointSeat0 = 0;
        this.markSeat3 = 0;
        this.markSeat2 = 0;
        this.markSeat1 = 0;
        this.markSeat0 = 0;
        this.cardsRevealed = false;
        this.firstRound = true;
        // Seat 1 is set as leader at the start of every round.
        this.leader = 1;
        this.actionButton.setVisibility(4);
        this.playedCards2.clear();
        this.playedNames.clear();
        // resetRound is posted 50 ms later rather than called directly, so it runs after this
        // method returns and after the visibility changes above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                OnlineActivity.this.resetRound();
            }
        }, 50L);
    }

    // Rotates the seats so the local player sits at the bottom; missing players are filled with bots.
    void assignPlayerSeats() {
        String seat0Name = "";
        String seat1Name = "";
        String seat2Name = "";
        String seat3Name = "";
        // Without declarerMode, a two-player table fills seats 0 and 1 with players and bots take
        // seats 2 and 3. With declarerMode, the second player sits at seat 2, across from seat 0,
        // and bots take seats 1 and 3.
        if (!this.declarerMode) {
            if (this.nearbyEndpointIds.size() == 4) {
                seat0Name = this.nearbyEndpointIds.get(0);
                seat1Name = this.nearbyEndpointIds.get(1);
                seat2Name = this.nearbyEndpointIds.get(2);
                seat3Name = this.nearbyEndpointIds.get(3);
            } else if (this.nearbyEndpointIds.size() == 3) {
                seat0Name = this.nearbyEndpointIds.get(0);
                seat1Name = this.nearbyEndpointIds.get(1);
                seat2Name = this.nearbyEndpointIds.get(2);
                seat3Name = "Bot";
            } else if (this.nearbyEndpointIds.size() == 2) {
                seat0Name = this.nearbyEndpointIds.get(0);
                seat1Name = this.nearbyEndpointIds.get(1);
                seat2Name = "Bot1";
                seat3Name = "Bot2";
            }
            // Each branch puts the local player at the bottom. Left, top and right get the next
            // three seats in order, wrapping at 4; for example, local seat 2 gives left 3, top 0
            // and right 1.
            if (this.selfName.equals(seat0Name)) {
                this.localSeatIndex = 0;
                this.bottomPlayer.lastCard = seat0Name;
                this.bottomPlayer.leadCard = seat0Name;
                this.bottomPlayer.roundIndex = 0;
                this.leftSeat.lastCard = seat1Name;
                this.leftSeat.leadCard = seat1Name;
                this.leftSeat.roundIndex = 1;
                this.topSeat.lastCard = seat2Name;
                this.topSeat.leadCard = seat2Name;
                this.topSeat.roundIndex = 2;
                this.rightSeat.lastCard = seat3Name;
                this.rightSeat.leadCard = seat3Name;
                this.rightSeat.roundIndex = 3;
                // heartsBroken is set to true on exactly the seats holding a bot name for this
                // player count. It is never set back to false here.
                if (this.nearbyEndpointIds.size() == 2) {
                    this.topSeat.heartsBroken = true;
                    this.rightSeat.heartsBroken = true;
                } else if (this.nearbyEndpointIds.size() == 3) {
                    this.rightSeat.heartsBroken = true;
                }
            } else if (this.selfName.equals(seat1Name)) {
                this.localSeatIndex = 1;
                this.bottomPlayer.lastCard = seat1Name;
                this.bottomPlayer.leadCard = seat1Name;
                this.bottomPlayer.roundIndex = 1;
                this.leftSeat.lastCard = seat2Name;
                this.leftSeat.leadCard = seat2Name;
                this.leftSeat.roundIndex = 2;
                this.topSeat.lastCard = seat3Name;
                this.topSeat.leadCard = seat3Name;
                this.topSeat.roundIndex = 3;
                this.rightSeat.lastCard = seat0Name;
                this.rightSeat.leadCard = seat0Name;
                this.rightSeat.roundIndex = 0;
                if (this.nearbyEndpointIds.size() == 2) {
                    this.leftSeat.heartsBroken = true;
                    this.topSeat.heartsBroken = true;
                } else if (this.nearbyEndpointIds.size() == 3) {
                    this.topSeat.heartsBroken = true;
                }
            } else if (this.selfName.equals(seat2Name)) {
                this.localSeatIndex = 2;
                this.bottomPlayer.lastCard = seat2Name;
                this.bottomPlayer.leadCard = seat2Name;
                this.bottomPlayer.roundIndex = 2;
                this.leftSeat.lastCard = seat3Name;
                this.leftSeat.leadCard = seat3Name;
                this.leftSeat.roundIndex = 3;
                this.topSeat.lastCard = seat0Name;
                this.topSeat.leadCard = seat0Name;
                this.topSeat.roundIndex = 0;
                this.rightSeat.lastCard = seat1Name;
                this.rightSeat.leadCard = seat1Name;
                this.rightSeat.roundIndex = 1;
                if (this.nearbyEndpointIds.size() == 2) {
                    this.bottomPlayer.heartsBroken = true;
                    this.leftSeat.heartsBroken = true;
                } else if (this.nearbyEndpointIds.size() == 3) {
                    this.leftSeat.heartsBroken = true;
                }
            } else if (this.selfName.equals(seat3Name)) {
                this.localSeatIndex = 3;
                this.bottomPlayer.lastCard = seat3Name;
                this.bottomPlayer.leadCard = seat3Name;
                this.bottomPlayer.roundIndex = 3;
                this.leftSeat.lastCard = seat0Name;
                this.leftSeat.leadCard = seat0Name;
                this.leftSeat.roundIndex = 0;
                this.topSeat.lastCard = seat1Name;
                this.topSeat.leadCard = seat1Name;
                this.topSeat.roundIndex = 1;
                this.rightSeat.lastCard = seat2Name;
                this.rightSeat.leadCard = seat2Name;
                this.rightSeat.roundIndex = 2;
                if (this.nearbyEndpointIds.size() == 2) {
                    this.rightSeat.heartsBroken = true;
                    this.bottomPlayer.heartsBroken = true;
                } else if (this.nearbyEndpointIds.size() == 3) {
                    this.bottomPlayer.heartsBroken = true;
                }
            }
        } else {
            if (this.nearbyEndpointIds.size() == 4) {
                seat0Name = this.nearbyEndpointIds.get(0);
                seat1Name = this.nearbyEndpointIds.get(1);
                seat2Name = this.nearbyEndpointIds.get(2);
                seat3Name = this.nearbyEndpointIds.get(3);
            } else if (this.nearbyEndpointIds.size() == 3) {
                seat0Name = this.nearbyEndpointIds.get(0);
                seat1Name = this.nearbyEndpointIds.get(1);
                seat2Name = this.nearbyEndpointIds.get(2);
                seat3Name = "Bot";
            } else if (this.nearbyEndpointIds.size() == 2) {
                seat0Name = this.nearbyEndpointIds.get(0);
                seat2Name = this.nearbyEndpointIds.get(1);
                seat3Name = "Bot2";
                seat1Name = "Bot1";
            }
            if (this.selfName.equals(seat0Name)) {
                this.localSeatIndex = 0;
                this.bottomPlayer.lastCard = seat0Name;
                this.bottomPlayer.leadCard = seat0Name;
                this.bottomPlayer.roundIndex = 0;
                this.leftSeat.lastCard = seat1Name;
                this.leftSeat.leadCard = seat1Name;
                this.leftSeat.roundIndex = 1;
                this.topSeat.lastCard = seat2Name;
                this.topSeat.leadCard = seat2Name;
                this.topSeat.roundIndex = 2;
                this.rightSeat.lastCard = seat3Name;
                this.rightSeat.leadCard = seat3Name;
                this.rightSeat.roundIndex = 3;
                if (this.nearbyEndpointIds.size() == 2) {
                    this.leftSeat.heartsBroken = true;
                    this.rightSeat.heartsBroken = true;
                } else if (this.nearbyEndpointIds.size() == 3) {
                    this.rightSeat.heartsBroken = true;
                }
            } else if (this.selfName.equals(seat1Name)) {
                this.localSeatIndex = 1;
                this.bottomPlayer.lastCard = seat1Name;
                this.bottomPlayer.leadCard = seat1Name;
                this.bottomPlayer.roundIndex = 1;
                this.leftSeat.lastCard = seat2Name;
                this.leftSeat.leadCard = seat2Name;
                this.leftSeat.roundIndex = 2;
                this.topSeat.lastCard = seat3Name;
                this.topSeat.leadCard = seat3Name;
                this.topSeat.roundIndex = 3;
                this.rightSeat.lastCard = seat0Name;
                this.rightSeat.leadCard = seat0Name;
                this.rightSeat.roundIndex = 0;
                if (this.nearbyEndpointIds.size() == 2) {
                    this.leftSeat.heartsBroken = true;
                    this.rightSeat.heartsBroken = true;
                } else if (this.nearbyEndpointIds.size() == 3) {
                    this.topSeat.heartsBroken = true;
                }
            } else if (this.selfName.equals(seat2Name)) {
                this.localSeatIndex = 2;
                this.bottomPlayer.lastCard = seat2Name;
                this.bottomPlayer.leadCard = seat2Name;
                this.bottomPlayer.roundIndex = 2;
                this.leftSeat.lastCard = seat3Name;
                this.leftSeat.leadCard = seat3Name;
                this.leftSeat.roundIndex = 3;
                this.topSeat.lastCard = seat0Name;
                this.topSeat.leadCard = seat0Name;
                this.topSeat.roundIndex = 0;
                this.rightSeat.lastCard = seat1Name;
                this.rightSeat.leadCard = seat1Name;
                this.rightSeat.roundIndex = 1;
                if (this.nearbyEndpointIds.size() == 2) {
                    this.leftSeat.heartsBroken = true;
                    this.rightSeat.heartsBroken = true;
                } else if (this.nearbyEndpointIds.size() == 3) {
                    this.leftSeat.heartsBroken = true;
                }
            } else if (this.selfName.equals(seat3Name)) {
                this.localSeatIndex = 3;
                this.bottomPlayer.lastCard = seat3Name;
                this.bottomPlayer.leadCard = seat3Name;
                this.bottomPlayer.roundIndex = 3;
                this.leftSeat.lastCard = seat0Name;
                this.leftSeat.leadCard = seat0Name;
                this.leftSeat.roundIndex = 0;
                this.topSeat.lastCard = seat1Name;
                this.topSeat.leadCard = seat1Name;
                this.topSeat.roundIndex = 1;
                this.rightSeat.lastCard = seat2Name;
                this.rightSeat.leadCard = seat2Name;
                this.rightSeat.roundIndex = 2;
                if (this.nearbyEndpointIds.size() == 2) {
                    this.leftSeat.heartsBroken = true;
                    this.rightSeat.heartsBroken = true;
                } else if (this.nearbyEndpointIds.size() == 3) {
                    this.bottomPlayer.heartsBroken = true;
                }
            }
        }
        ((TextView) findViewById(com.aldeto.spades.R.id.leftPlayerName)).setText(this.leftSeat.lastCard);
        ((TextView) findViewById(com.aldeto.spades.R.id.downPlayerName)).setText(this.bottomPlayer.lastCard);
        ((TextView) findViewById(com.aldeto.spades.R.id.rightPlayerName)).setText(this.rightSeat.lastCard);
        ((TextView) findViewById(com.aldeto.spades.R.id.topPlayerName)).setText(this.topSeat.lastCard);
        showPlayerImages();
    }

    /**
     * Prepares a type 12 message with lastMessage, but only sends it in nearby mode. In realtime
     * mode deck is left with these fields set and nothing is sent.
     */
    void sendSeatUpdate() {
        this.deck.senderIndex = this.bottomPlayer.roundIndex;
        this.deck.seatIndex = this.bottomPlayer.roundIndex;
        this.deck.type = 12;
        this.deck.message = this.lastMessage;
        if (this.nearbyMode) {
            broadcastDeck();
        }
    }

    /**
     * Saves the four seat names in the "enter" preferences. commit writes synchronously on the
     * calling thread.
     */
    void savePlayerNames() {
        SharedPreferences.Editor edit = getSharedPreferences("enter", 0).edit();
        edit.putString("leftPlayerName", this.leftSeat.leadCard);
        edit.putString("topPlayerName", this.topSeat.leadCard);
        edit.putString("rightPlayerName", this.rightSeat.leadCard);
        edit.putString("userPlayerName", this.bottomPlayer.leadCard);
        edit.commit();
    }

    /**
     * Only mode 2 turns nearby mode on. Modes 1 and 3 turn it off, and any other value leaves it
     * unchanged.
     */
    void setGameMode(int mode) {
        if (mode == 1) {
            this.nearbyMode = false;
        } else if (mode == 2) {
            this.nearbyMode = true;
        } else if (mode == 3) {
            this.nearbyMode = false;
        }
    }

    void showTableLayout() {
        // Posted 10 ms later, so the panels switch on after the current layout pass. Visibility 0
        // is VISIBLE, 4 is INVISIBLE and 8 is GONE.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (OnlineActivity.this.gameMode == 1) {
                    OnlineActivity.this.midLayout.setVisibility(0);
                } else if (OnlineActivity.this.gameMode == 2) {
                    // matchStage 2 shows joining text instead of the default table text.
                    if (OnlineActivity.this.matchStage == 2) {
                        OnlineActivity.this.bluetoothText1.setText("Joining bluetooth table...");
                    }
                    OnlineActivity.this.bluetoothContainer.setVisibility(0);
                }
                if (OnlineActivity.this.gameMode == 3) {
                    OnlineActivity.this.privateTableContainer.setVisibility(0);
                    if (OnlineActivity.this.matchStage == 2) {
                        ((TextView) OnlineActivity.this.findViewById(com.aldeto.spades.R.id.privateTableText1)).setText("Joining private table...");
                    }
                }
                OnlineActivity.this.topLayout.setVisibility(0);
                OnlineActivity.this.gameLayout.setVisibility(4);
                OnlineActivity.this.fadeInTopLayout();
            }
        }, 10L);
    }

    /**
     * Pulses the icon between 1.0x and 1.3x scale without end (repeat count -1), reversing
     * direction each second (repeat mode 2).
     */
    void animateIcon() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.iconView, "scaleX", new float[]{1.0f, 1.3f});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.iconView, "scaleY", new float[]{1.0f, 1.3f});
        scaleX.setRepeatCount(-1);
        scaleY.setRepeatCount(-1);
        scaleX.setRepeatMode(2);
        scaleY.setRepeatMode(2);
        this.animatorSet = new AnimatorSet();
        this.animatorSet.setDuration(1000L);
        this.animatorSet.play(scaleX).with(scaleY);
        this.animatorSet.start();
    }

    /**
     * Only alpha is animated, to 1.0 over buttonDelay ms. The layout should already be at a lower
     * alpha, or no fade is visible.
     */
    void fadeInTopLayout() {
        this.topLayout.setVisibility(0);
        this.gameLayout.setVisibility(4);
        this.topLayout.animate().alpha(1.0f).setDuration(this.buttonDelay);
    }

    public void backBtnClicked(View view) {
        // Request code 5 identifies the exit screen's result.
        startActivityForResult(new Intent(this, ExitActivity.class), 5);
    }

    public void tableNoShareClicked(View view) {
        // The room number and a store link built from this package name make up the shared invite
        // text.
        String message = "Let's play Spades in my private room. Room number: " + String.valueOf(this.roomNumber) + ". Download Link: http://play.google.com/store/apps/details?id=" + getBaseContext().getPackageName();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", "\n\n");
        intent.putExtra("android.intent.extra.TEXT", message);
        startActivity(Intent.createChooser(intent, "Title"));
    }

    /**
     * Handles only request code 9003 and ignores other codes. On success it stores the account and
     * loads the local player.
     */
    void handleSignInResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 9003) {
            com.google.android.gms.auth.api.signin.d result = com.google.android.gms.auth.api.a_2.h.a(intent);
            if (result.c()) {
                Log.d("GameDebug", "successfully signed in");
                com.a.a.a_2.a("successfully signed in to Google Play Service");
                this.signInAccount = result.a();
                loadLocalPlayer();
                return;
            }
            String message = result.b().a();
            Log.d("GameDebug", "sc: " + result.b().e());
            // Falls back to a fixed message when the status gives none or an empty one.
            if (message == null || message.isEmpty()) {
                message = "there was an issue with sign in. please try again later";
            }
            Log.d("GameDebug", message);
            com.a.a.a_2.a("signed in Failed  to Google Play Service Activity Result");
            // The error dialog appears after a 1 s delay, and showSignInError then closes this
            // activity.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    OnlineActivity.this.showSignInError();
                }
            }, 1000L);
        }
    }

    /**
     * Sign-in is attempted only when the package name equals buildPackageKey(). Otherwise the
     * method does nothing and no error is shown.
     */
    private void startSignIn() {
        if (getPackageName().equals(buildPackageKey())) {
            this.signInClient.b().a(this, new com.google.android.gms.b.b<GoogleSignInAccount>() {
                @Override
                public void a(com.google.android.gms.b.f<GoogleSignInAccount> task) {
                    if (task.b()) {
                        Log.d("GameDebug", "successfully signed in");
                        com.a.a.a_2.a("successfully signed in to Google Play Service");
                        OnlineActivity.this.signInAccount = task.c();
                        OnlineActivity.this.loadLocalPlayer();
                        return;
                    }
                    Log.d("GameDebug", "signed Failed");
                    // On failure, the task's exception is cast to the API exception type and
                    // passed on for resolution.
                    OnlineActivity.this.resolveConnectionFailure((com.google.android.gms.common.api.b) task.d());
                    Log.d("GameDebug", "signed Failed" + task.d());
                    com.a.a.a_2.a("signed in Failed  to Google Play Service");
                }
            });
        }
    }

    /**
     * Shows the alert and finishes the activity right away, so the player leaves the online screen
     * after a sign-in failure.
     */
    void showSignInError() {
        showAlert("Sign in error !", "Google Play Service sign in failed. Please try again.", 0);
        finish();
    }
}
