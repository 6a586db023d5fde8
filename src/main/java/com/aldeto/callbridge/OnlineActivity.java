package com.aldeto.callbridge;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.ads.h;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.multiplayer.realtime.f;
import com.google.android.gms.games.multiplayer.realtime.g;
import com.google.android.gms.games.multiplayer.realtime.i;
import com.google.android.gms.games.n;
import com.google.android.gms.nearby.a.j;
import com.google.android.gms.nearby.a.l;

import java.util.ArrayList;
import java.util.Random;

/**
 * Fields without an initializer start as 0, false or null. The explicit initializers below run in
 * declaration order, before any constructor body.
 */
public class OnlineActivity extends android.support.v7.app.c {
    /**
     * Static, so all instances share one reference, and it keeps its Activity reachable until it
     * is reassigned or cleared.
     */
    public static Activity activeActivity;
    ProgressBar progressRight;
    ProgressBar firstIdleBar;
    CountDownTimer turnTimer;
    CountDownTimer bidTimer;
    ArrayList<com.google.android.gms.games.multiplayer.c> participants;
    ImageView arrowView;
    LinearLayout gameLayout;
    RelativeLayout mainLayout;
    RelativeLayout adContainer;
    RelativeLayout midLayout;
    RelativeLayout topLayout;
    ImageView avatarView;
    AnimatorSet animatorSet;
    TextView topScoreText;
    TextView leftScoreText;
    TrickState leftSeat;
    TrickState bottomPlayer;
    TrickState rightSeat;
    TrickState topSeat;
    BroadcastReceiver bridgeReceiver;
    ImageView iconView;
    ProgressBar firstProgress;
    ProgressBar autoCloseProgress;
    protected String localPlayerId;
    protected String myPlayerId;
    String messageJoined;
    String messageLeft;
    f room;
    com.google.android.gms.games.multiplayer.realtime.e realtimeClient;
    int winnerIndex;
    int nextSeat;
    int currentSeat;
    int leadSuit;
    int highestCard;
    int lastPlayedCard;
    int suggestedCall;
    int bidTotal;
    int animDuration;
    int slotBottomX;
    int slotBottomY;
    int slotRightX;
    int slotRightY;
    int slotTopX;
    int slotTopY;
    int slotLeftX;
    int slotLeftY;
    int bottomPlayedCard;
    int rightPlayedCard;
    int topPlayedCard;
    int leftPlayedCard;
    int bidStage;
    int bidMinimum;
    int currentCard;
    int bottomPickedCard;
    int rightBid;
    int handCount;
    int trickCount;
    int dealIndex;
    int cardsPlayedInTrick;
    int topBid;
    int leftBid;
    int smallMargin;
    int mediumMargin;
    int largeMargin;
    int dialogWidth;
    int dialogHeight;
    int difficulty;
    int playCount;
    int gamesPlayed;
    int gamesWon;
    float density;
    int gamesLost;
    int lives;
    boolean callHintOn;
    boolean paused;
    CardImageView gameItem;
    TextView rightScoreText;
    TextView downPointText;
    TextView statusText;
    TextView infoText;
    ImageButton actionButton;
    ImageButton actionButton2;
    int autoPlayLimit;
    int kickOutLimit;
    int bagsSeat0;
    int bagsSeat1;
    int bagsSeat2;
    int bagsSeat3;
    int cardSlotWidth;
    int cardSlotHeight;
    int bubbleHeight;
    int buttonColor;
    int dialogColor;
    int textColor;
    int animationDelay;
    int cardSpacingY;
    int cardStartOffsetY;
    int topThrowValue;
    int rightThrowValue;
    int leftThrowValue;
    int topBought;
    int maxOrMinValue;
    float bubbleOffset;
    int originalScreenWidth;
    int originalScreenHeight;
    int touchOffsetX;
    int touchOffsetY;
    int diff;
    private com.google.android.gms.ads.reward.b rewardedVideoAd;
    boolean adLoaded;
    h interstitialAd;
    ImageButton tickButton;
    ImageButton closeButton;
    ImageButton settingsButton;
    ImageButton chatButton;
    ImageButton infoButton;
    RelativeLayout gameView;
    LinearLayout cardRow;
    RelativeLayout overlay;
    RelativeLayout bidDialog;
    boolean gameStarted = false;
    boolean gameFinished = false;
    boolean roundOver = false;
    boolean trickOver = false;
    boolean soundOn = true;
    int bottomScore = 0;
    int rightScore = 0;
    int topScore = 0;
    int leftScore = 0;
    int bottomTricks = 0;
    int rightTricks = 0;
    int topTricks = 0;
    int leftTricks = 0;
    /**
     * Starts at 3 rather than the int default of 0.
     */
    int alertCount = 3;
    /**
     * The per-seat bids and bonuses are set to 0 explicitly, which matches the int default.
     */
    int bidSeat0 = 0;
    int bidSeat1 = 0;
    int bidSeat2 = 0;
    int bidSeat3 = 0;
    int bonusSeat0 = 0;
    int bonusSeat1 = 0;
    int bonusSeat2 = 0;
    int bonusSeat3 = 0;
    boolean gameOver = false;
    boolean autoPlay = true;
    boolean canPass = true;
    boolean canDouble = true;
    boolean canPlay = true;
    boolean biddingEnabled = true;
    boolean cardsRevealed = false;
    boolean adShown = false;
    /**
     * A final field with no initializer must be assigned exactly once in every constructor, or the
     * class will not compile. After that the value is fixed.
     */
    final int playerCount;
    final int cardsPerHand;
    final int suitCount;
    /**
     * Not final, unlike the sizes around it, so the array can be replaced. It is private, so only
     * this class can reach it.
     */
    private int[] suitOrder;
    int trumpSuit;
    /**
     * The bid bounds follow the same rule: each is assigned once during construction and never
     * changes after that.
     */
    final int minBid;
    final int maxBid;
    int dealer;
    int firstPlayer;
    int roundNumber;
    int actionDelay;
    int gameLength;
    boolean sortedFlag;
    boolean deckValid;
    boolean firstRound;
    int screenWidth;
    int screenHeight;
    int cardWidth;
    int cardHeight;
    int cardSpacing;
    int cardStartOffset;
    boolean bidTimerRunning;
    boolean autoCloseRunning;
    String cardScheme;
    boolean watchAd;
    boolean adPending;
    boolean skipPressed;
    boolean animating;
    /**
     * The seat indices are fixed once constructed, so a seat keeps the same index for the life of
     * the instance.
     */
    final int seatBottom;
    final int seatRight;
    final int seatTop;
    final int seatLeft;
    int turnSeconds;
    int bidSeconds;
    int turnProgress;
    int bidProgress;
    int participantCount;
    /**
     * Final, so this always refers to the same object. The object it points to can still change
     * its own state.
     */
    final android.support.v7.app.c hostActivity;
    final String logTag;
    final int requestSignIn;
    final int requestInvitationInbox;
    final int requestSelectPlayers;
    final int requestWaitingRoom;
    int connectedCount;
    final int requestAchievements;
    final int requestLeaderboard;
    int matchStage;
    int roomNumber;
    int expectedPlayers;
    com.google.android.gms.auth.api.signin.c signInClient;
    GoogleSignInAccount signInAccount;
    n gamesClient;
    int pendingInvites;
    boolean signedIn;
    ArrayList<String> nearbyEndpointIds;
    int gameMode;
    ScoreTracker scoreTracker;
    Deck cardDeck;
    String lastMessage;
    int localIndex;
    boolean declarerMode;
    boolean bonusRound;
    /**
     * Public and non-final, so code outside this class can read and overwrite it.
     */
    public boolean roomActive;
    int messageType;
    /**
     * Assigned once during construction like the other finals. After that it cannot change.
     */
    final int invalidValue;
    int lastMessageType;
    // Message codes exchanged between players
    final int msgDeal;
    final int msgBid;
    final int msgPlayCard;
    final int msgPass;
    final int msgReady;
    final int msgStart;
    final int msgLeave;
    final int msgChat;
    final int msgScore;
    final int msgSync;
    final int msgTimeout;
    final int msgRematch;
    final int msgAutoPlay;
    final int msgKick;
    final int msgHost;
    final int msgJoin;
    final int msgSeat;
    final int msgName;
    final int msgAvatar;
    final int msgRoundEnd;
    final int msgGameEnd;
    final int msgTrickEnd;
    final int msgTurn;
    final int msgBidTurn;
    final int msgShuffle;
    final int msgHand;
    final int msgReveal;
    final int msgSort;
    final int msgEmoji;
    final int msgPing;
    final int msgPong;
    final int msgResign;
    final int msgRestart;
    final int msgSettings;
    final int msgWinner;
    final int msgLoser;
    final int msgBonus;
    final int msgPenalty;
    final int msgAck;
    int cardsRemaining;
    int cardCursor;
    int[] bottomHand;
    int[] rightHand;
    int[] topHand;
    int[] leftHand;
    int[] playedCards;
    int[] deckCards;
    boolean deckCalculated;
    boolean cardsSorted;
    private ArrayList<CardImageView> cardPool;
    private ArrayList<CardImageView> topCards;
    private ArrayList<CardImageView> leftCards;
    private ArrayList<CardImageView> rightCards;
    private ArrayList<CardImageView> bottomCardViews;
    private ArrayList<CardImageView> handCards;
    private ArrayList<CardImageView> discardCards;
    private ArrayList<String> playedNames;
    Random random;
    boolean rewardClicked;
    boolean rewardEarned;
    int buttonDelay;
    boolean canDeal;
    /**
     * This is a plain int, so nothing in the type limits it to the state codes declared below. Any
     * int can be stored here.
     */
    int activityState;
    boolean aiPlay;
    boolean biddingDone;
    /**
     * These state constants are assigned once in construction, just like the message codes.
     */
    final int stateIdle;
    final int stateDealing;
    final int stateBidding;
    final int statePlaying;
    final int stateTrickEnd;
    final int stateRoundEnd;
    final int stateGameEnd;
    final int stateWaiting;
    final int statePaused;
    final int stateDisconnected;
    Point touchPoint;
    Point screenSize;
    Point cardOrigin;
    private com.google.android.gms.ads.reward.c rewardListener;
    com.google.android.gms.nearby.a.c connectionCallback;
    j discoveryCallback;
    l nearbyDiscoverer;
    private i messageReceivedListener;
    private com.google.android.gms.games.multiplayer.realtime.a_2 roomUpdateCallback;
    private g invitationCallback;
    private n.a_2 gamesCallback;
}
