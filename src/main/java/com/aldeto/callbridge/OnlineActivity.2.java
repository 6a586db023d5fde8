package com.aldeto.callbridge;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateCallback;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateCallback;
import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.ConnectionInfo;
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback;
import com.google.android.gms.nearby.connection.ConnectionResolution;
import com.google.android.gms.nearby.connection.DiscoveredEndpointInfo;
import com.google.android.gms.nearby.connection.EndpointDiscoveryCallback;
import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.nearby.connection.PayloadCallback;
import com.google.android.gms.nearby.connection.PayloadTransferUpdate;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.aldeto.spades.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Hosts online play over two transports: Play Games real-time rooms and Nearby connections for LAN
 * tables. Every callback below writes shared fields of this activity, so seat, deck and room state
 * are whatever the latest callback left.
 */
public class OnlineActivity extends AppCompatActivity {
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
    private int[] checkCodes = new int[]{99, 111, 109, 46, 107, 97, 109, 97, 108, 46, 115, 112, 97, 100, 101, 115};
    int roundNumber = 0;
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
    int dealIndex2 = 2;
    int kickOutLimit = 3;
    int autoPlayLimit = 13;
    int bidCount = 0;
    int bidStage = 0;
    int deckValid = 0;
    boolean sortedFlag = false;
    boolean animating = true;
    String lastMessage = "";
    boolean canDeal = false;
    boolean bidTimerRunning = false;
    boolean autoCloseRunning = false;
    boolean aiPlay = false;
    final int actionNone = 0;final int actionBid = 1;final int actionPlay = 2;final int actionPass = 3;
    int scoreStep = 10;
    int scoreMax = 100;
    int bidMinimum = 40;
    int animationDelay = 500;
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
    int gameMode = 1;
    final int stageCreator = 1;
    final int stageJoiner = 2;
    int matchStage = 1;
    int roomNumber = 100003;
    int connectedCount = 1;
    com.google.android.gms.auth.api.signin.c signInClient = null;
    GoogleSignInAccount signInAccount = null;
    RealTimeMultiplayerClient gamesClient = null;
    int pendingInvites = 0;
    boolean inviteAccepted = false;
    ArrayList<String> nearbyEndpointIds = new ArrayList<>();
    int expectedPlayers = 1;
    ScoreTracker outgoingMessage = new ScoreTracker();
    Deck deck = new Deck();
    RoomConfig room;
    Room realtimeClient;
    String selfName = "You";
    int localIndex = 0;
    boolean allowSkip = false;
    boolean roomLeft = false;
    public boolean isRoomConnected = false;
    int localSeatIndex = 0;
    final int requestCodeRoom = 9003;
    TrickState leftSeat;
    TrickState topSeat;
    TrickState rightSeat;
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
    int cardCursor=0;
    int bottomCards[]=new int[14];
    int rightHand[]=new int[14];
    int topHand[]=new int[14];
    int leftHand[]=new int[14];
    /**
     * Sized for one full 52-card deck.
     */
    int deck2[]=new int[52];
    int playedCards[]=new int[53];
    int gameState;
    boolean touchEnabled=true;
    boolean firstRound=false;
    float density;
    private ArrayList<CardImageView> allCardViews=new ArrayList<CardImageView>();
    private ArrayList<CardImageView> cardPool=new ArrayList<CardImageView>();
    private ArrayList<CardImageView> topCards=new ArrayList<CardImageView>();
    private ArrayList<CardImageView> bottomCards2=new ArrayList<CardImageView>();
    private ArrayList<CardImageView> handCards=new ArrayList<CardImageView>();
    private ArrayList<CardImageView> discardCards=new ArrayList<CardImageView>();
    private ArrayList<CardImageView> playedCards2=new ArrayList<CardImageView>();
    private ArrayList<String> playedNames=new ArrayList<String>();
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
    private RewardedVideoAdListener rewardListener2 = new RewardedVideoAdListener() {

        @Override
        public void a() {
            Log.d(logTag, "onRewarded Video Ad Loaded");
        }

        @Override
        public void a(RewardItem rewardItem) {
            rewardEarned=true;
            Log.d(logTag, "onRewarded");
        }

        @Override
        public void b() {
        }

        @Override
        public void c() {
        }

        @Override
        public void d() {
            Log.d(logTag, "onRewardedVideoAdClosed");
            if(!rewardEarned)
            {
            }
        }

        @Override
        public void e() {
        }

        @Override
        public void a(int errorCode) {
        }
    };
    ConnectionLifecycleCallback connectionCallback = new ConnectionLifecycleCallback() {
        // Callbacks for connections to other devices.

        @Override
        public void a(String endpointId, ConnectionInfo connectionInfo) {
            // Every incoming connection gets endpointCallback as its payload handler, so all LAN
            // payloads end up in the same place.
            Nearby.a(activityContext).a(endpointId, endpointCallback);
        }

        @Override
        public void a(String endpointId, ConnectionResolution result) {
            // Only status 0 records the endpoint. 8004 and 8005 are just logged, and any other
            // code is ignored.
            switch (result.a().e()) {
                case 0:
                    nearbyEndpointIds.add(endpointId);
                    if(allowSkip){
                        // The check uses ==, so the LAN game starts only on the connection that
                        // brings the count to exactly expectedPlayers. Adding the same endpoint
                        // twice counts it twice.
                        if(nearbyEndpointIds.size()==expectedPlayers)
                        {
                            Nearby.a(activityContext).a();
                            topLayout.setVisibility( View.GONE);
                            gameLayout.setVisibility( View.VISIBLE);
                            startLanGame();
                        }
                    }else {
                        Nearby.a(activityContext).b();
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
        public void a(String endpointId) {
            Log.d(logTag, "Disconnected:"+ endpointId);
            if(allowSkip){
                // A seat is matched to a dropped endpoint through its lastCard value. Left is
                // passed 3, top 2 and right 1, the same mapping the room peer-disconnect handler
                // uses.
                if(endpointId.equals(leftSeat.lastCard)){
                    Log.d(logTag, "leftPlayer DisConnected:");
                    ImageView leftImage=findViewById(R.id.leftPlayerImage);
                    leftImage.setImageResource(R.drawable.bot);
                    leftSeat.doubled=true;
                    // The replacement play runs actionDelay ms later, not inside the disconnect
                    // callback.
                    new Handler().postDelayed(new Runnable() {  public void run() { playForRecentDisconnectedPlayer(3);  }}, actionDelay);


                }  else if(endpointId.equals(topSeat.lastCard)){
                    Log.d(logTag, "topPlayer DisConnected:");
                    ImageView topImage=findViewById(R.id.topPlayerImage);
                    topImage.setImageResource(R.drawable.bot);
                    topSeat.doubled=true;
                    new Handler().postDelayed(new Runnable() {  public void run() { playForRecentDisconnectedPlayer(2);  }}, actionDelay);

                }
                else if(endpointId.equals(rightSeat.lastCard)){
                    Log.d(logTag, "rightPlayer DisConnected:");
                    ImageView rightImage=findViewById(R.id.rightPlayerImage);
                    rightImage.setImageResource(R.drawable.bot);
                    rightSeat.doubled=true;
                    new Handler().postDelayed(new Runnable() {  public void run() { playForRecentDisconnectedPlayer(1);  }}, actionDelay);
                }
            }else {
                ImageView leftImage=findViewById(R.id.leftPlayerImage);
                leftImage.setImageResource(R.drawable.bot);
                ImageView topImage=findViewById(R.id.topPlayerImage);
                topImage.setImageResource(R.drawable.bot);
                ImageView rightImage=findViewById(R.id.rightPlayerImage);
                rightImage.setImageResource(R.drawable.bot);
                leftSeat.doubled=true;
                topSeat.doubled=true;
                rightSeat.doubled=true;
                if(endpointId.equals(leftSeat.lastCard)){
                    Log.d(logTag, "leftPlayer DisConnected:");

                    new Handler().postDelayed(new Runnable() {  public void run() { playForRecentDisconnectedPlayer(3);  }}, actionDelay);
                }  else if(endpointId.equals(topSeat.lastCard)){
                    Log.d(logTag, "topPlayer DisConnected:");

                    new Handler().postDelayed(new Runnable() {  public void run() { playForRecentDisconnectedPlayer(2);  }}, actionDelay);
                }
                else if(endpointId.equals(rightSeat.lastCard)){
                    Log.d(logTag, "rightPlayer DisConnected:");

                    new Handler().postDelayed(new Runnable() {  public void run() { playForRecentDisconnectedPlayer(1);  }}, actionDelay);
                }
            }
        }
    };

    EndpointDiscoveryCallback nearbyDiscoverer = new EndpointDiscoveryCallback() {
        @Override
        public void a(String endpointId, DiscoveredEndpointInfo discoveryInfo) {
            Log.d(logTag, "end point found : " + endpointId);
            Log.d(logTag, discoveryInfo.a());

            // The connection request always uses the fixed name "Room1". On success, a joiner also
            // starts advertising.
            Nearby.a(activityContext).a("Room1", endpointId, connectionCallback).a(new OnSuccessListener<Void>() {
                @Override
                public void a(Void unused) {
                    if (matchStage == stageJoiner) {
                        startAdvertising();
                    }
                }
            }).a(new OnFailureListener() {
                // Connection failures are dropped silently, and the endpoint is not retried.
                @Override
                public void a(Exception exception) {
                }
            });
        }

        @Override
        public void a(String endpointId) {

        }
    };
    PayloadCallback endpointCallback = new PayloadCallback() {
        @Override
        public void a(String endpointId, Payload payload) {
            // Each payload replaces the whole deck field. In allowSkip mode it is broadcast on
            // before the local handler runs.
            deck = Deck.fromBytes(payload.c());
            if (allowSkip) {
                broadcastMessage();
            }
            handleLanMessage();
        }

        @Override
        public void a(String endpointId, PayloadTransferUpdate update) {

        }
    };

    private RoomUpdateCallback messageListener =new RoomUpdateCallback()
    {
        @Override
        public void a(int statusCode, Room updatedRoom)
        {
            realtimeClient=updatedRoom;
            // If the activity is paused when the room arrives, the room is left right away. The
            // status check below still runs on updatedRoom, because only realtimeClient was
            // cleared.
            if(paused)
            {
                if (gamesClient != null && realtimeClient != null && room != null) {
                    Log.d(logTag, "onRoomCreated After exit ");
                    // Called with the room config and this room's id, then the reference is
                    // dropped so later code does not reuse it.
                    gamesClient.a(room, realtimeClient.c());
                    realtimeClient = null;
                }
                leaveRoom();

            }
            // Status 0 with a non-null room counts as success. Anything else leaves the online
            // game and closes the activity.
            if(statusCode==0 && updatedRoom !=null) {
                Log.d(logTag, "Room " + updatedRoom.c() + " created.");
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
                HomeActivity.onlineGameActive=false;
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
        public void b(int statusCode, Room updatedRoom)
        {

            realtimeClient = updatedRoom;
            if( statusCode == 0 && updatedRoom !=null){
                Log.d(logTag, "Room "+updatedRoom.c()+" joined.");
            }else{
                Log.w(logTag, "Error joinning room: " + statusCode);
            }

        }

        @Override
        public void a(int statusCode, String roomId)
        {
            Log.d(logTag, "room left "+roomId);
        }

        @Override
        public void c(int statusCode, Room updatedRoom)
        {
            realtimeClient = updatedRoom;
            if( statusCode == 0 && updatedRoom !=null){
                Log.d(logTag, "Room "+updatedRoom.c()+" connected.");

                // The game state is reset only once the room reports connected.
                resetGame();
                com.a.a.a_2.a("Online Game Start With Player No:"+String.valueOf(connectedCount));
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // VibrationEffect needs API 26 (O). Older devices use the duration-only call.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    v.vibrate( VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                else v.vibrate(300);  //deprecated in API 26

                // The join confirmation is shown only when sortedFlag is set.
                if(sortedFlag)
                {
                    showAlert("Attention","Join Table Successful.",0);
                }
            }else{
                Log.w(logTag, "Error connecting room: " + statusCode);
                com.a.a.a_2.a("Error connecting room");
            }
        }
    };
    private OnRealTimeMessageReceivedListener messageListener2=new OnRealTimeMessageReceivedListener () {
        @Override
        public void a(RealTimeMessage message)
        {
            // Each real-time message replaces the whole deck field before the turn is handled.
            deck = Deck.fromBytes(message.a());
            if (deck.leftGame) {

                // Sender indexes are one higher than a seat's roundIndex: a seat with roundIndex 2
                // matches senderIndex 3. The three checks are independent, so each matching seat
                // is marked.
                if(deck.senderIndex==rightSeat.roundIndex+1){
                    rightSeat.doubled=true;
                }

                if(deck.senderIndex==topSeat.roundIndex+1){
                    topSeat.doubled=true;
                }

                if(deck.senderIndex==leftSeat.roundIndex+1){
                    leftSeat.doubled=true;
                }
            }
            handleTurnUpdate();
        }
    };


    private RoomStatusUpdateCallback invitationCallback=new RoomStatusUpdateCallback()
    {
        @Override
        public void a(Room updatedRoom)
        {
            Log.d(logTag, "onRoomConnecting");
            realtimeClient=updatedRoom;
        }

        @Override
        public void b(Room updatedRoom)
        {
            Log.d(logTag, "onRoomAutoMatching");
            realtimeClient=updatedRoom;
        }

        @Override
        public void a(Room updatedRoom, List<String> participantIds)
        {
            realtimeClient=updatedRoom;
        }

        @Override
        public void b(Room updatedRoom, List<String> participantIds)
        {
            realtimeClient=updatedRoom;
        }

        @Override
        public void c(Room updatedRoom, List<String> participantIds)
        {
            Log.d(logTag, "onPeerJoined");
            realtimeClient=updatedRoom;
        }

        @Override
        public void d(Room updatedRoom, List<String> participantIds)
        {
            Log.d(logTag, "onPeerLeft");
            realtimeClient=updatedRoom;
            if(realtimeClient==null)
            {
                Log.d(logTag, "onPeerLeft Room = null");
            }
            else {
                // The active count below is only logged and does not change game state.
                Log.d(logTag, "onPeerLeft Participant No:" + realtimeClient.k().size());
                ArrayList<Participant> participant = realtimeClient.b();

                int activeParticipantNo=0;
                for(int i = 0; i < participant.size(); i++){
                    if(participant.get(i).e())activeParticipantNo++;
                }

                // In the waiting room, a departing peer makes this client leave its room and
                // create a fresh one for connectedCount players. createRoom runs even when room or
                // localPlayerId is null.
                if( gameState==stateWaitingRoom){
                    if(room!=null && localPlayerId!=null){
                        gamesClient.a(room,localPlayerId);
                        realtimeClient=null;
                        room=null;
                    }
                    createRoom(connectedCount);
                }

                Log.d(logTag, "onPeerLeft Active Participant No:"+activeParticipantNo);
            }
        }

        @Override
        public void c(Room updatedRoom)
        {
            realtimeClient=updatedRoom;
            isRoomConnected=true;
            // localPlayerId is filled in asynchronously. Until this success callback runs it may
            // still be null, which the waiting-room check above guards against.
            Games.b(activityContext, signInAccount).a().a(new OnSuccessListener<String>() {
                @Override
                public void a(String playerId) {
                    localPlayerId = realtimeClient.a(playerId);
                }
            });
        }

        @Override
        public void d(Room updatedRoom)
        {
            Log.d(logTag, "onDisconnectedFromRoom");
            // Both references are cleared, so later code must null-check them before use.
            realtimeClient=null;
            room=null;
            room=null;
        }

        @Override
        public void e(Room updatedRoom, List<String> participantIds)
        {
            realtimeClient=updatedRoom;
            Log.d(logTag, "onPeersConnected");
        }

        @Override
        public void f(Room updatedRoom, List<String> participantIds)
        {
            Log.d(logTag, "onPeersDisConnected:");
            realtimeClient=updatedRoom;
            for (String aList : participantIds) {
                Log.d(logTag, "List:" + aList);
                // Seats are matched by lastCard here too, with the same 3/2/1 seat numbers as the
                // Nearby handler. Unlike that handler, doubled is not set here.
                if(aList.equals(leftSeat.lastCard)){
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
                else if(aList.equals(topSeat.lastCard)){
                    Log.d(logTag, "topPlayer DisConnected:");
                    ImageView topImage=null;
                    if(gameMode==modePrivate){
                         topImage=findViewById(R.id.topPlayerImage);
                        topImage.setImageResource(R.drawable.bot);

                    }
                    new Handler().postDelayed(new Runnable() {  public void run() { playForRecentDisconnectedPlayer(2);  }}, actionDelay);

                }
                else if(aList.equals(rightSeat.lastCard)){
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
        public void a(String participantId)
        {
            Log.d(logTag, "onP2PConnected With:" + participantId);
        }

        @Override
        public void b(String participantId)
        {
            Log.d(logTag, "onP2PDisconnected:" + participantId);
        }

    };
    private RealTimeMultiplayerClient.ReliableMessageSentCallback callbackListener =new RealTimeMultiplayerClient.ReliableMessageSentCallback()
    {
        @Override
        public void a(int statusCode, int tokenId, String recipientId)
        {

        }
    };
}
