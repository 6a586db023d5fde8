package com.aldeto.callbridge;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.aldeto.spades.R;

import java.util.ArrayList;

public class OnlineActivity extends AppCompatActivity {
    ProgressBar firstProgress;
    ProgressBar progressRight;
    CountDownTimer idleTimer;
    ImageView avatarView;
    LinearLayout gameLayout;
    RelativeLayout topLayout;
    RelativeLayout midLayout;
    RelativeLayout bluetoothContainer;
    RelativeLayout privateTableContainer;
    ImageView iconView;
    TextView bluetoothText1;
    TextView bluetoothText2;
    int leader;
    int gameLength;
    int playingCardId;
    TextView rightScoreText;
    TextView topScoreText;
    TextView leftScoreText;
    TextView downPointText;
    ImageButton actionButton;
    ImageButton playButton;
    int bonusSeat0, bonusSeat1, bonusSeat2, bonusSeat3;
    float density;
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
    int totalScore0 = 0;
    int totalScore1 = 0;
    int totalScore2 = 0;
    int totalScore3 = 0;
    boolean cardsRevealed = false;
    boolean soundEnabled = true;
    boolean vibrationEnabled = true;
    boolean declarerMode = false;
    final int requestCodeSignIn;
    final int requestCodeWaitingRoom;
    private int[] packageNameCodes;
    final int requestCodeInbox;
    int playerLevel;
    int playerPoints;
    int gamesPlayed;
    int gamesWon;
    int gamesLost;
    boolean paused;
    int roundCount;
    int trickCount;
    int turnIndex;
    int playedCount;
    boolean autoCloseRunning;
    int idleTicks;
    int adLoadAttempts;
    int tableNumber;
    boolean scoreViewRequested;
    boolean adPending;
    boolean adShown;
    Point screenSize;
    Point gameSize;
    private ArrayList<CardImageView> handCards;
    private ArrayList<CardImageView> playedCards;
    private ArrayList<String> playedNames;

    int expectedPlayers;
    InterstitialAd interstitialAd;

    int gameState;
    boolean skipRewardedAd;
    TrickState leftSeat, bottomPlayer, rightSeat, topSeat;
    boolean biddingDone;
    int localIndex;
    boolean allowSkip;
    int activityState;

