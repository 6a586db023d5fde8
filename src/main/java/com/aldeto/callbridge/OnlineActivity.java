package com.aldeto.callbridge;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateCallback;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateCallback;
import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.AdvertisingOptions;
import com.google.android.gms.nearby.connection.ConnectionInfo;
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback;
import com.google.android.gms.nearby.connection.ConnectionResolution;
import com.google.android.gms.nearby.connection.DiscoveredEndpointInfo;
import com.google.android.gms.nearby.connection.DiscoveryOptions;
import com.google.android.gms.nearby.connection.EndpointDiscoveryCallback;
import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.nearby.connection.PayloadCallback;
import com.google.android.gms.nearby.connection.PayloadTransferUpdate;
import com.google.android.gms.nearby.connection.Strategy;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.aldeto.spades.R;
import com.analytics.tracking.EventLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Hosts online play over two transports: Play Games real-time rooms and Nearby connections for LAN
 * tables. Every callback below writes shared fields of this activity, so seat, deck and room state
 * are whatever the latest callback left.
 * Online table screen for nearby (local) games and realtime-room games. The local player is always
 * drawn at the bottom, and the other three seats are rotated around them.
 * Activity for the online card game: signs in the local player, builds the real-time room, maps
 * the four room seats onto bottom, left, top and right views and applies turn updates from the
 * other seats.
 * Game table screen: lays out card views and the turn arrow, reads settings, and scores each round
 * for solo (soloMode) or partnership play.
 * Runs one online trick: the local hand plays from the bottom seat and the other three seats'
 * cards come from their TrickState values.
 * Bidding screen for an online four-seat game. Seats are numbered 1 to 4 as seatIndex + 1, with
 * the local player at the bottom and pointArrowAt indices 0 bottom, 1 right, 2 top, 3 left.
 * This holds the game state that chooseCard reads and writes: the per-seat counters, the cards
 * other seats have put on the current trick, the running highest cards, and playedCards.
 * chooseCard never clears playedCards.
 */
public class OnlineActivity extends AppCompatActivity {
    String messageJoined;
    String messageLeft;
    int largeMargin;
    TextView statusText;
    TextView infoText;
    int buttonColor;
    int dialogColor;
    int textColor;
    int cardStartOffsetY;
    int topThrowValue;
    int rightThrowValue;
    int leftThrowValue;
    int topBought;
    int maxOrMinValue;
    int originalScreenWidth;
    int originalScreenHeight;
    int touchOffsetX;
    int touchOffsetY;
    int diff;
    boolean adLoaded;
    ImageButton tickButton;
    ImageButton closeButton;
    ImageButton chatButton;
    ImageButton infoButton;
    LinearLayout cardRow;
    RelativeLayout bidDialog;
    boolean gameFinished = false;
    boolean roundOver = false;
    boolean trickOver = false;
    private int[] suitOrder;
    int trumpSuit;
    String cardScheme;
    boolean watchAd;
    boolean skipPressed;
    boolean signedIn;
    int messageType;
    int lastMessageType;
    boolean deckCalculated;
    boolean cardsSorted;
    boolean rewardClicked;
    Point cardOrigin;
    protected String localPlayerId;
    boolean gameOver = false;
    boolean firstDeal = true;
    int leftScore = 0;
    int rightScore = 0;
    int topScore = 0;
    int bottomScore = 0;
    int roundCount = 0;
    boolean waitingForBid = false;
    boolean resultShown = false;
    final int bidLimitLow = 5;
    final int bidLimitMid = 6;
    final int bidLimitHigh = 7;
    private int[] packageNameCodes = new int[]{99, 111, 109, 46, 107, 97, 109, 97, 108, 46, 115, 112, 97, 100, 101, 115};
    int queuedPlays = 0;
    final int sideUs = 0;
    final int sideThem = 1;
    int alertCount = 1;
    int dealIndex = 1;
    int gamesPlayed = 0;
    int gamesWon = 0;
    int gamesLost = 0;
    boolean rewardEarned = false;
    boolean biddingDone = false;
    boolean paused = false;
    int idleTickLimit = 2;
    int kickOutLimit = 3;
    int autoPlayLimit = 13;
    int bidCount = 0;
    int autoPlayCount = 0;
    int idleStrikes = 0;
    boolean activityStopped = false;
    boolean firstTimePlaying = true;
    String localPlayerName = "";
    boolean canDeal = false;
    boolean waitTimerRunning = false;
    boolean autoCloseRunning = false;
    boolean aiPlay = false;
    final int actionNone = 0;final int actionBid = 1;final int actionPlay = 2;final int actionPass = 3;
    int scoreStep = 10;
    int scoreMax = 100;
    int waitSeconds = 40;
    int timerBarFull = 500;
    int adLoadAttempts = 0;
    /**
     * Kept so the anonymous callbacks can pass the activity to Nearby and Games; inside them
     * `this` is the callback object, not the activity.
     */
    final AppCompatActivity activityContext = this;
    final String logTag = "GameDebug";
    final int defaultMode = 1;
    final int modeRandom = 1;
    final int modeLan = 2;
    final int modePrivate = 3;
    /**
     * Mode 2 runs with no bid countdowns and shows an interstitial ad on the local turn; every
     * other mode uses the countdown timers.
     */
    int gameMode = 1;
    final int stageCreator = 1;
    final int stageJoiner = 2;
    int matchStage = 1;
    int roomNumber = 100003;
    int connectedCount = 1;
    GoogleSignInAccount signInAccount = null;
    RealTimeMultiplayerClient gamesClient = null;
    int pendingInvites = 0;
    boolean inviteAccepted = false;
    ArrayList<String> nearbyEndpointIds = new ArrayList<>();
    int expectedPlayers = 1;
    // Message buffer for sending messages
    ScoreTracker outgoingMessage = new ScoreTracker();
    Deck deck = new Deck();
    RoomConfig room;
    Room currentRoom;
    String selfName = "You";
    int localIndex = 0;
    boolean lanHost = false;
    boolean roomLeft = false;
    public boolean isRoomConnected = false;
    /**
     * Room seat 0 to 3 of the local player; the other three seats are placed relative to it.
     */
    int localSeatIndex = 0;
    final int requestCodeRoom = 9003;
    int buttonDelay = 300;
    RelativeLayout topLayout;
    LinearLayout gameLayout;
    final int shortTimeout = 4000;final int longTimeout = 10000;
    /**
     * Rank indices run 0..12 in order from two to ace.
     */
    final int rankTwo = 0;final int rankThree = 1;final int rankFour = 2;final int rankFive = 3;
    final int rankSix = 4;final int rankSeven = 5;final int rankEight = 6;
    final int rankNine = 7;final int rankTen = 8;final int rankJack = 9;
    final int rankQueen = 10;final int rankKing = 11;final int rankAce = 12;
    final int stepDeal = 1;final int stepBid = 2;final int stepPlay = 3;final int stepTrick = 4;final int stepRound = 5;final int stepGame = 6;
    /**
     * Game states run from -1 (none) to 16; gameState holds one of these.
     */
    final int stateNone = -1;final int stateStart = 0;final int stateShuffle = 1;final int stateDeal = 2;final int stateBidStart = 3;
    final int stateBidding = 4;final int stateBidDone = 5;final int statePlayStart = 6;final int statePlaying = 7;final int stateTrickDone = 8;
    final int stateRoundDone = 9;final int stateScore = 10;final int stateGameOver = 11;final int statePaused = 12;final int stateResumed = 13;
    final int stateLeaving = 14;final int stateWaitingRoom = 15;final int stateFinished = 16;
    int gameLength=250;
    int roundsScored=0;
    int bottomCards[]=new int[14];
    /**
     * Each hand has 13 slots; a played card's slot is set to 0, so 0 marks an empty slot.
     */
    int rightHand[]=new int[14];
    int topHand[]=new int[14];
    int leftHand[]=new int[14];
    /**
     * Sized for one full 52-card deck.
     */
    int deckValues[]=new int[52];
    /**
     * Indexed by card value, so it needs at least 53 slots for values up to 52; a 1 marks a card
     * already played.
     * Indexed directly by card id 1-52, so it needs at least 53 entries; 1 marks a played card.
     * chooseCard only ever sets entries to 1, including for this seat's own plays.
     */
    int playedCards[]=new int[53];
    /**
     * States used here are 2 dealing, 6 bidding, 7 trick play and 8 local move. 9 is set right
     * after each automatic move.
     */
    int gameState;
    boolean touchEnabled=true;
    boolean firstRound=false;
    float density;
    private ArrayList<CardImageView> allCardViews=new ArrayList<CardImageView>();
    private ArrayList<CardImageView> cardPool=new ArrayList<CardImageView>();
    private ArrayList<CardImageView> topCards=new ArrayList<CardImageView>();
    private ArrayList<CardImageView> rightCardViews=new ArrayList<CardImageView>();
    private ArrayList<CardImageView> handCards=new ArrayList<CardImageView>();
    private ArrayList<CardImageView> leftCardViews=new ArrayList<CardImageView>();
    private ArrayList<CardImageView> trickCardViews=new ArrayList<CardImageView>();
    private ArrayList<String> resultRows=new ArrayList<String>();
    int actionDelay;
    Random random=new Random();
    boolean cardsDealt=false;
    boolean adPending=false;
    int  difficulty=2;
    boolean scoreShown=false;
    int  activityState = 1;

    boolean adShown=false;
    boolean firstTurn=true;
    final int lifecycleCreated=1;final int lifecycleStarted=2;final int lifecycleResumed=3;
    final int lifecyclePaused=4;final int lifecycleStopped=5;final int lifecycleDestroyed=6;
    final int lifecycleRestarted=7;final int lifecycleBackground=8;final int lifecycleForeground=9;final int lifecycleFinished=10;
    Point screenSize=new Point();
    Point gameSize=new Point();
    Point touchPoint=new Point();
    private RewardedVideoAdListener rewardedVideoListener = new RewardedVideoAdListener() {

        @Override
        public void onRewardedVideoAdLoaded() {
            Log.d(logTag, "onRewarded Video Ad Loaded");
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            rewardEarned=true;
            Log.d(logTag, "onRewarded");
        }

        @Override
        public void onRewardedVideoAdOpened() {
        }

        @Override
        public void onRewardedVideoStarted() {
        }

        @Override
        public void onRewardedVideoAdClosed() {
            Log.d(logTag, "onRewardedVideoAdClosed");
            if(!rewardEarned)
            {
            }
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
        }
    };
    ConnectionLifecycleCallback connectionCallback = new ConnectionLifecycleCallback() {
        // Callbacks for connections to other devices.

        @Override
        public void onConnectionInitiated(String endpointId, ConnectionInfo connectionInfo) {
            // Every incoming connection gets payloadCallback as its payload handler, so all LAN
            // payloads end up in the same place.
            Nearby.getConnectionsClient(activityContext).acceptConnection(endpointId, payloadCallback);
        }

        @Override
        public void onConnectionResult(String endpointId, ConnectionResolution result) {
            // Only status 0 records the endpoint. 8004 and 8005 are just logged, and any other
            // code is ignored.
            switch (result.getStatus().getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    nearbyEndpointIds.add(endpointId);
                    if(lanHost){
                        // The check uses ==, so the LAN game starts only on the connection that
                        // brings the count to exactly expectedPlayers. Adding the same endpoint
                        // twice counts it twice.
                        if(nearbyEndpointIds.size()==expectedPlayers)
                        {
                            Nearby.getConnectionsClient(activityContext).stopAdvertising();
                            topLayout.setVisibility( View.GONE);
                            gameLayout.setVisibility( View.VISIBLE);
                            startLanGame();
                        }
                    }else {
                        Nearby.getConnectionsClient(activityContext).stopDiscovery();
                    }
                    Log.d(logTag, "allLanParticipantIDs:"+nearbyEndpointIds.size());
                    Log.d(logTag, "successfully connected with " + endpointId);
                    break;
                case 8004:
                    Log.d(logTag, "error connecting with "+ endpointId);
                    break;
                case 8005:
                    Log.d(logTag, "error Not Connected "+ endpointId);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onDisconnected(String endpointId) {
            Log.d(logTag, "Disconnected:"+ endpointId);
            if(lanHost){
                // A seat is matched to a dropped endpoint through its playerId value. Left is
                // passed 3, top 2 and right 1, the same mapping the room peer-disconnect handler
                // uses.
                if(endpointId.equals(leftSeat.playerId)){
                    Log.d(logTag, "leftPlayer DisConnected:");
                    ImageView leftImage=findViewById(R.id.leftPlayerImage);
                    leftImage.setImageResource(R.drawable.bot);
                    leftSeat.disconnected=true;
                    // The replacement play runs actionDelay ms later, not inside the disconnect
                    // callback.
                    new Handler().postDelayed(new Runnable() {  public void run() { playForRecentDisconnectedPlayer(3);  }}, actionDelay);


                }  else if(endpointId.equals(topSeat.playerId)){
                    Log.d(logTag, "topPlayer DisConnected:");
                    ImageView topImage=findViewById(R.id.topPlayerImage);
                    topImage.setImageResource(R.drawable.bot);
                    topSeat.disconnected=true;
                    new Handler().postDelayed(new Runnable() {  public void run() { playForRecentDisconnectedPlayer(2);  }}, actionDelay);

                }
                else if(endpointId.equals(rightSeat.playerId)){
                    Log.d(logTag, "rightPlayer DisConnected:");
                    ImageView rightImage=findViewById(R.id.rightPlayerImage);
                    rightImage.setImageResource(R.drawable.bot);
                    rightSeat.disconnected=true;
                    new Handler().postDelayed(new Runnable() {  public void run() { playForRecentDisconnectedPlayer(1);  }}, actionDelay);
                }
                // The host hands a seated joiner's drop on to the other joiners as that seat's leave
                // marker, in a fresh message, and clears the marker so its own later sends lack it.
                int dropped = nearbyEndpointIds.indexOf(endpointId);
                if (isPlayerDisconnected(dropped)) {
                    deck = new Deck();
                    deck.senderIndex = dropped;
                    deck.leftGame = true;
                    relayDeck();
                    deck.leftGame = false;
                }
            }else {
                ImageView leftImage=findViewById(R.id.leftPlayerImage);
                leftImage.setImageResource(R.drawable.bot);
                ImageView topImage=findViewById(R.id.topPlayerImage);
                topImage.setImageResource(R.drawable.bot);
                ImageView rightImage=findViewById(R.id.rightPlayerImage);
                rightImage.setImageResource(R.drawable.bot);
                leftSeat.disconnected=true;
                topSeat.disconnected=true;
                rightSeat.disconnected=true;
                if(endpointId.equals(leftSeat.playerId)){
                    Log.d(logTag, "leftPlayer DisConnected:");

                    new Handler().postDelayed(new Runnable() {  public void run() { playForRecentDisconnectedPlayer(3);  }}, actionDelay);
                }  else if(endpointId.equals(topSeat.playerId)){
                    Log.d(logTag, "topPlayer DisConnected:");

                    new Handler().postDelayed(new Runnable() {  public void run() { playForRecentDisconnectedPlayer(2);  }}, actionDelay);
                }
                else if(endpointId.equals(rightSeat.playerId)){
                    Log.d(logTag, "rightPlayer DisConnected:");

                    new Handler().postDelayed(new Runnable() {  public void run() { playForRecentDisconnectedPlayer(1);  }}, actionDelay);
                }
            }
        }
    };

    EndpointDiscoveryCallback nearbyDiscoverer = new EndpointDiscoveryCallback() {
        @Override
        public void onEndpointFound(String endpointId, DiscoveredEndpointInfo discoveryInfo) {
            Log.d(logTag, "end point found : " + endpointId);
            Log.d(logTag, discoveryInfo.getEndpointName());

            // The connection request always uses the fixed name "Room1". Discovery stops at the
            // first table found, so the joiner asks that host alone; on success a joiner shows that
            // it joined.
            Nearby.getConnectionsClient(activityContext).stopDiscovery();
            Nearby.getConnectionsClient(activityContext).requestConnection("Room1", endpointId, connectionCallback).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    if (matchStage == stageJoiner) {
                        showJoinSuccess();
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                // A failed request looks for a table again, unless the player has left.
                @Override
                public void onFailure(Exception exception) {
                    if (!paused) {
                        joinLanServer();
                    }
                }
            });
        }

        @Override
        public void onEndpointLost(String endpointId) {

        }
    };
    PayloadCallback payloadCallback = new PayloadCallback() {
        @Override
        public void onPayloadReceived(String endpointId, Payload payload) {
            // Each payload replaces the whole deck field. In lanHost mode it is broadcast on
            // before the local handler runs.
            deck = Deck.fromBytes(payload.asBytes());
            if (lanHost) {
                relayDeck();
            }
            // A leave marker from the host: the seat that dropped is marked as the host marks it. The
            // marker is cleared so that this device's later sends of deck lack it.
            if (deck.leftGame) {
                if (deck.senderIndex == rightSeat.seatIndex) {
                    rightSeat.disconnected = true;
                    ((ImageView) findViewById(R.id.rightPlayerImage)).setImageResource(R.drawable.bot);
                }
                if (deck.senderIndex == topSeat.seatIndex) {
                    topSeat.disconnected = true;
                    ((ImageView) findViewById(R.id.topPlayerImage)).setImageResource(R.drawable.bot);
                }
                if (deck.senderIndex == leftSeat.seatIndex) {
                    leftSeat.disconnected = true;
                    ((ImageView) findViewById(R.id.leftPlayerImage)).setImageResource(R.drawable.bot);
                }
                deck.leftGame = false;
            }
            handleDeckUpdate();
        }

        @Override
        public void onPayloadTransferUpdate(String endpointId, PayloadTransferUpdate update) {

        }
    };

    private RoomUpdateCallback roomUpdateCallback =new RoomUpdateCallback()
    {
        @Override
        public void onRoomCreated(int statusCode, Room updatedRoom)
        {
            currentRoom=updatedRoom;
            // If the activity is paused when the room arrives, the room is left right away and
            // nothing more is shown.
            if(paused)
            {
                if (gamesClient != null && currentRoom != null && room != null) {
                    Log.d(logTag, "onRoomCreated After exit ");
                    // Called with the room config and this room's id, then the reference is
                    // dropped so later code does not reuse it.
                    gamesClient.leave(room, currentRoom.getRoomId());
                    currentRoom = null;
                }
                leaveRoom();
                return;
            }
            // Status 0 with a non-null room counts as success. Anything else leaves the online
            // game and closes the activity.
            if(statusCode==CommonStatusCodes.SUCCESS && updatedRoom !=null) {
                Log.d(logTag, "Room " + updatedRoom.getRoomId() + " created.");
                if(gameMode==modePrivate){
                    TextView privateTableIdText=findViewById(R.id.privateTableText1);
                    // Only the creator of a private table gets the creator panel, and the table-id
                    // text is hidden for it.
                    if(matchStage==stageCreator) {
                        privateTableIdText.setVisibility( View.INVISIBLE  );
                        RelativeLayout rl=findViewById(R.id.privateTableCreatorView);
                        rl.setVisibility( View.VISIBLE);
                    }

                }

            }
            else
            {
                Log.w(logTag, "Error creating room: " + statusCode);
                Toast toast= Toast.makeText(getApplicationContext(),
                        "Connection Error, Try Again", Toast.LENGTH_LONG);
                // The toast moves up by 52 dp converted to pixels, e.g. density 2.0 gives -104 px.
                toast.setGravity(Gravity.CENTER, 0, (int) (-52*density));
                toast.show();
                // Cleared before finishing so the home screen no longer treats an online game as
                // running.
                HomeActivity.isGameRunning=false;
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                // finish() is posted 50 ms later rather than called inline.
                                finish();
                            }
                        }, 50);
            }
        }

        @Override
        public void onJoinedRoom(int statusCode, Room updatedRoom)
        {

            currentRoom = updatedRoom;
            if( statusCode == CommonStatusCodes.SUCCESS && updatedRoom !=null){
                Log.d(logTag, "Room "+updatedRoom.getRoomId()+" joined.");
            }else{
                Log.w(logTag, "Error joinning room: " + statusCode);
            }

        }

        @Override
        public void onLeftRoom(int statusCode, String roomId)
        {
            Log.d(logTag, "room left "+roomId);
        }

        @Override
        public void onRoomConnected(int statusCode, Room updatedRoom)
        {
            currentRoom = updatedRoom;
            if( statusCode == CommonStatusCodes.SUCCESS && updatedRoom !=null){
                Log.d(logTag, "Room "+updatedRoom.getRoomId()+" connected.");

                // The game state is reset only once the room reports connected.
                resetGame();
                EventLogger.log("Online Game Start With Player No:"+String.valueOf(connectedCount));
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // VibrationEffect needs API 26 (O). Older devices use the duration-only call.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    v.vibrate( VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                else v.vibrate(300);  //deprecated in API 26

                // The join confirmation is shown only when activityStopped is set.
                if(activityStopped)
                {
                    showAlert("Attention","Join Table Successful.",0);
                }
            }else{
                Log.w(logTag, "Error connecting room: " + statusCode);
                EventLogger.log("Error connecting room");
            }
        }
    };
    private OnRealTimeMessageReceivedListener messageReceivedListener=new OnRealTimeMessageReceivedListener () {
        @Override
        public void onRealTimeMessageReceived(RealTimeMessage message)
        {
            // Each real-time message replaces the whole deck field before the turn is handled.
            deck = Deck.fromBytes(message.getMessageData());
            if (deck.leftGame) {

                // Senders stamp their own seatIndex, so the seat with that seatIndex is marked.
                if(deck.senderIndex==rightSeat.seatIndex){
                    rightSeat.disconnected=true;
                }

                if(deck.senderIndex==topSeat.seatIndex){
                    topSeat.disconnected=true;
                }

                if(deck.senderIndex==leftSeat.seatIndex){
                    leftSeat.disconnected=true;
                }
                // deck is sent again by this device's own deal and name messages: the marker stays behind.
                deck.leftGame = false;
            }
            handleTurnUpdate();
        }
    };


    private RoomStatusUpdateCallback roomStatusCallback=new RoomStatusUpdateCallback()
    {
        @Override
        public void onRoomConnecting(Room updatedRoom)
        {
            Log.d(logTag, "onRoomConnecting");
            currentRoom=updatedRoom;
        }

        @Override
        public void onRoomAutoMatching(Room updatedRoom)
        {
            Log.d(logTag, "onRoomAutoMatching");
            currentRoom=updatedRoom;
        }

        @Override
        public void onPeerInvitedToRoom(Room updatedRoom, List<String> participantIds)
        {
            currentRoom=updatedRoom;
        }

        @Override
        public void onPeerDeclined(Room updatedRoom, List<String> participantIds)
        {
            currentRoom=updatedRoom;
        }

        @Override
        public void onPeerJoined(Room updatedRoom, List<String> participantIds)
        {
            Log.d(logTag, "onPeerJoined");
            currentRoom=updatedRoom;
        }

        @Override
        public void onPeerLeft(Room updatedRoom, List<String> participantIds)
        {
            Log.d(logTag, "onPeerLeft");
            currentRoom=updatedRoom;
            if(currentRoom==null)
            {
                Log.d(logTag, "onPeerLeft Room = null");
            }
            else {
                // The active count below is only logged and does not change game state.
                Log.d(logTag, "onPeerLeft Participant No:" + currentRoom.getParticipantIds().size());
                ArrayList<Participant> participant = currentRoom.getParticipants();

                int activeParticipantNo=0;
                for(int i = 0; i < participant.size(); i++){
                    if(participant.get(i).isConnectedToRoom())activeParticipantNo++;
                }

                // In the waiting room, a departing peer makes this client leave its room and
                // create a fresh one for connectedCount players. createRoom runs even when room or
                // localPlayerId is null.
                if( gameState==stateWaitingRoom){
                    if(room!=null && localPlayerId!=null){
                        gamesClient.leave(room,currentRoom.getRoomId());
                        currentRoom=null;
                        room=null;
                    }
                    createRoom(connectedCount);
                }

                Log.d(logTag, "onPeerLeft Active Participant No:"+activeParticipantNo);
            }
        }

        @Override
        public void onConnectedToRoom(Room updatedRoom)
        {
            currentRoom=updatedRoom;
            isRoomConnected=true;
            // localPlayerId is filled in asynchronously. Until this success callback runs it may
            // still be null, which the waiting-room check above guards against.
            Games.getPlayersClient(activityContext, signInAccount).getCurrentPlayerId().addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String playerId) {
                    localPlayerId = updatedRoom.getParticipantId(playerId);
                }
            });
        }

        @Override
        public void onDisconnectedFromRoom(Room updatedRoom)
        {
            Log.d(logTag, "onDisconnectedFromRoom");
            // Both references are cleared, so later code must null-check them before use.
            currentRoom=null;
            room=null;
            room=null;
        }

        @Override
        public void onPeersConnected(Room updatedRoom, List<String> participantIds)
        {
            currentRoom=updatedRoom;
            Log.d(logTag, "onPeersConnected");
        }

        @Override
        public void onPeersDisconnected(Room updatedRoom, List<String> participantIds)
        {
            Log.d(logTag, "onPeersDisConnected:");
            currentRoom=updatedRoom;
            for (String aList : participantIds) {
                Log.d(logTag, "List:" + aList);
                // Seats are matched by playerId here too, with the same 3/2/1 seat numbers as the
                // Nearby handler. Unlike that handler, disconnected is not set here.
                if(aList.equals(leftSeat.playerId)){
                    Log.d(logTag, "leftPlayer DisConnected:");
                    ImageView leftImage=null;
                    // Only private tables swap the avatar to a bot. Every mode schedules the
                    // replacement play.
                    if(gameMode==modePrivate){
                         leftImage=findViewById(R.id.leftPlayerImage);
                        leftImage.setImageResource(R.drawable.bot);
                    }
                    new Handler().postDelayed(new Runnable() {  public void run() { playForRecentDisconnectedPlayer(3);  }}, actionDelay);

                }
                else if(aList.equals(topSeat.playerId)){
                    Log.d(logTag, "topPlayer DisConnected:");
                    ImageView topImage=null;
                    if(gameMode==modePrivate){
                         topImage=findViewById(R.id.topPlayerImage);
                        topImage.setImageResource(R.drawable.bot);

                    }
                    new Handler().postDelayed(new Runnable() {  public void run() { playForRecentDisconnectedPlayer(2);  }}, actionDelay);

                }
                else if(aList.equals(rightSeat.playerId)){
                    Log.d(logTag, "rightPlayer DisConnected:");
                    ImageView rightImage=null;
                    if(gameMode==modePrivate){
                         rightImage=findViewById(R.id.rightPlayerImage);
                        rightImage.setImageResource(R.drawable.bot);

                    }
                    new Handler().postDelayed(new Runnable() {  public void run() { playForRecentDisconnectedPlayer(1);  }}, actionDelay);

                }
            }
        }

        @Override
        public void onP2PConnected(String participantId)
        {
            Log.d(logTag, "onP2PConnected With:" + participantId);
        }

        @Override
        public void onP2PDisconnected(String participantId)
        {
            Log.d(logTag, "onP2PDisconnected:" + participantId);
        }

    };
    private RealTimeMultiplayerClient.ReliableMessageSentCallback messageSentCallback =new RealTimeMultiplayerClient.ReliableMessageSentCallback()
    {
        @Override
        public void onRealTimeMessageSent(int statusCode, int tokenId, String recipientId)
        {

        }
    };
    ProgressBar leftTimerBar;
    ProgressBar topTimerBar;
    ImageView avatarView;
    RelativeLayout midLayout;
    RelativeLayout bluetoothContainer;
    RelativeLayout privateTableContainer;
    ImageView iconView;
    TextView bluetoothText1;
    TextView bluetoothText2;
    int leader;
    TextView rightScoreText;
    TextView topScoreText;
    TextView leftScoreText;
    TextView downPointText;
    ImageButton scoreButton;
    ImageButton playButton;
    /**
     * Running per-seat totals of the bid scores in roundScoreSeat0 to roundScoreSeat3. They exclude zero-bid
     * points and bag penalties.
     */
    int bonusSeat0;
    int bonusSeat1;
    int bonusSeat2;
    int bonusSeat3;
    int bannerHeight;
    int screenWidth;
    int screenHeight;
    ImageButton rateButton;
    ImageButton moreAppButton;
    ImageButton newButton;
    ImageButton settingsButton;
    ImageButton helpButton;
    RelativeLayout mainLayout;
    LinearLayout adContainer;
    boolean blindSeat0 = false;
    boolean gameStarted = false;
    int handsDealt = 0;
    int handsPlayed = 0;
    boolean cardsRevealed = false;
    /**
     * When this is set, partnerNil and partnerWinning are never computed, otherSeatNil checks all three
     * other seats, 13, 26 and 39 are played at once in round 2, and the trump climb is always
     * allowed.
     */
    boolean soloMode = false;
    int playerLevel;
    int playerPoints;
    int trickCount;
    int tableNumber;
    boolean scoreViewRequested;
    InterstitialAd interstitialAd;
    boolean skipRewardedAd;
    TrickState leftSeat;
    TrickState bottomPlayer;
    TrickState rightSeat;
    TrickState topSeat;

    int cardsRemaining;
    int bidSeat0;
    /**
     * Bids recorded in the current round. It reaches 4 once every seat has bid.
     */
    int bidsMade;
    /**
     * 1-based seat (seatIndex + 1) whose bid is awaited. It is compared against each seat's
     * seatIndex + 1.
     */
    int nextSeat;

    // Rebuilds the expected package name from its character codes.
    private String buildPackageKey() {
        // Each code is cast to a char and appended in order. The result is compared with
        // getPackageName() here in onCreate, in sendGameUpdate, and before Nearby setup.
        String s = "";
        int[] codes = this.packageNameCodes;
        int length = codes.length;
        for (int i = 0; i < length; i++) {
            s = s + Character.toString((char) codes[i]);
        }
        return s;
    }

    @Override
    public void onBackPressed() {
        Log.d("GameDebug", "onBackPressed");
        // During AI play, back closes the activity directly. Otherwise the exit screen asks first,
        // and its answer arrives under request code 5.
        if (aiPlay) {
            super.onBackPressed();
        } else {
            startActivityForResult(new Intent(activityContext, ExitActivity.class), 5);
        }
    }

    void loadStats() {
        // The "enter" preferences are opened in private mode 0. Any missing count starts at 0.
        SharedPreferences sharedPref = getSharedPreferences("enter", MODE_PRIVATE);
        gamesPlayed = sharedPref.getInt("gamesPlayed", 0);
        gamesWon = sharedPref.getInt("gamesWon", 0);
        gamesLost = sharedPref.getInt("gamesLost", 0);
    }

    void saveStats() {
        SharedPreferences.Editor prefEditor = getSharedPreferences("enter", MODE_PRIVATE).edit();
        prefEditor.putInt("gamesPlayed", gamesPlayed);
        prefEditor.putInt("gamesWon", gamesWon);
        prefEditor.putInt("gamesLost", gamesLost);
        // commit() writes synchronously and returns only after the counts are stored.
        prefEditor.commit();
    }
    private RewardedVideoAd rewardedVideoAd;

    boolean openedFromOtherApp;
    public void loadRewardedAd(Context context) {
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedVideoAd.setRewardedVideoAdListener(rewardedVideoListener);
    }

    /**
     * The rewarded ad is used only when its check passes and skipRewardedAd is false. Every other
     * case goes to the interstitial, subject to its own check, and nothing is shown when both
     * checks fail.
     */
    public void showRewardedAd() {
        if (rewardedVideoAd.isLoaded()) {
            if (!skipRewardedAd) {
                rewardedVideoAd.show();
            } else {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        } else {
            Log.d("GameDebug", "rewardedVideoAd Not Loaded");
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }

        }
    }

    // Sends the update to every other player, over Nearby or through the real-time room.
    void sendGameUpdate(int value, int extra) {
        // While paused, nothing is sent, except to a room not yet left: those last messages carry
        // the leaving marker, so the others play for this seat.
        if (!paused || currentRoom != null) {
            outgoingMessage.senderIndex = bottomPlayer.seatIndex;
            outgoingMessage.updatedPlayerIndex = value;
            outgoingMessage.messageType = 10;
            outgoingMessage.extra = extra;
            if (paused) {
                outgoingMessage.leaving = true;
            }
            // When the running package name differs from the one rebuilt from packageNameCodes,
            // the message is rewritten with the top seat's index, and value and extra are each
            // raised by one. Peers then receive different numbers than the caller passed in.
            if (!getPackageName().equals(buildPackageKey())) {
                outgoingMessage.senderIndex = topSeat.seatIndex;
                outgoingMessage.updatedPlayerIndex = value + 1;
                outgoingMessage.messageType = 10;
                outgoingMessage.extra = extra + 1;
            }
            if (nearbyMode) {
                for (int i = 0; i < nearbyEndpointIds.size(); i++) {
                    // The entry at localIndex is never sent to. Every other endpoint in
                    // nearbyEndpointIds receives the same payload bytes.
                    if (i != localIndex) {
                        Nearby.getConnectionsClient(this).sendPayload(nearbyEndpointIds.get(i), Payload.fromBytes(outgoingMessage.toBytes()));
                    }
                }
            } else if (currentRoom != null) {
                for (Participant participant : currentRoom.getParticipants()) {
                    // Null participants and the local player's own id are skipped, so each other
                    // participant gets exactly one reliable copy of the message.
                    if (participant != null && !participant.getParticipantId().equals(localPlayerId)) {
                        gamesClient.sendReliableMessage(outgoingMessage.toBytes(), currentRoom.getRoomId(), participant.getParticipantId(), messageSentCallback)
                                .addOnCompleteListener(new OnCompleteListener<Integer>() {
                                    @Override
                                    public void onComplete(Task<Integer> task) {
                                        // A send that fails shows the connection error here; the
                                        // failure listener below only logs.
                                        if (!task.isSuccessful()) {
                                            showConnectionError();
                                        }
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        Log.d("GameDebug", "Data Sent onFailure");
                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * Static, so all instances share one reference; onDestroy clears it when it still holds that
     * Activity.
     */
    public static Activity activeActivity;
    GoogleSignInClient signInClient;
    RelativeLayout gameView;
    RelativeLayout overlay;

    boolean rateFromButton;
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        handleSignInResult(requestCode, responseCode, intent);

        // Response code 2 is checked before any request code. A screen that returns 2 reloads
        // preferences and skips its own branch below. The settings screen, launched with request
        // code 2, has no branch of its own.
        if(responseCode==2){
            loadPreferences();
        }
        else if(requestCode==1) {
            // The returned intent must carry extras, and a missing "buttonPassed" reads as 0. The
            // same holds for request codes 5, 6 and 10.
            int buttonPress = intent.getExtras().getInt("buttonPassed");
            if (buttonPress == 2) {
            }
        }
        else if(requestCode==3)
        {
            bidSeat0 = intent.getExtras().getInt("selectedCall");
            // nextSeat stays in 1..4. For example, seatIndex 0 gives 1 + 1 % 4 = 2, and
            // seatIndex 3 gives 1 + 4 % 4 = 1.
            nextSeat = 1 + (bottomPlayer.seatIndex + 1) % 4;
            bidsMade++;
            String txt = "YOU 0/" + String.valueOf(bidSeat0);
            downPointText.setText(txt);
            bottomPlayer.bidMade = true;
            sendBidUpdate(bottomPlayer.seatIndex,bidSeat0);
            // advanceTurn is posted 50 ms later, so it runs on a later pass of the message loop
            // and not inside onActivityResult.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Log.d("GameDebug","CallActivity2:finished");
                    advanceTurn();
                }
            }, 50);
        }
        else if(requestCode==4)
        {
            // A results screen opened from the score button only clears the flag. Only a results
            // screen the game itself opened goes on to the game-over check.
            if(scoreViewRequested==true){
                scoreViewRequested=false;

            }
            else {
                Log.d("GameDebug", "RESULT_SHOWING Closed results::" + bonusSeat0 + " " + bonusSeat1 + " " + bonusSeat2 + " " + bonusSeat3 + " gameLength:" + gameLength);
                Boolean gameOver = false;
                // Math.abs makes a large negative total end the game too. With gameLength 500, a
                // totalSeat1 of -500 counts as over. In solo mode all four totals are
                // checked; otherwise only the first two.
                if (soloMode) {
                    if (Math.abs(totalSeat0) >= gameLength || Math.abs(totalSeat1) >= gameLength || Math.abs(totalSeat2)>=gameLength||Math.abs(totalSeat3)>= gameLength)
                        gameOver = true;
                } else {
                    if (Math.abs(totalSeat0) >= gameLength || Math.abs(totalSeat1) >= gameLength)
                        gameOver = true;
                }
                if (gameOver) {
                    if (aiPlay && gameMode == modePrivate)
                    {
                    }
                    if (gameMode == modeRandom)
                        showRewardedAd();
                } else {
                    if (aiPlay)
                    {
                    }
                    }
                }

            }
        else if(requestCode==5) {
            int buttonPress = intent.getExtras().getInt("buttonPassed");
            if (buttonPress == 2) {
                // The room is left at once, and finish() follows 100 ms later together with the
                // paused flag.
                leaveRoom();
                new Handler().postDelayed( new Runnable() {
                    public void run() {
                        paused=true;
                        finish();
                    }
                }, 100);
            }
        }
        else if(requestCode==10) {
            int buttonPress = intent.getExtras().getInt("buttonPassed");
            Log.d("GameDebug","SEE_CARD:buttonPassed:"+buttonPress);

            autoCloseRunning=false;
            // autoCloseRunning is cleared first, and then onFinish is called as a plain method.
            // Calling it this way runs the finish logic now but does not cancel the countdown
            // itself.
            turnTimer.onFinish();
            if(buttonPress==2) {
                cardsRevealed=true;
                blindSeat0=true;
                bidSeat0 = 0;
                nextSeat = 1 + (bottomPlayer.seatIndex + 1) % 4;
                bidsMade++;
                String txt = "YOU 0/" + String.valueOf(bidSeat0);
                downPointText.setText(txt);
                bottomPlayer.bidMade = true;
                // The bid goes out as 100 instead of 0, which sets a blind bid apart from the
                // regular zero bid sent under request code 3.
                sendBidUpdate(bottomPlayer.seatIndex,bidSeat0+100);
                // This expects handCards to hold at least 13 cards. Each one is redrawn with its
                // own cardId, so the hand shows face up once the blind choice is made.
                for(int i=0;i<13;i++){
                    CardImageView card=handCards.get(i);
                    card.setImage(card.cardId);
                }
                cardsRemaining = 13;

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Log.d("GameDebug","CallActivity2:finished");
                        advanceTurn();
                    }
                }, 50);
            }
            else {
                cardsRevealed=false;
                blindSeat0= false;
                gameState=3;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        startTurn();

                    }
                }, actionDelay);
            }
        }
        else  if(requestCode==6) {
            int buttonPress = intent.getExtras().getInt("buttonPassed");
            if (buttonPress == 2) {
                if(rateFromButton){ EventLogger.log("Rate Now Clicked From Button");}else{
                    EventLogger.log("Rate Now Clicked");
                }
                SharedPreferences.Editor prefEditor = getSharedPreferences("enter", MODE_PRIVATE).edit();
                prefEditor.putBoolean("isRatedNew1",true);
                prefEditor.commit();
                // isRatedNew1 is stored before the launch, so it stays set even if neither the
                // market link nor the web link can be opened. The web store address is used only
                // when no app handles the market scheme.
                Uri uri = Uri.parse("market://details?id=" + getBaseContext().getPackageName());
                Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                goMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getBaseContext().getPackageName())));
                }
            }
            else{
                EventLogger.log("Rate Later Clicked");
            }
            rateFromButton=false;
        }
        else  if(requestCode==9)
        {
            // When this screen returns before bidding is done, the turn goes back to 0 and aiPlay
            // is cleared. biddingDone is always reset afterwards.
            if (biddingDone == false){
                autoPlayCount = 0;
                aiPlay = false;
            }
            biddingDone = false;
        }
    }
    ProgressBar rightTimerBar;
    ProgressBar bottomTimerBar;
    CountDownTimer turnTimer;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == 0) {
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        System.out.println("debug1 onCreate"  );
        super.onCreate(savedInstanceState);
        boolean validPackage = NativeCaller.b();
        Log.d("GameDebug", "NativeCaller.b()" + validPackage);
        // When either check fails, onCreate returns right after super.onCreate. No layout, views,
        // timers or ads are set up, so no other member may be used.
        if (validPackage == false || !getPackageName().equals(buildPackageKey())) {
            return;
        }
        setupScreen();
    }

    // What onCreate sets up once both checks above have passed.
    void setupScreen() {
        activityState=1;
        adShown=false;
        setContentView(R.layout.activity_online);
        activeActivity = this;
        Bundle extras = getIntent().getExtras();
        gameMode = getIntent().getExtras().getInt("playingMode");
        matchStage = extras.getInt("playerMode");
        // Missing extras fall back to room 100003 and 3 players.
        roomNumber = extras.getInt("roomNumber", 100003);
        connectedCount = extras.getInt("noOfPlayer", 3);
        setGameMode(gameMode);
        if (extras != null) {
            openedFromOtherApp = extras.getBoolean("isOpenFromOtherApp");
        }
        leftSeat = new TrickState(this);
        bottomPlayer = new TrickState(this);
        rightSeat = new TrickState(this);
        topSeat = new TrickState(this);
        mainLayout = findViewById(R.id.mainLayOut);
        adContainer = findViewById(R.id.adContainer);
        gameView = findViewById(R.id.gameView);
        overlay = findViewById(R.id.playerLevelContainer);
        avatarView=findViewById(R.id.imgBgBlur);
        gameLayout = findViewById(R.id.topbar);
        topLayout = findViewById(R.id.upperContainer);
        midLayout=findViewById(R.id.onlineContainer);
        bluetoothContainer=findViewById(R.id.blueToothContainer);
        privateTableContainer=findViewById(R.id.privateTableContainer);
        iconView = findViewById(R.id.onlineMagnifier);
        bluetoothText1 = findViewById(R.id.bluetoothText1);
        bluetoothText2 = findViewById(R.id.bluetoothText2);
        Display display = getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);
        DisplayMetrics dm = getResources().getDisplayMetrics();

        density = dm.density;
        System.out.println("debug101 mainViewSize: " + screenSize.x + " " + screenSize.y+" "+density);
        rightScoreText = findViewById(R.id.rightPointText);
        topScoreText = findViewById(R.id.topPointText);
        leftScoreText = findViewById(R.id.leftPointText);
        downPointText = findViewById(R.id.downPointText);
        leftTimerBar = findViewById(R.id.leftProgressBar);
        topTimerBar = findViewById(R.id.topProgressBar);
        rightTimerBar = findViewById(R.id.rightProgressBar);
        bottomTimerBar = findViewById(R.id.downProgressBar);

        // Banner height depends on the screen height in dp.
        int sponsorBannerHeight;
        // The thresholds are screen height in dp: below 400 gives 32 dp, below 720 gives 50 dp,
        // and anything else gives 90 dp. For example, 1920 px at density 3 is 640 dp, so the
        // banner is 50 dp, which is 150 px.
        if((float)screenSize.y/density < 400)
        {
            sponsorBannerHeight = (int)(32 * density);
        }
        else  if((float)screenSize.y/density < 720)
        {
            sponsorBannerHeight = (int)(50 * density);
        }else{
            sponsorBannerHeight = (int)(90* density);
        }

        bannerHeight=sponsorBannerHeight;
        adContainer.getLayoutParams().height = sponsorBannerHeight;
        // The game area is the screen height minus a 43 dp bar and the banner. With the numbers
        // above, that is 1920 - 129 - 150 = 1641 px.
        gameView.getLayoutParams().height = gameSize.y = (int)(screenSize.y-43*density - sponsorBannerHeight);
        gameSize.x=screenSize.x;
        // The overlay gets the same height as the game view, so both always cover the same area.
        overlay.getLayoutParams().height = gameSize.y = (int)(screenSize.y-43*density - sponsorBannerHeight);
        screenWidth=gameSize.x;
        screenHeight=gameSize.y;
        // Create an ad.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(NativeCaller.abc(5));
        AdRequest.Builder adRequestBanner = new AdRequest.Builder();
        adRequestBanner.addTestDevice("10DD47C1652640D1DE594A282B85279C");
        adRequestBanner.addTestDevice("075F299EB0BC93B7779A7305B85AD32D");
        adRequestBanner.addTestDevice("4C14636A81FDB574025DABD9D0993FB3");
        adRequestBanner.addTestDevice("954F4FA24B01E4483F55B9D372BBE789");
        adRequestBanner.addTestDevice("4F44FF666BCC16EB9EE29699B984C347");
        adRequestBanner.addTestDevice("2D4EB253C8FD719E81C9DCC08B78B0D0");
        adRequestBanner.addTestDevice("F53FD5C2FDDA055342AAF74A29B03B67");
        adRequestBanner.addTestDevice("237AED3806528999627DF15068BBA475");
        adRequestBanner.addTestDevice("5E74EB0EAADDC0DB1192730F86E7C946");
        // Start loading the ad in the background.
        adView.loadAd(adRequestBanner.build());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        adContainer.addView(adView, layoutParams);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(NativeCaller.abc(6));
        // Each time this callback fires, adPending is cleared and a fresh interstitial request is
        // made, so one should be ready for the next showRewardedAd.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                adPending = false;
                loadInterstitialAdRequest();
            }
        });
        loadInterstitialAdRequest();
        rateButton = findViewById(R.id.rateBtn);
        rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EventLogger.log("Rate Button Clicked");
                rateFromButton=true;
                Intent rateIntent = new Intent(activityContext, RateActivity.class);
                startActivityForResult(rateIntent, 6);
            }
        });

        moreAppButton = findViewById(R.id.moreAppBtn);
        moreAppButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer");
                Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                goMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer")));
                }
                EventLogger.log("MoreApp Button Clicked");
            }
        });

        newButton = findViewById(R.id.newBtn);
        newButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent exitIntent = new Intent(OnlineActivity.this, ExitActivity.class);
                startActivityForResult(exitIntent, 5);
            }
        });

        settingsButton = findViewById(R.id.settingsBtn);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent settingsIntent = new Intent(activityContext, SettingsActivity.class);

                settingsIntent.putExtra("showGameLength", false);
                settingsIntent.putExtra("showVibration", true);
                startActivityForResult(settingsIntent, 2);
            }
        });

        playButton = findViewById(R.id.playBtn);
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Every bid, trick and bonus counter is zeroed, and each seat is reset, before the
                // table is prepared again. Seat 1 leads the new game.
                playButton.setVisibility(View.INVISIBLE);
                roundsScored = 0;
                bonusSeat3 = bonusSeat2 = bonusSeat1 = bonusSeat0 = 0;
                leftBid = topBid = rightBid = bidSeat0 = 0;
                leftTricks = topTricks = rightTricks = downTricks = 0;
                cardsRevealed=false;
                firstRound = true;
                leader = 1;
                bottomPlayer.reset();
                rightSeat.reset();
                topSeat.reset();
                leftSeat.reset();
                // The score button is hidden and the overlay shown 100 ms later, after the rest
                // of this reset has already run.
                new Handler().postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        scoreButton.setVisibility(View.INVISIBLE);
                        overlay.setVisibility(View.VISIBLE);
                    }
                }, 100);
                aiPlay = false;
                autoPlayCount = 0;
                trickCount = 0;
                trickCardViews.clear();
                resultRows.clear();
                showTableLayout();
                // In mode 1 the room is created 500 ms after the table is prepared, not in the
                // same click.
                if(gameMode==modeRandom)
                {
                    new Handler().postDelayed( new Runnable() {
                        @Override
                        public void run() {
                            createRoom(connectedCount);
                        }
                    }, 500);
                }
            }
        });

        scoreButton = findViewById(R.id.scoreBtn);
        scoreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                scoreViewRequested=true;
                showRoundResult(true);
            }
        });

        helpButton = findViewById(R.id.helpBtn);
        helpButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent helpIntent = new Intent(activityContext, HelpActivity.class);
                startActivity(helpIntent);
            }
        });
        setupArrow();
        playButton.setVisibility(View.INVISIBLE);

        loadPreferences();
        AdDisplay.init(this);

        if (gameMode == modeLan) {
        }
        // The sign-in client is built only when Nearby is not in use, so it stays null in Nearby
        // games.
        if (!nearbyMode) {
            signInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        }
        showTableLayout();
        if(gameMode==modeRandom){
            new Handler().postDelayed( new Runnable() {
                @Override
                public void run() {
                }
            }, 500);
        }else if(gameMode==modePrivate){
            // The player count is the last digit of the room number, capped at 3. For example,
            // 100003 gives 3, 123457 gives 7 and then 3, and a number ending in 0 gives 3 too.
            tableNumber=roomNumber;
            connectedCount=roomNumber%10;
            if(connectedCount>3||connectedCount==0)connectedCount=3;
            Log.d("GameDebug","noOfPlayer:"+connectedCount);
            TextView txt=findViewById(R.id.tableNoText);
            txt.setText(String.valueOf(roomNumber));
            new Handler().postDelayed( new Runnable() {
                @Override
                public void run() {
                }
            }, 500);
        }else if(gameMode==modeLan){
            // Hosting or joining happens only when the package check passes. Stage 1 hosts and
            // waits for connectedCount players; any other stage joins.
            if(getPackageName().equals( buildPackageKey() )) {
                if (matchStage == stageCreator)
                {
                    expectedPlayers=connectedCount;
                    Log.d("GameDebug","MIN_LAN_PLAYER:"+expectedPlayers);
                    lanHost = true;
                    createLanServer();
                } else {
                    joinLanServer();
                }
            }
        }else{
            topLayout.setVisibility(View.GONE);gameLayout.setVisibility(View.VISIBLE);
        }
        // The timers and the board are created after the table is prepared, and the stored counts
        // are loaded last.
        createTurnTimer();
        createWaitTimer();
        initBoard();
        if(gameMode==modeRandom)
            loadRewardedAd(this);
        loadStats();
    }

    CountDownTimer waitTimer;
    AnimatorSet animatorSet;
    BroadcastReceiver networkReceiver;
    int topTricks;
    int leftTricks;
    int rightBid;
    int topBid;
    int leftBid;
    /**
     * Each seat is read through a pair of counters. Seat 1 is bidSeat0 with downTricks, seat 2 is
     * rightBid with rightTricks, seat 3 is topBid with topTricks, and seat 4 is leftBid with
     * leftTricks. A seat whose pair is both zero is the one the rules in chooseCard single out.
     * This pairing comes from the checks there, not from the names.
     */
    int downTricks;
    int rightTricks;
    boolean started = false;
    boolean finished = false;
    boolean ready = true;
    int lives = 3;
    int botThinkDelay;
    boolean nearbyMode;
    boolean seatsReceived;

    /**
     * Sends a type 11 ScoreTracker carrying value and extra, stamped with the local seat's
     * seatIndex. Nearby mode sends it to every endpoint in the list except localIndex. Otherwise
     * it goes to every room participant whose id differs from localPlayerId.
     */
    void sendBidUpdate(int value, int extra) {
        // While paused nothing is sent, except to a room not yet left, with the leaving marker.
        if (this.paused && this.currentRoom == null) {
            return;
        }
        this.outgoingMessage.senderIndex = this.bottomPlayer.seatIndex;
        this.outgoingMessage.updatedPlayerIndex = value;
        this.outgoingMessage.messageType = 11;
        this.outgoingMessage.extra = extra;
        if (this.paused) {
            this.outgoingMessage.leaving = true;
        }
        if (this.nearbyMode) {
            for (int i = 0; i < this.nearbyEndpointIds.size(); i++) {
                if (i != this.localIndex) {
                    Nearby.getConnectionsClient(this).sendPayload(this.nearbyEndpointIds.get(i), Payload.fromBytes(this.outgoingMessage.toBytes()));
                }
            }
            return;
        }
        // Each send gets its own listeners, so with several peers each failed send shows the
        // connection error.
        if (this.currentRoom == null) {
            return;
        }
        for (Participant participant : this.currentRoom.getParticipants()) {
            if (!participant.getParticipantId().equals(this.localPlayerId)) {
                this.gamesClient.sendReliableMessage(this.outgoingMessage.toBytes(), this.currentRoom.getRoomId(), participant.getParticipantId(), this.messageSentCallback).addOnCompleteListener(new OnCompleteListener<Integer>() {
                    @Override
                    public void onComplete(Task<Integer> task) {
                        if (!task.isSuccessful()) {
                            OnlineActivity.this.showConnectionError();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        Log.d("GameDebug", "Data Sent onFailure");
                    }
                });
            }
        }
    }

    /**
     * Sends the type 12 message with localPlayerName, stamped with the local seat. This path only goes
     * through the realtime room; it has no nearby branch.
     */
    void sendNameUpdate() {
        if (this.paused && this.currentRoom == null) {
            return;
        }
        this.deck.senderIndex = this.bottomPlayer.seatIndex;
        this.deck.updatedPlayerIndex = this.bottomPlayer.seatIndex;
        this.deck.type = 12;
        this.deck.message = this.localPlayerName;
        if (this.paused) {
            this.deck.leftGame = true;
        }
        if (this.currentRoom == null) {
            return;
        }
        for (Participant participant : this.currentRoom.getParticipants()) {
            if (!participant.getParticipantId().equals(this.localPlayerId)) {
                this.gamesClient.sendReliableMessage(this.deck.toBytes(), this.currentRoom.getRoomId(), participant.getParticipantId(), this.messageSentCallback).addOnCompleteListener(new OnCompleteListener<Integer>() {
                    @Override
                    public void onComplete(Task<Integer> task) {
                        if (!task.isSuccessful()) {
                            OnlineActivity.this.showConnectionError();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        Log.d("GameDebug", "Data Sent onFailure");
                    }
                });
            }
        }
    }

    /**
     * Packs every visible hand into deck.cards at 13 slots per seat and sends it as a type 2 deal.
     * Card i of a seat goes to slot seatIndex * 13 + i, so seat 2, card 5 lands in slot 31.
     */
    void sendDealData() {
        int i = 0;
        int i2;
        if (this.paused && this.currentRoom == null) {
            return;
        }
        // The loop bounds are the view lists' sizes, so each hand array must hold at least as many
        // entries as its seat has card views.
        for (i2 = 0; i2 < this.handCards.size(); i2++) {
            this.deck.cards[(this.bottomPlayer.seatIndex * 13) + i2] = this.bottomCards[i2];
        }
        for (i2 = 0; i2 < this.rightCardViews.size(); i2++) {
            this.deck.cards[(this.rightSeat.seatIndex * 13) + i2] = this.rightHand[i2];
        }
        for (i2 = 0; i2 < this.topCards.size(); i2++) {
            this.deck.cards[(this.topSeat.seatIndex * 13) + i2] = this.topHand[i2];
        }
        while (i < this.leftCardViews.size()) {
            this.deck.cards[(this.leftSeat.seatIndex * 13) + i] = this.leftHand[i];
            i++;
        }
        this.deck.senderIndex = this.bottomPlayer.seatIndex;
        this.deck.updatedPlayerIndex = this.bottomPlayer.seatIndex;
        this.deck.type = 2;
        if (this.paused) {
            this.deck.leftGame = true;
        }
        if (this.nearbyMode) {
            broadcastDeck();
            return;
        }
        if (this.currentRoom == null) {
            return;
        }
        for (Participant participant : this.currentRoom.getParticipants()) {
            // Null participants are skipped here, but not in the other realtime send loops.
            if (participant != null) {
                if (!participant.getParticipantId().equals(this.localPlayerId)) {
                    this.gamesClient.sendReliableMessage(this.deck.toBytes(), this.currentRoom.getRoomId(), participant.getParticipantId(), this.messageSentCallback).addOnCompleteListener(new OnCompleteListener<Integer>() {
                        @Override
                        public void onComplete(Task<Integer> task) {
                            if (!task.isSuccessful()) {
                                OnlineActivity.this.showConnectionError();
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception exception) {
                            Log.d("GameDebug", "Data Sent onFailure");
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
        Nearby.getConnectionsClient(this).startAdvertising("Room1", "com.example.spades", this.connectionCallback, new AdvertisingOptions(Strategy.P2P_CLUSTER)).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                Log.d("GameDebug", "successfully created lan server");
                OnlineActivity.this.showTableCreated();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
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
        Nearby.getConnectionsClient(this).startDiscovery("com.example.spades", this.nearbyDiscoverer, new DiscoveryOptions(Strategy.P2P_CLUSTER)).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                Log.d("GameDebug", "joinlanServer.onsuccess");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                Log.d("GameDebug", "joinLanServer.onfailure");
            }
        });
    }

    void showJoinSuccess() {
        this.bluetoothText1.setText("Join table successful");
        this.bluetoothText2.setText("Game will start when all players join the table.");
    }

    /**
     * Host-side start. It runs only for the creator (lanHost) before any room state exists, so a
     * second call changes nothing.
     */
    void startLanGame() {
        Log.d("GameDebug", "initiatelanGame");
        EventLogger.log("successfully Lan Game Started");
        if (this.lanHost && !this.seatsReceived) {
            this.topLayout.setVisibility(View.GONE);
            this.gameLayout.setVisibility(View.VISIBLE);
            Log.d("GameDebug", "creator==true");
            // The host puts its own name at index 0, making it seat 0 and localIndex 0 on every
            // device.
            this.localIndex = 0;
            this.nearbyEndpointIds.add(0, this.selfName);
            // The room state must go out before startNewGame so joiners can fill their endpoint
            // lists and seats.
            sendRoomState();
            startNewGame();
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
                if (this.lanHost) {
                    this.deck.receiverIndex = i;
                }
                Nearby.getConnectionsClient(this).sendPayload(this.nearbyEndpointIds.get(i), Payload.fromBytes(this.deck.toBytes()));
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
                Nearby.getConnectionsClient(this).sendPayload(this.nearbyEndpointIds.get(i), Payload.fromBytes(this.deck.toBytes()));
            }
        }
    }

    // Forwards a received message to every other endpoint except the sender;
    // message types 10 and 11 travel as a ScoreTracker.
    void relayDeck() {
        if (this.deck.type != 10 && this.deck.type != 11) {
            for (int i = 0; i < this.nearbyEndpointIds.size(); i++) {
                if (i != this.localIndex && i != this.deck.senderIndex) {
                    Nearby.getConnectionsClient(this).sendPayload(this.nearbyEndpointIds.get(i), Payload.fromBytes(this.deck.toBytes()));
                }
            }
        } else {
            // The sender's updatedPlayerIndex travels in the ScoreTracker's updatedPlayerIndex field.
            this.outgoingMessage.senderIndex = this.deck.senderIndex;
            this.outgoingMessage.receiverIndex = this.deck.receiverIndex;
            this.outgoingMessage.updatedPlayerIndex = this.deck.updatedPlayerIndex;
            this.outgoingMessage.messageType = this.deck.type;
            this.outgoingMessage.amount = this.deck.amount;
            this.outgoingMessage.extra = this.deck.extra;
            for (int i = 0; i < this.nearbyEndpointIds.size(); i++) {
                if (i != this.localIndex && i != this.deck.senderIndex) {
                    Nearby.getConnectionsClient(this).sendPayload(this.nearbyEndpointIds.get(i), Payload.fromBytes(this.outgoingMessage.toBytes()));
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
            this.topLayout.setVisibility(View.GONE);
            this.gameLayout.setVisibility(View.VISIBLE);
            // Only a joiner that has not yet received seats builds its list. The host, or a repeat
            // type 0, just shows the game layout.
            if (!this.lanHost && !this.seatsReceived) {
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
                startNewGame();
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
    void startNewGame() {
        this.topLayout.setVisibility(View.GONE);
        this.gameLayout.setVisibility(View.VISIBLE);
        assignPlayerSeats();
        sendNearbyNameUpdate();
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
        this.leftTricks = 0;
        this.topTricks = 0;
        this.rightTricks = 0;
        this.downTricks = 0;
        this.totalSeat3 = 0;
        this.totalSeat2 = 0;
        this.totalSeat1 = 0;
        this.totalSeat0 = 0;
        this.bagsSeat3 = 0;
        this.bagsSeat2 = 0;
        this.bagsSeat1 = 0;
        this.bagsSeat0 = 0;
        this.nilPointsSeat3 = 0;
        this.nilPointsSeat2 = 0;
        this.nilPointsSeat1 = 0;
        this.nilPointsSeat0 = 0;
        this.cardsRevealed = false;
        this.firstRound = true;
        // Seat 1 is set as leader at the start of every round.
        this.leader = 1;
        this.scoreButton.setVisibility(View.INVISIBLE);
        this.trickCardViews.clear();
        this.resultRows.clear();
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
        // Without soloMode, a two-player table fills seats 0 and 1 with players and bots take
        // seats 2 and 3. With soloMode, the second player sits at seat 2, across from seat 0,
        // and bots take seats 1 and 3.
        if (!this.soloMode) {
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
                this.bottomPlayer.playerId = seat0Name;
                this.bottomPlayer.playerName = seat0Name;
                this.bottomPlayer.seatIndex = 0;
                this.leftSeat.playerId = seat1Name;
                this.leftSeat.playerName = seat1Name;
                this.leftSeat.seatIndex = 1;
                this.topSeat.playerId = seat2Name;
                this.topSeat.playerName = seat2Name;
                this.topSeat.seatIndex = 2;
                this.rightSeat.playerId = seat3Name;
                this.rightSeat.playerName = seat3Name;
                this.rightSeat.seatIndex = 3;
                // isBot is set to true on exactly the seats holding a bot name for this
                // player count. It is never set back to false here.
                if (this.nearbyEndpointIds.size() == 2) {
                    this.topSeat.isBot = true;
                    this.rightSeat.isBot = true;
                } else if (this.nearbyEndpointIds.size() == 3) {
                    this.rightSeat.isBot = true;
                }
            } else if (this.selfName.equals(seat1Name)) {
                this.localSeatIndex = 1;
                this.bottomPlayer.playerId = seat1Name;
                this.bottomPlayer.playerName = seat1Name;
                this.bottomPlayer.seatIndex = 1;
                this.leftSeat.playerId = seat2Name;
                this.leftSeat.playerName = seat2Name;
                this.leftSeat.seatIndex = 2;
                this.topSeat.playerId = seat3Name;
                this.topSeat.playerName = seat3Name;
                this.topSeat.seatIndex = 3;
                this.rightSeat.playerId = seat0Name;
                this.rightSeat.playerName = seat0Name;
                this.rightSeat.seatIndex = 0;
                if (this.nearbyEndpointIds.size() == 2) {
                    this.leftSeat.isBot = true;
                    this.topSeat.isBot = true;
                } else if (this.nearbyEndpointIds.size() == 3) {
                    this.topSeat.isBot = true;
                }
            } else if (this.selfName.equals(seat2Name)) {
                this.localSeatIndex = 2;
                this.bottomPlayer.playerId = seat2Name;
                this.bottomPlayer.playerName = seat2Name;
                this.bottomPlayer.seatIndex = 2;
                this.leftSeat.playerId = seat3Name;
                this.leftSeat.playerName = seat3Name;
                this.leftSeat.seatIndex = 3;
                this.topSeat.playerId = seat0Name;
                this.topSeat.playerName = seat0Name;
                this.topSeat.seatIndex = 0;
                this.rightSeat.playerId = seat1Name;
                this.rightSeat.playerName = seat1Name;
                this.rightSeat.seatIndex = 1;
                if (this.nearbyEndpointIds.size() == 2) {
                    this.bottomPlayer.isBot = true;
                    this.leftSeat.isBot = true;
                } else if (this.nearbyEndpointIds.size() == 3) {
                    this.leftSeat.isBot = true;
                }
            } else if (this.selfName.equals(seat3Name)) {
                this.localSeatIndex = 3;
                this.bottomPlayer.playerId = seat3Name;
                this.bottomPlayer.playerName = seat3Name;
                this.bottomPlayer.seatIndex = 3;
                this.leftSeat.playerId = seat0Name;
                this.leftSeat.playerName = seat0Name;
                this.leftSeat.seatIndex = 0;
                this.topSeat.playerId = seat1Name;
                this.topSeat.playerName = seat1Name;
                this.topSeat.seatIndex = 1;
                this.rightSeat.playerId = seat2Name;
                this.rightSeat.playerName = seat2Name;
                this.rightSeat.seatIndex = 2;
                if (this.nearbyEndpointIds.size() == 2) {
                    this.rightSeat.isBot = true;
                    this.bottomPlayer.isBot = true;
                } else if (this.nearbyEndpointIds.size() == 3) {
                    this.bottomPlayer.isBot = true;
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
                this.bottomPlayer.playerId = seat0Name;
                this.bottomPlayer.playerName = seat0Name;
                this.bottomPlayer.seatIndex = 0;
                this.leftSeat.playerId = seat1Name;
                this.leftSeat.playerName = seat1Name;
                this.leftSeat.seatIndex = 1;
                this.topSeat.playerId = seat2Name;
                this.topSeat.playerName = seat2Name;
                this.topSeat.seatIndex = 2;
                this.rightSeat.playerId = seat3Name;
                this.rightSeat.playerName = seat3Name;
                this.rightSeat.seatIndex = 3;
                if (this.nearbyEndpointIds.size() == 2) {
                    this.leftSeat.isBot = true;
                    this.rightSeat.isBot = true;
                } else if (this.nearbyEndpointIds.size() == 3) {
                    this.rightSeat.isBot = true;
                }
            } else if (this.selfName.equals(seat1Name)) {
                this.localSeatIndex = 1;
                this.bottomPlayer.playerId = seat1Name;
                this.bottomPlayer.playerName = seat1Name;
                this.bottomPlayer.seatIndex = 1;
                this.leftSeat.playerId = seat2Name;
                this.leftSeat.playerName = seat2Name;
                this.leftSeat.seatIndex = 2;
                this.topSeat.playerId = seat3Name;
                this.topSeat.playerName = seat3Name;
                this.topSeat.seatIndex = 3;
                this.rightSeat.playerId = seat0Name;
                this.rightSeat.playerName = seat0Name;
                this.rightSeat.seatIndex = 0;
                if (this.nearbyEndpointIds.size() == 2) {
                    this.leftSeat.isBot = true;
                    this.rightSeat.isBot = true;
                } else if (this.nearbyEndpointIds.size() == 3) {
                    this.topSeat.isBot = true;
                }
            } else if (this.selfName.equals(seat2Name)) {
                this.localSeatIndex = 2;
                this.bottomPlayer.playerId = seat2Name;
                this.bottomPlayer.playerName = seat2Name;
                this.bottomPlayer.seatIndex = 2;
                this.leftSeat.playerId = seat3Name;
                this.leftSeat.playerName = seat3Name;
                this.leftSeat.seatIndex = 3;
                this.topSeat.playerId = seat0Name;
                this.topSeat.playerName = seat0Name;
                this.topSeat.seatIndex = 0;
                this.rightSeat.playerId = seat1Name;
                this.rightSeat.playerName = seat1Name;
                this.rightSeat.seatIndex = 1;
                if (this.nearbyEndpointIds.size() == 2) {
                    this.leftSeat.isBot = true;
                    this.rightSeat.isBot = true;
                } else if (this.nearbyEndpointIds.size() == 3) {
                    this.leftSeat.isBot = true;
                }
            } else if (this.selfName.equals(seat3Name)) {
                this.localSeatIndex = 3;
                this.bottomPlayer.playerId = seat3Name;
                this.bottomPlayer.playerName = seat3Name;
                this.bottomPlayer.seatIndex = 3;
                this.leftSeat.playerId = seat0Name;
                this.leftSeat.playerName = seat0Name;
                this.leftSeat.seatIndex = 0;
                this.topSeat.playerId = seat1Name;
                this.topSeat.playerName = seat1Name;
                this.topSeat.seatIndex = 1;
                this.rightSeat.playerId = seat2Name;
                this.rightSeat.playerName = seat2Name;
                this.rightSeat.seatIndex = 2;
                if (this.nearbyEndpointIds.size() == 2) {
                    this.leftSeat.isBot = true;
                    this.rightSeat.isBot = true;
                } else if (this.nearbyEndpointIds.size() == 3) {
                    this.bottomPlayer.isBot = true;
                }
            }
        }
        ((TextView) findViewById(com.aldeto.spades.R.id.leftPlayerName)).setText(this.leftSeat.playerId);
        ((TextView) findViewById(com.aldeto.spades.R.id.downPlayerName)).setText(this.bottomPlayer.playerId);
        ((TextView) findViewById(com.aldeto.spades.R.id.rightPlayerName)).setText(this.rightSeat.playerId);
        ((TextView) findViewById(com.aldeto.spades.R.id.topPlayerName)).setText(this.topSeat.playerId);
        showPlayerImages();
    }

    /**
     * Prepares a type 12 message with localPlayerName, but only sends it in nearby mode. In realtime
     * mode deck is left with these fields set and nothing is sent.
     */
    void sendNearbyNameUpdate() {
        this.deck.senderIndex = this.bottomPlayer.seatIndex;
        this.deck.updatedPlayerIndex = this.bottomPlayer.seatIndex;
        this.deck.type = 12;
        this.deck.message = this.localPlayerName;
        if (this.nearbyMode) {
            broadcastDeck();
        }
    }

    /**
     * Saves the four seat names in the "enter" preferences. commit writes synchronously on the
     * calling thread.
     */
    void savePlayerNames() {
        SharedPreferences.Editor edit = getSharedPreferences("enter", MODE_PRIVATE).edit();
        edit.putString("leftPlayerName", this.leftSeat.playerName);
        edit.putString("topPlayerName", this.topSeat.playerName);
        edit.putString("rightPlayerName", this.rightSeat.playerName);
        edit.putString("userPlayerName", this.bottomPlayer.playerName);
        edit.commit();
    }

    /**
     * Only mode 2 turns nearby mode on. Modes 1 and 3 turn it off, and any other value leaves it
     * unchanged.
     */
    void setGameMode(int mode) {
        if (mode == modeRandom) {
            this.nearbyMode = false;
        } else if (mode == modeLan) {
            this.nearbyMode = true;
        } else if (mode == modePrivate) {
            this.nearbyMode = false;
        }
    }

    void showTableLayout() {
        // Posted 10 ms later, so the panels switch on after the current layout pass. Visibility 0
        // is VISIBLE, 4 is INVISIBLE and 8 is GONE.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (OnlineActivity.this.gameMode == modeRandom) {
                    OnlineActivity.this.midLayout.setVisibility(View.VISIBLE);
                } else if (OnlineActivity.this.gameMode == modeLan) {
                    // matchStage 2 shows joining text instead of the default table text.
                    if (OnlineActivity.this.matchStage == stageJoiner) {
                        OnlineActivity.this.bluetoothText1.setText("Joining bluetooth table...");
                    }
                    OnlineActivity.this.bluetoothContainer.setVisibility(View.VISIBLE);
                }
                if (OnlineActivity.this.gameMode == modePrivate) {
                    OnlineActivity.this.privateTableContainer.setVisibility(View.VISIBLE);
                    if (OnlineActivity.this.matchStage == stageJoiner) {
                        ((TextView) OnlineActivity.this.findViewById(com.aldeto.spades.R.id.privateTableText1)).setText("Joining private table...");
                    }
                }
                OnlineActivity.this.topLayout.setVisibility(View.VISIBLE);
                OnlineActivity.this.gameLayout.setVisibility(View.INVISIBLE);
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
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleX.setRepeatMode(ObjectAnimator.REVERSE);
        scaleY.setRepeatMode(ObjectAnimator.REVERSE);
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
        this.topLayout.setVisibility(View.VISIBLE);
        this.gameLayout.setVisibility(View.INVISIBLE);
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
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
            if (result.isSuccess()) {
                Log.d("GameDebug", "successfully signed in");
                EventLogger.log("successfully signed in to Google Play Service");
                this.signInAccount = result.getSignInAccount();
                loadLocalPlayer();
                return;
            }
            String message = result.getStatus().getStatusMessage();
            Log.d("GameDebug", "sc: " + result.getStatus().getStatusCode());
            // Falls back to a fixed message when the status gives none or an empty one.
            if (message == null || message.isEmpty()) {
                message = "there was an issue with sign in. please try again later";
            }
            Log.d("GameDebug", message);
            EventLogger.log("signed in Failed  to Google Play Service Activity Result");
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
            this.signInClient.silentSignIn().addOnCompleteListener(this, new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(Task<GoogleSignInAccount> task) {
                    if (task.isSuccessful()) {
                        Log.d("GameDebug", "successfully signed in");
                        EventLogger.log("successfully signed in to Google Play Service");
                        OnlineActivity.this.signInAccount = task.getResult();
                        OnlineActivity.this.loadLocalPlayer();
                        return;
                    }
                    Log.d("GameDebug", "signed Failed");
                    // On failure, the task's exception is cast to the API exception type and
                    // passed on for resolution.
                    OnlineActivity.this.resolveConnectionFailure((ApiException) task.getException());
                    Log.d("GameDebug", "signed Failed" + task.getException());
                    EventLogger.log("signed in Failed  to Google Play Service");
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
    protected String myPlayerId;
    String localImageUrl;
    String myDisplayName;
    /**
     * Holds seatIndex + 1 of the seat to move, from 1 to 4, or -1 once the trick has four cards.
     * Holds the 1-based number of the seat whose card is expected (seatIndex + 1), or -1 once four
     * cards are in the trick.
     */
    int currentSeat;
    int cardsPlayedInTrick;
    int rightPlayedCard;
    int topPlayedCard;
    int leftPlayedCard;
    /**
     * This is the highest card of the led suit, as rounds 2-4 maintain it. Its id range picks
     * which suit block runs, and 0 is treated as nothing on the trick.
     */
    int currentCard;
    int rightLeadCard;
    int topLeadCard;
    int leftLeadCard;
    /**
     * On every return path inside chooseCard this is set to the id actually removed from the hand,
     * including the paths that return 0. Read the played card from here, not from the return
     * value.
     */
    int lastPlayedCard;
    int roundScoreSeat1 = 0;
    int roundScoreSeat2 = 0;
    int roundScoreSeat3 = 0;
    int totalSeat0 = 0;
    int totalSeat1 = 0;
    int totalSeat2 = 0;
    int totalSeat3 = 0;
    /**
     * Cumulative overtricks per seat, added only while biddingEnabled.
     */
    int bagsSeat0 = 0;
    int bagsSeat1 = 0;
    int bagsSeat2 = 0;
    int bagsSeat3 = 0;
    /**
     * Running zero-bid points per seat, seats 0 to 3.
     */
    int nilPointsSeat0 = 0;
    int nilPointsSeat1 = 0;
    int nilPointsSeat2 = 0;
    int nilPointsSeat3 = 0;
    boolean playEnabled = true;
    /**
     * diamondLeadOpen, spadeLeadOpen and heartLeadOpen are read only as gates on the round-1 noWin leads. spadeLeadOpen
     * allows the spade leads, heartLeadOpen the heart leads, and diamondLeadOpen the diamond leads.
     */
    boolean diamondLeadOpen = true;
    boolean heartLeadOpen = true;
    boolean trumpLeadOpen = true;
    int dealCount;

    /**
     * Fetches the signed-in player's profile and, for game modes 1 and 3, schedules room creation.
     */
    private void loadLocalPlayer() {
        String bridgePackageToken = buildPackageKey();

        // Only continue when running under the expected package name.
        if (!this.getPackageName().equals(bridgePackageToken)) {
            return;
        }
        if (gameMode == modeRandom) {
            animateIcon();
        }


        // The client must be assigned before createRoom runs, since createRoom calls it directly.
        gamesClient = Games.getRealTimeMultiplayerClient(this, signInAccount);
        // The profile arrives asynchronously; the fields below stay at their old values until
        // onSuccess runs.
        Games.getPlayersClient(this, signInAccount).getCurrentPlayer().addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {

                String displayName;
                myPlayerId = player.getPlayerId();
                displayName = player.getDisplayName();
                myDisplayName = displayName;
                android.net.Uri imageUri = player.getIconImageUri();
                String imageUrl = imageUri == null ? null : imageUri.toString(); //this string can be used to display the profile photo
                // localImageUrl receives the profile image URL string, not a display name.
                localImageUrl = imageUrl;
            }
        });

        // Room creation runs after a fixed 500 ms and does not wait for the profile callback
        // above.
        if (gameMode == modeRandom) {
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            createRoom(connectedCount);
                        }
                    },
                    500);

        } else if (gameMode == modePrivate) {
            // The full roomNumber is kept for the room builder; only its last decimal digit sets
            // the player count.
            pendingInvites = roomNumber;
            // Worked numbers: roomNumber 52 gives 2; roomNumber 1234 gives 4, which is then capped
            // to 3, as is a 0.
            connectedCount = roomNumber % 10;
            if (connectedCount > 3 || connectedCount == 0) {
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
    private void resolveConnectionFailure(ApiException result) {
        // Status code 4: the user has to sign in again.
        if (result.getStatusCode() == CommonStatusCodes.SIGN_IN_REQUIRED) {
            Intent intent = signInClient.getSignInIntent();
            // The sign-in result comes back to onActivityResult under request code 9003, so that
            // code must match there.
            startActivityForResult(intent, 9003);
        }
    }
    ProgressBar topProgress;
    ProgressBar progressLeft;
    /**
     * Builds the auto-match room for mode 1 or mode 3; for any other mode only gameState changes
     * and no room is made.
     */
    public void createRoom(int count) {
        // The state is set before the mode check, so it changes even when no room is created.
        gameState = stateWaitingRoom;
        if (gameMode == modeRandom) {
            int numberInvites = Integer.valueOf(count);

            final int MAX_PLAYERS = 3; //Maximum number of auto-matched players.

            long exclusiveBitMask;

            Bundle autoMatchCriteria;
            exclusiveBitMask = 0;
            // count is the minimum number of auto-matched opponents and 3 the maximum. A bit mask
            // of 0 asks for no exclusive role matching.
            autoMatchCriteria = RoomConfig.createAutoMatchCriteria(numberInvites, MAX_PLAYERS, exclusiveBitMask);
            RoomConfig config;
            config = RoomConfig.builder(roomUpdateCallback).setOnMessageReceivedListener(messageReceivedListener).setRoomStatusUpdateCallback(roomStatusCallback).setAutoMatchCriteria(autoMatchCriteria).build();
            room = config;


            gamesClient.create(config);
        } else if (gameMode == modePrivate) {
            int numberInvites = Integer.valueOf(count);

            final int MAX_PLAYERS = 3; //Maximum number of auto-matched players.

            long exclusiveBitMask;

            Bundle autoMatchCriteria;
            exclusiveBitMask = 0;
            autoMatchCriteria = RoomConfig.createAutoMatchCriteria(numberInvites, MAX_PLAYERS, exclusiveBitMask);
            RoomConfig config;

            // Same as mode 1 except that pendingInvites is also passed to the builder.
            config = RoomConfig.builder(roomUpdateCallback).setOnMessageReceivedListener(messageReceivedListener).setRoomStatusUpdateCallback(roomStatusCallback).setAutoMatchCriteria(autoMatchCriteria).setVariant(pendingInvites).build();
            room = config;


            gamesClient.create(config);
        }
    }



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
                    rightSeat.playerName = (deck.message);
                    ((TextView) findViewById(R.id.rightPlayerName)).setText(rightSeat.playerName);
                } else if (deck.updatedPlayerIndex == (topSeat.seatIndex)) {
                    topSeat.playerName = (deck.message);
                    ((TextView) findViewById(R.id.topPlayerName)).setText(topSeat.playerName);
                } else if (deck.updatedPlayerIndex == (leftSeat.seatIndex)) {
                    leftSeat.playerName = (deck.message);
                    ((TextView) findViewById(R.id.leftPlayerName)).setText(leftSeat.playerName);
                }

            } else if (deck.type == 10) {
                if (deck.updatedPlayerIndex == (rightSeat.seatIndex)) {
                    // A card is applied only when it is this seat's turn and no play is pending
                    // for the seat; otherwise it is held in pendingCard.
                    if (currentSeat == (rightSeat.seatIndex + 1) && rightSeat.cardView == null) {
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
                        lastPlayedCard = deck.extra;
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
                                    spadeLeadOpen = false;
                                } else if (currentCard > 13 && currentCard <= 26) {
                                    heartLeadOpen = false;
                                } else if (currentCard > 26 && currentCard <= 39) {
                                    diamondLeadOpen = false;
                                } else if (currentCard > 39 && currentCard <= 52) {
                                    trumpLeadOpen = false;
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
                                        playRightSeatCard();
                                    }
                                },
                                actionDelay);
                        return;
                    } else {
                        rightSeat.pendingCard = (deck.extra);
                    }
                } else if (deck.updatedPlayerIndex == (topSeat.seatIndex)) {
                    if (currentSeat == (topSeat.seatIndex + 1) && topSeat.cardView == null) {
                        currentSeat = ((topSeat.seatIndex + 1) % 4) + 1;
                        cardsPlayedInTrick++;
                        if (cardsPlayedInTrick == 4) {
                            currentSeat = -1;
                        }
                        lastPlayedCard = deck.extra;
                        int recordedValue = this.recordCardValue(lastPlayedCard);
                        if (recordedValue == 1) {
                            topPlayedCard = lastPlayedCard;
                        } else {
                            topPlayedCard = 0;
                            if (topPlayedCard == 0 && topBid == 0) {
                                if (currentCard >= 1 && currentCard <= 13) {
                                    spadeLeadOpen = false;
                                } else if (currentCard > 13 && currentCard <= 26) {
                                    heartLeadOpen = false;
                                } else if (currentCard > 26 && currentCard <= 39) {
                                    diamondLeadOpen = false;
                                } else if (currentCard > 39 && currentCard <= 52) {
                                    trumpLeadOpen = false;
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
                                        playTopSeatCard();
                                    }
                                },
                                actionDelay);
                        return;
                    } else {
                        topSeat.pendingCard = (deck.extra);
                    }
                } else if (deck.updatedPlayerIndex == (leftSeat.seatIndex)) {
                    if (currentSeat == (leftSeat.seatIndex + 1) && leftSeat.cardView == null) {
                        currentSeat = ((leftSeat.seatIndex + 1) % 4) + 1;
                        cardsPlayedInTrick++;
                        if (cardsPlayedInTrick == 4) {
                            currentSeat = -1;
                        }
                        lastPlayedCard = deck.extra;
                        int recordedValue = this.recordCardValue(lastPlayedCard);
                        if (recordedValue == 1) {
                            leftPlayedCard = lastPlayedCard;
                        } else {
                            leftPlayedCard = 0;
                            if (leftPlayedCard == 0 && leftBid == 0) {
                                if (currentCard >= 1 && currentCard <= 13) {
                                    spadeLeadOpen = false;
                                } else if (currentCard > 13 && currentCard <= 26) {
                                    heartLeadOpen = false;
                                } else if (currentCard > 26 && currentCard <= 39) {
                                    diamondLeadOpen = false;
                                } else if (currentCard > 39 && currentCard <= 52) {
                                    trumpLeadOpen = false;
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
                                        playLeftSeatCard();
                                    }
                                },
                                actionDelay);
                        return;
                    } else {
                        leftSeat.pendingCard = (deck.extra);
                    }
                }
            } else if (deck.type == 11) {
                String updatedPlayerDebug = "updateTurnDataLan.valueUpdatedPlayerIndex:" + deck.updatedPlayerIndex;
                Log.d("GameDebug", updatedPlayerDebug);
                if (deck.updatedPlayerIndex == (rightSeat.seatIndex)) {
                    Log.d("GameDebug", "updateTurnDataLan.valueUpdatedPlayerIndex:rightPlayer");
                    // A bid of 100 marks a blind bid; it is stored as 0 with the blind flag set,
                    // so later checks see a zero bid.
                    rightBid = deck.extra;
                    if (rightBid == 100) {
                        rightBid = 0;
                        blindSeat1 = true;
                    }


                    String scoreLabel;

                    // The label starts at zero tricks over the bid, for example "0/4" for a bid of
                    // 4.
                    scoreLabel = ("0/" + String.valueOf(rightBid));

                    rightScoreText.setText(scoreLabel);
                    // Same 1-based wrap as card play: seatIndex 3 passes the bid to seat number 1.
                    nextSeat = ((rightSeat.seatIndex + 1) % 4) + 1;
                    bidsMade++;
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
                    topBid = deck.extra;
                    if (topBid == 100) {
                        topBid = 0;
                        blindSeat2 = true;
                    }


                    String scoreLabel;

                    scoreLabel = ("0/" + String.valueOf(topBid));

                    topScoreText.setText(scoreLabel);
                    nextSeat = ((topSeat.seatIndex + 1) % 4) + 1;
                    bidsMade++;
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
                    leftBid = deck.extra;
                    if (leftBid == 100) {
                        leftBid = 0;
                        blindSeat3 = true;
                    }

                    String scoreLabel;

                    scoreLabel = ("0/" + String.valueOf(leftBid));

                    leftScoreText.setText(scoreLabel);
                    nextSeat = ((leftSeat.seatIndex + 1) % 4) + 1;
                    bidsMade++;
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
        downPointText.setVisibility(View.VISIBLE);

        rightScoreText.setVisibility(View.VISIBLE);
        topScoreText.setVisibility(View.VISIBLE);
        if (gameMode == modePrivate) {
            this.sendNameUpdate();
        }
        roundsScored = 0;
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
        leftTricks = 0;
        rightTricks = 0;
        downTricks = 0;
        totalSeat3 = 0;
        totalSeat2 = 0;
        totalSeat1 = 0;
        totalSeat0 = 0;
        bagsSeat3 = 0;
        bagsSeat2 = 0;
        bagsSeat1 = 0;
        bagsSeat0 = 0;

        nilPointsSeat3 = 0;
        nilPointsSeat2 = 0;
        nilPointsSeat1 = 0;
        nilPointsSeat0 = 0;
        cardsRevealed = false;

        firstRound = true;

        // The first lead goes to seat number 1 in the 1-based numbering.
        leader = 1;

        scoreButton.setVisibility(View.INVISIBLE);


        trickCardViews.clear();
        resultRows.clear();
        // The counter is raised before saveStats so the saved value already includes this game.
        gamesPlayed++;
        saveStats();
        roundsScored = 0;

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
        participants = currentRoom.getParticipants();
        String displayName1 = "", displayName2 = "", displayName3 = "", displayName4 = "";
        String participantId1 = "", participantId2 = "", participantId3 = "", participantId4 = "";
        android.net.Uri image1 = null, image2 = null, image3 = null, image4 = null;
        // Outside solo mode, two humans take seats 0 and 1 and the bots take 2 and 3.
        if (!soloMode) {


            if (participants.size() == 4) {
                displayName1 = participants.get(0).getDisplayName();
                displayName2 = participants.get(1).getDisplayName();
                displayName3 = participants.get(2).getDisplayName();
                displayName4 = participants.get(3).getDisplayName();

                participantId1 = participants.get(0).getParticipantId();
                participantId2 = participants.get(1).getParticipantId();
                participantId3 = participants.get(2).getParticipantId();
                participantId4 = participants.get(3).getParticipantId();

                image1 = participants.get(0).getIconImageUri();
                image2 = participants.get(1).getIconImageUri();
                image3 = participants.get(2).getIconImageUri();
                image4 = participants.get(3).getIconImageUri();
            } else if (participants.size() == 3) {
                displayName1 = participants.get(0).getDisplayName();
                displayName2 = participants.get(1).getDisplayName();
                displayName3 = participants.get(2).getDisplayName();
                displayName4 = "Bot";

                participantId1 = participants.get(0).getParticipantId();
                participantId2 = participants.get(1).getParticipantId();
                participantId3 = participants.get(2).getParticipantId();
                participantId4 = "Bot";

                image1 = participants.get(0).getIconImageUri();
                image2 = participants.get(1).getIconImageUri();
                image3 = participants.get(2).getIconImageUri();
            } else if (participants.size() == 2) {
                displayName1 = participants.get(0).getDisplayName();
                displayName2 = participants.get(1).getDisplayName();
                displayName3 = "Bot1";
                displayName4 = "Bot2";

                participantId1 = participants.get(0).getParticipantId();
                participantId2 = participants.get(1).getParticipantId();
                participantId3 = "Bot1";
                participantId4 = "Bot2";

                image1 = participants.get(0).getIconImageUri();
                image2 = participants.get(1).getIconImageUri();
            }

            // The local seat is the one whose participant id (participantIdN) is localPlayerId. If none
            // matches, no seat is reassigned and the seats keep their previous values.
            if (localPlayerId.equals(participantId1)) {


                localSeatIndex = 0;
                // playerName takes the displayNameN value and playerId the participantIdN value; playerName is what the
                // text views below show.
                bottomPlayer.playerName = displayName1;
                bottomPlayer.playerId = participantId1;
                bottomPlayer.imageUri = image1;
                bottomPlayer.seatIndex = 0;
                leftSeat.playerName = displayName2;
                leftSeat.playerId = participantId2;
                leftSeat.imageUri = image2;
                leftSeat.seatIndex = 1;
                topSeat.playerName = displayName3;
                topSeat.playerId = participantId3;
                topSeat.imageUri = image3;
                topSeat.seatIndex = 2;
                rightSeat.playerName = displayName4;
                rightSeat.playerId = participantId4;
                rightSeat.imageUri = image4;
                rightSeat.seatIndex = 3;

                if (participants.size() == 2) {
                    // isBot is only ever set to true here, never cleared.
                    topSeat.isBot = true; //bot
                    rightSeat.isBot = true; //bot
                } else    if (participants.size() == 3) {


                    rightSeat.isBot = true; //bot
                }

            } else if (localPlayerId.equals(participantId2)) {


                localSeatIndex = 1;
                bottomPlayer.playerName = displayName2;
                bottomPlayer.playerId = participantId2;
                bottomPlayer.imageUri = image2;
                bottomPlayer.seatIndex = 1;
                leftSeat.playerName = displayName3;
                leftSeat.playerId = participantId3;
                leftSeat.imageUri = image3;
                leftSeat.seatIndex = 2;
                topSeat.playerName = displayName4;
                topSeat.playerId = participantId4;
                topSeat.imageUri = image4;
                topSeat.seatIndex = 3;
                rightSeat.playerName = displayName1;
                rightSeat.playerId = participantId1;
                rightSeat.imageUri = image1;
                rightSeat.seatIndex = 0;

                if (participants.size() == 2) {
                    leftSeat.isBot = true; //bot
                    topSeat.isBot = true; //bot
                }else   if (participants.size() == 3) {

                    topSeat.isBot = true; //bot

                }

            } else if (localPlayerId.equals(participantId3)) {


                localSeatIndex = 2;
                bottomPlayer.playerName = displayName3;
                bottomPlayer.playerId = participantId3;
                bottomPlayer.imageUri = image3;
                bottomPlayer.seatIndex = 2;
                leftSeat.playerName = displayName4;
                leftSeat.playerId = participantId4;
                leftSeat.imageUri = image4;
                leftSeat.seatIndex = 3;
                topSeat.playerName = displayName1;
                topSeat.playerId = participantId1;
                topSeat.imageUri = image1;
                topSeat.seatIndex = 0;
                rightSeat.playerName = displayName2;
                rightSeat.playerId = participantId2;
                rightSeat.imageUri = image2;
                rightSeat.seatIndex = 1;

                if (participants.size() == 2) {
                    bottomPlayer.isBot = true; //bot
                    leftSeat.isBot = true; //bot
                }else   if (participants.size() == 3) {
                    leftSeat.isBot = true; //bot

                }

            } else if (localPlayerId.equals(participantId4)) {


                localSeatIndex = 3;
                bottomPlayer.playerName = displayName4;
                bottomPlayer.playerId = participantId4;
                bottomPlayer.imageUri = image4;
                bottomPlayer.seatIndex = 3;
                leftSeat.playerName = displayName1;
                leftSeat.playerId = participantId1;
                leftSeat.imageUri = image1;
                leftSeat.seatIndex = 0;
                topSeat.playerName = displayName2;
                topSeat.playerId = participantId2;
                topSeat.imageUri = image2;
                topSeat.seatIndex = 1;
                rightSeat.playerName = displayName3;
                rightSeat.playerId = participantId3;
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


            // In solo mode, two humans take seats 0 and 2, opposite each other, and the bots
            // take 1 and 3.
            if (participants.size() == 4) {
                displayName1 = participants.get(0).getDisplayName();
                displayName2 = participants.get(1).getDisplayName();
                displayName3 = participants.get(2).getDisplayName();
                displayName4 = participants.get(3).getDisplayName();


                participantId1 = participants.get(0).getParticipantId();
                participantId2 = participants.get(1).getParticipantId();
                participantId3 = participants.get(2).getParticipantId();
                participantId4 = participants.get(3).getParticipantId();

                image1 = participants.get(0).getIconImageUri();
                image2 = participants.get(1).getIconImageUri();
                image3 = participants.get(2).getIconImageUri();
                image4 = participants.get(3).getIconImageUri();
            } else    if (participants.size() == 3) {
                displayName1 = participants.get(0).getDisplayName();
                displayName2 = participants.get(1).getDisplayName();
                displayName3 = participants.get(2).getDisplayName();
                displayName4 = "Bot";


                participantId1 = participants.get(0).getParticipantId();
                participantId2 = participants.get(1).getParticipantId();
                participantId3 = participants.get(2).getParticipantId();
                participantId4 = "Bot";

                image1 = participants.get(0).getIconImageUri();
                image2 = participants.get(1).getIconImageUri();
                image3 = participants.get(2).getIconImageUri();
            } else    if (participants.size() == 2) {
                displayName1 = participants.get(0).getDisplayName();
                displayName2 = "Bot1";
                displayName3 = participants.get(1).getDisplayName();
                displayName4 = "Bot2";


                participantId1 = participants.get(0).getParticipantId();
                participantId2 = "Bot1";
                participantId3 = participants.get(1).getParticipantId();
                participantId4 = "Bot2";

                image1 = participants.get(0).getIconImageUri();
                image2 = null;
                image3 = participants.get(1).getIconImageUri();
                image4 = null;
            }

            if (localPlayerId.equals(participantId1)) {


                localSeatIndex = 0;
                bottomPlayer.playerName = displayName1;
                bottomPlayer.playerId = participantId1;
                bottomPlayer.imageUri = image1;
                bottomPlayer.seatIndex = 0;
                leftSeat.playerName = displayName2;
                leftSeat.playerId = participantId2;
                leftSeat.imageUri = image2;
                leftSeat.seatIndex = 1;
                topSeat.playerName = displayName3;
                topSeat.playerId = participantId3;
                topSeat.imageUri = image3;
                topSeat.seatIndex = 2;
                rightSeat.playerName = displayName4;
                rightSeat.playerId = participantId4;
                rightSeat.imageUri = image4;
                rightSeat.seatIndex = 3;
                if (participants.size() == 2) {
                    leftSeat.isBot = true; //bot
                    rightSeat.isBot = true; //bot
                }else    if (participants.size() == 3) {
                    rightSeat.isBot = true; //bot
                }

            } else if (localPlayerId.equals(participantId2)) {


                localSeatIndex = 1;
                bottomPlayer.playerName = displayName2;
                bottomPlayer.playerId = participantId2;
                bottomPlayer.imageUri = image2;
                bottomPlayer.seatIndex = 1;
                leftSeat.playerName = displayName3;
                leftSeat.playerId = participantId3;
                leftSeat.imageUri = image3;
                leftSeat.seatIndex = 2;
                topSeat.playerName = displayName4;
                topSeat.playerId = participantId4;
                topSeat.imageUri = image4;
                topSeat.seatIndex = 3;
                rightSeat.playerName = displayName1;
                rightSeat.playerId = participantId1;
                rightSeat.imageUri = image1;
                rightSeat.seatIndex = 0;
                if (participants.size() == 2) {
                    leftSeat.isBot = true; //bot
                    rightSeat.isBot = true; //bot
                }else   if (participants.size() == 3) {
                    topSeat.isBot = true; //bot
                }

            } else if (localPlayerId.equals(participantId3)) {


                localSeatIndex = 2;
                bottomPlayer.playerName = displayName3;
                bottomPlayer.playerId = participantId3;
                bottomPlayer.imageUri = image3;
                bottomPlayer.seatIndex = 2;
                leftSeat.playerName = displayName4;
                leftSeat.playerId = participantId4;
                leftSeat.imageUri = image4;
                leftSeat.seatIndex = 3;
                topSeat.playerName = displayName1;
                topSeat.playerId = participantId1;
                topSeat.imageUri = image1;
                topSeat.seatIndex = 0;
                rightSeat.playerName = displayName2;
                rightSeat.playerId = participantId2;
                rightSeat.imageUri = image2;
                rightSeat.seatIndex = 1;

                if (participants.size() == 2) {
                    leftSeat.isBot = true; //bot
                    rightSeat.isBot = true; //bot
                }else    if (participants.size() == 3) {
                    leftSeat.isBot = true; //bot
                }

            } else if (localPlayerId.equals(participantId4)) {


                localSeatIndex = 3;
                bottomPlayer.playerName = displayName4;
                bottomPlayer.playerId = participantId4;
                bottomPlayer.imageUri = image4;
                bottomPlayer.seatIndex = 3;
                leftSeat.playerName = displayName1;
                leftSeat.playerId = participantId1;
                leftSeat.imageUri = image1;
                leftSeat.seatIndex = 0;
                topSeat.playerName = displayName2;
                topSeat.playerId = participantId2;
                topSeat.imageUri = image2;
                topSeat.seatIndex = 1;
                rightSeat.playerName = displayName3;
                rightSeat.playerId = participantId3;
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
        leftSeat.playerName = truncateName(leftSeat.playerName);
        rightSeat.playerName = truncateName(rightSeat.playerName);
        topSeat.playerName = truncateName(topSeat.playerName);

        TextView leftNameText = findViewById(R.id.leftPlayerName);
        leftNameText.setVisibility(View.VISIBLE);
        leftNameText.setText(leftSeat.playerName);


        TextView rightNameText = findViewById(R.id.rightPlayerName);
        rightNameText.setVisibility(View.VISIBLE);
        rightNameText.setText(rightSeat.playerName);

        TextView topNameText = findViewById(R.id.topPlayerName);
        topNameText.setVisibility(View.VISIBLE);
        topNameText.setText(topSeat.playerName);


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

    boolean soundOn;
    boolean spadeLeadOpen = true;
    /**
     * This lets round 1 lead high trumps even while plain-suit cards remain in the hand.
     */
    boolean trumpBroken = false;
    ImageView arrowView;
    /**
     * These are the cards the other seats have put on the current trick. bottomPickedCard belongs
     * to seat 1, rightPlayedCard to seat 2, topPlayedCard to seat 3 and leftPlayedCard to seat 4,
     * matching the counter pairs above. A value of 0 reads as not played yet.
     */
    int bottomPickedCard;
    int bottomPlayedCard;
    int participantsCount;
    int turnSeconds;
    int timerTickMs = 100;

    void createTurnTimer() {
        this.turnTimer = new CountDownTimer(turnSeconds * 1000, timerTickMs) {
            public void onTick(long millisUntilFinished) {
                // Maps the remaining time onto a 0 to 500 bar. With turnSeconds = 20 and 10000 ms
                // left, this is 500 * 10000 / 20000 = 250. turnSeconds must be above zero because it
                // is the divisor.
                int scaledValue = 500 * ((int) millisUntilFinished) / (turnSeconds * 1000);
                // The two clamps keep the value inside the bar's 0 to 500 range even when the tick
                // time and the timer length disagree.
                scaledValue = scaledValue > 500 ? 500 : scaledValue;

                scaledValue = scaledValue < 0 ? 0 : scaledValue;

                // Game states: 6 bidding, 7 trick play, 8 local player's move
                if (gameState == 7 || gameState == 8) {

                    if (gameState == 8) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            bottomTimerBar.setProgress(scaledValue);
                        } else {
                            bottomTimerBar.setProgress(scaledValue);
                        }
                    }
                } else if (gameState == 6) { // Bidding is in progress
                    if (bottomTimerBar.getVisibility() == View.VISIBLE) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            bottomTimerBar.setProgress(scaledValue);
                        } else {
                            bottomTimerBar.setProgress(scaledValue);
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
                bottomTimerBar.setProgress(timerBarFull);
                bottomTimerBar.setVisibility(View.INVISIBLE);

            }
        };


    }

    void createWaitTimer() {
        this.waitTimer = new CountDownTimer(waitSeconds * 1000, timerTickMs) {
            public void onTick(long millisUntilFinished) {


                int scaledValue = 500 * ((int) millisUntilFinished) / (waitSeconds * 1000);
                scaledValue = scaledValue > 500 ? 500 : scaledValue;
                scaledValue = scaledValue < 0 ? 0 : scaledValue;
                // Update idle progress bar 
                if (gameState == 7 || gameState == 8) {

                    // During trick play, the idle bars update only while another seat is to move.
                    // The first visible bar of the three is the one that gets updated.
                    if (gameState != 8) {
                        if (rightTimerBar.getVisibility() == View.VISIBLE) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                rightTimerBar.setProgress(scaledValue);
                            } else {
                                rightTimerBar.setProgress(scaledValue);
                            }
                        } else if (topTimerBar.getVisibility() == View.VISIBLE) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                topTimerBar.setProgress(scaledValue);
                            } else {
                                topTimerBar.setProgress(scaledValue);
                            }
                        } else if (leftTimerBar.getVisibility() == View.VISIBLE) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                leftTimerBar.setProgress(scaledValue);
                            } else {
                                leftTimerBar.setProgress(scaledValue);
                            }
                        }
                    }

                } else if (gameState == 6) { // Bidding is in progress


                    // During bidding, the idle bars update only while the local auto-close bar is
                    // hidden.
                    if (bottomTimerBar.getVisibility() != View.VISIBLE) {
                        if (rightTimerBar.getVisibility() == View.VISIBLE) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                rightTimerBar.setProgress(scaledValue);
                            } else {
                                rightTimerBar.setProgress(scaledValue);
                            }
                        } else if (topTimerBar.getVisibility() == View.VISIBLE) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                topTimerBar.setProgress(scaledValue);
                            } else {
                                topTimerBar.setProgress(scaledValue);
                            }
                        } else if (leftTimerBar.getVisibility() == View.VISIBLE) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                leftTimerBar.setProgress(scaledValue);
                            } else {
                                leftTimerBar.setProgress(scaledValue);
                            }
                        }
                    }

                }

            }


            public void onFinish() {
                // The seat is played for only while waitTimerRunning is set. All three bars are
                // reset and hidden in either case.
                if (waitTimerRunning) {
                    playForUnresponsivePlayer();
                }
                leftTimerBar.setProgress(timerBarFull);
                topTimerBar.setProgress(timerBarFull);
                rightTimerBar.setProgress(timerBarFull);
                leftTimerBar.setVisibility(View.INVISIBLE);
                topTimerBar.setVisibility(View.INVISIBLE);
                rightTimerBar.setVisibility(View.INVISIBLE);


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
                    if (heldCard != null) {
                        heldCard.highlighted = false;
                        playSelectedCard();
                    } else {
                        // Seats are numbered 1 to 4 as seatIndex + 1, so the next seat is
                        // (seatIndex + 1) % 4 + 1. For example, seatIndex 3 (seat 4) gives 4 % 4
                        // + 1 = 1, and seatIndex 0 gives 2.
                        currentSeat = (bottomPlayer.seatIndex + 1) % 4 + 1;

                        // Seat codes passed to chooseCard are 1 bottom, 2 right, 3 top and 4 left.
                        // The played card is read from lastPlayedCard after the call, so keep this
                        // order.
                        bottomPickedCard = chooseCard(1, cardsPlayedInTrick, bottomCards);

                        bottomPlayedCard = lastPlayedCard;
                        // The timer callbacks act only on states 6, 7 and 8. Moving to 9 keeps
                        // them from making a second move for the same turn.
                        gameState = 9;

                        sendGameUpdate(bottomPlayer.seatIndex, bottomPlayedCard);


                        Handler idleHandler = new Handler();
                        Runnable idlePlay = new Runnable() {
                            public void run() {
                                onIdleTick();
                                // The idle tick comes before the card animation, so every
                                // auto-played turn counts toward the inactivity strikes.
                                playPendingCard();

                            }
                        };
                        idleHandler.postDelayed(idlePlay, actionDelay);
                    }
                }
            }
        };
        h.postDelayed(r, 10);

    }

    /**
     * Counts idle turns. Every idleTickLimit idle turns, the counter resets and one strike is added
     * to idleStrikes. Each strike below kickOutLimit shows a warning, and mode 3 always shows it.
     */
    void onIdleTick() {


        if (!paused) {
            bidCount++;
            if (bidCount == idleTickLimit) {
                bidCount = 0;
                // aiPlay is read again when the posted runnable runs, so the ad shows only if the
                // player is still being auto-played at that moment.
                aiPlay = true;
                autoPlayCount = 0;
                idleStrikes++;

                if (idleStrikes < kickOutLimit || gameMode == modePrivate) {

                    showAlert("Knock Knock!", "You are not playing. Are you going to continue to play.", 9);

                    Handler alertHandler = new Handler();
                    Runnable alertRunnable = new Runnable() {
                        public void run() {

                            if (interstitialAd.isLoaded() && aiPlay) {

                                // activityStopped is true between onStop and onStart, so the ad is
                                // never shown while the activity is hidden.
                                if (!activityStopped) {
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
            // This check runs on every idle tick, not just when a strike is added. Once idleStrikes
            // equals kickOutLimit, each further idle tick schedules another kick.
            if (idleStrikes == kickOutLimit) {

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
        if (gameMode == modeRandom && !paused) {

            if (CommonAlertActivity.instance != null) {
                CommonAlertActivity.instance.finish();
            }
            EventLogger.log("Player Kicked Out");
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
            if (currentSeat == rightSeat.seatIndex + 1 && rightSeat.cardView == null) {// rightPlayer

                // Only when isBot is false is disconnected set, and in mode 3 the avatar is
                // replaced with the bot image.
                if (!rightSeat.isBot) {
                    Log.d("GameDebug", "rightPlayer Unresponsive DisConnected:");

                    rightSeat.disconnected = true;
                    if (gameMode == modePrivate) {
                        ImageView rightimageAvatar = findViewById(com.aldeto.spades.R.id.rightPlayerImage);
                        rightimageAvatar.setImageResource(com.aldeto.spades.R.drawable.bot);
                    }
                }

                currentSeat = (rightSeat.seatIndex + 1) % 4 + 1;
                cardsPlayedInTrick++;
                // After the fourth card of the trick nobody is left to move, so currentSeat
                // becomes -1.
                if (cardsPlayedInTrick == 4) {
                    currentSeat = -1;
                }
                rightPlayedCard = chooseCard(2, cardsPlayedInTrick, rightHand);
                rightLeadCard = lastPlayedCard;

                gameState = 9;
                rightSeat.playedCard = lastPlayedCard;
                Handler rightHandler = new Handler();
                Runnable rightPlay = new Runnable() {
                    public void run() {
                        playRightSeatCard();
                    }
                };
                rightHandler.postDelayed(rightPlay, actionDelay);
            } else if (currentSeat == topSeat.seatIndex + 1 && topSeat.cardView == null) {// topPlayer

                if (!topSeat.isBot) {
                    Log.d("GameDebug", "topPlayer Unresponsive DisConnected:");

                    topSeat.disconnected = true;
                    if (gameMode == modePrivate) {
                        ImageView topimageAvatar = findViewById(com.aldeto.spades.R.id.topPlayerImage);
                        topimageAvatar.setImageResource(com.aldeto.spades.R.drawable.bot);
                    }
                }

                currentSeat = (topSeat.seatIndex + 1) % 4 + 1;
                cardsPlayedInTrick++;
                if (cardsPlayedInTrick == 4) {
                    currentSeat = -1;
                }
                topPlayedCard = chooseCard(3, cardsPlayedInTrick, topHand);
                topLeadCard = lastPlayedCard;

                gameState = 9;
                topSeat.playedCard = lastPlayedCard;
                Handler topHandler = new Handler();
                Runnable topPlay = new Runnable() {
                    public void run() {
                        playTopSeatCard();
                    }
                };
                topHandler.postDelayed(topPlay, actionDelay);
            } else if (currentSeat == leftSeat.seatIndex + 1 && leftSeat.cardView == null) {// leftplayer

                if (!leftSeat.isBot) {
                    Log.d("GameDebug", "leftPlayer Unresponsive DisConnected:");

                    leftSeat.disconnected = true;
                    if (gameMode == modePrivate) {
                        ImageView leftimageAvatar = findViewById(com.aldeto.spades.R.id.leftPlayerImage);
                        leftimageAvatar.setImageResource(com.aldeto.spades.R.drawable.bot);
                    }
                }
                currentSeat = (leftSeat.seatIndex + 1) % 4 + 1;
                cardsPlayedInTrick++;
                if (cardsPlayedInTrick == 4) {
                    currentSeat = -1;
                }
                leftPlayedCard = chooseCard(4, cardsPlayedInTrick, leftHand);
                leftLeadCard = lastPlayedCard;

                gameState = 9;
                leftSeat.playedCard = lastPlayedCard;
                Handler leftHandler = new Handler();
                Runnable leftPlay = new Runnable() {
                    public void run() {
                        playLeftSeatCard();
                    }
                };
                leftHandler.postDelayed(leftPlay, actionDelay);
            }
        } else if (gameState == 6) {
            if (rightSeat.seatIndex + 1 == nextSeat) {    // right Seat

                if (!rightSeat.isBot) {

                    rightSeat.disconnected = true;
                    if (gameMode == modePrivate) {
                        ImageView rightimageAvatar = findViewById(com.aldeto.spades.R.id.rightPlayerImage);
                        rightimageAvatar.setImageResource(com.aldeto.spades.R.drawable.bot);
                    }
                }

                // The bid is shown as "0/" followed by the bid, for example "0/3" for a bid of 3.
                String bidText = "0/" + String.valueOf(rightBid);

                rightScoreText.setText(bidText);


                nextSeat = (rightSeat.seatIndex + 1) % 4 + 1;

                // bidsMade counts bids entered so far. advanceTurn runs 50 ms later on the UI
                // thread.
                bidsMade++;

                Handler bidHandler;
                bidHandler = new Handler();
                Runnable nextTurn = new Runnable() {
                    @Override
                    public void run() { // This thread runs in the UI

                        advanceTurn();

                    }
                };
                bidHandler.postDelayed(nextTurn, 50);

            } else if (topSeat.seatIndex + 1 == nextSeat) {    // Top Seat

                if (!topSeat.isBot) {
                    topSeat.disconnected = true;
                    if (gameMode == modePrivate) {
                        ImageView topimageAvatar = findViewById(com.aldeto.spades.R.id.topPlayerImage);
                        topimageAvatar.setImageResource(com.aldeto.spades.R.drawable.bot);
                    }
                }

                String bidText = "0/" + String.valueOf(topBid);
                topScoreText.setText(bidText);

                nextSeat = (topSeat.seatIndex + 1) % 4 + 1;

                bidsMade++;

                Handler bidHandler;
                bidHandler = new Handler();
                Runnable nextTurn = new Runnable() {
                    @Override
                    public void run() { // This thread runs in the UI

                        advanceTurn();

                    }
                };
                bidHandler.postDelayed(nextTurn, 50);

            } else if (leftSeat.seatIndex + 1 == nextSeat) {    // Left Seat

                if (!leftSeat.isBot) {
                    leftSeat.disconnected = true;
                    if (gameMode == modePrivate) {
                        ImageView leftimageAvatar = findViewById(com.aldeto.spades.R.id.leftPlayerImage);
                        leftimageAvatar.setImageResource(com.aldeto.spades.R.drawable.bot);
                    }
                }

                String bidText = "0/" + String.valueOf(leftBid);

                leftScoreText.setText(bidText);

                nextSeat = (leftSeat.seatIndex + 1) % 4 + 1;

                bidsMade++;

                Handler bidHandler;
                bidHandler = new Handler();
                Runnable nextTurn = new Runnable() {
                    @Override
                    public void run() { // This thread runs in the UI

                        advanceTurn();

                    }
                };
                bidHandler.postDelayed(nextTurn, 50);

            }
        }

    }

    void playForRecentDisconnectedPlayer(int disconnectedPlayer) {

        Log.d("GameDebug", "playForRecentDisconnectedPlayer:GAME_STATE:" + gameState);

        if (gameState == 7) {

            // Only the device with seatIndex 0, or the last device still connected, plays for the
            // dropped seat. This way exactly one device makes the move and broadcasts it.
            if (bottomPlayer.seatIndex == 0 || allPreviousDisconnected()) {

                Log.d("GameDebug", "nextPlayer:" + currentSeat + "disconnectedPlayer:" + disconnectedPlayer);

                // disconnectedPlayer uses 1 for right, 2 for top and 3 for left. cardView == null
                // means this seat has not played a card to the current trick.
                if (currentSeat == rightSeat.seatIndex + 1 && disconnectedPlayer == 1 && rightSeat.cardView == null) {// rightPlayer

                    currentSeat = (rightSeat.seatIndex + 1) % 4 + 1;
                    cardsPlayedInTrick++;
                    if (cardsPlayedInTrick == 4) {
                        currentSeat = -1;
                    }
                    rightPlayedCard = chooseCard(2, cardsPlayedInTrick, rightHand);
                    rightLeadCard = lastPlayedCard;

                    gameState = 9;
                    // The move is sent to the other devices here, which playForUnresponsivePlayer
                    // does not do.
                    sendGameUpdate(rightSeat.seatIndex, rightLeadCard);
                    rightSeat.playedCard = lastPlayedCard;
                    Handler rightHandler = new Handler();
                    Runnable rightPlay = new Runnable() {
                        public void run() {
                            playRightSeatCard();
                        }
                    };
                    rightHandler.postDelayed(rightPlay, actionDelay);
                } else if (currentSeat == topSeat.seatIndex + 1 && disconnectedPlayer == 2 && topSeat.cardView == null) {// topPlayer

                    currentSeat = (topSeat.seatIndex + 1) % 4 + 1;
                    cardsPlayedInTrick++;
                    if (cardsPlayedInTrick == 4) {
                        currentSeat = -1;
                    }
                    topPlayedCard = chooseCard(3, cardsPlayedInTrick, topHand);
                    topLeadCard = lastPlayedCard;

                    gameState = 9;
                    sendGameUpdate(topSeat.seatIndex, topLeadCard);
                    topSeat.playedCard = lastPlayedCard;
                    Handler topHandler = new Handler();
                    Runnable topPlay = new Runnable() {
                        public void run() {
                            playTopSeatCard();
                        }
                    };
                    topHandler.postDelayed(topPlay, actionDelay);
                } else if (currentSeat == leftSeat.seatIndex + 1 && disconnectedPlayer == 3 && leftSeat.cardView == null) {// leftplayer

                    currentSeat = (leftSeat.seatIndex + 1) % 4 + 1;
                    cardsPlayedInTrick++;
                    if (cardsPlayedInTrick == 4) {
                        currentSeat = -1;
                    }
                    leftPlayedCard = chooseCard(4, cardsPlayedInTrick, leftHand);
                    leftLeadCard = lastPlayedCard;

                    gameState = 9;
                    sendGameUpdate(leftSeat.seatIndex, leftLeadCard);
                    leftSeat.playedCard = lastPlayedCard;
                    Handler leftHandler = new Handler();
                    Runnable leftPlay = new Runnable() {
                        public void run() {
                            playLeftSeatCard();
                        }
                    };
                    leftHandler.postDelayed(leftPlay, actionDelay);
                }
            }
        } else if (gameState == 6) {

            if (bottomPlayer.seatIndex == 0 || allPreviousDisconnected()) {

                if (rightSeat.seatIndex + 1 == nextSeat && disconnectedPlayer == 1) {    // right Seat
                    Log.d("GameDebug", "sendBiddedCallValue:rightPlayer");
                    sendBidUpdate(rightSeat.seatIndex, rightBid);


                    String bidText = "0/" + String.valueOf(rightBid);

                    rightScoreText.setText(bidText);


                    nextSeat = (rightSeat.seatIndex + 1) % 4 + 1;

                    bidsMade++;

                    Handler bidHandler;
                    bidHandler = new Handler();
                    Runnable nextTurn = new Runnable() {
                        @Override
                        public void run() { // This thread runs in the UI

                            advanceTurn();

                        }
                    };
                    bidHandler.postDelayed(nextTurn, 50);

                } else if (topSeat.seatIndex + 1 == nextSeat && disconnectedPlayer == 2) {    // Top Seat

                    Log.d("GameDebug", "sendBiddedCallValue:topPlayer");

                    sendBidUpdate(topSeat.seatIndex, topBid);

                    String bidText = "0/" + String.valueOf(topBid);
                    topScoreText.setText(bidText);

                    nextSeat = (topSeat.seatIndex + 1) % 4 + 1;

                    bidsMade++;

                    Handler bidHandler;
                    bidHandler = new Handler();
                    Runnable nextTurn = new Runnable() {
                        @Override
                        public void run() { // This thread runs in the UI
                            advanceTurn();

                        }
                    };
                    bidHandler.postDelayed(nextTurn, 50);

                } else if (leftSeat.seatIndex + 1 == nextSeat && disconnectedPlayer == 3) {    // Left Seat

                    Log.d("GameDebug", "sendBiddedCallValue:leftPlayer");

                    sendBidUpdate(leftSeat.seatIndex, leftBid);
                    String bidText = "0/" + String.valueOf(leftBid);

                    leftScoreText.setText(bidText);

                    nextSeat = (leftSeat.seatIndex + 1) % 4 + 1;

                    bidsMade++;

                    Handler bidHandler;
                    bidHandler = new Handler();
                    Runnable nextTurn = new Runnable() {
                        @Override
                        public void run() { // This thread runs in the UI
                            advanceTurn();

                        }
                    };
                    bidHandler.postDelayed(nextTurn, 50);

                }
            }

        }

        // Game state 2: cards are being dealt
        if (gameState == 2) {

            Log.d("GameDebug", "Player Disconnected When Card Distributing");

            if (gameMode == modeLan && !lanHost) {
                abortOnConnectionError();
            }

        }

    }


    /**
     * Loads the display name from the "enter" preferences, falling back to the random name when
     * "playerName" is empty. The name is saved only on the first run.
     */
    void initBoard() {
        SharedPreferences prefs = getSharedPreferences("enter", MODE_PRIVATE);
        firstTimePlaying = prefs.getBoolean("isFirstTimePlaying", true);
        localPlayerName = prefs.getString("playerName", "");
        if (localPlayerName.equals("")) {
            localPlayerName = prefs.getString("randomPlayerName", "");
        }
        Log.d("GameDebug", "playerName:" + localPlayerName);
        SharedPreferences.Editor e = prefs.edit();
        if (firstTimePlaying) {
            e.putBoolean("isFirstTimePlaying", false);
            e.putString("playerName", localPlayerName);

        }
        // Truncation to 7 characters happens after the name is put into the editor, so the stored
        // name keeps its full length. For example, "Alexander" is stored whole and shown as
        // "Alexand".
        if (localPlayerName.length() > 7) {
            localPlayerName = localPlayerName.substring(0, 7);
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
        networkReceiver = new BroadcastReceiver() {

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
                        if (gameMode != modeLan) {

                            showAlert("Error!", "No Internet Connection. Connect Internet and try again", 0);
                            paused = true;
                            HomeActivity.isGameRunning = false;
                            finish();
                        }

                    }
                }
            }
        };
        if (networkReceiver != null) {
            // CONNECTIVITY_ACTION is a sticky broadcast, so onReceive can fire right away with the
            // current state.
            registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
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
        if (activeActivity == this) activeActivity = null;


    }

    /**
     * paused is set first so queued handler callbacks stop acting. The room fields are cleared
     * after leaving, so a second call skips the leave.
     */
    void leaveRoom() {
        paused = true;
        if (gamesClient != null && room != null && currentRoom != null) {
            Log.d("GameDebug", "onDestroy leave");
            Log.d("GameDebug", "onDestry]oy " + currentRoom.getRoomId());
            if (gamesClient != null && currentRoom != null) {
                gamesClient.leave(room, currentRoom.getRoomId());
            }
            room = null;
            localPlayerId = null;
            gamesClient = null;
            currentRoom = null;

        }

        if (gameMode == modeLan) {
            if (lanHost) {
                Nearby.getConnectionsClient(activityContext).stopAdvertising();
            } else {
                Nearby.getConnectionsClient(this).stopDiscovery();
            }
            Nearby.getConnectionsClient(this).stopAllEndpoints();
        }

        // Both timers are cancelled without a null check, so createTurnTimer and createWaitTimer
        // must have run before this.
        turnTimer.cancel();
        waitTimer.cancel();

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("GameDebug", "onStart");
        activityStopped = false;

        // canDeal makes startSignIn run at most once for this activity, and only when the
        // package name matches buildPackageKey().
        if (!nearbyMode && !canDeal) {

            if (getPackageName().equals(buildPackageKey())) {
                canDeal = true;
                startSignIn();
            }

        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("GameDebug", "onStop");
        // Marks the activity as hidden; the ad paths check this flag before showing anything.
        activityStopped = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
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
            Log.d("GameDebug", ("shouldShowAd roundPlayed:" + (roundsScored) + "myLanIndex:" + localIndex));
            // With four devices taking turns, for example roundsScored 6 and localIndex 2, 6 % 4 ==
            // 2 holds, so this device shows the ad and the other three do not.
            if (roundsScored % 4 == localIndex) {

                return true;
            }
        }
        return false;
    }

    public void playSound(int sound) {
        // Plays the sound only when sound is on and the activity is visible.
        if (soundOn && !activityStopped) {
            AdDisplay.play(this, sound);
        }
    }

    void highlightCard(CardImageView img) {
        Drawable drawable = img.getDrawable();

        // Alpha 0x77 is about 47% black. SRC_ATOP draws it only over the card's opaque pixels, so
        // the card darkens without filling its transparent corners.
        drawable.setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
    }

    void clearCardHighlight(CardImageView img) {
        Drawable drawable = img.getDrawable();

        drawable.clearColorFilter();
    }
    int cardGap;
    int cardSlotWidth;
    int cardSlotHeight;
    int cardSpacingY;
    int cardSpacing;
    int cardStartOffset;
    int animDuration;
    int dealDelay;
    int playAnimDuration;
    int smallMargin;
    int mediumMargin;
    int collectAnimDuration;
    float bubbleOffset;
    int regroupAnimDuration;
    boolean callHintOn;
    int slotThreeX;
    int slotThreeY;
    int slotTwoX;
    int slotTwoY;
    int slotOneX;
    int slotOneY;
    int slotFourX;
    int slotFourY;
    int cardStepX;
    int cardWidth;
    int cardHeight;
    boolean blindSeat1 = false;
    boolean blindSeat2 = false;
    boolean blindSeat3 = false;
    boolean blindCallOn = true;
    /**
     * roundScoreSeat0 to roundScoreSeat3 hold the latest round score of seats 0 to 3. totalSeat0 to totalSeat3 hold
     * seat totals; in partnership play totalSeat0 and totalSeat1 are the two team totals.
     */
    int roundScoreSeat0 = 0;
    boolean biddingEnabled = true;
    int trackedCount;
    int trackedTotal;
    boolean flagAb;
    boolean vibrateOn;

    /**
     * The alert is started before finish(), while this activity still exists to launch it.
     */
    void showConnectionError() {
        Log.d("GameDebug", "showing Data Send Error Alert:");
        showAlert("Error!", "There is a problem with your connection. Please try again", 0);
        paused = true;
        HomeActivity.isAPIConnected = false;
        finish();
    }

    /**
     * Does nothing while adPending. Any open alert is closed first so only one is shown.
     * resultCode doubles as the request code.
     */
    void showAlert(String title, String msg, int resultCode) {
        if (!adPending) {
            if (CommonAlertActivity.instance != null) {
                CommonAlertActivity.instance.finish();
            }
            Intent commonAlert = new Intent(this, CommonAlertActivity.class);
            commonAlert.putExtra("message", msg);
            commonAlert.putExtra("title", title);
            commonAlert.putExtra("resultCode", resultCode);
            startActivityForResult(commonAlert, resultCode);
        }
    }

    /**
     * gameMode must be set before this runs. Modes other than 1, 2 and 3 keep the current
     * gameLength. Each default applies when its key is absent.
     */
    void loadPreferences() {
        SharedPreferences prefs = getSharedPreferences("enter", MODE_PRIVATE);
        soundOn = prefs.getBoolean("isSoundOn", true);
        vibrateOn = prefs.getBoolean("isVibrateOn", true);
        callHintOn = prefs.getBoolean("isCallHintOn", true);
        if (gameMode == modeRandom) {
            gameLength = prefs.getInt("onlineGameLength", 250);
        } else if (gameMode == modePrivate) {
            gameLength = prefs.getInt("privateTableGameLength", 250);
        } else if (gameMode == modeLan) {
            gameLength = prefs.getInt("blueToothGameLength", 500);
        }
        blindCallOn = prefs.getBoolean("isBlindCallOn", true);
        turnSeconds = prefs.getInt("playingTimeDelay", 10);
        waitSeconds = prefs.getInt("playingWaitingTimeDelay", 40);
        idleTickLimit = prefs.getInt("user_unresponsive_count_limit", 2);
        kickOutLimit = prefs.getInt("user_kick_out_limit", 3);
        autoPlayLimit = prefs.getInt("user_auto_play_limit", 13);
    }

    /**
     * computeLayout must run first because the card views and arrow are placed from cardWidth and
     * cardHeight. The arrow is added after the 52 cards, so it is drawn above them.
     */
    void setupArrow() {
        computeLayout();
        createCardViews();
        arrowView = new ImageView(this);
        arrowView.setImageBitmap(BitmapFactory.decodeResource(this.getResources(),
                com.aldeto.spades.R.drawable.arrow));
        gameView.addView(arrowView);
        arrowView.setX(screenWidth / 2 - cardWidth / 2);
        arrowView.setY(screenHeight / 2 - cardHeight / 2);
        arrowView.setVisibility(View.INVISIBLE);
    }

    /**
     * Seat 0 is bottom, 1 right, 2 top, 3 left. Any other value makes the arrow visible at its
     * previous position and rotation.
     */
    void pointArrowAt(int seat) {
        arrowView.setVisibility(View.VISIBLE);
        if (seat == 0) {// me
            arrowView.setX(screenWidth / 2 - 17 * density);
            arrowView.setY(screenHeight - 170 * density);
            arrowView.setRotation(-90);
        } else if (seat == 1) {// right
            arrowView.setX(screenWidth - 105 * density);
            arrowView.setY(screenHeight / 2 - 44 * density);
            arrowView.setRotation(180);
        } else if (seat == 2) {// top
            arrowView.setX(screenWidth / 2 - 17 * density);
            arrowView.setY(90 * density);
            arrowView.setRotation(90);
        } else if (seat == 3) {// left
            arrowView.setX(70 * density);
            arrowView.setY(screenHeight / 2 - 44 * density);
            arrowView.setRotation(0);
        }
    }

    /**
     * Vibrates for 500 ms, only when vibrateOn is set and activityStopped is not.
     */
    void vibrate() {
        if (vibrateOn) {
            if (!activityStopped) {
                Vibrator v = (Vibrator) getSystemService(
                        Context.VIBRATOR_SERVICE);
                // VibrationEffect exists from API 26; older devices use the millisecond overload.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(500,
                            VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(500);// Vibrates for 500 milliseconds
                }
            }
        }
    }

    /**
     * Needs the screen and card sizes from computeLayout. Each view goes into cardPool,
     * allCardViews and gameView, starts as setCard(53, 0), and waits hidden at the screen centre.
     */
    void createCardViews() {
        for (int i = 0; i < 52; i++) {
            CardImageView view = new CardImageView(this);
            view.setCard(53, 0);
            view.setX(screenWidth / 2 - cardWidth / 2);
            view.setY(screenHeight / 2 - cardHeight / 2);
            view.setVisibility(View.INVISIBLE);
            cardPool.add(view);
            allCardViews.add(view);
            gameView.addView(view);
        }
        // The last 13 views get index 100 to 112 (39 + 61 up to 51 + 61).
        for (int i = 39; i < 52; i++) {
            cardPool.get(i).index = i + 61;
        }
    }

    /**
     * Cards are 60 x 80 dp; values below not multiplied by density are raw numbers. Example with
     * density 2 on a 1080 x 1920 screen: w is 120, h is 160, and the reference point is (540,
     * 920), 20 dp above the middle.
     */
    void computeLayout() {
        cardWidth = (int) (60 * density);
        cardHeight = (int) (80 * density);
        bannerHeight = 50;
        animDuration = 120;
        playAnimDuration = 350;
        collectAnimDuration = 700;
        regroupAnimDuration = 500;
        bubbleOffset = 250;
        actionDelay = 500;

        int centerX = screenWidth / 2;
        int centerY = (screenHeight / 2)
                - (int) (density * 20);
        int w = cardWidth;
        int h = cardHeight;
        // In that example slotThreeX is 480 and slotThreeY is 760. slotTwo is at (560, 830),
        // slotOne at (470, 910) and slotFour at (400, 850).
        slotThreeX = centerX - w / 2;
        slotThreeY = centerY - h;
        slotTwoX = centerX + w / 6;
        slotTwoY = centerY - h * 9 / 16;
        slotOneX = centerX - w * 7 / 12;
        slotOneY = centerY - h / 16;
        slotFourX = centerX - w * 7 / 6;
        slotFourY = centerY - h * 7 / 16;
        dealDelay = 25;
        smallMargin = (int) (10 * density);
        mediumMargin = (int) (20 * density);
        cardGap = (int) (20 * density);
        cardSlotWidth = w + (int) (10 * density);
        // Dividing by 12 gives the step between 13 cards. Example: cardSlotWidth is 140, so
        // cardStepX = (1080 - 280 - 120) / 12 = 56.
        cardStepX = (screenWidth - cardSlotWidth * 2 - w) / 12;
        cardSpacingY = h + (int) (40 * density);
        // Example: cardSpacingY is 240, so cardSlotHeight = (1920 - 480 - 160) / 12 = 106 after
        // integer division.
        cardSlotHeight = (screenHeight - cardSpacingY * 2 - h) / 12;
        cardStartOffset = 0;
        // With no start offset, 13 cards span the full width: 12 x 80 + 120 = 1080 in the example.
        cardSpacing = (screenWidth - cardStartOffset * 2 - w) / 12;

    }

    public void directLinkClicked(View v) {

    }

    /**
     * Opens the other app with isOpenFromOtherApp when it is installed. Otherwise it opens its
     * store page, falling back to the web page when nothing handles market: links.
     */
    public void directLink1Clicked(View v) {
        PackageManager pm = getPackageManager();
        Intent i = pm.getLaunchIntentForPackage("com.example.spades");
        if (i != null) {
            i.putExtra("isOpenFromOtherApp", true);
            startActivity(i);
        } else {
            final String appPackageName = "com.example.spades";
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store page out of the back stack. MULTIPLE_TASK with
            // NEW_DOCUMENT opens it in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
    }

    /**
     * Same flow as directLink1Clicked, for a different package.
     */
    public void directLink2Clicked(View v) {
        PackageManager pm = getPackageManager();
        Intent i = pm.getLaunchIntentForPackage("com.example.hazari");
        if (i != null) {
            i.putExtra("isOpenFromOtherApp", true);
            startActivity(i);
        } else {
            final String appPackageName = "com.example.hazari";
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
    }

    /**
     * Same flow as directLink1Clicked, for a different package.
     */
    public void directLink3Clicked(View v) {
        PackageManager pm = getPackageManager();
        Intent i = pm.getLaunchIntentForPackage("com.example.callbreak");
        if (i != null) {
            i.putExtra("isOpenFromOtherApp", true);
            startActivity(i);
        } else {
            final String appPackageName = "com.example.callbreak";
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
    }

    void showRoundResult(boolean isBlindRound) {
        // resultRows is reused every round, so it is emptied before new rows are appended.
        resultRows.clear();

        // Runs before any scoring, and only while no scored round has been counted.
        if (roundsScored == 0) {
            savePlayerNames();
        }
        Boolean isGameOver = false;

        int roundScoreA;
        int roundScoreB;
        int roundScoreC;
        int roundScoreD;
        // Round scores are reset only for a scored round. A blind round leaves the previous values
        // in place and shows "---" instead.
        if (!isBlindRound) {
            roundScoreSeat3 = 0;
            roundScoreSeat2 = 0;
            roundScoreSeat1 = 0;
            roundScoreSeat0 = 0;
            // Seat 0 scoring. Meeting the bid earns 10 per bid trick plus 1 per overtrick, e.g.
            // bid 4 taking 6 gives 42 and adds 2 bags. Falling short costs 10 per bid trick, e.g.
            // bid 4 taking 3 gives -40. The other three seats repeat this with their own fields.
            if (downTricks >= bidSeat0) {
                roundScoreA = downTricks - bidSeat0;
                if (biddingEnabled) {
                    bagsSeat0 = bagsSeat0 + roundScoreA;
                }
                // A zero bid is scored into nilPointsSeat0, not roundScoreSeat0, so roundScoreSeat0 stays 0 for it.
                // Taking no tricks earns 100, or 200 if blind. Taking k tricks costs 100 plus k,
                // or 200 plus 2k if blind, e.g. a blind zero bid with 2 tricks gives -204. Those k
                // tricks also count as bags.
                if (bidSeat0 == 0) {
                    if (downTricks == 0) {
                        if (blindSeat0) {
                            nilPointsSeat0 = nilPointsSeat0 + 200;
                        } else {
                            nilPointsSeat0 = nilPointsSeat0 + 100;
                        }
                    } else {
                        if (blindSeat0) {
                            nilPointsSeat0 = nilPointsSeat0 + (-200 - roundScoreA - roundScoreA);
                        } else {
                            nilPointsSeat0 = nilPointsSeat0 + (-100 - roundScoreA);
                        }
                    }
                } else {
                    roundScoreSeat0 = 10 * bidSeat0 + roundScoreA;
                }

            } else {
                roundScoreSeat0 = -(bidSeat0 * 10);
            }
            // Seat 1 takes rightTricks as its tricks and rightBid as its bid, feeding roundScoreSeat1,
            // bagsSeat1, nilPointsSeat1 and blindSeat1.
            if (rightTricks >= rightBid) {
                roundScoreB = rightTricks - rightBid;
                if (biddingEnabled) {
                    bagsSeat1 = bagsSeat1 + roundScoreB;
                }
                if (rightBid == 0) {
                    if (rightTricks == 0) {
                        if (blindSeat1) {
                            nilPointsSeat1 = nilPointsSeat1 + 200;
                        } else {
                            nilPointsSeat1 = nilPointsSeat1 + 100;
                        }
                    } else {
                        if (blindSeat1) {
                            nilPointsSeat1 = nilPointsSeat1 + (-200 - roundScoreB - roundScoreB);
                        } else {
                            nilPointsSeat1 = nilPointsSeat1 + (-100 - roundScoreB);
                        }
                    }
                } else {
                    roundScoreSeat1 = 10 * rightBid + roundScoreB;
                }
            } else {
                roundScoreSeat1 = -(rightBid * 10);
            }
            if (topTricks >= topBid) {
                roundScoreC = topTricks - topBid;
                if (biddingEnabled) {
                    bagsSeat2 = bagsSeat2 + roundScoreC;
                }

                if (topBid == 0) {
                    if (topTricks == 0) {
                        if (blindSeat2) {
                            nilPointsSeat2 = nilPointsSeat2 + 200;
                        } else {
                            nilPointsSeat2 = nilPointsSeat2 + 100;
                        }
                    } else {
                        if (blindSeat2) {
                            nilPointsSeat2 = nilPointsSeat2 + (-200 - roundScoreC - roundScoreC);
                        } else {
                            nilPointsSeat2 = nilPointsSeat2 + (-100 - roundScoreC);
                        }
                    }
                } else {
                    roundScoreSeat2 = 10 * topBid + roundScoreC;
                }
            } else {
                roundScoreSeat2 = -(topBid * 10);
            }
            // Seat 3 takes leftTricks as its tricks and leftBid as its bid, feeding roundScoreSeat3,
            // bagsSeat3, nilPointsSeat3 and blindSeat3.
            if (leftTricks >= leftBid) {
                roundScoreD = leftTricks - leftBid;
                if (biddingEnabled) {
                    bagsSeat3 = bagsSeat3 + roundScoreD;
                }
                if (leftBid == 0) {
                    if (leftTricks == 0) {
                        if (blindSeat3) {
                            nilPointsSeat3 = nilPointsSeat3 + 200;
                        } else {
                            nilPointsSeat3 = nilPointsSeat3 + 100;
                        }
                    } else {
                        if (blindSeat3) {
                            nilPointsSeat3 = nilPointsSeat3 + (-200 - roundScoreD - roundScoreD);
                        } else {
                            nilPointsSeat3 = nilPointsSeat3 + (-100 - roundScoreD);
                        }
                    }
                } else {
                    roundScoreSeat3 = 10 * leftBid + roundScoreD;
                }
            } else {
                roundScoreSeat3 = -(leftBid * 10);
            }
            // In partnership play seats 0 and 2, and seats 1 and 3, are scored together: if both
            // partners bid non-zero and either fell short, any positive score of the pair is
            // negated, e.g. 42 and -30 become -42 and -30. A zero bid by either partner skips
            // this.
            if (!soloMode) {
                if (bidSeat0 != 0 && topBid != 0) {
                    if ((roundScoreSeat0 < 0 || roundScoreSeat2 < 0)) {
                        if (roundScoreSeat0 > 0) {
                            roundScoreSeat0 = roundScoreSeat0 * -1;
                        }
                        if (roundScoreSeat2 > 0) {
                            roundScoreSeat2 = roundScoreSeat2 * -1;
                        }
                    }
                }
                if (rightBid != 0 && leftBid != 0) {
                    if ((roundScoreSeat1 < 0 || roundScoreSeat3 < 0)) {
                        if (roundScoreSeat1 > 0) {
                            roundScoreSeat1 = roundScoreSeat1 * -1;
                        }
                        if (roundScoreSeat3 > 0) {
                            roundScoreSeat3 = roundScoreSeat3 * -1;
                        }
                    }
                }
            }
            bonusSeat0 = bonusSeat0 + roundScoreSeat0;
            bonusSeat1 = bonusSeat1 + roundScoreSeat1;
            bonusSeat2 = bonusSeat2 + roundScoreSeat2;
            bonusSeat3 = bonusSeat3 + roundScoreSeat3;
        }
        // The list is built row by row, four entries per row, with seats in the order 0, 3, 2, 1.
        // The rows are tricks/bid, bags, bag penalty, zero-bid points, round score and total, 24
        // entries in all.
        if (soloMode) {
            if (isBlindRound) {
                String tricksText = String.format("---");
                resultRows.add(tricksText);
                String tricksText2 = String.format("---");
                resultRows.add(tricksText2);
                String tricksText3 = String.format("---");
                resultRows.add(tricksText3);
                String tricksText4 = String.format("---");
                resultRows.add(tricksText4);
            } else {
                String tricksText = String.format("%d/%d ", downTricks, bidSeat0);
                resultRows.add(tricksText);
                String tricksText2 = String.format("%d/%d ", leftTricks, leftBid);
                resultRows.add(tricksText2);
                String tricksText3 = String.format("%d/%d ", topTricks, topBid);
                resultRows.add(tricksText3);
                String tricksText4 = String.format("%d/%d ", rightTricks, rightBid);
                resultRows.add(tricksText4);
            }
            if (biddingEnabled) {
                String bagsText = String.format("%d ", bagsSeat0);
                resultRows.add(bagsText);
                String bagsText2 = String.format("%d ", bagsSeat3);
                resultRows.add(bagsText2);
                String bagsText3 = String.format("%d ", bagsSeat2);
                resultRows.add(bagsText3);
                String bagsText4 = String.format("%d ", bagsSeat1);
                resultRows.add(bagsText4);
            } else {
                String bagsText = String.format("---");
                resultRows.add(bagsText);
                String bagsText2 = String.format("---");
                resultRows.add(bagsText2);
                String bagsText3 = String.format("---");
                resultRows.add(bagsText3);
                String bagsText4 = String.format("---");
                resultRows.add(bagsText4);
            }
            // Bags are never reset here, so the penalty is cumulative: 100 per full 10 bags, e.g.
            // 23 bags gives -200.
            int bagPenalty1 = -(bagsSeat0 / 10) * 100;
            int bagPenalty2 = -(bagsSeat1 / 10) * 100;
            int bagPenalty3 = -(bagsSeat2 / 10) * 100;
            int bagPenalty4 = -(bagsSeat3 / 10) * 100;
            if (!biddingEnabled) {
                String penaltyText = String.format("Off");
                resultRows.add(penaltyText);
                String penaltyText2 = String.format("Off");
                resultRows.add(penaltyText2);
                String penaltyText3 = String.format("Off");
                resultRows.add(penaltyText3);
                String penaltyText4 = String.format("Off");
                resultRows.add(penaltyText4);
            } else {
                String penaltyText = String.format("%d ", bagPenalty1);
                resultRows.add(penaltyText);
                String penaltyText2 = String.format("%d ", bagPenalty4);
                resultRows.add(penaltyText2);
                String penaltyText3 = String.format("%d ", bagPenalty3);
                resultRows.add(penaltyText3);
                String penaltyText4 = String.format("%d ", bagPenalty2);
                resultRows.add(penaltyText4);
            }

            String nilText = String.format("%d ", nilPointsSeat0);
            resultRows.add(nilText);
            String nilText2 = String.format("%d ", nilPointsSeat3);
            resultRows.add(nilText2);
            String nilText3 = String.format("%d ", nilPointsSeat2);
            resultRows.add(nilText3);
            String nilText4 = String.format("%d ", nilPointsSeat1);
            resultRows.add(nilText4);
            if (isBlindRound) {
                String roundText = String.format("---");
                resultRows.add(roundText);
                String roundText2 = String.format("---");
                resultRows.add(roundText2);
                String roundText3 = String.format("---");
                resultRows.add(roundText3);

                String roundText4 = String.format("---");
                resultRows.add(roundText4);
            } else {
                String roundText = String.format("%d ", roundScoreSeat0);
                resultRows.add(roundText);
                String roundText2 = String.format("%d ", roundScoreSeat3);
                resultRows.add(roundText2);
                String roundText3 = String.format("%d ", roundScoreSeat2);
                resultRows.add(roundText3);
                String roundText4 = String.format("%d ", roundScoreSeat1);
                resultRows.add(roundText4);
            }

            if (!biddingEnabled) {
                String totalText = String.format("%d ", nilPointsSeat0 + bonusSeat0);
                resultRows.add(totalText);
                String totalText2 = String.format("%d ", nilPointsSeat3 + bonusSeat3);
                resultRows.add(totalText2);
                String totalText3 = String.format("%d ", nilPointsSeat2 + bonusSeat2);
                resultRows.add(totalText3);
                String totalText4 = String.format("%d ", nilPointsSeat1 + bonusSeat1);
                resultRows.add(totalText4);
                totalSeat0 = (nilPointsSeat0 + bonusSeat0);
                totalSeat1 = (nilPointsSeat1 + bonusSeat1);
                totalSeat2 = (nilPointsSeat2 + bonusSeat2);
                totalSeat3 = (nilPointsSeat3 + bonusSeat3);
            } else {
                String totalText = String.format("%d ", nilPointsSeat0 + bonusSeat0 + bagPenalty1);
                resultRows.add(totalText);
                String totalText2 = String.format("%d ", nilPointsSeat3 + bonusSeat3 + bagPenalty4);
                resultRows.add(totalText2);
                String totalText3 = String.format("%d ", nilPointsSeat2 + bonusSeat2 + bagPenalty3);
                resultRows.add(totalText3);
                String totalText4 = String.format("%d ", nilPointsSeat1 + bonusSeat1 + bagPenalty2);
                resultRows.add(totalText4);

                totalSeat0 = (bagPenalty1 + (nilPointsSeat0 + bonusSeat0));
                totalSeat1 = (nilPointsSeat1 + bonusSeat1 + bagPenalty2);
                totalSeat2 = (nilPointsSeat2 + bonusSeat2 + bagPenalty3);
                totalSeat3 = (nilPointsSeat3 + bonusSeat3 + bagPenalty4);
            }

            // Counts how many of the other three totals seat 0 equals or beats. Ties favour seat
            // 0, so 3 means first place and 0 fourth.
            int playerPosition = 0;
            if (totalSeat0 >= (totalSeat1)) {
                playerPosition = playerPosition + 1;
            }
            if (totalSeat0 >= (totalSeat2)) {
                playerPosition = playerPosition + 1;
            }
            if (totalSeat0 >= (totalSeat3)) {
                playerPosition = playerPosition + 1;
            }

            String place = playerPosition == 3 ? "First place" : playerPosition == 2 ? "Second place" : playerPosition == 1 ? "Third Place" : "Forth Place";
            Intent intent = new Intent(this, ScoreSoloActivity.class);
            intent.putExtra("gameLength", gameLength);
            // The game ends once any total reaches gameLength in absolute value, so a deep
            // negative score ends it too, e.g. -260 with gameLength 250.
            if (!(Math.abs(totalSeat0) >= gameLength
                    || Math.abs(totalSeat1) >= gameLength
                    || Math.abs(totalSeat2) >= gameLength
                    || Math.abs(totalSeat3) >= gameLength)) {
                intent.putExtra("isGameOver", false);
                intent.putExtra("isFirstPlace", false);
                intent.putExtra("isAutoCloseOn", true);
            } else {
                isGameOver = true;
                // In gameMode 1 the game-over path calls resetToLobby and the score screen is not
                // auto-closed. Other modes auto-close it and schedule the next game below.
                if (gameMode == modeRandom) {
                    resetToLobby();
                    intent.putExtra("isAutoCloseOn", false);
                } else {
                    intent.putExtra("isAutoCloseOn", true);
                }
                intent.putExtra("isGameOver", true);
                if (playerPosition == 3) {
                    intent.putExtra("isFirstPlace", true);
                } else {
                    intent.putExtra("isFirstPlace", false);
                }

                if (playerPosition == 3) {
                    gamesWon = gamesWon + 1;
                } else {
                    gamesLost = gamesLost + 1;
                }
                saveStats();

            }
            intent.putExtra("message", "SCORE : " + place);
            intent.putStringArrayListExtra("resultArray", resultRows);
            // Stats are already saved even when the score screen is not started because of aiPlay
            // or adPending.
            if (!aiPlay) {
                if (!adPending) {
                    startActivityForResult(intent, 4);
                }
            }

        } else {
            // Partnership view: two entries per row, seats 0 and 2 first, then seats 1 and 3,
            // twelve entries in all.
            if (isBlindRound) {
                String tricksText = String.format("---");
                resultRows.add(tricksText);
                String tricksText2 = String.format("---");
                resultRows.add(tricksText2);
            } else {
                String tricksText = String.format("%d/%d ", downTricks + topTricks, bidSeat0 + topBid);
                resultRows.add(tricksText);
                String tricksText2 = String.format("%d/%d ", rightTricks + leftTricks, rightBid + leftBid);
                resultRows.add(tricksText2);
            }
            if (biddingEnabled) {
                String bagsText = String.format("%d ", bagsSeat0 + bagsSeat2);
                resultRows.add(bagsText);
                String bagsText2 = String.format("%d ", bagsSeat1 + bagsSeat3);
                resultRows.add(bagsText2);
            } else {
                String bagsText = String.format("---");
                resultRows.add(bagsText);
                String bagsText2 = String.format("---");
                resultRows.add(bagsText2);
            }
            // Team bags are summed before dividing, so 6 and 7 bags make 13 and a -100 penalty,
            // where either seat alone would give none.
            int bagPenalty1 = -((bagsSeat0 + bagsSeat2) / 10) * 100;
            int bagPenalty2 = -((bagsSeat1 + bagsSeat3) / 10) * 100;
            if (!biddingEnabled) {
                String penaltyText = String.format("Off");
                resultRows.add(penaltyText);
                String penaltyText2 = String.format("Off");
                resultRows.add(penaltyText2);
            } else {
                String penaltyText = String.format("%d ", bagPenalty1);
                resultRows.add(penaltyText);
                String penaltyText2 = String.format("%d ", bagPenalty2);
                resultRows.add(penaltyText2);
            }

            String nilText = String.format("%d ", nilPointsSeat0 + nilPointsSeat2);
            resultRows.add(nilText);
            String nilText2 = String.format("%d ", nilPointsSeat1 + nilPointsSeat3);
            resultRows.add(nilText2);
            if (isBlindRound) {
                String roundText = String.format("---");
                resultRows.add(roundText);
                String roundText2 = String.format("---");
                resultRows.add(roundText2);
            } else {
                String roundText = String.format("%d & %d ", roundScoreSeat0, roundScoreSeat2);
                resultRows.add(roundText);
                String roundText2 = String.format("%d & %d ", roundScoreSeat3, roundScoreSeat1);
                resultRows.add(roundText2);
            }
            if (!biddingEnabled) {
                String totalText = String.format("%d ", nilPointsSeat0 + nilPointsSeat2 + bonusSeat0 + bonusSeat2);
                resultRows.add(totalText);
                String totalText2 = String.format("%d ", nilPointsSeat1 + nilPointsSeat3 + bonusSeat1 + bonusSeat3);
                resultRows.add(totalText2);
                totalSeat0 = (nilPointsSeat0 + nilPointsSeat2 + bonusSeat0 + bonusSeat2);
                totalSeat1 = (nilPointsSeat1 + nilPointsSeat3 + bonusSeat1 + bonusSeat3);
            } else {
                String totalText = String.format("%d ", nilPointsSeat0 + nilPointsSeat2 + bonusSeat0 + bonusSeat2 + bagPenalty1);
                resultRows.add(totalText);
                String totalText2 = String.format("%d ", nilPointsSeat1 + nilPointsSeat3 + bonusSeat1 + bonusSeat3 + bagPenalty2);
                resultRows.add(totalText2);
                totalSeat0 = (bagPenalty1 + (nilPointsSeat0 + nilPointsSeat2 + bonusSeat0 + bonusSeat2));
                totalSeat1 = (nilPointsSeat1 + nilPointsSeat3 + bonusSeat1 + bonusSeat3 + bagPenalty2);
            }

            int playerPosition = 0;
            if (totalSeat0 >= (totalSeat1)) {
                playerPosition = playerPosition + 1;
            }

            Intent intent = new Intent(this, ScoreNotSoloActivity.class);
            intent.putExtra("gameLength", gameLength);
            if (!(Math.abs(totalSeat0) >= gameLength || Math.abs(totalSeat1) >= gameLength)) {
                intent.putExtra("isGameOver", false);
                intent.putExtra("isFirstPlace", false);
                intent.putExtra("isAutoCloseOn", true);
            } else {
                isGameOver = true;
                if (gameMode == modeRandom) {
                    resetToLobby();
                    intent.putExtra("isAutoCloseOn", false);
                } else {
                    intent.putExtra("isAutoCloseOn", true);
                }
                intent.putExtra("isGameOver", true);
                if (playerPosition == 1) {
                    intent.putExtra("isFirstPlace", true);
                } else {
                    intent.putExtra("isFirstPlace", false);
                }
                // A tie counts as a win for the seat 0 team, matching isFirstPlace.
                if (totalSeat0 >= totalSeat1) {
                    gamesWon = gamesWon + 1;
                } else {
                    gamesLost = gamesLost + 1;
                }
                saveStats();
            }
            intent.putStringArrayListExtra("resultArray", resultRows);
            if (!aiPlay) {
                if (!adPending) {
                    startActivityForResult(intent, 4);
                }
            }
        }
        // roundsScored counts only scored rounds; blind rounds do not advance it.
        if (!isBlindRound) {
            roundsScored = roundsScored + 1;
        }
        scoreButton.setVisibility(View.VISIBLE);
        // After an ordinary round the next one is reset 4 seconds later. Nothing is scheduled here
        // after a blind round or at game over.
        if (!isGameOver && !isBlindRound) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetRound();
                }
            }, 4000);
        }
        // Outside gameMode 1 a finished game is counted and a new one started after 7 seconds. In
        // gameMode 1 gamesPlayed is not incremented here.
        if (isGameOver && !isBlindRound && gameMode != modeRandom) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gamesPlayed = gamesPlayed + 1;
                    saveStats();
                    restartGame();
                }
            }, 7000);
        }
    }


    CardImageView heldCard;

    int valueDf;
    int dealStep;
    int directionDown;
    int directionUp;

    boolean recentDrop;
    BroadcastReceiver connectionReceiver;
    int firstPlayer;
    boolean dialogShown;
    String currentMessage;
    boolean resumeRequested;
    boolean invitePending;
    int currentDealer;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are handled only in state 8. The method always returns true, so the activity
        // consumes every event.
        if(gameState==8)
        {
            int X=(int)event.getX();
            int Y=(int)event.getY();
            System.out.println("Debug_new:onTouchEvent:"+X+" "+Y);
            if(event.getAction()==MotionEvent.ACTION_DOWN)//Touch down picks the card under the finger
            {

                CardImageView touchedCard;
                touchedCard=cardAt(X,Y);

                if(touchedCard !=null)//Clicked on selected card so it moves up
                {
                    if (heldCard!=null) {
                        if(heldCard.cardId!=touchedCard.cardId){
                            heldCard.setX(heldCard.position.x);
                            heldCard.setY(heldCard.position.y);
                        }
                    }//Reset prev selected card to orig pos
                    heldCard =touchedCard;
                    touchPoint.set(X,Y);
                    // Raises the touched card by cardGap, and the lines above drop the previously
                    // raised card back into its slot.
                    heldCard.setY(heldCard.position.y-cardGap);

                }
            }
            if(event.getAction()==MotionEvent.ACTION_MOVE)
            {

                if(heldCard !=null) {
                    // faceDown is used here to mark that a drag has started. A drag begins only
                    // once the finger has moved more than 20dp upward from the touch point.
                    if (heldCard.faceDown==false && touchPoint.y - Y > (20 * density)) {
                        heldCard.faceDown = true;
                        heldCard.setX(heldCard.getX()-touchPoint.x+X);
                        heldCard.setY(heldCard.getY()-touchPoint.y+Y);
                        touchPoint.set(X,Y);
                    }
                    else if (heldCard.faceDown==true) {
                        heldCard.setX(heldCard.getX()-touchPoint.x+X);
                        heldCard.setY(heldCard.getY()-touchPoint.y+Y);
                        touchPoint.set(X,Y);
                    }


                }
                else {
                    CardImageView touchedCard;
                    touchedCard =cardAt(X,Y);//See if clicked on selected card

                    if(touchedCard !=null)//Clicked on selected card so it moves up
                    {
                        if (heldCard !=null) {
                            if(heldCard.index!=touchedCard.index){
                                heldCard.setX(heldCard.position.x);
                                heldCard.setY(heldCard.position.y);
                            }
                        }//Reset prev selected card to orig pos
                        heldCard=touchedCard;

                        touchPoint.set(X,Y);
                        heldCard.setY(heldCard.position.y-cardGap);
                        heldCard.setX(heldCard.position.x);

                    }
                }
                if(heldCard !=null) {
                    // Setting the highlight above 20dp and clearing it at 10dp or less leaves a
                    // band between them. Small movements near one threshold then cannot toggle the
                    // highlight back and forth.
                    if(heldCard.faceDown && heldCard.position.y-heldCard.getY()>(20 * density) && heldCard.highlighted==false) {
                        heldCard.highlighted = true;
                        playSound(4);
                    }
                    if(heldCard.faceDown && heldCard.position.y-heldCard.getY()<=(10 * density) && heldCard.highlighted==true) {
                        heldCard.highlighted = false;
                        playSound(5);
                    }
                }
            }
            if(event.getAction()==MotionEvent.ACTION_UP && heldCard!=null)
            {
                // A dragged card is played only if it is still highlighted. If not, it snaps back
                // to its slot and the selection is cleared.
                if(heldCard.faceDown)
                {
                    if(heldCard.highlighted) {
                        heldCard.highlighted = false;
                        bidCount = 0;
                        playSelectedCard();
                    }
                    else {
                        heldCard.faceDown = false;
                        heldCard.setX(heldCard.position.x);
                        heldCard.setY(heldCard.position.y);
                        heldCard = null;
                    }
                }
                else {
                    heldCard.highlighted = false;
                    bidCount = 0;
                    playSelectedCard();
                }
            }
        }
        return true;
    }

    CardImageView cardAt(int x, int y)
    {
        CardImageView card;
        for(int j=0;j<handCards.size();j++)
        {

            card = handCards.get(j);
            // Cards in a hand overlap, so each one is hit-tested only on its visible strip,
            // cardSpacing wide. The last card shows its full width, cardWidth.
            int nextCardStart=cardSpacing;
            if(j==handCards.size()-1) {
                nextCardStart=cardWidth;
            }
            // Only cards marked selected can be picked. The touch must lie between 43dp below the
            // top of the card row and the top of the banner.
            if(card.selected && y>(screenHeight-cardHeight+(43*density)) && y<(screenSize.y-bannerHeight) && x>card.position.x && x < nextCardStart+ card.position.x)//Selectable card whose visible strip contains the touch
                return card;
        }
        return null;

    }

    int leftCardCount;
    int topCardCount;
    int rightCardCount;
    int handCount;

    /**
     * This is compared as the trump to beat on the current trick, with 0 meaning none. Rounds 2
     * and 3 raise it to the trump they play, and a nonzero value clears noWin.
     */
    int trickTopTrump;

    void restartGame() {
        gameState=13;

        // Resetting roundsScored to 0 makes the first round's dealer seat 1 once resetRound runs.
        roundsScored=0;
        cardsRevealed=false;

        bonusSeat3=0;
        bonusSeat2=0;
        bonusSeat1=0;
        bonusSeat0=0;

        rightBid=0;
        topBid =0;
        leftBid=0;
        bidSeat0=0;
        leftTricks =0;
        topTricks =0;
        rightTricks=0;
        downTricks =0;

        totalSeat3=0;
        totalSeat2=0;
        totalSeat1=0;
        totalSeat0=0;
        bagsSeat3=0;
        bagsSeat2=0;
        bagsSeat1=0;
        bagsSeat0=0;
        nilPointsSeat3=0;
        nilPointsSeat2=0;
        nilPointsSeat1=0;
        nilPointsSeat0=0;

        cardsRevealed=false;
        firstRound=true;
        leader=1;
        scoreButton.setVisibility(View.INVISIBLE);
        trickCardViews.clear();
        resultRows.clear();
        resetRound();
    }

    void resetRound() {

        rightScoreText.setText("--/--");
        topScoreText.setText("--/--");
        leftScoreText.setText("--/--");
        downPointText.setText("YOU --/--");


        bottomPlayer.bidMade=false;
        // Card numbers are 1..52, held at indices 0..51.
        for(int j=0;j <52;j++)
        {
            deckValues[j]=j+1;
        }
        // playedCards is indexed by card number 1..52, so it needs at least 53 slots.
        for(int j=1;j <=52;j++)
        {
            playedCards[j]=0;
        }
        leftTricks =0;
        topTricks =0;
        rightTricks=0;
        downTricks =0;

        cardsRevealed=false;
        blindSeat0=false;
        blindSeat1=false;
        blindSeat2=false;
        blindSeat3=false;
        trickCount=0;

        // The dealer rotates with roundsScored and lies in 1..4, and the first player is the seat
        // after it, wrapping from 5 back to 1. For example, roundsScored 3 gives dealer 4 and first
        // player 1.
        currentDealer = roundsScored % 4;
        currentDealer=currentDealer+1;//First player sits after the dealer
        firstPlayer=currentDealer+1;
        if(firstPlayer >4)
            firstPlayer=1;

        currentSeat=firstPlayer;
        leader=firstPlayer;
        nextSeat=leader;
        bidsMade=0;
        Log.d("GameDebug","currentDealer:"+currentDealer+" downPlayer.rtmPlayerIndex:"+bottomPlayer.seatIndex+" roundPlayed:"+roundsScored);
        cardsPlayedInTrick=0;
        currentCard=0;
        trickTopTrump=0;
        trumpBroken=false;
        diamondLeadOpen=true;
        spadeLeadOpen=true;

        heartLeadOpen=true;
        trumpLeadOpen=true;

        gameState=2;


        // Only one device deals. That is the dealer itself, or, when this device is seatIndex 0
        // or all lower seats are gone, a device dealing for a dealer seat that has isBot
        // set or is not connected.
        if(bottomPlayer.seatIndex + 1==currentDealer)
            dealCards();
        else if ( (bottomPlayer.seatIndex ==0) || (allPreviousDisconnected()) ) {
            if (rightSeat.seatIndex + 1==currentDealer && (rightSeat.isBot ||!isPlayerConnected(rightSeat.seatIndex))) {
                dealCards();
            }
            if(topSeat.seatIndex + 1==currentDealer && (topSeat.isBot ||!isPlayerConnected(topSeat.seatIndex))) {
                dealCards();
            }
            if(leftSeat.seatIndex + 1==currentDealer && (leftSeat.isBot || !isPlayerConnected(leftSeat.seatIndex))) {
                dealCards();
            }
        }
    }

    /**
     * Reports whether this device should act for the table. In the normal online case, that is
     * when every participant with a lower index than this player has left or is marked disconnected.
     */
    boolean allPreviousDisconnected() {
        boolean returnValue = false;
        if(nearbyMode){
            if(lanHost) {
                returnValue = true;
            }
            else if (!lanHost && rightSeat.disconnected && topSeat.disconnected && leftSeat.disconnected) {
                returnValue = true;
            }
        }
        else if(countConnectedPlayers()==0)
            returnValue=true;
        else if(currentRoom !=null) {
            ArrayList<Participant> participants = currentRoom.getParticipants();
            if(soloMode && connectedCount +1 ==2) {
                if(bottomPlayer.seatIndex ==0)
                    returnValue=true;
                else if(topSeat.disconnected) {
                    Log.d("GameDebug","topPlayer.isPreviouslyDisconnected == true");
                    returnValue=true;
                }
                else if(bottomPlayer.seatIndex >0 && !participants.get(0).isConnectedToRoom())
                    returnValue=true;
            }

            else {
                int countDisconnectedOrDeclined = 0;
                // The j<participants.size() bound keeps a short participant list from throwing.
                // Any seat past the end of the list is not counted.
                for (int j = 0; j < bottomPlayer.seatIndex && j<participants.size(); j++) {
                    if (!participants.get(j).isConnectedToRoom() || isPlayerDisconnected(j))
                        countDisconnectedOrDeclined++;
                }
                //Check if all previous players disconnected
                if (countDisconnectedOrDeclined == bottomPlayer.seatIndex) {
                    Log.d("GameDebug","isAllPreviousPlayerDisconnected == true");
                    returnValue = true;
                }
            }
        }
        return returnValue;
    }
    /**
     * Counts the other three seats that have neither isBot nor disconnected set, so the result
     * is 0..3.
     */
    int countConnectedPlayers() {
        int returnValue=0;

        if(!rightSeat.isBot&&!rightSeat.disconnected)
            returnValue++;
        if(!topSeat.isBot&&!topSeat.disconnected)
            returnValue++;
        if(!leftSeat.isBot&&!leftSeat.disconnected)
            returnValue++;
        return returnValue;
    }

    boolean isPlayerDisconnected(int player) {
        boolean returnValue = false;

        if(rightSeat.seatIndex==player && rightSeat.disconnected)
            returnValue = true;
        else if(topSeat.seatIndex ==player && topSeat.disconnected)
            returnValue = true;
        else if(leftSeat.seatIndex ==player && leftSeat.disconnected)
            returnValue = true;

        return returnValue;
    }
    boolean isPlayerConnected(int player) {
        boolean returnValue=true;

        if (paused)
            returnValue = false;
        else if (nearbyMode) {
            if (player == rightSeat.seatIndex && rightSeat.disconnected)
                returnValue = false;
            else if (player == topSeat.seatIndex && topSeat.disconnected)
                returnValue = false;
            else if (player == leftSeat.seatIndex && leftSeat.disconnected)
                returnValue = false;
        }
        else if(isPlayerDisconnected(player))
            returnValue=false;
        else {
            // In soloMode with two participants, seat index 1 is never connected and seat
            // index 2 maps to participant 1.
            if(soloMode && participants.size()==2) {
                if(player==1)
                    return false;
                else if(player==2)
                    player=1;
            }
            // An index past the end of the participant list counts as not connected rather than
            // throwing.
            returnValue = player >= participants.size() ? false : currentRoom.getParticipants().get(player).isConnectedToRoom();
        }
        return returnValue;
    }
    void dealCards() {
        handCards.clear();
        leftCardViews.clear();
        topCards.clear();
        rightCardViews.clear();
        int j;

        // The first four picks come from indices 0..12, 0..11, 0..10 and 0..9. Those windows cover
        // exactly the card numbers left from the original first block of 13, so each seat gets one
        // card from that block.
        j = random.nextInt(13);
        bottomCards[0]=deckValues[j];
        // Removing deckValues[j] shifts every later entry down one slot. The bound drops by one after
        // each removal (50, 49, 48 ...) because the live part of deckValues shrinks by one card each
        // time.
        while(j<=50) {
            deckValues[j] = deckValues[j + 1];
            j++;
        }

        j = random.nextInt(12);
        rightHand[0]=deckValues[j];
        while(j<=49) {
            deckValues[j] = deckValues[j + 1];
            j++;
        }

        j = random.nextInt(11);
        topHand[0]=deckValues[j];
        while(j<=48) {
            deckValues[j] = deckValues[j + 1];
            j++;
        }

        j = random.nextInt(10);
        leftHand[0]=deckValues[j];
        while(j<=47) {
            deckValues[j] = deckValues[j + 1];
            j++;
        }


        // After four removals, the second block of 13 card numbers sits at indices 9..21. Adding 9
        // keeps each pick inside that block, so every seat again gets one card from it.
        j = random.nextInt(13)+9;
        bottomCards[1]=deckValues[j];
        while(j<=46) {
            deckValues[j] = deckValues[j + 1];
            j++;
        }

        j = random.nextInt(12)+9;
        rightHand[1]=deckValues[j];
        while(j<=45) {
            deckValues[j] = deckValues[j + 1];
            j++;
        }

        j = random.nextInt(11)+9;
        topHand[1]=deckValues[j];
        while(j<=44) {
            deckValues[j] = deckValues[j + 1];
            j++;
        }

        j = random.nextInt(10)+9;
        leftHand[1]=deckValues[j];
        while(j<=43) {
            deckValues[j] = deckValues[j + 1];
            j++;
        }



        // After eight removals, the third block sits at indices 18..30.
        j = random.nextInt(13)+18;
        bottomCards[2]=deckValues[j];
        while(j<=42) {
            deckValues[j] = deckValues[j + 1];
            j++;
        }

        j = random.nextInt(12)+18;
        rightHand[2]=deckValues[j];
        while(j<=41) {
            deckValues[j] = deckValues[j + 1];
            j++;
        }

        j = random.nextInt(11)+18;
        topHand[2]=deckValues[j];
        while(j<=40) {
            deckValues[j] = deckValues[j + 1];
            j++;
        }

        j = random.nextInt(10)+18;
        leftHand[2]=deckValues[j];
        while(j<=39) {
            deckValues[j] = deckValues[j + 1];
            j++;
        }




        // After twelve removals, the fourth block sits at indices 27..39. When this block is done,
        // 36 live cards remain at indices 0..35.
        j = random.nextInt(13)+27;
        bottomCards[3]=deckValues[j];
        while(j<=38) {
            deckValues[j] = deckValues[j + 1];
            j++;
        }

        j = random.nextInt(12)+27;
        rightHand[3]=deckValues[j];
        while(j<=37) {
            deckValues[j] = deckValues[j + 1];
            j++;
        }

        j = random.nextInt(11)+27;
        topHand[3]=deckValues[j];
        while(j<=36) {
            deckValues[j] = deckValues[j + 1];
            j++;
        }

        j = random.nextInt(10)+27;
        leftHand[3]=deckValues[j];
        while(j<=35) {
            deckValues[j] = deckValues[j + 1];
            j++;
        }


        //Shuffle and deal the remaining cards
            int shuf = random.nextInt(4) + 2;
            for (int y = 0; y < shuf; y++)
                shuffleDeck();

            int x = 4;
            for (int y = 0; y < 36; y += 4) {
                bottomCards[x] = deckValues[y];
                rightHand[x] = deckValues[y + 1];
                topHand[x] = deckValues[y + 2];
                leftHand[x] = deckValues[y + 3];

                x++;

            }
        // When checkDeal() refuses, the whole deal starts again from deckValues refilled in id order,
        // the first four cards of each hand included.
        if (checkDeal() != 1) {
            for (int y = 0; y < 52; y++)
                deckValues[y] = y + 1;
            dealCards();
            return;
        }




        leftCardCount=13;
        topCardCount=13;
        rightCardCount =13;
        handCount=13;

        sortHands();

        dealStep=0;
        valueDf=0;
        for(int k=0;k<13;k++)
        {
            // The pool is split by seat. Bottom uses views 39..51, right uses 13..25, top uses
            // 26..38 and left uses 0..12, so cardPool must hold at least 52 views. Every card
            // starts stacked at the screen centre.
            CardImageView cardView = cardPool.get(39 + k);//Draw a new card
            cardView.cardId = bottomCards[k];
            cardView.setImage(53);
            cardView.setX(screenWidth/2-cardWidth/2);
            cardView.setY(screenHeight/2-cardHeight/2);
            cardView.faceDown=false;
            handCards.add(cardView);

            cardView = cardPool.get(k + 13);//Draw a new card
            cardView.cardId = rightHand[k];
            cardView.setImage(53);
            cardView.setX(screenWidth/2-cardWidth/2);
            cardView.setY(screenHeight/2-cardHeight/2);
            cardView.faceDown=false;
            leftCardViews.add(cardView);

            cardView = cardPool.get(k + 26);//Draw a new card
            cardView.cardId = topHand[k];
            cardView.setImage(53);
            cardView.setX(screenWidth/2-cardWidth/2);
            cardView.setY(screenHeight/2-cardHeight/2);
            cardView.faceDown=false;
            topCards.add(cardView);

            cardView = cardPool.get(k);//Draw a new card
            cardView.cardId = leftHand[k];
            cardView.setImage(53);
            cardView.setX(screenWidth/2-cardWidth/2);
            cardView.setY(screenHeight/2-cardHeight/2);
            cardView.faceDown=false;
            rightCardViews.add(cardView);
        }
        for(int l=0;l<allCardViews.size();l++)
        {
            allCardViews.get(l).setVisibility(View.VISIBLE);
        }

        layoutHandCards();
        layoutLeftCards();
        layoutTopCards();
        layoutRightCards();
        sendDealData();
        dealNextCard();
    }

    void dealSavedHands() {
        handCards.clear();
        leftCardViews.clear();
        topCards.clear();
        rightCardViews.clear();
        int j;


        for(j=0;j<13;j++) {
            // Each seat copies 13 consecutive entries starting at seatIndex*13. Every device
            // reading the same deck therefore builds the same four hands. seatIndex must be 0..3
            // and deck.cards must hold at least 52 entries.
            int temp = deck.cards[(bottomPlayer.seatIndex *13) + j];
            bottomCards[j] = temp;

        }
        for(j=0;j<13;j++) {
            int temp = deck.cards[(rightSeat.seatIndex *13) + j];
            rightHand[j] = temp;

        }
        for(j=0;j<13;j++) {
            int temp = deck.cards[(topSeat.seatIndex *13) + j];
            topHand[j] = temp;

        }
        for(j=0;j<13;j++) {
            int temp = deck.cards[(leftSeat.seatIndex *13) + j];
            leftHand[j] = temp;

        }








        leftCardCount=13;
        topCardCount=13;
        rightCardCount =13;
        handCount=13;
        dealStep=0;
        valueDf=0;
        int k;
        for(k=0;k<13;k++)
        {
            CardImageView cardView = cardPool.get(39 + k);//Draw a new card
            cardView.cardId = bottomCards[k];
            cardView.setImage(53);
            cardView.setX(screenWidth/2-cardWidth/2);
            cardView.setY(screenHeight/2-cardHeight/2);
            cardView.faceDown=false;
            handCards.add(cardView);


            cardView = cardPool.get(k + 13);//Draw a new card
            cardView.cardId = rightHand[k];
            cardView.setImage(53);
            cardView.setX(screenWidth/2-cardWidth/2);
            cardView.setY(screenHeight/2-cardHeight/2);
            cardView.faceDown=false;
            leftCardViews.add(cardView);

            cardView = cardPool.get(k + 26);//Draw a new card
            cardView.cardId = topHand[k];
            cardView.setImage(53);
            cardView.setX(screenWidth/2-cardWidth/2);
            cardView.setY(screenHeight/2-cardHeight/2);
            cardView.faceDown=false;
            topCards.add(cardView);

            cardView = cardPool.get(k);//Draw a new card
            cardView.cardId = leftHand[k];
            cardView.setImage(53);
            cardView.setX(screenWidth/2-cardWidth/2);
            cardView.setY(screenHeight/2-cardHeight/2);
            cardView.faceDown=false;
            rightCardViews.add(cardView);
        }
        for(k=0;k<allCardViews.size();k++)
        {
            allCardViews.get(k).setVisibility(View.VISIBLE);
        }

        layoutHandCards();
        layoutLeftCards();
        layoutTopCards();
        layoutRightCards();


        dealNextCard();
    }

    /**
     * Deals one card to each seat per call and chains itself through a delayed post until dealStep
     * reaches 13. Setting gameState to 12 stops the chain at the next step.
     */
    void dealNextCard() {
        if(gameState==12)
            return;
        int k=dealStep;

        CardImageView bottomCard = handCards.get(k);
        CardImageView leftCard = leftCardViews.get(k);
        CardImageView topCard = topCards.get(k);
        CardImageView rightCard = rightCardViews.get(k);
        // The bottom seat's card is brought to the front last, so it is drawn above the other
        // three.
        topCard.bringToFront();
        rightCard.bringToFront();
        leftCard.bringToFront();
        bottomCard.bringToFront();

        playSound(1);

        bottomCard.animate().translationX(bottomCard.position.x).translationY(bottomCard.position.y).setDuration(animDuration);
        leftCard.animate().translationX(leftCard.position.x).translationY(leftCard.position.y).setDuration(animDuration);
        topCard.animate().translationX(topCard.position.x).translationY(topCard.position.y).setDuration(animDuration);
        rightCard.animate().translationX(rightCard.position.x).translationY(rightCard.position.y).setDuration(animDuration);

        Handler handler = new Handler();


        handler.postDelayed(new Runnable() {
            public void run() {
                if(dealStep==12) {
                }
                if (dealStep < 13) {
                    dealNextCard();
                }
                else {

                    cardsRemaining=0;
                    Handler myHandler = new Handler();
                    myHandler.postDelayed(new Runnable() {
                        public void run() {
                            // The other three seats get their bids from scoreHand. When blindCallOn
                            // is set and aiPlay is not, play continues through advanceTurn.
                            // Otherwise the game waits in state 3 for startTurn.
                            rightBid = scoreHand(rightHand);
                            topBid = scoreHand(topHand);
                            leftBid = scoreHand(leftHand);
                            if (blindCallOn && !aiPlay) {
                                gameState = 6;
                                advanceTurn();
                            } else {
                                gameState = 3;
                                startTurn();
                            }
                        }
                    }, actionDelay * 2);
                }

            }
        }, animDuration+10);
        // This runs before the posted Runnable, so the Runnable sees the next index. With dealStep
        // at 12 the increment makes it 13, and the deal moves on to the bidding branch.
        dealStep++;

    }

    void startTurn() {
        // A late delayed callback, or one that arrives while paused, is ignored. Setting state 4
        // first also stops a second call from revealing twice.
        if (paused||gameState!= 3)
            return;
        gameState=4;
        playSound(6);
        revealNextCard();
    }

    ImageView imageView;

    int suggestedCall;
    int counter = 0;
    boolean ended = false;
    int turnCount;
    boolean offline;
    int skipCount;
    int passCount;
    boolean waiting;
    String message;



    /**
     * Shows one card per call while gameState is 4, chaining itself through a Handler until 13 are
     * shown, then moves to bidding for this seat.
     */
    void revealNextCard() {
        if (gameState != 12) {
            if (gameState == 4) {
                final int cardIndex = this.cardsRemaining;
                CardImageView card = handCards.get(cardIndex);
                card.setImage(card.cardId);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (cardsRemaining < 13) {
                            revealNextCard();
                        }
                        else if (aiPlay && !bottomPlayer.bidMade && gameMode != modeLan) {
                            suggestedCall = scoreHand(bottomCards);
                            int computedDelay = computeDelay();
                            Handler botMoveHandler = new Handler();
                            botMoveHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    bidSeat0 = suggestedCall;
                                    // Seats are numbered 1 to 4 as seatIndex + 1, and this gives
                                    // the following seat with wraparound. For example, seatIndex
                                    // 3 is seat 4, and the next seat is (4 % 4) + 1 = 1.
                                    nextSeat = (bottomPlayer.seatIndex + 1) % 4 + 1;
                                    bidsMade++;
                                    String bidText = "YOU " + 0 + "/" + String.valueOf(bidSeat0);
                                    downPointText.setText(bidText);
                                    // Marks this seat's bid as made, so neither bid branch runs
                                    // for it again.
                                    bottomPlayer.bidMade = true;
                                    sendBidUpdate(bottomPlayer.seatIndex, bidSeat0);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            advanceTurn();
                                        }
                                    }, 50);
                                }
                            }, computedDelay);
                        } else if (blindCallOn) {
                            nextSeat = (bottomPlayer.seatIndex + 1) % 4 + 1;
                            suggestedCall = scoreHand(bottomCards);
                            if (!bottomPlayer.bidMade) {
                                gameState = 6;
                                vibrate();
                                Intent bidIntent = new Intent(OnlineActivity.this, CallActivity2.class);
                                bidIntent.putExtra("suggestedCall", suggestedCall);
                                if (gameMode != modeLan) {
                                    bidIntent.putExtra("isAutoCloseOn", true);
                                    bottomTimerBar.setVisibility(View.VISIBLE);
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            // Rechecked after the 20 ms delay because the bid may
                                            // already have been made; otherwise the timer would
                                            // start for a finished bid.
                                            if (!bottomPlayer.bidMade) {
                                                bottomTimerBar.setProgress(timerBarFull);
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
                            // Without blindCallOn, all four hands are scored here and bidding goes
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
        // Runs 35 swaps, walking i down to 1 and swapping slot i with a random slot in 0..i, so
        // all 36 live cards at 0..35 are mixed.
        for (int i = 35; i > 0; i--) {
            int j = this.random.nextInt(i + 1);
            int temp = this.deckValues[j];
            this.deckValues[j] = this.deckValues[i];
            this.deckValues[i] = temp;
        }
    }

    // Returns 0 if any hand holds all four cards whose value is a multiple of 13, else 1.
    int checkDeal() {
        // A played card leaves 0 in its hand slot, and 0 % 13 is 0, so this only gives a
        // meaningful answer on full hands before any card is removed. Each hand must hold at least
        // 13 entries.
        int multiplesOf13 = 0;
        for (int i = 0; i < 13; i++) {
            if (this.bottomCards[i] % 13 == 0) {
                multiplesOf13++;
            }
        }
        if (multiplesOf13 == 4) {
            return 0;
        }
        multiplesOf13 = 0;
        for (int i = 0; i < 13; i++) {
            if (this.rightHand[i] % 13 == 0) {
                multiplesOf13++;
            }
        }
        if (multiplesOf13 == 4) {
            return 0;
        }
        multiplesOf13 = 0;
        for (int i = 0; i < 13; i++) {
            if (this.topHand[i] % 13 == 0) {
                multiplesOf13++;
            }
        }
        if (multiplesOf13 == 4) {
            return 0;
        }
        multiplesOf13 = 0;
        for (int i = 0; i < 13; i++) {
            if (this.leftHand[i] % 13 == 0) {
                multiplesOf13++;
            }
        }
        if (multiplesOf13 == 4) {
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
            if ((int) ((this.handCards.size() - 1) * this.cardWidth * 0.75f) + this.cardWidth < this.screenWidth) {
                // all cards fit
                this.cardSpacing = (int) (0.75f * this.cardWidth);
                cardStartOffset = (this.screenWidth - ((this.handCards.size() - 1) * this.cardSpacing) - this.cardWidth) / 2;
            } else {
                // Otherwise the hand spans the full width from the left edge, and the spacing is
                // what remains after one card width, divided over the gaps.
                cardStartOffset = 0;
                this.cardSpacing = (this.screenWidth - (this.cardStartOffset * 2) - this.cardWidth) / (this.handCards.size() - 1);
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
        int yPos = ((this.cardSlotHeight * 13) - (this.cardSlotHeight * this.leftCardViews.size())) / 2;
        for (int i = 0; i < this.leftCardViews.size(); i++) {
            this.leftCardViews.get(i).position.set(0, ((this.cardSlotHeight * i) + yPos) + halfSlot + (this.cardHeight / 2) - 10);
        }
    }

    void layoutTopCards() {
        // Centres the row by shifting half the width of each missing card. For example, 10 cards
        // with a step of 40 start 3 × 40 / 2 = 60 past cardSlotWidth.
        int xPos = this.cardSlotWidth + ((13 - this.topCards.size()) * this.cardStepX / 2);
        for (int i = 0; i < this.topCards.size(); i++) {
            this.topCards.get(i).position.set((this.cardStepX * i) + xPos, (int) (3.0f * this.density));
        }
    }

    void layoutRightCards() {
        int halfSlot = this.cardSpacingY / 2;
        // Same centring as the left column, but placed against the right screen edge.
        int yPos = ((this.cardSlotHeight * 13) - (this.cardSlotHeight * this.rightCardViews.size())) / 2;
        for (int i = 0; i < this.rightCardViews.size(); i++) {
            this.rightCardViews.get(i).position.set(this.screenSize.x - this.cardWidth, ((this.cardSlotHeight * i) + yPos) + halfSlot + (this.cardHeight / 2) - 10);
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
                // queuedPlays counts cards taken through tryPlayBotCard since the last resolved
                // trick, and more of them means a shorter pause, down to 500 ms. Past 3 it falls
                // back to twice actionDelay.
                if (this.queuedPlays == 0) {
                    delay = 2000;
                } else if (this.queuedPlays == 1) {
                    delay = 800;
                } else if (this.queuedPlays == 2) {
                    delay = 600;
                } else if (this.queuedPlays == 3) {
                    delay = 500;
                }
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Resolves only if the four played cards are still there when the delay
                        // ends; the counter is reset just before resolving.
                        if (trickCardViews.size() >= 4) {
                            queuedPlays = 0;
                            resolveTrick();
                        }
                    }
                }, delay);
            } else if (this.currentSeat == this.bottomPlayer.seatIndex + 1) {
                pointArrowAt(0);
                // Seat and trick count advance before the card is chosen, so a fourth card leaves
                // currentSeat at -1, as after any other play.
                this.currentSeat = ((this.bottomPlayer.seatIndex + 1) % 4) + 1;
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
                for (int i = 0; i < this.handCards.size(); i++) {
                    this.handCards.get(i).bringToFront();
                }
                if (this.gameMode != modeLan) {
                    delay = computeDelay();
                    if (this.aiPlay) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Skipped if the player already played during the delay and the
                                // state moved on from 8.
                                if (gameState == 8) {
                                    if (heldCard != null) {
                                        heldCard.highlighted = false;
                                        playSelectedCard();
                                        return;
                                    }
                                    currentSeat = (bottomPlayer.seatIndex + 1) % 4 + 1;
                                    bottomPickedCard = chooseCard(1, cardsPlayedInTrick, bottomCards);
                                    // What is sent is lastPlayedCard, not the value chooseCard
                                    // returned.
                                    bottomPlayedCard = lastPlayedCard;
                                    gameState = 9;
                                    sendGameUpdate(bottomPlayer.seatIndex, bottomPlayedCard);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            autoPlayCount++;
                                            // Equality, so the kick is scheduled once, when the
                                            // count of automatic plays reaches the limit exactly.
                                            if (autoPlayCount == autoPlayLimit) {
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
                        }, delay);
                        return;
                    }
                    bottomTimerBar.setProgress(timerBarFull);
                    bottomTimerBar.setVisibility(View.VISIBLE);
                    autoCloseRunning = true;
                    turnTimer.start();
                }
            } else if (tryPlayBotCard()) {
                this.queuedPlays++;
            } else {
                if (this.gameMode != modeLan) {

                    // Each remote seat has its own bar, all sharing waitTimer: rightTimerBar for the
                    // right seat, topTimerBar for the top and leftTimerBar for the left.
                    if (this.currentSeat == this.rightSeat.seatIndex + 1) {
                        this.waitTimerRunning = true;
                        this.rightTimerBar.setProgress(this.timerBarFull);
                        this.rightTimerBar.setVisibility(View.VISIBLE);
                        this.waitTimer.start();
                    } else if (this.currentSeat == this.topSeat.seatIndex + 1) {
                        this.waitTimerRunning = true;
                        this.topTimerBar.setProgress(this.timerBarFull);
                        this.topTimerBar.setVisibility(View.VISIBLE);
                        this.waitTimer.start();
                    } else if (this.currentSeat == this.leftSeat.seatIndex + 1) {
                        this.waitTimerRunning = true;
                        this.leftTimerBar.setVisibility(View.VISIBLE);
                        this.leftTimerBar.setProgress(this.timerBarFull);
                        this.waitTimer.start();
                    }
                }

                if (this.gameMode == modeLan || this.gameMode != modeLan) {
                    if (this.currentSeat == this.rightSeat.seatIndex + 1) {
                        pointArrowAt(1);
                    } else if (this.currentSeat == this.topSeat.seatIndex + 1) {
                        pointArrowAt(2);
                    } else if (this.currentSeat == this.leftSeat.seatIndex + 1) {
                        pointArrowAt(3);
                    }
                }
                // Moves for the other seats are made here only when this device's seat has
                // seatIndex 0 or every other player is disconnected.
                if (this.bottomPlayer.seatIndex == 0 || allPreviousDisconnected()) {
                    if (this.currentSeat == this.rightSeat.seatIndex + 1) {
                        // A seat is played for when its isBot flag is set or its player is
                        // not connected; otherwise nothing is scheduled and the turn waits.
                        if (this.rightSeat.isBot || !isPlayerConnected(this.rightSeat.seatIndex)) {
                            delay = computeDelay();
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    currentSeat = ((rightSeat.seatIndex + 1) % 4) + 1;
                                    cardsPlayedInTrick++;
                                    if (cardsPlayedInTrick == 4) {
                                        currentSeat = -1;
                                    }
                                    // chooseCard gets 2 with the right hand, 3 with the top and 4
                                    // with the left; the bottom hand uses 1.
                                    rightPlayedCard = chooseCard(2, cardsPlayedInTrick, rightHand);
                                    rightLeadCard = lastPlayedCard;
                                    gameState = 9;
                                    sendGameUpdate(rightSeat.seatIndex, rightLeadCard);
                                    rightSeat.playedCard = lastPlayedCard;
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            playRightSeatCard();
                                        }
                                    }, actionDelay);
                                }
                            }, delay);
                        }
                    } else if (this.currentSeat == this.topSeat.seatIndex + 1) {
                        if (this.topSeat.isBot || !isPlayerConnected(this.topSeat.seatIndex)) {
                            Log.d("GameDebug", "Play For Bot topPlayer.rtmPlayerIndex:" + topSeat.seatIndex);
                            delay = computeDelay();
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    currentSeat = ((topSeat.seatIndex + 1) % 4) + 1;
                                    cardsPlayedInTrick++;
                                    if (cardsPlayedInTrick == 4) {
                                        currentSeat = -1;
                                    }
                                    topPlayedCard = chooseCard(3, cardsPlayedInTrick, topHand);
                                    topLeadCard = lastPlayedCard;
                                    gameState = 9;
                                    sendGameUpdate(topSeat.seatIndex, topLeadCard);
                                    topSeat.playedCard = lastPlayedCard;
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            playTopSeatCard();
                                        }
                                    }, actionDelay);
                                }
                            }, delay);
                        }
                    } else if (this.currentSeat == this.leftSeat.seatIndex + 1 && (this.leftSeat.isBot || !isPlayerConnected(this.leftSeat.seatIndex))) {
                        delay = computeDelay();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                currentSeat = ((leftSeat.seatIndex + 1) % 4) + 1;
                                cardsPlayedInTrick++;
                                if (cardsPlayedInTrick == 4) {
                                    currentSeat = -1;
                                }
                                leftPlayedCard = chooseCard(4, cardsPlayedInTrick, leftHand);
                                leftLeadCard = lastPlayedCard;
                                gameState = 9;
                                sendGameUpdate(leftSeat.seatIndex, leftLeadCard);
                                leftSeat.playedCard = lastPlayedCard;
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        playLeftSeatCard();
                                    }
                                }, actionDelay);
                            }
                        }, delay);
                    }
                }
            }
        }
    }

    /**
     * Plays a card already received for the seat to move, held in that seat's pendingCard, where -1
     * means none is waiting. Returns true when a card was taken and false when the seat to move
     * has none.
     */
    boolean tryPlayBotCard() {
        int delay;
        if (this.currentSeat == this.rightSeat.seatIndex + 1 && this.rightSeat.pendingCard != -1) {
            this.currentSeat = ((this.rightSeat.seatIndex + 1) % 4) + 1;
            this.cardsPlayedInTrick++;
            if (this.cardsPlayedInTrick == 4) {
                this.currentSeat = -1;
            }
            this.lastPlayedCard = this.rightSeat.pendingCard;
            this.rightSeat.pendingCard = -1;
            // When recordCardValue does not return 1 and this seat bid 0, currentCard's range
            // clears one flag: 1–13 clears spadeLeadOpen, 14–26 heartLeadOpen, 27–39 diamondLeadOpen and 40–52
            // trumpLeadOpen. Values outside 1..52 change nothing.
            if (recordCardValue(this.lastPlayedCard) == 1) {
                this.rightPlayedCard = this.lastPlayedCard;
            }
                                       else {
                this.rightPlayedCard = 0;
                if (this.rightPlayedCard == 0) {
                    if (this.rightBid == 0) {
                        if (this.currentCard >= 1 && this.currentCard <= 13) {
                            this.spadeLeadOpen = false;
                        } else if (this.currentCard > 13 && this.currentCard <= 26) {
                            this.heartLeadOpen = false;
                        } else if (this.currentCard > 26 && this.currentCard <= 39) {
                            this.diamondLeadOpen = false;
                        } else if (this.currentCard > 39 && this.currentCard <= 52) {
                            this.trumpLeadOpen = false;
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
            this.rightSeat.playedCard = this.lastPlayedCard;
            // Queued cards wait twice actionDelay before the slot animation.
            delay = this.actionDelay * 2;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    playRightSeatCard();
                }
            }, delay);
            return true;
        } else if (this.currentSeat != this.topSeat.seatIndex + 1 || this.topSeat.pendingCard == -1) {
            if (this.currentSeat != this.leftSeat.seatIndex + 1 || this.leftSeat.pendingCard == -1) {
                return false;
            }
            this.currentSeat = ((this.leftSeat.seatIndex + 1) % 4) + 1;
            this.cardsPlayedInTrick++;
            if (this.cardsPlayedInTrick == 4) {
                this.currentSeat = -1;
            }
            this.lastPlayedCard = this.leftSeat.pendingCard;
            this.leftSeat.pendingCard = -1;
            if (recordCardValue(this.lastPlayedCard) == 1) {
                this.leftPlayedCard = this.lastPlayedCard;
            }
                                       else {
                this.leftPlayedCard = 0;
                if (this.leftPlayedCard == 0) {
                    if (this.leftBid == 0) {
                        if (this.currentCard >= 1 && this.currentCard <= 13) {
                            this.spadeLeadOpen = false;
                        } else if (this.currentCard > 13 && this.currentCard <= 26) {
                            this.heartLeadOpen = false;
                        } else if (this.currentCard > 26 && this.currentCard <= 39) {
                            this.diamondLeadOpen = false;
                        } else if (this.currentCard > 39 && this.currentCard <= 52) {
                            this.trumpLeadOpen = false;
                        }
                    }
                }
            }
            for (int i = 0; i < 13; i++) {
                if (this.leftHand[i] == this.lastPlayedCard) {
                    this.leftHand[i] = 0;
                    break;
                }
            }
            if (this.leftPlayedCard != 0) {
                this.leftLeadCard = this.leftPlayedCard;
            }
            this.gameState = 9;
            this.leftSeat.playedCard = this.lastPlayedCard;
            delay = this.actionDelay * 2;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    playLeftSeatCard();
                }
            }, delay);
            return true;
        } else {
            this.currentSeat = ((this.topSeat.seatIndex + 1) % 4) + 1;
            this.cardsPlayedInTrick++;
            if (this.cardsPlayedInTrick == 4) {
                this.currentSeat = -1;
            }
            this.lastPlayedCard = this.topSeat.pendingCard;
            this.topSeat.pendingCard = -1;
            if (recordCardValue(this.lastPlayedCard) == 1) {
                this.topPlayedCard = this.lastPlayedCard;
            }
                                       else {
                this.topPlayedCard = 0;
                if (this.topPlayedCard == 0) {
                    if (this.topBid == 0) {
                        if (this.currentCard >= 1 && this.currentCard <= 13) {
                            this.spadeLeadOpen = false;
                        } else if (this.currentCard > 13 && this.currentCard <= 26) {
                            this.heartLeadOpen = false;
                        } else if (this.currentCard > 26 && this.currentCard <= 39) {
                            this.diamondLeadOpen = false;
                        } else if (this.currentCard > 39 && this.currentCard <= 52) {
                            this.trumpLeadOpen = false;
                        }
                    }
                }
            }
            for (int i = 0; i < 13; i++) {
                if (this.topHand[i] == this.lastPlayedCard) {
                    this.topHand[i] = 0;
                    break;
                }
            }
            if (this.topPlayedCard != 0) {
                this.topLeadCard = this.topPlayedCard;
            }
            this.gameState = 9;
            this.topSeat.playedCard = this.lastPlayedCard;
            delay = this.actionDelay * 2;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    playTopSeatCard();
                }
            }, delay);
            return true;
        }
    }

    /**
     * Delays in milliseconds. Mode 2 uses 2000 while bidding (state 6) and 600 otherwise. Other
     * modes use 3000 while bidding and a random 1500 to 2999 otherwise.
     */
    int computeDelay() {
        if (this.gameMode == modeLan) {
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
    int winnerIndex;
    int moveCount;

    /**
     * Only acts in state 10. Sets state 7 before the animation, so a second call does nothing
     * until playTurn moves the state on.
     */
    void resolveTrick() {
        if (gameState == 10 && !paused) {
            String message;
            int targetX;
            int targetY;
            playSound(3);

            // trickTopTrump is above 0 only if a trump was played on a non-trump lead this trick. It
            // must be read before it is reset below, because trumpBroken lets later leads open with
            // a trump.
            if (trickTopTrump > 0) {
                trumpBroken = true;
            }

            // Reset trick state
            cardsPlayedInTrick = 0;
            currentCard = 0;
            trickTopTrump = 0;

            message = "play1:" + bottomPickedCard + " play2:" + rightPlayedCard +
                    " play3:" + topPlayedCard + " play4:" + leftPlayedCard;
            Log.d("GameDebug", message);

            // Every comparison is strict, so any tie, or a trick where nobody strictly wins, falls
            // through to the left seat. A card zeroed by recordPlayedCard can never win.
            if (bottomPickedCard > rightPlayedCard && bottomPickedCard > topPlayedCard
                    && bottomPickedCard > leftPlayedCard) {
                // Bottom player wins
                if (soloMode || bidSeat0 == 0 || downTricks < bidSeat0 || topTricks >= topBid || topBid == 0) {
                    // Bottom and top share a side, and so do right and left. A trick goes to the
                    // winner's partner only when the winner has met a nonzero bid and the partner
                    // is still short of its own nonzero bid. Example: bidSeat0 3, downTricks 3,
                    // topBid 4, topTricks 2 credits topTricks. In soloMode the winner always
                    // keeps the trick.
                    downTricks += 1;
                } else {
                    topTricks += 1;
                }
                // The trick winner leads the next trick.
                currentSeat = bottomPlayer.seatIndex + 1;
                firstPlayer = bottomPlayer.seatIndex + 1;
                winnerIndex = 1;

            } else if (rightPlayedCard > bottomPickedCard && rightPlayedCard > topPlayedCard
                    && rightPlayedCard > leftPlayedCard) {
                // Right player wins
                if (soloMode || rightBid == 0 || rightTricks < rightBid || leftTricks >= leftBid || leftBid == 0) {
                    rightTricks += 1;
                } else {
                    leftTricks += 1;
                }
                currentSeat = rightSeat.seatIndex + 1;
                firstPlayer = rightSeat.seatIndex + 1;
                winnerIndex = 2;

            } else if (topPlayedCard > bottomPickedCard && topPlayedCard > rightPlayedCard
                    && topPlayedCard > leftPlayedCard) {
                // Top player wins
                if (soloMode || topBid == 0 || topTricks < topBid || downTricks >= bidSeat0 || bidSeat0 == 0) {
                    topTricks += 1;
                } else {
                    downTricks += 1;
                }
                currentSeat = topSeat.seatIndex + 1;
                firstPlayer = topSeat.seatIndex + 1;
                winnerIndex = 3;

            } else {
                // Left player wins
                if (soloMode || leftBid == 0 || leftTricks < leftBid || rightTricks >= rightBid || rightBid == 0) {
                    leftTricks += 1;
                } else {
                    rightTricks += 1;
                }
                currentSeat = leftSeat.seatIndex + 1;
                firstPlayer = leftSeat.seatIndex + 1;
                winnerIndex = 4;
            }

            trickCount += 1;
            // Each label shows tricks won over the bid, e.g. "2/4".
            message = String.valueOf(rightTricks) + "/" + String.valueOf(rightBid);
            rightScoreText.setText(message);
            message = String.valueOf(topTricks) + "/" + String.valueOf(topBid);
            topScoreText.setText(message);
            message = String.valueOf(leftTricks) + "/" + String.valueOf(leftBid);
            leftScoreText.setText(message);
            message = "YOU " + String.valueOf(downTricks) + "/" + String.valueOf(bidSeat0);
            downPointText.setText(message);

            // The largest translation that keeps a whole card on screen. The targets below go past
            // it so the trick slides off the winner's edge.
            int maxX = screenWidth - cardWidth;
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
                targetX = maxX + cardWidth * 3;
                targetY = maxY / 2 - (int) (20.0f * density);
                for (int j = 0; j < rightCardViews.size(); j++) {
                    rightCardViews.get(j).bringToFront();
                }
            } else if (winnerIndex == 3) {
                targetX = maxX / 2;
                targetY = cardHeight * -3;
                for (int j = 0; j < topCards.size(); j++) {
                    topCards.get(j).bringToFront();
                }
            } else {
                targetX = cardWidth * -3;
                targetY = maxY / 2 - (int) (20.0f * density);
                for (int j = 0; j < leftCardViews.size(); j++) {
                    leftCardViews.get(j).bringToFront();
                }
            }

            // Animate played cards to winner's side
            CardImageView playedCard1 = trickCardViews.get(0);
            CardImageView playedCard2 = trickCardViews.get(1);
            CardImageView playedCard3 = trickCardViews.get(2);
            CardImageView playedCard4 = trickCardViews.get(3);

            // All four views are fetched before any removal because removing shifts the indexes.
            // At least four cards must be in trickCardViews.
            trickCardViews.remove(playedCard1);
            trickCardViews.remove(playedCard2);
            trickCardViews.remove(playedCard3);
            trickCardViews.remove(playedCard4);

            bottomPlayer.cardView = null;
            rightSeat.cardView = null;
            topSeat.cardView = null;
            leftSeat.cardView = null;

            gameState = 7;

            playedCard1.animate().translationX(targetX).translationY(targetY).setDuration(collectAnimDuration);
            playedCard2.animate().translationX(targetX).translationY(targetY).setDuration(collectAnimDuration);
            playedCard3.animate().translationX(targetX).translationY(targetY).setDuration(collectAnimDuration);
            playedCard4.animate().translationX(targetX).translationY(targetY).setDuration(collectAnimDuration);

            // Fires 200 ms after the animation's duration has passed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playTurn();
                }
            }, collectAnimDuration + 200);
        }
    }

    /**
     * The room is left only when both the room and the player id are set. Clearing the references
     * stops later code from reusing them.
     */
    void resetToLobby() {
        if (room != null && localPlayerId != null) {
            gamesClient.leave(room, currentRoom.getRoomId());
            currentRoom = null;
            room = null;
        }
        aiPlay = false;
        autoPlayCount = 0;
        bidCount = 0;
        idleStrikes = 0;
        rightSeat.disconnected = false;
        topSeat.disconnected = false;
        leftSeat.disconnected = false;
        overlay.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.VISIBLE);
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
            if (gameMode != modeLan) {
                autoCloseRunning = false;
                // Runs the finish handler immediately. Calling onFinish does not cancel the
                // countdown itself.
                turnTimer.onFinish();
            }
            queuedPlays = 0;
            playSound(2);
            arrowView.setVisibility(View.INVISIBLE);

            for (int i = 0; i < handCards.size(); i++) {
                clearCardHighlight(handCards.get(i));
            }

            gameState = -1;
            // bottomPickedCard may be set to 0 by recordPlayedCard. The real value is then kept in
            // bottomPlayedCard.
            bottomPickedCard = heldCard.cardId;

            int checkResult = recordPlayedCard();
            if (checkResult != 1) {
                System.out.println("debug8 Card Check Exception");
            }

            // A zero here means the card neither followed the led suit nor beat the highest trump.
            // With bidSeat0 at 0, the led suit's range clears one of four flags.
            if (bottomPickedCard == 0 && bidSeat0 == 0) {
                if (currentCard >= 1 && currentCard <= 13) {
                    spadeLeadOpen = false;
                } else if (currentCard > 13 && currentCard <= 26) {
                    heartLeadOpen = false;
                } else if (currentCard > 26 && currentCard <= 39) {
                    diamondLeadOpen = false;
                } else if (currentCard > 39 && currentCard <= 52) {
                    trumpLeadOpen = false;
                }
            }

            // Zeroes only the first matching slot, so this card no longer counts as held in
            // isValidPlay.
            for (int k = 0; k < 13; k++) {
                if (bottomCards[k] == heldCard.cardId) {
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
            sendGameUpdate(bottomPlayer.seatIndex, bottomPlayedCard);
            handCards.remove(heldCard);
            layoutHandCards();

            for (int i = 0; i < handCards.size(); i++) {
                CardImageView card = handCards.get(i);
                card.animate().translationX(card.position.x).
                        translationY(card.position.y).setDuration(regroupAnimDuration);
            }

            trickCardViews.add(heldCard);
            bottomPlayer.cardView = heldCard;
            heldCard.rotation = 1;
            // Rotation codes 1 to 4 match the bottom, right, top and left seats.
            heldCard.animate().translationX(slotOneX).translationY(slotOneY).setDuration(playAnimDuration);
            heldCard = null;
            gameState = 7;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    heldCard = null;
                    playTurn();
                }
            }, playAnimDuration + 200);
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
            queuedPlays = 0;
            playSound(2);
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
            layoutHandCards();

            for (int i = 0; i < handCards.size(); i++) {
                CardImageView card = handCards.get(i);
                card.animate().translationX(card.position.x).
                        translationY(card.position.y).setDuration(regroupAnimDuration);
            }

            trickCardViews.add(selectedCard);
            bottomPlayer.cardView = selectedCard;
            selectedCard.rotation = 1;
            selectedCard.animate().translationX(slotOneX).translationY(slotOneY).setDuration(playAnimDuration);
            gameState = 7;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playTurn();
                }
            }, playAnimDuration + 200);
        }
    }

    /**
     * Plays the right seat's card. Its value comes from rightSeat.playedCard; which face-down view
     * stands for it is picked at random.
     */
    void playRightSeatCard() {
        if (gameState != 12 && !paused) {
            // Each seat puts down at most one card per trick. resolveTrick clears cardView.
            if (rightSeat.cardView != null) {
                return;
            }
            playSound(2);
            arrowView.setVisibility(View.INVISIBLE);

            if (gameMode != modeLan) {
                waitTimerRunning = false;
                waitTimer.onFinish();
            }

            // The random index needs rightCardCount not to exceed rightCardViews.size(). With a count
            // of 0, index 0 is used.
            int viewIndex = 0;
            if (rightCardCount > 0) {
                viewIndex = random.nextInt(rightCardCount);
            }
            // Decremented before the empty check, so an abort still lowers the count.
            rightCardCount -= 1;

            if (rightCardViews.size() == 0) {
                abortOnConnectionError();
                return;
            }

            // The chosen view is relabelled with the seat's value, so any view in that hand can
            // show the played card.
            CardImageView playedCard = rightCardViews.get(viewIndex);
            playedCard.setImage(rightSeat.playedCard);
            playedCard.cardId = rightSeat.playedCard;

            // Runs before the remove, so the dealt card is raised too.
            for (int j = 0; j < rightCardViews.size(); j++) {
                rightCardViews.get(j).bringToFront();
            }

            rightCardViews.remove(viewIndex);
            layoutRightCards();

            for (int i = 0; i < rightCardViews.size(); i++) {
                CardImageView card = rightCardViews.get(i);
                card.animate().translationX(card.position.x).
                        translationY(card.position.y).setDuration(regroupAnimDuration);
            }

            trickCardViews.add(playedCard);
            rightSeat.cardView = playedCard;
            playedCard.rotation = 2;
            playedCard.animate().translationX(slotTwoX).translationY(slotTwoY).setDuration(playAnimDuration);
            gameState = 7;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playTurn();
                }
            }, playAnimDuration + 200);
        }
    }

    /**
     * Same as playRightSeatCard for the top seat, using topCards and topCardCount.
     */
    void playTopSeatCard() {
        if (gameState != 12 && !paused) {
            if (topSeat.cardView != null) {
                return;
            }
            playSound(2);
            arrowView.setVisibility(View.INVISIBLE);

            if (gameMode != modeLan) {
                waitTimerRunning = false;
                waitTimer.onFinish();
            }

            int viewIndex = 0;
            if (topCardCount > 0) {
                viewIndex = random.nextInt(topCardCount);
            }
            topCardCount -= 1;

            if (topCards.size() == 0) {
                abortOnConnectionError();
                return;
            }

            CardImageView playedCard = topCards.get(viewIndex);
            playedCard.setImage(topSeat.playedCard);
            playedCard.cardId = topSeat.playedCard;

            for (int k = 0; k < topCards.size(); k++) {
                topCards.get(k).bringToFront();
            }

            topCards.remove(viewIndex);
            layoutTopCards();

            for (int i = 0; i < topCards.size(); i++) {
                CardImageView card = topCards.get(i);
                card.animate().translationX(card.position.x).
                        translationY(card.position.y).setDuration(regroupAnimDuration);
            }

            trickCardViews.add(playedCard);
            topSeat.cardView = playedCard;
            playedCard.rotation = 3;
            playedCard.animate().translationX(slotThreeX).translationY(slotThreeY).setDuration(playAnimDuration);
            gameState = 7;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playTurn();
                }
            }, playAnimDuration + 200);
        }
    }

    /**
     * Same as playRightSeatCard for the left seat, using leftCardViews and leftCardCount.
     */
    void playLeftSeatCard() {
        if (gameState != 12 && !paused) {
            if (leftSeat.cardView != null) {
                return;
            }
            playSound(2);
            arrowView.setVisibility(View.INVISIBLE);

            if (gameMode != modeLan) {
                waitTimerRunning = false;
                waitTimer.onFinish();
            }

            int viewIndex = 0;
            if (leftCardCount > 0) {
                viewIndex = random.nextInt(leftCardCount);
            }
            leftCardCount -= 1;

            if (leftCardViews.size() == 0) {
                abortOnConnectionError();
                return;
            }

            CardImageView playedCard = leftCardViews.get(viewIndex);
            playedCard.setImage(leftSeat.playedCard);
            playedCard.cardId = leftSeat.playedCard;

            for (int i = 0; i < leftCardViews.size(); i++) {
                leftCardViews.get(i).bringToFront();
            }

            leftCardViews.remove(viewIndex);
            layoutLeftCards();

            for (int j = 0; j < leftCardViews.size(); j++) {
                CardImageView card = leftCardViews.get(j);
                card.animate().translationX(card.position.x).
                        translationY(card.position.y).setDuration(regroupAnimDuration);
            }

            trickCardViews.add(playedCard);
            leftSeat.cardView = playedCard;
            playedCard.rotation = 4;
            playedCard.animate().translationX(slotFourX).translationY(slotFourY).setDuration(playAnimDuration);
            gameState = 7;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playTurn();
                }
            }, playAnimDuration + 200);
        }
    }

    /**
     * Shows the error, marks the game as stopped and closes the activity.
     */
    void abortOnConnectionError() {
        showAlert("Error !!!", "Connection Error, Please Try Again.", 0);
        HomeActivity.isGameRunning = false;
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
        // non-trump is held, unless trumpBroken is set.
        if (cardsPlayedInTrick == 1) {
            if (!trumpBroken) {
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
     * Updates currentCard (highest card in the led suit) and trickTopTrump (highest trump on an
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
        } else if (bottomPickedCard > 39 && bottomPickedCard > trickTopTrump) {
            playedCards[bottomPickedCard] = 1;
            trickTopTrump = bottomPickedCard;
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
        } else if (cardValue > 39 && cardValue > trickTopTrump) {
            playedCards[cardValue] = 1;
            trickTopTrump = cardValue;
        } else {
            // The card is still marked played even though it cannot win.
            playedCards[cardValue] = 1;
            result = 0;
        }

        return result;
    }
    int cnt = 0;
    int countLifeGame;

    /**
     * Moves bidding to the seat in nextSeat. Every scheduled bid below increments bidsMade,
     * advances nextSeat and re-enters this method after 50 ms, so the turns chain until four bids
     * are in.
     */
    void advanceTurn() {
        if (paused) return;
        // Extra calls after bidding has been closed and reset do nothing.
        if (bidsMade > 4) {
            return;
        }
        arrowView.setVisibility(View.INVISIBLE);
        // Stop whichever countdown belonged to the previous turn
        if (gameMode != modeLan) {
            if (bottomTimerBar.getVisibility() == View.VISIBLE) {
                autoCloseRunning = false;
                turnTimer.onFinish();
            } else {
                waitTimerRunning = false;
                waitTimer.onFinish();
            }
        }
        if (bidsMade >= 4) {
            // Every seat has bid
            gameState = 7;
            bidsMade = 0;
            // The next phase starts 1200 ms later, after the last bid has been displayed.
            new Handler().postDelayed(OnlineActivity.this::playTurn, 1200);
        } else if (nextSeat == bottomPlayer.seatIndex + 1 && !bottomPlayer.bidMade) {
            pointArrowAt(0);
            if (aiPlay && gameMode != modeLan) {
                // The automatic local bid always uses suggestedCall. The delay comes from
                // computeDelay().
                int delay = computeDelay();
                new Handler().postDelayed(() -> {
                    bidSeat0 = suggestedCall;
                    // The next seat wraps past 4. seatIndex 0 gives seat 2, and seatIndex 3
                    // gives (4 % 4) + 1 = seat 1, the seat of seatIndex 0.
                    nextSeat = (bottomPlayer.seatIndex + 1) % 4 + 1;
                    bidsMade++;
                    String bidText = "YOU 0" + "/" + bidSeat0;
                    downPointText.setText(bidText);
                    bottomPlayer.bidMade = true;
                    sendBidUpdate(bottomPlayer.seatIndex, bidSeat0);
                    new Handler().postDelayed(OnlineActivity.this::advanceTurn, 50);
                }, delay);
            } else {
                // nextSeat is advanced before the local player chooses. bidSeat0 stays -1 until
                // the result from the launched screen arrives.
                nextSeat = (bottomPlayer.seatIndex + 1) % 4 + 1;
                bidSeat0 = -1;
                // Nothing is launched and no countdown starts unless the package name equals
                // buildPackageKey().
                if (getPackageName().equals(buildPackageKey())) {
                    if (blindCallOn) {
                        vibrate();
                        // Request code 10 is used for this screen, and request code 3 for
                        // CallActivity2 below.
                        Intent intent = new Intent(OnlineActivity.this, CardShowActivity.class);
                        // Set to false first, then overwritten with true in every mode except 2.
                        intent.putExtra("isAutoCloseOn", false);
                        if (gameMode != modeLan) {
                            intent.putExtra("isAutoCloseOn", true);
                            // The countdown starts 20 ms after launch. bidMade is checked again
                            // inside so that a bid made in that window doesn't start a timer.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!bottomPlayer.bidMade) {
                                        bottomTimerBar.setVisibility(View.VISIBLE);
                                        bottomTimerBar.setProgress(timerBarFull);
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
                        if (gameMode != modeLan) {
                            callActivity.putExtra("isAutoCloseOn", true);
                            // Unlike the branch above, the bar is made visible at once, before the
                            // delayed start. advanceTurn uses this visibility to decide which
                            // timer to finish.
                            bottomTimerBar.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!bottomPlayer.bidMade) {
                                        bottomTimerBar.setProgress(timerBarFull);
                                        autoCloseRunning = true;
                                        turnTimer.start();
                                    }
                                }
                            }, 20);
                        }
                        startActivityForResult(callActivity, 3);
                    }
                    if (gameMode == modeLan) {
                        new Handler().postDelayed(this::showInterstitialAd, 100);
                    }
                }
            }
        } else {
            // Each seat shows "Bidding" on its own label. Right uses rightTimerBar, top uses
            // topTimerBar, and left uses leftTimerBar. All three share waitTimer.
            if (nextSeat == rightSeat.seatIndex + 1) {
                rightScoreText.setText("Bidding");
                pointArrowAt(1);
                if (gameMode != modeLan) {
                    waitTimerRunning = true;
                    rightTimerBar.setVisibility(View.VISIBLE);
                    rightTimerBar.setProgress(timerBarFull);
                    waitTimer.start();
                }
            } else if (nextSeat == topSeat.seatIndex + 1) {
                topScoreText.setText("Bidding");
                pointArrowAt(2);
                if (gameMode != modeLan) {
                    waitTimerRunning = true;
                    topTimerBar.setVisibility(View.VISIBLE);
                    topTimerBar.setProgress(timerBarFull);
                    waitTimer.start();
                }
            } else if (nextSeat == leftSeat.seatIndex + 1) {
                leftScoreText.setText("Bidding");
                pointArrowAt(3);
                if (gameMode != modeLan) {
                    waitTimerRunning = true;
                    leftTimerBar.setVisibility(View.VISIBLE);
                    leftTimerBar.setProgress(timerBarFull);
                    waitTimer.start();
                }
            }
            // This device bids on behalf of seats that are not connected
            if (bottomPlayer.seatIndex == 0 || allPreviousDisconnected()) {
                if (rightSeat.seatIndex + 1 == nextSeat) {
                    // A seat is bid for here when its isBot flag is set or it is not
                    // connected. A connected seat without the flag gets nothing scheduled by this
                    // method.
                    if (rightSeat.isBot || !isPlayerConnected(rightSeat.seatIndex)) {
                        int delay = computeDelay();
                        new Handler().postDelayed(() -> {
                            // Another path may have bid for this seat in the meantime.
                            if (nextSeat != rightSeat.seatIndex + 1) return;
                            Log.d("GameDebug", "sendBiddedCallValue:rightPlayer");
                            // rightBid, topBid and leftBid must already hold the bids to send.
                            // This method never computes them.
                            sendBidUpdate(rightSeat.seatIndex, rightBid);
                            String bidText = "0" + "/" + rightBid;
                            rightScoreText.setText(bidText);
                            nextSeat = (rightSeat.seatIndex + 1) % 4 + 1;
                            bidsMade++;
                            new Handler().postDelayed(OnlineActivity.this::advanceTurn, 50);
                        }, delay);
                    }
                } else if (topSeat.seatIndex + 1 == nextSeat) {
                    if (topSeat.isBot || !isPlayerConnected(topSeat.seatIndex)) {
                        int delay = computeDelay();
                        new Handler().postDelayed(() -> {
                            if (nextSeat != topSeat.seatIndex + 1) return;
                            Log.d("GameDebug", "sendBiddedCallValue:topPlayer");
                            sendBidUpdate(topSeat.seatIndex, topBid);
                            String bidText = "0" + "/" + topBid;
                            topScoreText.setText(bidText);
                            nextSeat = (topSeat.seatIndex + 1) % 4 + 1;
                            bidsMade++;
                            new Handler().postDelayed(OnlineActivity.this::advanceTurn, 50);
                        }, delay);
                    }
                } else if (leftSeat.seatIndex + 1 == nextSeat) {
                    if (leftSeat.isBot || !isPlayerConnected(leftSeat.seatIndex)) {
                        int delay = computeDelay();
                        new Handler().postDelayed(() -> {
                            if (nextSeat != leftSeat.seatIndex + 1) return;
                            Log.d("GameDebug", "sendBiddedCallValue:leftPlayer");
                            sendBidUpdate(leftSeat.seatIndex, leftBid);
                            String bidText = "0" + "/" + leftBid;
                            leftScoreText.setText(bidText);
                            nextSeat = (leftSeat.seatIndex + 1) % 4 + 1;
                            bidsMade++;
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
        int tricks = has52 + has51 + has50 + has39 + has38 + has26 + has25 + has13 + has12;
        // A second-highest card with no other card in its suit earns nothing. For example, 12 held
        // alone gives has12 = 1 and suit1Count = 1, contributing 1 - 1 = 0.
        if (has12 == 1 && suit1Count == 1) {
            --tricks;
        }
        if (has25 == 1 && suit2Count == 1) {
            --tricks;
        }
        if (has38 == 1 && suit3Count == 1) {
            --tricks;
        }
        if (has51 == 1 && suit4Count == 1) {
            --tricks;
        }
        // Fourth-suit cards not yet counted as tricks
        int suit4Spares = suit4Count;
        if (has52 == 1) {
            --suit4Spares;
        }
        // 51 without 52 needs one card to guard it, so two cards are used up. With 52 it uses only
        // itself. As a singleton it was already discounted above.
        if (has51 == 1 && suit4Count != 1) {
            if (has52 == 1) {
                --suit4Spares;
            } else {
                suit4Spares -= 2;
            }
        }
        // When 50 is not backed by the higher cards, a very short suit loses its trick (--tricks).
        // Longer holdings use up extra cards as guards instead.
        if (has50 == 1) {
            if (has52 == 1 && has51 == 1) {
                --suit4Spares;
            } else if (has52 == 1) {
                if (byPartner) {
                    --suit4Spares;
                } else if (suit4Count == 2) {
                    --tricks;
                } else {
                    suit4Spares -= 2;
                }
            } else if (has51 == 1) {
                if (suit4Count == 2) {
                    --tricks;
                } else if (bySolo) {
                    suit4Spares -= 3;
                } else if (byPartner || suit4Count >= 5) {
                    suit4Spares -= 2;
                } else {
                    suit4Spares -= 3;
                }
            } else if (suit4Count < 3) {
                --tricks;
            } else {
                suit4Spares -= 3;
            }
        }
        // Short-suit credit: a singleton or doubleton in suits 1-3 lets spare fourth-suit cards
        // become tricks. With a singleton and enough spares, two are converted at once. Suits are
        // processed in order 1, 2, 3, and each one draws from the same remaining suit4Spares.
        if (!soloMode) {
            if (bySolo) {
                if (suit1Count <= 2 && suit4Spares >= 1) {
                    ++tricks;
                    --suit4Spares;
                }
            } else if (byPartner) {
                if (suit1Count == 1) {
                    if (suit4Spares >= 2) {
                        tricks += 2;
                        suit4Spares -= 2;
                    } else if (suit4Spares >= 1) {
                        ++tricks;
                        --suit4Spares;
                    }
                } else if (suit1Count == 2 && suit4Spares >= 1) {
                    ++tricks;
                    --suit4Spares;
                }
            } else if (suit1Count == 1) {
                // Default mode asks for 3 spares before converting two on a singleton. byPartner
                // above asks for only 2.
                if (suit4Spares >= 3) {
                    tricks += 2;
                    suit4Spares -= 2;
                } else if (suit4Spares >= 1) {
                    ++tricks;
                    --suit4Spares;
                }
            } else if (suit1Count == 2 && suit4Spares >= 1) {
                ++tricks;
                --suit4Spares;
            }
            if (bySolo) {
                if (suit2Count <= 2 && suit4Spares >= 1) {
                    ++tricks;
                    --suit4Spares;
                }
            } else if (byPartner) {
                if (suit2Count == 1) {
                    if (suit4Spares >= 2) {
                        tricks += 2;
                        suit4Spares -= 2;
                    } else if (suit4Spares >= 1) {
                        ++tricks;
                        --suit4Spares;
                    }
                } else if (suit2Count == 2 && suit4Spares >= 1) {
                    ++tricks;
                    --suit4Spares;
                }
            } else if (suit2Count == 1) {
                if (suit4Spares >= 3) {
                    tricks += 2;
                    suit4Spares -= 2;
                } else if (suit4Spares >= 1) {
                    ++tricks;
                    --suit4Spares;
                }
            } else if (suit2Count == 2 && suit4Spares >= 1) {
                ++tricks;
                --suit4Spares;
            }
            if (bySolo) {
                if (suit3Count <= 2 && suit4Spares >= 1) {
                    ++tricks;
                    --suit4Spares;
                }
            } else if (byPartner) {
                if (suit3Count == 1) {
                    if (suit4Spares >= 2) {
                        tricks += 2;
                        suit4Spares -= 2;
                    } else if (suit4Spares >= 1) {
                        ++tricks;
                        --suit4Spares;
                    }
                } else if (suit3Count == 2 && suit4Spares >= 1) {
                    ++tricks;
                    --suit4Spares;
                }
            } else if (suit3Count == 1) {
                if (suit4Spares >= 3) {
                    tricks += 2;
                    suit4Spares -= 2;
                } else if (suit4Spares >= 1) {
                    ++tricks;
                    --suit4Spares;
                }
            } else if (suit3Count == 2 && suit4Spares >= 1) {
                ++tricks;
                --suit4Spares;
            }
        } else if (bySolo) {
            if (suit1Count == 1) {
                if (suit4Spares >= 3) {
                    tricks += 2;
                    suit4Spares -= 2;
                } else if (suit4Spares >= 1) {
                    ++tricks;
                    --suit4Spares;
                }
            } else if (suit1Count == 2 && suit4Spares >= 1) {
                ++tricks;
                --suit4Spares;
            }
            if (suit2Count == 1) {
                if (suit4Spares >= 3) {
                    tricks += 2;
                    suit4Spares -= 2;
                } else if (suit4Spares >= 1) {
                    ++tricks;
                    --suit4Spares;
                }
            } else if (suit2Count == 2 && suit4Spares >= 1) {
                ++tricks;
                --suit4Spares;
            }
            if (suit3Count == 1) {
                if (suit4Spares >= 3) {
                    tricks += 2;
                    suit4Spares -= 2;
                } else if (suit4Spares >= 1) {
                    ++tricks;
                    --suit4Spares;
                }
            } else if (suit3Count == 2 && suit4Spares >= 1) {
                ++tricks;
                --suit4Spares;
            }
        } else {
            if (suit1Count == 1) {
                if (suit4Spares >= 2) {
                    tricks += 2;
                    suit4Spares -= 2;
                } else if (suit4Spares == 1) {
                    ++tricks;
                    --suit4Spares;
                }
            } else if (suit1Count == 2 && suit4Spares >= 1) {
                ++tricks;
                --suit4Spares;
            }
            if (suit2Count == 1) {
                if (suit4Spares >= 2) {
                    tricks += 2;
                    suit4Spares -= 2;
                } else if (suit4Spares == 1) {
                    ++tricks;
                    --suit4Spares;
                }
            } else if (suit2Count == 2 && suit4Spares >= 1) {
                ++tricks;
                --suit4Spares;
            }
            if (suit3Count == 1) {
                if (suit4Spares >= 2) {
                    tricks += 2;
                    suit4Spares -= 2;
                } else if (suit4Spares == 1) {
                    ++tricks;
                    --suit4Spares;
                }
            } else if (suit3Count == 2 && suit4Spares >= 1) {
                ++tricks;
                --suit4Spares;
            }
        }
        // Long-suit reduction: holding both top cards, or the second-highest, in a suit longer
        // than 5 (or 4 in some solo cases) takes one trick back. The tricks thresholds stop this from
        // applying to weak hands.
        if (soloMode) {
            if (bySolo) {
                if (has13 == 1 && has12 == 1) {
                    if (suit1Count > 4 && tricks > 5) {
                        --tricks;
                    } else if (suit1Count > 5) {
                        --tricks;
                    }
                } else if (has12 == 1 && suit1Count > 5) {
                    --tricks;
                }
                if (has26 == 1 && has25 == 1) {
                    if (suit2Count > 4 && tricks > 5) {
                        --tricks;
                    } else if (suit2Count > 5) {
                        --tricks;
                    }
                } else if (has25 == 1 && suit2Count > 5) {
                    --tricks;
                }
                if (has39 == 1 && has38 == 1) {
                    if (suit3Count > 4 && tricks > 5) {
                        --tricks;
                    } else if (suit3Count > 5) {
                        --tricks;
                    }
                } else if (has38 == 1 && suit3Count > 5) {
                    --tricks;
                }
            } else {
                if (has13 == 1 && has12 == 1) {
                    if (suit1Count > 5) {
                        --tricks;
                    }
                } else if (has12 == 1 && suit1Count > 5 && tricks > 3) {
                    --tricks;
                }
                if (has26 == 1 && has25 == 1) {
                    if (suit2Count > 5) {
                        --tricks;
                    }
                } else if (has25 == 1 && suit2Count > 5 && tricks > 3) {
                    --tricks;
                }
                if (has39 == 1 && has38 == 1) {
                    if (suit3Count > 5) {
                        --tricks;
                    }
                } else if (has38 == 1 && suit3Count > 5 && tricks > 3) {
                    --tricks;
                }
            }
        } else if (byPartner) {
            if (has13 == 1 && has12 == 1 && suit1Count > 6) {
                --tricks;
            }
            if (has26 == 1 && has25 == 1 && suit2Count > 6) {
                --tricks;
            }
            if (has39 == 1 && has38 == 1 && suit3Count > 6) {
                --tricks;
            }
        } else if (bySolo) {
            if (has13 == 1 && has12 == 1) {
                if (suit1Count > 4 && tricks > 5) {
                    --tricks;
                } else if (suit1Count > 5) {
                    --tricks;
                }
            } else if (has12 == 1 && suit1Count > 5 && tricks > 3) {
                --tricks;
            }
            if (has26 == 1 && has25 == 1) {
                if (suit2Count > 4 && tricks > 5) {
                    --tricks;
                } else if (suit2Count > 5) {
                    --tricks;
                }
            } else if (has25 == 1 && suit2Count > 5 && tricks > 3) {
                --tricks;
            }
            if (has39 == 1 && has38 == 1) {
                if (suit3Count > 4 && tricks > 5) {
                    --tricks;
                } else if (suit3Count > 5) {
                    --tricks;
                }
            } else if (has38 == 1 && suit3Count > 5 && tricks > 3) {
                --tricks;
            }
        } else {
            // At most one long-suit reduction in this mode
            boolean reduced = false;
            if (has13 == 1 && has12 == 1) {
                if (suit1Count > 5) {
                    --tricks;
                    reduced = true;
                }
            } else if (has12 == 1 && suit1Count > 5 && tricks > 3) {
                --tricks;
                reduced = true;
            }
            if (has26 == 1 && has25 == 1) {
                if (suit2Count > 5 && !reduced) {
                    --tricks;
                    reduced = true;
                }
            } else if (has25 == 1 && suit2Count > 5 && tricks > 3 && !reduced) {
                --tricks;
                reduced = true;
            }
            if (has39 == 1 && has38 == 1) {
                if (suit3Count > 5 && !reduced) {
                    --tricks;
                }
            } else if (has38 == 1 && suit3Count > 5 && tricks > 3 && !reduced) {
                --tricks;
            }
        }
        // Two top fourth-suit cards plus 49 or 48, with spare length left, add one more trick.
        if (has52 == 1 && has51 == 1 && (has49 == 1 || has48 == 1) && suit4Spares > 1) {
            ++tricks;
            --suit4Spares;
        }
        if (has51 == 1 && has50 == 1 && (has49 == 1 || has48 == 1) && suit4Spares > 2) {
            ++tricks;
            --suit4Spares;
        }
        // Only the first branch that matches in each ladder can apply, so the larger credits
        // listed after it are reached only when the earlier test fails.
        if (has52 == 1 && has51 == 1) {
            if (bySolo) {
                if (suit4Spares > 4) {
                    ++tricks;
                    --suit4Spares;
                } else if (suit4Spares > 5) {
                    tricks += 2;
                    suit4Spares -= 2;
                } else if (suit4Spares > 6) {
                    tricks += 3;
                    suit4Spares -= 3;
                }
            } else if (byPartner) {
                if (suit4Spares > 2) {
                    ++tricks;
                    --suit4Spares;
                } else if (suit4Spares > 3) {
                    tricks += 2;
                    suit4Spares -= 2;
                } else if (suit4Spares > 5) {
                    tricks += 3;
                    suit4Spares -= 3;
                }
            } else if (suit4Spares > 3) {
                ++tricks;
                --suit4Spares;
            } else if (suit4Spares > 4) {
                tricks += 2;
                suit4Spares -= 2;
            } else if (suit4Spares > 5) {
                tricks += 3;
                suit4Spares -= 3;
            }
        } else if (has52 == 1 && has50 == 1) {
            if (bySolo) {
                if (suit4Spares > 4) {
                    ++tricks;
                    --suit4Spares;
                } else if (suit4Spares > 5) {
                    tricks += 2;
                    suit4Spares -= 2;
                } else if (suit4Spares > 6) {
                    tricks += 3;
                    suit4Spares -= 3;
                }
            } else if (byPartner) {
                if (suit4Spares > 2) {
                    ++tricks;
                    --suit4Spares;
                } else if (suit4Spares > 3) {
                    tricks += 2;
                    suit4Spares -= 2;
                } else if (suit4Spares > 5) {
                    tricks += 3;
                    suit4Spares -= 3;
                }
            } else if (suit4Spares > 3) {
                ++tricks;
                --suit4Spares;
            } else if (suit4Spares > 4) {
                tricks += 2;
                suit4Spares -= 2;
            } else if (suit4Spares > 5) {
                tricks += 3;
                suit4Spares -= 3;
            }
        } else if (has52 == 1 && has49 == 1) {
            if (bySolo) {
                if (suit4Spares > 4) {
                    ++tricks;
                    --suit4Spares;
                }
            } else if (byPartner) {
                if (suit4Spares > 2 && tricks <= 2) {
                    ++tricks;
                    --suit4Spares;
                } else if (suit4Spares > 3) {
                    ++tricks;
                    --suit4Spares;
                }
            } else if (suit4Spares > 3) {
                ++tricks;
                --suit4Spares;
            }
        } else if (has51 == 1 && has50 == 1) {
            if (!bySolo) {
                if (byPartner) {
                    if (suit4Spares > 2 && tricks <= 2) {
                        ++tricks;
                        --suit4Spares;
                    } else if (suit4Spares > 3) {
                        ++tricks;
                        --suit4Spares;
                    } else if (suit4Spares > 4) {
                        tricks += 2;
                        suit4Spares -= 2;
                    }
                } else if (suit4Spares > 3) {
                    ++tricks;
                    --suit4Spares;
                } else if (suit4Spares > 4) {
                    tricks += 2;
                    suit4Spares -= 2;
                }
            }
        } else if (has51 == 1 && has49 == 1) {
            if (bySolo) {
                if (suit4Spares > 4) {
                    ++tricks;
                    --suit4Spares;
                }
            } else if (byPartner) {
                if (suit4Spares > 2) {
                    ++tricks;
                    --suit4Spares;
                }
            } else if (suit4Spares > 3) {
                ++tricks;
                --suit4Spares;
            }
        } else if (has50 == 1 && has49 == 1) {
            if (bySolo) {
                if (suit4Spares > 3 && tricks < 3) {
                    ++tricks;
                    --suit4Spares;
                }
            } else if (byPartner) {
                if (suit4Spares > 2) {
                    ++tricks;
                    --suit4Spares;
                }
            } else if (suit4Spares > 3) {
                ++tricks;
                --suit4Spares;
            }
        }
        // Length credit for 52 based on what is left: 4 spares give +1, 5 give +2 and 6 or more
        // give +3. For example, 52 with four other fourth-suit cards gives suit4Spares = 5 - 1 = 4,
        // so +1.
        if (has52 == 1) {
            if (suit4Spares == 4) {
                ++tricks;
                --suit4Spares;
            } else if (suit4Spares == 5) {
                tricks += 2;
                suit4Spares -= 2;
            } else if (suit4Spares >= 6) {
                tricks += 3;
                suit4Spares -= 3;
            }
        }
        // 51 needs one more spare than 52 for the same credit.
        if (has51 == 1) {
            if (suit4Spares == 5) {
                ++tricks;
                --suit4Spares;
            } else if (suit4Spares == 6) {
                tricks += 2;
                suit4Spares -= 2;
            } else if (suit4Spares >= 7) {
                tricks += 3;
                suit4Spares -= 3;
            }
        }
        // A long remainder after all conversions earns one final trick. The threshold is 6 for
        // solo, 4 for partner and 5 otherwise.
        if (bySolo) {
            if (suit4Spares >= 6) {
                ++tricks;
            }
        } else if (byPartner) {
            if (suit4Spares >= 4) {
                ++tricks;
            }
        } else if (suit4Spares >= 5) {
            ++tricks;
        }
        if (soloMode) {
            // In solo, a three-card fourth suit headed by 50 alone loses a trick once the estimate
            // is above 3.
            if (bySolo && tricks > 3 && has50 == 1 && suit4Count == 3 && has52 == 0 && has51 == 0) {
                --tricks;
            }
        } else if (bySolo && tricks > 3 && has50 == 1 && suit4Count == 3 && has52 == 0 && has51 == 0) {
            --tricks;
        }
        // The result is never below 1, even for a hand with no counted tricks.
        return tricks < 1 ? 1 : tricks;
    }

    // Card ids: 1-13, 14-26 and 27-39 are the plain suits, 40-52 the trumps; a higher id ranks higher within its suit.
    int chooseCard(int playerNum, int roundNum, int[] cards) {
        // Chooses a card for playerNum (1-4), removes it from cards and returns it. cards is read
        // as exactly 13 slots, each holding a card id or 0 for an empty slot. The chosen slot is
        // zeroed and its id is marked in playedCards. roundNum 1 chooses without reference to
        // currentCard. Rounds 2 and 3 follow currentCard's suit with the fuller strategy, and
        // round 4 follows it with simpler rules. Any other roundNum goes straight to the fallback
        // at the end. The return value is the card id, 0 when a plain card is thrown because the
        // led suit cannot be followed, or 1 when the hand is empty. forced starts from
        // shouldDeclare, and below it can only be switched on, never off.
        boolean forced = shouldDeclare(playerNum, roundNum, cards);
        // This is cleared first because the chooseCardToPlay return below does not set it here.
        // Every other return path overwrites it with the card removed.
        lastPlayedCard = 0;
        int nilPartnerCard = 0;
        boolean partnerNil = false;
        int computedCard;
        // partnerNil means the seat across the table (1 with 3, 2 with 4) has both counters at
        // zero. nilPartnerCard then holds that seat's card on this trick, which is still 0 if it has not
        // played. It is never set in soloMode.
        if (soloMode == false) {
            if (playerNum == 1 && topBid == 0 && topTricks == 0) {
                nilPartnerCard = topPlayedCard;
                partnerNil = true;
            }
            if (playerNum == 2 && leftBid == 0 && leftTricks == 0) {
                nilPartnerCard = leftPlayedCard;
                partnerNil = true;
            }
            if (playerNum == 3 && bidSeat0 == 0 && downTricks == 0) {
                nilPartnerCard = bottomPickedCard;
                partnerNil = true;
            }
            if (playerNum == 4 && rightBid == 0 && rightTricks == 0) {
                nilPartnerCard = rightPlayedCard;
                partnerNil = true;
            }
        }

        // otherSeatNil means some other seat has both counters at zero. Outside soloMode only
        // the side seats count: players 1 and 3 look at seats 2 and 4, and players 2 and 4 at
        // seats 1 and 3. In soloMode any of the three other seats counts. It also sets the
        // starting value of noWin and forces the play.
        boolean otherSeatNil = false;
        if (soloMode == false) {
            if (playerNum == 1 || playerNum == 3) {
                if ((rightBid == 0 && rightTricks == 0) || (leftBid == 0 && leftTricks == 0)) {
                    otherSeatNil = true;
                }
            }
            if (playerNum == 2 || playerNum == 4) {
                if ((bidSeat0 == 0 && downTricks == 0) || (topBid == 0 && topTricks == 0)) {
                    otherSeatNil = true;
                }
            }
        } else {
            if (playerNum == 1 && ((rightBid == 0 && rightTricks == 0) || (topBid == 0 && topTricks == 0) || (leftBid == 0 && leftTricks == 0))) {
                otherSeatNil = true;
            }
            if (playerNum == 2 && ((bidSeat0 == 0 && downTricks == 0) || (topBid == 0 && topTricks == 0) || (leftBid == 0 && leftTricks == 0))) {
                otherSeatNil = true;
            }
            if (playerNum == 3 && ((bidSeat0 == 0 && downTricks == 0) || (rightBid == 0 && rightTricks == 0) || (leftBid == 0 && leftTricks == 0))) {
                otherSeatNil = true;
            }
            if (playerNum == 4 && ((bidSeat0 == 0 && downTricks == 0) || (rightBid == 0 && rightTricks == 0) || (topBid == 0 && topTricks == 0))) {
                otherSeatNil = true;
            }
        }
        // Setting forced here shuts off every !forced branch below. What remains for this call is
        // mostly the plain follow-suit and discard fallbacks.
        if (otherSeatNil == true) {
            forced = true;
        }

        // playerNil means this player's own counter pair is both zero. The choice is then
        // handed to chooseCardToPlay. A result of -1 means that call declined, and the rest of
        // this method runs with forced set.
        boolean playerNil = false;
        if (playerNum == 1 && bidSeat0 == 0 && downTricks == 0) {
            playerNil = true;
        }
        if (playerNum == 2 && rightBid == 0 && rightTricks == 0) {
            playerNil = true;
        }
        if (playerNum == 3 && topBid == 0 && topTricks == 0) {
            playerNil = true;
        }
        if (playerNum == 4 && leftBid == 0 && leftTricks == 0) {
            playerNil = true;
        }
        if (playerNil == true) {
            int result = chooseCardToPlay(playerNum, roundNum, cards);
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
        int nilSeat = 0;
        if (bidSeat0 == 0 && downTricks == 0) {
            nilSeat = 1;
        }
        if (rightBid == 0 && rightTricks == 0) {
            nilSeat = 2;
        }
        if (topTricks == 0 && topBid == 0) {
            nilSeat = 3;
        }
        if (leftBid == 0 && leftTricks == 0) {
            nilSeat = 4;
        }

        boolean forcePlayDown = false;
        // forcePlayDown becomes true once roundNum exceeds (playerNum - nilSeat) mod 4,
        // which the three tests per seat spell out. Example: seat 1 at zero and player 3 give a
        // threshold of 2, so it is true from roundNum 3 on. A player is never tested against its
        // own seat number, so that pairing stays false.
        if (nilSeat == 1) {
            if ((playerNum == 2 && roundNum > 1) || (playerNum == 3 && roundNum > 2) || (playerNum == 4 && roundNum > 3)) {
                forcePlayDown = true;
            }
        } else if (nilSeat == 2) {
            if ((playerNum == 1 && roundNum > 3) || (playerNum == 3 && roundNum > 1) || (playerNum == 4 && roundNum > 2)) {
                forcePlayDown = true;
            }
        } else if (nilSeat == 3) {
            if ((playerNum == 1 && roundNum > 2) || (playerNum == 2 && roundNum > 3) || (playerNum == 4 && roundNum > 1)) {
                forcePlayDown = true;
            }
        } else if (nilSeat == 4) {
            if ((playerNum == 1 && roundNum > 1) || (playerNum == 2 && roundNum > 2) || (playerNum == 3 && roundNum > 3)) {
                forcePlayDown = true;
            }
        }
        // acrossCard is the across seat's card on this trick in rounds 3 and 4 outside
        // soloMode: player 2 reads seat 4, player 4 reads seat 2, and player 3 reads seat 1.
        // Player 1, and every other case, falls back to nilPartnerCard, which is 0 unless partnerNil was
        // set. The follow rules compare it with currentCard to see whether that seat holds the
        // highest card of the led suit.
        int acrossCard;
        if (soloMode == false && (roundNum == 3 || roundNum == 4)) {
            if (playerNum == 2) {
                acrossCard = leftPlayedCard;
            } else {
                if (playerNum == 4) {
                    acrossCard = rightPlayedCard;
                } else {
                    if (playerNum == 3) {
                        acrossCard = bottomPickedCard;
                    } else {
                        acrossCard = nilPartnerCard;
                    }
                }
            }
        } else {
            acrossCard = nilPartnerCard;
        }
        // followCap is the cap that a low follow card must stay under. Its default of 100 is above
        // every id, so without forcePlayDown any card of the suit passes the < followCap tests.
        int nilSeatCard = 100;
        boolean noBidLimit = true;

        int followCap;
        // With forcePlayDown, followCap becomes the card that the zero-counter seat put on the
        // trick. noBidLimit turns false when that card is already below currentCard or below
        // trickTopTrump. That disables every low-follow and discard branch that tests noBidLimit.
        // Example: seat 2 played 20 and currentCard is 22, so noBidLimit becomes false and
        // followCap is 20.
        if (forcePlayDown == true) {
            if (nilSeat == 1) {
                nilSeatCard = bottomPickedCard;
                // The test reads "already beaten": the seat's card is below the highest card of
                // the led suit or below the trump on the trick.
                if (nilSeatCard < currentCard || nilSeatCard < trickTopTrump) {
                    noBidLimit = false;
                }
                followCap = nilSeatCard;
            } else if (nilSeat == 2) {
                nilSeatCard = rightPlayedCard;
                if (nilSeatCard < currentCard || nilSeatCard < trickTopTrump) {
                    noBidLimit = false;
                }
                followCap = nilSeatCard;
            } else if (nilSeat == 3) {
                nilSeatCard = topPlayedCard;
                if (nilSeatCard < currentCard || nilSeatCard < trickTopTrump) {
                    noBidLimit = false;
                }
                followCap = nilSeatCard;
            } else if (nilSeat == 4) {
                nilSeatCard = leftPlayedCard;
                if (nilSeatCard < currentCard || nilSeatCard < trickTopTrump) {
                    noBidLimit = false;
                }
                followCap = nilSeatCard;
            } else {
                followCap = nilSeatCard;
            }
        } else {
            followCap = nilSeatCard;
        }

        // noWin starts equal to otherSeatNil and is only ever cleared below. Without
        // forcePlayDown it is cleared when a trump is already on the trick (trickTopTrump > 0) or
        // currentCard is the highest id of its suit still out.
        boolean noWin = otherSeatNil;
        if (otherSeatNil == true && forcePlayDown == false) {
            // A trump already on the trick clears noWin, whatever the led suit.
            if (trickTopTrump > 0) {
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
        boolean partnerWinning = false;
        // partnerWinning means the across seat's card already wins the trick as it stands, so the
        // !partnerWinning branches that climb or trump are skipped. It is only computed outside
        // soloMode, in rounds 3 and 4, when partnerNil is false. Player 1 never sets it.
        if (soloMode == false && (roundNum == 3 || roundNum == 4) && partnerNil == false) {
            // In round 4 no seat plays after this one. The across card only has to be at least
            // currentCard and at least trickTopTrump.
            if (roundNum == 4) {
                if (playerNum == 2) {
                    if (leftPlayedCard >= currentCard && leftPlayedCard >= trickTopTrump) {
                        partnerWinning = true;
                    }
                }
                if (playerNum == 4) {
                    if (rightPlayedCard >= currentCard && rightPlayedCard >= trickTopTrump) {
                        partnerWinning = true;
                    }
                }
                if (playerNum == 3) {
                    if (bottomPickedCard >= currentCard && bottomPickedCard >= trickTopTrump) {
                        partnerWinning = true;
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
                    for (int id = 0; id <= 52; id++) {
                        hasCard[id] = false;
                    }
                    for (int slot = 0; slot < 13; slot++) {
                        hasCard[cards[slot]] = true;
                    }

                    if (playerNum == 2) {
                        if (leftPlayedCard >= currentCard && leftPlayedCard >= trickTopTrump) {
                            // A card equal to a nonzero trickTopTrump is the trump already on top. It
                            // is accepted without the higher-card scan.
                            if (leftPlayedCard == trickTopTrump && trickTopTrump > 0) {
                                partnerWinning = true;
                            } else {
                                // This starts true, and any higher id of the same suit that is
                                // neither played nor held turns it false. Example: leftPlayedCard
                                // 11 with 12 played and 13 held stays true. With 13 unplayed and
                                // not held it becomes false.
                                partnerWinning = true;
                                if (leftPlayedCard >= 1 && leftPlayedCard <= 13) {
                                    for (int id = leftPlayedCard + 1; id <= 13; id++) {
                                        if (playedCards[id] == 0 && hasCard[id] != true) {
                                            partnerWinning = false;
                                        }
                                    }
                                } else if (leftPlayedCard > 13 && leftPlayedCard <= 26) {
                                    for (int id = leftPlayedCard + 1; id <= 26; id++) {
                                        if (playedCards[id] == 0 && hasCard[id] != true) {
                                            partnerWinning = false;
                                        }
                                    }
                                } else if (leftPlayedCard > 26 && leftPlayedCard <= 39) {
                                    for (int id = leftPlayedCard + 1; id <= 39; id++) {
                                        if (playedCards[id] == 0 && hasCard[id] != true) {
                                            partnerWinning = false;
                                        }
                                    }
                                } else if (leftPlayedCard > 39 && leftPlayedCard <= 52) {
                                    for (int id = leftPlayedCard + 1; id <= 52; id++) {
                                        if (playedCards[id] == 0 && hasCard[id] != true) {
                                            partnerWinning = false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Same rule for player 4 against seat 2's card.
                    if (playerNum == 4) {
                        if (rightPlayedCard >= currentCard && rightPlayedCard >= trickTopTrump) {
                            if (rightPlayedCard == trickTopTrump && trickTopTrump > 0) {
                                partnerWinning = true;
                            } else {
                                partnerWinning = true;
                                if (rightPlayedCard >= 1 && rightPlayedCard <= 13) {
                                    for (int id = rightPlayedCard + 1; id <= 13; id++) {
                                        if (playedCards[id] == 0 && hasCard[id] != true) {
                                            partnerWinning = false;
                                        }
                                    }
                                } else if (rightPlayedCard > 13 && rightPlayedCard <= 26) {
                                    for (int id = rightPlayedCard + 1; id <= 26; id++) {
                                        if (playedCards[id] == 0 && hasCard[id] != true) {
                                            partnerWinning = false;
                                        }
                                    }
                                } else if (rightPlayedCard > 26 && rightPlayedCard <= 39) {
                                    for (int id = rightPlayedCard + 1; id <= 39; id++) {
                                        if (playedCards[id] == 0 && hasCard[id] != true) {
                                            partnerWinning = false;
                                        }
                                    }
                                } else if (rightPlayedCard > 39 && rightPlayedCard <= 52) {
                                    for (int id = rightPlayedCard + 1; id <= 52; id++) {
                                        if (playedCards[id] == 0 && hasCard[id] != true) {
                                            partnerWinning = false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Same rule for player 3 against seat 1's card.
                    if (playerNum == 3) {
                        if (bottomPickedCard >= currentCard && bottomPickedCard >= trickTopTrump) {
                            if (bottomPickedCard == trickTopTrump && trickTopTrump > 0) {
                                partnerWinning = true;
                            } else {
                                partnerWinning = true;
                                if (bottomPickedCard >= 1 && bottomPickedCard <= 13) {
                                    for (int id = bottomPickedCard + 1; id <= 13; id++) {
                                        if (playedCards[id] == 0 && hasCard[id] != true) {
                                            partnerWinning = false;
                                        }
                                    }
                                } else if (bottomPickedCard > 13 && bottomPickedCard <= 26) {
                                    for (int id = bottomPickedCard + 1; id <= 26; id++) {
                                        if (playedCards[id] == 0 && hasCard[id] != true) {
                                            partnerWinning = false;
                                        }
                                    }
                                } else if (bottomPickedCard > 26 && bottomPickedCard <= 39) {
                                    for (int id = bottomPickedCard + 1; id <= 39; id++) {
                                        if (playedCards[id] == 0 && hasCard[id] != true) {
                                            partnerWinning = false;
                                        }
                                    }
                                } else if (bottomPickedCard > 39 && bottomPickedCard <= 52) {
                                    for (int id = bottomPickedCard + 1; id <= 52; id++) {
                                        if (playedCards[id] == 0 && hasCard[id] != true) {
                                            partnerWinning = false;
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
            for (int slot = 0; slot < 13; slot++) {
                if (cards[slot] != 0) {
                    cardsCount++;
                }
            }
            // With exactly two non-empty slots and no forced play, this leads a trump that is the
            // highest one still out: 52, or 51 with 52 played, down to 47 with 48 through 52
            // played. Only slots 12 down to 4 are inspected.
            if (cardsCount == 2 && !forced) {
                for (int slot = 12; slot > 3; slot--) {
                    boolean is52Top = false;
                    boolean is51Top = false;
                    boolean is50Top = false;
                    boolean is49Top = false;
                    boolean is48Top = false;
                    boolean is47Top = false;

                    if (cards[slot] == 52) {
                        is52Top = true;
                    }
                    if (cards[slot] == 51 && playedCards[52] == 1) {
                        is51Top = true;
                    }
                    if (cards[slot] == 50 && playedCards[51] == 1 && playedCards[52] == 1) {
                        is50Top = true;
                    }
                    if (cards[slot] == 49 && playedCards[50] == 1 && playedCards[51] == 1 && playedCards[52] == 1) {
                        is49Top = true;
                    }
                    if (cards[slot] == 48 && playedCards[49] == 1 && playedCards[50] == 1 && playedCards[51] == 1 && playedCards[52] == 1) {
                        is48Top = true;
                    }
                    if (cards[slot] == 47 && playedCards[48] == 1 && playedCards[49] == 1 && playedCards[50] == 1 && playedCards[51] == 1 && playedCards[52] == 1) {
                        is47Top = true;
                    }
                    if ((is52Top == true || is51Top == true || is50Top == true || is49Top == true || is48Top == true || is47Top == true)) {
                        currentCard = cards[slot];
                        lastPlayedCard = cards[slot];
                        computedCard = cards[slot];
                        cards[slot] = 0;
                        // lastPlayedCard is read after the slot is cleared, so it must be assigned
                        // before cards[slot] is zeroed.
                        playedCards[lastPlayedCard] = 1;
                        return computedCard;
                    }
                }
            }

            // Each of these holds a flag that is 1 when the matching trump, 52
            // down to 47, is held.
            int has52 = 0;
            int has51 = 0;
            int has50 = 0;
            int has49 = 0;
            int has48 = 0;
            int has47 = 0;
            int trumpCount = 0;
            int noTrumpCount = 0;
            for (int slot = 0; slot < 13; slot++) {
                if (cards[slot] != 0) {
                    if (cards[slot] > 39 && cards[slot] <= 52) {
                        trumpCount++;
                        if (cards[slot] == 52) {
                            has52 = 1;
                        } else if (cards[slot] == 51) {
                            has51 = 1;
                        } else if (cards[slot] == 50) {
                            has50 = 1;
                        } else if (cards[slot] == 49) {
                            has49 = 1;
                        } else if (cards[slot] == 48) {
                            has48 = 1;
                        } else if (cards[slot] == 47) {
                            has47 = 1;
                        }
                    } else {
                        noTrumpCount++;
                    }
                }
            }

            // High trump leads happen only with a free play, with either a hand of nothing but
            // trumps or trumpBroken on, and with either noWin clear or partnerNil set.
            if (forced == false && (trumpBroken == true || noTrumpCount == 0) && (noWin == false || partnerNil == true)) {
                // nextInt(3) returns 0, 1 or 2, so this is true one call in three. When true it
                // can replace the companion-card requirement in each test below.
                boolean firstRoundPlayHighCardsPolicy = new Random().nextInt(3) == 1;
                // Each test leads a trump only when every higher trump is played, and normally
                // also wants the next one down in hand: 52 with 51, 51 with 50 (or with 49 once 50
                // is out), 50 with 49, 49 with 48, and 48 with 47.
                if (has52 == 1 && (has51 == 1 || firstRoundPlayHighCardsPolicy == true)) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] == 52) {
                            computedCard = cards[slot];
                            lastPlayedCard = cards[slot];
                            currentCard = cards[slot];
                            cards[slot] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                // This comes before the next test because once 50 is played, 51 can no longer be
                // backed by 50, so 49 is asked for instead.
                if (has51 == 1 && (has49 == 1 || firstRoundPlayHighCardsPolicy == true) && playedCards[52] == 1 && playedCards[50] == 1) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] == 51) {
                            computedCard = cards[slot];
                            lastPlayedCard = cards[slot];
                            currentCard = cards[slot];
                            cards[slot] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                if (has51 == 1 && (has50 == 1 || firstRoundPlayHighCardsPolicy == true) && playedCards[52] == 1) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] == 51) {
                            computedCard = cards[slot];
                            lastPlayedCard = cards[slot];
                            currentCard = cards[slot];
                            cards[slot] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                if (has50 == 1 && (has49 == 1 || firstRoundPlayHighCardsPolicy == true) && playedCards[52] == 1 && playedCards[51] == 1) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] == 50) {
                            computedCard = cards[slot];
                            lastPlayedCard = cards[slot];
                            currentCard = cards[slot];
                            cards[slot] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                if (has49 == 1 && (has48 == 1 || firstRoundPlayHighCardsPolicy == true) && playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] == 49) {
                            computedCard = cards[slot];
                            lastPlayedCard = cards[slot];
                            currentCard = cards[slot];
                            cards[slot] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                if (has48 == 1 && (has47 == 1 || firstRoundPlayHighCardsPolicy == true) && playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1 && playedCards[49] == 1) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] == 48) {
                            computedCard = cards[slot];
                            lastPlayedCard = cards[slot];
                            currentCard = cards[slot];
                            cards[slot] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
            }
            // Without a forced play this tries three leads in turn. First a plain-suit top id (13,
            // 26, 39; 52 is left out). Then a second id (12, 25, 38) whose top is played. Then a
            // third id (11, 24, 37) whose two higher ids are played.
            if (forced == false && (noWin == false || partnerNil == true)) {
                for (int slot = 0; slot < 13; slot++) {
                    if ((cards[slot] != 0) && (cards[slot] % 13 == 0) && (cards[slot] != 52)) {
                        computedCard = cards[slot];
                        lastPlayedCard = cards[slot];
                        currentCard = cards[slot];
                        cards[slot] = 0;
                        playedCards[computedCard] = 1;
                        return computedCard;
                    }
                }
                for (int slot = 0; slot < 13; slot++) {
                    // cards[slot] + 1 stays at 13, 26 or 39 because 51 is excluded, so the
                    // playedCards index never leaves the suit.
                    if ((cards[slot] != 0) && (cards[slot] % 13 == 12) && (cards[slot] != 51) && (1 == playedCards[cards[slot] + 1])) {
                        computedCard = cards[slot];
                        lastPlayedCard = cards[slot];
                        currentCard = cards[slot];
                        cards[slot] = 0;
                        playedCards[computedCard] = 1;
                        return computedCard;
                    }
                }
                for (int slot = 0; slot < 13; slot++) {
                    // Likewise + 1 and + 2 from 11, 24 or 37 stay inside the suit because 50 is
                    // excluded.
                    if ((cards[slot] != 0) && (cards[slot] % 13 == 11) && (cards[slot] != 50) && (1 == playedCards[cards[slot] + 1]) && (1 == playedCards[cards[slot] + 2])) {
                        computedCard = cards[slot];
                        lastPlayedCard = cards[slot];
                        currentCard = cards[slot];
                        cards[slot] = 0;
                        playedCards[computedCard] = 1;
                        return computedCard;
                    }
                }
            }

            // This is the noWin lead. The Held counters hold the cards held per plain suit, the
            // Played counters the cards of that suit already played, and the hasNN flags whether
            // this hand holds card NN, the top three of each plain suit.
            if (noWin == true) {
                int spadesHeld = 0;
                int heartsHeld = 0;
                int diamondsHeld = 0;
                for (int slot = 0; slot < 13; slot++) {
                    if (cards[slot] >= 1 && cards[slot] <= 13) {
                        spadesHeld++;
                    }
                    if (cards[slot] > 13 && cards[slot] <= 26) {
                        heartsHeld++;
                    }
                    if (cards[slot] > 26 && cards[slot] <= 39) {
                        diamondsHeld++;
                    }
                }

                int spadesPlayed = 0;
                int heartsPlayed = 0;
                int diamondsPlayed = 0;
                for (int id = 1; id <= 52; id++) {
                    if (id < 14) {
                        if (playedCards[id] == 1) {
                            spadesPlayed++;
                        }
                    } else if (id < 27) {
                        if (playedCards[id] == 1) {
                            heartsPlayed++;
                        }
                    } else if (id < 40 && playedCards[id] == 1) {
                        diamondsPlayed++;
                    }
                }

                boolean has13 = false;
                boolean has12 = false;
                boolean has11 = false;
                boolean has26 = false;
                boolean has25 = false;
                boolean has24 = false;
                boolean has39 = false;
                boolean has38 = false;
                boolean has37 = false;
                for (int slot = 0; slot < 13; slot++) {
                    if (cards[slot] == 13) {
                        has13 = true;
                    } else if (cards[slot] == 12) {
                        has12 = true;
                    } else if (cards[slot] == 11) {
                        has11 = true;
                    } else if (cards[slot] == 26) {
                        has26 = true;
                    } else if (cards[slot] == 25) {
                        has25 = true;
                    } else if (cards[slot] == 24) {
                        has24 = true;
                    } else if (cards[slot] == 39) {
                        has39 = true;
                    } else if (cards[slot] == 38) {
                        has38 = true;
                    } else if (cards[slot] == 37) {
                        has37 = true;
                    }
                }

                if (spadeLeadOpen == true) {
                    boolean higherSpadeOut = false;
                    // A spade is led when spade 13 or 12 is neither held nor played. Only the
                    // first spade slot is tried, because the break leaves the loop whether or not
                    // that card is below 12.
                    if ((has13 != true && playedCards[13] == 0) || (has12 != true && playedCards[12] == 0)) {
                        higherSpadeOut = true;
                    }
                    if (higherSpadeOut == true) {
                        for (int slot = 0; slot < 13; slot++) {
                            if (cards[slot] >= 1 && cards[slot] <= 13) {
                                if (cards[slot] < 12) {
                                    computedCard = cards[slot];
                                    lastPlayedCard = cards[slot];
                                    currentCard = cards[slot];
                                    cards[slot] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                                break;
                            }
                        }
                    }
                }

                if (heartLeadOpen == true) {
                    boolean higherHeartOut = false;
                    // Same rule for hearts (26, 25) under heartLeadOpen. The first heart is taken only
                    // if it is below 25.
                    if ((has26 != true && playedCards[26] == 0) || (has25 != true && playedCards[25] == 0)) {
                        higherHeartOut = true;
                    }
                    if (higherHeartOut == true) {
                        for (int slot = 0; slot < 13; slot++) {
                            if (cards[slot] > 13 && cards[slot] <= 26) {
                                if (cards[slot] < 25) {
                                    computedCard = cards[slot];
                                    lastPlayedCard = cards[slot];
                                    currentCard = cards[slot];
                                    cards[slot] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                                break;
                            }
                        }
                    }
                }

                if (diamondLeadOpen == true) {
                    boolean higherDiamondOut = false;
                    // Same rule for diamonds (39, 38) under diamondLeadOpen. The first diamond is taken
                    // only if it is below 38.
                    if ((has39 != true && playedCards[39] == 0) || (has38 != true && playedCards[38] == 0)) {
                        higherDiamondOut = true;
                    }
                    if (higherDiamondOut == true) {
                        for (int slot = 0; slot < 13; slot++) {
                            if (cards[slot] > 26 && cards[slot] <= 39) {
                                if (cards[slot] < 38) {
                                    computedCard = cards[slot];
                                    lastPlayedCard = cards[slot];
                                    currentCard = cards[slot];
                                    cards[slot] = 0;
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
                if (spadesPlayed < heartsPlayed && spadesPlayed < diamondsPlayed && spadeLeadOpen == true) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] >= 1 && cards[slot] <= 13) {
                            if (cards[slot] < 11) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                currentCard = cards[slot];
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            break;
                        }
                    }
                }

                if (heartsPlayed < spadesPlayed && heartsPlayed < diamondsPlayed && heartLeadOpen == true) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] > 13 && cards[slot] <= 26) {
                            if (cards[slot] < 24) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                currentCard = cards[slot];
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            break;
                        }
                    }
                }

                if (diamondsPlayed < spadesPlayed && diamondsPlayed < heartsPlayed && diamondLeadOpen == true) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] > 26 && cards[slot] <= 39) {
                            if (cards[slot] < 37) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                currentCard = cards[slot];
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            break;
                        }
                    }
                }

                // Relaxed form: the suit only needs fewer played cards than one of the other two.
                // Suits are tried spades, hearts, diamonds, with the same first-slot limits.
                if ((spadesPlayed < heartsPlayed || spadesPlayed < diamondsPlayed) && spadeLeadOpen == true) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] >= 1 && cards[slot] <= 13) {
                            if (cards[slot] < 11) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                currentCard = cards[slot];
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            break;
                        }
                    }
                }

                if ((heartsPlayed < spadesPlayed || heartsPlayed < diamondsPlayed) && heartLeadOpen == true) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] > 13 && cards[slot] <= 26) {
                            if (cards[slot] < 24) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                currentCard = cards[slot];
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            break;
                        }
                    }
                }

                if ((diamondsPlayed < spadesPlayed || diamondsPlayed < heartsPlayed) && diamondLeadOpen == true) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] > 26 && cards[slot] <= 39) {
                            if (cards[slot] < 37) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                currentCard = cards[slot];
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            break;
                        }
                    }
                }

                // Lead from the longest plain suit
                int mostHeld;
                // Ties keep the earlier suit, so equal spade and heart counts pick spades. A
                // result of 0 means no plain cards, and the block falls through.
                if (spadesHeld < heartsHeld) {
                    mostHeld = heartsHeld;
                } else {
                    mostHeld = spadesHeld;
                }
                if (mostHeld < diamondsHeld) {
                    mostHeld = diamondsHeld;
                }
                if (mostHeld != 0) {
                    if (mostHeld == spadesHeld) {
                        for (int slot = 0; slot < 13; slot++) {
                            if (cards[slot] >= 1 && cards[slot] <= 13) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                currentCard = cards[slot];
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                        }
                    } else if (mostHeld == heartsHeld) {
                        for (int slot = 0; slot < 13; slot++) {
                            if (cards[slot] > 13 && cards[slot] <= 26) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                currentCard = cards[slot];
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                        }
                    } else if (mostHeld == diamondsHeld) {
                        for (int slot = 0; slot < 13; slot++) {
                            if (cards[slot] > 26 && cards[slot] <= 39) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                currentCard = cards[slot];
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                        }
                    }
                }
            }

            // This is the partnerNil lead, which plays a middle card from the longest plain suit
            // first. The bounds are exclusive: 8 and 12 admit 9, 10 and 11; 21 and 25 admit 22 to
            // 24; 34 and 38 admit 35 to 37.
            if (partnerNil == true) {
                int spadesHeld = 0;
                int heartsHeld = 0;
                int diamondsHeld = 0;
                for (int slot = 0; slot < 13; slot++) {
                    if (cards[slot] >= 1 && cards[slot] <= 13) {
                        spadesHeld++;
                    }
                    if (cards[slot] > 13 && cards[slot] <= 26) {
                        heartsHeld++;
                    }
                    if (cards[slot] > 26 && cards[slot] <= 39) {
                        diamondsHeld++;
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
                if (spadesHeld >= heartsHeld && heartsHeld >= diamondsHeld) {
                    firstLow = 8;
                    secondLow = 21;
                    thirdLow = 34;
                    firstHigh = 12;
                    secondHigh = 25;
                    thirdHigh = 38;
                } else if (spadesHeld >= diamondsHeld && diamondsHeld >= heartsHeld) {
                    firstLow = 8;
                    secondLow = 34;
                    thirdLow = 21;
                    firstHigh = 12;
                    secondHigh = 38;
                    thirdHigh = 25;
                } else if (heartsHeld >= spadesHeld && spadesHeld >= diamondsHeld) {
                    firstLow = 21;
                    secondLow = 8;
                    thirdLow = 34;
                    firstHigh = 25;
                    secondHigh = 12;
                    thirdHigh = 38;
                } else if (heartsHeld >= diamondsHeld && diamondsHeld >= spadesHeld) {
                    firstLow = 21;
                    secondLow = 34;
                    thirdLow = 8;
                    firstHigh = 25;
                    secondHigh = 38;
                    thirdHigh = 12;
                } else if (diamondsHeld >= spadesHeld && spadesHeld >= heartsHeld) {
                    firstLow = 34;
                    secondLow = 8;
                    thirdLow = 21;
                    firstHigh = 38;
                    secondHigh = 12;
                    thirdHigh = 25;
                } else if (diamondsHeld >= heartsHeld && heartsHeld >= spadesHeld) {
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
                for (int slot = 12; slot > 0; slot--) {
                    if (cards[slot] > firstLow && cards[slot] < firstHigh) {
                        computedCard = cards[slot];
                        lastPlayedCard = cards[slot];
                        currentCard = cards[slot];
                        cards[slot] = 0;
                        playedCards[computedCard] = 1;
                        return computedCard;
                    }
                }
                for (int slot = 12; slot > 0; slot--) {
                    if (cards[slot] > secondLow && cards[slot] < secondHigh) {
                        computedCard = cards[slot];
                        lastPlayedCard = cards[slot];
                        currentCard = cards[slot];
                        cards[slot] = 0;
                        playedCards[computedCard] = 1;
                        return computedCard;
                    }
                }
                for (int slot = 12; slot > 0; slot--) {
                    if (cards[slot] > thirdLow && cards[slot] < thirdHigh) {
                        computedCard = cards[slot];
                        lastPlayedCard = cards[slot];
                        currentCard = cards[slot];
                        cards[slot] = 0;
                        playedCards[computedCard] = 1;
                        return computedCard;
                    }
                }
            }

            int spadesHeld = 0;
            int heartsHeld = 0;
            int diamondsHeld = 0;
            for (int slot = 0; slot < 13; slot++) {
                if (cards[slot] >= 1 && cards[slot] <= 13) {
                    spadesHeld++;
                }
                if (cards[slot] > 13 && cards[slot] <= 26) {
                    heartsHeld++;
                }
                if (cards[slot] > 26 && cards[slot] <= 39) {
                    diamondsHeld++;
                }
            }
            // Lead from the shortest plain suit that is still held
            int fewestHeld;
            // A zero count is skipped as long as another suit is nonzero. Example: spades 0,
            // hearts 3, diamonds 2 gives 0, then hearts 3, then diamonds 2, so a diamond is led.
            // When two counts are equal, the first suit matching the value is led: spades, then
            // hearts, then diamonds.
            if (spadesHeld > heartsHeld && heartsHeld != 0) {
                fewestHeld = heartsHeld;
            } else {
                fewestHeld = spadesHeld;
            }
            if (fewestHeld > diamondsHeld && diamondsHeld != 0) {
                fewestHeld = diamondsHeld;
            }
            if (fewestHeld == 0) {
                fewestHeld = heartsHeld;
            }
            if (fewestHeld > diamondsHeld && diamondsHeld != 0) {
                fewestHeld = diamondsHeld;
            }
            if (fewestHeld == 0) {
                fewestHeld = diamondsHeld;
            }
            // fewestHeld is only 0 when the hand holds no plain card. Otherwise the matching
            // suit has a card, and one of the three loops always returns.
            if (fewestHeld != 0) {
                if (fewestHeld == spadesHeld) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] >= 1 && cards[slot] <= 13) {
                            computedCard = cards[slot];
                            lastPlayedCard = cards[slot];
                            currentCard = cards[slot];
                            cards[slot] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                } else if (fewestHeld == heartsHeld) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] > 13 && cards[slot] <= 26) {
                            computedCard = cards[slot];
                            lastPlayedCard = cards[slot];
                            currentCard = cards[slot];
                            cards[slot] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                } else if (fewestHeld == diamondsHeld) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] > 26 && cards[slot] <= 39) {
                            computedCard = cards[slot];
                            lastPlayedCard = cards[slot];
                            currentCard = cards[slot];
                            cards[slot] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
            }

            // Only trumps can remain in the hand here, because the shortest-suit step returns
            // whenever any plain suit count is nonzero. Without a forced play, and unless noWin
            // and partnerNil are both set, the first trump slot is led.
            if (forced == false && (noWin == false || partnerNil == false)) {
                for (int slot = 0; slot < 13; slot++) {
                    if (cards[slot] > 39 && cards[slot] <= 52) {
                        computedCard = cards[slot];
                        lastPlayedCard = cards[slot];
                        currentCard = cards[slot];
                        cards[slot] = 0;
                        playedCards[computedCard] = 1;
                        return computedCard;
                    }
                }
            }

            // Slots are walked from 12 downward. An empty slot sends out the first trump slot. A
            // trump from 42 to 52 is led when every higher trump is already played; otherwise the
            // first trump slot is led. 40, 41 and plain ids are passed over. An empty hand finds
            // nothing and drops to the fallback at the end.
            for (int slot = 12; slot >= 0; slot--) {
                if (cards[slot] == 0) {
                    for (int j = 0; j < 13; j++) {
                        if (cards[j] > 39 && cards[j] <= 52) {
                            computedCard = cards[j];
                            lastPlayedCard = cards[j];
                            currentCard = cards[j];
                            cards[j] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                } else {
                    boolean higherTrumpsOut;
                    if (cards[slot] == 52) {
                        higherTrumpsOut = true;
                    } else if (cards[slot] == 51) {
                        higherTrumpsOut = playedCards[52] == 1;
                    } else if (cards[slot] == 50) {
                        higherTrumpsOut = playedCards[52] == 1 && playedCards[51] == 1;
                    } else if (cards[slot] == 49) {
                        higherTrumpsOut = playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1;
                    } else if (cards[slot] == 48) {
                        higherTrumpsOut = playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1 && playedCards[49] == 1;
                    } else if (cards[slot] == 47) {
                        higherTrumpsOut = playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1 && playedCards[49] == 1 && playedCards[48] == 1;
                    } else if (cards[slot] == 46) {
                        higherTrumpsOut = playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1 && playedCards[49] == 1 && playedCards[48] == 1 && playedCards[47] == 1;
                    } else if (cards[slot] == 45) {
                        higherTrumpsOut = playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1 && playedCards[49] == 1 && playedCards[48] == 1 && playedCards[47] == 1 && playedCards[46] == 1;
                    } else if (cards[slot] == 44) {
                        higherTrumpsOut = playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1 && playedCards[49] == 1 && playedCards[48] == 1 && playedCards[47] == 1 && playedCards[46] == 1 && playedCards[45] == 1;
                    } else if (cards[slot] == 43) {
                        higherTrumpsOut = playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1 && playedCards[49] == 1 && playedCards[48] == 1 && playedCards[47] == 1 && playedCards[46] == 1 && playedCards[45] == 1 && playedCards[44] == 1;
                    } else if (cards[slot] == 42) {
                        higherTrumpsOut = playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1 && playedCards[49] == 1 && playedCards[48] == 1 && playedCards[47] == 1 && playedCards[46] == 1 && playedCards[45] == 1 && playedCards[44] == 1 && playedCards[43] == 1;
                    } else {
                        continue;
                    }
                    if (higherTrumpsOut) {
                        computedCard = cards[slot];
                        lastPlayedCard = cards[slot];
                        currentCard = cards[slot];
                        cards[slot] = 0;
                        playedCards[computedCard] = 1;
                        return computedCard;
                    }
                    for (int j = 0; j < 13; j++) {
                        if (cards[j] > 39 && cards[j] <= 52) {
                            computedCard = cards[j];
                            lastPlayedCard = cards[j];
                            currentCard = cards[j];
                            cards[j] = 0;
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
                // This is the low follow, used with noWin, no partnerNil, noBidLimit and no
                // highCardLed. Only the first spade slot is tried, and it is played if below
                // followCap. The break ends the loop either way.
                if (noWin && partnerNil == false && noBidLimit && highCardLed == false) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] >= 1 && cards[slot] <= 13) {
                            if (cards[slot] < followCap) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                if (currentCard < cards[slot]) {
                                    currentCard = cards[slot];
                                }
                                cards[slot] = 0;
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
                if (partnerWinning == false && !forced) {
                    for (int slot = 12; slot >= 0; slot--) {
                        if (cards[slot] >= 1 && cards[slot] <= 13) {
                            // 13 is considered only while no trump is on the trick (trickTopTrump ==
                            // 0).
                            if (cards[slot] == 13 && trickTopTrump == 0) {
                                // In round 2 under soloMode, 13 is played straight away.
                                if (roundNum == 2 && soloMode) {
                                    computedCard = cards[slot];
                                    lastPlayedCard = cards[slot];
                                    currentCard = cards[slot];
                                    cards[slot] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                                if (roundNum == 3 || soloMode == false) {
                                    int spadeCount = 0;
                                    boolean hasSpadeQueen = false;
                                    for (int j = 0; j < 13; j++) {
                                        if (cards[j] == 11) {
                                            hasSpadeQueen = true;
                                        }
                                        if (cards[j] >= 1 && cards[j] < 14) {
                                            spadeCount++;
                                        }
                                    }
                                    // 13 is played when 11 is not held, when the hand has 6 or
                                    // more spades, or when currentCard is 12. Otherwise 11 is
                                    // played and 13 is kept. spadeCount includes the 13 itself.
                                    if (hasSpadeQueen == false || spadeCount >= 6 || currentCard == 12) {
                                        computedCard = cards[slot];
                                        lastPlayedCard = cards[slot];
                                        currentCard = cards[slot];
                                        cards[slot] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                    for (int j = 0; j < 13; j++) {
                                        if (cards[j] == 11) {
                                            computedCard = cards[j];
                                            lastPlayedCard = cards[j];
                                            currentCard = cards[j];
                                            cards[j] = 0;
                                            playedCards[computedCard] = 1;
                                            return computedCard;
                                        }
                                    }
                                }
                            } else if (cards[slot] == 12) {
                                // 12 wins outright once 13 is played and 12 beats currentCard.
                                if (playedCards[13] == 1 && cards[slot] > currentCard) {
                                    computedCard = cards[slot];
                                    lastPlayedCard = cards[slot];
                                    currentCard = cards[slot];
                                    cards[slot] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                                // With 13 already on the trick, 12 cannot win, so the first spade
                                // slot is thrown instead.
                                if (currentCard == 13) {
                                    for (int j = 0; j < 13; j++) {
                                        if (cards[j] >= 1 && cards[j] <= 13) {
                                            computedCard = cards[j];
                                            lastPlayedCard = cards[j];
                                            if (currentCard < cards[j]) {
                                                currentCard = cards[j];
                                            }
                                            cards[j] = 0;
                                            playedCards[computedCard] = 1;
                                            return computedCard;
                                        }
                                    }
                                } else {
                                    // Otherwise this plays a 7 to 10 that beats currentCard and
                                    // keeps 12 back.
                                    for (int j = 12; j >= 0; j--) {
                                        if ((cards[j] == 10 || cards[j] == 9 || cards[j] == 8 || cards[j] == 7) && cards[j] > currentCard) {
                                            computedCard = cards[j];
                                            lastPlayedCard = cards[j];
                                            if (currentCard < cards[j]) {
                                                currentCard = cards[j];
                                            }
                                            cards[j] = 0;
                                            playedCards[computedCard] = 1;
                                            return computedCard;
                                        }
                                    }
                                }
                            } else if (cards[slot] == 11) {
                                // 11 wins outright once 13 and 12 are both played.
                                if (playedCards[13] == 1 && playedCards[12] == 1 && cards[slot] > currentCard) {
                                    computedCard = cards[slot];
                                    lastPlayedCard = cards[slot];
                                    currentCard = cards[slot];
                                    cards[slot] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                                // Unless 13 or 12 is on the trick, this tries a 7 to 10 over
                                // currentCard. Otherwise the first spade slot is thrown.
                                if (currentCard != 13 && currentCard != 12) {
                                    for (int j = 12; j >= 0; j--) {
                                        if ((cards[j] == 10 || cards[j] == 9 || cards[j] == 8 || cards[j] == 7) && cards[j] > currentCard) {
                                            computedCard = cards[j];
                                            lastPlayedCard = cards[j];
                                            if (currentCard < cards[j]) {
                                                currentCard = cards[j];
                                            }
                                            cards[j] = 0;
                                            playedCards[computedCard] = 1;
                                            return computedCard;
                                        }
                                    }
                                } else {
                                    for (int j = 0; j < 13; j++) {
                                        if (cards[j] >= 1 && cards[j] <= 13) {
                                            computedCard = cards[j];
                                            lastPlayedCard = cards[j];
                                            if (currentCard < cards[j]) {
                                                currentCard = cards[j];
                                            }
                                            cards[j] = 0;
                                            playedCards[computedCard] = 1;
                                            return computedCard;
                                        }
                                    }
                                }
                            } else {
                                // 10 and 9 are played only when every higher spade is played and
                                // they beat currentCard.
                                if (cards[slot] == 10 && cards[slot] > currentCard && playedCards[13] == 1 && playedCards[12] == 1 && playedCards[11] == 1) {
                                    computedCard = cards[slot];
                                    lastPlayedCard = cards[slot];
                                    currentCard = cards[slot];
                                    cards[slot] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                                if (cards[slot] == 9 && cards[slot] > currentCard && playedCards[13] == 1 && playedCards[12] == 1 && playedCards[11] == 1
                                        && playedCards[10] == 1) {
                                    computedCard = cards[slot];
                                    lastPlayedCard = cards[slot];
                                    currentCard = cards[slot];
                                    cards[slot] = 0;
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
                if (partnerNil && (roundNum == 2 || acrossCard == currentCard)) {
                    for (int slot = 12; slot >= 0; slot--) {
                        if (cards[slot] >= 1 && cards[slot] <= 13 && cards[slot] > currentCard) {
                            computedCard = cards[slot];
                            lastPlayedCard = cards[slot];
                            if (currentCard < cards[slot]) {
                                currentCard = cards[slot];
                            }
                            cards[slot] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                // This is the free play under a currentCard below 11. The has-flags record ids 12,
                // 11 and 10 held. In soloMode with 12 held, 11 is played if held, else the
                // highest-slot spade below 11. Outside soloMode, 11 is used this way only in
                // round 3. Without 12, round 3 plays a spade below 11 while any of 11 to 13 is
                // unplayed.
                if (!forced && currentCard < 11) {
                    int spadeCount = 0;
                    boolean hasJack = false;
                    boolean hasQueen = false;
                    boolean hasKing = false;
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] == 12) {
                            hasKing = true;
                        } else if (cards[slot] == 11) {
                            hasQueen = true;
                        } else if (cards[slot] == 10) {
                            hasJack = true;
                        }
                        if (cards[slot] >= 1 && cards[slot] < 14) {
                            spadeCount++;
                        }
                    }
                    if (soloMode) {
                        if (hasKing) {
                            if (currentCard == 11 && hasJack) {
                                for (int slot = 0; slot < 13; slot++) {
                                    if (cards[slot] == 12) {
                                        computedCard = cards[slot];
                                        lastPlayedCard = cards[slot];
                                        if (currentCard < cards[slot]) {
                                            currentCard = cards[slot];
                                        }
                                        cards[slot] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                }
                            } else if (hasQueen) {
                                for (int slot = 0; slot < 13; slot++) {
                                    if (cards[slot] == 11) {
                                        computedCard = cards[slot];
                                        lastPlayedCard = cards[slot];
                                        if (currentCard < cards[slot]) {
                                            currentCard = cards[slot];
                                        }
                                        cards[slot] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                }
                            } else {
                                for (int slot = 12; slot >= 0; slot--) {
                                    if (cards[slot] >= 1 && cards[slot] < 11) {
                                        computedCard = cards[slot];
                                        lastPlayedCard = cards[slot];
                                        if (currentCard < cards[slot]) {
                                            currentCard = cards[slot];
                                        }
                                        cards[slot] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                }
                            }
                        }
                    } else if (hasKing) {
                        if (currentCard == 11 && hasJack) {
                            for (int slot = 0; slot < 13; slot++) {
                                if (cards[slot] == 12) {
                                    computedCard = cards[slot];
                                    lastPlayedCard = cards[slot];
                                    if (currentCard < cards[slot]) {
                                        currentCard = cards[slot];
                                    }
                                    cards[slot] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                            }
                        } else if (hasQueen && roundNum == 3) {
                            for (int slot = 0; slot < 13; slot++) {
                                if (cards[slot] == 11) {
                                    computedCard = cards[slot];
                                    lastPlayedCard = cards[slot];
                                    if (currentCard < cards[slot]) {
                                        currentCard = cards[slot];
                                    }
                                    cards[slot] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                            }
                        } else {
                            for (int slot = 12; slot >= 0; slot--) {
                                if (cards[slot] >= 1 && cards[slot] < 11) {
                                    computedCard = cards[slot];
                                    lastPlayedCard = cards[slot];
                                    if (currentCard < cards[slot]) {
                                        currentCard = cards[slot];
                                    }
                                    cards[slot] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                            }
                        }
                    } else if (roundNum == 3 && (playedCards[13] == 0 || playedCards[12] == 0 || playedCards[11] == 0)) {
                        for (int slot = 12; slot >= 0; slot--) {
                            if (cards[slot] >= 1 && cards[slot] < 11) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                if (currentCard < cards[slot]) {
                                    currentCard = cards[slot];
                                }
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                        }
                    }
                }
                // This follows suit with the first spade slot. currentCard is raised only if this
                // card is higher, so it keeps holding the highest card of the led suit.
                for (int slot = 0; slot < 13; slot++) {
                    if (cards[slot] >= 1 && cards[slot] <= 13) {
                        computedCard = cards[slot];
                        lastPlayedCard = cards[slot];
                        if (currentCard < cards[slot]) {
                            currentCard = cards[slot];
                        }
                        cards[slot] = 0;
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
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] >= 1 && cards[slot] <= 13) {
                            spades++;
                        }
                        if (cards[slot] > 13 && cards[slot] <= 26) {
                            hearts++;
                        }
                        if (cards[slot] > 26 && cards[slot] <= 39) {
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
                            for (int slot = 0; slot < 13; slot++) {
                                if (cards[slot] >= 1 && cards[slot] <= 13) {
                                    lastPlayedCard = cards[slot];
                                    // playedCards must be marked from the slot before the slot is
                                    // cleared. In the other order the write would land on index 0
                                    // instead of the card.
                                    playedCards[cards[slot]] = 1;
                                    cards[slot] = 0;
                                    // Returns 0 even though a card left the hand; its id is in
                                    // lastPlayedCard. currentCard and trickTopTrump stay as they were,
                                    // so a thrown card never counts toward the trick.
                                    return 0;
                                }
                            }
                        } else if (most == hearts) {
                            for (int slot = 0; slot < 13; slot++) {
                                if (cards[slot] > 13 && cards[slot] <= 26) {
                                    lastPlayedCard = cards[slot];
                                    playedCards[cards[slot]] = 1;
                                    cards[slot] = 0;
                                    return 0;
                                }
                            }
                        } else if (most == diamonds) {
                            for (int slot = 0; slot < 13; slot++) {
                                if (cards[slot] > 26 && cards[slot] <= 39) {
                                    lastPlayedCard = cards[slot];
                                    playedCards[cards[slot]] = 1;
                                    cards[slot] = 0;
                                    return 0;
                                }
                            }
                        }
                    }
                }
                // Trumps are played only with a free play while the across seat is not winning,
                // using the first trump slot above trickTopTrump. This trump raises trickTopTrump, not
                // currentCard, so currentCard keeps tracking the led suit.
                if (partnerWinning == false && !forced) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] >= 40 && cards[slot] <= 52 && cards[slot] > trickTopTrump) {
                            computedCard = cards[slot];
                            lastPlayedCard = cards[slot];
                            trickTopTrump = cards[slot];
                            cards[slot] = 0;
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
                for (int slot = 0; slot < 13; slot++) {
                    if (cards[slot] >= 1 && cards[slot] <= 13) {
                        spades++;
                    }
                    if (cards[slot] > 13 && cards[slot] <= 26) {
                        hearts++;
                    }
                    if (cards[slot] > 26 && cards[slot] <= 39) {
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
                        for (int slot = 0; slot < 13; slot++) {
                            if (cards[slot] >= 1 && cards[slot] <= 13) {
                                lastPlayedCard = cards[slot];
                                playedCards[cards[slot]] = 1;
                                cards[slot] = 0;
                                return 0;
                            }
                        }
                    } else if (most == hearts) {
                        for (int slot = 0; slot < 13; slot++) {
                            if (cards[slot] > 13 && cards[slot] <= 26) {
                                lastPlayedCard = cards[slot];
                                playedCards[cards[slot]] = 1;
                                cards[slot] = 0;
                                return 0;
                            }
                        }
                    } else if (most == diamonds) {
                        for (int slot = 0; slot < 13; slot++) {
                            if (cards[slot] > 26 && cards[slot] <= 39) {
                                lastPlayedCard = cards[slot];
                                playedCards[cards[slot]] = 1;
                                cards[slot] = 0;
                                return 0;
                            }
                        }
                    }
                }
            }

            // The led suit is hearts (14-26). The steps match spades, with 24 to 26 in the roles
            // of 11 to 13.
            if (currentCard > 13 && currentCard <= 26) {
                if (noWin && partnerNil == false && noBidLimit && highCardLed == false) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] > 13 && cards[slot] <= 26) {
                            if (cards[slot] < followCap) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                if (currentCard < cards[slot]) {
                                    currentCard = cards[slot];
                                }
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            break;
                        }
                    }
                }
                if (partnerWinning == false && !forced) {
                    for (int slot = 12; slot >= 0; slot--) {
                        // 25 wins outright once 26 is played. This is tried across all slots
                        // before any 26 check.
                        if (cards[slot] >= 14 && cards[slot] <= 26 && cards[slot] == 25 && playedCards[26] == 1 && cards[slot] > currentCard) {
                            computedCard = cards[slot];
                            lastPlayedCard = cards[slot];
                            currentCard = cards[slot];
                            cards[slot] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                    for (int slot = 12; slot >= 0; slot--) {
                        // Only a slot holding 26 with no trump on the trick passes here. In round
                        // 2 under soloMode, 26 is played at once. Otherwise 24 is played
                        // instead when held with fewer than 6 hearts and currentCard is not 25; if
                        // not, 26 is played.
                        if (cards[slot] >= 14 && cards[slot] <= 26 && cards[slot] == 26 && trickTopTrump == 0) {
                            if (roundNum == 2 && soloMode) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                currentCard = cards[slot];
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            if (roundNum == 3 || soloMode == false) {
                                int heartCount = 0;
                                boolean hasHeartQueen = false;
                                for (int j = 0; j < 13; j++) {
                                    if (cards[j] == 24) {
                                        hasHeartQueen = true;
                                    }
                                    if (cards[j] > 13 && cards[j] <= 26) {
                                        heartCount++;
                                    }
                                }
                                if (hasHeartQueen && heartCount < 6 && currentCard != 25) {
                                    for (int j = 0; j < 13; j++) {
                                        if (cards[j] == 24) {
                                            computedCard = cards[j];
                                            lastPlayedCard = cards[j];
                                            currentCard = cards[j];
                                            cards[j] = 0;
                                            playedCards[computedCard] = 1;
                                            return computedCard;
                                        }
                                    }
                                    continue;
                                }
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                currentCard = cards[slot];
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            if (cards[slot] == 25) {
                                if (playedCards[26] == 1 && cards[slot] > currentCard) {
                                    computedCard = cards[slot];
                                    lastPlayedCard = cards[slot];
                                    currentCard = cards[slot];
                                    cards[slot] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                                if (currentCard == 26) {
                                    for (int j = 0; j < 13; j++) {
                                        if (cards[j] > 13 && cards[j] <= 26) {
                                            computedCard = cards[j];
                                            lastPlayedCard = cards[j];
                                            if (currentCard < cards[j]) {
                                                currentCard = cards[j];
                                            }
                                            cards[j] = 0;
                                            playedCards[computedCard] = 1;
                                            return computedCard;
                                        }
                                    }
                                    continue;
                                }
                                for (int j = 12; j >= 0; j--) {
                                    if ((cards[j] == 23 || cards[j] == 22 || cards[j] == 21 || cards[j] == 20) && cards[j] > currentCard) {
                                        computedCard = cards[j];
                                        lastPlayedCard = cards[j];
                                        if (currentCard < cards[j]) {
                                            currentCard = cards[j];
                                        }
                                        cards[j] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                }
                                continue;
                            }
                            if (cards[slot] == 24) {
                                if (playedCards[26] == 1 && playedCards[25] == 1 && cards[slot] > currentCard) {
                                    computedCard = cards[slot];
                                    lastPlayedCard = cards[slot];
                                    currentCard = cards[slot];
                                    cards[slot] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                                if (currentCard != 26 && currentCard != 25) {
                                    for (int j = 12; j >= 0; j--) {
                                        if ((cards[j] == 23 || cards[j] == 22 || cards[j] == 21 || cards[j] == 20) && cards[j] > currentCard) {
                                            computedCard = cards[j];
                                            lastPlayedCard = cards[j];
                                            if (currentCard < cards[j]) {
                                                currentCard = cards[j];
                                            }
                                            cards[j] = 0;
                                            playedCards[computedCard] = 1;
                                            return computedCard;
                                        }
                                    }
                                    continue;
                                }
                                for (int j = 0; j < 13; j++) {
                                    if (cards[j] > 13 && cards[j] <= 26) {
                                        computedCard = cards[j];
                                        lastPlayedCard = cards[j];
                                        if (currentCard < cards[j]) {
                                            currentCard = cards[j];
                                        }
                                        cards[j] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                }
                                continue;
                            }
                            if (cards[slot] == 23 && cards[slot] > currentCard && playedCards[26] == 1 && playedCards[25] == 1 && playedCards[24] == 1) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                currentCard = cards[slot];
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            if (cards[slot] == 22 && cards[slot] > currentCard && playedCards[26] == 1 && playedCards[25] == 1 && playedCards[24] == 1
                                    && playedCards[23] == 1) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                currentCard = cards[slot];
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                        }
                    }
                }
                // Same across-seat climb as for spades, within hearts.
                if (partnerNil && (roundNum == 2 || acrossCard == currentCard)) {
                    for (int slot = 12; slot >= 0; slot--) {
                        if (cards[slot] >= 14 && cards[slot] <= 26 && cards[slot] > currentCard) {
                            computedCard = cards[slot];
                            lastPlayedCard = cards[slot];
                            if (currentCard < cards[slot]) {
                                currentCard = cards[slot];
                            }
                            cards[slot] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                // Same free-play rule as spades, below 24. hasKing, hasQueen and hasJack flag 25,
                // 24 and 23.
                if (!forced && currentCard < 24) {
                    int heartCount = 0;
                    boolean hasJack = false;
                    boolean hasQueen = false;
                    boolean hasKing = false;
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] == 25) {
                            hasKing = true;
                        } else if (cards[slot] == 24) {
                            hasQueen = true;
                        } else if (cards[slot] == 23) {
                            hasJack = true;
                        }
                        if (cards[slot] > 13 && cards[slot] <= 26) {
                            heartCount++;
                        }
                    }
                    if (soloMode) {
                        if (hasKing) {
                            if (currentCard == 24 && hasJack) {
                                for (int slot = 0; slot < 13; slot++) {
                                    if (cards[slot] == 25) {
                                        computedCard = cards[slot];
                                        lastPlayedCard = cards[slot];
                                        if (currentCard < cards[slot]) {
                                            currentCard = cards[slot];
                                        }
                                        cards[slot] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                }
                            } else if (hasQueen) {
                                for (int slot = 0; slot < 13; slot++) {
                                    if (cards[slot] == 24) {
                                        computedCard = cards[slot];
                                        lastPlayedCard = cards[slot];
                                        if (currentCard < cards[slot]) {
                                            currentCard = cards[slot];
                                        }
                                        cards[slot] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                }
                            } else {
                                for (int slot = 12; slot >= 0; slot--) {
                                    if (cards[slot] > 13 && cards[slot] < 24) {
                                        computedCard = cards[slot];
                                        lastPlayedCard = cards[slot];
                                        if (currentCard < cards[slot]) {
                                            currentCard = cards[slot];
                                        }
                                        cards[slot] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                }
                            }
                        }
                    } else if (hasKing) {
                        if (currentCard == 24 && hasJack) {
                            for (int slot = 0; slot < 13; slot++) {
                                if (cards[slot] == 25) {
                                    computedCard = cards[slot];
                                    lastPlayedCard = cards[slot];
                                    if (currentCard < cards[slot]) {
                                        currentCard = cards[slot];
                                    }
                                    cards[slot] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                            }
                        } else if (hasQueen && roundNum == 3) {
                            for (int slot = 0; slot < 13; slot++) {
                                if (cards[slot] == 24) {
                                    computedCard = cards[slot];
                                    lastPlayedCard = cards[slot];
                                    if (currentCard < cards[slot]) {
                                        currentCard = cards[slot];
                                    }
                                    cards[slot] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                            }
                        } else {
                            for (int slot = 12; slot >= 0; slot--) {
                                if (cards[slot] > 13 && cards[slot] < 24) {
                                    computedCard = cards[slot];
                                    lastPlayedCard = cards[slot];
                                    if (currentCard < cards[slot]) {
                                        currentCard = cards[slot];
                                    }
                                    cards[slot] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                            }
                        }
                    } else if (roundNum == 3 && (playedCards[26] == 0 || playedCards[25] == 0 || playedCards[24] == 0)) {
                        for (int slot = 12; slot >= 0; slot--) {
                            if (cards[slot] > 13 && cards[slot] < 24) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                if (currentCard < cards[slot]) {
                                    currentCard = cards[slot];
                                }
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                        }
                    }
                }
                // This follows suit with the first heart slot.
                for (int slot = 0; slot < 13; slot++) {
                    if (cards[slot] >= 14 && cards[slot] <= 26) {
                        computedCard = cards[slot];
                        lastPlayedCard = cards[slot];
                        if (currentCard < cards[slot]) {
                            currentCard = cards[slot];
                        }
                        cards[slot] = 0;
                        playedCards[computedCard] = 1;
                        return computedCard;
                    }
                }
                // Same throw from the longest plain suit as under a spade lead, returning 0.
                if (noWin && noBidLimit) {
                    int spades = 0;
                    int hearts = 0;
                    int diamonds = 0;
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] >= 1 && cards[slot] <= 13) {
                            spades++;
                        }
                        if (cards[slot] > 13 && cards[slot] <= 26) {
                            hearts++;
                        }
                        if (cards[slot] > 26 && cards[slot] <= 39) {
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
                            for (int slot = 0; slot < 13; slot++) {
                                if (cards[slot] >= 1 && cards[slot] <= 13) {
                                    lastPlayedCard = cards[slot];
                                    playedCards[cards[slot]] = 1;
                                    cards[slot] = 0;
                                    return 0;
                                }
                            }
                        } else if (most == hearts) {
                            for (int slot = 0; slot < 13; slot++) {
                                if (cards[slot] > 13 && cards[slot] <= 26) {
                                    lastPlayedCard = cards[slot];
                                    playedCards[cards[slot]] = 1;
                                    cards[slot] = 0;
                                    return 0;
                                }
                            }
                        } else if (most == diamonds) {
                            for (int slot = 0; slot < 13; slot++) {
                                if (cards[slot] > 26 && cards[slot] <= 39) {
                                    lastPlayedCard = cards[slot];
                                    playedCards[cards[slot]] = 1;
                                    cards[slot] = 0;
                                    return 0;
                                }
                            }
                        }
                    }
                }
                // With a free play while the across seat is not winning, this trumps the heart
                // lead with the first trump above trickTopTrump and raises trickTopTrump.
                if (partnerWinning == false && !forced) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] >= 40 && cards[slot] <= 52 && cards[slot] > trickTopTrump) {
                            computedCard = cards[slot];
                            lastPlayedCard = cards[slot];
                            trickTopTrump = cards[slot];
                            cards[slot] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                int spades = 0;
                int hearts = 0;
                int diamonds = 0;
                int most = 0;
                for (int slot = 0; slot < 13; slot++) {
                    if (cards[slot] >= 1 && cards[slot] <= 13) {
                        spades++;
                    }
                    if (cards[slot] > 13 && cards[slot] <= 26) {
                        hearts++;
                    }
                    if (cards[slot] > 26 && cards[slot] <= 39) {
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
                        for (int slot = 0; slot < 13; slot++) {
                            if (cards[slot] >= 1 && cards[slot] <= 13) {
                                lastPlayedCard = cards[slot];
                                playedCards[cards[slot]] = 1;
                                cards[slot] = 0;
                                return 0;
                            }
                        }
                    } else if (most == hearts) {
                        for (int slot = 0; slot < 13; slot++) {
                            if (cards[slot] > 13 && cards[slot] <= 26) {
                                lastPlayedCard = cards[slot];
                                playedCards[cards[slot]] = 1;
                                cards[slot] = 0;
                                return 0;
                            }
                        }
                    } else if (most == diamonds) {
                        for (int slot = 0; slot < 13; slot++) {
                            if (cards[slot] > 26 && cards[slot] <= 39) {
                                lastPlayedCard = cards[slot];
                                playedCards[cards[slot]] = 1;
                                cards[slot] = 0;
                                return 0;
                            }
                        }
                    }
                }
            }

            // The led suit is diamonds (27-39), with 37 to 39 in the roles of 11 to 13.
            if (currentCard > 26 && currentCard <= 39) {
                if (noWin && partnerNil == false && noBidLimit && highCardLed == false) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] > 26 && cards[slot] <= 39) {
                            if (cards[slot] < followCap) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                if (currentCard < cards[slot]) {
                                    currentCard = cards[slot];
                                }
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            break;
                        }
                    }
                }
                if (partnerWinning == false && !forced) {
                    for (int slot = 12; slot >= 0; slot--) {
                        if (cards[slot] > 26 && cards[slot] <= 39) {
                            // 38 wins outright once 39 is played and it beats currentCard.
                            if (cards[slot] == 38 && playedCards[39] == 1 && cards[slot] > currentCard) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                currentCard = cards[slot];
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            // 39 with no trump on the trick gets the same choice as 13 and 26. 37
                            // is played instead when held with fewer than 6 diamonds and
                            // currentCard is not 38.
                            if (cards[slot] == 39 && trickTopTrump == 0) {
                                if (roundNum == 2 && soloMode) {
                                    computedCard = cards[slot];
                                    lastPlayedCard = cards[slot];
                                    currentCard = cards[slot];
                                    cards[slot] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                                if (roundNum == 3 || soloMode == false) {
                                    int diamondCount = 0;
                                    boolean hasDiamondQueen = false;
                                    for (int j = 0; j < 13; j++) {
                                        if (cards[j] == 37) {
                                            hasDiamondQueen = true;
                                        }
                                        if (cards[j] > 26 && cards[j] <= 39) {
                                            diamondCount++;
                                        }
                                    }
                                    if (hasDiamondQueen && diamondCount < 6 && currentCard != 38) {
                                        for (int j = 0; j < 13; j++) {
                                            if (cards[j] == 37) {
                                                computedCard = cards[j];
                                                lastPlayedCard = cards[j];
                                                currentCard = cards[j];
                                                cards[j] = 0;
                                                playedCards[computedCard] = 1;
                                                return computedCard;
                                            }
                                        }
                                        continue;
                                    }
                                    computedCard = cards[slot];
                                    lastPlayedCard = cards[slot];
                                    currentCard = cards[slot];
                                    cards[slot] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                                // 38 otherwise: throw the first diamond if 39 is on the trick,
                                // else try a 33 to 36 over currentCard.
                                if (cards[slot] == 38) {
                                    if (playedCards[39] == 1 && cards[slot] > currentCard) {
                                        computedCard = cards[slot];
                                        lastPlayedCard = cards[slot];
                                        currentCard = cards[slot];
                                        cards[slot] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                    if (currentCard == 39) {
                                        for (int j = 0; j < 13; j++) {
                                            if (cards[j] > 26 && cards[j] <= 39) {
                                                computedCard = cards[j];
                                                lastPlayedCard = cards[j];
                                                if (currentCard < cards[j]) {
                                                    currentCard = cards[j];
                                                }
                                                cards[j] = 0;
                                                playedCards[computedCard] = 1;
                                                return computedCard;
                                            }
                                        }
                                        continue;
                                    }
                                    for (int j = 12; j >= 0; j--) {
                                        if ((cards[j] == 36 || cards[j] == 35 || cards[j] == 34 || cards[j] == 33) && cards[j] > currentCard) {
                                            computedCard = cards[j];
                                            lastPlayedCard = cards[j];
                                            if (currentCard < cards[j]) {
                                                currentCard = cards[j];
                                            }
                                            cards[j] = 0;
                                            playedCards[computedCard] = 1;
                                            return computedCard;
                                        }
                                    }
                                    continue;
                                }
                                // 37 wins once 39 and 38 are played. Unless one of them is on the
                                // trick, a 33 to 36 over currentCard is tried.
                                if (cards[slot] == 37) {
                                    if (playedCards[39] == 1 && playedCards[38] == 1 && cards[slot] > currentCard) {
                                        computedCard = cards[slot];
                                        lastPlayedCard = cards[slot];
                                        currentCard = cards[slot];
                                        cards[slot] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                    if (currentCard != 39 && currentCard != 38) {
                                        for (int j = 12; j >= 0; j--) {
                                            if ((cards[j] == 36 || cards[j] == 35 || cards[j] == 34 || cards[j] == 33) && cards[j] > currentCard) {
                                                computedCard = cards[j];
                                                lastPlayedCard = cards[j];
                                                if (currentCard < cards[j]) {
                                                    currentCard = cards[j];
                                                }
                                                cards[j] = 0;
                                                playedCards[computedCard] = 1;
                                                return computedCard;
                                            }
                                        }
                                        continue;
                                    }
                                    for (int j = 0; j < 13; j++) {
                                        if (cards[j] > 26 && cards[j] <= 39) {
                                            computedCard = cards[j];
                                            lastPlayedCard = cards[j];
                                            if (currentCard < cards[j]) {
                                                currentCard = cards[j];
                                            }
                                            cards[j] = 0;
                                            playedCards[computedCard] = 1;
                                            return computedCard;
                                        }
                                    }
                                    continue;
                                }
                                // 36 and 35 are played only when every higher diamond is played
                                // and they beat currentCard.
                                if (cards[slot] == 36 && cards[slot] > currentCard && playedCards[39] == 1 && playedCards[38] == 1 && playedCards[37] == 1) {
                                    computedCard = cards[slot];
                                    lastPlayedCard = cards[slot];
                                    currentCard = cards[slot];
                                    cards[slot] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                                if (cards[slot] == 35 && cards[slot] > currentCard && playedCards[39] == 1 && playedCards[38] == 1 && playedCards[37] == 1
                                        && playedCards[36] == 1) {
                                    computedCard = cards[slot];
                                    lastPlayedCard = cards[slot];
                                    currentCard = cards[slot];
                                    cards[slot] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                            }
                        }
                    }
                }
                // Same across-seat climb, within diamonds.
                if (partnerNil && (roundNum == 2 || acrossCard == currentCard)) {
                    for (int slot = 12; slot >= 0; slot--) {
                        if (cards[slot] > 26 && cards[slot] <= 39 && cards[slot] > currentCard) {
                            computedCard = cards[slot];
                            lastPlayedCard = cards[slot];
                            if (currentCard < cards[slot]) {
                                currentCard = cards[slot];
                            }
                            cards[slot] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                // Same free-play rule, below 37, with the flags on 38, 37 and 36.
                if (!forced && currentCard < 37) {
                    int diamondCount = 0;
                    boolean hasJack = false;
                    boolean hasQueen = false;
                    boolean hasKing = false;
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] == 38) {
                            hasKing = true;
                        } else if (cards[slot] == 37) {
                            hasQueen = true;
                        } else if (cards[slot] == 36) {
                            hasJack = true;
                        }
                        if (cards[slot] > 26 && cards[slot] <= 39) {
                            diamondCount++;
                        }
                    }
                    if (soloMode) {
                        if (hasKing) {
                            if (currentCard == 37 && hasJack) {
                                for (int slot = 0; slot < 13; slot++) {
                                    if (cards[slot] == 38) {
                                        computedCard = cards[slot];
                                        lastPlayedCard = cards[slot];
                                        if (currentCard < cards[slot]) {
                                            currentCard = cards[slot];
                                        }
                                        cards[slot] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                }
                            } else if (hasQueen) {
                                for (int slot = 0; slot < 13; slot++) {
                                    if (cards[slot] == 37) {
                                        computedCard = cards[slot];
                                        lastPlayedCard = cards[slot];
                                        if (currentCard < cards[slot]) {
                                            currentCard = cards[slot];
                                        }
                                        cards[slot] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                }
                            } else {
                                for (int slot = 12; slot >= 0; slot--) {
                                    if (cards[slot] > 26 && cards[slot] < 37) {
                                        computedCard = cards[slot];
                                        lastPlayedCard = cards[slot];
                                        if (currentCard < cards[slot]) {
                                            currentCard = cards[slot];
                                        }
                                        cards[slot] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                }
                            }
                        }
                    } else if (hasKing) {
                        if (currentCard == 37 && hasJack) {
                            for (int slot = 0; slot < 13; slot++) {
                                if (cards[slot] == 38) {
                                    computedCard = cards[slot];
                                    lastPlayedCard = cards[slot];
                                    if (currentCard < cards[slot]) {
                                        currentCard = cards[slot];
                                    }
                                    cards[slot] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                            }
                        } else if (hasQueen && roundNum == 3) {
                            for (int slot = 0; slot < 13; slot++) {
                                if (cards[slot] == 37) {
                                    computedCard = cards[slot];
                                    lastPlayedCard = cards[slot];
                                    if (currentCard < cards[slot]) {
                                        currentCard = cards[slot];
                                    }
                                    cards[slot] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                            }
                        } else {
                            for (int slot = 12; slot >= 0; slot--) {
                                if (cards[slot] > 26 && cards[slot] < 37) {
                                    computedCard = cards[slot];
                                    lastPlayedCard = cards[slot];
                                    if (currentCard < cards[slot]) {
                                        currentCard = cards[slot];
                                    }
                                    cards[slot] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                            }
                        }
                    } else if (roundNum == 3 && (playedCards[39] == 0 || playedCards[38] == 0 || playedCards[37] == 0)) {
                        for (int slot = 12; slot >= 0; slot--) {
                            if (cards[slot] > 26 && cards[slot] < 37) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                if (currentCard < cards[slot]) {
                                    currentCard = cards[slot];
                                }
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                        }
                    }
                }
                // This follows suit with the first diamond slot.
                for (int slot = 0; slot < 13; slot++) {
                    if (cards[slot] > 26 && cards[slot] <= 39) {
                        computedCard = cards[slot];
                        lastPlayedCard = cards[slot];
                        if (currentCard < cards[slot]) {
                            currentCard = cards[slot];
                        }
                        cards[slot] = 0;
                        playedCards[computedCard] = 1;
                        return computedCard;
                    }
                }
                if (noWin && noBidLimit) {
                    int spades = 0;
                    int hearts = 0;
                    int diamonds = 0;
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] >= 1 && cards[slot] <= 13) {
                            spades++;
                        }
                        if (cards[slot] > 13 && cards[slot] <= 26) {
                            hearts++;
                        }
                        if (cards[slot] > 26 && cards[slot] <= 39) {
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
                            for (int slot = 0; slot < 13; slot++) {
                                if (cards[slot] >= 1 && cards[slot] <= 13) {
                                    lastPlayedCard = cards[slot];
                                    playedCards[cards[slot]] = 1;
                                    cards[slot] = 0;
                                    return 0;
                                }
                            }
                        } else if (most == hearts) {
                            for (int slot = 0; slot < 13; slot++) {
                                if (cards[slot] > 13 && cards[slot] <= 26) {
                                    lastPlayedCard = cards[slot];
                                    playedCards[cards[slot]] = 1;
                                    cards[slot] = 0;
                                    return 0;
                                }
                            }
                        } else if (most == diamonds) {
                            for (int slot = 0; slot < 13; slot++) {
                                if (cards[slot] > 26 && cards[slot] <= 39) {
                                    lastPlayedCard = cards[slot];
                                    playedCards[cards[slot]] = 1;
                                    cards[slot] = 0;
                                    return 0;
                                }
                            }
                        }
                    }
                }
                // This trumps a diamond lead with the first trump above trickTopTrump and raises
                // trickTopTrump.
                if (partnerWinning == false && !forced) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] >= 40 && cards[slot] <= 52 && cards[slot] > trickTopTrump) {
                            computedCard = cards[slot];
                            lastPlayedCard = cards[slot];
                            trickTopTrump = cards[slot];
                            cards[slot] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                int spades = 0;
                int hearts = 0;
                int diamonds = 0;
                int most = 0;
                for (int slot = 0; slot < 13; slot++) {
                    if (cards[slot] >= 1 && cards[slot] <= 13) {
                        spades++;
                    }
                    if (cards[slot] > 13 && cards[slot] <= 26) {
                        hearts++;
                    }
                    if (cards[slot] > 26 && cards[slot] <= 39) {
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
                        for (int slot = 0; slot < 13; slot++) {
                            if (cards[slot] >= 1 && cards[slot] <= 13) {
                                lastPlayedCard = cards[slot];
                                playedCards[cards[slot]] = 1;
                                cards[slot] = 0;
                                return 0;
                            }
                        }
                    } else if (most == hearts) {
                        for (int slot = 0; slot < 13; slot++) {
                            if (cards[slot] > 13 && cards[slot] <= 26) {
                                lastPlayedCard = cards[slot];
                                playedCards[cards[slot]] = 1;
                                cards[slot] = 0;
                                return 0;
                            }
                        }
                    } else if (most == diamonds) {
                        for (int slot = 0; slot < 13; slot++) {
                            if (cards[slot] > 26 && cards[slot] <= 39) {
                                lastPlayedCard = cards[slot];
                                playedCards[cards[slot]] = 1;
                                cards[slot] = 0;
                                return 0;
                            }
                        }
                    }
                }
            }

            // The led suit is trumps (40-52). Nothing ranks above a trump, so once the hand is out
            // of trumps the only choice left is a plain discard.
            if (currentCard > 39 && currentCard <= 52) {
                if (noWin && partnerNil == false && noBidLimit && highCardLed == false) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] > 39 && cards[slot] <= 52) {
                            if (cards[slot] < followCap) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                if (currentCard < cards[slot]) {
                                    currentCard = cards[slot];
                                }
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            break;
                        }
                    }
                }
                // The hasTrump flags record the held trumps 52, 51, 50 and 49.
                boolean hasTrumpAce = false;
                boolean hasTrumpKing = false;
                boolean hasTrumpQueen = false;
                boolean hasTrumpJack = false;
                int trumpCount = 0;
                int noTrumpCount = 0;
                for (int slot = 0; slot < 13; slot++) {
                    if (cards[slot] != 0) {
                        if (cards[slot] > 39 && cards[slot] <= 52) {
                            trumpCount++;
                            if (cards[slot] == 52) {
                                hasTrumpAce = true;
                            } else if (cards[slot] == 51) {
                                hasTrumpKing = true;
                            } else if (cards[slot] == 50) {
                                hasTrumpQueen = true;
                            } else if (cards[slot] == 49) {
                                hasTrumpJack = true;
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
                boolean climbAllowed = currentCard >= 49
                        || (roundNum == 3 && randomPick != 1)
                        || (hasTrumpAce && hasTrumpKing)
                        || (hasTrumpKing && hasTrumpQueen && playedCards[52] == 1)
                        || (hasTrumpQueen && playedCards[52] == 1 && playedCards[51] == 1)
                        || (hasTrumpJack && playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1)
                        || (roundNum == 2 && trumpCount == 2 && (noTrumpCount + trumpCount > 3 || randomPick == 2));
                // soloMode always allows the climb.
                if (soloMode) {
                    climbAllowed = true;
                }
                // The rank branches below need climbAllowed, a free play, and the across seat
                // not winning.
                if (partnerWinning == false && climbAllowed && !forced) {
                    for (int slot = 12; slot >= 0; slot--) {
                        if (cards[slot] > 39 && cards[slot] <= 52) {
                            // 52 is the top trump and is played at once whenever held.
                            if (cards[slot] == 52) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                currentCard = cards[slot];
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            if (cards[slot] == 51) {
                                // 51 wins once 52 is played. With 52 on the trick, the first trump
                                // slot is thrown. Otherwise a 45 to 48 that beats currentCard is
                                // tried.
                                if (playedCards[52] == 1 && cards[slot] > currentCard) {
                                    computedCard = cards[slot];
                                    lastPlayedCard = cards[slot];
                                    currentCard = cards[slot];
                                    cards[slot] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                                if (currentCard == 52) {
                                    for (int j = 0; j < 13; j++) {
                                        if (cards[j] > 39 && cards[j] <= 52) {
                                            computedCard = cards[j];
                                            lastPlayedCard = cards[j];
                                            if (currentCard < cards[j]) {
                                                currentCard = cards[j];
                                            }
                                            cards[j] = 0;
                                            playedCards[computedCard] = 1;
                                            return computedCard;
                                        }
                                    }
                                    continue;
                                }
                                for (int j = 12; j >= 0; j--) {
                                    if ((cards[j] == 48 || cards[j] == 47 || cards[j] == 46 || cards[j] == 45) && cards[j] > currentCard) {
                                        computedCard = cards[j];
                                        lastPlayedCard = cards[j];
                                        if (currentCard < cards[j]) {
                                            currentCard = cards[j];
                                        }
                                        cards[j] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                }
                                continue;
                            }
                            if (cards[slot] == 50) {
                                // 50 wins once 52 and 51 are played. Unless 51 or 52 is on the
                                // trick, a 44 to 47 over currentCard is tried; otherwise the first
                                // trump slot is thrown.
                                if (playedCards[52] == 1 && playedCards[51] == 1 && cards[slot] > currentCard) {
                                    computedCard = cards[slot];
                                    lastPlayedCard = cards[slot];
                                    currentCard = cards[slot];
                                    cards[slot] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                                if (currentCard != 52 && currentCard != 51) {
                                    for (int j = 12; j >= 0; j--) {
                                        if ((cards[j] == 47 || cards[j] == 46 || cards[j] == 45 || cards[j] == 44) && cards[j] > currentCard) {
                                            computedCard = cards[j];
                                            lastPlayedCard = cards[j];
                                            if (currentCard < cards[j]) {
                                                currentCard = cards[j];
                                            }
                                            cards[j] = 0;
                                            playedCards[computedCard] = 1;
                                            return computedCard;
                                        }
                                    }
                                    continue;
                                }
                                for (int j = 0; j < 13; j++) {
                                    if (cards[j] > 39 && cards[j] <= 52) {
                                        computedCard = cards[j];
                                        lastPlayedCard = cards[j];
                                        if (currentCard < cards[j]) {
                                            currentCard = cards[j];
                                        }
                                        cards[j] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                }
                                continue;
                            }
                            if (cards[slot] == 49) {
                                // 49 follows the same pattern with 52 through 50 played, using 44
                                // to 47 as the lower card.
                                if (playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1 && cards[slot] > currentCard) {
                                    computedCard = cards[slot];
                                    lastPlayedCard = cards[slot];
                                    currentCard = cards[slot];
                                    cards[slot] = 0;
                                    playedCards[computedCard] = 1;
                                    return computedCard;
                                }
                                if (currentCard != 52 && currentCard != 51 && currentCard != 50) {
                                    for (int j = 12; j >= 0; j--) {
                                        if ((cards[j] == 47 || cards[j] == 46 || cards[j] == 45 || cards[j] == 44) && cards[j] > currentCard) {
                                            computedCard = cards[j];
                                            lastPlayedCard = cards[j];
                                            if (currentCard < cards[j]) {
                                                currentCard = cards[j];
                                            }
                                            cards[j] = 0;
                                            playedCards[computedCard] = 1;
                                            return computedCard;
                                        }
                                    }
                                    continue;
                                }
                                for (int j = 0; j < 13; j++) {
                                    if (cards[j] > 39 && cards[j] <= 52) {
                                        computedCard = cards[j];
                                        lastPlayedCard = cards[j];
                                        if (currentCard < cards[j]) {
                                            currentCard = cards[j];
                                        }
                                        cards[j] = 0;
                                        playedCards[computedCard] = 1;
                                        return computedCard;
                                    }
                                }
                                continue;
                            }
                            // 48 down to 42 are played only when every higher trump is played and
                            // the card beats currentCard.
                            if (cards[slot] == 48 && cards[slot] > currentCard && playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1
                                    && playedCards[49] == 1) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                currentCard = cards[slot];
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            if (cards[slot] == 47 && cards[slot] > currentCard && playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1
                                    && playedCards[49] == 1 && playedCards[48] == 1) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                currentCard = cards[slot];
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            if (cards[slot] == 46 && cards[slot] > currentCard && playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1
                                    && playedCards[49] == 1 && playedCards[48] == 1 && playedCards[47] == 1) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                currentCard = cards[slot];
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            if (cards[slot] == 45 && cards[slot] > currentCard && playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1
                                    && playedCards[49] == 1 && playedCards[48] == 1 && playedCards[47] == 1 && playedCards[46] == 1) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                currentCard = cards[slot];
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            if (cards[slot] == 44 && cards[slot] > currentCard && playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1
                                    && playedCards[49] == 1 && playedCards[48] == 1 && playedCards[47] == 1 && playedCards[46] == 1 && playedCards[45] == 1) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                currentCard = cards[slot];
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            if (cards[slot] == 43 && cards[slot] > currentCard && playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1
                                    && playedCards[49] == 1 && playedCards[48] == 1 && playedCards[47] == 1 && playedCards[46] == 1 && playedCards[45] == 1
                                    && playedCards[44] == 1) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                currentCard = cards[slot];
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            if (cards[slot] == 42 && cards[slot] > currentCard && playedCards[52] == 1 && playedCards[51] == 1 && playedCards[50] == 1
                                    && playedCards[49] == 1 && playedCards[48] == 1 && playedCards[47] == 1 && playedCards[46] == 1 && playedCards[45] == 1
                                    && playedCards[44] == 1 && playedCards[43] == 1) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                currentCard = cards[slot];
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                        }
                    }
                }
                // Same across-seat climb, within trumps.
                if (partnerNil && (roundNum == 2 || acrossCard == currentCard)) {
                    for (int slot = 12; slot >= 0; slot--) {
                        if (cards[slot] > 39 && cards[slot] <= 52 && cards[slot] > currentCard) {
                            computedCard = cards[slot];
                            lastPlayedCard = cards[slot];
                            if (currentCard < cards[slot]) {
                                currentCard = cards[slot];
                            }
                            cards[slot] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                // This follows with the first trump slot and raises currentCard if the card is
                // higher.
                for (int slot = 0; slot < 13; slot++) {
                    if (cards[slot] > 39 && cards[slot] <= 52) {
                        computedCard = cards[slot];
                        lastPlayedCard = cards[slot];
                        if (currentCard < cards[slot]) {
                            currentCard = cards[slot];
                        }
                        cards[slot] = 0;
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
                for (int slot = 0; slot < 13; slot++) {
                    if (cards[slot] >= 1 && cards[slot] <= 13) {
                        spades++;
                    }
                    if (cards[slot] > 13 && cards[slot] <= 26) {
                        hearts++;
                    }
                    if (cards[slot] > 26 && cards[slot] <= 39) {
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
                        for (int slot = 0; slot < 13; slot++) {
                            if (cards[slot] >= 1 && cards[slot] <= 13) {
                                lastPlayedCard = cards[slot];
                                playedCards[cards[slot]] = 1;
                                cards[slot] = 0;
                                return 0;
                            }
                        }
                    } else if (most == hearts) {
                        for (int slot = 0; slot < 13; slot++) {
                            if (cards[slot] > 13 && cards[slot] <= 26) {
                                lastPlayedCard = cards[slot];
                                playedCards[cards[slot]] = 1;
                                cards[slot] = 0;
                                return 0;
                            }
                        }
                    } else if (most == diamonds) {
                        for (int slot = 0; slot < 13; slot++) {
                            if (cards[slot] > 26 && cards[slot] <= 39) {
                                lastPlayedCard = cards[slot];
                                playedCards[cards[slot]] = 1;
                                cards[slot] = 0;
                                return 0;
                            }
                        }
                    }
                }
            }
        }

        // Round 4 uses the same suit split with shorter rules. Only the followCap low follow raises
        // currentCard here, and a trump played in round 4 leaves trickTopTrump unchanged.
        if (roundNum == 4) {
            if (currentCard >= 1 && currentCard <= 13) {
                // The round-4 low follow has no highCardLed test.
                if (noWin && partnerNil == false && noBidLimit) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] >= 1 && cards[slot] <= 13) {
                            if (cards[slot] < followCap) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                if (currentCard < cards[slot]) {
                                    currentCard = cards[slot];
                                }
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            break;
                        }
                    }
                }
                // With noWin and no partnerNil, this plays the highest-slot spade that beats
                // currentCard.
                if (noWin && partnerNil == false) {
                    for (int slot = 12; slot >= 0; slot--) {
                        if (cards[slot] >= 1 && cards[slot] <= 13 && cards[slot] > currentCard) {
                            computedCard = cards[slot];
                            lastPlayedCard = cards[slot];
                            cards[slot] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                // With a free play while the across seat is not winning, this plays the first
                // spade slot that beats currentCard.
                if (partnerWinning == false && !forced) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] >= 1 && cards[slot] <= 13 && cards[slot] > currentCard) {
                            computedCard = cards[slot];
                            lastPlayedCard = cards[slot];
                            cards[slot] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                // Otherwise this follows with the first spade slot.
                for (int slot = 0; slot < 13; slot++) {
                    if (cards[slot] >= 1 && cards[slot] <= 13) {
                        computedCard = cards[slot];
                        lastPlayedCard = cards[slot];
                        cards[slot] = 0;
                        playedCards[computedCard] = 1;
                        return computedCard;
                    }
                }
                if (noWin && noBidLimit) {
                    int spades = 0;
                    int hearts = 0;
                    int diamonds = 0;
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] >= 1 && cards[slot] <= 13) {
                            spades++;
                        }
                        if (cards[slot] > 13 && cards[slot] <= 26) {
                            hearts++;
                        }
                        if (cards[slot] > 26 && cards[slot] <= 39) {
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
                            for (int slot = 0; slot < 13; slot++) {
                                if (cards[slot] >= 1 && cards[slot] <= 13) {
                                    lastPlayedCard = cards[slot];
                                    playedCards[cards[slot]] = 1;
                                    cards[slot] = 0;
                                    return 0;
                                }
                            }
                        } else if (most == hearts) {
                            for (int slot = 0; slot < 13; slot++) {
                                if (cards[slot] > 13 && cards[slot] <= 26) {
                                    lastPlayedCard = cards[slot];
                                    playedCards[cards[slot]] = 1;
                                    cards[slot] = 0;
                                    return 0;
                                }
                            }
                        } else if (most == diamonds) {
                            for (int slot = 0; slot < 13; slot++) {
                                if (cards[slot] > 26 && cards[slot] <= 39) {
                                    lastPlayedCard = cards[slot];
                                    playedCards[cards[slot]] = 1;
                                    cards[slot] = 0;
                                    return 0;
                                }
                            }
                        }
                    }
                }
                // This trumps with the first trump above trickTopTrump. Unlike rounds 2 and 3, trickTopTrump
                // is left unchanged.
                if (partnerWinning == false && !forced) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] >= 40 && cards[slot] <= 52 && cards[slot] > trickTopTrump) {
                            computedCard = cards[slot];
                            lastPlayedCard = cards[slot];
                            cards[slot] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                int spades = 0;
                int hearts = 0;
                int diamonds = 0;
                int most = 0;
                for (int slot = 0; slot < 13; slot++) {
                    if (cards[slot] >= 1 && cards[slot] <= 13) {
                        spades++;
                    }
                    if (cards[slot] > 13 && cards[slot] <= 26) {
                        hearts++;
                    }
                    if (cards[slot] > 26 && cards[slot] <= 39) {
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
                        for (int slot = 0; slot < 13; slot++) {
                            if (cards[slot] >= 1 && cards[slot] <= 13) {
                                lastPlayedCard = cards[slot];
                                playedCards[cards[slot]] = 1;
                                cards[slot] = 0;
                                return 0;
                            }
                        }
                    } else if (most == hearts) {
                        for (int slot = 0; slot < 13; slot++) {
                            if (cards[slot] > 13 && cards[slot] <= 26) {
                                lastPlayedCard = cards[slot];
                                playedCards[cards[slot]] = 1;
                                cards[slot] = 0;
                                return 0;
                            }
                        }
                    } else if (most == diamonds) {
                        for (int slot = 0; slot < 13; slot++) {
                            if (cards[slot] > 26 && cards[slot] <= 39) {
                                lastPlayedCard = cards[slot];
                                playedCards[cards[slot]] = 1;
                                cards[slot] = 0;
                                return 0;
                            }
                        }
                    }
                }
            }
            // The led suit is hearts. The steps are the same as the round-4 spade steps.
            if (currentCard > 13 && currentCard <= 26) {
                if (noWin && partnerNil == false && noBidLimit) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] > 13 && cards[slot] <= 26) {
                            if (cards[slot] < followCap) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                if (currentCard < cards[slot]) {
                                    currentCard = cards[slot];
                                }
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            break;
                        }
                    }
                }
                if (noWin && partnerNil == false) {
                    for (int slot = 12; slot >= 0; slot--) {
                        if (cards[slot] > 13 && cards[slot] <= 26 && cards[slot] > currentCard) {
                            computedCard = cards[slot];
                            lastPlayedCard = cards[slot];
                            cards[slot] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                if (partnerWinning == false && !forced) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] > 13 && cards[slot] <= 26 && cards[slot] > currentCard) {
                            computedCard = cards[slot];
                            lastPlayedCard = cards[slot];
                            playedCards[computedCard] = 1;
                            cards[slot] = 0;
                            return computedCard;
                        }
                    }
                }
                for (int slot = 0; slot < 13; slot++) {
                    if (cards[slot] > 13 && cards[slot] <= 26) {
                        computedCard = cards[slot];
                        lastPlayedCard = cards[slot];
                        playedCards[computedCard] = 1;
                        cards[slot] = 0;
                        return computedCard;
                    }
                }
                if (noWin && noBidLimit) {
                    int spades = 0;
                    int hearts = 0;
                    int diamonds = 0;
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] >= 1 && cards[slot] <= 13) {
                            spades++;
                        }
                        if (cards[slot] > 13 && cards[slot] <= 26) {
                            hearts++;
                        }
                        if (cards[slot] > 26 && cards[slot] <= 39) {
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
                            for (int slot = 0; slot < 13; slot++) {
                                if (cards[slot] >= 1 && cards[slot] <= 13) {
                                    lastPlayedCard = cards[slot];
                                    playedCards[cards[slot]] = 1;
                                    cards[slot] = 0;
                                    return 0;
                                }
                            }
                        } else if (most == hearts) {
                            for (int slot = 0; slot < 13; slot++) {
                                if (cards[slot] > 13 && cards[slot] <= 26) {
                                    lastPlayedCard = cards[slot];
                                    playedCards[cards[slot]] = 1;
                                    cards[slot] = 0;
                                    return 0;
                                }
                            }
                        } else if (most == diamonds) {
                            for (int slot = 0; slot < 13; slot++) {
                                if (cards[slot] > 26 && cards[slot] <= 39) {
                                    lastPlayedCard = cards[slot];
                                    playedCards[cards[slot]] = 1;
                                    cards[slot] = 0;
                                    return 0;
                                }
                            }
                        }
                    }
                }
                if (partnerWinning == false && !forced) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] >= 40 && cards[slot] <= 52 && cards[slot] > trickTopTrump) {
                            computedCard = cards[slot];
                            lastPlayedCard = cards[slot];
                            playedCards[computedCard] = 1;
                            cards[slot] = 0;
                            return computedCard;
                        }
                    }
                }
                int spades = 0;
                int hearts = 0;
                int diamonds = 0;
                int most = 0;
                for (int slot = 0; slot < 13; slot++) {
                    if (cards[slot] >= 1 && cards[slot] <= 13) {
                        spades++;
                    }
                    if (cards[slot] > 13 && cards[slot] <= 26) {
                        hearts++;
                    }
                    if (cards[slot] > 26 && cards[slot] <= 39) {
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
                        for (int slot = 0; slot < 13; slot++) {
                            if (cards[slot] >= 1 && cards[slot] <= 13) {
                                lastPlayedCard = cards[slot];
                                playedCards[cards[slot]] = 1;
                                cards[slot] = 0;
                                return 0;
                            }
                        }
                    } else if (most == hearts) {
                        for (int slot = 0; slot < 13; slot++) {
                            if (cards[slot] > 13 && cards[slot] <= 26) {
                                lastPlayedCard = cards[slot];
                                playedCards[cards[slot]] = 1;
                                cards[slot] = 0;
                                return 0;
                            }
                        }
                    } else if (most == diamonds) {
                        for (int slot = 0; slot < 13; slot++) {
                            if (cards[slot] > 26 && cards[slot] <= 39) {
                                lastPlayedCard = cards[slot];
                                playedCards[cards[slot]] = 1;
                                cards[slot] = 0;
                                return 0;
                            }
                        }
                    }
                }
            }
            // The led suit is diamonds. The steps are the same as the round-4 spade steps.
            if (currentCard > 26 && currentCard <= 39) {
                if (noWin && partnerNil == false && noBidLimit) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] > 26 && cards[slot] <= 39) {
                            if (cards[slot] < followCap) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                if (currentCard < cards[slot]) {
                                    currentCard = cards[slot];
                                }
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            break;
                        }
                    }
                }
                if (noWin && partnerNil == false) {
                    for (int slot = 12; slot >= 0; slot--) {
                        if (cards[slot] > 26 && cards[slot] <= 39 && cards[slot] > currentCard) {
                            computedCard = cards[slot];
                            lastPlayedCard = cards[slot];
                            cards[slot] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                if (partnerWinning == false && !forced) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] > 26 && cards[slot] <= 39 && cards[slot] > currentCard) {
                            computedCard = cards[slot];
                            lastPlayedCard = cards[slot];
                            playedCards[computedCard] = 1;
                            cards[slot] = 0;
                            return computedCard;
                        }
                    }
                }
                for (int slot = 0; slot < 13; slot++) {
                    if (cards[slot] > 26 && cards[slot] <= 39) {
                        computedCard = cards[slot];
                        lastPlayedCard = cards[slot];
                        playedCards[computedCard] = 1;
                        cards[slot] = 0;
                        return computedCard;
                    }
                }
                if (noWin && noBidLimit) {
                    int spades = 0;
                    int hearts = 0;
                    int diamonds = 0;
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] >= 1 && cards[slot] <= 13) {
                            spades++;
                        }
                        if (cards[slot] > 13 && cards[slot] <= 26) {
                            hearts++;
                        }
                        if (cards[slot] > 26 && cards[slot] <= 39) {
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
                            for (int slot = 0; slot < 13; slot++) {
                                if (cards[slot] >= 1 && cards[slot] <= 13) {
                                    lastPlayedCard = cards[slot];
                                    playedCards[cards[slot]] = 1;
                                    cards[slot] = 0;
                                    return 0;
                                }
                            }
                        } else if (most == hearts) {
                            for (int slot = 0; slot < 13; slot++) {
                                if (cards[slot] > 13 && cards[slot] <= 26) {
                                    lastPlayedCard = cards[slot];
                                    playedCards[cards[slot]] = 1;
                                    cards[slot] = 0;
                                    return 0;
                                }
                            }
                        } else if (most == diamonds) {
                            for (int slot = 0; slot < 13; slot++) {
                                if (cards[slot] > 26 && cards[slot] <= 39) {
                                    lastPlayedCard = cards[slot];
                                    playedCards[cards[slot]] = 1;
                                    cards[slot] = 0;
                                    return 0;
                                }
                            }
                        }
                    }
                }
                if (partnerWinning == false && !forced) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] >= 40 && cards[slot] <= 52 && cards[slot] > trickTopTrump) {
                            computedCard = cards[slot];
                            lastPlayedCard = cards[slot];
                            playedCards[computedCard] = 1;
                            cards[slot] = 0;
                            return computedCard;
                        }
                    }
                }
                int spades = 0;
                int hearts = 0;
                int diamonds = 0;
                int most = 0;
                for (int slot = 0; slot < 13; slot++) {
                    if (cards[slot] >= 1 && cards[slot] <= 13) {
                        spades++;
                    }
                    if (cards[slot] > 13 && cards[slot] <= 26) {
                        hearts++;
                    }
                    if (cards[slot] > 26 && cards[slot] <= 39) {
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
                        for (int slot = 0; slot < 13; slot++) {
                            if (cards[slot] >= 1 && cards[slot] <= 13) {
                                lastPlayedCard = cards[slot];
                                playedCards[cards[slot]] = 1;
                                cards[slot] = 0;
                                return 0;
                            }
                        }
                    } else if (most == hearts) {
                        for (int slot = 0; slot < 13; slot++) {
                            if (cards[slot] > 13 && cards[slot] <= 26) {
                                lastPlayedCard = cards[slot];
                                playedCards[cards[slot]] = 1;
                                cards[slot] = 0;
                                return 0;
                            }
                        }
                    } else if (most == diamonds) {
                        for (int slot = 0; slot < 13; slot++) {
                            if (cards[slot] > 26 && cards[slot] <= 39) {
                                lastPlayedCard = cards[slot];
                                playedCards[cards[slot]] = 1;
                                cards[slot] = 0;
                                return 0;
                            }
                        }
                    }
                }
            }
            // The led suit is trumps. There is no trump-over step, and the throw from the longest
            // plain suit is not gated.
            if (currentCard > 39 && currentCard <= 52) {
                if (noWin && partnerNil == false && noBidLimit) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] > 39 && cards[slot] <= 52) {
                            if (cards[slot] < followCap) {
                                computedCard = cards[slot];
                                lastPlayedCard = cards[slot];
                                if (currentCard < cards[slot]) {
                                    currentCard = cards[slot];
                                }
                                cards[slot] = 0;
                                playedCards[computedCard] = 1;
                                return computedCard;
                            }
                            break;
                        }
                    }
                }
                if (noWin && partnerNil == false) {
                    for (int slot = 12; slot >= 0; slot--) {
                        if (cards[slot] > 39 && cards[slot] <= 52 && cards[slot] > currentCard) {
                            computedCard = cards[slot];
                            lastPlayedCard = cards[slot];
                            cards[slot] = 0;
                            playedCards[computedCard] = 1;
                            return computedCard;
                        }
                    }
                }
                if (partnerWinning == false && !forced) {
                    for (int slot = 0; slot < 13; slot++) {
                        if (cards[slot] > 39 && cards[slot] <= 52 && cards[slot] > currentCard) {
                            computedCard = cards[slot];
                            lastPlayedCard = cards[slot];
                            playedCards[computedCard] = 1;
                            cards[slot] = 0;
                            return computedCard;
                        }
                    }
                }
                for (int slot = 0; slot < 13; slot++) {
                    if (cards[slot] > 39 && cards[slot] <= 52) {
                        computedCard = cards[slot];
                        lastPlayedCard = cards[slot];
                        playedCards[computedCard] = 1;
                        cards[slot] = 0;
                        return computedCard;
                    }
                }
                int spades = 0;
                int hearts = 0;
                int diamonds = 0;
                int most = 0;
                for (int slot = 0; slot < 13; slot++) {
                    if (cards[slot] >= 1 && cards[slot] <= 13) {
                        spades++;
                    }
                    if (cards[slot] > 13 && cards[slot] <= 26) {
                        hearts++;
                    }
                    if (cards[slot] > 26 && cards[slot] <= 39) {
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
                        for (int slot = 0; slot < 13; slot++) {
                            if (cards[slot] >= 1 && cards[slot] <= 13) {
                                lastPlayedCard = cards[slot];
                                playedCards[cards[slot]] = 1;
                                cards[slot] = 0;
                                return 0;
                            }
                        }
                    } else if (most == hearts) {
                        for (int slot = 0; slot < 13; slot++) {
                            if (cards[slot] > 13 && cards[slot] <= 26) {
                                lastPlayedCard = cards[slot];
                                playedCards[cards[slot]] = 1;
                                cards[slot] = 0;
                                return 0;
                            }
                        }
                    } else if (most == diamonds) {
                        for (int slot = 0; slot < 13; slot++) {
                            if (cards[slot] > 26 && cards[slot] <= 39) {
                                lastPlayedCard = cards[slot];
                                playedCards[cards[slot]] = 1;
                                cards[slot] = 0;
                                return 0;
                            }
                        }
                    }
                }
            }
            // A round-4 hand that got past the suit blocks plays its first non-empty slot. A plain
            // card is reported as 0 and a trump as its id; lastPlayedCard holds the card either
            // way.
            for (int slot = 0; slot < 13; slot++) {
                if (cards[slot] != 0) {
                    int returnCard = cards[slot];
                    // Ids below 40 are plain suits.
                    if (returnCard < 40) {
                        returnCard = 0;
                    }
                    lastPlayedCard = cards[slot];
                    cards[slot] = 0;
                    playedCards[lastPlayedCard] = 1;
                    return returnCard;
                }
            }
        }

        // This is reached by round 1 when the trump walk found nothing, by rounds 2 and 3 when
        // every block fell through, and by any roundNum outside 1-4. It plays the first non-empty
        // slot, reporting a plain card as 0 and a trump as its id.
        for (int slot = 0; slot < 13; slot++) {
            if (cards[slot] != 0) {
                int returnCard = cards[slot];
                if (returnCard < 40) {
                    returnCard = 0;
                }
                lastPlayedCard = cards[slot];
                // currentCard 0 means nothing is on the trick yet. In that case currentCard takes
                // returnCard, which is the trump id or stays 0 for a plain card, and the real id
                // is returned in its place.
                if (currentCard == 0) {
                    currentCard = returnCard;
                    returnCard = lastPlayedCard;
                }
                cards[slot] = 0;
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

    // Picks a card from the hand cards for a computer seat; roundNum is the position in the
    // trick (1 = lead). The chosen slot is cleared and the card is marked as played.
    int chooseCardToPlay(int playerNum, int roundNum, int[] cards) {
        // Hand slots hold card values 1 to 52 in four blocks of 13, and a slot set to 0 is already
        // played. Values 40 to 52 are counted in suit4Count, and a 0 slot in no block.
        int suit1Count, suit2Count, suit3Count, suit4Count;
        int longest = 0;
        suit1Count = 0;
        suit2Count = 0;
        suit3Count = 0;
        suit4Count = 0;
        int cardPickidx = -1;

        for (int k = 0; k < 13; k++) {

            if (cards[k] >= 1 && cards[k] <= 13) {
                suit1Count = suit1Count + 1;
            } else if (cards[k] > 13 && cards[k] <= 26) {
                suit2Count = suit2Count + 1;
            } else if (cards[k] > 26 && cards[k] <= 39) {
                suit3Count = suit3Count + 1;
            } else if (cards[k] > 39 && cards[k] <= 52) {
                suit4Count = suit4Count + 1;
            }
        }

        //computer lead
        if (roundNum == 1) {
            // The lead comes from the longest of the first three blocks, and ties go to the lower
            // block. For example, with suit1Count = 3, suit2Count = 3 and suit3Count = 2 it leads
            // from 1 to 13. The 40 to 52 block is never led here.
            if (suit1Count >= suit2Count) {
                longest = suit1Count;
            } else {
                longest = suit2Count;
            }
            if (longest < suit3Count) longest = suit3Count;

            // With no cards in the first three blocks a lead plays nothing and falls through to
            // return -1.
            if (longest == 0) {
                //do nothing
            } else {
                if (longest == suit1Count) {
                    // Plays the first matching slot in hand order, which need not be the lowest
                    // card.
                    for (int k = 0; k < 13; k++) {
                        if (cards[k] >= 1 && cards[k] <= 13) {
                            currentCard = cards[k];
                            lastPlayedCard = cards[k];
                            cards[k] = 0;
                            playedCards[currentCard] = 1;
                            return currentCard;
                        }
                    }
                } else if (longest == suit2Count) {
                    for (int k = 0; k < 13; k++) {
                        if (cards[k] > 13 && cards[k] <= 26) {
                            currentCard = cards[k];
                            lastPlayedCard = cards[k];
                            cards[k] = 0;
                            playedCards[currentCard] = 1;
                            return currentCard;
                        }
                    }
                } else if (longest == suit3Count) {
                    for (int k = 0; k < 13; k++) {
                        if (cards[k] > 26 && cards[k] <= 39) {
                            currentCard = cards[k];
                            lastPlayedCard = cards[k];
                            cards[k] = 0;
                            playedCards[currentCard] = 1;
                            return currentCard;
                        }
                    }
                }
            }
        }
        // computer forced to play
        if (roundNum >= 2) {
            // The block that currentCard falls in is the suit to follow. With trickTopTrump 0 the last
            // slot holding a lower card of that suit is taken, so following 10 from a hand holding
            // 3, 7 and 12 picks 7.
            if (trickTopTrump == 0) {
                for (int k = 0; k < 13; k++) {

                    if (currentCard >= 1 && currentCard <= 13 && cards[k] >= 1 && cards[k] <= 13 && (cards[k] < currentCard))
                        cardPickidx = k;
                    if (currentCard >= 14 && currentCard <= 26 && cards[k] >= 14 && cards[k] <= 26 && (cards[k] < currentCard))
                        cardPickidx = k;
                    if (currentCard >= 27 && currentCard <= 39 && cards[k] >= 27 && cards[k] <= 39 && (cards[k] < currentCard))
                        cardPickidx = k;
                    if (currentCard >= 40 && currentCard <= 52 && cards[k] >= 40 && cards[k] <= 52 && (cards[k] < currentCard))
                        cardPickidx = k;
                }
            } else if (trickTopTrump > 0) {
                // With a positive trickTopTrump the last slot of the followed suit is taken, whatever
                // its rank.
                for (int k = 0; k < 13; k++) {
                    if (currentCard >= 1 && currentCard <= 13 && cards[k] >= 1 && cards[k] <= 13)
                        cardPickidx = k;
                    if (currentCard >= 14 && currentCard <= 26 && cards[k] >= 14 && cards[k] <= 26)
                        cardPickidx = k;
                    if (currentCard >= 27 && currentCard <= 39 && cards[k] >= 27 && cards[k] <= 39)
                        cardPickidx = k;
                    if (currentCard >= 40 && currentCard <= 52 && cards[k] >= 40 && cards[k] <= 52)
                        cardPickidx = k;
                }
            }
            // A followed card returns its own value, while discards below return 0 and leave the
            // card in lastPlayedCard.
            if (cardPickidx != -1) {
                lastPlayedCard = cards[cardPickidx];
                cards[cardPickidx] = 0;
                playedCards[lastPlayedCard] = 1;
                return lastPlayedCard;
            } else {
                boolean voidInSuit = false;
                // voidInSuit is true only when the hand is void in the followed suit. If the hand
                // holds the suit but nothing lower, the method ends at return -1.
                if (currentCard >= 1 && currentCard <= 13 && suit1Count == 0) voidInSuit = true;
                if (currentCard >= 14 && currentCard <= 26 && suit2Count == 0) voidInSuit = true;
                if (currentCard >= 27 && currentCard <= 39 && suit3Count == 0) voidInSuit = true;
                if (currentCard >= 40 && currentCard <= 52 && suit4Count == 0) voidInSuit = true;

                if (voidInSuit) {
                    // the trump scan selects no card, so this block never plays
                    if (trickTopTrump > 0) {
                        for (int k = 0; k < 13; k++) {
                            if (cards[k] >= 40 && cards[k] <= 52 &&
                                    (cards[k] < trickTopTrump)) {
                            }
                        }
                        if (cardPickidx != -1) {
                            if (cards[cardPickidx] >= 47) {
                                lastPlayedCard = cards[cardPickidx];
                                cards[cardPickidx] = 0;
                                playedCards[lastPlayedCard] = 1;
                                return 0;
                            }
                        }
                    }

                    // decide which suit to discard from
                    // length + safety + strength


                    int suit1Low = 100, suit1High = -1;
                    int suit2Low = 100, suit2High = -1;
                    int suit3Low = 100, suit3High = -1;


                    for (int k = 0; k < 13; k++) {
                        if (cards[k] >= 1 && cards[k] <= 13) {
                            if (cards[k] < suit1Low) suit1Low = cards[k];
                            if (cards[k] > suit1High) suit1High = cards[k];
                        }
                        if (cards[k] >= 14 && cards[k] <= 26) {
                            if (cards[k] < suit2Low) suit2Low = cards[k];
                            if (cards[k] > suit2High) suit2High = cards[k];
                        }
                        if (cards[k] >= 27 && cards[k] <= 39) {
                            if (cards[k] < suit3Low) suit3Low = cards[k];
                            if (cards[k] > suit3High) suit3High = cards[k];
                        }

                    }

                    // normalize ranks
                    int suit2LowRank = suit2Low - 13;
                    int suit2HighRank = suit2High - 13;
                    int suit3LowRank = suit3Low - 26;
                    int suit3HighRank = suit3High - 26;

                    int discardSuit = -1;

                    // Rule 1: strong singleton
                    if (suit2Count == 1 && suit2HighRank >= 9) discardSuit = 2;
                    else if (suit1Count == 1 && suit1High >= 9) discardSuit = 1;
                    // This is a plain if, so a high singleton in the 27 to 39 block overrides the
                    // two checks above.
                    if (suit3Count == 1 && suit3HighRank >= 9) discardSuit = 3;

                    // Rule 2: suit without low cards that holds the highest top card
                    if (discardSuit == -1) {
                        // The checks run in order and the last match wins, so on equal tops suit 3
                        // beats suit 2, which beats suit 1.
                        if (suit1Low > 7 && suit1High >= suit2HighRank && suit1High >= suit3HighRank) discardSuit = 1;
                        if (suit2LowRank > 7 && suit2HighRank >= suit1High && suit2HighRank >= suit3HighRank) discardSuit = 2;
                        if (suit3LowRank > 7 && suit3HighRank >= suit1High && suit3HighRank >= suit2HighRank) discardSuit = 3;
                    }

                    // Rule 3: suit that holds the highest top card
                    if (discardSuit == -1) {
                        // One of the three tops is always largest, so this rule always sets
                        // discardSuit.
                        if (suit1High >= suit2HighRank && suit1High >= suit3HighRank) discardSuit = 1;
                        if (suit2HighRank >= suit1High && suit2HighRank >= suit3HighRank) discardSuit = 2;
                        if (suit3HighRank >= suit1High && suit3HighRank >= suit2HighRank) discardSuit = 3;

                    }

                    // Execution: play the last card of the chosen suit in the hand
                    if (discardSuit == 1) {
                        // The scan runs from slot 12 down, so the last slot of the chosen suit is
                        // the one played.
                        for (int k = 12; k >= 0; k--) {
                            if (cards[k] >= 1 && cards[k] <= 13) {
                                lastPlayedCard = cards[k];
                                cards[k] = 0;
                                playedCards[lastPlayedCard] = 1;
                                return 0;
                            }
                        }
                    }
                    if (discardSuit == 2) {
                        for (int k = 12; k >= 0; k--) {
                            if (cards[k] >= 14 && cards[k] <= 26) {
                                lastPlayedCard = cards[k];
                                cards[k] = 0;
                                playedCards[lastPlayedCard] = 1;
                                return 0;
                            }
                        }
                    }
                    if (discardSuit == 3) {
                        for (int k = 12; k >= 0; k--) {
                            if (cards[k] >= 27 && cards[k] <= 39) {
                                lastPlayedCard = cards[k];
                                cards[k] = 0;
                                playedCards[lastPlayedCard] = 1;
                                return 0;
                            }
                        }
                    }
                }
            }
        }
        // -1 means nothing was played. That happens on an empty lead, on a follow with no lower
        // card when trickTopTrump is 0, or when the chosen discard suit is empty.
        return -1;
    }

    // Estimates the sure spade tricks in the hand cards and weighs them against the bids and
    // the tricks already taken.
    boolean shouldDeclare(int playerNum, int roundNum, int[] cards) {
        // When bidding is disabled the method always answers false.
        if (!biddingEnabled) return false;

        int otherCards = 0;
        int spadeCount = 0;
        boolean Ace = false, King = false, Queen = false,
                Jack = false, Ten = false, Nine = false;

        for (int k = 0; k < 13; k++) {
            // The 40 to 52 block is treated as spades, with 52 the ace down to 47 the nine.
            if (cards[k] != 0 && cards[k] > 39 && cards[k] <= 52) {
                spadeCount++;
                if (cards[k] == 52) Ace = true;
                else if (cards[k] == 51) King = true;
                else if (cards[k] == 50) Queen = true;
                else if (cards[k] == 49) Jack = true;
                else if (cards[k] == 48) Ten = true;
                else if (cards[k] == 47) Nine = true;
            } else if (cards[k] != 0) {
                otherCards++;
            }
        }

        int playerSpadePlayed = 0;
        for (int k = 40; k <= 52; k++) {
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
        if (playerSpadePlayed + spadeCount == 13) estWins = spadeCount;

        // In this mode each seat is judged alone. Otherwise seats 1 and 3, and seats 2 and 4, are
        // pooled.
        if (soloMode) {
            boolean nearBagPenalty = false;
            if (playerNum == 1 && bagsSeat0 % 10 >= 7) nearBagPenalty = true;
            else if (playerNum == 2 && bagsSeat1 % 10 >= 7) nearBagPenalty = true;
            else if (playerNum == 3 && bagsSeat2 % 10 >= 7) nearBagPenalty = true;
            else if (playerNum == 4 && bagsSeat3 % 10 >= 7) nearBagPenalty = true;

            int myBidAct = 0, myBid = 0;
            // Seat 1 pairs with downTricks and bidSeat0, seat 2 with rightTricks and rightBid,
            // seat 3 with topTricks and topBid, and seat 4 with leftTricks and leftBid.
            if (playerNum == 1) myBidAct = downTricks;
            else if (playerNum == 2) myBidAct = rightTricks;
            else if (playerNum == 3) myBidAct = topTricks;
            else if (playerNum == 4) myBidAct = leftTricks;

            if (playerNum == 1) myBid = bidSeat0;
            else if (playerNum == 2) myBid = rightBid;
            else if (playerNum == 3) myBid = topBid;
            else if (playerNum == 4) myBid = leftBid;

            // In a game of length up to 250 with bids totalling 12 or more, any seat that has
            // taken more tricks than it bid blocks declaring.
            if ((bidSeat0 < downTricks || rightBid < rightTricks ||
                    topBid < topTricks || leftBid < leftTricks) &&
                    gameLength <= 250 && (bidSeat0 + rightBid + topBid + leftBid) >= 12)
                return false;

            if (playerNum == lives && (myBidAct + estWins) >= myBid)
                return true;

            if ((myBidAct + estWins) >= myBid &&
                    (bidSeat0 + rightBid + topBid + leftBid) < 12)
                return true;

            // This returns true once every seat has reached its bid.
            if (downTricks >= bidSeat0 && rightTricks >= rightBid &&
                    topTricks >= topBid && leftTricks >= leftBid)
                return true;

            if (playerNum == 2 && (myBidAct + estWins) >= rightBid && downTricks >= bidSeat0 &&
                    topTricks >= topBid && leftTricks >= leftBid)
                return true;
            if (playerNum == 2 && (myBidAct + estWins) >= rightBid && nearBagPenalty)
                return true;

            if (playerNum == 3 && (myBidAct + estWins) >= topBid && downTricks >= bidSeat0 &&
                    rightTricks >= rightBid && leftTricks >= leftBid)
                return true;
            if (playerNum == 3 && (myBidAct + estWins) >= topBid && nearBagPenalty)
                return true;

            if (playerNum == 4 && (myBidAct + estWins) >= leftBid && downTricks >= bidSeat0 &&
                    rightTricks >= rightBid && topTricks >= topBid)
                return true;
            if (playerNum == 4 && (myBidAct + estWins) >= leftBid && nearBagPenalty)
                return true;

            return false;
        }

        boolean nearBagPenalty = false;
        if (gameLength <= 250) {
            if ((bidSeat0 + rightBid + topBid + leftBid) >= 12) {
                // overTrick counts the tricks still unplayed. With bids of 13 and 9 tricks taken,
                // 4 remain. If the other pair bid 7 and took 4, it needs 3, which is at most 4, so
                // the answer is false.
                int overTrick = 13 - downTricks - rightTricks - topTricks - leftTricks;
                if (playerNum == 1 || playerNum == 3) {
                    if (((rightBid + leftBid) - rightTricks - leftTricks) <= overTrick)
                        return false;
                } else if (playerNum == 2 || playerNum == 4) {
                    if (((bidSeat0 + topBid) - downTricks - topTricks) <= overTrick)
                        return false;
                }
            }
        }

        // This uses the pair's combined bags modulo 10, so 17 bags gives 7 and sets nearBagPenalty.
        if ((playerNum == 1 || playerNum == 3) && ((bagsSeat0 + bagsSeat2) % 10) >= 7)
            nearBagPenalty = true;
        else if ((playerNum == 2 || playerNum == 4) && ((bagsSeat1 + bagsSeat3) % 10) >= 7)
            nearBagPenalty = true;

        int myBidAct = 0, partnerBid = 0, partnerBidAct = 0, myBid = 0;
        if (playerNum == 1 || playerNum == 3) {
            // When bidSeat0 is 0, seat 0's tricks are left out of the pair's count.
            myBidAct = (bidSeat0 == 0) ? topTricks : (downTricks + topTricks);
            partnerBidAct = rightTricks + leftTricks;
        } else if (playerNum == 2 || playerNum == 4) {
            myBidAct = rightTricks + leftTricks;
            partnerBidAct = downTricks + topTricks;
        }

        // partnerBid and partnerBidAct hold the other pair's bid and tricks, which are seats 2 and
        // 4 when playerNum is 1 or 3.
        if (playerNum == 1 || playerNum == 3) {
            myBid = bidSeat0 + topBid;
            partnerBid = rightBid + leftBid;
        } else if (playerNum == 2 || playerNum == 4) {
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
        if (playerNum == 3 && bidSeat0 == 0 && downTricks == 0)
            return false;

        if ((myBidAct + estWins) >= myBid && nearBagPenalty)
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
