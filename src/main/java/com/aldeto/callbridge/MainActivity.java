/*
 * Runs a four-seat trick-taking card game on one screen, with seat 1 the user at the bottom and
 * three computer seats. Card ids 1-52 fall in four blocks of 13, and a card from 40-52 beats the
 * other blocks in a trick. An integer gameState and Handler.postDelayed chain the steps:
 * resetRound deals, animateNextDeal and flipNextCard reveal the user's hand, startCalling gathers
 * bids, advanceTurn hands out turns until resolveTrick takes each trick, and showScoreBoard scores
 * the round before checkRoundEnd deals again or ends the game. Each hand is kept twice, as an id
 * array and as a list of card views, and saveState and loadState copy both to preferences so
 * resumeGame can continue.
 */
package com.aldeto.callbridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.MotionEvent;
import android.view.Gravity;
import android.widget.Toast;

import com.analytics.tracking.EventLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.aldeto.spades.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * Nearly all game state is held in instance fields shared by every method. Apart from the hand
 * arrays passed to scoreHand, chooseComputerCard and decideCall and the single values passed to
 * showScores and the play methods, methods read and write these fields directly. The order of
 * calls therefore decides what each method sees, and a delayed runnable reads whatever the fields
 * hold when it fires.
 */
public class MainActivity extends Activity
{
    int cardWidth, cardHeight, smallCardWidth, smallCardHeight, cardSpacing, userCardsY, leftCardsX, topCardsY,
            rightCardsX, centerX, centerY, userPlayedX, userPlayedY, leftPlayedX, leftPlayedY, topPlayedX,
            topPlayedY, rightPlayedX, rightPlayedY, trickPileX, trickPileY, cardMargin;
    /**
     * gameState is compared with plain numbers elsewhere. 0 means no game, and onStop then skips
     * saving. 2 is set by resetRound while dealing, 3 means the deal has finished and is waiting
     * for the flip, 4 means flipping, 5 means ready for startCalling and 6 means bidding. 7 is the
     * play loop run by advanceTurn, 8 waits for the user's touch, 9 means a computer card is
     * moving, 10 means the trick is full, 12 means a restart is pending, 13 means a restart is
     * under way and 14 means the round has been scored. resumeGame also tests 11.
     */
    int gameLength, roundNumber, gameState, currentPlayer, leadPlayer, trickCount, cardsPlayedInTrick, leadSuit,
            winningPlayer, winningCardValue, selectedCallValue, userCall, leftCall, topCall, rightCall,
            userTricks, leftTricks, topTricks, rightTricks, teamScore, opponentScore, teamBags, opponentBags;
    int teamRoundScore, opponentRoundScore, userPoints, leftPoints, topPoints, rightPoints, dealer, animationStep,
            animatedCardIndex, flipCount, dealtCardCount, hintCardIndex, moveStartX, moveStartY, moveEndX, moveEndY;
    float moveProgress;
    int animationDuration;
    int dealDelay;
    /**
     * Filled by loadSettings from the "enter" preferences. soundOn decides whether playSound does
     * anything.
     */
    boolean soundOn, vibrateOn, callHintOn, isAnimating;
    /**
     * screenWidth and screenHeight are the size of the card area, taken from gameViewSize, not of
     * the whole display. Hand layouts, the pile spots and the centering of undealt cards use them,
     * while layoutRightHand and findCardAt also use screenSize.
     */
    int cardOffsetX, cardOffsetY, adBarHeight, screenWidth, screenHeight;
    
    int roundsPlayed = 0, handsWon = 0, handsLost = 0, nilCount = 0, blindNilCount = 0, setCount = 0,
            spadesBrokenRound = 0, tricksLeft = 0, startPlayer = 3, lastWinner = 0, cardsInHand = 0, hintIndex = 0,
            userSelectedIndex = 0, leftSelectedIndex = 0, topSelectedIndex = 0, rightSelectedIndex = 0, turnCount = 0;
    /**
     * doubleScore turns on when the blind-call dialog answers button 2. startCalling then skips
     * the bid dialog and bids 0 for the user, and showScoreBoard doubles that nil bonus or
     * penalty. isSolo true scores every seat alone; false pairs seat 1 with seat 3 and seat 2 with
     * seat 4.
     */
    boolean doubleScore = false, enableBags = true, blindCallOn = true, canPlay = true, firstTrick = true,
            showHints = true, waitingForUser = true, isSolo = true, isGameOver = false;
    
    final String debugTag = "GameDebug";
    /**
     * Lifetime counts kept in the "enter" preferences by loadStats and saveStats. restartGame adds
     * to gamesPlayed, and showScoreBoard adds to gamesWon or gamesLost once a game's total passes
     * gameLength.
     */
    int gamesPlayed = 0, gamesWon = 0, gamesLost = 0;
    
    final int stateDealing = 1, stateCalling = 2, statePlaying = 3, stateTrickEnd = 4, stateRoundEnd = 5, stateGameEnd = 6;
    final int rankNone = -1, rankBase = 0, rankLow = 1, rankTwo = 2, rankThree = 3, rankFour = 4, rankFive = 5,
            rankSix = 6, rankSeven = 7, rankEight = 8, rankNine = 9, rankTen = 10, rankJack = 11, rankQueen = 12,
            rankKing = 13, rankAce = 14;
    
    /**
     * Set in onDestroy and when the exit dialog confirms. advanceTurn, playSelectedCard, the three
     * computer play methods and startCalling test it, so a delayed step that fires afterwards does
     * nothing.
     */
    boolean activityDestroyed = false;
    
    /**
     * Every view that createCards puts in cardPool. gatherCardsToCenter and dealCards reset or
     * show them all together. The four trick views that setupCards adds on resume are not in this
     * list.
     */
    private ArrayList<CardImageView> allCardViews = new ArrayList<>();
    /**
     * The four hands as card views, in the same order as the sorted id arrays, so a layout's index
     * matches the hand's order. A view leaves its list when played and is added to trickCards;
     * resetRound clears all four lists before the next deal.
     */
    private ArrayList<CardImageView> bottomHand = new ArrayList<>();
    private ArrayList<CardImageView> leftHand = new ArrayList<>();
    private ArrayList<CardImageView> topHand = new ArrayList<>();
    private ArrayList<CardImageView> rightHand = new ArrayList<>();
    // Cards played in the current trick (sorted into the center pile).
    private ArrayList<CardImageView> trickCards = new ArrayList<>();
    private ArrayList<CardImageView> wonCards = new ArrayList<>();
    /**
     * Flat list of score-table cells built by showScoreBoard, four per row in solo play and two
     * per row with partners. saveState stores it under resultArray keys, loadState reads it back,
     * and it travels to the score activity as the resultArray extra.
     */
    private ArrayList<String> messageLog = new ArrayList<>();
    
    /**
     * True only while the score board was opened from the history button. onActivityResult then
     * clears it instead of calling checkRoundEnd, so looking at the scores does not deal a new
     * round.
     */
    boolean scoreRequested = false;
    boolean openedFromOtherApp;
    
    /**
     * Request codes for startActivityForResult; onActivityResult picks its branch by these.
     * requestRoundInfo's value is tested there as the literal 7. A requestSettings result is
     * handled only through resultCode 2, which reloads the settings.
     */
    final int requestNewGame = 1, requestSettings = 2, requestCall = 3, requestScore = 4, requestExit = 5,
            requestRate = 6, requestRoundInfo = 7, requestRateLater = 8, requestBlindCall = 10;
    
    LinearLayout mainLayout;
    RelativeLayout cardLayer;
    /**
     * screenSize is the whole display in pixels. gameViewSize is the card area below it, and
     * dragPoint is the last touch point while a card is being dragged.
     */
    Point screenSize = new Point();
    Point gameViewSize = new Point();
    Point dragPoint = new Point();
    
    LinearLayout adContainer;
    InterstitialAd interstitialAd;
    
    ImageButton rateBtn, moreAppBtn, newBtn, resumeBtn, historyButton, playBtn, settingsBtn, helpBtn;
    LinearLayout bottomPanel;
    TextView leftLabel, topLabel, rightLabel, youLabel;
    /**
     * One generator shared by dealCards, shuffleDeck and the computer play methods, which use it
     * to pick which face-down view to play.
     */
    Random random = new Random();
    
    // The card currently being dragged to play, or null.
    CardImageView selectedCard;
    // Card ids of the four hands.
    int[] bottomCardValues = new int[14];
    /**
     * Each array has fourteen slots, but dealing and play use only 0..12. A slot set to 0 marks a
     * card that has already been played, and chooseComputerCard and decideCall skip such slots.
     */
    int[] rightCardValues = new int[14];
    int[] topCardValues = new int[14];
    int[] leftCardValues = new int[14];
    /**
     * resetRound refills it with ids 1..52 in order. dealCards then draws from it by shifting the
     * remaining cards left, so after sixteen draws the cards not yet dealt sit in deck[0..35].
     */
    int[] deck = new int[52];
    /**
     * Indexed directly by card id, so it needs 53 slots. A 1 marks a card played this round.
     * resetRound clears ids 1..52, and decideCall reads 40..52 to learn which top trumps are
     * already out.
     */
    int[] playedCards = new int[53];
    /**
     * Set when the display is narrower than 350 dp. It picks the alternate set of label views and
     * makes bringPointTextsToFront raise those labels above the cards.
     */
    boolean smallScreen = false;
    
    // Screen px per dp. Multiply dp-values by this to convert.
    float density;
    
    /**
     * Opens ExitActivity instead of leaving at once. Only when that dialog returns button 2 does
     * onActivityResult mark the activity destroyed and call super.onBackPressed.
     */
    public void onBackPressed()
    {
    	Intent intent = new Intent(MainActivity.this, ExitActivity.class);
    	startActivityForResult(intent, requestExit);
    }
    /**
     * getAppPackage turns these codes into a string. onCreate, onActivityResult and startCalling
     * compare that string with getPackageName() and go no further when they differ.
     */
    private int[] packageCodes = new int[]{99, 111, 109, 46, 107, 97, 109, 97, 108, 46, 115, 112, 97, 100, 101, 115};
    /**
     * Builds the string one char per code, in array order.
     */
    private String getAppPackage()
    {
    	String s = "";
    	for (int i : packageCodes)
    		s += Character.toString((char)i);
    	return s;
    }
    
    /**
     * Routes each dialog's answer by request code. The branches that read buttonPassed or
     * selectedCall expect data to carry extras; a null data or missing extras there throws.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (!getPackageName().equals(getAppPackage())) return;
            
        // A resultCode of 2 is checked before the request code, so for any request it only reloads
        // the settings and no other branch runs.
        if (resultCode == 2)
        {
            loadSettings();
        } else if (requestCode == requestNewGame)
        {
            // Button 2 of the new-game dialog starts a fresh game through startNewGame. Any other
            // answer leaves the game as it was.
            int buttonPassed = data.getExtras().getInt("buttonPassed");
            if (buttonPassed == 2) startNewGame();
        } else if (requestCode == requestCall)
        {
            // The bid chosen in the call dialog becomes bid1 in showScores, which then starts
            // play.
            int selectedCall = data.getExtras().getInt("selectedCall");
            showScores(selectedCall);
        } else if (requestCode == requestScore)
        {
            // A board opened from the history button returns without dealing. A board shown at
            // round end continues through checkRoundEnd, which deals again or ends the game.
            if (scoreRequested)
            {
                scoreRequested  = false;
            } else
            {
                checkRoundEnd();
            }
        } else if (requestCode == requestExit)
        {
            int buttonPassed = data.getExtras().getInt("buttonPassed");
            if (buttonPassed == 2)
            {
            	// Set before finishing so any pending Handler step finds the flag and stops.
            	activityDestroyed = true;
                super.onBackPressed();
            }
        } else if (requestCode == requestBlindCall)
        {
            int buttonPassed = data.getExtras().getInt("buttonPassed");
            if (buttonPassed == 2) doubleScore = true;
            // Whatever the answer, the flip starts animationDuration ms later; only answer 2 turns
            // doubleScore on, and resetRound turns it off again for the next round.
            new Handler().postDelayed(new Runnable()
            {
                public void run()
                {
                    beginFlip();
                }
            }, animationDuration);
        } else if (requestCode == requestRate)
        {
            int buttonPassed = data.getExtras().getInt("buttonPassed");
            if (buttonPassed == 2)
            {
                // rateRequested tells a press of the rate button apart from the prompt shown at
                // the end of a game, and only changes which event is logged.
                if (rateRequested)
                {
                    EventLogger.log("Rate Now Clicked From Button");
                } else
                {
                    EventLogger.log("Rate Now Clicked");
                }
                SharedPreferences sPref = getPreferences(MODE_PRIVATE);
                SharedPreferences.Editor ed = sPref.edit();
                // Once stored, isRatedNew1 stops checkRoundEnd from opening the rating prompt at
                // the end of later games.
                ed.putBoolean("isRatedNew1", true);
                ed.commit();
                
                // Tries a market: URI first and falls back to the web page for the same package
                // when no activity can handle it.
                Uri uri = Uri.parse("market://details?id=" + getBaseContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try
                {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getBaseContext().getPackageName())));
                }
            } else
            {
                EventLogger.log("Rate Later Clicked");
            }
            rateRequested = false;
        } else if (requestCode == 7)
        {
            data.getExtras().getInt("buttonPassed");
            checkRoundEnd();
        }
    }
    
    /**
     * Indexes passed to NativeCaller.abc to fetch the banner and interstitial ad unit ids.
     */
    final int adUnitBannerIndex = 8;
    final int adUnitInterstitialIndex = 9;
    
    public void onCreate(Bundle savedInstanceState)
    {
        System.out.println("debug1 onCreate");
        super.onCreate(savedInstanceState);
        
        // When NativeCaller.b() is false, or the package check below fails, onCreate returns after
        // super.onCreate. In that case no content view is set and setupScreen never runs.
        boolean callNative = NativeCaller.b();
        Log.d("GameDebug", "NativeCaller.b()" + callNative);
        if (!callNative) return;
        
        if (!getPackageName().equals(getAppPackage())) return;
        setupScreen();
    }
    
    // What onCreate sets up once both checks above have passed.
    void setupScreen()
    {
        
        // Ad pacing starts afresh at each launch. shouldShowInterstitial lets every request
        // through until the first interstitial has been shown.
        adCounter = 1;
        firstAdShown = false;
        
        if (isTablet(this))
        {
        	EventLogger.log("Tablet launched");
        } else
        {
        	EventLogger.log("Phone launched");
        }
        
        setContentView(R.layout.activity_main);
        
        // isOpenFromOtherApp is the extra that the directLink methods put on the launch intents
        // they send.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) openedFromOtherApp = extras.getBoolean("isOpenFromOtherApp");
        
        mainLayout = findViewById(R.id.mainLayOut);
        adContainer = findViewById(R.id.adContainer);
        cardLayer = findViewById(R.id.gameView);
        
        Display display = this.getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);
        density = this.getResources().getDisplayMetrics().density;
        System.out.println("debug101 mainViewSize: " + screenSize.x + " " + screenSize.y + " " + density);
        // The threshold is 350 dp in pixels. At density 2 a 720 px wide display is 360 dp and is
        // not small, while a 680 px one is.
        if (screenSize.x < 350 * density) smallScreen = true;
        
        if (smallScreen)
        {
            rightLabel = findViewById(R.id.rightPointText1);
            topLabel = findViewById(R.id.topPointText1);
            leftLabel = findViewById(R.id.leftPointText1);
            youLabel = findViewById(R.id.downPointText1);
            
        } else
        {
            rightLabel = findViewById(R.id.rightPointText);
            topLabel = findViewById(R.id.topPointText);
            leftLabel = findViewById(R.id.leftPointText);
            youLabel = findViewById(R.id.downPointText);
        }
        
        // The ad bar height follows the display height in dp. For a 1280 px display at density 2,
        // that is 640 dp, which falls in the middle band, so the bar is 50 dp, or 100 px.
        float heightDp = (float) screenSize.y / density;
        int adHeight = 0;
        if (heightDp < 400.0f)
        {
        	EventLogger.log("screen size Small");
            adHeight = (int) (32 * density);
        }  else if (heightDp < 720.0f)
        {
        	EventLogger.log("screen size large");
            adHeight = (int) (50 * density);
        }  else
        {
        	EventLogger.log("screen size very large");
            adHeight = (int) (90 * density);
        }
        
        adBarHeight = adHeight;
        adContainer.getLayoutParams().height = adHeight;
        // The card area is the display height less 43 dp and the ad bar. The example above gives
        // 1280 - 86 - 100 = 1094 px, and that value becomes screenHeight for every layout.
        cardLayer.getLayoutParams().height = gameViewSize.y = (int) (screenSize.y - 43 * density - adHeight);
        gameViewSize.x = screenSize.x;
        
        screenWidth = gameViewSize.x;
        screenHeight = gameViewSize.y;
        
