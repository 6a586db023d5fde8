package com.aldeto.callbridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MainActivity extends Activity {
    // Game state
    int gameState = 0;

    // Counts & trick fields
    int activeSeat = 0;
    int handSize2 = 0;
    int bidTotal = 0;
    int callTarget = 0;
    int maxOver39 = 0;
    int leftCardCount = 0;
    int bid1 = 0, bid2 = 0, bid3 = 0, bid4 = 0;
    int dealerSeat;
    int cardsPlayed;
    int currentSeat = 0;
    int lastScore;
    int leadSeat = 0;
    int cardPlayed1 = 0, cardIndex = 0, cardPlayed3 = 0, animDelay = 0;
    int cardNumber = 0;
    int lastCardValue = 0, eastScore = 0, playValue3 = 0, leftPendingCard = 0;
    int cardValue = 0;
    int eastBids = 0;
    int cardsInHand = 0, cardsInHand2 = 0, cardsInHand3 = 0, cardsInHand4 = 0;
    int cardsDistributed = 0;
    int distributedEndCount = 0;
    int flipIndex;
    int dealerIndex2 = 3;
    int bagCount1 = 0, bagCount2 = 0, bagCount3 = 0, bagCount4 = 0;
    int bonusPoints1 = 0, bonusPoints2 = 0, bagCount = 0, bonusPoints4 = 0;
    int roundsPlayed = 0;

    // Boolean rule flags
    boolean doubleScore = false;
    boolean bagsPenaltyOn = true;
    boolean autoCloseCardShow = true;
    boolean allowThirdSuit = true, allowFirstSuit = true, allowSecondSuit = true, confirmMoves = true;
    boolean bidHintOn;

    // Arrays for 4 players, 14 cards each
    int[] bottomCardValues;
    int[] cardSuits;
    int[] cardOwners;
    int[] cardStates;

    // For 53 cards
    int[] cardOwned;

    // UI references
    RelativeLayout cardLayer;
    LinearLayout bottomPanel;
    TextView leftLabel;
    TextView youLabel;
    TextView rightLabel;
    TextView topLabel;
    ImageButton historyButton;
    ImageButton firstActionButton;
    ImageButton resumeBtn;

    // Screen dimensions
    int screenWidth;
    int screenHeight;
    int adBarHeight;
    float density;

    // Animation parameters
    int animDuration;
    float animationRadius;
    int animationDuration;
    int cardMoveDuration;
    int flipDelay;
    boolean gameRunning = false;
    int heartsCount;
    int gamesPlayed;
    int smallPadding;
    int gamesWon;
    int gamesLost;
    int largePadding;

    // Layout constants
    int moveDuration;
    int playedCount;
    int cardWidth;
    int dealtCount;
    int cardHeight;
    int heldCount;
    int cardGap;
    int leftTotalDelta;
    int cardSlotWidth;
    int cardSpacingX;
    int cardSlotHeight;
    int cardSpacing;
    int edgeMarginX;
    int cardStepX;

    // Card layout positions
    int player1X, player1Y;
    int player3Y;
    int eastRoundScore;
    int dealerIndex;
    int leadIndex;
    int pileX;
    int cardsDealt;


    // Lists for cards
    private ArrayList<CardImageView> cardPool;
    private ArrayList<CardImageView> southCards;
    private ArrayList<CardImageView> leftHand;
    private ArrayList<CardImageView> bottomHand;
    private ArrayList<CardImageView> deckCards;
    private ArrayList<CardImageView> dealtCards;
    private ArrayList<CardImageView> allCardViews;
    private ArrayList<String> messageLog;

    // Values fixed at construction
    final int cardOffsetX;
    final int cardOffsetY;
    final int maxCardCount;
    final int handSize;

    void loadState() {

        SharedPreferences sh = getPreferences(MODE_PRIVATE);
        int size = sh.getInt("resultArraycount", 0);
        // Saved results are appended to whatever messageLog already holds, so loading twice
        // without clearing duplicates them.
        for(int i = 0 ; i < size;i++){
            String latestResult = sh.getString("resultArray"+ String.valueOf(i), "00");
            messageLog.add(latestResult);
        }

        bidHintOn = sh.getBoolean("isFirstRoundPlaying", true);
        gameState = sh.getInt("GAME_STATE", 0);
        roundsPlayed = sh.getInt("roundPlayed", 0);
        activeSeat = sh.getInt("gain1", 0);
        handSize2 = sh.getInt("gain2", 0);
        bidTotal = sh.getInt("gain3", 0);
        callTarget = sh.getInt("gain4", 0);
        maxOver39 = sh.getInt("trump", 0);
        leftCardCount = sh.getInt("suggestedCall", 0);
        bid1 = sh.getInt("call1", 0);
        bid2 = sh.getInt("call2", 0);
        bid3 = sh.getInt("call3", 0);
        bid4 = sh.getInt("call4", 0);
        // dealerSeat defaults to 2 when nothing is stored, unlike the other seats, which default
        // to 0.
        dealerSeat = sh.getInt("firstCallingPlayer", 2);
        cardsPlayed = sh.getInt("numberOfCardPlayed", 0);
        currentSeat = sh.getInt("nextPlayer", 0);
        lastScore = sh.getInt("playCount", 0);
        leadSeat = sh.getInt("firstPlayer", 0);
        cardPlayed1 = sh.getInt("play1", 0);
        cardIndex = sh.getInt("play2", 0);
  
        cardPlayed3 = sh.getInt("play3", 0);
        animDelay = sh.getInt("play4", 0);

        cardNumber = sh.getInt("play", 0);
        lastCardValue = sh.getInt("playValue1", 0);
        eastScore = sh.getInt("playValue2", 0);
        playValue3 = sh.getInt("playValue3", 0);
        leftPendingCard = sh.getInt("playValue4", 0);
        cardValue = sh.getInt("cvalue", 0);
        eastBids = sh.getInt("gainedPlayer", 0);
        cardsInHand = sh.getInt("palyer1CardInHand", 0);
        cardsInHand2 = sh.getInt("palyer2CardInHand", 0);
        cardsInHand3 = sh.getInt("palyer3CardInHand", 0);
        cardsInHand4 = sh.getInt("palyer4CardInHand", 0);
        cardsDistributed = sh.getInt("numberOfCardDistributed", 0);
        distributedEndCount = sh.getInt("numberOfPlayerCardDistributedEnd", 0);
        flipIndex = sh.getInt("numberOfUserCardShowed", 0);

        // The four per-player arrays must hold at least 14 entries. A missing key defaults to its
        // own index i, not 0.
        for(int i = 0; i < 14 ; i++){
            bottomCardValues[i] = sh.getInt("player1" + String.valueOf(i), i);
            cardSuits[i] = sh.getInt("player2" + String.valueOf(i), i);
            cardOwners[i] = sh.getInt("player3" + String.valueOf(i), i);
            cardStates[i] = sh.getInt("player4" + String.valueOf(i), i);
        }
        // cardOwned needs at least 53 entries.
        for(int i = 0; i < 53 ; i++){
            cardOwned [i] = sh.getInt("playedCard" + String.valueOf(i), 0);
        }
        // Each saved hand list is cut down to its saved count: the first N views get their stored
        // cardId (default 53) and every view from index N onward is removed. The list must already
        // hold at least N views, or get(i) throws.
        int size2 = sh.getInt("Top_card_list_count", 0);
        for(int i =0; i<size2;i++){
            CardImageView tmp = southCards.get(i);
            tmp.cardId = sh.getInt("Top_card_list_Value" + String.valueOf(i), 53);
        }
        while(size2 < southCards.size()){
            southCards.remove(size2);
        }
        //RIGHT
        size2 = sh.getInt("Right_card_list_count", 0);
        for(int i =0; i<size2;i++){
            CardImageView tmp = leftHand.get(i);
            tmp.cardId = sh.getInt("Right_card_list_Value" + String.valueOf(i), 53);
        }
        while(size2 < leftHand.size()){
            leftHand.remove(size2);
        }

        //Down
        size2 = sh.getInt("Down_card_list_count", 0);
        for(int i =0; i<size2;i++){
            CardImageView tmp = bottomHand.get(i);
            tmp.cardId = sh.getInt("Down_card_list_Value" + String.valueOf(i), 53);
        }
        while(size2 < bottomHand.size()){
            bottomHand.remove(size2);
        }
        //Left
        size2 = sh.getInt("Left_card_list_count", 0);
        for(int i =0; i<size2;i++){
            CardImageView tmp = deckCards.get(i);
            tmp.cardId = sh.getInt("Left_card_list_Value" + String.valueOf(i), 53);
        }
        while(size2 < deckCards.size()){
            deckCards.remove(size2);
        }
        //Middle
        size2 = sh.getInt("Middle_card_list_count", 0);
        for(int i =0; i<size2;i++){
            CardImageView tmp = dealtCards.get(i);
            tmp.cardId = sh.getInt("Middle_card_list_Value" + String.valueOf(i), 53);

            // The seat number saved from the view's rotation picks one of the four trick spots set
            // in computeLayout; 1, 2 and 3 have their own spot, and any other value falls to
            // pileX/cardsDealt. computeLayout must run before this, or every card lands at 0,0.
            int ind = sh.getInt("playedPlayer" + String.valueOf(i), 1);
            if(ind == 1){
                tmp.setX(player1X);
                tmp.setY(player1Y);
            }else if(ind == 2){
                tmp.setX(dealerIndex);
                tmp.setY(leadIndex);
            }else if(ind == 3){
                tmp.setX(eastRoundScore);
                tmp.setY(player3Y);
            }else{
                tmp.setX(pileX);
                tmp.setY(cardsDealt);
            }
        }
        while(size2 < dealtCards.size()){
            dealtCards.remove(size2);
        }
        //restore result
        playedCount = sh.getInt("result1", 0);
        dealtCount = sh.getInt("result2", 0);
        heldCount = sh.getInt("result3", 0);
        leftTotalDelta = sh.getInt("result4", 0);

        doubleScore = sh.getBoolean("isBlindCallSelected", false);
        gameRunning = sh.getBoolean("isSpadeBroken", false);
        allowThirdSuit = sh.getBoolean("isUserHasAnyHeart", true);
        allowFirstSuit = sh.getBoolean("isUserHasAnyHerse", true);
        allowSecondSuit= sh.getBoolean("isUserHasAnyClub", true);
        confirmMoves = sh.getBoolean("isUserHasAnySpade", true);

        bagCount1 = sh.getInt("bag1", 0);
        bagCount2 = sh.getInt("bag2", 0);
        bagCount3 = sh.getInt("bag3", 0);
        bagCount4 = sh.getInt("bag4", 0);
        bonusPoints1 = sh.getInt("bonus1", 0);
        bonusPoints2 = sh.getInt("bonus2", 0);
        bagCount = sh.getInt("bonus3", 0);
        bonusPoints4 = sh.getInt("bonus4", 0);

    }

    void saveState() {
        // States 0 and 12 are never saved, so a fresh start or a restart in progress leaves no
        // game to resume.
        if(gameState == 12 || gameState==0) return;
        SharedPreferences sh = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sh.edit();
        // Every key written here must match the key read in loadState, including its spelling
        // ("palyer", "Herse").
        myEdit.putBoolean("isResumeableNew1" ,true);
        // The count bounds what loadState reads back, so older entries past this count are ignored
        // even though they stay stored.
        myEdit.putInt("resultArraycount" , messageLog.size());
        int cnt = sh.getInt("resultArraycount" , 0);
        for(int i = 0 ; i < messageLog.size() ;i++){
            String s = messageLog.get(i);
            myEdit.putString("resultArray"+String.valueOf(i), s);
        }

        myEdit.putBoolean("isFirstRoundPlaying", bidHintOn);
        myEdit.putInt("GAME_STATE", gameState);
        myEdit.putInt("roundPlayed", roundsPlayed);
        myEdit.putInt("gain1", activeSeat);
        myEdit.putInt("gain2", handSize2);
        myEdit.putInt("gain3", bidTotal);
        myEdit.putInt("gain4", callTarget);
        myEdit.putInt("trump", maxOver39);
        myEdit.putInt("suggestedCall", leftCardCount);
        myEdit.putInt("call1", bid1);
        myEdit.putInt("call2",  bid2);
        myEdit.putInt("call3",  bid3);
        myEdit.putInt("call4",  bid4);
        myEdit.putInt("firstCallingPlayer", dealerSeat);
        myEdit.putInt("numberOfCardPlayed", cardsPlayed);
        myEdit.putInt("nextPlayer", currentSeat);
        myEdit.putInt("playCount", lastScore);
        myEdit.putInt("firstPlayer", leadSeat);
        myEdit.putInt("play1", cardPlayed1);
        myEdit.putInt("play2", cardIndex);
     
        myEdit.putInt("play3", cardPlayed3);
        myEdit.putInt("play4", animDelay);

        myEdit.putInt("play", cardNumber);
        myEdit.putInt("playValue1", lastCardValue);
        myEdit.putInt("playValue2", eastScore);
        myEdit.putInt("playValue3", playValue3);
        myEdit.putInt("playValue4", leftPendingCard);
        myEdit.putInt("cvalue", cardValue);
        myEdit.putInt("gainedPlayer", eastBids);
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
            myEdit.putInt("player2" + String.valueOf(i), cardSuits[i]);
            myEdit.putInt("player3" + String.valueOf(i), cardOwners[i]);
            myEdit.putInt("player4" + String.valueOf(i), cardStates[i]);
        }
        //played cards
        for(int i = 0; i < 53 ; i++){
            myEdit.putInt("playedCard" + String.valueOf(i), cardOwned [i]);
        }
        //TOP
        int size = southCards.size();
        myEdit.putInt("Top_card_list_count", size);
        for(int i =0; i<southCards.size();i++){
            CardImageView tmp = southCards.get(i);
            myEdit.putInt("Top_card_list_Value" + String.valueOf(i), tmp.cardId);
        }
        //RIGHT
        size = leftHand.size();
        myEdit.putInt("Right_card_list_count", size);
        for(int i =0; i<leftHand.size();i++){
            CardImageView tmp = leftHand.get(i);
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
        size = deckCards.size();
        myEdit.putInt("Left_card_list_count", size);
        for(int i =0; i<deckCards.size();i++){
            CardImageView tmp = deckCards.get(i);
            myEdit.putInt("Left_card_list_Value" + String.valueOf(i), tmp.cardId);
        }
        //Middle
        size = dealtCards.size();
        myEdit.putInt("Middle_card_list_count", size);
        for(int i =0; i<dealtCards.size();i++){
            CardImageView tmp = dealtCards.get(i);
            myEdit.putInt("Middle_card_list_Value" + String.valueOf(i), tmp.cardId);
            // The rotation value goes back as the seat number that decides the card's trick spot
            // on load.
            myEdit.putInt("playedPlayer" + String.valueOf(i), tmp.rotation);
        }
        //RESULT
        myEdit.putInt("result1", playedCount);
        myEdit.putInt("result2", dealtCount);
        myEdit.putInt("result3", heldCount);
        myEdit.putInt("result4", leftTotalDelta);

        myEdit.putBoolean("isBlindCallSelected", doubleScore);
        myEdit.putBoolean("isSpadeBroken", gameRunning);
        myEdit.putBoolean("isUserHasAnyHeart", allowThirdSuit);
        myEdit.putBoolean("isUserHasAnyHerse", allowFirstSuit);
        myEdit.putBoolean("isUserHasAnyClub", allowSecondSuit);
        myEdit.putBoolean("isUserHasAnySpade", confirmMoves);

        myEdit.putInt("bag1", bagCount1);
        myEdit.putInt("bag2", bagCount2);
        myEdit.putInt("bag3", bagCount3);
        myEdit.putInt("bag4", bagCount4);
        myEdit.putInt("bonus1", bonusPoints1);
        myEdit.putInt("bonus2", bonusPoints2);
        myEdit.putInt("bonus3", bagCount);
        myEdit.putInt("bonus4", bonusPoints4);

        myEdit.putInt("specialSoloPlayer", dealerIndex2);

        // commit() writes synchronously, so the save is on disk before this method returns.
        myEdit.commit();

    }

    void setupLayout() {
        computeLayout();
        createCards();

    }

    void createCards() {
        // All 52 views start face down (53) at the screen centre, hidden (4 is View.INVISIBLE),
        // and go into both cardPool and allCardViews.
        for (int cardId = 0; cardId < 52; cardId++) {
            CardImageView card = new CardImageView(this);
            card.setCard(53, 0);
            card.setX(screenWidth / 2 - cardWidth / 2);
            card.setY(screenHeight / 2 - cardHeight / 2);
            card.setVisibility(4);
            cardPool.add(card);
            allCardViews.add(card);
            cardLayer.addView(card);
        }
        // The last 13 cards get index 100 to 112: i = 39 gives 100 and i = 51 gives 112.
        for (int i = 39; i < 52; i++) {
            cardPool.get(i).index = i + 100 - 39;
        }
    }

    void computeLayout() {
        // density and the screen size must be set before this runs, since every position below
        // depends on them.
        cardWidth = (int) (60.0f * density);
        cardHeight = (int) (80.0f * density);
        adBarHeight = 50;
        animDuration = 120;
        moveDuration = 350;
        heartsCount = 700;
        cardMoveDuration = 500;
        animationRadius = 250.0f;
        animationDuration = 500;

        // The trick spots sit around a centre raised by 20dp, one offset per seat.
        int centerX = screenWidth / 2;
        int centerY = screenHeight / 2 - (int) (20.0f * density);

        eastRoundScore = centerX - cardWidth / 2;
        player3Y = centerY - cardHeight;

        dealerIndex = centerX + cardWidth / 6;
        leadIndex = centerY - cardHeight * 9 / 16;

        player1X = centerX - cardWidth * 7 / 12;
        player1Y = centerY - cardHeight / 16;

        pileX = centerX - cardWidth * 7 / 6;
        cardsDealt = centerY - cardHeight * 7 / 16;

        flipDelay = 25;
        smallPadding = (int) (10.0f * density);
        largePadding = (int) (20.0f * density);
        cardGap = (int) (20.0f * density);
        cardSlotWidth = cardWidth + (int) (10.0f * density);
        // Thirteen cards take 12 steps plus one card width between the two side slots. At density
        // 2 on a 1080px width: cardWidth 120, cardSlotWidth 140, so (1080 - 280 - 120) / 12 = 56px
        // per step.
        cardSpacingX = (screenWidth - 2 * cardSlotWidth - cardWidth) / 12;
        cardSlotHeight = cardHeight + (int) (40.0f * density);
        cardSpacing = (screenHeight - 2 * cardSlotHeight - cardHeight) / 12;
        edgeMarginX = 0;
        // With no edge margin a hand spans the full width: (1080 - 120) / 12 = 80, so the 13th
        // card starts at 960 and ends at 1080.
        cardStepX = (screenWidth - 2 * edgeMarginX - cardWidth) / 12;
    }

    void resumeGame() {
        // Settings load first, then the saved game, so the game values are the ones in force.
        loadSettings();
        loadState();

        System.out.println("GAME_STATE:" + gameState);

        SharedPreferences sh = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sh.edit();
        // The resume flag is cleared at once, so this save is not offered again if the session
        // ends before a new save.
        myEdit.putBoolean("isResumeableNew1", false);

        myEdit.commit();

        // Hands are laid out before the loops below copy each card's position into its X and Y.
        layoutBottomHand();
        layoutRightHand();
        layoutTopHand();
        layoutRightPile();

        firstActionButton.setVisibility(View.INVISIBLE);
        resumeBtn.setVisibility(View.INVISIBLE);
        bottomPanel.setVisibility(View.INVISIBLE);
        if (messageLog.size() > 0) {
            historyButton.setVisibility(View.VISIBLE);
        }
        leftLabel.setVisibility(View.VISIBLE);
        youLabel.setVisibility(View.VISIBLE);
        rightLabel.setVisibility(View.VISIBLE);
        topLabel.setVisibility(View.VISIBLE);


        // Each label shows two stored values as "seat a/b", for example "RIGHT 3/4".
        String str20 = "RIGHT " + String.valueOf(handSize2) + "/" + String.valueOf(bid2) ;
        rightLabel.setText(str20);
        String str21 = "TOP " + String.valueOf(bidTotal) + "/" + String.valueOf(bid3);
        topLabel.setText(str21);
        String str22 = "LEFT " + String.valueOf(callTarget) + "/" + String.valueOf(bid4);
        leftLabel.setText(str22);
        String str23 = "YOU " + String.valueOf(activeSeat) + "/" + String.valueOf(bid1);
        youLabel.setText(str23);
        for (int i = 0; i < southCards.size(); i++) {
            CardImageView card = southCards.get(i);
            card.setX(card.position.x);
            card.setY(card.position.y);
            card.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < leftHand.size(); i++){

            CardImageView card = leftHand.get(i);
            card.setX(card.position.x);
            card.setY(card.position.y);
            card.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < bottomHand.size(); i++){

            CardImageView card = bottomHand.get(i);
            card.setX(card.position.x);
            card.setY(card.position.y);
            card.setImage(card.cardId);
            card.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < deckCards.size(); i++){

            CardImageView card = deckCards.get(i);
            card.setX(card.position.x);
            card.setY(card.position.y);
            card.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < dealtCards.size(); i++){
            CardImageView card = dealtCards.get(i);
            card.setImage(card.cardId);
            card.setVisibility(View.VISIBLE);
        }

        // States 2 to 6 all resume at state 5 and show the results.
        if (gameState == 2 || gameState == 3 || gameState == 4 || gameState == 5 || gameState == 6){
            gameState = 5;

            showResults();
        }else if(gameState == 7 || gameState == 9 || gameState == 14){
            // A play count of 0 means no card of the current trick is down, so leftover middle
            // cards are hidden and dropped.
            if(lastScore==0){
                for (int i = 0; i < dealtCards.size(); i++){
                    CardImageView card = dealtCards.get(i);
                    card.setVisibility(View.INVISIBLE);
                }
                dealtCards.clear();
            }
            if(gameState == 14){
                checkRoundEnd();
            }else{
                advanceTurn();
            }

        }else if(gameState == 8){
            // State 8 goes back to state 7 with seat 1 to play and the play count lowered by one,
            // so advanceTurn repeats that turn.
            gameState = 7;
            currentSeat = 1;
            lastScore--;
            advanceTurn();
        }else if(gameState == 10){
            resolveTrick();
        }else if(gameState == 11){
            checkRoundEnd();
        }


    }

    void startNextRound() {
        if (gameState == 0) {
            gatherCardsToCenter();
        }else{
            hideMiddleCards();
            // State 12 is set before the one second delay, so a saveState call in that gap stores
            // nothing.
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
        for (int i = 0; i < dealtCards.size(); i++){
            CardImageView card = dealtCards.get(i);
            card.setVisibility(View.INVISIBLE);
        }
    }
    void gatherCardsToCenter() {

        SharedPreferences sh = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sh.edit();
        // Starting a new game drops any resumable save.
        myEdit.putBoolean("isResumeableNew1",false);
        myEdit.commit();
        firstActionButton.setVisibility(View.INVISIBLE);
        resumeBtn.setVisibility(View.INVISIBLE);
        historyButton.setVisibility(View.INVISIBLE);
        bottomPanel.setVisibility(View.INVISIBLE);

        leftLabel.setVisibility(View.VISIBLE);
        youLabel.setVisibility(View.VISIBLE);
        rightLabel.setVisibility(View.VISIBLE);
        topLabel.setVisibility(View.VISIBLE);
        gameState = 12;

        // Every view is stacked at the centre and made visible (0 is View.VISIBLE) before
        // restartGame.
        for (int i = 0; i < allCardViews.size(); i++) {
            CardImageView card = allCardViews.get(i);
            card.setX(screenWidth/2-cardWidth/2);
            card.setY(screenHeight/2-cardHeight/2);
            card.setVisibility(0);

        }
        restartGame();

    }



    public void directLinkClicked(View v) {

    }

    public void directLink1Clicked(View v) {

        // An installed app is opened with a flag telling it where it was opened from.
        Intent intent1 = getPackageManager().getLaunchIntentForPackage("com.example.spades");
        if (intent1 != null) {
            intent1.putExtra("isOpenFromOtherApp", true);
            startActivity(intent1);

        } else {
            Uri uri = Uri.parse("market://details?id=com.example.spades");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // The store page opens in its own task and stays out of the back stack.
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

    public void directLink2Clicked(View v) {
        Intent intent1 = getPackageManager().getLaunchIntentForPackage("com.example.hazari");
        if (intent1 != null) {
            intent1.putExtra("isOpenFromOtherApp", true);
            startActivity(intent1);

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

    public void directLink3Clicked(View v) {
        Intent intent1 = getPackageManager().getLaunchIntentForPackage("com.example.callbreak");
        if (intent1 != null) {
            intent1.putExtra("isOpenFromOtherApp", true);
            startActivity(intent1);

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
}
