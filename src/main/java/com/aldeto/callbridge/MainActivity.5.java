package com.aldeto.callbridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends Activity {
    private ArrayList<CardImageView> deckCards;

    private ArrayList<CardImageView> dealtCards;
    Random random;
    /**
     * Read as 13 slots. isLegalPlay skips values of 0 or below, but scoreHand counts them as
     * spades.
     */
    int[] bottomCardValues;

    int lastState = 0;
    int bidCount = 0;
    int clickCount = 0;

    int flagF = 0;
    int flagG = 0;
    int dealerIndex2 = 3;

    final int noSuitValue;


//Integer variables used in functions

     int gameState,cardPlayed1,

      lastCardValue,currentSeat,lastScore;


    int bid1,bid2,bid3,bid4;
    int leftCardCount;
    /**
     * Led card, or the highest card of the led suit so far, as kept by recordCard.
     */
    int cardNumber;

    int[] cardSuits;
    int[] cardOwners;
    int[] cardStates;

    boolean doubleScore = false;

    boolean bagsPenaltyOn = true;
    boolean confirmMoves = true;
    boolean isFullAuto = true;

    boolean activityDestroyed;
    boolean gameRunning = false;



    int gamesWon;
    int[] cardOwned;

    int maxOver39;
    int cardsInHand4;
    int cardsDealt;

    int moveDuration;
    int cardMoveDuration;
    int pileX;

    final int cardOffsetY;
    final int cardsToDeal;
    final int jokerCard;
    final int handSize;

    TextView  rightLabel;
    TextView  topLabel;
    TextView  leftLabel;
    TextView youLabel;



        /**
         * Plays card i from a random slot among the first cardsInHand4 entries of deckCards.
         * cardsInHand4 must be positive, since Random.nextInt throws otherwise, and no larger than
         * deckCards.size(). Does nothing in gameState 12 or once the activity is destroyed.
         */
        void placeCard(int i) {
            if ( gameState == 12 ||  activityDestroyed) {
                return;
            }
            playSound(2);
            int r = random.nextInt(cardsInHand4);
            cardsInHand4--;
            final CardImageView card = deckCards.get(r);
            card.setImage(i);
            card.cardId = i;
            // Raised while the played card is still in deckCards, so it comes forward too; the
            // point texts then go above all cards.
            for (int j = 0; j < deckCards.size(); ++j) {
                deckCards.get(j).bringToFront();
            }
            bringPointTextsToFront();
            // Removed before layoutRightHand so the new positions leave out the played card; the
            // loop below slides the rest to them.
            deckCards.remove(r);
            layoutRightHand();
            for (int j = 0; j < deckCards.size(); ++j) {
                final CardImageView card2 = deckCards.get(j);
                card2.animate().translationX(card2.position.x).translationY(card2.position.y).setDuration(cardMoveDuration);
            }
            dealtCards.add(card);
            card.rotation = 4;
            // cardsDealt serves as the target Y of the pile.
            card.animate().translationX(pileX).translationY(cardsDealt).setDuration(moveDuration);
            // gameState 7 is set before the delay. advanceTurn fires 20 ms after the move
            // duration, so the card has landed first. The Handler binds to the calling thread's
            // Looper, so this must run on a thread that has one.
            gameState = 7;
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    advanceTurn();
                }
            }, moveDuration + 20);
        }







    /**
     * Checks cardPlayed1 against cardNumber, with suits as the ranges 1-13, 14-26, 27-39 and
     * 40-52. Following suit is always legal. An off-suit card is refused only while
     * bottomCardValues[0..12] still holds the led suit. A cardNumber outside 1-52 skips every suit
     * test and allows the card.
     */
    boolean isLegalPlay()

    {
        boolean ok = false;
        int j;

        if ( lastScore == 1)
        {
// if no leading card then anything is allowed

            ok = true;



// except a card from 40-52 cannot lead while the hand still holds a lower card,
// unless gameRunning is set.
            if (!(gameRunning) && (cardPlayed1 >= 40) && (cardPlayed1 <= 52))
            {
                for ( j = 0; j < 13; j = j + 1)
                {
                    // Values of 0 or below are skipped, so empty slots never block a lead.
                    if (( bottomCardValues[j] > 0 ) && ( bottomCardValues[j] < 40))
                    {
                        ok = false;
                        break;
                    }
                }
            }
        }
        else if ( (cardNumber >= 1) && (cardNumber <= 13) && (cardPlayed1 >= 1) && (cardPlayed1 <= 13))
        {
            ok = true;
        }
        else if  ((cardNumber >= 14) && (cardNumber <= 26) && (cardPlayed1 >= 14) && (cardPlayed1 <= 26))
        {
            ok = true;
        }
        else if ( (cardNumber >= 27) && (cardNumber <= 39) && (cardPlayed1 >= 27) && (cardPlayed1 <= 39))
        {
            ok = true;
        }
        else if ( (cardNumber >= 40) && (cardNumber <= 52) && (cardPlayed1 >= 40) && (cardPlayed1 <= 52))
        {
            ok = true;
        }
        else
        {
//check if needed suit available
            if ( (cardNumber >= 1) && (cardNumber <= 13))
            {
                for ( j = 0; j < 13; j = j + 1)
                {
                    if (( bottomCardValues[j] >= 1) && ( bottomCardValues[j] <= 13))
                    {
                        return ok; // still false..needed suit available
                    }
                }
            }
            if ( (cardNumber >= 14) && (cardNumber <= 26))
            {
                for ( j = 0; j < 13; j = j + 1)
                {
                    if (( bottomCardValues[j] >= 14) && ( bottomCardValues[j] <= 26))
                    {
                        return ok; // still false..needed suit available
                    }
                }
            }
            if ( (cardNumber >= 27) && (cardNumber <= 39))
                for ( j = 0; j < 13; j = j + 1)
                {
                    if ( ( bottomCardValues[j] >= 27) && ( bottomCardValues[j] <= 39))
                    {
                        return ok; // still false..needed suit available
                    }
                }
            if ( (cardNumber >= 40) && (cardNumber <= 52))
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
     * After a lead or a same-suit card, cardNumber holds the highest card of the led suit so far,
     * which isLegalPlay reads as the suit to follow. Every branch marks cardOwned, and the method
     * always returns 1.
     */
    int recordCard()
    // requires that cardPlayed1 be kept within the range of cardOwned.
    {
        if ( lastScore == 1)
        {
            cardNumber = cardPlayed1;
            cardOwned[cardPlayed1] = 1;
        }
        else if ( (cardNumber >= 1)  && (cardNumber <= 13) && (cardPlayed1 >= 1) && (cardPlayed1 <= 13))
        {
            if ( cardPlayed1 > cardNumber)
                cardNumber = cardPlayed1;

            cardOwned[cardPlayed1] = 1;
        }
        else if ( (cardNumber >= 14) &&  (cardNumber <= 26) && (cardPlayed1 >= 14) &&  (cardPlayed1 <= 26))
        {

            if ( cardPlayed1 > cardNumber)
                cardNumber = cardPlayed1;

            cardOwned[cardPlayed1] = 1;
        }
        else if ( (cardNumber >= 27) && (cardNumber <= 39) && (cardPlayed1 >= 27) &&  (cardPlayed1 <= 39))
        {
            if ( cardPlayed1 > cardNumber)
                cardNumber = cardPlayed1;

            cardOwned[cardPlayed1] = 1;

        }
        else if ( (cardNumber >= 40) &&  (cardNumber <= 52) && (cardPlayed1 >= 40) && (cardPlayed1 <= 52) )
        {
            if ( cardPlayed1 > cardNumber)
                cardNumber = cardPlayed1;
            cardOwned[cardPlayed1] = 1;
        }
        else if ( (cardPlayed1 > 39) && (cardPlayed1 > maxOver39))
        {
            // highest card from 40-52 played on another suit so far
            cardOwned[cardPlayed1] = 1;
            maxOver39 = cardPlayed1;
        }
        else
        {
            // Off-suit cards that do not beat maxOver39 end here, including lower 40-52 cards.
            // They are copied to lastCardValue. Only this branch clears cardPlayed1 to 0.
            cardOwned[cardPlayed1] = 1;
            lastCardValue = cardPlayed1;
            cardPlayed1 = 0;
        }

        return  1;
    }

    /**
     * Runs only from gameState 5 and moves to 6 before any other work, so a second call returns at
     * once.
     */
    void showResults()

    {
        if ((gameState != 5 ) || activityDestroyed)
            return;
        gameState = 6;
        // Each array is read as 13 cards, and each estimate is at least 1.
        bid2 = scoreHand(cardSuits);
        bid3 = scoreHand(cardOwners);
        bid4 = scoreHand(cardStates);
        leftCardCount = scoreHand(bottomCardValues);

        rightLabel.setText("RIGHT --/--");
        topLabel.setText("TOP --/--");
        leftLabel.setText("LEFT --/--");
        youLabel.setText("YOU --/--");

        // Seats before currentSeat show 0/estimate: 2 fills RIGHT, 3 fills TOP and RIGHT, 4 fills
        // LEFT, TOP and RIGHT. Any other seat leaves all four labels at --/--.
        if ( currentSeat == 2)
        {
            String text = "RIGHT 0/" + String.valueOf( bid2);
            {
                rightLabel.setText(text);
            }
        }


        else if ( currentSeat == 3)
        {
            String text = "TOP 0/" + String.valueOf(bid3);
            {
                topLabel.setText(text );
            }
            String s = "RIGHT 0/" + String.valueOf(bid2);
            {
                rightLabel.setText(s);
            }
        }
        else if ( currentSeat == 4)
        {
            String text = "LEFT " + "0/" + String.valueOf( bid4);
            {
                leftLabel.setText(text );
            }
            String text2 = "TOP 0/" + String.valueOf(bid3);
            {
                topLabel.setText(text2);
            }
            String text3 = "RIGHT 0/" + String.valueOf( bid2);
            {
                rightLabel.setText(text3);
            }
        }


        bid1 = -1;

        // Nothing below runs unless getPackageName() equals getAppPackage(), and gameState then
        // stays at 6. The else binds to if (doubleScore), so both outcomes sit inside the package
        // test; any added braces must keep that.
        if( getPackageName().equals(getAppPackage()))
            if ( doubleScore)
                showScores(0);
            else {
                Intent intent = new Intent(MainActivity.this, CallActivity2.class);
                intent.putExtra("suggestedCall", leftCardCount);
                // suggestedCall carries the bottomCardValues estimate, at least 1. The reply
                // arrives in onActivityResult with request code 3.
                startActivityForResult(intent, 3);
            }
    }

    /**
     * Same as passing false for both leadTrump and leadSide.
     */
    int scoreHand ( int  temp[])
    {
        return scoreHand(temp, false, false);
    }

    /**
     * Reads temp[0..12] only, so the array needs at least 13 entries. maxscore counts expected
     * tricks and tempAces counts spades not yet used for a trick. Each step spends tempAces before
     * the next step reads it, so reordering the steps changes the result. Example with isFullAuto
     * set and both flags false: clubs 13, 12, 5, heart 26, diamonds 30, 31, 32 and spades 52, 45,
     * 44, 43, 42, 41. The top cards give 4 and tempAces starts at 5. The singleton heart adds 2
     * and leaves 3, and nothing else fires, so the result is 6.
     */
    int scoreHand ( int  temp[], boolean leadTrump, boolean leadSide)
    // estimates the tricks a 13 card hand can take; never less than 1.
    // cards 1-13, 14-26 and 27-39 are the plain suits, any other value counts as a spade.

    {
        int nineSpade = 0;
        int tenSpade= 0;
        int  jackSpade= 0;
        int queenSpade = 0;
        int kingSpade = 0;

        int nineheart = 0;
        int tenheart = 0;

        int tenDiamond = 0;
        int nineDiamond = 0;

        int tenClub = 0;
        int nineClub = 0;


        int spadeCount = 0;
        int heartCount = 0;
        int diamondCount = 0;
        int clubCount = 0;
        // Any value outside 1-39, including 0, negatives and values above 52, lands in the spade
        // count.
        for ( int j = 0; j < 13; j++)
        {
            if ((temp[j] >= 1) && (temp[j] <= 13))
            {
                ++clubCount;
                if (temp[j] == 13)
                    nineClub = 1;
                else if (temp[j] == 12)
                    tenClub = 1;
            }
            else if
                    ((temp[j] >= 14) && (temp[j] <= 26))
            {
                ++heartCount;
                if (temp[j] == 26)
                    nineheart = 1;
                else if (temp[j] == 25)
                    tenheart = 1;
            }
            else if ( (temp[j] >= 27) && (temp[j] <= 39))
            {
                ++diamondCount;
                if (temp[j] == 39)
                    nineDiamond = 1;
                else if (temp[j] == 38)
                    tenDiamond = 1;
            }
            else
            {
                ++spadeCount;
                if ( temp[j] == 52)
                {
                    nineSpade = 1;
                }
                else if (temp[j] == 51  ) {
                    tenSpade = 1;
                }
                else if (temp[j] == 50  ) {
                    jackSpade = 1;
                }
                if ( temp[j] == 49)
                {
                    queenSpade = 1;
                }
                else if (temp[j] == 48  ) {
                    kingSpade = 1;
                }
            }
        }

        int  maxscore = 0;
        int tempAces = 0;
            // Top cards each count one trick: 13 and 12 in clubs, 26 and 25 in hearts, 39 and 38
            // in diamonds, and 52, 51 and 50 among spades. 49 and 48 are only flagged for the
            // spade bonuses further down.
            maxscore = maxscore + nineSpade + tenSpade + jackSpade + nineDiamond + tenDiamond
              + nineheart + tenheart + nineClub + tenClub;
            // a singleton second-highest card is not counted
            if ((tenClub == 1) && (clubCount ==1))
            --maxscore;
            if((tenheart== 1) && (heartCount ==1))
                maxscore--;
            if((tenDiamond == 1) && (diamondCount ==1))
                maxscore--;
            if(( tenSpade == 1) && (spadeCount ==1))
                maxscore--;

        // spades left over after the counted top spades
        if (nineSpade == 1)
            tempAces = spadeCount - 1;
        else
        tempAces = spadeCount;

        // 51 without 52 ties up one more spare spade as its guard, so two come off; with 52 also
        // held only one comes off. A lone 51 leaves tempAces at 1, and its trick was already taken
        // off above.
        if (tenSpade == 1)
        {
            if (spadeCount  != 1 )
                {
                    if (nineSpade == 1)
                     tempAces = tempAces -1;
                    else
                    tempAces = tempAces -2;
                }
            }

        // 50 keeps its trick only with enough guards. With two spades and only 52 or only 51
        // beside it, the trick is dropped; with 52 that holds only when leadTrump is false. With
        // neither 52 nor 51 it is dropped under three spades. tempAces can go below zero here:
        // spades 51, 50, 44 with leadSide give 3 - 2 - 3 = -2. Every later step needs a positive
        // tempAces, so a negative value only stops further spade tricks.
        if (jackSpade == 1)
            {
                if ((nineSpade == 1) && (tenSpade == 1))
                {
                    --tempAces;
                }
                else if (nineSpade == 1)
                {
                    if (leadTrump)
                        --tempAces;
                    else if (spadeCount == 2)
                        --maxscore;
                    else
                        tempAces = tempAces - 2;
                }
                else if (tenSpade == 1)
                {
                    if (spadeCount == 2)
                        --maxscore;
                    else if (leadSide)
                        tempAces = tempAces - 3;
                    else if (!leadTrump && spadeCount < 5)
                        tempAces = tempAces - 3;
                    else
                        tempAces = tempAces - 2;
                }
                else if (spadeCount < 3)
                    --maxscore;
                else
                    tempAces = tempAces - 3;
            }

        // spare spades can ruff in short plain suits
        if (!isFullAuto)
        {
            // Suits are tried clubs, hearts, then diamonds, so clubs get first claim on spare
            // spades. With leadSide a void suit also qualifies (count <= 2), while the other modes
            // need exactly one or two cards. A singleton is worth two tricks only when enough
            // spares remain: 2 with leadTrump, 3 otherwise, though only 2 are spent.
            if (leadSide)
            {
                if (clubCount <= 2 && tempAces >= 1)
                {
                    ++maxscore;
                    --tempAces;
                }
            }
            else if (leadTrump)
            {
                if (clubCount == 1)
                {
                    if (tempAces >= 2)
                    {
                        maxscore = maxscore + 2;
                        tempAces = tempAces - 2;
                    }
                    else if (tempAces >= 1)
                    {
                        ++maxscore;
                        --tempAces;
                    }
                }
                else if (clubCount == 2 && tempAces >= 1)
                {
                    ++maxscore;
                    --tempAces;
                }
            }
            else if (clubCount == 1)
            {
                if (tempAces >= 3)
                {
                    maxscore = maxscore + 2;
                    tempAces = tempAces - 2;
                }
                else if (tempAces >= 1)
                {
                    ++maxscore;
                    --tempAces;
                }
            }
            else if (clubCount == 2 && tempAces >= 1)
            {
                ++maxscore;
                --tempAces;
            }

            if (leadSide)
            {
                if (heartCount <= 2 && tempAces >= 1)
                {
                    ++maxscore;
                    --tempAces;
                }
            }
            else if (leadTrump)
            {
                if (heartCount == 1)
                {
                    if (tempAces >= 2)
                    {
                        maxscore = maxscore + 2;
                        tempAces = tempAces - 2;
                    }
                    else if (tempAces >= 1)
                    {
                        ++maxscore;
                        --tempAces;
                    }
                }
                else if (heartCount == 2 && tempAces >= 1)
                {
                    ++maxscore;
                    --tempAces;
                }
            }
            else if (heartCount == 1)
            {
                if (tempAces >= 3)
                {
                    maxscore = maxscore + 2;
                    tempAces = tempAces - 2;
                }
                else if (tempAces >= 1)
                {
                    ++maxscore;
                    --tempAces;
                }
            }
            else if (heartCount == 2 && tempAces >= 1)
            {
                ++maxscore;
                --tempAces;
            }

            if (leadSide)
            {
                if (diamondCount <= 2 && tempAces >= 1)
                {
                    ++maxscore;
                    --tempAces;
                }
            }
            else if (leadTrump)
            {
                if (diamondCount == 1)
                {
                    if (tempAces >= 2)
                    {
                        maxscore = maxscore + 2;
                        tempAces = tempAces - 2;
                    }
                    else if (tempAces >= 1)
                    {
                        ++maxscore;
                        --tempAces;
                    }
                }
                else if (diamondCount == 2 && tempAces >= 1)
                {
                    ++maxscore;
                    --tempAces;
                }
            }
            else if (diamondCount == 1)
            {
                if (tempAces >= 3)
                {
                    maxscore = maxscore + 2;
                    tempAces = tempAces - 2;
                }
                else if (tempAces >= 1)
                {
                    ++maxscore;
                    --tempAces;
                }
            }
            else if (diamondCount == 2 && tempAces >= 1)
            {
                ++maxscore;
                --tempAces;
            }
        }
        else if (leadSide)
            {
            // With isFullAuto a void plain suit earns nothing. With leadSide a singleton needs 3
            // spares for two tricks; in the branch below it needs only 2.
            if (clubCount == 1)
            {
                if (tempAces >= 3) {
                    maxscore = maxscore + 2;
                    tempAces = tempAces - 2;
                }
                else if (tempAces >= 1) {
                    ++maxscore;
                    --tempAces;
                }
            }
            else if (clubCount == 2 && tempAces >= 1)
            {
                ++maxscore;
                --tempAces;
            }

            if (heartCount == 1)
            {
                if (tempAces >= 3) {
                    maxscore = maxscore + 2;
                    tempAces = tempAces - 2;
                }
                else if (tempAces >= 1) {
                    ++maxscore;
                    --tempAces;
                }
            }
            else if (heartCount == 2 && tempAces >= 1)
            {
                ++maxscore;
                --tempAces;
            }

            if (diamondCount == 1)
            {
                if (tempAces >= 3) {
                    maxscore = maxscore + 2;
                    tempAces = tempAces - 2;
                }
                else if (tempAces >= 1) {
                    ++maxscore;
                    --tempAces;
                }
            }
            else if (diamondCount == 2 && tempAces >= 1)
            {
                ++maxscore;
                --tempAces;
            }
            }
        else
            {
            if (clubCount == 1)
            {
                if (tempAces >= 2) {
                    maxscore = maxscore + 2;
                    tempAces = tempAces - 2;
                }
                else if (tempAces == 1) {
                    ++maxscore;
                    --tempAces;
                }
            }
            else if (clubCount == 2 && tempAces >= 1)
            {
                ++maxscore;
                --tempAces;
            }

            if (heartCount == 1)
            {
                if (tempAces >= 2) {
                    maxscore = maxscore + 2;
                    tempAces = tempAces - 2;
                }
                else if (tempAces == 1) {
                    ++maxscore;
                    --tempAces;
                }
            }
            else if (heartCount == 2 && tempAces >= 1)
            {
                ++maxscore;
                --tempAces;
            }

            if (diamondCount == 1)
            {
                if (tempAces >= 2) {
                    maxscore = maxscore + 2;
                    tempAces = tempAces - 2;
                }
                else if (tempAces == 1) {
                    ++maxscore;
                    --tempAces;
                }
            }
            else if (diamondCount == 2 && tempAces >= 1)
            {
                ++maxscore;
                --tempAces;
            }
            }

        // long plain suits headed by the top two cards lose a trick
        if (isFullAuto)
        {
            // The maxscore tests read the running total, so a club deduction can keep hearts or
            // diamonds under the maxscore > 5 bound. A 12 held without its 13 counts as a loser
            // only past five cards.
            if (leadSide)
            {
                if ((nineClub == 1) && (tenClub == 1))
                {
                    if ( clubCount > 4 && maxscore > 5)
                        --maxscore;
                    else if (clubCount > 5)
                        --maxscore;
                }
                else if ((tenClub == 1) && (clubCount > 5))
                    --maxscore;
                if ((nineheart == 1) && (tenheart == 1))
                {
                    if ( heartCount > 4 && maxscore > 5)
                        --maxscore;
                    else if (heartCount > 5)
                        --maxscore;
                }
                else if ((tenheart == 1) && (heartCount > 5))
                    --maxscore;
                if ((nineDiamond == 1) && (tenDiamond == 1))
                {
                    if ( diamondCount > 4 && maxscore > 5)
                        --maxscore;
                    else if (diamondCount > 5)
                        --maxscore;
                }
                else if ((tenDiamond == 1) && (diamondCount > 5))
                    --maxscore;
            }
            else
            {
                if ((nineClub == 1) && (tenClub == 1))
                {
                    if (clubCount > 5)
                        --maxscore;
                }
                else if ((tenClub == 1) && (clubCount > 5) && (maxscore > 3))
                    --maxscore;
                if ((nineheart == 1) && (tenheart == 1))
                {
                    if (heartCount > 5)
                        --maxscore;
                }
                else if ((tenheart == 1) && (heartCount > 5) && (maxscore > 3))
                    --maxscore;
                if ((nineDiamond == 1) && (tenDiamond == 1))
                {
                    if (diamondCount > 5)
                        --maxscore;
                }
                else if ((tenDiamond == 1) && (diamondCount > 5) && (maxscore > 3))
                    --maxscore;
            }
        }
        else
        {
            // Without isFullAuto and with leadTrump, only suits headed by both top cards and
            // longer than six cards lose a trick.
            if (leadTrump)
            {
                if ((nineClub == 1) && (tenClub == 1) && ( clubCount > 6))
                    --maxscore;
                if ((nineheart== 1) && (tenheart == 1)&& (heartCount > 6))
                    --maxscore;
                if ((nineDiamond== 1) && (tenDiamond == 1)&& (diamondCount > 6))
                    --maxscore;
            }
            else  if (leadSide)
            {
                if ((nineClub == 1) && (tenClub == 1))
                {
                    if ( clubCount > 4 && maxscore > 5)
                        --maxscore;
                    else if ((  clubCount >5 ))
                        --maxscore;
                }
                else
                {
                    if (( tenClub == 1 )&& ( clubCount > 5 ) && (maxscore > 3 ))
                        --maxscore;
                }
                if ((nineheart== 1) && (tenheart == 1))
                {
                    if ( heartCount > 4 && maxscore > 5)
                        --maxscore;
                    else if (( heartCount > 5 ) )
                        --maxscore;
                }
                else
                {
                    if (( tenheart== 1 )&&(heartCount > 5 ) && (maxscore > 3 ))
                    {
                        --maxscore;
                    }
                }
                if ((nineDiamond== 1) && (tenDiamond == 1))
                {
                    if ( diamondCount > 4 && maxscore > 3)
                        --maxscore;
                    else if (( diamondCount > 5 ))
                        --maxscore;
                }
                else
                {
                    if (( tenDiamond == 1 ) && ( diamondCount > 5 ) && (maxscore > 3 ))
                    {
                        --maxscore;
                    }

                }
            }
            else
            {
                // only one such trick is taken off
                boolean loserKilled = false;
                if ((nineClub == 1) && (tenClub == 1))
                {
                    if (  clubCount > 5)
                        {
                            --maxscore;
                            loserKilled = true;
                        }
                }
                else
                {
                    if ((tenClub == 1) && (clubCount > 5) && (maxscore > 3))
                    {
                        --maxscore;
                        loserKilled = true;
                    }
                }
                if ((nineheart== 1) && (tenheart == 1) )
                {
                    if (  heartCount > 5  && !loserKilled )
                    {
                            --maxscore;
                        loserKilled = true;
                    }
                }
                else
                {
                    if (( tenheart== 1 ) &&(heartCount > 5 ) && (maxscore > 3 )&& !loserKilled)
                    {
                        --maxscore;
                        loserKilled = true;
                    }
                }
                if ((nineDiamond== 1) && (tenDiamond == 1) )
                {
                    if (  diamondCount > 5 && !loserKilled)
                    {
                        --maxscore;
                    }
                }
                else
                {
                    if (( tenDiamond == 1 ) && ( diamondCount > 5 ) && (maxscore > 3 )&& !loserKilled)
                    {
                        --maxscore;
                    }
                }
            }
        }

        // Extra spade tricks for 52 and 51, or 51 and 50, backed by 49 or 48. Both tests can fire,
        // and each spends one spare.
        if ((nineSpade == 1) && (tenSpade == 1) && ((queenSpade == 1) || (kingSpade == 1)) && (tempAces > 1))
        {
            ++maxscore;
            --tempAces;
        }
        if ((tenSpade == 1) && (jackSpade == 1) && ((queenSpade == 1) || (kingSpade == 1)) && (tempAces > 2))
        {
            ++maxscore;
            --tempAces;
        }

        // extra tricks from long spades behind the top spades
        if ((nineSpade == 1) && (tenSpade == 1))
        {
            if (leadSide)
            {
                if (tempAces > 4)
                {
                    ++maxscore;
                    --tempAces;
                }
                else if (tempAces > 5)
                {
                    maxscore = maxscore + 2;
                    tempAces = tempAces - 2;
                }
                else if (tempAces > 6)
                {
                    maxscore = maxscore + 3;
                    tempAces = tempAces - 3;
                }
            }
            else if (leadTrump)
            {
                if (tempAces > 2)
                {
                    ++maxscore;
                    --tempAces;
                }
                else if (tempAces > 3)
                {
                    maxscore = maxscore + 2;
                    tempAces = tempAces - 2;
                }
                else if (tempAces > 5)
                {
                    maxscore = maxscore + 3;
                    tempAces = tempAces - 3;
                }
            }
            else if (tempAces > 3)
            {
                ++maxscore;
                --tempAces;
            }
            else if (tempAces > 4)
            {
                maxscore = maxscore + 2;
                tempAces = tempAces - 2;
            }
            else if (tempAces > 5)
            {
                maxscore = maxscore + 3;
                tempAces = tempAces - 3;
            }
        }
        else if ((nineSpade == 1) && (jackSpade == 1))
        {
            if (leadSide)
            {
                if (tempAces > 4)
                {
                    ++maxscore;
                    --tempAces;
                }
                else if (tempAces > 5)
                {
                    maxscore = maxscore + 2;
                    tempAces = tempAces - 2;
                }
                else if (tempAces > 6)
                {
                    maxscore = maxscore + 3;
                    tempAces = tempAces - 3;
                }
            }
            else if (leadTrump)
            {
                if (tempAces > 2)
                {
                    ++maxscore;
                    --tempAces;
                }
                else if (tempAces > 3)
                {
                    maxscore = maxscore + 2;
                    tempAces = tempAces - 2;
                }
                else if (tempAces > 5)
                {
                    maxscore = maxscore + 3;
                    tempAces = tempAces - 3;
                }
            }
            else if (tempAces > 3)
            {
                ++maxscore;
                --tempAces;
            }
            else if (tempAces > 4)
            {
                maxscore = maxscore + 2;
                tempAces = tempAces - 2;
            }
            else if (tempAces > 5)
            {
                maxscore = maxscore + 3;
                tempAces = tempAces - 3;
            }
        }
        else if ((nineSpade == 1) && (queenSpade == 1))
        {
            if (leadSide)
            {
                if (tempAces > 4)
                {
                    ++maxscore;
                    --tempAces;
                }
            }
            else if (leadTrump)
            {
                if ((tempAces > 2) && (maxscore <= 2))
                {
                    ++maxscore;
                    --tempAces;
                }
                else if (tempAces > 3)
                {
                    ++maxscore;
                    --tempAces;
                }
            }
            else if (tempAces > 3)
            {
                ++maxscore;
                --tempAces;
            }
        }
        else if ((tenSpade == 1) && (jackSpade == 1))
        {
            if (!leadSide)
            {
                if (leadTrump)
                {
                    if ((tempAces > 2) && (maxscore <= 2))
                    {
                        ++maxscore;
                        --tempAces;
                    }
                    else if (tempAces > 3)
                    {
                        ++maxscore;
                        --tempAces;
                    }
                    else if (tempAces > 4)
                    {
                        maxscore = maxscore + 2;
                        tempAces = tempAces - 2;
                    }
                }
                else if (tempAces > 3)
                {
                    ++maxscore;
                    --tempAces;
                }
                else if (tempAces > 4)
                {
                    maxscore = maxscore + 2;
                    tempAces = tempAces - 2;
                }
            }
        }
        else if ((tenSpade == 1) && (queenSpade == 1))
        {
            if (leadSide)
            {
                if (tempAces > 4)
                {
                    ++maxscore;
                    --tempAces;
                }
            }
            else if (leadTrump)
            {
                if (tempAces > 2)
                {
                    ++maxscore;
                    --tempAces;
                }
            }
            else if (tempAces > 3)
            {
                ++maxscore;
                --tempAces;
            }
        }
        else if ((jackSpade == 1) && (queenSpade == 1))
        {
            if (leadSide)
            {
                if ((tempAces > 3) && (maxscore < 3))
                {
                    ++maxscore;
                    --tempAces;
                }
            }
            else if (leadTrump)
            {
                if (tempAces > 2)
                {
                    ++maxscore;
                    --tempAces;
                }
            }
            else if (tempAces > 3)
            {
                ++maxscore;
                --tempAces;
            }
        }

        // Runs before the 51 length check and spends tempAces first. With 52 and 51 held and
        // tempAces 6 on arrival, this step adds 3 and leaves 3, so the 51 step below adds nothing.
        if (nineSpade == 1)
        {
            if (tempAces == 4)
            {
                ++maxscore;
                --tempAces;
            }
            else if (tempAces == 5)
            {
                maxscore = maxscore + 2;
                tempAces = tempAces - 2;
            }
            else if (tempAces >= 6)
            {
                maxscore = maxscore + 3;
                tempAces = tempAces - 3;
            }
        }
        if (tenSpade == 1)
        {
            if (tempAces == 5)
            {
                ++maxscore;
                --tempAces;
            }
            else if (tempAces == 6)
            {
                maxscore = maxscore + 2;
                tempAces = tempAces - 2;
            }
            else if (tempAces >= 7)
            {
                maxscore = maxscore + 3;
                tempAces = tempAces - 3;
            }
        }

        // The last length bonus adds one trick without spending tempAces. The bound is 6 with
        // leadSide, 4 with leadTrump and 5 otherwise.
        if (leadSide)
        {
            if (tempAces >= 6)
                ++maxscore;
        }
        else if (leadTrump)
        {
            if (tempAces >= 4)
                ++maxscore;
        }
        else if (tempAces >= 5)
        {
            ++maxscore;
        }

        if (isFullAuto)
        {
            // With leadSide, a 50 held among exactly three spades without 52 or 51 gives back one
            // trick once maxscore exceeds 3. Both branches apply the same rule.
            if (leadSide && (maxscore > 3) && (jackSpade == 1) && (spadeCount == 3) && (nineSpade == 0) && (tenSpade == 0))
                --maxscore;
        }
        else if (leadSide && (maxscore > 3) && (jackSpade == 1) && (spadeCount == 3) && (nineSpade == 0) && (tenSpade == 0))
        {
            --maxscore;
        }

    // Floor of one trick: a hand with no counted cards still returns 1, never 0 or a negative
    // total.
    if( maxscore < 1)
    return  1;

        return  maxscore;
    }


}