        // A smart banner whose unit id comes from NativeCaller.abc. Devices named with
        // addTestDevice get test ads from the Google Mobile Ads library instead of live ones.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(NativeCaller.abc(adUnitBannerIndex));
        AdRequest.Builder rqbuilder = new AdRequest.Builder();
        rqbuilder = rqbuilder.addTestDevice("10C425F21B71DAE83CEA8EA1EDD922B0");
        rqbuilder = rqbuilder.addTestDevice("076FBCD3DD10050B61088B9289724A7F");
        rqbuilder = rqbuilder.addTestDevice("4CAEFA43CEF0D9D6F6669D6B10519D08");
        rqbuilder = rqbuilder.addTestDevice("95FDFBCF649DECE9B0145D859B709BEF");
        rqbuilder = rqbuilder.addTestDevice("4F85495DDCF719834D0BC932C747DD7E");
        rqbuilder = rqbuilder.addTestDevice("2D546542C62C0CDCCFB05421CE4BDBBF");
        rqbuilder = rqbuilder.addTestDevice("F5AF91D447DE552960DE225C375CADA4");
        rqbuilder = rqbuilder.addTestDevice("237AED3806528999627DF15068BBA475");
        rqbuilder = rqbuilder.addTestDevice("5EACB6CDA4E0E0649F8A61699A0D91BF");
        adView.loadAd(rqbuilder.build());
        
        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        adContainer.addView(adView, adParams);
        
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(NativeCaller.abc(adUnitInterstitialIndex));
        // Each time an interstitial closes, a new one is requested so that the next
        // showInterstitialAd call can find one loaded.
        interstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                loadAdRequest();
            }
        });
        loadAdRequest();

        bottomPanel = findViewById(R.id.moreAppView);
        
        rateBtn = findViewById(R.id.rateBtn);
        // Opens the rating dialog. Its answer comes back through the requestRate branch of
        // onActivityResult.
        rateBtn.setOnClickListener(new android.view.View.OnClickListener()
        {
            public void onClick(View v)
            {
            	EventLogger.log("Rate Button Clicked");
                rateRequested = true;
                Intent intent = new Intent(MainActivity.this, RateActivity.class);
                startActivityForResult(intent, requestRate);
            }
        });
        
        moreAppBtn = findViewById(R.id.moreAppBtn);
        moreAppBtn.setOnClickListener(new android.view.View.OnClickListener()
        {
            public void onClick(View v)
            {
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                it.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try
                {
                    startActivity(it);
                } catch (ActivityNotFoundException e)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
                }
                EventLogger.log("MoreApp Button Clicked");
            }
        });
        
        newBtn = findViewById(R.id.newBtn);
        newBtn.setOnClickListener(new android.view.View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The resume flag is cleared before the reset dialog opens, whatever the dialog
                // later answers.
                SharedPreferences sPref = getPreferences(MODE_PRIVATE);
                SharedPreferences.Editor ed = sPref.edit();
                ed.putBoolean("isResumeableNew1", false);
                ed.commit();
                
                Intent intent = new Intent(MainActivity.this, ResetActivity.class);
                startActivityForResult(intent, requestNewGame);
            }
        });
        
        settingsBtn = findViewById(R.id.settingsBtn);
        settingsBtn.setOnClickListener(new android.view.View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The settings screen gets two extras that choose which options it shows. A
                // changed setting comes back as resultCode 2.
                Intent intent = new Intent(MainActivity.this, SettingsActivity2.class);
                intent.putExtra("showGameLength", true);
                intent.putExtra("showVibration", false);
                startActivityForResult(intent, requestSettings);
            }
        });
        
        playBtn = findViewById(R.id.playBtn);
        playBtn.setOnClickListener(new android.view.View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Starts a new game at once: gatherCardsToCenter stacks every card view in the
                // middle and calls restartGame.
                gatherCardsToCenter();
            }
        });
        
        resumeBtn = findViewById(R.id.resumeBtn);
        resumeBtn.setOnClickListener(new android.view.View.OnClickListener()
        {
            public void onClick(View v)
            {
                resumeGame();
            }
        });
        
        historyButton = findViewById(R.id.scoreBtn);
        historyButton.setOnClickListener(new android.view.View.OnClickListener()
        {
            public void onClick(View v)
            {
                // scoreRequested is set first so that, when the board closes, onActivityResult
                // does not move to the next round. showScoreBoard(true) rebuilds the table without
                // scoring the current round.
                scoreRequested = true;
                showScoreBoard(true);
            }
        });
        
        helpBtn = findViewById(R.id.helpBtn);
        helpBtn.setOnClickListener(new android.view.View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent intent = new Intent(MainActivity.this, HelpActivity.class);
                startActivity(intent);
            }
        });
        
        int gamesInstalled = countInstalledGames();
        if (gamesInstalled <= 1)
        {
            
        } else if (4 - gamesInstalled == 2)
        {
            if (random.nextInt(2) == 0)
            {
                
            } else
            {
			    
            }
            
        } else if (4 - gamesInstalled == 1)
        {
            if (random.nextInt(3) != 1)
            {
                
            } else
            {
                
            }
        }
        // Needs screenWidth, screenHeight and density set above and cardLayer found, because
        // computeLayout sizes the cards and createCards adds them to cardLayer.
        setupLayout();
        loadLaunchState();
        // resumeable was read by loadLaunchState from isResumeableNew1, which saveState sets
        // whenever it stores a game in progress.
        if (resumeable)
        {
            resumeBtn.setVisibility(View.VISIBLE);
            playBtn.setImageResource(R.drawable.new_with_text);
        }
        // gameState 0 means no game is running. onStop skips saving, and the play button starts a
        // new game through gatherCardsToCenter.
        gameState = 0;
        loadSettings();
        // playSound hands its sounds to AdDisplay.play, so AdDisplay.init comes before any sound
        // can play.
        AdDisplay.init(this);
        // The four player names are written back to their defaults on every launch.
        saveDefaultPlayerNames();
        loadStats();
    }
    
    /**
     * The "enter" file holds settings, stats and player names. Game-in-progress state goes through
     * getPreferences instead, a separate file private to this activity.
     */
    void loadStats()
    {
        SharedPreferences sPref = getSharedPreferences("enter", MODE_PRIVATE);
        gamesPlayed = sPref.getInt("gamesPlayed", 0);
        gamesWon = sPref.getInt("gamesWon", 0);
        gamesLost = sPref.getInt("gamesLost", 0);
    }
    
    /**
     * commit writes synchronously, so the counts are on disk before the next screen opens.
     */
    void saveStats()
    {
        SharedPreferences sPref = getSharedPreferences("enter", MODE_PRIVATE);
        SharedPreferences.Editor editor = sPref.edit();
        editor.putInt("gamesPlayed", gamesPlayed);
        editor.putInt("gamesWon", gamesWon);
        editor.putInt("gamesLost", gamesLost);
        editor.commit();
    }
    
    void saveDefaultPlayerNames()
    {
        SharedPreferences sPref = getSharedPreferences("enter", MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putString("leftPlayerName", "Left");
        ed.putString("topPlayerName", "Top");
        ed.putString("rightPlayerName", "Right");
        ed.putString("userPlayerName", "You");
        ed.commit();
    }
    
    /**
     * Counts how many of four named packages have a launch intent, so the result is between 0 and
     * 4.
     */
    int countInstalledGames()
    {
        int result = 0;
        if (getPackageManager().getLaunchIntentForPackage("com.example.spades") != null) result += 1;
        if (getPackageManager().getLaunchIntentForPackage("com.example.avoiddots1") != null) result += 1;
        if (getPackageManager().getLaunchIntentForPackage("com.example.callbreak") != null) result += 1;
        if (getPackageManager().getLaunchIntentForPackage("com.example.switchninja") != null) result += 1;
        return result;
    }
    
    /**
     * Used for the first interstitial and again after each close or failed show. It adds the same
     * test devices as the banner request.
     */
    private void loadAdRequest()
    {
        AdRequest.Builder rqbuilder = new AdRequest.Builder();
        rqbuilder = rqbuilder.addTestDevice("10C425F21B71DAE83CEA8EA1EDD922B0");
        rqbuilder = rqbuilder.addTestDevice("076FBCD3DD10050B61088B9289724A7F");
        rqbuilder = rqbuilder.addTestDevice("4CAEFA43CEF0D9D6F6669D6B10519D08");
        rqbuilder = rqbuilder.addTestDevice("95FDFBCF649DECE9B0145D859B709BEF");
        rqbuilder = rqbuilder.addTestDevice("4F85495DDCF719834D0BC932C747DD7E");
        rqbuilder = rqbuilder.addTestDevice("2D546542C62C0CDCCFB05421CE4BDBBF");
        rqbuilder = rqbuilder.addTestDevice("F5AF91D447DE552960DE225C375CADA4");
        rqbuilder = rqbuilder.addTestDevice("237AED3806528999627DF15068BBA475");
        rqbuilder = rqbuilder.addTestDevice("5EACB6CDA4E0E0649F8A61699A0D91BF");
        AdRequest rq = rqbuilder.build();
        interstitialAd.loadAd(rq);
    }
    
    protected void onDestroy()
    {
        super.onDestroy();
        activityDestroyed = true;
        System.out.println("debug1 onDestroy");
    }
    
    protected void onStart()
    {
        super.onStart();
        System.out.println("debug1 onStart");
    }
    
    protected void onStop()
    {
        super.onStop();
        System.out.println("debug1 onStop");
        // Saves only while a game exists. saveState also skips state 12, when a restart is
        // pending.
        if (gameState != 0) saveState();
    }
    
    protected void onPause()
    {
        super.onPause();
        System.out.println("debug1 onPause");
    }
    
    protected void onResume()
    {
        System.out.println("debug1 onResume start");
        super.onResume();
    }
    
    public void onConfigurationChanged(Configuration config)
    {
        super.onConfigurationChanged(config);
    }
    
    /**
     * True for the large and xlarge screen-layout buckets, which only changes the launch event
     * that is logged.
     */
    public boolean isTablet(Context context)
    {
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }
    
    public void showInterstitialAd()
    {
        if (!shouldShowInterstitial()) return;
        boolean showAd = alwaysShowAd || !alwaysShowAd;
        if (showAd)
        {
            // An ad is shown only if one has already loaded. Otherwise a new request is made, so a
            // later call may find one ready.
            if (interstitialAd.isLoaded())
            {
                // firstAdShown turns true only at the first shown interstitial; from then on
                // shouldShowInterstitial() counts requests.
                if (!firstAdShown) firstAdShown = true;
                EventLogger.log("Admob Ad Loaded");
                interstitialAd.show();
            } else
            {
                EventLogger.log("Admob Ad not Loaded");
                System.out.println("Admob Ad not Loaded");
                loadAdRequest();
            }
        }
    }
    // After the first ad has been shown, only every third request passes.
    boolean shouldShowInterstitial()
    {
        // When interstitialAd.isLoaded() is false, a new request is issued here even if the call then
        // returns false.
        if (!interstitialAd.isLoaded()) loadAdRequest();
        if (!firstAdShown) return true;
        // With firstAdShown set, the counter counts calls. From 1 it goes to 2 (no ad), 3 (ad), 4
        // and 5 (no ad), then 6 (ad).
        adCounter++;
        if (adCounter % 3 != 0) return false;
        return true;
    }
    
    /**
     * Every game sound goes through this method, so turning sound off in settings silences them
     * all.
     */
    public void playSound(int sound)
    {
        if (!soundOn) return;
        AdDisplay.play(this, sound);
    }
    
    /**
     * Puts a translucent black tint over the card's drawable. advanceTurn uses it on cards the
     * user may not play, and playSelectedCard clears it with unhighlightCard.
     */
    void highlightCard(CardImageView card)
    {
        card.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
    }
    
    void unhighlightCard(CardImageView card)
    {
        card.getDrawable().clearColorFilter();
    }
    
    /**
     * Only on small screens do the labels sit inside the card area. Any code that brings cards
     * forward must call this afterwards, or the cards hide the labels.
     */
    void bringPointTextsToFront()
    {
        if (!smallScreen) return;
        rightLabel.bringToFront();
        topLabel.bringToFront();
        leftLabel.bringToFront();
    }
    
    boolean resumeable;
    int directAppNumber = 2;
    boolean rateRequested = false;
    int adCounter = 1;
    boolean firstAdShown = false;
    
    void loadLaunchState()
    {
        SharedPreferences sPref = getPreferences(MODE_PRIVATE);
        resumeable = sPref.getBoolean("isResumeableNew1", false);
        boolean isFirstTimePlaying = sPref.getBoolean("isFirstTimePlaying", true);
        if (!isFirstTimePlaying)
        {
        	
        }
        // directAppNumber runs 0, 1, 2 and wraps. A stored 3 reads back as 0, and the value
        // written is the one read plus one, so the next launch sees the next number.
        directAppNumber = sPref.getInt("directAppNumber", 0);
        if (directAppNumber >= 3) directAppNumber = 0;
        
        SharedPreferences.Editor ed = sPref.edit();
        ed.putInt("directAppNumber", directAppNumber + 1);
        ed.putBoolean("isFirstTimePlaying", false);
        ed.commit();
    }
    
    boolean alwaysShowAd = true;
    void loadSettings()
    {
        // Defaults apply when a key is missing, so the first launch plays with sound on, a 250
        // game, bag penalties on and blind calls on.
        SharedPreferences sPref = getSharedPreferences("enter", MODE_PRIVATE);
        soundOn = sPref.getBoolean("isSoundOn", true);
        vibrateOn = sPref.getBoolean("isVibrateOn", true);
        callHintOn = sPref.getBoolean("isCallHintOn", true);
        // Defaults apply when a key is missing: a game to 250, sound, vibration and hints on.
        // isSolo reads the "isSoloOn" key, and blindCallOn reads "isBlindCallOn".
        gameLength = sPref.getInt("gameLength", 250);
        isSolo = sPref.getBoolean("isSoloOn", false);
        enableBags = sPref.getBoolean("isBagsPenaltyOn", true);
        blindCallOn = sPref.getBoolean("isBlindCallOn", true);
    }
    

    // Counts & trick fields
    // Tricks won this round by each seat.
    int tricksWon1 = 0;
    /**
     * Seat numbers: 1 is the user at the bottom, 2 is the right, 3 is the top and 4 is the left.
     * The same numbering runs through bidN, cardPlayedN, playValueN, bagCountN and bonusN, and
     * partners are seats 1 and 3 against 2 and 4.
     */
    int tricksWon2 = 0;
    int tricksWon3 = 0;
    int tricksWon4 = 0;
    /**
     * The highest card from 40-52 played on another suit in the current trick, or 0 when there is
     * none. resolveTrick sets spadesBroken when it is nonzero and then resets it.
     */
    int highestTrump = 0;
    /**
     * scoreHand's estimate for the user's hand. startCalling passes it to the call dialog as a
     * suggestion.
     */
    int suggestedCall = 0;
    // Bid of each seat.
    int bid1 = 0, bid2 = 0, bid3 = 0, bid4 = 0;
    /**
     * The seat whose turn is next. advanceTurn passes the turn from 1 to 4, 4 to 3, 3 to 2 and 2
     * to 1, so play goes bottom, left, top, right. The winner of a trick takes the next lead.
     */
    int currentSeat = 0;
    /**
     * Cards already put into the current trick, from 0 to 4. advanceTurn adds one before each
     * play, so the seat that plays sees 1 when it leads.
     */
    int playCount;
    int leadSeat = 0;
    /**
     * The id each seat actually put on the table. These keep the card even when cardPlayedN holds
     * 0 because the card cannot win.
     */
    int playValue1 = 0, playValue2 = 0, playValue3 = 0, playValue4 = 0;
    /**
     * Out-value of chooseComputerCard: the id of the card it took from the hand. advanceTurn
     * copies it into playValueN right after the call.
     */
    int cardValue = 0;
    int trickWinner = 0;
    /**
     * Chosen at random from 1..4 by restartGame. In solo play decideCall lets this seat stop
     * taking tricks as soon as its tricks plus sure trumps reach its bid.
     */
    int specialSoloPlayer = 3;
    int bagCount1 = 0, bagCount2 = 0, bagCount3 = 0, bagCount4 = 0;

    // Boolean rule flags
    boolean userHasSuit3 = true, userHasSuit1 = true, userHasSuit2 = true, userHasSuit4 = true;
    boolean firstRoundPlaying;

    // Animation parameters
    int cardMoveDuration;
    boolean spadesBroken = false;
    /**
     * Milliseconds for the four trick cards to fly to the winner. computeLayout sets it to 700,
     * and the next turn starts 20 ms after that.
     */
    int trickClearDuration;
    int smallPadding;
    int largePadding;

    // Layout constants
    int moveDuration;
    /**
     * A card width plus 10 dp. It is the margin that layoutTopHand keeps free at each side for the
     * side hands.
     */
    int cardSlotWidth;
    /**
     * A card height plus 40 dp. It is the space that layoutLeftHand and layoutRightHand keep free
     * above and below their columns.
     */
    int cardSlotHeight;
    int edgeMarginX;
    /**
     * Step between cards if 13 were spread across the full width; computeLayout sets it.
     */
    int cardStepX;

    // Card layout positions
    int player1X, player1Y;
    int player3Y;
    int player4X;
    int player4Y;

    // Lists for cards
    private ArrayList<CardImageView> cardPool = new ArrayList<>();

    /**
     * Must run after setupCards, because it writes saved ids into views already placed in the hand
     * lists and trickCards and then trims each list to its saved count. If a saved count is larger
     * than a list, get(i) throws. With a saved top count of 9, views 0..8 get the saved ids and
     * the other four leave topHand while staying hidden in cardLayer.
     */
    void loadState() {

        SharedPreferences sh = getPreferences(MODE_PRIVATE);
        int size = sh.getInt("resultArraycount", 0);
        for(int i = 0 ; i < size;i++){
            // A missing cell reads back as the text "00".
            String latestResult = sh.getString("resultArray"+ String.valueOf(i), "00");
            messageLog.add(latestResult);
        }

        firstRoundPlaying = sh.getBoolean("isFirstRoundPlaying", true);
        gameState = sh.getInt("GAME_STATE", 0);
        roundsPlayed = sh.getInt("roundPlayed", 0);
        tricksWon1 = sh.getInt("gain1", 0);
        tricksWon2 = sh.getInt("gain2", 0);
        tricksWon3 = sh.getInt("gain3", 0);
        tricksWon4 = sh.getInt("gain4", 0);
        highestTrump = sh.getInt("trump", 0);
        suggestedCall = sh.getInt("suggestedCall", 0);
        bid1 = sh.getInt("call1", 0);
        bid2 = sh.getInt("call2", 0);
        bid3 = sh.getInt("call3", 0);
        bid4 = sh.getInt("call4", 0);
        // Defaults to 2, the same value restartGame uses, so that resetRound's decrement turns it
        // into 1.
        dealerSeat = sh.getInt("firstCallingPlayer", 2);
        tricksPlayed = sh.getInt("numberOfCardPlayed", 0);
        currentSeat = sh.getInt("nextPlayer", 0);
        playCount = sh.getInt("playCount", 0);
        leadSeat = sh.getInt("firstPlayer", 0);
        cardPlayed1 = sh.getInt("play1", 0);
        cardPlayed2 = sh.getInt("play2", 0);
  
        cardPlayed3 = sh.getInt("play3", 0);
        cardPlayed4 = sh.getInt("play4", 0);

        highestLedCard = sh.getInt("play", 0);
        playValue1 = sh.getInt("playValue1", 0);
        playValue2 = sh.getInt("playValue2", 0);
        playValue3 = sh.getInt("playValue3", 0);
        playValue4 = sh.getInt("playValue4", 0);
        cardValue = sh.getInt("cvalue", 0);
        trickWinner = sh.getInt("gainedPlayer", 0);
        cardsInHand = sh.getInt("palyer1CardInHand", 0);
        cardsInHand2 = sh.getInt("palyer2CardInHand", 0);
        cardsInHand3 = sh.getInt("palyer3CardInHand", 0);
        cardsInHand4 = sh.getInt("palyer4CardInHand", 0);
        cardsDistributed = sh.getInt("numberOfCardDistributed", 0);
        distributedEndCount = sh.getInt("numberOfPlayerCardDistributedEnd", 0);
        flipIndex = sh.getInt("numberOfUserCardShowed", 0);

        // A missing key leaves slot i holding i, not 0.
        for(int i = 0; i < 14 ; i++){
            bottomCardValues[i] = sh.getInt("player1" + String.valueOf(i), i);
            rightCardValues[i] = sh.getInt("player2" + String.valueOf(i), i);
            topCardValues[i] = sh.getInt("player3" + String.valueOf(i), i);
            leftCardValues[i] = sh.getInt("player4" + String.valueOf(i), i);
        }
        // playedCards needs at least 53 entries.
        for(int i = 0; i < 53 ; i++){
            playedCards [i] = sh.getInt("playedCard" + String.valueOf(i), 0);
        }
        // The saved id defaults to 53, the image every hidden card shows, when a cell is missing.
        int listCount = sh.getInt("Top_card_list_count", 0);
        for(int i =0; i<listCount;i++){
            CardImageView tmp = topHand.get(i);
            tmp.cardId = sh.getInt("Top_card_list_Value" + String.valueOf(i), 53);
        }
        while(listCount < topHand.size()){
            topHand.remove(listCount);
        }
        //RIGHT
        listCount = sh.getInt("Right_card_list_count", 0);
        for(int i =0; i<listCount;i++){
            CardImageView tmp = rightHand.get(i);
            tmp.cardId = sh.getInt("Right_card_list_Value" + String.valueOf(i), 53);
        }
        while(listCount < rightHand.size()){
            rightHand.remove(listCount);
        }

        //Down
        listCount = sh.getInt("Down_card_list_count", 0);
        for(int i =0; i<listCount;i++){
            CardImageView tmp = bottomHand.get(i);
            tmp.cardId = sh.getInt("Down_card_list_Value" + String.valueOf(i), 53);
        }
        while(listCount < bottomHand.size()){
            bottomHand.remove(listCount);
        }
        //Left
        listCount = sh.getInt("Left_card_list_count", 0);
        for(int i =0; i<listCount;i++){
            CardImageView tmp = leftHand.get(i);
            tmp.cardId = sh.getInt("Left_card_list_Value" + String.valueOf(i), 53);
        }
        while(listCount < leftHand.size()){
            leftHand.remove(listCount);
        }
        //Middle
        listCount = sh.getInt("Middle_card_list_count", 0);
        for(int i =0; i<listCount;i++){
            // trickCards holds the four views setupCards made, and the first listCount of them get
            // saved ids and spots.
            CardImageView tmp = trickCards.get(i);
            tmp.cardId = sh.getInt("Middle_card_list_Value" + String.valueOf(i), 53);

            // The seat number saved from the view's rotation picks one of the four trick spots set
            // in computeLayout; 1, 2 and 3 have their own spot, and any other value falls to
            // player4X/player4Y. computeLayout must run before this, or every card lands at 0,0.
            int seat = sh.getInt("playedPlayer" + String.valueOf(i), 1);
            tmp.rotation = seat;
            if(seat == 1){
                tmp.setX(player1X);
                tmp.setY(player1Y);
            }else if(seat == 2){
                tmp.setX(player2X);
                tmp.setY(player2Y);
            }else if(seat == 3){
                tmp.setX(player3X);
                tmp.setY(player3Y);
            }else{
                tmp.setX(player4X);
                tmp.setY(player4Y);
            }
        }
        while(listCount < trickCards.size()){
            trickCards.remove(listCount);
        }
        //restore result
        scoreYou = sh.getInt("result1", 0);
        scoreRight = sh.getInt("result2", 0);
        scoreTop = sh.getInt("result3", 0);
        scoreLeft = sh.getInt("result4", 0);

        doubleScore = sh.getBoolean("isBlindCallSelected", false);
        spadesBroken = sh.getBoolean("isSpadeBroken", false);
        userHasSuit3 = sh.getBoolean("isUserHasAnyHeart", true);
        userHasSuit1 = sh.getBoolean("isUserHasAnyHerse", true);
        userHasSuit2= sh.getBoolean("isUserHasAnyClub", true);
        userHasSuit4 = sh.getBoolean("isUserHasAnySpade", true);

        bagCount1 = sh.getInt("bag1", 0);
        bagCount2 = sh.getInt("bag2", 0);
        bagCount3 = sh.getInt("bag3", 0);
        bagCount4 = sh.getInt("bag4", 0);
        bonus1 = sh.getInt("bonus1", 0);
        bonus2 = sh.getInt("bonus2", 0);
        bonus3 = sh.getInt("bonus3", 0);
        bonus4 = sh.getInt("bonus4", 0);
        specialSoloPlayer = sh.getInt("specialSoloPlayer", 3);

    }

    void saveState() {
        // State 12 means a restart is pending and 0 means no game, so neither is stored. Every
        // other state writes the full set of keys that loadState reads back; renaming a key on
        // only one side breaks resume for that value.
        if(gameState == 12 || gameState==0) return;
        SharedPreferences sh = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sh.edit();
        // loadLaunchState reads this flag on the next launch to show the resume button.
        myEdit.putBoolean("isResumeableNew1" ,true);
        // The count goes in first so that loadState knows how many resultArray cells to read.
        myEdit.putInt("resultArraycount" , messageLog.size());
        for(int i = 0 ; i < messageLog.size() ;i++){
            String s = messageLog.get(i);
            myEdit.putString("resultArray"+String.valueOf(i), s);
        }

        myEdit.putBoolean("isFirstRoundPlaying", firstRoundPlaying);
        myEdit.putInt("GAME_STATE", gameState);
        myEdit.putInt("roundPlayed", roundsPlayed);
        myEdit.putInt("gain1", tricksWon1);
        myEdit.putInt("gain2", tricksWon2);
        myEdit.putInt("gain3", tricksWon3);
        myEdit.putInt("gain4", tricksWon4);
        myEdit.putInt("trump", highestTrump);
        myEdit.putInt("suggestedCall", suggestedCall);
        myEdit.putInt("call1", bid1);
        myEdit.putInt("call2",  bid2);
        myEdit.putInt("call3",  bid3);
        myEdit.putInt("call4",  bid4);
        myEdit.putInt("firstCallingPlayer", dealerSeat);
        myEdit.putInt("numberOfCardPlayed", tricksPlayed);
        myEdit.putInt("nextPlayer", currentSeat);
        myEdit.putInt("playCount", playCount);
        myEdit.putInt("firstPlayer", leadSeat);
        myEdit.putInt("play1", cardPlayed1);
        myEdit.putInt("play2", cardPlayed2);
     
        myEdit.putInt("play3", cardPlayed3);
        myEdit.putInt("play4", cardPlayed4);

        myEdit.putInt("play", highestLedCard);
        myEdit.putInt("playValue1", playValue1);
        myEdit.putInt("playValue2", playValue2);
        myEdit.putInt("playValue3", playValue3);
        myEdit.putInt("playValue4", playValue4);
        myEdit.putInt("cvalue", cardValue);
        myEdit.putInt("gainedPlayer", trickWinner);
        myEdit.putInt("palyer1CardInHand", cardsInHand);
        myEdit.putInt("palyer2CardInHand", cardsInHand2);
        myEdit.putInt("palyer3CardInHand", cardsInHand3);
        myEdit.putInt("palyer4CardInHand", cardsInHand4);
        myEdit.putInt("numberOfCardDistributed", cardsDistributed);
        myEdit.putInt("numberOfPlayerCardDistributedEnd", distributedEndCount);
        myEdit.putInt("numberOfUserCardShowed", flipIndex);


        //save all hand cards
        for(int i = 0; i < 14 ; i++){

            myEdit.putInt("player1" + String.valueOf(i), bottomCardValues[i]);
            myEdit.putInt("player2" + String.valueOf(i), rightCardValues[i]);
            myEdit.putInt("player3" + String.valueOf(i), topCardValues[i]);
            myEdit.putInt("player4" + String.valueOf(i), leftCardValues[i]);
        }
        //played cards
        for(int i = 0; i < 53 ; i++){
            myEdit.putInt("playedCard" + String.valueOf(i), playedCards [i]);
        }
        //TOP
        int size = topHand.size();
        myEdit.putInt("Top_card_list_count", size);
        for(int i =0; i<topHand.size();i++){
            CardImageView tmp = topHand.get(i);
            myEdit.putInt("Top_card_list_Value" + String.valueOf(i), tmp.cardId);
        }
        //RIGHT
        size = rightHand.size();
        myEdit.putInt("Right_card_list_count", size);
        for(int i =0; i<rightHand.size();i++){
            CardImageView tmp = rightHand.get(i);
            myEdit.putInt("Right_card_list_Value" + String.valueOf(i), tmp.cardId);
        }
        //Down
        size = bottomHand.size();
        myEdit.putInt("Down_card_list_count", size);
        for(int i =0; i<bottomHand.size();i++){
            CardImageView tmp = bottomHand.get(i);
            myEdit.putInt("Down_card_list_Value" + String.valueOf(i), tmp.cardId);
        }
        //Left
        size = leftHand.size();
        myEdit.putInt("Left_card_list_count", size);
        for(int i =0; i<leftHand.size();i++){
            CardImageView tmp = leftHand.get(i);
            myEdit.putInt("Left_card_list_Value" + String.valueOf(i), tmp.cardId);
        }
        //Middle
        size = trickCards.size();
        myEdit.putInt("Middle_card_list_count", size);
        for(int i =0; i<trickCards.size();i++){
            CardImageView tmp = trickCards.get(i);
            myEdit.putInt("Middle_card_list_Value" + String.valueOf(i), tmp.cardId);
            // rotation holds the seat number that the play methods set, and loadState uses it to
            // pick the pile spot.
            myEdit.putInt("playedPlayer" + String.valueOf(i), tmp.rotation);
        }
        //RESULT
        myEdit.putInt("result1", scoreYou);
        myEdit.putInt("result2", scoreRight);
        myEdit.putInt("result3", scoreTop);
        myEdit.putInt("result4", scoreLeft);

        myEdit.putBoolean("isBlindCallSelected", doubleScore);
        myEdit.putBoolean("isSpadeBroken", spadesBroken);
        myEdit.putBoolean("isUserHasAnyHeart", userHasSuit3);
        myEdit.putBoolean("isUserHasAnyHerse", userHasSuit1);
        myEdit.putBoolean("isUserHasAnyClub", userHasSuit2);
        myEdit.putBoolean("isUserHasAnySpade", userHasSuit4);

        myEdit.putInt("bag1", bagCount1);
        myEdit.putInt("bag2", bagCount2);
        myEdit.putInt("bag3", bagCount3);
        myEdit.putInt("bag4", bagCount4);
        myEdit.putInt("bonus1", bonus1);
        myEdit.putInt("bonus2", bonus2);
        myEdit.putInt("bonus3", bonus3);
        myEdit.putInt("bonus4", bonus4);

        myEdit.putInt("specialSoloPlayer", specialSoloPlayer);

        // commit is synchronous, which matters because this runs from onStop.
        myEdit.commit();

    }

    /**
     * computeLayout goes first because createCards centers each view using cardWidth and
     * cardHeight.
     */
    void setupLayout() {
        computeLayout();
        createCards();

    }

    /**
     * Builds the 52 views of cardPool once. They start hidden and centered, and each deal or
     * resume only changes their ids, images and positions.
     */
    void createCards() {
        for (int cardId = 0; cardId < 52; cardId++) {
            CardImageView card = new CardImageView(this);
            // Every card starts on id 53, the image each card keeps until its own id is shown with
            // setImage(cardId).
            card.setCard(53, 0);
            card.setX(screenWidth / 2 - cardWidth / 2);
            card.setY(screenHeight / 2 - cardHeight / 2);
            card.setVisibility(View.INVISIBLE);
            cardPool.add(card);
            allCardViews.add(card);
            cardLayer.addView(card);
        }
        // The bottom-hand slice, pool indexes 39..51, gets index values 100..112. onTouchEvent
        // compares index to tell two of these cards apart.
        for (int i = 39; i < 52; i++) {
            cardPool.get(i).index = i + 100 - 39;
        }
    }

    /**
     * Sizes are given in dp and converted with density, so at density 2 a card is 120 by 160 px.
     * The durations are in milliseconds.
     */
    void computeLayout() {
        cardWidth = (int) (60.0f * density);
        cardHeight = (int) (80.0f * density);
        adBarHeight = 50;
        animDuration = 120;
        moveDuration = 350;
        trickClearDuration = 700;
        cardMoveDuration = 500;
        animationDelay = 250;
        animationDuration = 500;

        // These locals hide the fields of the same names, so the fields centerX and centerY are
        // left unchanged.
        int centerX = screenWidth / 2;
        int centerY = screenHeight / 2 - (int) (20.0f * density);

        // The four pile spots sit around a center raised by 20 dp. With a 720 by 1094 area and 120
        // by 160 cards, the top spot is at 300,347, right at 380,417, bottom at 290,497 and left
        // at 220,437.
        player3X = centerX - cardWidth / 2;
        player3Y = centerY - cardHeight;

        player2X = centerX + cardWidth / 6;
        player2Y = centerY - cardHeight * 9 / 16;

        player1X = centerX - cardWidth * 7 / 12;
        player1Y = centerY - cardHeight / 16;

        player4X = centerX - cardWidth * 7 / 6;
        player4Y = centerY - cardHeight * 7 / 16;

        flipDelay = 25;
        smallPadding = (int) (10.0f * density);
        largePadding = (int) (20.0f * density);
        cardSelectGap = (int) (20.0f * density);
        cardSlotWidth = cardWidth + (int) (10.0f * density);
        // Spreads up to 13 top cards over the room between the side margins, in 12 gaps. With the
        // numbers above, that is (720 - 280 - 120) / 12 = 26 px per card.
        topCardSpacing = (screenWidth - 2 * cardSlotWidth - cardWidth) / 12;
        cardSlotHeight = cardHeight + (int) (40.0f * density);
        // The same spread for the side columns: (1094 - 480 - 160) / 12 = 37 px per card.
        sideCardSpacing = (screenHeight - 2 * cardSlotHeight - cardHeight) / 12;
        edgeMarginX = 0;
        // With edgeMarginX 0 this is (720 - 120) / 12 = 50 px for the example width.
        cardStepX = (screenWidth - 2 * edgeMarginX - cardWidth) / 12;
    }

    /**
     * Rebuilds a saved game in a fixed order. Settings come first, setupCards then puts views into
     * the hand lists, loadState gives them saved ids and trims the lists, and the hands are laid
     * out before each view jumps to its place without animation.
     */
    void resumeGame() {
        loadSettings();
        setupCards();
        loadState();

        System.out.println("GAME_STATE:" + gameState);

        SharedPreferences sh = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sh.edit();
        // The resume flag is cleared at once, so the same save is not offered again if the app
        // stops before the next saveState.
        myEdit.putBoolean("isResumeableNew1", false);

        myEdit.commit();

        layoutBottomHand();
        layoutLeftHand();
        layoutTopHand();
        layoutRightHand();

        playBtn.setVisibility(View.INVISIBLE);
        resumeBtn.setVisibility(View.INVISIBLE);
        bottomPanel.setVisibility(View.INVISIBLE);
        if (messageLog.size() > 0) {
            historyButton.setVisibility(View.VISIBLE);
        }
        leftLabel.setVisibility(View.VISIBLE);
        youLabel.setVisibility(View.VISIBLE);
        rightLabel.setVisibility(View.VISIBLE);
        topLabel.setVisibility(View.VISIBLE);


        String rightText = "RIGHT " + String.valueOf(tricksWon2) + "/" + String.valueOf(bid2) ;
        rightLabel.setText(rightText);
        String topText = "TOP " + String.valueOf(tricksWon3) + "/" + String.valueOf(bid3);
        topLabel.setText(topText);
        String leftText = "LEFT " + String.valueOf(tricksWon4) + "/" + String.valueOf(bid4);
        leftLabel.setText(leftText);
        String youText = "YOU " + String.valueOf(tricksWon1) + "/" + String.valueOf(bid1);
        youLabel.setText(youText);
        for (int i = 0; i < topHand.size(); i++) {
            CardImageView card = topHand.get(i);
            card.setX(card.position.x);
            card.setY(card.position.y);
            card.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < rightHand.size(); i++){

            CardImageView card = rightHand.get(i);
            card.setX(card.position.x);
            card.setY(card.position.y);
            card.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < bottomHand.size(); i++){

            CardImageView card = bottomHand.get(i);
            card.setX(card.position.x);
            card.setY(card.position.y);
            // Only the user's hand shows its faces. The other hands keep the image setupCards gave
            // them until a card is played.
            card.setImage(card.cardId);
            card.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < leftHand.size(); i++){

            CardImageView card = leftHand.get(i);
            card.setX(card.position.x);
            card.setY(card.position.y);
            card.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < trickCards.size(); i++){
            CardImageView card = trickCards.get(i);
            card.setImage(card.cardId);
            card.setVisibility(View.VISIBLE);
        }

        // Deals cut off before bidding ended restart bidding. gameState is forced to 5 so that
        // startCalling runs and the three computer bids are worked out again from the restored
        // hands.
        if (gameState == 2 || gameState == 3 || gameState == 4 || gameState == 5 || gameState == 6){
            gameState = 5;

            startCalling();
        }else if(gameState == 7 || gameState == 9 || gameState == 14){
            if(playCount==0){
                for (int i = 0; i < trickCards.size(); i++){
                    CardImageView card = trickCards.get(i);
                    card.setVisibility(View.INVISIBLE);
                }
                trickCards.clear();
            }
            if(gameState == 14){
                checkRoundEnd();
            }else{
                advanceTurn();
            }

        }else if(gameState == 8){
            // State 8 was waiting for the user. The turn goes back to seat 1 and playCount is
            // lowered by one, since advanceTurn adds one again before offering the user a card.
            gameState = 7;
            currentSeat = 1;
            playCount--;
            advanceTurn();
        }else if(gameState == 10){
            resolveTrick();
        }else if(gameState == 11){
            checkRoundEnd();
        }


    }

    /**
     * With no game, the cards are gathered and a game starts at once. During a game, state 12
     * makes every pending step that tests it return, and restartGame runs one second later, once
     * those steps have fired.
     */
    void startNewGame() {
        if (gameState == 0) {
            gatherCardsToCenter();
        }else{
            hideMiddleCards();
            gameState = 12;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    gameState = 12;
                    restartGame();

                }
            }, 1000);
        }
    }
    void hideMiddleCards(){
        for (int i = 0; i < trickCards.size(); i++){
            CardImageView card = trickCards.get(i);
            card.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Clears the resume flag, hides the menu buttons and stacks all 52 pool views face down in the
     * middle. It then sets state 12, the only state in which restartGame does anything.
     */
    void gatherCardsToCenter() {

        SharedPreferences sh = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sh.edit();
        myEdit.putBoolean("isResumeableNew1",false);
        myEdit.commit();
        playBtn.setVisibility(View.INVISIBLE);
        resumeBtn.setVisibility(View.INVISIBLE);
        historyButton.setVisibility(View.INVISIBLE);
        bottomPanel.setVisibility(View.INVISIBLE);

        leftLabel.setVisibility(View.VISIBLE);
        youLabel.setVisibility(View.VISIBLE);
        rightLabel.setVisibility(View.VISIBLE);
        topLabel.setVisibility(View.VISIBLE);
        gameState = 12;

        for (int i = 0; i < allCardViews.size(); i++) {
            CardImageView card = allCardViews.get(i);
            card.setX(screenWidth/2-cardWidth/2);
            card.setY(screenHeight/2-cardHeight/2);
            card.setVisibility(View.VISIBLE);

        }
        restartGame();

    }



    public void directLinkClicked(View v) {

    }

    /**
     * Opens another app if it is installed, marking the launch with isOpenFromOtherApp. Otherwise
     * it opens that app's store page, through a market: URI or the web page when no activity can
     * handle the URI.
     */
    public void directLink1Clicked(View v) {

        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.example.spades");
        if (launchIntent != null) {
            launchIntent.putExtra("isOpenFromOtherApp", true);
            startActivity(launchIntent);

        } else {
            Uri uri = Uri.parse("market://details?id=com.example.spades");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=com.example.spades")));
            }
        }
    }

    /**
     * Same steps as directLink1Clicked, for a different package.
     */
    public void directLink2Clicked(View v) {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.example.hazari");
        if (launchIntent != null) {
            launchIntent.putExtra("isOpenFromOtherApp", true);
            startActivity(launchIntent);

        } else {
            Uri uri = Uri.parse("market://details?id=com.example.hazari");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=com.example.hazari")));
            }
        }


    }

    /**
     * Same steps again, for a third package.
     */
    public void directLink3Clicked(View v) {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.example.callbreak");
        if (launchIntent != null) {
            launchIntent.putExtra("isOpenFromOtherApp", true);
            startActivity(launchIntent);

        } else {
            Uri uri = Uri.parse("market://details?id=com.example.callbreak");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=com.example.callbreak")));
            }
        }

    }
    int winningCard;
	// Cards left in each hand.
    int cardsInHand2;
    int cardsInHand3;
    int cardsInHand4;
	// Index of the next card to glide out during the deal.
    int cardsDistributed;
    int distributedEndCount;
	// Index of the card being flipped during reveal.
    int flipIndex;
	// Vertical shift when a card is "selected" (raised) by tap.
    int cardSelectGap;
	// The seat who dealt most recently (rotates each deal).
    int dealerSeat;
    int topCardSpacing;
    int sideCardSpacing;
	// Glide/flash durations in ms.
    int animDuration;
	// Ms between successive flips during reveal.
    int flipDelay;
    int lastState=0;
    int lastAction=0;
    boolean trumpPlayed=false;
    int clickCount;
    int hintCount;

    /**
     * Stores the user's bid, fills the four labels as tricks over bid and starts play from
     * currentSeat, which resetRound set to the dealing seat.
     */
    void showScores(int bid){
        bid1= bid;
        rightLabel.setText("RIGHT "+tricksWon2+"/"+bid2);
        topLabel.setText("TOP "+tricksWon3+"/"+bid3);

        leftLabel.setText("LEFT "+tricksWon4+"/"+bid4);
        youLabel.setText("YOU "+tricksWon1+"/"+bid1);

        // State 7 lets advanceTurn proceed; from here advanceTurn and the play methods call one
        // another until the round ends.
        gameState=7;
        advanceTurn();
    }

    /**
     * Called when the score board closes after a round. While every total compared stays below
     * gameLength in absolute value, it deals the next round; otherwise it shows the new-game
     * button, hides the labels and asks for a rating unless isRatedNew1 is set. With gameLength
     * 250, totals of 260 and 120 end the game.
     */
    void checkRoundEnd(){

        System.out.println("scoreDoneClickedscoreDoneClicked");
        if(isSolo){
            if(Math.abs(globalPlayerScore0) < gameLength && Math.abs(globalPlayerScore1) < gameLength && Math.abs(globalPlayerScore2) < gameLength && Math.abs(globalPlayerScore3) < gameLength){
                resetRound();
            }else{
                // gameState 0 marks the game as finished, so onStop stops saving it.
                playBtn.setImageResource(com.aldeto.spades.R.drawable.new_with_text);
                playBtn.setVisibility(ImageButton.VISIBLE);
                gameState=0;
                rightLabel.setVisibility(TextView.INVISIBLE);
                topLabel.setVisibility(TextView.INVISIBLE);
                leftLabel.setVisibility(TextView.INVISIBLE);
                youLabel.setVisibility(TextView.INVISIBLE);
                SharedPreferences preferences=getPreferences(Activity.MODE_PRIVATE);
                boolean isRated=preferences.getBoolean("isRatedNew1",false);
                System.out.println("isRatedNew1"+isRated);
                if(!isRated){
                    Intent rateIntent=new Intent(this,RateActivity.class);
                    startActivityForResult(rateIntent,requestRate);
                }
            }
        }else{
            // With partners only globalPlayerScore0 and globalPlayerScore1 are compared.
            if(Math.abs(globalPlayerScore0) < gameLength && Math.abs(globalPlayerScore1) < gameLength){
                resetRound();
            }else{
                playBtn.setImageResource(com.aldeto.spades.R.drawable.new_with_text);
                playBtn.setVisibility(ImageButton.VISIBLE);
                gameState=0;
                rightLabel.setVisibility(TextView.INVISIBLE);
                topLabel.setVisibility(TextView.INVISIBLE);
                leftLabel.setVisibility(TextView.INVISIBLE);
                youLabel.setVisibility(TextView.INVISIBLE);
                SharedPreferences preferences=getPreferences(Activity.MODE_PRIVATE);
                boolean isRated=preferences.getBoolean("isRatedNew1",false);
                System.out.println("isRatedNew1"+isRated);
                if(!isRated){
                    Intent rateIntent=new Intent(this,RateActivity.class);
                    startActivityForResult(rateIntent,requestRate);
                }
            }
        }
    }

    /**
     * Uses the same pool slices as dealCards, but the views stay hidden until resumeGame makes them
     * visible; loadState then gives them their saved cards.
     */
    void setupCards(){
        for(int i=0;i<13;i++){
            CardImageView bottomCard=cardPool.get(i+39);
            bottomCard.cardId=bottomCardValues[i];
            bottomCard.setImage(53);
            bottomCard.setX(screenWidth / 2 - cardWidth / 2);
            bottomCard.setY(screenHeight / 2 - cardHeight / 2);
            bottomCard.setVisibility(TextView.INVISIBLE);
            bottomCard.faceDown=false;
            bottomHand.add(bottomCard);

            CardImageView leftCard=cardPool.get(i+13);
            leftCard.cardId=leftCardValues[i];
            leftCard.setImage(53);
            leftCard.setX(screenWidth / 2 - cardWidth / 2);
            leftCard.setY(screenHeight / 2 - cardHeight / 2);
            leftCard.setVisibility(TextView.INVISIBLE);
            leftCard.faceDown=false;
            leftHand.add(leftCard);

            CardImageView topCard=cardPool.get(i+26);
            topCard.cardId=topCardValues[i];
            topCard.setImage(53);
            topCard.setX(screenWidth / 2 - cardWidth / 2);
            topCard.setY(screenHeight / 2 - cardHeight / 2);
            topCard.setVisibility(TextView.INVISIBLE);
            topCard.faceDown=false;
            topHand.add(topCard);

            CardImageView rightCard=cardPool.get(i);
            rightCard.cardId=rightCardValues[i];
            rightCard.setImage(53);
            rightCard.setX(screenWidth / 2 - cardWidth / 2);
            rightCard.setY(screenHeight / 2 - cardHeight / 2);
            rightCard.setVisibility(TextView.INVISIBLE);
            rightCard.faceDown=false;
            rightHand.add(rightCard);
        }
        // Four fresh views for the trick are added to cardLayer on each call. They are not part of
        // cardPool or allCardViews, and they are raised so that they sit above the hands.
        for(int j=0;j<4;j++){
            CardImageView trickCardView=new CardImageView(this);
            trickCards.add(trickCardView);
            trickCardView.setImage(53);
            trickCardView.setX(screenWidth / 2 - cardWidth / 2);
            trickCardView.setY(screenHeight / 2 - cardHeight / 2);
            cardLayer.addView(trickCardView);
            trickCardView.setVisibility(TextView.INVISIBLE);
        }
        for(int j=0;j<trickCards.size();j++){
                trickCards.get(j).bringToFront();
            }
    }

    /**
     * Handles touches only in state 8. A press raises a legal card by cardSelectGap. An upward
     * move of more than 20 dp starts a drag, and faceDown is used here as the dragging flag. A
     * release plays a tapped card or a dragged card lifted far enough, and returns any other
     * dragged card to its place. The event is consumed in every state.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent){
        if(gameState==8){
            int fx=(int)motionEvent.getX();
            int fy=(int)motionEvent.getY();
            System.out.println("Debug_new:onTouchEvent:"+fx+" "+fy);
            // If another card was raised, it drops back to its resting place before the new one is
            // raised.
            if(motionEvent.getAction()==MotionEvent.ACTION_DOWN){
                CardImageView newSelectedCard=findCardAt(fx,fy);
                if(newSelectedCard!=null){
                    if(selectedCard!=null && selectedCard.cardId!=newSelectedCard.cardId){
                        selectedCard.setX(selectedCard.position.x);
                        selectedCard.setY(selectedCard.position.y);
                    }
                    selectedCard=newSelectedCard;
                    dragPoint.set(fx,fy);
                    selectedCard.setY(selectedCard.position.y-cardSelectGap);
                }
            }
            if(motionEvent.getAction()==MotionEvent.ACTION_MOVE){
                if(selectedCard!=null){

                    // Dragging starts only after the finger has moved upward by more than 20 dp,
                    // which is 40 px at density 2. Until then a move only keeps the card raised.
                    if(!selectedCard.faceDown && dragPoint.y-fy>density*20){
                        selectedCard.faceDown=true;
                        selectedCard.setX(selectedCard.getX()-dragPoint.x+fx);
                        selectedCard.setY(selectedCard.getY()-dragPoint.y+fy);
                        dragPoint.set(fx,fy);
                    }else if(selectedCard.faceDown){
                        selectedCard.setX(selectedCard.getX()-dragPoint.x+fx);
                        selectedCard.setY(selectedCard.getY()-dragPoint.y+fy);
                        dragPoint.set(fx,fy);
                    }
                }else {
                    // A move that begins with no card picked up selects a card the same way a
                    // press does, so sliding onto the hand also works.
                    CardImageView newSelectedCard=findCardAt(fx,fy);
                    if(newSelectedCard!=null){
                        if(selectedCard!=null && selectedCard.index!=newSelectedCard.index){
                            selectedCard.setX(selectedCard.position.x);
                            selectedCard.setY(selectedCard.position.y);
                        }
                        selectedCard=newSelectedCard;
                        dragPoint.set(fx,fy);
                        selectedCard.setY(selectedCard.position.y-cardSelectGap);
                        selectedCard.setX(selectedCard.position.x);
                    }
                }
                // Highlighting turns on when the card is more than 20 dp above its resting place
                // and turns off only below 10 dp. The gap stops the two sounds from toggling at a
                // single height.
                if(selectedCard!=null && selectedCard.faceDown && selectedCard.position.y-selectedCard.getY()>density*20 && !selectedCard.highlighted){
                    selectedCard.highlighted=true;
                        playSound(4);
                }
                if(selectedCard!=null && selectedCard.faceDown && selectedCard.position.y-selectedCard.getY()<=10*density && selectedCard.highlighted){
                    selectedCard.highlighted=false;
                    playSound(5);
                }
            }

            // A tap without dragging plays the card at once. A dragged card is played only when it
            // was released while highlighted.
            if (motionEvent.getAction()==MotionEvent.ACTION_UP && selectedCard!=null) {
                System.out.println("Debug_new:selectedUserCard:"+selectedCard.cardId);
                if(selectedCard.faceDown){
                    if(selectedCard.highlighted){
                        selectedCard.highlighted=false;
                        playSelectedCard();
                    }else{
                        selectedCard.faceDown=false;
                        selectedCard.setX(selectedCard.position.x);
                        selectedCard.setY(selectedCard.position.y);
                        selectedCard=null;
                    }
                }else{
                    selectedCard.highlighted=false;
                    playSelectedCard();
                }
            }

        }
        return true;
    }

    /**
     * Returns the user's card under the touch, or null. Only cards marked selected, the legal
     * ones, can be hit, and only inside a horizontal band near the bottom. The band starts 43 dp
     * below the hand's top in card-area terms, the same 43 dp that setupScreen takes off the card
     * area.
     */
    CardImageView findCardAt(int xPos,int yPos){
        for(int i=0;i<bottomHand.size();i++){
            CardImageView card=bottomHand.get(i);
            if(card.selected && yPos> screenHeight-cardHeight+43*density && yPos< screenSize.y - adBarHeight){
                // Cards overlap, so each one is hit only on its visible strip of cardSpacing. The
                // last card is fully visible and is hit across its whole width. With spacing 50
                // and width 120, card 0 is hit for x in 0..50 and the last card for its full 120
                // px.
                int width = cardSpacing;
                if (i == bottomHand.size() - 1) {
                    width = cardWidth;
                }
                if (xPos> card.position.x && xPos < width + card.position.x) {
                    return card;
                }
            }
        }
        return null;
    }

    void restartGame(){

        // Only state 12 passes. Setting 13 at once makes a second call, such as the delayed one in
        // startNewGame, do nothing.
        if(gameState!=12) return;
        gameState=13;
        roundsPlayed =0;
        spadesBroken=false;
        bagCount4 = bagCount3 = bagCount2 = bagCount1=0;
        bid4=bid3=bid2=bid1=0;
        tricksWon4=tricksWon3=tricksWon2=tricksWon1=0;
        globalPlayerScore3=globalPlayerScore2=globalPlayerScore1=globalPlayerScore0=0;
        scoreLeft=scoreTop=scoreRight=scoreYou=0;
        bonus4=bonus3=bonus2=bonus1=0;

        Random rnd = new Random();
        // Picked anew each game; decideCall reads it in solo play.
        specialSoloPlayer = rnd.nextInt(4) + 1;

        firstRoundPlaying=true;
        // Set to 2 so that resetRound's decrement makes seat 1 the first dealer.
        dealerSeat = 2;
        historyButton.setVisibility(ImageButton.INVISIBLE);
        trickCards.clear();
        messageLog.clear();
        gamesPlayed++;
        saveStats();
        resetRound();
    }

    /**
     * Starts a round: labels reset, hand lists emptied, deck refilled and played marks cleared.
     * The dealing seat rotates and leads, and the per-round flags clear before dealCards runs.
     */
    void resetRound(){
        rightLabel.setText("RIGHT --/--");
        topLabel.setText("TOP --/--");
        leftLabel.setText("LEFT --/--");
        youLabel.setText("YOU --/--");
        bottomHand.clear();
        leftHand.clear();
        topHand.clear();
        rightHand.clear();
        for(int i=0;i<52;i++){
            deck[i]=i+1;
        }
        // playedCards is indexed by card id 1–52, so it needs at least 53 slots.
        for(int i=1;i<=52;i++){
            playedCards[i]=0;
        }
        tricksWon4=tricksWon3=tricksWon2=tricksWon1=0;
        spadesBroken=false;
        // The dealing seat moves down and wraps from 1 to 4, so the sequence is 1, 4, 3, 2, 1,
        // following the same order as play.
        dealerSeat--;
        if(dealerSeat==0){
            dealerSeat=4;
        }
        playCount=0;
        // Both the bidding display in startCalling and the first trick start from the dealing
        // seat.
        currentSeat=dealerSeat;
        leadSeat=dealerSeat;
        tricksPlayed=0;
        winningCard=0;
        leadSuit=0;
        trumpPlayed=false;
        gameState=2;
        trumpPlayed=false;
        userHasSuit1=true;
        userHasSuit2=true;
        userHasSuit3=true;
        userHasSuit4=true;
        doubleScore=false;
            dealCards();
    }

    // Deals the first four cards of every hand from spread-out parts of the deck, then shuffles and
    // deals the remaining 36 cards. A deal where a hand holds all four cards whose id is a multiple
    // of 13 is dealt again from the start.
    void dealCards(){
        if(gameState==12) return;
        // The first four draws give each hand its first card from a window at the front of the
        // deck: 0..12 for bottom, 0..11 for left, 0..10 for top and 0..9 for right. Each draw
        // shifts the rest of the deck left by one, so the windows shrink as the deck does.
        int randomIndex=random.nextInt(12+1);
        bottomCardValues[0]=deck[randomIndex];
                for(int i=randomIndex;i<=50;i++){
                deck[i] = deck[i+1];
        }
        randomIndex=random.nextInt(11+1);
        leftCardValues[0]=deck[randomIndex];
        for(int i=randomIndex;i<=49;i++){
                deck[i] = deck[i+1];
        }
        randomIndex=random.nextInt(10+1);
        topCardValues[0]=deck[randomIndex];
        for(int i=randomIndex;i<=48;i++){
                deck[i] = deck[i+1];
        }
        randomIndex=random.nextInt(9+1);
        rightCardValues[0]=deck[randomIndex];
        for(int i=randomIndex;i<=47;i++){
        deck[i] = deck[i+1];
        }
        // Second cards come from windows starting at 9, third cards from 18 and fourth cards from
        // 27. Each hand therefore takes cards from spread-out parts of the deck, which is still in
        // id order apart from the earlier draws.
        randomIndex=random.nextInt(12+1)+(9);
        bottomCardValues[1]=deck[randomIndex];
        for(int i=randomIndex;i<=46;i++){
                deck[i] = deck[i+1];
        }
        randomIndex=random.nextInt(11+1)+(9);
        leftCardValues[1]=deck[randomIndex];
        for(int i=randomIndex;i<=45;i++){
                deck[i] = deck[i+1];
        }
        randomIndex=random.nextInt(10+1)+(9);
        topCardValues[1]=deck[randomIndex];
        for(int i=randomIndex;i<=44;i++){
                deck[i] = deck[i+1];
        }
        randomIndex=random.nextInt(9+1)+(9);
        rightCardValues[1]=deck[randomIndex];
        for(int i=randomIndex;i<=43;i++){
        deck[i] = deck[i+1];
        }
        randomIndex=random.nextInt(12+1)+(18);
        bottomCardValues[2]=deck[randomIndex];
        for(int i=randomIndex;i<=42;i++){
        deck[i] = deck[i+1];
        }
        randomIndex=random.nextInt(11+1)+(18);
        leftCardValues[2]=deck[randomIndex];
        for(int i=randomIndex;i<=41;i++){
                deck[i] = deck[i+1];
        }
        randomIndex=random.nextInt(10+1)+(18);
        topCardValues[2]=deck[randomIndex];
        for(int i=randomIndex;i<=40;i++){
                deck[i] = deck[i+1];
        }
        randomIndex=random.nextInt(9+1)+(18);
        rightCardValues[2]=deck[randomIndex];
        for(int i=randomIndex;i<=39;i++){
        deck[i] = deck[i+1];
        }
        randomIndex=random.nextInt(12+1)+(27);
        bottomCardValues[3]=deck[randomIndex];
        for(int i=randomIndex;i<=38;i++){
        deck[i] = deck[i+1];
        }
        randomIndex=random.nextInt(11+1)+(27);
        leftCardValues[3]=deck[randomIndex];
        for(int i=randomIndex;i<=37;i++){
                deck[i] = deck[i+1];
        }
        randomIndex=random.nextInt(10+1)+(27);
        topCardValues[3]=deck[randomIndex];
        for(int i=randomIndex;i<=36;i++){
                deck[i] = deck[i+1];
        }
        randomIndex=random.nextInt(9+1)+(27);
        rightCardValues[3]=deck[randomIndex];
        for(int i=randomIndex;i<=35;i++){
        deck[i] = deck[i+1];
        }
                int shuffleCount;
            // Two to five shuffle passes.
            shuffleCount=random.nextInt(3+1)+(2);
            for(int c=0;c<shuffleCount;c++){
                shuffleDeck();
            }
            // Nine rounds of four deal deck[0..35] into slots 4..12, one card to each hand in
            // turn.
            int cardIndex=4;
            for(int i=0;i<36;i=i+4){
                bottomCardValues[cardIndex]=deck[i];
                leftCardValues[cardIndex]=deck[i+1];
                topCardValues[cardIndex]=deck[i+2];
                rightCardValues[cardIndex]=deck[i+3];
                cardIndex++;
            }

        // A refused deal starts again from the deck refilled in id order, slots 0–3 included, so
        // that a hand which drew all four multiples of 13 into slots 0–3 is dealt again too.
        if(checkDealValid()!=1){
            for(int i=0;i<52;i++){
                deck[i]=i+1;
            }
            dealCards();
            return;
        }

        // Every hand now holds 13 cards. sortHands orders each array by id, so the view order
        // below groups the blocks, with ranks ascending within each.
        cardsInHand4=cardsInHand3=13;
        cardsInHand2=cardsInHand = 13;
        sortHands();
        cardsDistributed=0;
        distributedEndCount=0;

        // The pool slices are fixed: cardPool[39..51] for bottomHand, [13..25] for leftHand,
        // [26..38] for topHand and [0..12] for rightHand. cardPool therefore needs at least 52
        // views.
        for(int i=0;i<13;i++){
            CardImageView bottomCard=cardPool.get(i+39);
            bottomCard.cardId=bottomCardValues[i];
            bottomCard.setImage(53);
            bottomCard.setX(screenWidth / 2 - cardWidth / 2);
            bottomCard.setY(screenHeight / 2 - cardHeight / 2);
            bottomCard.faceDown=false;
            bottomHand.add(bottomCard);

            CardImageView leftCard=cardPool.get(i+13);
            leftCard.cardId=leftCardValues[i];
            leftCard.setImage(53);
            leftCard.setX(screenWidth / 2 - cardWidth / 2);
            leftCard.setY(screenHeight / 2 - cardHeight / 2);
            leftCard.faceDown=false;
            leftHand.add(leftCard);

            CardImageView topCard=cardPool.get(i+26);
            topCard.cardId=topCardValues[i];
            topCard.setImage(53);
            topCard.setX(screenWidth / 2 - cardWidth / 2);
            topCard.setY(screenHeight / 2 - cardHeight / 2);
            topCard.faceDown=false;
            topHand.add(topCard);

            CardImageView rightCard=cardPool.get(i);
            rightCard.cardId=rightCardValues[i];
            rightCard.setImage(53);
            rightCard.setX(screenWidth / 2 - cardWidth / 2);
            rightCard.setY(screenHeight / 2 - cardHeight / 2);
            rightCard.faceDown=false;
            rightHand.add(rightCard);
        }
        bringPointTextsToFront();

        // The views appear stacked in the middle and face down; the animation below moves them out
        // to their places.
        for(int i=0;i<allCardViews.size();i++){
            allCardViews.get(i).setVisibility(TextView.VISIBLE);
        }

        // The layouts only store each card's target in position. animateNextDeal reads those
        // targets, so these calls must come first.
        layoutBottomHand();
        layoutLeftHand();
        layoutTopHand();
        layoutRightHand();
        animateNextDeal();
    }
    /**
     * Each call moves the next card of every hand from the center to its target, one card per
     * seat. It then schedules itself animDuration + 10 ms later, 130 ms with the values from
     * computeLayout, until all 13 are out.
     */
    void animateNextDeal(){
        if(gameState==12) return;
        int dealIndex=cardsDistributed;
        CardImageView bottomCard=bottomHand.get(dealIndex);
        CardImageView leftCard=leftHand.get(dealIndex);
        CardImageView topCard=topHand.get(dealIndex);
        CardImageView rightCard=rightHand.get(dealIndex);
        topCard.bringToFront();
        rightCard.bringToFront();
        leftCard.bringToFront();
        bottomCard.bringToFront();
        bringPointTextsToFront();
        playSound(1);
        // The translation is animated to the stored target position, with the same duration for
        // all four cards.
        bottomCard.animate().translationX(bottomCard.position.x).translationY(bottomCard.position.y).setDuration(animDuration);
        leftCard.animate().translationX(leftCard.position.x).translationY(leftCard.position.y).setDuration(animDuration);
        topCard.animate().translationX(topCard.position.x).translationY(topCard.position.y).setDuration(animDuration);
        rightCard.animate().translationX(rightCard.position.x).translationY(rightCard.position.y).setDuration(animDuration);

        // The step counter below is raised before this runnable fires. On the last call dealIndex
        // is 12 and the counter is already 13, so the else branch runs and ends the deal.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if(cardsDistributed==12){
                }
                if(cardsDistributed<13){
                    animateNextDeal();
                }else{
                    flipIndex=0;
                    gameState=3;

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // With blind calls on, the user first answers the blind-call dialog,
                            // and its result handler starts the flip. Otherwise the flip starts
                            // here.
                            if (blindCallOn) {
                                Intent cardShowIntent = new Intent(MainActivity.this, CardShowActivity.class);
                                cardShowIntent.putExtra("isAutoCloseOn", false);
                                startActivityForResult(cardShowIntent, requestBlindCall);
                            } else {
                                beginFlip();
                            }
                        }
                    }, animationDuration);
                }

            }
        },animDuration+ 10);
        cardsDistributed++;
    }

    /**
     * Runs at most once per deal, because only state 3 passes and it moves straight to 4. Both the
     * blind-call result and the direct path call it.
     */
    void beginFlip(){
        if(gameState==3){
            gameState=4;
            playSound(6);
            flipNextCard();
        }
    }
    /**
     * Shows one card of the user's hand, then schedules the next flipDelay ms later, 25 ms with
     * the values from computeLayout. After the thirteenth card it moves to state 5 and starts
     * bidding. A state change, such as a pending restart, stops the chain.
     */
    void flipNextCard(){
        if(gameState==12) return;
            if (gameState != 4) {
                return;
            }
            int flipIdx=flipIndex;
            CardImageView card=bottomHand.get(flipIdx);
            card.setImage(card.cardId);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
              if(flipIndex< 13){
                flipNextCard();
            }else{
                gameState=5;
                startCalling();
            }
                }
            },flipDelay);

            // Raised after scheduling but before the runnable fires, so the runnable sees the
            // number of cards already shown.
            flipIndex++;
    }
    /**
     * A Fisher-Yates pass over deck[0..35] only, the 36 cards left after the first four of each
     * hand were drawn.
     */
    void shuffleDeck(){
        for(int i=35;i>0;i--){
            int t=random.nextInt(i+1);
            int tmpCardIndex=deck[t];
            deck[t]=deck[i];
            deck[i]=tmpCardIndex;
        }
    }

    // Returns 0 when any hand holds all four cards whose id is a multiple of 13, else 1.
    int checkDealValid(){
                // Ids whose remainder by 13 is 0 are 13, 26, 39 and 52, the highest card of each
                // block. A hand holding all four of them fails the check.
                int count=0;
                for (int i = 0; i < 13; i++) {
                    int cardValue = bottomCardValues[i] % 13;
                    if (cardValue == 0) {
                        count++;
                    }
                }
                if(count==4){
                    return 0;
                }
                count=0;
                for(int i=0;i<13;i++){
                    int cardValue=leftCardValues[i]%13;
                    if(cardValue==0){
                        count++;
                    }
                }
                if(count==4){
                    return 0;
                }
                count=0;
                for(int i=0;i<13;i++){
                    int cardValue=topCardValues[i]%13;
                    if(cardValue==0){
                        count++;
                    }
                }
                if(count==4){
                    return 0;
                }
                count=0;
                for(int i=0;i<13;i++){
                    int cardValue=rightCardValues[i]%13;
                    if(cardValue==0){
                        count++;
                    }
                }
                if(count==4){
                    return 0;
                }
        return 1;
    }
    /**
     * Bubble sort of all four arrays together over slots 0..12, twelve passes in all. Afterward
     * each hand runs in ascending id order.
     */
    void sortHands(){
        int n=12;
        for(int i=0;i<12;i++){
            for(int j=0;j<n-i;j++){
                if(bottomCardValues[j]>bottomCardValues[j+1]){
                    int t=bottomCardValues[j];
                    bottomCardValues[j]=bottomCardValues[j+1];
                    bottomCardValues[j+1]=t;
                }
                if(leftCardValues[j]>leftCardValues[j+1]){
                    int t=leftCardValues[j];
                    leftCardValues[j]=leftCardValues[j+1];
                    leftCardValues[j+1]=t;
                }
                if(topCardValues[j]>topCardValues[j+1]){
                    int t=topCardValues[j];
                    topCardValues[j]=topCardValues[j+1];
                    topCardValues[j+1]=t;
                }
                if(rightCardValues[j]>rightCardValues[j+1]){
                    int t=rightCardValues[j];
                    rightCardValues[j]=rightCardValues[j+1];
                    rightCardValues[j+1]=t;
                }
            }
        }
    }

    /**
     * Stores where each of the user's cards rests. Cards overlap by three quarters of a width
     * while the hand fits; otherwise they squeeze to fill the width from x 0. With 120 px cards on
     * a 720 px area, 5 cards get spacing 90 and start at 120, while 13 cards get spacing 50 and
     * start at 0.
     */
    void layoutBottomHand(){
        if( bottomHand.size()==0){return;}
        int n=bottomHand.size()-1;
        if(((int)(cardWidth*n*.75f+cardWidth))<screenWidth){
            cardSpacing=(int)(cardWidth*.75f);
            cardOffsetX=(screenWidth-n*cardSpacing-cardWidth)/2;
        }else{
            cardOffsetX=0;
            cardSpacing=(screenWidth-cardOffsetX*2-cardWidth)/(bottomHand.size()-1);
        }
        int hx=cardOffsetX;
        for(int i = 0; i< bottomHand.size(); i++){
            CardImageView c= bottomHand.get(i);
            c.position.set(hx+i*cardSpacing,screenHeight-cardHeight);
        }
    }

    /**
     * The column of the left hand sits at x 0. It is centered by pushing it down half the space
     * the missing cards would take, so 10 cards start 37 * 3 / 2 = 55 px lower than 13 would.
     */
    void layoutLeftHand(){
        int hy=cardSlotHeight/2+sideCardSpacing*(13-leftHand.size())/2;
        for(int i = 0; i< leftHand.size(); i++){
            CardImageView c= leftHand.get(i);
            c.position.set(0,sideCardSpacing*i+hy+cardHeight/2-10);
        }
    }

    /**
     * The top row is centered the same way horizontally and sits 3 dp below the top edge.
     */
    void layoutTopHand(){
        int hx=cardSlotWidth+topCardSpacing*(13-topHand.size())/2;
        for(int i = 0; i< topHand.size(); i++){
            CardImageView c= topHand.get(i);
            c.position.set(topCardSpacing*i+hx,(int)(3*density));
        }
    }


	int player3X;
	int player2X;
	int player2Y;
	int tricksPlayed;
	/**
	 * What each seat's card counts for in resolveTrick. It is the card id when the card followed
	 * the lead or became the highest trump, and 0 when it cannot win. Because 40..52 are the
	 * largest ids, comparing these raw values picks the trick's winner.
	 */
	int cardPlayed1;
	int cardPlayed2;
	int cardPlayed3;
	int cardPlayed4;
	/**
	 * Running sum of the points per seat from each scored round, kept apart from nil bonuses and
	 * bag penalties. showScoreBoard adds those two when it forms the totals.
	 */
	int scoreYou;
	int scoreRight;
	int scoreTop;
	int scoreLeft;
	int animationDelay;
	/**
	 * This round's points, numbered from 0: point0 is seat 1, point1 is seat 2, point2 is seat 3
	 * and point3 is seat 4.
	 */
	int point0 = 0;
	int point1 = 0;
	int point2 = 0;
	int point3 = 0;
	// Total score of each seat; with partners only the first two are used.
	int globalPlayerScore0 = 0;
	int globalPlayerScore1 = 0;
	int globalPlayerScore2 = 0;
	int globalPlayerScore3 = 0;
	int level = 3;
	/**
	 * Nil results for each seat. Scoring changes only bonus1, and the others keep the 0 that
	 * restartGame gives them, unless loadState reads other values.
	 */
	int bonus1 = 0;
	int bonus2 = 0;
	int bonus3 = 0;
	int bonus4 = 0;
	int gameCount;

	/*********************helper functions/subroutines***********/

	void layoutRightHand() {
		// Same centering as layoutLeftHand, with the column set against the right edge of the
		// display.
		int startY = cardSlotHeight / 2 + sideCardSpacing * (13 - rightHand.size()) / 2;
		for (int i = 0; i < rightHand.size(); i++)
			rightHand.get(i).position.set(screenSize.x - cardWidth, startY + i * sideCardSpacing + cardHeight / 2 - 10);

	}

	/**
	 * Takes one step of play in state 7. It scores the round after the last trick, hands a full
	 * trick to resolveTrick, or lets the seat whose turn it is play. The play methods call it
	 * again once their card has landed, which forms the loop of the round.
	 */
	void advanceTurn() {
		if (gameState == 7 && !activityDestroyed) {
			// playCount counts cards in the current trick and tricksPlayed counts completed tricks.
			// After the thirteenth trick is cleared both conditions hold and the round is scored.
			if (playCount == 0 && tricksPlayed == 13) {//game over!
				gameState = 14;
				showScoreBoard(false);
			} else if (playCount == 4) {//all four cards of the trick are down
				gameState = 10;
				new Handler().postDelayed(new Runnable() {
					public void run() {
						resolveTrick();
					}
				}, animationDelay * 2);

			} else if (currentSeat == 1) {
				currentSeat = 4;
				playCount++;
				// Each card of the user's hand is tested in turn by putting its id into
				// cardPlayed1 and asking isLegalPlay. Illegal cards are tinted and left
				// unselected, so findCardAt ignores them. playSelectedCard later overwrites the
				// test value.
				for (int i = 0; i < bottomHand.size(); i++) {
					CardImageView tmpCard = bottomHand.get(i);
					cardPlayed1 = tmpCard.cardId;
					tmpCard.selected = isLegalPlay();
					if (!tmpCard.selected)
						highlightCard(tmpCard);
				}
				// An empty trick means the user leads, and only then does the toast appear.
				if (trickCards.size() == 0) {

					Toast toast = Toast.makeText(this, "Your Turn", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, (int) (1.5f * cardHeight));
					toast.show();
				}
				// State 8 hands control to onTouchEvent; the loop waits until playSelectedCard
				// runs.
				gameState = 8;
				for (int i = 0; i < bottomHand.size(); i++) {
					bottomHand.get(i).bringToFront();
				}
				bringPointTextsToFront();

			} else if (currentSeat == 2) {
				// The three computer seats follow the same pattern. Each passes the turn on,
				// counts the card, picks it with its own hand array, records what it played and
				// animates it to its pile spot.
				currentSeat = 1;
				playCount++;
				// chooseComputerCard returns the rank used to decide the trick and leaves the card
				// itself in cardValue, which must be read right after the call. Each seat passes
				// its own array.
				cardPlayed2 = chooseComputerCard(2, playCount, rightCardValues);
				playValue2 = cardValue;
				gameState = 9;
				playRightCard(playValue2);
			} else if (currentSeat == 3) {
				currentSeat = 2;
				playCount++;
				cardPlayed3 = chooseComputerCard(3, playCount, topCardValues);
				playValue3 = cardValue;
				gameState = 9;
				playTopCard(playValue3);
			} else if (currentSeat == 4) {
				currentSeat = 3;
				playCount++;
				cardPlayed4 = chooseComputerCard(4, playCount, leftCardValues);
				playValue4 = cardValue;
				gameState = 9;
				playLeftCard(playValue4);
			}
		}

	}

	/**
	 * posInTrick is playCount after it was raised, so 1 means this seat leads. The hand must still
	 * hold a legal card, or best stays -1 and indexing the hand throws.
	 */
	int chooseComputerCard(int seat, int posInTrick, int[] hand) {
		// The seat plays to win until decideCall finds its bid safe; then it plays under the trick.
		boolean wantTricks = !decideCall(seat, posInTrick, hand);
		// No suit to follow on a lead (-1); otherwise the suit of highestLedCard.
		int ledSuit = posInTrick == 1 ? -1 : (highestLedCard - 1) / 13;
		boolean hasLedSuit = false, hasOtherSuit = false;
		// hasOtherSuit notes any card below 40 still held, which decides whether a lead from 40-52
		// is allowed while spades are unbroken.
		for (int j = 0; j < 13; j++) {
			if (hand[j] != 0 && (hand[j] - 1) / 13 == ledSuit) hasLedSuit = true;
			if (hand[j] != 0 && hand[j] < 40) hasOtherSuit = true;
		}
		// The highest key wins. For example, when the seat wants tricks and 20 leads with no trump
		// played, 22 (rank 8) gets key 17 and 25 (rank 11) gets key 14, so the seat plays 22, the
		// lowest card that wins.
		int best = -1, bestKey = -1;
		for (int j = 0; j < 13; j++) {
			int card = hand[j], suit = (card - 1) / 13, rank = (card - 1) % 13;
			// Legal cards only: follow suit; no spade lead before spades are broken while other suits remain.
			if (card == 0 || (hasLedSuit && suit != ledSuit) || (ledSuit < 0 && suit == 3 && !spadesBroken && hasOtherSuit))
				continue;
			// A follower wins with a higher card of the led suit while no spade is on the trick, or with a spade above highestTrump.
			boolean wins = ledSuit < 0 || (suit == ledSuit ? card > highestLedCard && highestTrump == 0 : suit == 3 && card > highestTrump);
			// Wanting tricks: the highest lead or the lowest winner; else the highest card that loses; failing both, the lowest card.
			int key = wins != wantTricks ? 12 - rank : (ledSuit < 0 || !wins ? 13 + rank : 25 - rank);
			if (key > bestKey) {
				best = j;
				bestKey = key;
			}
		}
		// The chosen slot is emptied and the card is marked played, so later calls and decideCall
		// both see it as gone.
		int card = hand[best];
		hand[best] = 0;
		cardValue = card;
		playedCards[card] = 1;
		// The bookkeeping recordCard keeps for the user; 0 for a card that cannot win.
		if (ledSuit < 0 || (card - 1) / 13 == ledSuit) {
			if (ledSuit < 0 || card > highestLedCard) highestLedCard = card;
			return card;
		}
		if (card > 39 && card > highestTrump) {
			highestTrump = card;
			return card;
		}
		return 0;
	}
	/**
	 * Only state 10 passes, so a repeated or late call does nothing. The trick goes to the seat
	 * with the largest cardPlayedN, that seat leads next, the labels update and the four trick
	 * views fly toward the winner's side.
	 */
	void resolveTrick() {
		if (gameState == 10) {

			playSound(3);
			// Once set, spadesBroken is never cleared here.
			if (highestTrump > 0)
				spadesBroken = true;
			// The trick counters reset here, before the next trick starts.
			playCount = 0;
			highestLedCard = 0;
			highestTrump = 0;

			// the highest card takes the trick
			if (cardPlayed1 > cardPlayed2 && cardPlayed1 > cardPlayed3 && cardPlayed1 > cardPlayed4) {
				// With partners, a trick taken by a seat that has already made a nonzero bid goes
				// to the partner when the partner's nonzero bid is still short. For bid1 3 with 3
				// tricks and bid3 4 with 2 tricks, tricksWon3 becomes 3 instead.
				if (!isSolo && bid1 != 0 && tricksWon1 >= bid1 && tricksWon3 < bid3 && bid3 != 0) tricksWon3++; else tricksWon1++;
				// The winner leads the next trick, and trickWinner picks where the trick cards fly.
				currentSeat = 1; leadSeat = 1; trickWinner = 1;
			} else if (cardPlayed2 > cardPlayed1 && cardPlayed2 > cardPlayed3 && cardPlayed2 > cardPlayed4) {
				if ((!isSolo && bid2 != 0 && tricksWon2 >= bid2 && tricksWon4 < bid4 && bid4 != 0)) tricksWon4++; else tricksWon2++;
				currentSeat = 2; leadSeat = 2; trickWinner = 2;
			} else if (cardPlayed3 > cardPlayed1 && cardPlayed3 > cardPlayed2 && cardPlayed3 > cardPlayed4) {
				if ((!isSolo && bid3 != 0 && tricksWon3 >= bid3 && tricksWon1 < bid1 && bid1 != 0)) tricksWon1++; else tricksWon3++;
				currentSeat = 3; leadSeat = 3; trickWinner = 3;
			} else {
				if ((!isSolo && bid4 != 0 && tricksWon4 >= bid4 && tricksWon2 < bid2 && bid2 != 0)) tricksWon2++; else tricksWon4++;
				currentSeat = 4; leadSeat = 4; trickWinner = 4;
			}
			// After the thirteenth trick, playCount 0 together with tricksPlayed 13 makes
			// advanceTurn score the round.
			tricksPlayed++;

			rightLabel.setText("RIGHT " + String.valueOf(tricksWon2) + "/" + String.valueOf(bid2));
			topLabel.setText("TOP " + String.valueOf(tricksWon3) + "/" + String.valueOf(bid3));
			leftLabel.setText("LEFT " + String.valueOf(tricksWon4) + "/" + String.valueOf(bid4));
			youLabel.setText("YOU " + String.valueOf(tricksWon1) + "/" + String.valueOf(bid1));

			// The pile flies off the card area toward the winner. For a top winner that is three
			// card heights above the top edge, and for the user it is two card heights below the
			// bottom.
			int maxCardX = screenWidth - cardWidth;
			int maxCardY = screenHeight - cardHeight;
			int tx, ty;
			if (trickWinner == 1) {
				tx = maxCardX / 2;
				ty = maxCardY + cardHeight * 2;
				for (int i = 0; i < bottomHand.size(); i++) {
					CardImageView card = bottomHand.get(i); card.bringToFront();
				}
				bringPointTextsToFront();

			} else if (trickWinner == 2) {
				tx = maxCardX + cardWidth * 3;
				ty = maxCardY / 2 - (int) (20 * density);
				for (int i = 0; i < rightHand.size(); i++) rightHand.get(i).bringToFront();
				bringPointTextsToFront();
			} else if (trickWinner == 3) {
				tx = maxCardX / 2;
				ty = -3 * cardHeight;
				for (int i = 0; i < topHand.size(); i++)
					topHand.get(i).bringToFront();
				bringPointTextsToFront();

			} else {
				tx = -3 * cardWidth;
				ty = maxCardY / 2 - (int) (20 * density);
				for (int i = 0; i < leftHand.size(); i++)
					leftHand.get(i).bringToFront();
				bringPointTextsToFront();

			}

			// Needs at least four views in trickCards; get(3) throws with fewer.
			CardImageView trickCard1 = trickCards.get(0);
			CardImageView trickCard2 = trickCards.get(1);
			CardImageView trickCard3 = trickCards.get(2);
			CardImageView trickCard4 = trickCards.get(3);
			// Set to 7 before the delayed call, so advanceTurn proceeds once the pile has gone.
			gameState = 7;
			trickCard1.animate().translationX(tx).translationY(ty).setDuration(trickClearDuration);
			trickCard2.animate().translationX(tx).translationY(ty).setDuration(trickClearDuration);
			trickCard3.animate().translationX(tx).translationY(ty).setDuration(trickClearDuration);
			trickCard4.animate().translationX(tx).translationY(ty).setDuration(trickClearDuration);

			// trickCards is emptied first so advanceTurn starts from an empty trick; if seat 1
			// won, that also shows the "Your Turn" toast.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					trickCards.clear();
					advanceTurn();
				}
			}, trickClearDuration + 20);

		}
	}

	/**
	 * With isSkip false it scores the finished round into the per-seat sums first. In both cases
	 * it rebuilds messageLog as a six-row table, recomputes the totals, records a won or lost game
	 * when a total reaches gameLength, and opens the score screen. isSkip true writes "---" where
	 * this round's tricks and points would be.
	 */
	void showScoreBoard(boolean isSkip) {
		// The log holds only the current table; earlier rounds are not kept in it.
		messageLog.clear();
		if (!isSkip) {//round played to the end: score it
			point3 = 0;
			point2 = 0;
			point1 = 0;
			point0 = 0;
			// A made bid earns 10 per bid trick plus 1 per extra trick, and each extra trick adds
			// a bag. A missed bid loses 10 per bid trick. A bid of 4 with 6 tricks scores 42 and
			// adds 2 bags, while 4 bid with 3 tricks scores -40.
			if (tricksWon1 >= bid1) {
				int overTricks = tricksWon1 - bid1;
				if (enableBags) {
					bagCount1 += overTricks;
				}
				int earned = bid1 * 10 + overTricks;
				if (bid1 == 0) {// nil bid goes straight into the previous total
					// A clean nil adds 100, or 200 when doubled. A broken nil adds -100 less the
					// tricks taken, or -200 less twice that when doubled, so a nil with 2 tricks
					// adds -102 undoubled. point0 stays 0 in both cases.
					bonus1 = (tricksWon1 == 0 ? doubleScore ? 200 : 100 : doubleScore ? -200 - overTricks - overTricks : -100 - overTricks) + bonus1;
				} else {
					point0 = earned;
				}
			} else {
				point0 = -(bid1 * 10);
			}
			// Seats 2 to 4 have no nil branch, so a bid of 0 scores just its extra tricks as
			// points.
			if (tricksWon2 >= bid2) {
				int overTricks = tricksWon2 - bid2;
				if (enableBags) {
					bagCount2 += overTricks;
				}
				point1 = overTricks + bid2 * 10;
			} else {
				point1 = -(bid2 * 10);
			}
			if (tricksWon3 >= bid3) {
				int overTricks = tricksWon3 - bid3;
				if (enableBags) {
					bagCount3 += overTricks;
				}
				point2 = overTricks + bid3 * 10;
			} else {
				point2 = -(bid3 * 10);
			}
			if (tricksWon4 >= bid4) {
				int overTricks = tricksWon4 - bid4;
				if (enableBags) {
					bagCount4 += overTricks;
				}
				point3 = overTricks + bid4 * 10;
			} else {
				point3 = -(bid4 * 10);
			}
			if (!isSolo) {// partners lose together
				if (bid1 != 0 && (point0 < 0 || point2 < 0)) {
					if (point0 > 0) point0 *= -1;
					if (point2 > 0) point2 *= -1;
				}
				// For seats 2 and 4 the same rule applies without a test on their bids. With
				// point1 30 and point3 -40, point1 becomes -30 and point3 stays -40.
				if (point1 < 0 || point3 < 0) {
					if (point1 > 0) point1 *= -1;
					if (point3 > 0) point3 *= -1;
				}
			}
			// The round's points join the running sums. Bonuses and bag penalties are added only
			// when the totals below are formed.
			scoreYou += point0;
			scoreRight += point1;
			scoreTop += point2;
			scoreLeft += point3;
		}

		// Solo columns run seat 1, 4, 3, 2, that is you, left, top and right. The rows are tricks
		// over bid, bags, bag penalty, bonus, this round's points and total, which gives 24 cells.
		if (isSolo) {
			if (isSkip) {
				messageLog.add(String.format("---"));
				messageLog.add(String.format("---"));
				messageLog.add(String.format("---"));
				messageLog.add(String.format("---"));
			} else {
				messageLog.add(String.format("%d/%d ", tricksWon1, bid1));
				messageLog.add(String.format("%d/%d ", tricksWon4, bid4));
				messageLog.add(String.format("%d/%d ", tricksWon3, bid3));
				messageLog.add(String.format("%d/%d ", tricksWon2, bid2));
			}

			if (enableBags) {
				messageLog.add(String.format("%d ", bagCount1));
				messageLog.add(String.format("%d ", bagCount4));
				messageLog.add(String.format("%d ", bagCount3));
				messageLog.add(String.format("%d ", bagCount2));
			} else {
				messageLog.add(String.format("---"));
				messageLog.add(String.format("---"));
				messageLog.add(String.format("---"));
				messageLog.add(String.format("---"));

			}
			// The penalty is -100 for every full 10 bags, worked out from the running bag count.
			// 23 bags give -200, and because the totals are rebuilt each round instead of
			// accumulated, that -200 appears in the total only once.
			int bagPenalty1 = -(bagCount1 / 10) * 100;
			int bagPenalty2 = -(bagCount2 / 10) * 100;
			int bagPenalty3 = -(bagCount3 / 10) * 100;
			int bagPenalty4 = -(bagCount4 / 10) * 100;
			if (!enableBags) {
				messageLog.add(String.format("Off"));
				messageLog.add(String.format("Off"));
				messageLog.add(String.format("Off"));
				messageLog.add(String.format("Off"));
			} else {
				messageLog.add(String.format("%d ", bagPenalty1));
				messageLog.add(String.format("%d ", bagPenalty4));
				messageLog.add(String.format("%d ", bagPenalty3));
				messageLog.add(String.format("%d ", bagPenalty2));
			}
			messageLog.add(String.format("%d ", bonus1));
			messageLog.add(String.format("%d ", bonus4));
			messageLog.add(String.format("%d ", bonus3));
			messageLog.add(String.format("%d ", bonus2));

			if (isSkip) {
				messageLog.add(String.format("---"));
				messageLog.add(String.format("---"));
				messageLog.add(String.format("---"));
				messageLog.add(String.format("---"));
			} else {

				messageLog.add(String.format("%d ", point0));
				messageLog.add(String.format("%d ", point3));
				messageLog.add(String.format("%d ", point2));
				messageLog.add(String.format("%d ", point1));
			}

			if (!enableBags) {
				messageLog.add(String.format("%d ", bonus1 + scoreYou));
				messageLog.add(String.format("%d ", bonus4 + scoreLeft));
				messageLog.add(String.format("%d ", bonus3 + scoreTop));
				messageLog.add(String.format("%d ", bonus2 + scoreRight));
				globalPlayerScore0 = bonus1 + scoreYou;
				globalPlayerScore1 = bonus2 + scoreRight;
				globalPlayerScore2 = bonus3 + scoreTop;
				globalPlayerScore3 = bonus4 + scoreLeft;
			} else {
				messageLog.add(String.format("%d ", bonus1 + scoreYou + bagPenalty1));
				messageLog.add(String.format("%d ", bonus4 + scoreLeft + bagPenalty4));
				messageLog.add(String.format("%d ", bonus3 + scoreTop + bagPenalty3));
				messageLog.add(String.format("%d ", bonus2 + scoreRight + bagPenalty2));
				globalPlayerScore0 = bagPenalty1 + (bonus1 + scoreYou);
				globalPlayerScore1 = bonus2 + scoreRight + bagPenalty2;
				globalPlayerScore2 = bonus3 + scoreTop + bagPenalty3;
				globalPlayerScore3 = bonus4 + scoreLeft + bagPenalty4;
			}

			Intent intent = new Intent(this, ScoreSoloActivity.class);
			// Counts the seats the user ties or beats, so 3 means first place and ties go to the
			// user.
			int currentRank = 0;
			if (globalPlayerScore0 >= globalPlayerScore1)
				currentRank++;
			if (globalPlayerScore0 >= globalPlayerScore2)
				currentRank++;
			if (globalPlayerScore0 >= globalPlayerScore3)
				currentRank++;


			String rankString = "";
			if (currentRank == 3) {
				rankString = "First place";
			} else if (currentRank == 2) {
				rankString = "Second place";
			} else if (currentRank == 1) {
				rankString = "Third Place";
			} else {
				rankString = "Forth Place";
			}
			// The game ends once any total reaches gameLength in either direction, so a large
			// negative total ends it too.
			if (Math.abs(globalPlayerScore0) < gameLength && Math.abs(globalPlayerScore1) < gameLength && Math.abs(globalPlayerScore2) < gameLength && Math.abs(globalPlayerScore3) < gameLength) {

				intent.putExtra("isGameOver", false);
				intent.putExtra("isFirstPlace", false);
			} else {
				intent.putExtra("isGameOver", true);
				if (currentRank == 3) {//first place
					intent.putExtra("isFirstPlace", true);
				} else {
					intent.putExtra("isFirstPlace", false);
				}
				// Stats change only after a real round, not when the board was opened from the
				// history button.
				if (currentRank == 3) {
					if (!isSkip) gamesWon++;
				} else {
					if (!isSkip) gamesLost++;
				}
				saveStats();
			}

			intent.putExtra("gameLength", gameLength);
			intent.putExtra("message", "SCORE : " + rankString);
			intent.putStringArrayListExtra("resultArray", messageLog);
			// When the board closes, onActivityResult moves on through checkRoundEnd unless
			// scoreRequested shows it was only being viewed.
			startActivityForResult(intent, requestScore);

		} else {//notSolo
			// With partners there are two columns, seats 1 and 3 against seats 2 and 4, and the
			// same six rows, giving 12 cells. Bags and penalties use each team's combined bag
			// count.
			if (isSkip) {

				messageLog.add(String.format("---"));
				messageLog.add(String.format("---"));
			} else {
				messageLog.add(String.format("%d/%d ", tricksWon1 + tricksWon3, bid1 + bid3));
				messageLog.add(String.format("%d/%d ", tricksWon2 + tricksWon4, bid2 + bid4));
			}
			if (enableBags) {
				messageLog.add(String.format("%d ", (bagCount1 + bagCount3)));
				messageLog.add(String.format("%d ", (bagCount2 + bagCount4)));

			} else {
				messageLog.add(String.format("---"));
				messageLog.add(String.format("---"));

			}
			int bagPenalty1 = (bagCount1 + bagCount3) / 10;
			int bagPenalty2 = (bagCount2 + bagCount4) / 10;
			bagPenalty1 *= -100;
			bagPenalty2 *= -100;
			if (!enableBags) {
				messageLog.add(String.format("Off"));
				messageLog.add(String.format("Off"));
			} else {
				messageLog.add(String.format("%d ", (bagPenalty1)));
				messageLog.add(String.format("%d ", (bagPenalty2)));
			}

			messageLog.add(String.format("%d ", bonus1 + bonus3));
			messageLog.add(String.format("%d ", bonus2 + bonus4));
			if (isSkip) {

				messageLog.add(String.format("---"));
				messageLog.add(String.format("---"));
			} else {
				// Each team's round points are listed by seat rather than summed.
				messageLog.add(String.format("%d & %d ", point0, point2));
				messageLog.add(String.format("%d & %d ", point3, point1));
			}

			if (!enableBags) {
				messageLog.add(String.format("%d ", bonus1 + bonus3 + scoreYou + scoreTop));
				messageLog.add(String.format("%d ", bonus2 + bonus4 + scoreRight + scoreLeft));
				globalPlayerScore0 = bonus1 + bonus3 + scoreYou + scoreTop;
				globalPlayerScore1 = bonus2 + bonus4 + scoreRight + scoreLeft;
			} else {
				messageLog.add(String.format("%d ", bonus1 + bonus3 + scoreYou + scoreTop + bagPenalty1));
				messageLog.add(String.format("%d ", bonus2 + bonus4 + scoreRight + scoreLeft + bagPenalty2));
				globalPlayerScore0 = bagPenalty1 + (bonus1 + bonus3 + scoreYou + scoreTop);
				globalPlayerScore1 = bonus2 + bonus4 + scoreRight + scoreLeft + bagPenalty2;
			}
			Intent intent = new Intent(this, ScoreNotSoloActivity.class);
			if (Math.abs(globalPlayerScore0) < gameLength && Math.abs(globalPlayerScore1) < gameLength) {
				intent.putExtra("isGameOver", false);
				intent.putExtra("isFirstPlace", false);
			} else {
				intent.putExtra("isGameOver", true);
				// With partners the user's team counts as first place on a tie.
				if (globalPlayerScore0 >= globalPlayerScore1) {//first place
					if (!isSkip) gamesWon++;
					intent.putExtra("isFirstPlace", true);
				} else {
					intent.putExtra("isFirstPlace", false);
					if (!isSkip) gamesLost++;
				}
				saveStats();
			}
			intent.putExtra("gameLength", gameLength);
			intent.putStringArrayListExtra("resultArray", messageLog);
			startActivityForResult(intent, requestScore);

		}
		// The interstitial is attempted after the score screen has been started. The history
		// button stays visible from the first scored round on.
		showInterstitialAd();
		historyButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Plays selectedCard for the user. It updates the trick bookkeeping, drops the card from the
	 * id array and the hand list, slides the rest of the hand and sends the card to the user's
	 * pile spot. advanceTurn follows once the card has landed.
	 */
	void playSelectedCard() {//user plays card

		if (gameState != 12 && !activityDestroyed) {
			playSound(2);

			for (int i = 0; i < bottomHand.size(); i++) unhighlightCard(bottomHand.get(i));
			gameState = -1;
			cardPlayed1 = selectedCard.cardId;
			// recordCard updates highestLedCard or highestTrump. It leaves cardPlayed1 at 0 when
			// the card can neither follow the lead nor top the trumps played so far.
			int comp = recordCard();
			if (comp != 1) {
				System.out.println("debug8 Card Check Exception");

			}
			if (cardPlayed1 == 0) {

				// highestLedCard runs 1..52 in four blocks of 13. A zero rank clears the flag of the
				// lead's block, e.g. highestLedCard 20 clears userHasSuit2.
				if (highestLedCard >= 1 && highestLedCard <= 13) {
					userHasSuit1 = false;
				} else if (highestLedCard > 13 && highestLedCard <= 26) {
					userHasSuit2 = false;
				} else if (highestLedCard > 26 && highestLedCard <= 39) {
					userHasSuit3 = false;
				} else if (highestLedCard > 39 && highestLedCard <= 52) {
					userHasSuit4 = false;
				}
			}
			// Only the first slot holding this id is cleared, which is enough because each id is
			// dealt once.
			for (int i = 0; i < 13; i++) {
				if (bottomCardValues[i] == selectedCard.cardId) {
					bottomCardValues[i] = 0;
					break;
				}
			}
			cardsInHand--;
			// recordCard has already stored the card in playValue1 in the case where cardPlayed1
			// became 0.
			if (cardPlayed1 != 0)
				playValue1 = cardPlayed1;

			// The view leaves the hand before the layout, so the new positions close the gap and
			// the loop below slides the remaining cards into them.
			bottomHand.remove(selectedCard);
			layoutBottomHand();


			for (int i = 0; i < bottomHand.size(); i++) {
				CardImageView card = bottomHand.get(i);
				card.animate().translationX(card.position.x).translationY(card.position.y).setDuration(cardMoveDuration);
			}

			// rotation 1 tags the card as the user's, and saveState stores that tag with the
			// trick.
			trickCards.add(selectedCard);
			selectedCard.rotation = 1;
			selectedCard.animate().translationX(player1X).translationY(player1Y).setDuration(moveDuration);
			selectedCard = null;
			gameState = 7;
			// State 7 and the delayed advanceTurn pass the turn on after the card has landed,
			// moveDuration + 20 ms later.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					selectedCard = null;
					advanceTurn();
				}
			}, moveDuration + 20);
		}
	}

	/**
	 * Plays theValue for the right seat. The chosen value is painted onto a random face-down view,
	 * the hand closes up and the card flies to the right-hand pile spot before advanceTurn is
	 * called again.
	 */
	void playRightCard(int theValue) {
		if (gameState != 12 && !activityDestroyed) {
			playSound(2);
			// The face-down card taken is random, and the chosen value is painted onto it.
			// cardsInHand2 must match rightHand.size(); nextInt throws when it is 0.
			int index = random.nextInt(cardsInHand2);
			cardsInHand2--;
			CardImageView tmp = rightHand.get(index);
			tmp.setImage(theValue);
			tmp.cardId = theValue;

			// The whole hand, including the card being played, is raised so the moving card passes
			// over the other hands; the labels then go on top.
			for (int i = 0; i < rightHand.size(); i++)
				rightHand.get(i).bringToFront();
			bringPointTextsToFront();
			rightHand.remove(index);
			layoutRightHand();

			for (int i = 0; i < rightHand.size(); i++) {
				CardImageView card = rightHand.get(i);
				card.animate().translationX(card.position.x).translationY(card.position.y).setDuration(cardMoveDuration);
			}

			// rotation 2 tags the card as the right seat's for saving and for loadState's pile
			// spot.
			trickCards.add(tmp);
			tmp.rotation = 2;
			tmp.animate().translationX(player2X).translationY(player2Y).setDuration(moveDuration);
			gameState = 7;
			new Handler().postDelayed(new Runnable() {
				public void run() {
					advanceTurn();
				}
			}, moveDuration + 20);
		}
	}

	/**
	 * Same steps as playRightCard for the top seat, using topHand, cardsInHand3 and the top pile
	 * spot.
	 */
	void playTopCard(int theValue) {
		if (gameState != 12 && !activityDestroyed) {
			playSound(2);
			// As with the right hand, cardsInHand3 must match topHand.size() and be positive.
			int index = random.nextInt(cardsInHand3);
			cardsInHand3--;
			CardImageView tmp = topHand.get(index);
			tmp.setImage(theValue);
			tmp.cardId = theValue;
			for (int i = 0; i < topHand.size(); i++) {
				CardImageView card = topHand.get(i);
				card.bringToFront();
			}
			bringPointTextsToFront();
			topHand.remove(index);
			layoutTopHand();

			for (int i = 0; i < topHand.size(); i++) {
				CardImageView card = topHand.get(i);
				card.animate().translationX(card.position.x).translationY(card.position.y).setDuration(cardMoveDuration);
			}

			// rotation 3 tags the card as the top seat's.
			trickCards.add(tmp);
			tmp.rotation = 3;
			tmp.animate().translationX(player3X).translationY(player3Y).setDuration(moveDuration);

			gameState = 7;
			new Handler().postDelayed(new Runnable() {
				public void run() {
					advanceTurn();
				}
			}, moveDuration + 20);
		}
	}


    int bidCount = 0;
    int flagF = 0;
    int flagG = 0;

    /**
     * The highest card of the led block in the current trick. Its block is the suit everyone must
     * follow. resolveTrick resets it to 0, and isLegalPlay, recordCard and chooseComputerCard read
     * it.
     */
    int highestLedCard;


        /**
         * Plays card theValue from a random slot among the first cardsInHand4 entries of leftHand.
         * cardsInHand4 must be positive, since Random.nextInt throws otherwise, and no larger than
         * leftHand.size(). Does nothing in gameState 12 or once the activity is destroyed.
         */
        void playLeftCard(int theValue) {
            if ( gameState == 12 ||  activityDestroyed) {
                return;
            }
            playSound(2);
            int index = random.nextInt(cardsInHand4);
            cardsInHand4--;
            final CardImageView card = leftHand.get(index);
            card.setImage(theValue);
            card.cardId = theValue;
            // Raised while the played card is still in leftHand, so it comes forward too; the
            // point texts then go above all cards.
            for (int j = 0; j < leftHand.size(); ++j) {
                leftHand.get(j).bringToFront();
            }
            bringPointTextsToFront();
            // Removed before layoutLeftHand so the new positions leave out the played card; the
            // loop below slides the rest to them.
            leftHand.remove(index);
            layoutLeftHand();
            for (int j = 0; j < leftHand.size(); ++j) {
                final CardImageView handCard = leftHand.get(j);
                handCard.animate().translationX(handCard.position.x).translationY(handCard.position.y).setDuration(cardMoveDuration);
            }
            trickCards.add(card);
            card.rotation = 4;
            // player4Y serves as the target Y of the pile.
            card.animate().translationX(player4X).translationY(player4Y).setDuration(moveDuration);
            // State 7 before the delayed call lets advanceTurn continue the trick.
            gameState = 7;
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    advanceTurn();
                }
            }, moveDuration + 20);
        }







    /**
     * Checks cardPlayed1 against highestLedCard, with suits as the ranges 1-13, 14-26, 27-39 and
     * 40-52. Following suit is always legal. An off-suit card is refused only while
     * bottomCardValues[0..12] still holds the led suit. A highestLedCard outside 1-52 skips every suit
     * test and allows the card.
     */
    boolean isLegalPlay()

    {
        boolean ok = false;
        int j;

        // playCount is 1 only when the user is leading.
        if ( playCount == 1)
        {
// if no leading card then anything is allowed

            ok = true;



// except a card from 40-52 cannot lead while the hand still holds a lower card,
// unless spadesBroken is set.
            if (!(spadesBroken) && (cardPlayed1 >= 40) && (cardPlayed1 <= 52))
            {
                // Example: with spadesBroken false, leading 45 while the hand still holds 12 is
                // refused, while leading 45 from a hand of only 40-52 cards is allowed.
                for ( j = 0; j < 13; j = j + 1)
                {
                    if (( bottomCardValues[j] > 0 ) && ( bottomCardValues[j] < 40))
                    {
                        ok = false;
                        break;
                    }
                }
            }
        }
        else if ( (highestLedCard >= 1) && (highestLedCard <= 13) && (cardPlayed1 >= 1) && (cardPlayed1 <= 13))
        {
            ok = true;
        }
        else if  ((highestLedCard >= 14) && (highestLedCard <= 26) && (cardPlayed1 >= 14) && (cardPlayed1 <= 26))
        {
            ok = true;
        }
        else if ( (highestLedCard >= 27) && (highestLedCard <= 39) && (cardPlayed1 >= 27) && (cardPlayed1 <= 39))
        {
            ok = true;
        }
        else if ( (highestLedCard >= 40) && (highestLedCard <= 52) && (cardPlayed1 >= 40) && (cardPlayed1 <= 52))
        {
            ok = true;
        }
        else
        {
//check if needed suit available
            if ( (highestLedCard >= 1) && (highestLedCard <= 13))
            {
                // Example: when 20 was led, so the block is 14-26, an offer of 5 is refused while
                // the hand still holds 18 and allowed once the hand has no card from 14-26.
                for ( j = 0; j < 13; j = j + 1)
                {
                    if (( bottomCardValues[j] >= 1) && ( bottomCardValues[j] <= 13))
                    {
                        return ok; // still false..needed suit available
                    }
                }
            }
            if ( (highestLedCard >= 14) && (highestLedCard <= 26))
            {
                for ( j = 0; j < 13; j = j + 1)
                {
                    if (( bottomCardValues[j] >= 14) && ( bottomCardValues[j] <= 26))
                    {
                        return ok; // still false..needed suit available
                    }
                }
            }
            if ( (highestLedCard >= 27) && (highestLedCard <= 39))
                for ( j = 0; j < 13; j = j + 1)
                {
                    if ( ( bottomCardValues[j] >= 27) && ( bottomCardValues[j] <= 39))
                    {
                        return ok; // still false..needed suit available
                    }
                }
            if ( (highestLedCard >= 40) && (highestLedCard <= 52))
            {
                for ( j = 0; j < 13; j = j + 1)
                {
                    if (( bottomCardValues[j] >= 40) && ( bottomCardValues[j] <= 52))
                    {
                        return ok; // still false..needed suit available
                    }
                }

            }
            ok = true;
        }
    return ok;
    }

    /**
     * After a lead or a same-suit card, highestLedCard holds the highest card of the led suit so far,
     * which isLegalPlay reads as the suit to follow. Every branch marks playedCards, and the method
     * always returns 1.
     */
    int recordCard()
    // requires that cardPlayed1 be kept within the range of playedCards.
    {
        // On a lead the card itself becomes highestLedCard, which sets the suit to follow for the
        // rest of the trick.
        if ( playCount == 1)
        {
            highestLedCard = cardPlayed1;
            playedCards[cardPlayed1] = 1;
        }
        else if ( (highestLedCard >= 1)  && (highestLedCard <= 13) && (cardPlayed1 >= 1) && (cardPlayed1 <= 13))
        {
            // A higher card of the led block takes over: after 20 leads, playing 24 makes
            // highestLedCard 24.
            if ( cardPlayed1 > highestLedCard)
                highestLedCard = cardPlayed1;

            playedCards[cardPlayed1] = 1;
        }
        else if ( (highestLedCard >= 14) &&  (highestLedCard <= 26) && (cardPlayed1 >= 14) &&  (cardPlayed1 <= 26))
        {

            if ( cardPlayed1 > highestLedCard)
                highestLedCard = cardPlayed1;

            playedCards[cardPlayed1] = 1;
        }
        else if ( (highestLedCard >= 27) && (highestLedCard <= 39) && (cardPlayed1 >= 27) &&  (cardPlayed1 <= 39))
        {
            if ( cardPlayed1 > highestLedCard)
                highestLedCard = cardPlayed1;

            playedCards[cardPlayed1] = 1;

        }
        else if ( (highestLedCard >= 40) &&  (highestLedCard <= 52) && (cardPlayed1 >= 40) && (cardPlayed1 <= 52) )
        {
            if ( cardPlayed1 > highestLedCard)
                highestLedCard = cardPlayed1;
            playedCards[cardPlayed1] = 1;
        }
        else if ( (cardPlayed1 > 39) && (cardPlayed1 > highestTrump))
        {
            // highest card from 40-52 played on another suit so far
            playedCards[cardPlayed1] = 1;
            highestTrump = cardPlayed1;
        }
        else
        {
            // Off-suit cards that do not beat highestTrump end here, including lower 40-52 cards.
            // They are copied to playValue1. Only this branch clears cardPlayed1 to 0.
            playedCards[cardPlayed1] = 1;
            playValue1 = cardPlayed1;
            cardPlayed1 = 0;
        }

        return  1;
    }

    void startCalling()

    {
        // Only state 5 passes, and state 6 is set at once, so bidding starts once per round.
        if ((gameState != 5 ) || activityDestroyed)
            return;
        gameState = 6;
        // The three computer bids come from scoreHand with both flags false; suggestedCall is the
        // same estimate for the user's hand.
        bid2 = scoreHand(rightCardValues);
        bid3 = scoreHand(topCardValues);
        bid4 = scoreHand(leftCardValues);
        suggestedCall = scoreHand(bottomCardValues);

        rightLabel.setText("RIGHT --/--");
        topLabel.setText("TOP --/--");
        leftLabel.setText("LEFT --/--");
        youLabel.setText("YOU --/--");

        // The labels show the bids of the seats that come before the user in turn order from the
        // leading seat. Seat 2 leading shows right; seat 3 shows top and right; seat 4 shows left,
        // top and right; seat 1 shows none.
        if ( currentSeat == 2)
        {
            String rightText = "RIGHT 0/" + String.valueOf( bid2);
            {
                rightLabel.setText(rightText);
            }
        }


        else if ( currentSeat == 3)
        {
            String topText = "TOP 0/" + String.valueOf(bid3);
            {
                topLabel.setText(topText );
            }
            String rightText = "RIGHT 0/" + String.valueOf(bid2);
            {
                rightLabel.setText(rightText);
            }
        }
        else if ( currentSeat == 4)
        {
            String leftText = "LEFT " + "0/" + String.valueOf( bid4);
            {
                leftLabel.setText(leftText );
            }
            String topText = "TOP 0/" + String.valueOf(bid3);
            {
                topLabel.setText(topText);
            }
            String rightText = "RIGHT 0/" + String.valueOf( bid2);
            {
                rightLabel.setText(rightText);
            }
        }


        // -1 marks the user's bid as not yet made until showScores stores the real one.
        bid1 = -1;

        // When the package names differ, no bid is taken and no dialog opens. With doubleScore
        // set, the user bids 0 without a dialog.
        if( getPackageName().equals(getAppPackage()))
            if ( doubleScore)
                showScores(0);
            else {
                Intent intent = new Intent(MainActivity.this, CallActivity2.class);
                intent.putExtra("suggestedCall", suggestedCall);
                startActivityForResult(intent, requestCall);
            }
    }

    /**
     * Plain estimate with neither flag set.
     */
    int scoreHand ( int  hand[])
    {
        return scoreHand(hand, false, false);
    }

    /**
     * Reads hand[0..12] only, so the array needs at least 13 entries. maxscore counts expected
     * tricks and spareSpades counts spades not yet used for a trick. Each step spends spareSpades before
     * the next step reads it, so reordering the steps changes the result. Example with isSolo
     * set and both flags false: clubs 13, 12, 5, heart 26, diamonds 30, 31, 32 and spades 52, 45,
     * 44, 43, 42, 41. The top cards give 4 and spareSpades starts at 5. The singleton heart adds 2
     * and leaves 3, and nothing else fires, so the result is 6.
     */
    int scoreHand ( int  hand[], boolean leadTrump, boolean leadSide)
    // estimates the tricks a 13 card hand can take; never less than 1.
    // cards 1-13, 14-26 and 27-39 are the plain suits, any other value counts as a spade.

    {
        int aceSpade = 0;
        int kingSpade= 0;
        int  queenSpade= 0;
        int jackSpade = 0;
        int tenSpade = 0;

        int aceHeart = 0;
        int kingHeart = 0;

        int kingDiamond = 0;
        int aceDiamond = 0;

        int kingClub = 0;
        int aceClub = 0;


        int spadeCount = 0;
        int heartCount = 0;
        int diamondCount = 0;
        int clubCount = 0;
        // Counts the cards of each block and notes which top cards the hand holds: 13 and 12, 26
        // and 25, 39 and 38, and 52 down to 48.
        for ( int j = 0; j < 13; j++)
        {
            if ((hand[j] >= 1) && (hand[j] <= 13))
            {
                ++clubCount;
                if (hand[j] == 13)
                    aceClub = 1;
                else if (hand[j] == 12)
                    kingClub = 1;
            }
            else if
                    ((hand[j] >= 14) && (hand[j] <= 26))
            {
                ++heartCount;
                if (hand[j] == 26)
                    aceHeart = 1;
                else if (hand[j] == 25)
                    kingHeart = 1;
            }
            else if ( (hand[j] >= 27) && (hand[j] <= 39))
            {
                ++diamondCount;
                if (hand[j] == 39)
                    aceDiamond = 1;
                else if (hand[j] == 38)
                    kingDiamond = 1;
            }
            else
            {
                ++spadeCount;
                if ( hand[j] == 52)
                {
                    aceSpade = 1;
                }
                else if (hand[j] == 51  ) {
                    kingSpade = 1;
                }
                else if (hand[j] == 50  ) {
                    queenSpade = 1;
                }
                if ( hand[j] == 49)
                {
                    jackSpade = 1;
                }
                else if (hand[j] == 48  ) {
                    tenSpade = 1;
                }
            }
        }

        // maxscore starts as the number of top-two cards in each block, plus 50 among the spades.
        int  maxscore = 0;
        int spareSpades = 0;
            maxscore = maxscore + aceSpade + kingSpade + queenSpade + aceDiamond + kingDiamond
              + aceHeart + kingHeart + aceClub + kingClub;
            // a singleton second-highest card is not counted
            if ((kingClub == 1) && (clubCount ==1))
            --maxscore;
            if((kingHeart== 1) && (heartCount ==1))
                maxscore--;
            if((kingDiamond == 1) && (diamondCount ==1))
                maxscore--;
            if(( kingSpade == 1) && (spadeCount ==1))
                maxscore--;

        // spades left over after the counted top spades
        if (aceSpade == 1)
            spareSpades = spadeCount - 1;
        else
        spareSpades = spadeCount;

        // 51 without 52 ties up one more spare spade as its guard, so two come off; with 52 also
        // held only one comes off. A lone 51 leaves spareSpades at 1, and its trick was already taken
        // off above.
        if (kingSpade == 1)
        {
            if (spadeCount  != 1 )
                {
                    if (aceSpade == 1)
                     spareSpades = spareSpades -1;
                    else
                    spareSpades = spareSpades -2;
                }
            }

        // 50 keeps its trick only with enough guards. With two spades and only 52 or only 51
        // beside it, the trick is dropped; with 52 that holds only when leadTrump is false. With
        // neither 52 nor 51 it is dropped under three spades. spareSpades can go below zero here:
        // spades 51, 50, 44 with leadSide give 3 - 2 - 3 = -2. Every later step needs a positive
        // spareSpades, so a negative value only stops further spade tricks.
        if (queenSpade == 1)
            {
                if ((aceSpade == 1) && (kingSpade == 1))
                {
                    --spareSpades;
                }
                else if (aceSpade == 1)
                {
                    if (leadTrump)
                        --spareSpades;
                    else if (spadeCount == 2)
                        --maxscore;
                    else
                        spareSpades = spareSpades - 2;
                }
                else if (kingSpade == 1)
                {
                    if (spadeCount == 2)
                        --maxscore;
                    else if (leadSide)
                        spareSpades = spareSpades - 3;
                    else if (!leadTrump && spadeCount < 5)
                        spareSpades = spareSpades - 3;
                    else
                        spareSpades = spareSpades - 2;
                }
                else if (spadeCount < 3)
                    --maxscore;
                else
                    spareSpades = spareSpades - 3;
            }

        // spare spades can ruff in short plain suits
        if (!isSolo)
        {
            // With partners, spare spades can add tricks in a short block that they could ruff.
            // leadSide allows one per block of two or fewer cards. leadTrump needs only two spares
            // for a singleton to count twice.
            if (leadSide)
            {
                if (clubCount <= 2 && spareSpades >= 1)
                {
                    ++maxscore;
                    --spareSpades;
                }
            }
            else if (leadTrump)
            {
                if (clubCount == 1)
                {
                    if (spareSpades >= 2)
                    {
                        maxscore = maxscore + 2;
                        spareSpades = spareSpades - 2;
                    }
                    else if (spareSpades >= 1)
                    {
                        ++maxscore;
                        --spareSpades;
                    }
                }
                else if (clubCount == 2 && spareSpades >= 1)
                {
                    ++maxscore;
                    --spareSpades;
                }
            }
            else if (clubCount == 1)
            {
                if (spareSpades >= 3)
                {
                    maxscore = maxscore + 2;
                    spareSpades = spareSpades - 2;
                }
                else if (spareSpades >= 1)
                {
                    ++maxscore;
                    --spareSpades;
                }
            }
            else if (clubCount == 2 && spareSpades >= 1)
            {
                ++maxscore;
                --spareSpades;
            }

            // Blocks are handled in a fixed order, clubs, then hearts, then diamonds, so an
            // earlier block can use up the spares a later one needed.
            if (leadSide)
            {
                if (heartCount <= 2 && spareSpades >= 1)
                {
                    ++maxscore;
                    --spareSpades;
                }
            }
            else if (leadTrump)
            {
                if (heartCount == 1)
                {
                    if (spareSpades >= 2)
                    {
                        maxscore = maxscore + 2;
                        spareSpades = spareSpades - 2;
                    }
                    else if (spareSpades >= 1)
                    {
                        ++maxscore;
                        --spareSpades;
                    }
                }
                else if (heartCount == 2 && spareSpades >= 1)
                {
                    ++maxscore;
                    --spareSpades;
                }
            }
            else if (heartCount == 1)
            {
                if (spareSpades >= 3)
                {
                    maxscore = maxscore + 2;
                    spareSpades = spareSpades - 2;
                }
                else if (spareSpades >= 1)
                {
                    ++maxscore;
                    --spareSpades;
                }
            }
            else if (heartCount == 2 && spareSpades >= 1)
            {
                ++maxscore;
                --spareSpades;
            }

            // The last of the three blocks gets only what the first two left.
            if (leadSide)
            {
                if (diamondCount <= 2 && spareSpades >= 1)
                {
                    ++maxscore;
                    --spareSpades;
                }
            }
            else if (leadTrump)
            {
                if (diamondCount == 1)
                {
                    if (spareSpades >= 2)
                    {
                        maxscore = maxscore + 2;
                        spareSpades = spareSpades - 2;
                    }
                    else if (spareSpades >= 1)
                    {
                        ++maxscore;
                        --spareSpades;
                    }
                }
                else if (diamondCount == 2 && spareSpades >= 1)
                {
                    ++maxscore;
                    --spareSpades;
                }
            }
            else if (diamondCount == 1)
            {
                if (spareSpades >= 3)
                {
                    maxscore = maxscore + 2;
                    spareSpades = spareSpades - 2;
                }
                else if (spareSpades >= 1)
                {
                    ++maxscore;
                    --spareSpades;
                }
            }
            else if (diamondCount == 2 && spareSpades >= 1)
            {
                ++maxscore;
                --spareSpades;
            }
        }
        else if (leadSide)
            {
            // With isSolo a void plain suit earns nothing. With leadSide a singleton needs 3
            // spares for two tricks; in the branch below it needs only 2.
            if (clubCount == 1)
            {
                if (spareSpades >= 3) {
                    maxscore = maxscore + 2;
                    spareSpades = spareSpades - 2;
                }
                else if (spareSpades >= 1) {
                    ++maxscore;
                    --spareSpades;
                }
            }
            else if (clubCount == 2 && spareSpades >= 1)
            {
                ++maxscore;
                --spareSpades;
            }

            if (heartCount == 1)
            {
                if (spareSpades >= 3) {
                    maxscore = maxscore + 2;
                    spareSpades = spareSpades - 2;
                }
                else if (spareSpades >= 1) {
                    ++maxscore;
                    --spareSpades;
                }
            }
            else if (heartCount == 2 && spareSpades >= 1)
            {
                ++maxscore;
                --spareSpades;
            }

            if (diamondCount == 1)
            {
                if (spareSpades >= 3) {
                    maxscore = maxscore + 2;
                    spareSpades = spareSpades - 2;
                }
                else if (spareSpades >= 1) {
                    ++maxscore;
                    --spareSpades;
                }
            }
            else if (diamondCount == 2 && spareSpades >= 1)
            {
                ++maxscore;
                --spareSpades;
            }
            }
        else
            {
            // With isSolo and no leadSide, two spares are enough for a singleton to add 2 tricks.
            if (clubCount == 1)
            {
                if (spareSpades >= 2) {
                    maxscore = maxscore + 2;
                    spareSpades = spareSpades - 2;
                }
                else if (spareSpades == 1) {
                    ++maxscore;
                    --spareSpades;
                }
            }
            else if (clubCount == 2 && spareSpades >= 1)
            {
                ++maxscore;
                --spareSpades;
            }

            if (heartCount == 1)
            {
                if (spareSpades >= 2) {
                    maxscore = maxscore + 2;
                    spareSpades = spareSpades - 2;
                }
                else if (spareSpades == 1) {
                    ++maxscore;
                    --spareSpades;
                }
            }
            else if (heartCount == 2 && spareSpades >= 1)
            {
                ++maxscore;
                --spareSpades;
            }

            if (diamondCount == 1)
            {
                if (spareSpades >= 2) {
                    maxscore = maxscore + 2;
                    spareSpades = spareSpades - 2;
                }
                else if (spareSpades == 1) {
                    ++maxscore;
                    --spareSpades;
                }
            }
            else if (diamondCount == 2 && spareSpades >= 1)
            {
                ++maxscore;
                --spareSpades;
            }
            }

        // long plain suits headed by the top two cards lose a trick
        if (isSolo)
        {
            if (leadSide)
            {
                if ((aceClub == 1) && (kingClub == 1))
                {
                    // Example with leadSide: holding 13 and 12 with five clubs drops a trick only
                    // when maxscore is above 5, so 6 becomes 5. Six or more such clubs always drop
                    // one.
                    if ( clubCount > 4 && maxscore > 5)
                        --maxscore;
                    else if (clubCount > 5)
                        --maxscore;
                }
                else if ((kingClub == 1) && (clubCount > 5))
                    --maxscore;
                if ((aceHeart == 1) && (kingHeart == 1))
                {
                    if ( heartCount > 4 && maxscore > 5)
                        --maxscore;
                    else if (heartCount > 5)
                        --maxscore;
                }
                else if ((kingHeart == 1) && (heartCount > 5))
                    --maxscore;
                if ((aceDiamond == 1) && (kingDiamond == 1))
                {
                    if ( diamondCount > 4 && maxscore > 5)
                        --maxscore;
                    else if (diamondCount > 5)
                        --maxscore;
                }
                else if ((kingDiamond == 1) && (diamondCount > 5))
                    --maxscore;
            }
            else
            {
                // Without leadSide, a block headed by both top cards needs six or more cards to
                // drop a trick. A block headed by just the second card also needs maxscore above
                // 3.
                if ((aceClub == 1) && (kingClub == 1))
                {
                    if (clubCount > 5)
                        --maxscore;
                }
                else if ((kingClub == 1) && (clubCount > 5) && (maxscore > 3))
                    --maxscore;
                if ((aceHeart == 1) && (kingHeart == 1))
                {
                    if (heartCount > 5)
                        --maxscore;
                }
                else if ((kingHeart == 1) && (heartCount > 5) && (maxscore > 3))
                    --maxscore;
                if ((aceDiamond == 1) && (kingDiamond == 1))
                {
                    if (diamondCount > 5)
                        --maxscore;
                }
                else if ((kingDiamond == 1) && (diamondCount > 5) && (maxscore > 3))
                    --maxscore;
            }
        }
        else
        {
            // Without isSolo and with leadTrump, only suits headed by both top cards and
            // longer than six cards lose a trick.
            if (leadTrump)
            {
                if ((aceClub == 1) && (kingClub == 1) && ( clubCount > 6))
                    --maxscore;
                if ((aceHeart== 1) && (kingHeart == 1)&& (heartCount > 6))
                    --maxscore;
                if ((aceDiamond== 1) && (kingDiamond == 1)&& (diamondCount > 6))
                    --maxscore;
            }
            else  if (leadSide)
            {
                // With partners and leadSide, the same length rules as solo with leadSide apply to
                // each block.
                if ((aceClub == 1) && (kingClub == 1))
                {
                    if ( clubCount > 4 && maxscore > 5)
                        --maxscore;
                    else if ((  clubCount >5 ))
                        --maxscore;
                }
                else
                {
                    if (( kingClub == 1 )&& ( clubCount > 5 ) && (maxscore > 3 ))
                        --maxscore;
                }
                if ((aceHeart== 1) && (kingHeart == 1))
                {
                    if ( heartCount > 4 && maxscore > 5)
                        --maxscore;
                    else if (( heartCount > 5 ) )
                        --maxscore;
                }
                else
                {
                    if (( kingHeart== 1 )&&(heartCount > 5 ) && (maxscore > 3 ))
                    {
                        --maxscore;
                    }
                }
                if ((aceDiamond== 1) && (kingDiamond == 1))
                {
                    if ( diamondCount > 4 && maxscore > 5)
                        --maxscore;
                    else if (( diamondCount > 5 ))
                        --maxscore;
                }
                else
                {
                    if (( kingDiamond == 1 ) && ( diamondCount > 5 ) && (maxscore > 3 ))
                    {
                        --maxscore;
                    }

                }
            }
            else
            {
                // only one such trick is taken off
                boolean loserKilled = false;
                if ((aceClub == 1) && (kingClub == 1))
                {
                    if (  clubCount > 5)
                        {
                            --maxscore;
                            loserKilled = true;
                        }
                }
                else
                {
                    if ((kingClub == 1) && (clubCount > 5) && (maxscore > 3))
                    {
                        --maxscore;
                        loserKilled = true;
                    }
                }
                if ((aceHeart== 1) && (kingHeart == 1) )
                {
                    if (  heartCount > 5  && !loserKilled )
                    {
                            --maxscore;
                        loserKilled = true;
                    }
                }
                else
                {
                    if (( kingHeart== 1 ) &&(heartCount > 5 ) && (maxscore > 3 )&& !loserKilled)
                    {
                        --maxscore;
                        loserKilled = true;
                    }
                }
                if ((aceDiamond== 1) && (kingDiamond == 1) )
                {
                    if (  diamondCount > 5 && !loserKilled)
                    {
                        --maxscore;
                    }
                }
                else
                {
                    if (( kingDiamond == 1 ) && ( diamondCount > 5 ) && (maxscore > 3 )&& !loserKilled)
                    {
                        --maxscore;
                    }
                }
            }
        }

        // Sequences add a trick. 52 and 51 with 49 or 48 need more than one spare; 51 and 50 with
        // 49 or 48 need more than two. Each spends one spare.
        if ((aceSpade == 1) && (kingSpade == 1) && ((jackSpade == 1) || (tenSpade == 1)) && (spareSpades > 1))
        {
            ++maxscore;
            --spareSpades;
        }
        if ((kingSpade == 1) && (queenSpade == 1) && ((jackSpade == 1) || (tenSpade == 1)) && (spareSpades > 2))
        {
            ++maxscore;
            --spareSpades;
        }

        // extra tricks from long spades behind the top spades
        if ((aceSpade == 1) && (kingSpade == 1))
        {
            // Example with neither flag, holding 52 and 51 with 4 spares on arrival: the first
            // test passes, adding 1 and leaving 3.
            if (leadSide)
            {
                if (spareSpades > 4)
                {
                    ++maxscore;
                    --spareSpades;
                }
                else if (spareSpades > 5)
                {
                    maxscore = maxscore + 2;
                    spareSpades = spareSpades - 2;
                }
                else if (spareSpades > 6)
                {
                    maxscore = maxscore + 3;
                    spareSpades = spareSpades - 3;
                }
            }
            else if (leadTrump)
            {
                if (spareSpades > 2)
                {
                    ++maxscore;
                    --spareSpades;
                }
                else if (spareSpades > 3)
                {
                    maxscore = maxscore + 2;
                    spareSpades = spareSpades - 2;
                }
                else if (spareSpades > 5)
                {
                    maxscore = maxscore + 3;
                    spareSpades = spareSpades - 3;
                }
            }
            else if (spareSpades > 3)
            {
                ++maxscore;
                --spareSpades;
            }
            else if (spareSpades > 4)
            {
                maxscore = maxscore + 2;
                spareSpades = spareSpades - 2;
            }
            else if (spareSpades > 5)
            {
                maxscore = maxscore + 3;
                spareSpades = spareSpades - 3;
            }
        }
        else if ((aceSpade == 1) && (queenSpade == 1))
        {
            if (leadSide)
            {
                if (spareSpades > 4)
                {
                    ++maxscore;
                    --spareSpades;
                }
                else if (spareSpades > 5)
                {
                    maxscore = maxscore + 2;
                    spareSpades = spareSpades - 2;
                }
                else if (spareSpades > 6)
                {
                    maxscore = maxscore + 3;
                    spareSpades = spareSpades - 3;
                }
            }
            else if (leadTrump)
            {
                if (spareSpades > 2)
                {
                    ++maxscore;
                    --spareSpades;
                }
                else if (spareSpades > 3)
                {
                    maxscore = maxscore + 2;
                    spareSpades = spareSpades - 2;
                }
                else if (spareSpades > 5)
                {
                    maxscore = maxscore + 3;
                    spareSpades = spareSpades - 3;
                }
            }
            else if (spareSpades > 3)
            {
                ++maxscore;
                --spareSpades;
            }
            else if (spareSpades > 4)
            {
                maxscore = maxscore + 2;
                spareSpades = spareSpades - 2;
            }
            else if (spareSpades > 5)
            {
                maxscore = maxscore + 3;
                spareSpades = spareSpades - 3;
            }
        }
        else if ((aceSpade == 1) && (jackSpade == 1))
        {
            if (leadSide)
            {
                if (spareSpades > 4)
                {
                    ++maxscore;
                    --spareSpades;
                }
            }
            else if (leadTrump)
            {
                if ((spareSpades > 2) && (maxscore <= 2))
                {
                    ++maxscore;
                    --spareSpades;
                }
                else if (spareSpades > 3)
                {
                    ++maxscore;
                    --spareSpades;
                }
            }
            else if (spareSpades > 3)
            {
                ++maxscore;
                --spareSpades;
            }
        }
        else if ((kingSpade == 1) && (queenSpade == 1))
        {
            if (!leadSide)
            {
                if (leadTrump)
                {
                    if ((spareSpades > 2) && (maxscore <= 2))
                    {
                        ++maxscore;
                        --spareSpades;
                    }
                    else if (spareSpades > 3)
                    {
                        ++maxscore;
                        --spareSpades;
                    }
                    else if (spareSpades > 4)
                    {
                        maxscore = maxscore + 2;
                        spareSpades = spareSpades - 2;
                    }
                }
                else if (spareSpades > 3)
                {
                    ++maxscore;
                    --spareSpades;
                }
                else if (spareSpades > 4)
                {
                    maxscore = maxscore + 2;
                    spareSpades = spareSpades - 2;
                }
            }
        }
        else if ((kingSpade == 1) && (jackSpade == 1))
        {
            if (leadSide)
            {
                if (spareSpades > 4)
                {
                    ++maxscore;
                    --spareSpades;
                }
            }
            else if (leadTrump)
            {
                if (spareSpades > 2)
                {
                    ++maxscore;
                    --spareSpades;
                }
            }
            else if (spareSpades > 3)
            {
                ++maxscore;
                --spareSpades;
            }
        }
        else if ((queenSpade == 1) && (jackSpade == 1))
        {
            if (leadSide)
            {
                if ((spareSpades > 3) && (maxscore < 3))
                {
                    ++maxscore;
                    --spareSpades;
                }
            }
            else if (leadTrump)
            {
                if (spareSpades > 2)
                {
                    ++maxscore;
                    --spareSpades;
                }
            }
            else if (spareSpades > 3)
            {
                ++maxscore;
                --spareSpades;
            }
        }

        // Runs before the 51 length check and spends spareSpades first. With 52 and 51 held and
        // spareSpades 6 on arrival, this step adds 3 and leaves 3, so the 51 step below adds nothing.
        if (aceSpade == 1)
        {
            if (spareSpades == 4)
            {
                ++maxscore;
                --spareSpades;
            }
            else if (spareSpades == 5)
            {
                maxscore = maxscore + 2;
                spareSpades = spareSpades - 2;
            }
            else if (spareSpades >= 6)
            {
                maxscore = maxscore + 3;
                spareSpades = spareSpades - 3;
            }
        }
        // Example: holding 51 with 7 spares on arrival adds 3 and leaves 4; 6 spares add 2; 5
        // spares add 1.
        if (kingSpade == 1)
        {
            if (spareSpades == 5)
            {
                ++maxscore;
                --spareSpades;
            }
            else if (spareSpades == 6)
            {
                maxscore = maxscore + 2;
                spareSpades = spareSpades - 2;
            }
            else if (spareSpades >= 7)
            {
                maxscore = maxscore + 3;
                spareSpades = spareSpades - 3;
            }
        }

        // The last length bonus adds one trick without spending spareSpades. The bound is 6 with
        // leadSide, 4 with leadTrump and 5 otherwise.
        if (leadSide)
        {
            if (spareSpades >= 6)
                ++maxscore;
        }
        else if (leadTrump)
        {
            if (spareSpades >= 4)
                ++maxscore;
        }
        else if (spareSpades >= 5)
        {
            ++maxscore;
        }

        // Both branches apply the same test. With leadSide, a hand holding 50 among exactly three
        // spades and neither 52 nor 51 loses a trick when maxscore is above 3.
        if (isSolo)
        {
            if (leadSide && (maxscore > 3) && (queenSpade == 1) && (spadeCount == 3) && (aceSpade == 0) && (kingSpade == 0))
                --maxscore;
        }
        else if (leadSide && (maxscore > 3) && (queenSpade == 1) && (spadeCount == 3) && (aceSpade == 0) && (kingSpade == 0))
        {
            --maxscore;
        }

    if( maxscore < 1)
    return  1;

        return  maxscore;
    }
