package com.aldeto.callbridge;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.graphics.Point;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class OnlineActivity extends AppCompatActivity {
    final int actionPass;

    Random random;

    Point screenSize;
    int cardHeight;
    int cardWidth2;
    int cardGap;
    int cardSpacing;
    int screenWidth;
    int screenHeight;
    int bannerHeight;
    float density;


    CardImageView gameItem;


    int animDuration;
    int actionDelay;

    int gameState;
    public static Activity activeActivity;
    private ArrayList<String> playedNames;

    int valueDf;
    int valueDe;
    int cardsRemaining;
    int currentCard;

    int[] playedCards;
    int cardsPlayedInTrick;

    int leader;
    int currentSeat;
    int topBid;
    int countF;
    int counterW;
    int directionDown;
    int directionUp;
    int countE;
    int counterV;

    int bottomTricks;
    int playCount;
    Point touchPoint;

    private ArrayList<CardImageView> topCards;
    private ArrayList<CardImageView> bottomCards2;
    private ArrayList<CardImageView> handCards;
    private ArrayList<CardImageView> discardCards;
    private ArrayList<CardImageView> cardPool;
    private ArrayList<CardImageView> allCardViews;
    private ArrayList<CardImageView> playedCards2;


    int dealIndex2;
    int nextSeat;
    int kickOutLimit;

    boolean recentDrop;
    int autoPlayLimit;

    ArrayList<com.google.android.gms.games.multiplayer.c> participants;
    Player leftSeat;
    Player bottomPlayer;
    Player rightSeat;
    Player topSeat;
    BroadcastReceiver connectionReceiver;
    com.google.android.gms.games.multiplayer.realtime.e realtimeClient;

    TextView rightScoreText;
    TextView topScoreText;
    TextView leftScoreText;
    TextView downPointText;
    ImageButton actionButton;

    int topTricks;
    int downTricks;
    int bidSeat0;
    int firstPlayer;
    int bidCount2;

    int bonusSeat0;
    int bonusSeat1;
    int bonusSeat2;
    int bonusSeat3;

    boolean blindSeat1 = false;
    boolean blindSeat2 = false;
    boolean blindSeat3 = false;
    boolean canPlay = true;
    int counterX = 0;
    int counterY = 0;
    int bagsSeat0 = 0;
    int bagsSeat1 = 0;
    int bagsSeat2 = 0;
    int bagsSeat3 = 0;
    int countG = 0;
    int countH = 0;
    boolean declarerMode = false;
    boolean paused;
    boolean dialogShown;
    boolean gameOver;
    String currentMessage;
    boolean resumeRequested;
    boolean invitePending;
    int currentDealer;
    int connectedCount;
    boolean bonusRound;
    SharedDeck deck;
    boolean singleDevice;
    boolean firstRound;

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

                CardImageView seletedCard;
                seletedCard=cardAt(X,Y);

                if(seletedCard !=null)//Clicked on selected card so it moves up
                {
                    if (gameItem!=null) {
                        if(gameItem.cardId!=seletedCard.cardId){
                            gameItem.setX(gameItem.position.x);
                            gameItem.setY(gameItem.position.y);
                        }
                    }//Reset prev selected card to orig pos
                    gameItem =seletedCard;
                    touchPoint.set(X,Y);
                    // Raises the touched card by cardGap, and the lines above drop the previously
                    // raised card back into its slot.
                    gameItem.setY(gameItem.position.y-cardGap);

                }
            }
            if(event.getAction()==MotionEvent.ACTION_MOVE)
            {

                if(gameItem !=null) {
                    // faceDown is used here to mark that a drag has started. A drag begins only
                    // once the finger has moved more than 20dp upward from the touch point.
                    if (gameItem.faceDown==false && touchPoint.y - Y > (20 * density)) {
                        gameItem.faceDown = true;
                        gameItem.setX(gameItem.getX()-touchPoint.x+X);
                        gameItem.setY(gameItem.getY()-touchPoint.y+Y);
                        touchPoint.set(X,Y);
                    }
                    else if (gameItem.faceDown==true) {
                        gameItem.setX(gameItem.getX()-touchPoint.x+X);
                        gameItem.setY(gameItem.getY()-touchPoint.y+Y);
                        touchPoint.set(X,Y);
                    }


                }
                else {
                    CardImageView seletedCardPBA;
                    seletedCardPBA =cardAt(X,Y);//See if clicked on selected card

                    if(seletedCardPBA !=null)//Clicked on selected card so it moves up
                    {
                        if (gameItem !=null) {
                            if(gameItem.index!=seletedCardPBA.index){
                                gameItem.setX(gameItem.position.x);
                                gameItem.setY(gameItem.position.y);
                            }
                        }//Reset prev selected card to orig pos
                        gameItem=seletedCardPBA;

                        touchPoint.set(X,Y);
                        gameItem.setY(gameItem.position.y-cardGap);
                        gameItem.setX(gameItem.position.x);

                    }
                }
                if(gameItem !=null) {
                    // Setting the highlight above 20dp and clearing it at 10dp or less leaves a
                    // band between them. Small movements near one threshold then cannot toggle the
                    // highlight back and forth.
                    if(gameItem.faceDown && gameItem.position.y-gameItem.getY()>(20 * density) && gameItem.highlighted==false) {
                        gameItem.highlighted = true;
                        showAdForRound(4);
                    }
                    if(gameItem.faceDown && gameItem.position.y-gameItem.getY()<=(10 * density) && gameItem.highlighted==true) {
                        gameItem.highlighted = false;
                        showAdForRound(5);
                    }
                }
            }
            if(event.getAction()==MotionEvent.ACTION_UP && gameItem!=null)
            {
                // A dragged card is played only if it is still highlighted. If not, it snaps back
                // to its slot and the selection is cleared.
                if(gameItem.faceDown)
                {
                    if(gameItem.highlighted) {
                        gameItem.highlighted = false;
                        bidCount = 0;
                        playSelectedCard();
                    }
                    else {
                        gameItem.faceDown = false;
                        gameItem.setX(gameItem.position.x);
                        gameItem.setY(gameItem.position.y);
                        gameItem = null;
                    }
                }
                else {
                    gameItem.highlighted = false;
                    bidCount = 0;
                    playSelectedCard();
                }
            }
        }
        return true;
    }

    CardImageView cardAt(int x, int y)
    {
        CardImageView seletedCard;
        for(int j=0;j<handCards.size();j++)
        {

            seletedCard = handCards.get(j);
            // Cards in a hand overlap, so each one is hit-tested only on its visible strip,
            // cardSpacing wide. The last card shows its full width, cardWidth2.
            int nextCardStart=cardSpacing;
            if(j==handCards.size()-1) {
                nextCardStart=cardWidth2;
            }
            // Only cards marked selected can be picked. The touch must lie between 43dp below the
            // top of the card row and the top of the banner.
            if(seletedCard.selected && y>(screenHeight-cardHeight+(43*density)) && y<(screenSize.y-bannerHeight) && x>seletedCard.position.x && x < nextCardStart+ seletedCard.position.x)//Selectable card whose visible strip contains the touch
                return seletedCard;
        }
        return null;

    }





    int activityState;
    boolean blindSeat0=false;

    int[] deck2;

    int deckCountFour;
    int deckCountThree;
    int deckCountTwo;
    int handCount;

    int[] bottomCards;
    int[] topHand;
    int[] leftHand;
    int[] rightHand;

    int bidTotal;
    boolean flagBq = false;
    boolean bidEnabled = true;
    boolean autoPlay = true;
    boolean canPass = true;
    boolean canDouble = true;


    boolean aiPlay;

    void resetGame2() {
        gameState=13;

        // Resetting cardCursor to 0 makes the first round's dealer seat 1 once resetRound runs.
        cardCursor=0;
        cardsRevealed=false;

        bonusSeat3=0;
        bonusSeat2=0;
        bonusSeat1=0;
        bonusSeat0=0;

        rightBid=0;
        topBid =0;
        leftBid=0;
        bidSeat0=0;
        bottomTricks =0;
        topTricks =0;
        leftBidCount=0;
        downTricks =0;

        counterY=0;
        counterX=0;
        counterW=0;
        counterV=0;
        bagsSeat3=0;
        bagsSeat2=0;
        bagsSeat1=0;
        bagsSeat0=0;
        countH=0;
        countG=0;
        countF=0;
        countE=0;

        cardsRevealed=false;
        firstRound=true;
        leader=1;
        actionButton.setVisibility(View.INVISIBLE);
        playedCards2.clear();
        playedNames.clear();
        resetRound();
    }

    int leftBidCount;

    void resetRound() {

        rightScoreText.setText("--/--");
        topScoreText.setText("--/--");
        leftScoreText.setText("--/--");
        downPointText.setText("YOU --/--");


        bottomPlayer.passed=false;
        // Card numbers are 1..52, held at indices 0..51.
        for(int j=0;j <52;j++)
        {
            deck2[j]=j+1;
        }
        // playedCards is indexed by card number 1..52, so it needs at least 53 slots.
        for(int j=1;j <=52;j++)
        {
            playedCards[j]=0;
        }
        bottomTricks =0;
        topTricks =0;
        leftBidCount=0;
        downTricks =0;

        cardsRevealed=false;
        blindSeat0=false;
        blindSeat1=false;
        blindSeat2=false;
        blindSeat3=false;
        playCount=0;

        // The dealer rotates with cardCursor and lies in 1..4, and the first player is the seat
        // after it, wrapping from 5 back to 1. For example, cardCursor 3 gives dealer 4 and first
        // player 1.
        currentDealer = cardCursor % 4;
        currentDealer=currentDealer+1;//First player sits after the dealer
        firstPlayer=currentDealer+1;
        if(firstPlayer >4)
            firstPlayer=1;

        currentSeat=firstPlayer;
        leader=firstPlayer;
        nextSeat=leader;
        bidCount2=0;
        Log.d("GameDebug","currentDealer:"+currentDealer+" downPlayer.rtmPlayerIndex:"+bottomPlayer.roundIndex+" roundPlayed:"+cardCursor);
        cardsPlayedInTrick=0;
        currentCard=0;
        bidTotal=0;
        flagBq=false;
        bidEnabled=true;
        autoPlay=true;

        canPass=true;
        canDouble=true;

        gameState=2;


        // Only one device deals. That is the dealer itself, or, when this device is roundIndex 0
        // or all lower seats are gone, a device dealing for a dealer seat that has heartsBroken
        // set or is not connected.
        if(bottomPlayer.roundIndex + 1==currentDealer)
            dealCards();
        else if ( (bottomPlayer.roundIndex ==0) || (allOthersDisconnected()) ) {
            if (rightSeat.roundIndex + 1==currentDealer && (rightSeat.heartsBroken ||!isPlayerConnected(rightSeat.roundIndex))) {
                dealCards();
            }
            if(topSeat.roundIndex + 1==currentDealer && (topSeat.heartsBroken ||!isPlayerConnected(topSeat.roundIndex))) {
                dealCards();
            }
            if(leftSeat.roundIndex + 1==currentDealer && (leftSeat.heartsBroken || !isPlayerConnected(leftSeat.roundIndex))) {
                dealCards();
            }
        }
    }

    /**
     * Reports whether this device should act for the table. In the normal online case, that is
     * when every participant with a lower index than this player has left or is marked doubled.
     */
    boolean allOthersDisconnected() {
        boolean returnValue = false;
        if(bonusRound){
            if(singleDevice) {
                returnValue = true;
            }
            else if (!singleDevice && rightSeat.doubled && topSeat.doubled && leftSeat.doubled) {
                returnValue = true;
            }
        }
        else if(countConnectedPlayers()==0)
            returnValue=true;
        else if(realtimeClient !=null) {
            ArrayList<com.google.android.gms.games.multiplayer.c> participants = realtimeClient.b();
            if(declarerMode && connectedCount +1 ==2) {
                if(bottomPlayer.roundIndex ==0)
                    returnValue=true;
                else if(topSeat.doubled) {
                    Log.d("GameDebug","topPlayer.isPreviouslyDisconnected == true");
                    returnValue=true;
                }
                else if(bottomPlayer.roundIndex >0 && !participants.get(0).e())
                    returnValue=true;
            }

            else {
                int countDisconnectedOrDeclined = 0;
                // The j<participants.size() bound keeps a short participant list from throwing.
                // Any seat past the end of the list is not counted.
                for (int j = 0; j < bottomPlayer.roundIndex && j<participants.size(); j++) {
                    if (!participants.get(j).e() || isPlayerDisconnected(j))
                        countDisconnectedOrDeclined++;
                }
                //Check if all previous players disconnected
                if (countDisconnectedOrDeclined == bottomPlayer.roundIndex) {
                    Log.d("GameDebug","isAllPreviousPlayerDisconnected == true");
                    returnValue = true;
                }
            }
        }
        return returnValue;
    }
    /**
     * Counts the other three seats that have neither heartsBroken nor doubled set, so the result
     * is 0..3.
     */
    int countConnectedPlayers() {
        int returnValue=0;

        if(!rightSeat.heartsBroken&&!rightSeat.doubled)
            returnValue++;
        if(!topSeat.heartsBroken&&!topSeat.doubled)
            returnValue++;
        if(!leftSeat.heartsBroken&&!leftSeat.doubled)
            returnValue++;
        return returnValue;
    }

    boolean isPlayerDisconnected(int player) {
        boolean returnValue = false;

        if(rightSeat.roundIndex==player && rightSeat.doubled)
            returnValue = true;
        else if(topSeat.roundIndex ==player && topSeat.doubled)
            returnValue = true;
        else if(leftSeat.roundIndex ==player && leftSeat.doubled)
            returnValue = true;

        return returnValue;
    }
    boolean isPlayerConnected(int player) {
        boolean returnValue=true;

        if (paused)
            returnValue = false;
        else if (bonusRound) {
            if (player == rightSeat.roundIndex && rightSeat.doubled)
                returnValue = false;
            else if (player == topSeat.roundIndex && topSeat.doubled)
                returnValue = false;
            else if (player == leftSeat.roundIndex && leftSeat.doubled)
                returnValue = false;
        }
        else if(isPlayerDisconnected(player))
            returnValue=false;
        else {
            // In declarerMode with two participants, seat index 1 is never connected and seat
            // index 2 maps to participant 1.
            if(declarerMode && participants.size()==2) {
                if(player==1)
                    return false;
                else if(player==2)
                    player=1;
            }
            // An index past the end of the participant list counts as not connected rather than
            // throwing.
            returnValue = player >= participants.size() ? false : realtimeClient.b().get(player).e();
        }
        return returnValue;
    }

    boolean allowSkip;



    boolean cardsRevealed;
    int bidCount;
    int leftBid;
    int rightBid;
    int cardCursor;
    void dealCards() {
        handCards.clear();
        discardCards.clear();
        topCards.clear();
        bottomCards2.clear();
        int j;

        // The first four picks come from indices 0..12, 0..11, 0..10 and 0..9. Those windows cover
        // exactly the card numbers left from the original first block of 13, so each seat gets one
        // card from that block.
        j = random.nextInt(13);
        bottomCards[0]=deck2[j];
        // Removing deck2[j] shifts every later entry down one slot. The bound drops by one after
        // each removal (50, 49, 48 ...) because the live part of deck2 shrinks by one card each
        // time.
        while(j<=50) {
            deck2[j] = deck2[j + 1];
            j++;
        }

        j = random.nextInt(12);
        rightHand[0]=deck2[j];
        while(j<=49) {
            deck2[j] = deck2[j + 1];
            j++;
        }

        j = random.nextInt(11);
        topHand[0]=deck2[j];
        while(j<=48) {
            deck2[j] = deck2[j + 1];
            j++;
        }

        j = random.nextInt(10);
        leftHand[0]=deck2[j];
        while(j<=47) {
            deck2[j] = deck2[j + 1];
            j++;
        }


        // After four removals, the second block of 13 card numbers sits at indices 9..21. Adding 9
        // keeps each pick inside that block, so every seat again gets one card from it.
        j = random.nextInt(13)+9;
        bottomCards[1]=deck2[j];
        while(j<=46) {
            deck2[j] = deck2[j + 1];
            j++;
        }

        j = random.nextInt(12)+9;
        rightHand[1]=deck2[j];
        while(j<=45) {
            deck2[j] = deck2[j + 1];
            j++;
        }

        j = random.nextInt(11)+9;
        topHand[1]=deck2[j];
        while(j<=44) {
            deck2[j] = deck2[j + 1];
            j++;
        }

        j = random.nextInt(10)+9;
        leftHand[1]=deck2[j];
        while(j<=43) {
            deck2[j] = deck2[j + 1];
            j++;
        }



        // After eight removals, the third block sits at indices 18..30.
        j = random.nextInt(13)+18;
        bottomCards[2]=deck2[j];
        while(j<=42) {
            deck2[j] = deck2[j + 1];
            j++;
        }

        j = random.nextInt(12)+18;
        rightHand[2]=deck2[j];
        while(j<=41) {
            deck2[j] = deck2[j + 1];
            j++;
        }

        j = random.nextInt(11)+18;
        topHand[2]=deck2[j];
        while(j<=40) {
            deck2[j] = deck2[j + 1];
            j++;
        }

        j = random.nextInt(10)+18;
        leftHand[2]=deck2[j];
        while(j<=39) {
            deck2[j] = deck2[j + 1];
            j++;
        }




        // After twelve removals, the fourth block sits at indices 27..39. When this block is done,
        // 36 live cards remain at indices 0..35.
        j = random.nextInt(13)+27;
        bottomCards[3]=deck2[j];
        while(j<=38) {
            deck2[j] = deck2[j + 1];
            j++;
        }

        j = random.nextInt(12)+27;
        rightHand[3]=deck2[j];
        while(j<=37) {
            deck2[j] = deck2[j + 1];
            j++;
        }

        j = random.nextInt(11)+27;
        topHand[3]=deck2[j];
        while(j<=36) {
            deck2[j] = deck2[j + 1];
            j++;
        }

        j = random.nextInt(10)+27;
        leftHand[3]=deck2[j];
        while(j<=35) {
            deck2[j] = deck2[j + 1];
            j++;
        }


        //Shuffle and deal the remaining cards until redealCheck() accepts the deal
        do {
            int shuf = random.nextInt(4) + 2;
            for (int y = 0; y < shuf; y++)
                shuffleDeck();

            int x = 4;
            for (int y = 0; y < 36; y += 4) {
                bottomCards[x] = deck2[y];
                rightHand[x] = deck2[y + 1];
                topHand[x] = deck2[y + 2];
                leftHand[x] = deck2[y + 3];

                x++;

            }
        }while(redealCheck()!=1);




        deckCountFour=13;
        deckCountThree=13;
        deckCountTwo =13;
        handCount=13;

        sortHands();

        valueDe=0;
        valueDf=0;
        for(int k=0;k<13;k++)
        {
            // The pool is split by seat. Bottom uses views 39..51, right uses 13..25, top uses
            // 26..38 and left uses 0..12, so cardPool must hold at least 52 views. Every card
            // starts stacked at the screen centre.
            CardImageView faceCardObject4 = cardPool.get(39 + k);//Draw a new card
            faceCardObject4.cardId = bottomCards[k];
            faceCardObject4.setImage(53);
            faceCardObject4.setX(screenWidth/2-cardWidth2/2);
            faceCardObject4.setY(screenHeight/2-cardHeight/2);
            faceCardObject4.faceDown=false;
            handCards.add(faceCardObject4);

            faceCardObject4 = cardPool.get(k + 13);//Draw a new card
            faceCardObject4.cardId = rightHand[k];
            faceCardObject4.setImage(53);
            faceCardObject4.setX(screenWidth/2-cardWidth2/2);
            faceCardObject4.setY(screenHeight/2-cardHeight/2);
            faceCardObject4.faceDown=false;
            discardCards.add(faceCardObject4);

            faceCardObject4 = cardPool.get(k + 26);//Draw a new card
            faceCardObject4.cardId = topHand[k];
            faceCardObject4.setImage(53);
            faceCardObject4.setX(screenWidth/2-cardWidth2/2);
            faceCardObject4.setY(screenHeight/2-cardHeight/2);
            faceCardObject4.faceDown=false;
            topCards.add(faceCardObject4);

            faceCardObject4 = cardPool.get(k);//Draw a new card
            faceCardObject4.cardId = leftHand[k];
            faceCardObject4.setImage(53);
            faceCardObject4.setX(screenWidth/2-cardWidth2/2);
            faceCardObject4.setY(screenHeight/2-cardHeight/2);
            faceCardObject4.faceDown=false;
            bottomCards2.add(faceCardObject4);
        }
        for(int l=0;l<allCardViews.size();l++)
        {
            allCardViews.get(l).setVisibility(View.VISIBLE);
        }

        layoutBottomCards();
        layoutLeftCards();
        layoutTopCards();
        layoutRightCards();
        refreshTable();
        dealNextCard();
    }

    void dealSavedHands() {
        handCards.clear();
        discardCards.clear();
        topCards.clear();
        bottomCards2.clear();
        int j;


        for(j=0;j<13;j++) {
            // Each seat copies 13 consecutive entries starting at roundIndex*13. Every device
            // reading the same deck therefore builds the same four hands. roundIndex must be 0..3
            // and deck.cards must hold at least 52 entries.
            int temp = deck.cards[(bottomPlayer.roundIndex *13) + j];
            bottomCards[j] = temp;

        }
        for(j=0;j<13;j++) {
            int temp = deck.cards[(rightSeat.roundIndex *13) + j];
            rightHand[j] = temp;

        }
        for(j=0;j<13;j++) {
            int temp = deck.cards[(topSeat.roundIndex *13) + j];
            topHand[j] = temp;

        }
        for(j=0;j<13;j++) {
            int temp = deck.cards[(leftSeat.roundIndex *13) + j];
            leftHand[j] = temp;

        }








        deckCountFour=13;
        deckCountThree=13;
        deckCountTwo =13;
        handCount=13;
        valueDe=0;
        valueDf=0;
        int k;
        for(k=0;k<13;k++)
        {
            CardImageView faceCardObject4 = cardPool.get(39 + k);//Draw a new card
            faceCardObject4.cardId = bottomCards[k];
            faceCardObject4.setImage(53);
            faceCardObject4.setX(screenWidth/2-cardWidth2/2);
            faceCardObject4.setY(screenHeight/2-cardHeight/2);
            faceCardObject4.faceDown=false;
            handCards.add(faceCardObject4);


            faceCardObject4 = cardPool.get(k + 13);//Draw a new card
            faceCardObject4.cardId = rightHand[k];
            faceCardObject4.setImage(53);
            faceCardObject4.setX(screenWidth/2-cardWidth2/2);
            faceCardObject4.setY(screenHeight/2-cardHeight/2);
            faceCardObject4.faceDown=false;
            discardCards.add(faceCardObject4);

            faceCardObject4 = cardPool.get(k + 26);//Draw a new card
            faceCardObject4.cardId = topHand[k];
            faceCardObject4.setImage(53);
            faceCardObject4.setX(screenWidth/2-cardWidth2/2);
            faceCardObject4.setY(screenHeight/2-cardHeight/2);
            faceCardObject4.faceDown=false;
            topCards.add(faceCardObject4);

            faceCardObject4 = cardPool.get(k);//Draw a new card
            faceCardObject4.cardId = leftHand[k];
            faceCardObject4.setImage(53);
            faceCardObject4.setX(screenWidth/2-cardWidth2/2);
            faceCardObject4.setY(screenHeight/2-cardHeight/2);
            faceCardObject4.faceDown=false;
            bottomCards2.add(faceCardObject4);
        }
        for(k=0;k<allCardViews.size();k++)
        {
            allCardViews.get(k).setVisibility(View.VISIBLE);
        }

        layoutBottomCards();
        layoutLeftCards();
        layoutTopCards();
        layoutRightCards();


        dealNextCard();
    }

    /**
     * Deals one card to each seat per call and chains itself through a delayed post until valueDe
     * reaches 13. Setting gameState to 12 stops the chain at the next step.
     */
    void dealNextCard() {
        if(gameState==12)
            return;
        int k=valueDe;

        CardImageView faceCardObject4 = handCards.get(k);
        CardImageView faceCardObject3 = discardCards.get(k);
        CardImageView faceCardObject2 = topCards.get(k);
        CardImageView faceCardObject1 = bottomCards2.get(k);
        // The bottom seat's card is brought to the front last, so it is drawn above the other
        // three.
        faceCardObject2.bringToFront();
        faceCardObject1.bringToFront();
        faceCardObject3.bringToFront();
        faceCardObject4.bringToFront();

        showAdForRound(1);

        faceCardObject4.animate().translationX(faceCardObject4.position.x).translationY(faceCardObject4.position.y).setDuration(animDuration);
        faceCardObject3.animate().translationX(faceCardObject3.position.x).translationY(faceCardObject3.position.y).setDuration(animDuration);
        faceCardObject2.animate().translationX(faceCardObject2.position.x).translationY(faceCardObject2.position.y).setDuration(animDuration);
        faceCardObject1.animate().translationX(faceCardObject1.position.x).translationY(faceCardObject1.position.y).setDuration(animDuration);

        Handler handler = new Handler();


        handler.postDelayed(new Runnable() {
            public void run() {
                if(valueDe==12) {
                }
                if (valueDe < 13) {
                    dealNextCard();
                }
                else {

                    cardsRemaining=0;
                    Handler myHandler = new Handler();
                    myHandler.postDelayed(new Runnable() {
                        public void run() {
                            // When canPlay is set and aiPlay is not, the other three seats get
                            // their bids from scoreHand and play continues through advanceTurn.
                            // Otherwise the game waits in state 3 for startTurn.
                            if (canPlay && !aiPlay) {
                                gameState = 6;
                                rightBid = scoreHand(rightHand);
                                topBid = scoreHand(topHand);
                                leftBid = scoreHand(leftHand);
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
        // This runs before the posted Runnable, so the Runnable sees the next index. With valueDe
        // at 12 the increment makes it 13, and the deal moves on to the bidding branch.
        valueDe++;

    }

    void startTurn() {
        // A late delayed callback, or one that arrives while paused, is ignored. Setting state 4
        // first also stops a second call from revealing twice.
        if (paused||gameState!= 3)
            return;
        gameState=4;
        showAdForRound(6);
        revealNextCard();
    }


}
