package com.aldeto.callbridge;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends Activity {
    int winningCard;
	// Cards left in each hand.
    int cardsInHand;
    int cardsInHand2;
    int cardsInHand3;
    int cardsInHand4;
	// Index of the next card to glide out during the deal.
    int cardsDistributed;
    int distributedEndCount;
	// Index of the card being flipped during reveal.
    int flipIndex;
	// Score at which the game ends.
    int gameLength;
	// Vertical shift when a card is "selected" (raised) by tap.
    int cardSelectGap;
    int gameState;
    int roundsPlayed;
	// Tricks won this round by each seat.
    int youTricks;
    int rightTricks;
    int topTricks;
    int leftTricks;
    int leadSuit;
	// Bid of each seat.
    int youBid;
    int rightBid;
    int topBid;
    int leftBid;
	// The seat who dealt most recently (rotates each deal).
    int dealerSeat;
    int cardsPlayedInTrick;
    int turnSeat;
    int tricksPlayed;
    int leadSeat;
	// The card currently being dragged to play, or null.
    CardImageView selectedCard;
    TextView rightLabel,topLabel,leftLabel,youLabel;
    ImageButton historyButton;
    ImageButton firstActionButton;
    RelativeLayout cardLayer;
    int bagCount1,bagCount2,bagCount3,bagCount4;
    int topCardSpacing;
    int topHandStartX;
    int sideCardSpacing;
    int sideHandHeight;
	// Horizontal step between the cards of the bottom hand.
    int cardSpacing;
    int cardOffsetX;
	// Glide/flash durations in ms.
    int animDuration;
	// Ms between successive flips during reveal.
    int flipDelay;
    int animationDuration;
    boolean bidHintOn;
	// Screen px per dp. Multiply dp-values by this to convert.
    float density;
	// Card size in screen pixels.
    int cardWidth;
    int cardHeight;
    int adBarHeight;
    int screenWidth,screenHeight;
    int lastState=0;
    int lastAction=0;
	// Total score of each seat; with partners only the first two are used.
    int score1=0;
    int score2=0;
    int score3=0;
    int score4=0;
    int startSeat=3;
    int roundScore1=0;
    int roundScore2=0;
    int roundScore3=0;
    int roundScore4=0;
    int bonusPoints1=0;
    int bonusPoints2=0;
    int bonusPoints3=0;
    int bonusPoints4=0;
    boolean gameRunning=false;
    boolean soundOn=true;
    boolean autoCloseCardShow=true;
    boolean allowFirstSuit=true;
    boolean allowSecondSuit=true;
    boolean allowThirdSuit=true;
    boolean allowFourthSuit=true;
    boolean isFullAuto=true;
    boolean trumpPlayed=false;
    final int adUnitBannerIndex;
    final int adUnitInterstitialIndex;
    final String debugTag;
    int gamesPlayed;
    int clickCount;
    int hintCount;
    final int panelHeight;
    final int defaultGap;
    final int maxCards;
    final int maxHandSize;
	// Card ids of the four hands.
    int[] wBottomDeckCardIDs;
    int[] nSideDeckCardIDs;
    int[] eSideDeckCardIDs;
    int[] sBottomDeckCardIDs;
    int[] deck;
    int[] cardState;
    private ArrayList<CardImageView>allCardViews;
    private ArrayList<CardImageView>cardPool;
    private ArrayList<CardImageView>southCards;
    private ArrayList<CardImageView>leftHand;
    private ArrayList<CardImageView>bottomHand;
    private ArrayList<CardImageView>rightHand;
	// Cards played in the current trick (sorted into the center pile).
    private ArrayList<CardImageView>dealtCards;
    private ArrayList<String>messageLog;
    Random random;
	// Full screen dimensions and current drag point.
    Point screenSize;
    Point dragPoint;

    void showScores(int bid){
        // The player's bid is stored before the labels are drawn, so the YOU label already shows
        // it. Each label reads tricks/bid.
        youBid= bid;
        rightLabel.setText("RIGHT "+rightTricks+"/"+rightBid);
        topLabel.setText("TOP "+topTricks+"/"+topBid);

        leftLabel.setText("LEFT "+leftTricks+"/"+leftBid);
        youLabel.setText("YOU "+youTricks+"/"+youBid);

        gameState=7;
        advanceTurn();
    }

    /**
     * A new round starts while no score has reached gameLength. Otherwise this shows the new game
     * button, hides the seat labels and returns to gameState 0.
     */
    void checkRoundEnd(){

        System.out.println("scoreDoneClickedscoreDoneClicked");
        if(isFullAuto){
            // Because of Math.abs, a score far enough below zero also ends the game.
            if(Math.abs(score1) < gameLength && Math.abs(score2) < gameLength && Math.abs(score3) < gameLength && Math.abs(score4) < gameLength){
                resetRound();
            }else{
                firstActionButton.setBackgroundResource(com.aldeto.spades.R.drawable.new_with_text);
                firstActionButton.setVisibility(ImageButton.VISIBLE);
                gameState=0;
                rightLabel.setVisibility(TextView.INVISIBLE);
                topLabel.setVisibility(TextView.INVISIBLE);
                leftLabel.setVisibility(TextView.INVISIBLE);
                youLabel.setVisibility(TextView.INVISIBLE);
                SharedPreferences preferences=getPreferences(Activity.MODE_PRIVATE);
                boolean isRated=preferences.getBoolean("isRatedNew1",false);
                System.out.println("isRatedNew1"+isRated);
                // The rate screen (request code 6) opens only while the stored "isRatedNew1" flag
                // is false or absent.
                if(!isRated){
                    Intent rateIntent=new Intent(this,RateActivity.class);
                    startActivityForResult(rateIntent,6);
                }
            }
        }else{
            // With partners only score1 and score2 are compared.
            if(Math.abs(score1) < gameLength && Math.abs(score2) < gameLength){
                resetRound();
            }else{
                firstActionButton.setBackgroundResource(com.aldeto.spades.R.drawable.new_with_text);
                firstActionButton.setVisibility(ImageButton.VISIBLE);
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
                    startActivityForResult(rateIntent,6);
                }
            }
        }
    }

    /**
     * Uses the same pool slices as dealCards, but the views stay hidden until dealCards makes them
     * visible.
     */
    void setupCards(){
        for(int i=0;i<13;i++){
            CardImageView cardWest=cardPool.get(i+39);
            cardWest.cardId=wBottomDeckCardIDs[i];
            cardWest.setImage(53);
            cardWest.setX(screenWidth / 2 - cardWidth / 2);
            cardWest.setY(screenHeight / 2 - cardHeight / 2);
            cardWest.setVisibility(TextView.INVISIBLE);
            cardWest.faceDown=false;
            bottomHand.add(cardWest);

            CardImageView cardEast=cardPool.get(i+13);
            cardEast.cardId=nSideDeckCardIDs[i];
            cardEast.setImage(53);
            cardEast.setX(screenWidth / 2 - cardWidth / 2);
            cardEast.setY(screenHeight / 2 - cardHeight / 2);
            cardEast.setVisibility(TextView.INVISIBLE);
            cardEast.faceDown=false;
            rightHand.add(cardEast);

            CardImageView cardSouth=cardPool.get(i+26);
            cardSouth.cardId=eSideDeckCardIDs[i];
            cardSouth.setImage(53);
            cardSouth.setX(screenWidth / 2 - cardWidth / 2);
            cardSouth.setY(screenHeight / 2 - cardHeight / 2);
            cardSouth.setVisibility(TextView.INVISIBLE);
            cardSouth.faceDown=false;
            southCards.add(cardSouth);

            CardImageView cardNorth=cardPool.get(i);
            cardNorth.cardId=sBottomDeckCardIDs[i];
            cardNorth.setImage(53);
            cardNorth.setX(screenWidth / 2 - cardWidth / 2);
            cardNorth.setY(screenHeight / 2 - cardHeight / 2);
            cardNorth.setVisibility(TextView.INVISIBLE);
            cardNorth.faceDown=false;
            leftHand.add(cardNorth);
        }
        // Adds four extra views to cardLayer for the cards of a trick and raises them above the
        // hands.
        for(int j=0;j<4;j++){
            CardImageView dealtCardView=new CardImageView(this);
            dealtCards.add(dealtCardView);
            dealtCardView.setImage(53);
            dealtCardView.setX(screenWidth / 2 - cardWidth / 2);
            dealtCardView.setY(screenHeight / 2 - cardHeight / 2);
            cardLayer.addView(dealtCardView);
            dealtCardView.setVisibility(TextView.INVISIBLE);
        }
        for(int j=0;j<dealtCards.size();j++){
                dealtCards.get(j).bringToFront();
            }
    }

    /**
     * Reacts only in gameState 8. Returning true for every event keeps the move and up events of a
     * gesture coming to this method.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent){
        if(gameState==8){
            int fx=(int)motionEvent.getX();
            int fy=(int)motionEvent.getY();
            System.out.println("Debug_new:onTouchEvent:"+fx+" "+fy);
            if(motionEvent.getAction()==MotionEvent.ACTION_DOWN){
                CardImageView newSelectedCard=findCardAt(fx,fy);
                if(newSelectedCard!=null){
                    // A different card that was raised before drops back to its resting spot. The
                    // newly chosen card is then raised by cardSelectGap.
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

                    // Here faceDown marks that the finger has moved more than 20dp up from the
                    // last touch point. From then on the card follows the finger by each move
                    // delta.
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
                    // Sliding onto the hand with nothing selected picks up the card under the
                    // finger.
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
                // The card becomes highlighted once it is more than 20dp above its resting spot,
                // and loses that only at 10dp or less. The gap stops small jitter from toggling
                // the sounds back and forth.
                if(selectedCard!=null && selectedCard.faceDown && selectedCard.position.y-selectedCard.getY()>density*20 && !selectedCard.highlighted){
                    selectedCard.highlighted=true;
                        playSound(4);
                }
                if(selectedCard!=null && selectedCard.faceDown && selectedCard.position.y-selectedCard.getY()<=10*density && selectedCard.highlighted){
                    selectedCard.highlighted=false;
                    playSound(5);
                }
            }

            if (motionEvent.getAction()==MotionEvent.ACTION_UP && selectedCard!=null) {
                System.out.println("Debug_new:selectedUserCard:"+selectedCard.cardId);
                // A card that was pulled up is played if it is still highlighted. Otherwise it
                // returns to the hand and the selection is cleared.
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
                    // A release without pulling up, i.e. a plain tap, plays the card at once.
                    selectedCard.highlighted=false;
                    playSelectedCard();
                }
            }

        }
        return true;
    }

    /**
     * Returns the bottomHand card under the point, or null. Only cards whose selected flag is set
     * count. The point must also lie inside the band from 43dp below the hand's top edge down to
     * screenSize.y minus adBarHeight.
     */
    CardImageView findCardAt(int xPos,int yPos){
        for(int i=0;i<bottomHand.size();i++){
            CardImageView card=bottomHand.get(i);
            if(card.selected && yPos> screenHeight-cardHeight+43*density && yPos< screenSize.y - adBarHeight){
                // Cards overlap, so each one owns only the strip up to where the next card starts;
                // the last card shows in full. With cardSpacing 75 and position.x 40, x from 41 to
                // 114 hits the card, as both bounds are strict.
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

    /**
     * Acts only from gameState 12 and leaves that state at once, so a repeated call returns
     * without resetting.
     */
    void restartGame(){

        if(gameState!=12) return;
        gameState=13;
        roundsPlayed =0;
        gameRunning=false;
        bagCount4 = bagCount3 = bagCount2 = bagCount1=0;
        leftBid=topBid=rightBid=youBid=0;
        leftTricks=topTricks=rightTricks=youTricks=0;
        score4=score3=score2=score1=0;
        roundScore4=roundScore3=roundScore2=roundScore1=0;
        bonusPoints4=bonusPoints3=bonusPoints2=bonusPoints1=0;

        Random rnd = new Random();
        // Random start seat from 1 to 4.
        startSeat = rnd.nextInt(4) + 1;

        bidHintOn=true;
        // resetRound decrements this before dealing, so the first round of a game is dealt with
        // dealerSeat 1.
        dealerSeat = 2;
        historyButton.setVisibility(ImageButton.INVISIBLE);
        dealtCards.clear();
        messageLog.clear();
        gamesPlayed++;
        saveStats();
        resetRound();
    }

    void resetRound(){
        rightLabel.setText("RIGHT --/--");
        topLabel.setText("TOP --/--");
        leftLabel.setText("LEFT --/--");
        youLabel.setText("YOU --/--");
        bottomHand.clear();
        rightHand.clear();
        southCards.clear();
        leftHand.clear();
        // The deck must be refilled in id order, because the block draws in dealCards rely on ids
        // 1–13 starting at index 0.
        for(int i=0;i<52;i++){
            deck[i]=i+1;
        }
        // cardState is indexed by card id 1–52, so it needs at least 53 slots.
        for(int i=1;i<=52;i++){
            cardState[i]=0;
        }
        leftTricks=topTricks=rightTricks=youTricks=0;
        gameRunning=false;
        // The dealer rotates 4, 3, 2, 1 and back to 4. The first turn and lead go to the dealer.
        dealerSeat--;
        if(dealerSeat==0){
            dealerSeat=4;
        }
        cardsPlayedInTrick=0;
        turnSeat=dealerSeat;
        leadSeat=dealerSeat;
        tricksPlayed=0;
        winningCard=0;
        leadSuit=0;
        trumpPlayed=false;
        gameState=2;
        trumpPlayed=false;
        allowFirstSuit=true;
        allowSecondSuit=true;
        allowThirdSuit=true;
        allowFourthSuit=true;
            dealCards();
    }

    // Deals the first four cards of every hand from spread-out parts of the deck, then reshuffles
    // the remaining 36 cards until no hand holds all four cards whose id is a multiple of 13.
    void dealCards(){
        if(gameState==12) return;
        // Each of the first four passes gives every hand one card from the next block of 13 ids.
        // With the deck in id order, ids 1–13 fill deck[0..12]; each pick removes one of them, so
        // the windows are 13, 12, 11 and 10 wide.
        int randomIndex=random.nextInt(12+1);
        wBottomDeckCardIDs[0]=deck[randomIndex];
                // Each removal shifts the rest left by one, so each loop bound is one lower than
                // the last. Over the 16 picks the live part of the deck shrinks from 52 entries to
                // 36.
                for(int i=randomIndex;i<=50;i++){
                deck[i] = deck[i+1];
        }
        randomIndex=random.nextInt(11+1);
        nSideDeckCardIDs[0]=deck[randomIndex];
        for(int i=randomIndex;i<=49;i++){
                deck[i] = deck[i+1];
        }
        randomIndex=random.nextInt(10+1);
        eSideDeckCardIDs[0]=deck[randomIndex];
        for(int i=randomIndex;i<=48;i++){
                deck[i] = deck[i+1];
        }
        randomIndex=random.nextInt(9+1);
        sBottomDeckCardIDs[0]=deck[randomIndex];
        for(int i=randomIndex;i<=47;i++){
        deck[i] = deck[i+1];
        }
        // Nine cards of the first block are left, so the block 14–26 now starts at index 9. The
        // third block starts at 18 and the fourth at 27 for the same reason. Every hand therefore
        // gets exactly one card from each of 1–13, 14–26, 27–39 and 40–52.
        randomIndex=random.nextInt(12+1)+(9);
        wBottomDeckCardIDs[1]=deck[randomIndex];
        for(int i=randomIndex;i<=46;i++){
                deck[i] = deck[i+1];
        }
        randomIndex=random.nextInt(11+1)+(9);
        nSideDeckCardIDs[1]=deck[randomIndex];
        for(int i=randomIndex;i<=45;i++){
                deck[i] = deck[i+1];
        }
        randomIndex=random.nextInt(10+1)+(9);
        eSideDeckCardIDs[1]=deck[randomIndex];
        for(int i=randomIndex;i<=44;i++){
                deck[i] = deck[i+1];
        }
        randomIndex=random.nextInt(9+1)+(9);
        sBottomDeckCardIDs[1]=deck[randomIndex];
        for(int i=randomIndex;i<=43;i++){
        deck[i] = deck[i+1];
        }
        randomIndex=random.nextInt(12+1)+(18);
        wBottomDeckCardIDs[2]=deck[randomIndex];
        for(int i=randomIndex;i<=42;i++){
        deck[i] = deck[i+1];
        }
        randomIndex=random.nextInt(11+1)+(18);
        nSideDeckCardIDs[2]=deck[randomIndex];
        for(int i=randomIndex;i<=41;i++){
                deck[i] = deck[i+1];
        }
        randomIndex=random.nextInt(10+1)+(18);
        eSideDeckCardIDs[2]=deck[randomIndex];
        for(int i=randomIndex;i<=40;i++){
                deck[i] = deck[i+1];
        }
        randomIndex=random.nextInt(9+1)+(18);
        sBottomDeckCardIDs[2]=deck[randomIndex];
        for(int i=randomIndex;i<=39;i++){
        deck[i] = deck[i+1];
        }
        randomIndex=random.nextInt(12+1)+(27);
        wBottomDeckCardIDs[3]=deck[randomIndex];
        for(int i=randomIndex;i<=38;i++){
        deck[i] = deck[i+1];
        }
        randomIndex=random.nextInt(11+1)+(27);
        nSideDeckCardIDs[3]=deck[randomIndex];
        for(int i=randomIndex;i<=37;i++){
                deck[i] = deck[i+1];
        }
        randomIndex=random.nextInt(10+1)+(27);
        eSideDeckCardIDs[3]=deck[randomIndex];
        for(int i=randomIndex;i<=36;i++){
                deck[i] = deck[i+1];
        }
        randomIndex=random.nextInt(9+1)+(27);
        sBottomDeckCardIDs[3]=deck[randomIndex];
        for(int i=randomIndex;i<=35;i++){
        deck[i] = deck[i+1];
        }
                int shuffleCount;
        // A retry reshuffles only deck[0..35]. The first four cards of each hand stay as drawn,
        // and only slots 4–12 change.
        do{
            // Two to five shuffle passes per attempt.
            shuffleCount=random.nextInt(3+1)+(2);
            for(int c=0;c<shuffleCount;c++){
                shuffleDeck();
            }
            int cardIndex=4;
            // Deals the 36 remaining cards round-robin: 9 passes of 4 fill indices 4 through 12 of
            // every hand.
            for(int i=0;i<36;i=i+4){
                wBottomDeckCardIDs[cardIndex]=deck[i];
                nSideDeckCardIDs[cardIndex]=deck[i+1];
                eSideDeckCardIDs[cardIndex]=deck[i+2];
                sBottomDeckCardIDs[cardIndex]=deck[i+3];
                cardIndex++;
            }

        } while(checkDealValid()!=1);

        cardsInHand4=cardsInHand3=13;
        cardsInHand2=cardsInHand = 13;
        // Sorting has to come before the views below copy ids by index, so that each hand is laid
        // out in ascending id order.
        sortHands();
        cardsDistributed=0;
        distributedEndCount=0;

        // The pool slices are fixed: cardPool[39..51] for bottomHand, [13..25] for rightHand,
        // [26..38] for southCards and [0..12] for leftHand. cardPool therefore needs at least 52
        // views.
        for(int i=0;i<13;i++){
            CardImageView cardWest=cardPool.get(i+39);
            cardWest.cardId=wBottomDeckCardIDs[i];
            cardWest.setImage(53);
            cardWest.setX(screenWidth / 2 - cardWidth / 2);
            cardWest.setY(screenHeight / 2 - cardHeight / 2);
            cardWest.faceDown=false;
            bottomHand.add(cardWest);

            CardImageView cardEast=cardPool.get(i+13);
            cardEast.cardId=nSideDeckCardIDs[i];
            cardEast.setImage(53);
            cardEast.setX(screenWidth / 2 - cardWidth / 2);
            cardEast.setY(screenHeight / 2 - cardHeight / 2);
            cardEast.faceDown=false;
            rightHand.add(cardEast);

            CardImageView cardSouth=cardPool.get(i+26);
            cardSouth.cardId=eSideDeckCardIDs[i];
            cardSouth.setImage(53);
            cardSouth.setX(screenWidth / 2 - cardWidth / 2);
            cardSouth.setY(screenHeight / 2 - cardHeight / 2);
            cardSouth.faceDown=false;
            southCards.add(cardSouth);

            CardImageView cardNorth=cardPool.get(i);
            cardNorth.cardId=sBottomDeckCardIDs[i];
            cardNorth.setImage(53);
            cardNorth.setX(screenWidth / 2 - cardWidth / 2);
            cardNorth.setY(screenHeight / 2 - cardHeight / 2);
            cardNorth.faceDown=false;
            leftHand.add(cardNorth);
        }
        bringPointTextsToFront();

        for(int i=0;i<allCardViews.size();i++){
            allCardViews.get(i).setVisibility(TextView.VISIBLE);
        }

        layoutBottomHand();
        layoutRightHand();
        layoutTopHand();
        layoutRightPile();
        animateNextDeal();
    }
    /**
     * Glides the next card of each of the four hands from the center to its laid-out position. It
     * then reposts itself after animDuration+10 ms until all 13 are out.
     */
    void animateNextDeal(){
        // In gameState 12 a pending deal chain stops instead of moving more cards.
        if(gameState==12) return;
        int dealIndex=cardsDistributed;
        CardImageView cardNorth=bottomHand.get(dealIndex);
        CardImageView cardEast=rightHand.get(dealIndex);
        CardImageView cardSouth=southCards.get(dealIndex);
        CardImageView cardWest=leftHand.get(dealIndex);
        // The bottomHand card is brought to front last, so it is drawn above the other three.
        cardSouth.bringToFront();
        cardWest.bringToFront();
        cardEast.bringToFront();
        cardNorth.bringToFront();
        bringPointTextsToFront();
        playSound(1);
        cardNorth.animate().translationX(cardNorth.position.x).translationY(cardNorth.position.y).setDuration(animDuration);
        cardEast.animate().translationX(cardEast.position.x).translationY(cardEast.position.y).setDuration(animDuration);
        cardSouth.animate().translationX(cardSouth.position.x).translationY(cardSouth.position.y).setDuration(animDuration);
        cardWest.animate().translationX(cardWest.position.x).translationY(cardWest.position.y).setDuration(animDuration);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if(cardsDistributed==12){
                }
                // cardsDistributed was already incremented before this runs, so a value of 13
                // means the card at index 12 has just been sent.
                if(cardsDistributed<13){
                    animateNextDeal();
                }else{
                    flipIndex=0;
                    gameState=3;

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Once the deal settles, this either opens the card show screen
                            // (request code 10) or starts the flip directly.
                            if (autoCloseCardShow) {
                                Intent cardShowIntent = new Intent(MainActivity.this, CardShowActivity.class);
                                cardShowIntent.putExtra("isAutoCloseOn", false);
                                startActivityForResult(cardShowIntent, 10);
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
     * Acts only from gameState 3 and moves to 4 at once, so a second call does nothing.
     */
    void beginFlip(){
        if(gameState==3){
            gameState=4;
            playSound(6);
            flipNextCard();
        }
    }
    /**
     * Reveals the bottom hand one card every flipDelay ms and moves to gameState 5 after the 13th.
     * Any state other than 4 stops the chain.
     */
    void flipNextCard(){
        if(gameState==12) return;
            if (gameState != 4) {
                return;
            }
            int flipIdx=flipIndex;
            CardImageView cardNorth=bottomHand.get(flipIdx);
            cardNorth.setImage(cardNorth.cardId);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
              if(flipIndex< 13){
                flipNextCard();
            }else{
                gameState=5;
                showResults();
            }
                }
            },flipDelay);

            // Incremented after posting, so the callback sees the next index; 13 ends the chain.
            flipIndex++;
    }
    void shuffleDeck(){
        // Fisher–Yates shuffle over deck[0..35] only. Entries from 36 up are leftovers of the
        // shifting in dealCards and are never read.
        for(int i=35;i>0;i--){
            int t=random.nextInt(i+1);
            int tmpCardIndex=deck[t];
            deck[t]=deck[i];
            deck[i]=tmpCardIndex;
        }
    }

    // Returns 0 when any hand holds all four cards whose id is a multiple of 13, else 1.
    int checkDealValid(){
                int count=0;
                for (int i = 0; i < 13; i++) {
                    int cardValue = wBottomDeckCardIDs[i] % 13;
                    if (cardValue == 0) {
                        count++;
                    }
                }
                if(count==4){
                    return 0;
                }
                count=0;
                for(int i=0;i<13;i++){
                    int cardValue=nSideDeckCardIDs[i]%13;
                    if(cardValue==0){
                        count++;
                    }
                }
                if(count==4){
                    return 0;
                }
                count=0;
                for(int i=0;i<13;i++){
                    int cardValue=eSideDeckCardIDs[i]%13;
                    if(cardValue==0){
                        count++;
                    }
                }
                if(count==4){
                    return 0;
                }
                count=0;
                for(int i=0;i<13;i++){
                    int cardValue=sBottomDeckCardIDs[i]%13;
                    if(cardValue==0){
                        count++;
                    }
                }
                if(count==4){
                    return 0;
                }
        return 1;
    }
    void sortHands(){
        // Bubble sort of each 13-card hand into ascending id order. Pass i stops at index 12-i,
        // because the largest remaining id has already moved to the end.
        int n=12;
        for(int i=0;i<12;i++){
            for(int j=0;j<n-i;j++){
                if(wBottomDeckCardIDs[j]>wBottomDeckCardIDs[j+1]){
                    int t=wBottomDeckCardIDs[j];
                    wBottomDeckCardIDs[j]=wBottomDeckCardIDs[j+1];
                    wBottomDeckCardIDs[j+1]=t;
                }
                if(nSideDeckCardIDs[j]>nSideDeckCardIDs[j+1]){
                    int t=nSideDeckCardIDs[j];
                    nSideDeckCardIDs[j]=nSideDeckCardIDs[j+1];
                    nSideDeckCardIDs[j+1]=t;
                }
                if(eSideDeckCardIDs[j]>eSideDeckCardIDs[j+1]){
                    int t=eSideDeckCardIDs[j];
                    eSideDeckCardIDs[j]=eSideDeckCardIDs[j+1];
                    eSideDeckCardIDs[j+1]=t;
                }
                if(sBottomDeckCardIDs[j]>sBottomDeckCardIDs[j+1]){
                    int t=sBottomDeckCardIDs[j];
                    sBottomDeckCardIDs[j]=sBottomDeckCardIDs[j+1];
                    sBottomDeckCardIDs[j+1]=t;
                }
            }
        }
    }

    void layoutBottomHand(){
        if( bottomHand.size()==0){return;}
        int n=bottomHand.size()-1;
        // A 75% step is used when the whole row fits. Example: 13 cards with cardWidth 100 need
        // 12*75+100 = 1000 px. On a 1080 px screen the step is 75 and the row starts at
        // (1080-900-100)/2 = 40.
        if(((int)(cardWidth*n*.75f+cardWidth))<screenWidth){
            cardSpacing=(int)(cardWidth*.75f);
            cardOffsetX=(screenWidth-n*cardSpacing-cardWidth)/2;
        }else{
            // Otherwise the step shrinks so the row spans the full width, with the last card
            // touching the right edge.
            cardOffsetX=0;
            cardSpacing=(screenWidth-cardOffsetX*2-cardWidth)/(bottomHand.size()-1);
        }
        int hx=cardOffsetX;
        for(int i = 0; i< bottomHand.size(); i++){
            CardImageView c= bottomHand.get(i);
            c.position.set(hx+i*cardSpacing,screenHeight-cardHeight);
        }
    }

    void layoutRightHand(){
        // Centers the column. Each missing card shifts the start down by half a step: with 13
        // cards the offset is 0, with 11 it is one sideCardSpacing.
        int hy=sideHandHeight/2+sideCardSpacing*(13-rightHand.size())/2;
        for(int i = 0; i< rightHand.size(); i++){
            CardImageView c= rightHand.get(i);
            c.position.set(0,sideCardSpacing*i+hy+cardHeight/2-10);
        }
    }

    void layoutTopHand(){
        // Centers the top row the same way, 3dp below the top.
        int hx=topHandStartX+topCardSpacing*(13-southCards.size())/2;
        for(int i = 0; i< southCards.size(); i++){
            CardImageView c= southCards.get(i);
            c.position.set(topCardSpacing*i+hx,(int)(3*density));
        }
    }

}