// Holds the fields that the bidding logic reads and the decideCall method, which
// picks whether a seat should make a call for a given hand.
	int chance=0;

	/**
	 * Decides whether seat (1..4) makes a call for the given hand, whose first
	 * 13 entries are read and where 0 is an empty slot. playedCards must reach index 52. The answer
	 * is always false while enableBags is false.
	 */
	boolean decideCall(int seat, int phase, int[] hand) {
		// chooseComputerCard plays to win whenever this returns false, so with bags off every
		// computer seat keeps trying to take tricks.
		if(enableBags==false) {
			return false;
		}
		// handPoints first counts the cards from 40-52 still in the hand; otherSuitCount counts
		// the rest.
		int handPoints = 0;
		int otherSuitCount = 0;
		boolean hasCard52=false, hasCard51=false, hasCard50=false, hasCard49=false, hasCard48=false, hasCard47=false;
		int spadesPlayed=0;

		// Count the trumps (40..52) in the hand and note which top trumps it holds.
		for (int j = 0; j < 13; j++) {
			if (hand[j] != 0) {
				if (hand[j] > 39 & hand[j]<=52 ) {
					handPoints++;
					if (hand[j] == 52) {
						hasCard52 = true;
					} else if (hand[j] == 51) {
						hasCard51 = true;
					} else if (hand[j] == 50) {
						hasCard50 = true;
					} else if (hand[j] == 49) {
						hasCard49 = true;
					} else if (hand[j] == 48) {
						hasCard48 = true;
					} else if (hand[j] == 47) {
						hasCard47 = true;
					}
				}else {
					otherSuitCount++;
				}

			}
		}

		// Counts the 40-52 cards marked played this round, including any already in the current
		// trick.
		for (int j = 40; j <= 52; j++){
			if (playedCards[j] == 1) {
				spadesPlayed++;
			}
		}

		// Count sure trump winners: a top trump counts when every higher one is held
		// in this hand or marked in playedCards.
		int sureTrumps = 0;
		if (hasCard52 == true ){
			sureTrumps = 1;
		}
		if (hasCard51 == true ){
			if(hasCard52 == true || playedCards[52] == 1){
				sureTrumps += 1;
			}
		}
		if (hasCard50 == true ){
			if(hasCard52 == true || playedCards[52] == 1){
				if(hasCard51 == true || playedCards[51] == 1){
					sureTrumps += 1;
				}
			}
		}
		if (hasCard49 == true ){
			if(hasCard52 == true || playedCards[52] == 1){
				if(hasCard51 == true || playedCards[51] == 1){
					if(hasCard50 == true || playedCards[50] == 1){
						sureTrumps += 1;
					}
				}
			}
		}
		if (hasCard48 == true ){
			if(hasCard52 == true || playedCards[52] == 1){
				if(hasCard51 == true || playedCards[51] == 1){
					if(hasCard50 == true || playedCards[50] == 1){
						if(hasCard49 == true || playedCards[49] == 1){
							sureTrumps += 1;
						}
					}
				}
			}
		}
		if (hasCard47 == true ){
			if(hasCard52 == true || playedCards[52] == 1){
				if(hasCard51 == true || playedCards[51] == 1){
					if(hasCard50 == true || playedCards[50] == 1){
						if(hasCard49 == true || playedCards[49] == 1){
							if(hasCard48 == true || playedCards[48] == 1){
								sureTrumps += 1;
							}
						}
					}
				}
			}
		}

		// Unless all thirteen trumps are accounted for, only the sure winners count.
		if ( handPoints + spadesPlayed != 13) {
			// Example: the hand holds 52, 50 and 45 and playedCards does not mark 51, so 3 trumps
			// drop to 1 sure winner.
			handPoints = sureTrumps;
		}

		// In solo play, bagsPressure is set when the seat's bags, taken modulo 10, are 7 or more.
		// For example, 17 bags give 7, so the seat stops taking tricks as soon as its bid looks
		// safe.
		if(isSolo) {
			boolean bagsPressure;
			if(seat==1 && (bagCount1%10)>=7) {
				bagsPressure=true;
			} else if(seat==2  && (bagCount2%10)>=7) {
				bagsPressure=true;
			}else if(seat==3 && (bagCount3%10)>=7) {
				bagsPressure=true;
			}else if(seat==4 && (bagCount4%10)>=7) {
				bagsPressure=true;
			} else {
				bagsPressure=false;
			}

			// This seat's tricks and bid this round, looked up by seat number; a seat outside 1..4
			// keeps 0 for both.
			int seatTricks=0;
			int seatBid=0;

			if(seat==1) {
				seatTricks=tricksWon1;
			}else if(seat==2){
				seatTricks=tricksWon2;
			}else if(seat==3){
				seatTricks=tricksWon3;
			}else if(seat==4){
				seatTricks=tricksWon4;
			}

			if(seat==1) {
				seatBid=bid1;
			}else if(seat==2){
				seatBid=bid2;
			}else if(seat==3){
				seatBid=bid3;
			}else if(seat==4){
				seatBid=bid4;
			}

			// In a 250 game, once bids total 12 or more, any seat over its bid blocks the call.
			if((bid1<tricksWon1) || (bid2<tricksWon2) || (bid3<tricksWon3) || (bid4<tricksWon4)) {
				if((gameLength==250)&&(bid1+bid2+bid3+bid4>=12)) {
					return false;
				}
			}

			// The specialSoloPlayer seat calls as soon as its count plus the hand's winners reach its bid,
			// whatever the bid total.
			if(seat==specialSoloPlayer && (seatTricks+handPoints>=seatBid)) {
				return true;
			}
			// Example: seat 2 with 2 tricks, one sure trump and a bid of 3, while the bids total
			// 11, returns true and starts playing under the trick.
			if(seatTricks+handPoints>=seatBid && (bid1+bid2+bid3+bid4)<12) {
				return true;
			}
			// Once every seat has made its bid, the seat stops trying to win.
			if(((tricksWon1>=bid1) && (tricksWon2>=bid2)&& (tricksWon3>=bid3) && (tricksWon4>=bid4))) {
				return true;
			}
			// Seats 2, 3 and 4 also stop once their own bid looks safe and every other seat has
			// made its bid, or when bags press them.
			if(seat==2 ) {
				if(seatTricks+handPoints>=bid2) {
					if((tricksWon1>=bid1) && (tricksWon3>=bid3) && (tricksWon4>=bid4)) {
						return true;
					}
				}

				if(seatTricks+handPoints>=bid2 && bagsPressure) {
					return true;
				}
			}
			if(seat==3) {
				if(seatTricks+handPoints>=bid3) {
					if((tricksWon1>=bid1) && (tricksWon2>=bid2)&& (tricksWon4>=bid4)) {
						return true;
					}
				}
				if(seatTricks+handPoints>=bid3 && bagsPressure) {
					return true;
				}
			}
			if(seat==4) {
				if(seatTricks+handPoints>=bid4) {
					if((tricksWon1>=bid1) && (tricksWon2>=bid2)&& (tricksWon3>=bid3)) {
						return true;
					}
				}
				if(seatTricks+handPoints>=bid4 && bagsPressure) {
					return true;
				}
			}

		} else {
			// In a 250 game with bids totalling 12 or more, a seat keeps trying to win while the
			// other team can still make its bid. For example, with 8 tricks taken, 5 remain; if
			// the other team bid 6 and has 3, it needs 3, which fits, so the answer is false.
			if( gameLength==250 && (bid1+bid2+bid3+bid4>=12) ){
				int emptySpace =0;
				emptySpace = 13 - tricksWon1 - tricksWon2 - tricksWon3 - tricksWon4;

				if(seat == 1 || seat == 3){
					int otherTeamNeed = 0;
					otherTeamNeed = bid2 + bid4 - tricksWon2 - tricksWon4;
					if(otherTeamNeed <= emptySpace){
						return false;
					}
				}else if(seat == 2 || seat == 4){
					int otherTeamNeed = 0;
					otherTeamNeed = (bid1 + bid3) - (tricksWon1 + tricksWon3);
					if(otherTeamNeed <= emptySpace){
						return false;
					}
				}
			}

			// The team's combined bags, modulo 10, at 7 or more set the pressure for either
			// partner.
			boolean bagsPressure=false;
			if((seat==1||seat==3) &&(((bagCount1+bagCount3)%10)>=7)) {
				bagsPressure=true;
			}
			if((seat==2||seat==4) &&(((bagCount2+bagCount4)%10)>=7)) {
				bagsPressure=true;
			}

			// teamTricks/teamBid: this team's tricks won and bid; otherTricks/otherBid: the other team's.
			int teamTricks=0,teamBid=0,otherTricks=0,otherBid=0;
			// When seat 1 bid nil, the team's count uses only seat 3's tricks and bid, so the nil
			// bid does not mix into the team target.
			if(seat==1 || seat==3) {
				if(bid1==0 ) {
					teamTricks=tricksWon3;
				}else {
					teamTricks=tricksWon1+tricksWon3;
				}
				otherTricks = tricksWon2+tricksWon4;
			}
			if(seat==2 || seat==4) {
				teamTricks=tricksWon2+tricksWon4;
				otherTricks = tricksWon1+tricksWon3;
			}

			if(seat==1||seat==3) {
				if(bid1==0 ) {
					teamBid=bid3;
				}else {
					teamBid=bid1+bid3;
				}
				otherBid = bid2+bid4;
			}
			if(seat==2||seat==4) {
				teamBid=bid2+bid4;
				otherBid = bid1+bid3;
			}

			// Late in the round, with 9, 10 or 11 tricks played, a seat keeps trying to win while
			// the other team is exactly 3 or 4, 3 or 2 tricks short.
			if(((teamTricks+otherTricks)==9) && ((otherBid-otherTricks)==4 || (otherBid-otherTricks)==3)) {
				return false;
			}
			if(((teamTricks+otherTricks)==10) && (otherBid-otherTricks)==3) {
				return false;
			}
			if(((teamTricks+otherTricks)==11) && (otherBid-otherTricks)==2) {
				return false;
			}

			// While seat 1's nil bid still has no tricks, seat 3 keeps playing to win.
			if(seat==3 && bid1==0 && tricksWon1==0 ) {
				return false;
			}

			// expectedTricks adds the team's tricks to this hand's sure trumps; neededTricks is
			// the team's bid.
			int expectedTricks=0; int neededTricks=0;
			expectedTricks=handPoints+teamTricks;
			neededTricks=teamBid;

			// Example: the team has 4 tricks, the hand has 1 sure trump and the team bid 5, so
			// expectedTricks is 5 and meets neededTricks. With bags pressing this returns true;
			// otherwise it returns true only if the bids total under 12 or the other team has made
			// its bid.
			if(expectedTricks>=neededTricks && bagsPressure) {
				return true;
			}
			if(expectedTricks>=neededTricks && (teamBid+otherBid)<12) {
				return true;
			}
			// When the team has already made its bid and so has the other team, the seat stops
			// trying to win.
			if(teamTricks>=neededTricks && otherTricks>=otherBid) {
				return true;
			}
			if(expectedTricks>=neededTricks && otherTricks>=otherBid) {
				return true;
			}
		}
		return false;
	}
};