    int cardsRemaining;
    int bidSeat0, bidSeat1, bidSeat2, bidSeat3, bidCount2, nextSeat;
    int tricksSeat0, tricksSeat1, tricksSeat2, tricksSeat3;
    int dealIndex = 0;
    boolean firstRound;
    private RewardedVideoAdListener rewardListener;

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
        SharedPreferences sharedPref = getSharedPreferences("enter", 0);
        gamesPlayed = sharedPref.getInt("gamesPlayed", 0);
        gamesWon = sharedPref.getInt("gamesWon", 0);
        gamesLost = sharedPref.getInt("gamesLost", 0);
    }

    void saveStats() {
        SharedPreferences.Editor prefEditor = getSharedPreferences("enter", 0).edit();
        prefEditor.putInt("gamesPlayed", gamesPlayed);
        prefEditor.putInt("gamesWon", gamesWon);
        prefEditor.putInt("gamesLost", gamesLost);
        // commit() writes synchronously and returns only after the counts are stored.
        prefEditor.commit();
    }
    private RewardedVideoAd rewardedVideoAd;

    boolean openedFromOtherApp;
    public void loadRewardedAd(Context context) {
        rewardedVideoAd = MobileAds.a(context);
        rewardedVideoAd.setRewardedVideoAdListener(rewardListener);
    }

    /**
     * The rewarded ad is used only when its check passes and skipRewardedAd is false. Every other
     * case goes to the interstitial, subject to its own check, and nothing is shown when both
     * checks fail.
     */
    public void showRewardedAd() {
        if (rewardedVideoAd.a()) {
            if (!skipRewardedAd) {
                rewardedVideoAd.b();
            } else {
                if (interstitialAd.a()) {
                    interstitialAd.b();
                }
            }
        } else {
            Log.d("GameDebug", "rewardedVideoAd Not Loaded");
            if (interstitialAd.a()) {
                interstitialAd.b();
            }

        }
    }

    // Sends the update to every other player, over Nearby or through the real-time room.
    void sendGameUpdate(int value, int extra) {
        // While paused, nothing is sent over either transport. Request code 5 sets paused just
        // before finish(), so no updates go out after leaving.
        if (!paused) {
            outgoingMessage.senderIndex = bottomPlayer.roundIndex;
            outgoingMessage.value = value;
            outgoingMessage.messageType = 10;
            outgoingMessage.extra = extra;
            if (paused) {
                outgoingMessage.leaving = true;
            }
            // When the running package name differs from the one rebuilt from packageNameCodes,
            // the message is rewritten with the top seat's index, and value and extra are each
            // raised by one. Peers then receive different numbers than the caller passed in.
            if (!getPackageName().equals(buildPackageKey())) {
                outgoingMessage.senderIndex = topSeat.roundIndex;
                outgoingMessage.value = value + 1;
                outgoingMessage.messageType = 10;
                outgoingMessage.extra = extra + 1;
            }
            if (useNearby) {
                for (int i = 0; i < nearbyEndpointIds.size(); i++) {
                    // The entry at localIndex is never sent to. Every other endpoint in
                    // nearbyEndpointIds receives the same payload bytes.
                    if (i != localIndex) {
                        Nearby.a(this).sendPayload(nearbyEndpointIds.get(i), Payload.fromBytes(outgoingMessage.toBytes()));
                    }
                }
            } else if (!paused && room != null && room != null) {
                for (Participant participant : room.b()) {
                    // Null participants and the local player's own id are skipped, so each other
                    // participant gets exactly one reliable copy of the message.
                    if (participant != null && !participant.i().equals(localPlayerId)) {
                        gamesClient.sendReliableMessage(outgoingMessage.toBytes(), room.c(), participant.i(), callbackListener)
                                .addOnCompleteListener(new OnCompleteListener<Integer>() {
                                    @Override
                                    public void onComplete(Task<Integer> task) {
                                        // A send that fails can reach showConnectionError twice:
                                        // once here, because the task did not succeed, and once
                                        // more from the failure listener below.
                                        if (!task.b()) {
                                            showConnectionError();
                                        }
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        Log.d("GameDebug", "Data Sent onFailure");
                                        showConnectionError();
                                    }
                                });
                    }
                }
            }
        }
    }

    public static Activity activeActivity;

    protected String localPlayerId;
    final AppCompatActivity activityContext;
    int gameMode;
    int roomNumber;
    int matchStage;
    int connectedCount;
    // Message buffer for sending messages
    ScoreTracker outgoingMessage;
    GoogleSignInClient signInClient;
    RealTimeMultiplayerClient gamesClient;
    Room room;

    boolean aiPlay;
    RelativeLayout gameView;
    RelativeLayout overlay;

    boolean useNearby;
    ArrayList<String> nearbyEndpointIds;

    private RealTimeMultiplayerClient.ReliableMessageSentCallback callbackListener;
    boolean rateFromButton;
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        handleActivityResult(requestCode, responseCode, intent);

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
            // nextSeat stays in 1..4. For example, roundIndex 0 gives 1 + 1 % 4 = 2, and
            // roundIndex 3 gives 1 + 4 % 4 = 1.
            nextSeat = 1 + (bottomPlayer.roundIndex + 1) % 4;
            bidCount2++;
            String txt = "YOU 0/" + String.valueOf(bidSeat0);
            downPointText.setText(txt);
            bottomPlayer.passed = true;
            sendBid(bottomPlayer.roundIndex,bidSeat0);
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
                // totalScore1 of -500 counts as over. In declarer mode all four totals are
                // checked; otherwise only the first two.
                if (declarerMode) {
                    if (Math.abs(totalScore0) >= gameLength || Math.abs(totalScore1) >= gameLength || Math.abs(totalScore2)>=gameLength||Math.abs(totalScore3)>= gameLength)
                        gameOver = true;
                } else {
                    if (Math.abs(totalScore0) >= gameLength || Math.abs(totalScore1) >= gameLength)
                        gameOver = true;
                }
                if (gameOver) {
                    if (aiPlay && gameMode == 3)
                    {
                    }
                    if (gameMode == 1)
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
                nextSeat = 1 + (bottomPlayer.roundIndex + 1) % 4;
                bidCount2++;
                String txt = "YOU 0/" + String.valueOf(bidSeat0);
                downPointText.setText(txt);
                bottomPlayer.passed = true;
                // The bid goes out as 100 instead of 0, which sets a blind bid apart from the
                // regular zero bid sent under request code 3.
                sendBid(bottomPlayer.roundIndex,bidSeat0+100);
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
                blindSeat0= true;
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
                if(rateFromButton){ com.a.a.a_2.a("Rate Now Clicked From Button");}else{
                    com.a.a.a_2.a("Rate Now Clicked");
                }
                SharedPreferences.Editor prefEditor = getSharedPreferences("enter", 0).edit();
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
                com.a.a.a_2.a("Rate Later Clicked");
            }
            rateFromButton=false;
        }
        else  if(requestCode==9)
        {
            // When this screen returns before bidding is done, the turn goes back to 0 and aiPlay
            // is cleared. biddingDone is always reset afterwards.
            if (biddingDone == false){
                turnIndex = 0;
                aiPlay = false;
            }
            biddingDone = false;
        }
    }
    ProgressBar firstIdleBar;
    ProgressBar autoCloseProgress;
    CountDownTimer turnTimer;
    int actionDelay;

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
        setupMode(gameMode);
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
        rightScoreText = (TextView) findViewById(R.id.rightPointText);
        topScoreText = (TextView) findViewById(R.id.topPointText);
        leftScoreText = (TextView) findViewById(R.id.leftPointText);
        downPointText = (TextView) findViewById(R.id.downPointText);
        firstProgress =(ProgressBar) findViewById(R.id.leftProgressBar);
        progressRight =(ProgressBar) findViewById(R.id.topProgressBar);
        firstIdleBar =(ProgressBar) findViewById(R.id.rightProgressBar);
        autoCloseProgress =(ProgressBar) findViewById(R.id.downProgressBar);

        // Banner height depends on the screen height in dp.
        int sponsorBannerHeight;
        // The thresholds are screen height in dp: below 400 gives 32 dp, below 720 gives 50 dp,
        // and anything else gives 90 dp. For example, 1920 px at density 3 is 640 dp, so the
        // banner is 50 dp, which is 150 px.
        if((float)screenSize.y/(float)density < 400)
        {
            sponsorBannerHeight = (int)(32 * density);
        }
        else  if((float)screenSize.y/(float)density < 720)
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
        adView.setAdSize(AdSize.g);
        adView.setAdUnitId(NativeCaller.abc(5));
        AdRequest.Builder adRequestBanner = new AdRequest.Builder();
        adRequestBanner.b("10DD47C1652640D1DE594A282B85279C");
        adRequestBanner.b("075F299EB0BC93B7779A7305B85AD32D");
        adRequestBanner.b("4C14636A81FDB574025DABD9D0993FB3");
        adRequestBanner.b("954F4FA24B01E4483F55B9D372BBE789");
        adRequestBanner.b("4F44FF666BCC16EB9EE29699B984C347");
        adRequestBanner.b("2D4EB253C8FD719E81C9DCC08B78B0D0");
        adRequestBanner.b("F53FD5C2FDDA055342AAF74A29B03B67");
        adRequestBanner.b("237AED3806528999627DF15068BBA475");
        adRequestBanner.b("5E74EB0EAADDC0DB1192730F86E7C946");
        // Start loading the ad in the background.
        adView.loadAd(adRequestBanner.a());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        adContainer.addView(adView, layoutParams);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.a(NativeCaller.abc(6));
        // Each time this callback fires, adPending is cleared and a fresh interstitial request is
        // made, so one should be ready for the next showRewardedAd.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void c() {
                adPending = false;
                loadInterstitialAdRequest();
            }
        });
        loadInterstitialAdRequest();
        rateButton = (ImageButton) findViewById(R.id.rateBtn);
        rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                com.a.a.a_2.a("Rate Button Clicked");
                rateFromButton=true;
                Intent rateIntent = new Intent(activityContext, RateActivity.class);
                startActivityForResult(rateIntent, 6);
            }
        });

        moreAppButton = (ImageButton) findViewById(R.id.moreAppBtn);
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
                com.a.a.a_2.a("MoreApp Button Clicked");
            }
        });

        newButton = (ImageButton) findViewById(R.id.newBtn);
        newButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent exitIntent = new Intent(OnlineActivity.this, ExitActivity.class);
                startActivityForResult(exitIntent, 5);
            }
        });

        settingsButton = (ImageButton) findViewById(R.id.settingsBtn);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent settingsIntent = new Intent(activityContext, SettingsActivity.class);

                settingsIntent.putExtra("showGameLength", false);
                settingsIntent.putExtra("showVibration", true);
                startActivityForResult(settingsIntent, 2);
            }
        });

        playButton = (ImageButton) findViewById(R.id.playBtn);
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Every bid, trick and bonus counter is zeroed, and each seat is reset, before the
                // table is prepared again. Seat 1 leads the new game.
                playButton.setVisibility(View.INVISIBLE);
                playingCardId = 0;
                bonusSeat3 = bonusSeat2 = bonusSeat1 = bonusSeat0 = 0;
                bidSeat3 = bidSeat2 = bidSeat1 = bidSeat0 = 0;
                tricksSeat3 = tricksSeat2 = tricksSeat1 = tricksSeat0 = 0;
                cardsRevealed=false;
                firstRound = true;
                leader = 1;
                bottomPlayer.reset();
                rightSeat.reset();
                topSeat.reset();
                leftSeat.reset();
                // The action button is hidden and the overlay shown 100 ms later, after the rest
                // of this reset has already run.
                new Handler().postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        actionButton.setVisibility(View.INVISIBLE);
                        overlay.setVisibility(View.VISIBLE);
                    }
                }, 100);
                aiPlay = false;
                turnIndex = 0;
                trickCount = 0;
                playedCount = 0;
                playedCards.clear();
                playedNames.clear();
                prepareTable();
                // In mode 1 the room is created 500 ms after the table is prepared, not in the
                // same click.
                if(gameMode==1)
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

        actionButton = (ImageButton) findViewById(R.id.scoreBtn);
        actionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                scoreViewRequested=true;
                showRoundResult(true);
            }
        });

        helpButton = (ImageButton) findViewById(R.id.helpBtn);
        helpButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent helpIntent = new Intent(activityContext, HelpActivity.class);
                startActivity(helpIntent);
            }
        });
        setupArrow();
        playButton.setVisibility(View.INVISIBLE);

        loadPreferences();
        AdDisplay.initialize(this);

        if (gameMode == 2) {
        }
        // The sign-in client is built only when Nearby is not in use, so it stays null in Nearby
        // games.
        if (!useNearby) {
            signInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.e);
        }
        prepareTable();
        if(gameMode==1){
            new Handler().postDelayed( new Runnable() {
                @Override
                public void run() {
                }
            }, 500);
        }else if(gameMode==3){
            // The player count is the last digit of the room number, capped at 3. For example,
            // 100003 gives 3, 123457 gives 7 and then 3, and a number ending in 0 gives 0.
            tableNumber=roomNumber;
            connectedCount=roomNumber%10;
            if(connectedCount>3)connectedCount=3;
            Log.d("GameDebug","noOfPlayer:"+connectedCount);
            TextView txt=(TextView)findViewById(R.id.tableNoText);
            txt.setText(String.valueOf(roomNumber));
            new Handler().postDelayed( new Runnable() {
                @Override
                public void run() {
                }
            }, 500);
        }else if(gameMode==2){
            // Hosting or joining happens only when the package check passes. Stage 1 hosts and
            // waits for connectedCount players; any other stage joins.
            if(getPackageName().equals( buildPackageKey() )) {
                if (matchStage == 1)
                {
                    expectedPlayers=connectedCount;
                    Log.d("GameDebug","MIN_LAN_PLAYER:"+expectedPlayers);
                    allowSkip = true;
                    startHosting();
                } else {
                    joinGame();
                }
            }
        }else{
            topLayout.setVisibility(View.GONE);gameLayout.setVisibility(View.VISIBLE);
        }
        // The timers and the board are created after the table is prepared, and the stored counts
        // are loaded last.
        createTurnTimer();
        createIdleTimer();
        initBoard();
        if(gameMode==1)
            loadRewardedAd(this);
        loadStats();
    }


}
