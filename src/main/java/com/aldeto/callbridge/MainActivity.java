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

import com.app.analytics.EventLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.aldeto.spades.R;

import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends Activity
{
    int cardWidth, cardHeight, smallCardWidth, smallCardHeight, cardSpacing, userCardsY, leftCardsX, topCardsY,
            rightCardsX, centerX, centerY, userPlayedX, userPlayedY, leftPlayedX, leftPlayedY, topPlayedX,
            topPlayedY, rightPlayedX, rightPlayedY, trickPileX, trickPileY, cardMargin;
    int gameLength, roundNumber, gameState, currentPlayer, leadPlayer, trickCount, cardsPlayedInTrick, leadSuit,
            winningPlayer, winningCardValue, selectedCallValue, userCall, leftCall, topCall, rightCall,
            userTricks, leftTricks, topTricks, rightTricks, teamScore, opponentScore, teamBags, opponentBags;
    int teamRoundScore, opponentRoundScore, userPoints, leftPoints, topPoints, rightPoints, dealer, animationStep,
            animatedCardIndex, flipCount, dealtCardCount, hintCardIndex, moveStartX, moveStartY, moveEndX, moveEndY;
    float moveProgress;
    int animationDuration;
    int dealDelay;
    boolean soundOn, vibrateOn, callHintOn, isAnimating;
    int cardOffsetX, cardOffsetY, adBarHeight, screenWidth, screenHeight;
    
    int roundsPlayed = 0, handsWon = 0, handsLost = 0, nilCount = 0, blindNilCount = 0, setCount = 0,
            spadesBrokenRound = 0, tricksLeft = 0, startPlayer = 3, lastWinner = 0, cardsInHand = 0, hintIndex = 0,
            userSelectedIndex = 0, leftSelectedIndex = 0, topSelectedIndex = 0, rightSelectedIndex = 0, turnCount = 0;
    boolean doubleScore = false, bagsPenaltyOn = true, autoCloseCardShow = true, canPlay = true, firstTrick = true,
            showHints = true, waitingForUser = true, isFullAuto = true, isGameOver = false;
    
    final String debugTag = "GameDebug";
    int gamesPlayed = 0, gamesWon = 0, gamesLost = 0;
    
    final int stateDealing = 1, stateCalling = 2, statePlaying = 3, stateTrickEnd = 4, stateRoundEnd = 5, stateGameEnd = 6;
    final int rankNone = -1, rankBase = 0, rankLow = 1, rankTwo = 2, rankThree = 3, rankFour = 4, rankFive = 5,
            rankSix = 6, rankSeven = 7, rankEight = 8, rankNine = 9, rankTen = 10, rankJack = 11, rankQueen = 12,
            rankKing = 13, rankAce = 14;
    
    boolean activityDestroyed = false;
    
    private ArrayList<CardImageView> allCards = new ArrayList<>();
    private ArrayList<CardImageView> userCards = new ArrayList<>();
    private ArrayList<CardImageView> leftCards = new ArrayList<>();
    private ArrayList<CardImageView> topCards = new ArrayList<>();
    private ArrayList<CardImageView> rightCards = new ArrayList<>();
    private ArrayList<CardImageView> playedCards = new ArrayList<>();
    private ArrayList<CardImageView> wonCards = new ArrayList<>();
    private ArrayList<String> callHistory = new ArrayList<>();
    
    boolean scoreRequested = false;
    boolean openedFromOtherApp;
    
    final int requestNewGame = 1, requestSettings = 2, requestCall = 3, requestScore = 4, requestExit = 5,
            requestRate = 6, requestRoundInfo = 7, requestRateLater = 8, requestBlindCall = 10;
    
    LinearLayout mainLayout;
    RelativeLayout cardLayer;
    Point screenSize = new Point();
    Point gameViewSize = new Point();
    Point cardPosition = new Point();
    
    LinearLayout adContainer;
    InterstitialAd interstitialAd;
    
    ImageButton rateBtn, moreAppBtn, newBtn, resumeBtn, historyButton, firstActionButton, settingsBtn, helpBtn;
    LinearLayout bottomPanel;
    TextView leftLabel, topLabel, rightLabel, youLabel;
    Random random = new Random();
    
    CardImageView selectedCard;
    int[] bottomCardValues = new int[14];
    int[] cardSuits = new int[14];
    int[] cardOwners = new int[14];
    int[] cardStates = new int[14];
    int[] deck = new int[52];
    int[] deckOrder = new int[53];
    boolean smallScreen = false;
    
    float density;
    
    public void onBackPressed()
    {
    	// Request code 5. The app closes only if ExitActivity returns buttonPassed 2, which is
    	// handled in onActivityResult.
    	Intent intent = new Intent(MainActivity.this, ExitActivity.class);
    	startActivityForResult(intent, 5);
    }
    private int[] packageCodes = new int[]{99, 111, 109, 46, 107, 97, 109, 97, 108, 46, 115, 112, 97, 100, 101, 115};
    private String getAppPackage()
    {
    	String s = "";
    	for (int i : packageCodes)
    		s += Character.toString((char)i);
    	return s;
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is ignored unless getPackageName() matches the string built by
        // getAppPackage(); onCreate makes the same check before setting up any view.
        if (!getPackageName().equals(getAppPackage())) return;
            
        // resultCode 2 is checked before requestCode, so a child screen that returns 2 only
        // reloads settings and none of the request branches below run.
        if (resultCode == 2)
        {
            loadSettings();
        } else if (requestCode == 1)
        {
            // Only buttonPassed 2 starts the next round; any other value does nothing.
            int a = data.getExtras().getInt("buttonPassed");
            if (a == 2) startNextRound();
        } else if (requestCode == 3)
        {
            int a = data.getExtras().getInt("selectedCall");
            showScores(a);
        } else if (requestCode == 4)
        {
            // scoreRequested is set only by the history button, so a score screen opened from it
            // just clears the flag, while one reached during play moves on to checkRoundEnd().
            if (scoreRequested)
            {
                scoreRequested  = false;
            } else
            {
                checkRoundEnd();
            }
        } else if (requestCode == 5)
        {
            int a = data.getExtras().getInt("buttonPassed");
            if (a == 2)
            {
            	// Marked before super.onBackPressed() finishes the activity; onDestroy sets the
            	// same flag.
            	activityDestroyed = true;
                super.onBackPressed();
            }
        } else if (requestCode == 10)
        {
            int a = data.getExtras().getInt("buttonPassed");
            if (a == 2) doubleScore = true;
            // Whatever the answer, the flip starts animationDuration ms later; only answer 2 turns
            // doubleScore on, and nothing here turns it off.
            new Handler().postDelayed(new Runnable()
            {
                public void run()
                {
                    beginFlip();
                }
            }, animationDuration);
        } else if (requestCode == 6)
        {
            int a = data.getExtras().getInt("buttonPassed");
            if (a == 2)
            {
                // rateRequested is true only when the rate button opened this screen (set in its
                // click handler); it changes only the logged event name and is cleared after
                // either answer.
                if (rateRequested)
                {
                    EventLogger.logEvent("Rate Now Clicked From Button");
                } else
                {
                    EventLogger.logEvent("Rate Now Clicked");
                }
                SharedPreferences sPref = getPreferences(MODE_PRIVATE);
                SharedPreferences.Editor ed = sPref.edit();
                ed.putBoolean("isRatedNew1", true);
                ed.commit();
                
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
                EventLogger.logEvent("Rate Later Clicked");
            }
            rateRequested = false;
        } else if (requestCode == 7)
        {
            data.getExtras().getInt("buttonPassed");
            checkRoundEnd();
        }
    }
    
    final int adUnitBannerIndex = 8;
    final int adUnitInterstitialIndex = 9;
    
    public void onCreate(Bundle savedInstanceState)
    {
        System.out.println("debug1 onCreate");
        super.onCreate(savedInstanceState);
        
        // Returning here or at the package check happens before setContentView, so no layout is
        // set and every view field stays null.
        boolean callNative = NativeCaller.b();
        Log.d("GameDebug", "NativeCaller.b()" + callNative);
        if (!callNative) return;
        
        if (!getPackageName().equals(getAppPackage())) return;
        
        // The interstitial counters restart with each new activity instance, so throttling begins
        // again after a recreate.
        adCounter = 1;
        adLoaded = false;
        
        if (isTablet(this))
        {
        	EventLogger.logEvent("Tablet launched");
        } else
        {
        	EventLogger.logEvent("Phone launched");
        }
        
        setContentView(R.layout.activity_main);
        
        Bundle ex2 = this.getIntent().getExtras();
        if (ex2 != null) openedFromOtherApp = ex2.getBoolean("isOpenFromOtherApp");
        
        mainLayout = (LinearLayout) findViewById(R.id.mainLayOut);
        adContainer = (LinearLayout) findViewById(R.id.adContainer);
        cardLayer = (RelativeLayout) findViewById(R.id.gameView);
        
        Display display = this.getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);
        density = this.getResources().getDisplayMetrics().density;
        System.out.println("debug101 mainViewSize: " + screenSize.x + " " + screenSize.y + " " + density);
        // Width is compared in dp. For example, 680 px at density 2.0 is 340 dp, below 350, so the
        // alternate "...Text1" score labels are used.
        if (screenSize.x < 350 * density) smallScreen = true;
        
        if (smallScreen)
        {
            rightLabel = (TextView) findViewById(R.id.rightPointText1);
            topLabel = (TextView) findViewById(R.id.topPointText1);
            leftLabel = (TextView) findViewById(R.id.leftPointText1);
            youLabel = (TextView) findViewById(R.id.downPointText1);
            
        } else
        {
            rightLabel = (TextView) findViewById(R.id.rightPointText);
            topLabel = (TextView) findViewById(R.id.topPointText);
            leftLabel = (TextView) findViewById(R.id.leftPointText);
            youLabel = (TextView) findViewById(R.id.downPointText);
        }
        
        // Ad bar height follows screen height in dp: under 400 gets 32 dp, under 720 gets 50 dp,
        // otherwise 90 dp. For example, 1920 px at density 3 is 640 dp, giving 50 dp = 150 px.
        float heightDp = (float) screenSize.y / (float) density;
        int adHeight = 0;
        if (heightDp < 400.0f)
        {
        	EventLogger.logEvent("screen size Small");
            adHeight = (int) (32 * density);
        }  else if (heightDp < 720.0f)
        {
        	EventLogger.logEvent("screen size large");
            adHeight = (int) (50 * density);
        }  else
        {
        	EventLogger.logEvent("screen size very large");
            adHeight = (int) (90 * density);
        }
        
        adBarHeight = adHeight;
        adContainer.getLayoutParams().height = adHeight;
        // The card area gets what remains after 43 dp and the ad bar; with the numbers above that
        // is 1920 - 129 - 150 = 1641 px. The chained assignment also stores it in gameViewSize.y.
        cardLayer.getLayoutParams().height = gameViewSize.y = (int) (screenSize.y - 43 * density - adHeight);
        gameViewSize.x = screenSize.x;
        
        screenWidth = gameViewSize.x;
        screenHeight = gameViewSize.y;
        
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.g);
        // Banner and interstitial unit ids both come from NativeCaller.abc, at indexes 8 and 9.
        adView.setAdUnitId(NativeCaller.abc(adUnitBannerIndex));
        AdRequest.Builder rqbuilder = new AdRequest.Builder();
        // The same nine builder calls are repeated in loadAdRequest(); keep both lists in step.
        rqbuilder = rqbuilder.b("10DD47C1652640D1DE594A282B85279C");
        rqbuilder = rqbuilder.b("075F299EB0BC93B7779A7305B85AD32D");
        rqbuilder = rqbuilder.b("4C14636A81FDB574025DABD9D0993FB3");
        rqbuilder = rqbuilder.b("954F4FA24B01E4483F55B9D372BBE789");
        rqbuilder = rqbuilder.b("4F44FF666BCC16EB9EE29699B984C347");
        rqbuilder = rqbuilder.b("2D4EB253C8FD719E81C9DCC08B78B0D0");
        rqbuilder = rqbuilder.b("F53FD5C2FDDA055342AAF74A29B03B67");
        rqbuilder = rqbuilder.b("237AED3806528999627DF15068BBA475");
        rqbuilder = rqbuilder.b("5E74EB0EAADDC0DB1192730F86E7C946");
        adView.loadAd(rqbuilder.build());
        
        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        adContainer.addView(adView, adParams);
        
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(NativeCaller.abc(adUnitInterstitialIndex));
        // The overridden callback issues a fresh interstitial request through loadAdRequest().
        interstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void c()
            {
                loadAdRequest();
            }
        });
        loadAdRequest();

        bottomPanel = (LinearLayout) findViewById(R.id.moreAppView);
        
        rateBtn = (ImageButton) findViewById(R.id.rateBtn);
        rateBtn.setOnClickListener(new android.view.View.OnClickListener()
        {
            public void onClick(View v)
            {
            	EventLogger.logEvent("Rate Button Clicked");
                rateRequested = true;
                Intent intent = new Intent(MainActivity.this, RateActivity.class);
                startActivityForResult(intent, 6);
            }
        });
        
        moreAppBtn = (ImageButton) findViewById(R.id.moreAppBtn);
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
                EventLogger.logEvent("MoreApp Button Clicked");
            }
        });
        
        newBtn = (ImageButton) findViewById(R.id.newBtn);
        newBtn.setOnClickListener(new android.view.View.OnClickListener()
        {
            public void onClick(View v)
            {
                SharedPreferences sPref = getPreferences(MODE_PRIVATE);
                SharedPreferences.Editor ed = sPref.edit();
                // The resume flag is cleared before ResetActivity returns, so cancelling there
                // does not bring the resume button back on the next launch.
                ed.putBoolean("isResumeableNew1", false);
                ed.commit();
                
                Intent intent = new Intent(MainActivity.this, ResetActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        
        settingsBtn = (ImageButton) findViewById(R.id.settingsBtn);
        settingsBtn.setOnClickListener(new android.view.View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent intent = new Intent(MainActivity.this, SettingsActivity2.class);
                // These extras choose which options SettingsActivity2 shows.
                intent.putExtra("showGameLength", true);
                intent.putExtra("showVibration", false);
                startActivityForResult(intent, 2);
            }
        });
        
        firstActionButton = (ImageButton) findViewById(R.id.playBtn);
        firstActionButton.setOnClickListener(new android.view.View.OnClickListener()
        {
            public void onClick(View v)
            {
                gatherCardsToCenter();
            }
        });
        
        resumeBtn = (ImageButton) findViewById(R.id.resumeBtn);
        resumeBtn.setOnClickListener(new android.view.View.OnClickListener()
        {
            public void onClick(View v)
            {
                resumeGame();
            }
        });
        
        historyButton = (ImageButton) findViewById(R.id.scoreBtn);
        historyButton.setOnClickListener(new android.view.View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Set before the score screen opens so the request-code-4 result handler clears
                // the flag instead of advancing the round.
                scoreRequested = true;
                showRoundResult(true);
            }
        });
        
        helpBtn = (ImageButton) findViewById(R.id.helpBtn);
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
        setupLayout();
        loadLaunchState();
        // A saved resumable game shows the resume button and swaps the play button image.
        if (resumeable)
        {
            resumeBtn.setVisibility(View.VISIBLE);
            firstActionButton.setImageResource(R.drawable.new_with_text);
        }
        // 0 means no game in progress; the state constants start at 1, and onStop saves only when
        // this is nonzero.
        gameState = 0;
        loadSettings();
        AdDisplay.init(this);
        // Runs on every create, so the stored player names are always reset to these defaults.
        saveDefaultPlayerNames();
        loadStats();
    }
    
    void loadStats()
    {
        // Stats share the "enter" file with settings and player names; mode 0 is MODE_PRIVATE.
        SharedPreferences sPref = getSharedPreferences("enter", 0);
        gamesPlayed = sPref.getInt("gamesPlayed", 0);
        gamesWon = sPref.getInt("gamesWon", 0);
        gamesLost = sPref.getInt("gamesLost", 0);
    }
    
    void saveStats()
    {
        SharedPreferences sPref = getSharedPreferences("enter", 0);
        SharedPreferences.Editor editor = sPref.edit();
        editor.putInt("gamesPlayed", gamesPlayed);
        editor.putInt("gamesWon", gamesWon);
        editor.putInt("gamesLost", gamesLost);
        editor.commit();
    }
    
    void saveDefaultPlayerNames()
    {
        SharedPreferences sPref = getSharedPreferences("enter", 0);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putString("leftPlayerName", "Left");
        ed.putString("topPlayerName", "Top");
        ed.putString("rightPlayerName", "Right");
        ed.putString("userPlayerName", "You");
        ed.commit();
    }
    
    int countInstalledGames()
    {
        // Each listed package that has a launch intent adds one, so the result ranges from 0 to 4.
        int result = 0;
        if (getPackageManager().getLaunchIntentForPackage("com.example.spades") != null) result += 1;
        if (getPackageManager().getLaunchIntentForPackage("com.example.avoiddots1") != null) result += 1;
        if (getPackageManager().getLaunchIntentForPackage("com.example.callbreak") != null) result += 1;
        if (getPackageManager().getLaunchIntentForPackage("com.example.switchninja") != null) result += 1;
        return result;
    }
    
    private void loadAdRequest()
    {
        AdRequest.Builder rqbuilder = new AdRequest.Builder();
        rqbuilder = rqbuilder.b("10DD47C1652640D1DE594A282B85279C");
        rqbuilder = rqbuilder.b("075F299EB0BC93B7779A7305B85AD32D");
        rqbuilder = rqbuilder.b("4C14636A81FDB574025DABD9D0993FB3");
        rqbuilder = rqbuilder.b("954F4FA24B01E4483F55B9D372BBE789");
        rqbuilder = rqbuilder.b("4F44FF666BCC16EB9EE29699B984C347");
        rqbuilder = rqbuilder.b("2D4EB253C8FD719E81C9DCC08B78B0D0");
        rqbuilder = rqbuilder.b("F53FD5C2FDDA055342AAF74A29B03B67");
        rqbuilder = rqbuilder.b("237AED3806528999627DF15068BBA475");
        rqbuilder = rqbuilder.b("5E74EB0EAADDC0DB1192730F86E7C946");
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
    
    public boolean isTablet(Context context)
    {
        // 4 is the value of Configuration.SCREENLAYOUT_SIZE_XLARGE; a large or xlarge screen
        // layout counts as a tablet.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }
    
    public void showInterstitialAd()
    {
        if (!shouldShowInterstitial()) return;
        boolean showAd = alwaysShowAd || !alwaysShowAd;
        if (showAd)
        {
            if (interstitialAd.a())
            {
                // adLoaded turns true only at the first shown interstitial; from then on
                // shouldShowInterstitial() counts requests.
                if (!adLoaded) adLoaded = true;
                EventLogger.logEvent("Admob Ad Loaded");
                interstitialAd.show();
            } else
            {
                EventLogger.logEvent("Admob Ad not Loaded");
                System.out.println("Admob Ad not Loaded");
                loadAdRequest();
            }
        }
    }
    // After the first ad has been shown, only every third request passes.
    boolean shouldShowInterstitial()
    {
        // When interstitialAd.a() is false, a new request is issued here even if the call then
        // returns false.
        if (!interstitialAd.a()) loadAdRequest();
        if (!adLoaded) return true;
        // adCounter starts at 1, so after the first show the following calls give 2 (no), 3 (yes),
        // 4 (no), 5 (no), 6 (yes), and so on.
        adCounter++;
        if (adCounter % 3 != 0) return false;
        return true;
    }
    
    public void playSound(int sound)
    {
        if (!soundOn) return;
        AdDisplay.play(this, sound);
    }
    
    void highlightCard(CardImageView card)
    {
        // Alpha 0x77 is 119/255, about 47% black. SRC_ATOP darkens only the drawable's opaque
        // pixels, and unhighlightCard() removes the filter.
        card.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
    }
    
    void unhighlightCard(CardImageView card)
    {
        card.getDrawable().clearColorFilter();
    }
    
    void bringPointTextsToFront()
    {
        // Only the small-screen labels are raised; on wider screens this returns at once.
        if (!smallScreen) return;
        rightLabel.bringToFront();
        topLabel.bringToFront();
        leftLabel.bringToFront();
    }
    
    boolean resumeable;
    int directAppNumber = 2;
    boolean rateRequested = false;
    int adCounter = 1;
    boolean adLoaded = false;
    
    void loadLaunchState()
    {
        SharedPreferences sPref = getPreferences(MODE_PRIVATE);
        // The resume flag, first-launch flag and directAppNumber live in this activity's private
        // preferences, while settings and stats use the "enter" file.
        resumeable = sPref.getBoolean("isResumeableNew1", false);
        boolean isFirstTimePlaying = sPref.getBoolean("isFirstTimePlaying", true);
        if (!isFirstTimePlaying)
        {
        	
        }
        directAppNumber = sPref.getInt("directAppNumber", 0);
        // The value seen by each launch cycles 0, 1, 2, 0. A stored 3 is reset to 0 here, and 1 is
        // written back for the next launch.
        if (directAppNumber >= 3) directAppNumber = 0;
        
        SharedPreferences.Editor ed2 = sPref.edit();
        ed2.putInt("directAppNumber", directAppNumber + 1);
        ed2.putBoolean("isFirstTimePlaying", false);
        ed2.commit();
    }
    
    boolean alwaysShowAd = true;
    void loadSettings()
    {
        SharedPreferences sPref = getSharedPreferences("enter", 0);
        soundOn = sPref.getBoolean("isSoundOn", true);
        vibrateOn = sPref.getBoolean("isVibrateOn", true);
        callHintOn = sPref.getBoolean("isCallHintOn", true);
        // Defaults apply when a key is missing: a game to 250, sound, vibration and hints on.
        // isFullAuto reads the "isSoloOn" key, and autoCloseCardShow reads "isBlindCallOn".
        gameLength = sPref.getInt("gameLength", 250);
        isFullAuto = sPref.getBoolean("isSoloOn", false);
        bagsPenaltyOn = sPref.getBoolean("isBagsPenaltyOn", true);
        autoCloseCardShow = sPref.getBoolean("isBlindCallOn", true);
    }
    
};
