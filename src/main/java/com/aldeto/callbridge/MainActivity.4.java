package com.aldeto.callbridge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends Activity {

	int leadCard;
	int tmpPlayedCard1;
	int eastScore;
	int playValue3;
	int leftPendingCard;
	int cardValue;
	int eastBids;
	int cardsInHand;
	int cardsInHand2;
	int cardsInHand3;
	int player3X;
	int player3Y;
	int player2X;
	int player2Y;
	int player1X;
	int player1Y;
	int gameLimit;
	int gameState;
	int yourTricks;
	int handSize2;
	int bidTotal;
	int callTarget;
	int maxOver39;
	int bid1;
	int bid2;
	int bid3;
	int bid4;
	int theLastCard;
	int currentSeat;
	int lastScore;
	int leadSeat;
	int cardPlayed1;
	int cardPlayed2;
	int cardPlayed3;
	int cardPlayed4;
	CardView selectedCard;
	TextView rightLabel;
	TextView topLabel;
	TextView leftLabel;
	TextView youLabel;
	ImageButton replaybutton;
	int scoreYou;
	int scoreRight;
	int scoreTop;
	int scoreLeft;
	int cardSpacing;
	int handAreaHeight;
	int moveDuration;
	int heartsCount;
	int animationDelay;
	int cardMoveDuration;
	float density;
	int cardWidth;
	int cardHeight;
	int screenWidth;
	int screenHeight;
	int point0 = 0;
	int point1 = 0;
	int point2 = 0;
	int point3 = 0;
	int globalPlayerScore0 = 0;
	int globalPlayerScore1 = 0;
	int globalPlayerScore2 = 0;
	int globalPlayerScore3 = 0;
	int level = 3;
	int bag1 = 0;
	int bag2 = 0;
	int bag3 = 0;
	int bag4 = 0;
	int pt1 = 0;
	int pt2 = 0;
	int pt3 = 0;
	int pt4 = 0;
	boolean doubleScore = false;
	boolean enableBags = true;
	boolean allowThirdSuit = true;
	boolean allowFirstSuit = true;
	boolean allowSecondSuit = true;
	boolean confirmMoves = true;
	boolean isFullAuto = true;
	boolean isGameStarted = false;
	int gameCount;
	int gamesWon;
	int gamesLost;
	final int maxCardCount;
	final int maxCards;
	final int cardsToDeal;
	final int cardsPerPlayer;
	final int playerCount;
	final int suitCount;
	boolean gameOverFlag;
	int[] bottomCardValues;
	int[] cardSuits;
	int[] cardOwners;
	int[] cardStates;
	private ArrayList<CardView> southCards;
	private ArrayList<CardView> leftHand;
	private ArrayList<CardView> bottomHand;
	private ArrayList<CardView> deckCards;
	private ArrayList<CardView> dealtCards;
	private ArrayList<String> messageLog;
	Random random;
	Point screenSize;

	/*********************helper functions/subroutines***********/

	void layoutRightPile() {
		// Centres the pile: with 9 of 13 cards left it starts 2 card spacings lower.
		int startY = handAreaHeight / 2 + cardSpacing * (13 - leftHand.size()) / 2;
		for (int i = 0; i < leftHand.size(); i++)
			leftHand.get(i).position.set(screenSize.x - cardWidth, startY + i * cardSpacing + cardHeight / 2 - 10);

	}

	void advanceTurn() {
		if (gameState == 7 && !gameOverFlag) {
			// lastScore counts cards in the current trick and theLastCard counts completed tricks.
			// After the thirteenth trick is cleared both conditions hold and the round is scored.
			if (lastScore == 0 && theLastCard == 13) {//game over!
				gameState = 14;
				showEndOfTheGameAnimation(false);
			} else if (lastScore == 4) {//all four cards of the trick are down
				gameState = 10;
				// The pause leaves all four cards visible before the trick is taken.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						resolveCardTallyNotSolo();
					}
				}, animationDelay * 2);

			} else if (currentSeat == 1) {
				currentSeat = 4;
				lastScore++;
				for (int ffff = 0; ffff < bottomHand.size(); ffff++) {
					CardView tmpCard = bottomHand.get(ffff);
					// isLegalPlay is judged from cardPlayed1, so it is set to each candidate in
					// turn; playSelectedCard overwrites it with the real choice.
					cardPlayed1 = tmpCard.cardId;
					tmpCard.selected = isLegalPlay();
					if (!tmpCard.selected)
						highlightCard(tmpCard);
				}
				// Only when the user leads the trick.
				if (dealtCards.size() == 0) {

					Toast toast = Toast.makeText(this, "Your Turn", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, (int) (1.5f * cardHeight));
					toast.show();
				}
				// State 8 waits for the user's tap; no further turn runs until playSelectedCard.
				gameState = 8;
				for (int ffff = 0; ffff < bottomHand.size(); ffff++) {
					bottomHand.get(ffff).bringToFront();
				}
				bringLabelsToFront();

			} else if (currentSeat == 2) {
				currentSeat = 1;
				lastScore++;
				// chooseCardNotSolo returns the rank used to decide the trick and leaves the card
				// itself in cardValue, which must be read right after the call. Each seat passes
				// its own array.
				cardPlayed2 = chooseCardNotSolo(2, lastScore, cardSuits);
				eastScore = cardValue;
				gameState = 9;
				playRightCard(eastScore);
			} else if (currentSeat == 3) {
				currentSeat = 2;
				lastScore++;
				cardPlayed3 = chooseCardNotSolo(3, lastScore, cardOwners);
				playValue3 = cardValue;
				gameState = 9;
				playTopCard(playValue3);
			} else if (currentSeat == 4) {
				currentSeat = 3;
				lastScore++;
				cardPlayed4 = chooseCardNotSolo(4, lastScore, cardStates);
				leftPendingCard = cardValue;
				gameState = 9;
				placeCard(leftPendingCard);
			}
		}

	}

	void resolveCardTallyNotSolo() {
		// The state check keeps a repeated callback from resolving the same trick twice.
		if (gameState == 10) {

			playSound(3);
			// Once set, isGameStarted is never cleared here.
			if (maxOver39 > 0)
				isGameStarted = true;
			lastScore = 0;
			leadCard = 0;
			maxOver39 = 0;

			// the highest card takes the trick
			if (cardPlayed1 > cardPlayed2 && cardPlayed1 > cardPlayed3 && cardPlayed1 > cardPlayed4) {
				// In partnership mode a trick won by a seat that has already made its bid goes to
				// its partner (1 with 3, 2 with 4) while the partner is still short. A zero bid on
				// either side turns this off.
				if (!isFullAuto && bid1 != 0 && yourTricks >= bid1 && bidTotal < bid3 && bid3 != 0) bidTotal++; else yourTricks++;
				// The winner leads the next trick, and eastBids picks where the trick cards fly.
				currentSeat = 1; leadSeat = 1; eastBids = 1;
			} else if (cardPlayed2 > cardPlayed1 && cardPlayed2 > cardPlayed3 && cardPlayed2 > cardPlayed4) {
				if ((!isFullAuto && bid2 != 0 && handSize2 >= bid2 && callTarget < bid4 && bid4 != 0)) callTarget++; else handSize2++;
				currentSeat = 2; leadSeat = 2; eastBids = 2;
			} else if (cardPlayed3 > cardPlayed1 && cardPlayed3 > cardPlayed2 && cardPlayed3 > cardPlayed4) {
				if ((!isFullAuto && bid3 != 0 && bidTotal >= bid3 && yourTricks < bid1 && bid1 != 0)) yourTricks++; else bidTotal++;
				currentSeat = 3; leadSeat = 3; eastBids = 3;
			} else {
				if ((!isFullAuto && bid4 != 0 && callTarget >= bid4 && handSize2 < bid2 && bid2 != 0)) handSize2++; else callTarget++;
				currentSeat = 4; leadSeat = 4; eastBids = 4;
			}
			theLastCard++;

			rightLabel.setText("RIGHT " + String.valueOf(handSize2) + "/" + String.valueOf(bid2));
			topLabel.setText("TOP " + String.valueOf(bidTotal) + "/" + String.valueOf(bid3));
			leftLabel.setText("LEFT " + String.valueOf(callTarget) + "/" + String.valueOf(bid4));
			youLabel.setText("YOU " + String.valueOf(yourTricks) + "/" + String.valueOf(bid1));

			int ffff2w = screenWidth - cardWidth;
			int ffff2h = screenHeight - cardHeight;
			int tx, ty;
			// Trick cards slide off-screen toward the winner's side: bottom, right, top or left.
			if (eastBids == 1) {
				tx = ffff2w / 2;
				ty = ffff2h + cardHeight * 2;
				for (int ffff = 0; ffff < bottomHand.size(); ffff++) {
					CardView tmpCard2 = bottomHand.get(ffff); tmpCard2.bringToFront();
				}
				bringLabelsToFront();

			} else if (eastBids == 2) {
				tx = ffff2w + cardWidth * 3;
				ty = ffff2h / 2 - (int) (20 * density);
				for (int ffff = 0; ffff < leftHand.size(); ffff++) leftHand.get(ffff).bringToFront();
				bringLabelsToFront();
			} else if (eastBids == 3) {
				tx = ffff2w / 2;
				ty = -3 * cardHeight;
				for (int ffff = 0; ffff < southCards.size(); ffff++)
					southCards.get(ffff).bringToFront();
				bringLabelsToFront();

			} else {
				tx = -3 * cardWidth;
				ty = ffff2h / 2 - (int) (20 * density);
				for (int ffff = 0; ffff < deckCards.size(); ffff++)
					deckCards.get(ffff).bringToFront();
				bringLabelsToFront();

			}

			// Assumes exactly four cards are on the table.
			CardView ffff4 = dealtCards.get(0);
			CardView ffff5 = dealtCards.get(1);
			CardView ffff6 = dealtCards.get(2);
			CardView ffff7 = dealtCards.get(3);
			gameState = 7;
			ffff4.animate().translationX(tx).translationY(ty).setDuration(heartsCount);
			ffff5.animate().translationX(tx).translationY(ty).setDuration(heartsCount);
			ffff6.animate().translationX(tx).translationY(ty).setDuration(heartsCount);
			ffff7.animate().translationX(tx).translationY(ty).setDuration(heartsCount);

			// dealtCards is emptied first so advanceTurn starts from an empty trick; if seat 1
			// won, that also shows the "Your Turn" toast.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					dealtCards.clear();
					advanceTurn();
				}
			}, heartsCount + 20);

		}
	}

	void showEndOfTheGameAnimation(boolean isSkip) {
		messageLog.clear();
		if (!isSkip) {//round played to the end: score it
			point3 = 0;
			point2 = 0;
			point1 = 0;
			point0 = 0;
			if (yourTricks >= bid1) {
				int overTricks = yourTricks - bid1;
				if (enableBags) {
					bag1 += overTricks;
				}
				// Example: bid 4 with 6 tricks gives 42 points and 2 bags.
				int earned = bid1 * 10 + overTricks;
				if (bid1 == 0) {// nil bid goes straight into the previous total
					// Nil applies to seat 1 only and leaves point0 at 0. Zero tricks adds 100 (200
					// doubled). Otherwise overTricks equals all tricks taken, so 2 tricks give
					// -102, or -204 doubled.
					pt1 = (yourTricks == 0 ? doubleScore ? 200 : 100 : doubleScore ? -200 - overTricks - overTricks : -100 - overTricks) + pt1;
				} else {
					point0 = earned;
				}
			} else {
				point0 = -(bid1 * 10);
			}
			if (handSize2 >= bid2) {
				int overTricks = handSize2 - bid2;
				if (enableBags) {
					bag2 += overTricks;
				}
				// Other seats get no nil bonus; a zero bid just scores the tricks taken.
				point1 = overTricks + bid2 * 10;
			} else {
				point1 = -(bid2 * 10);
			}
			if (bidTotal >= bid3) {
				int overTricks = bidTotal - bid3;
				if (enableBags) {
					bag3 += overTricks;
				}
				point2 = overTricks + bid3 * 10;
			} else {
				point2 = -(bid3 * 10);
			}
			if (callTarget >= bid4) {
				int overTricks = callTarget - bid4;
				if (enableBags) {
					bag4 += overTricks;
				}
				point3 = overTricks + bid4 * 10;
			} else {
				point3 = -(bid4 * 10);
			}
			if (!isFullAuto) {// partners lose together
				// If either partner went negative, both results turn negative, e.g. 42 and -30
				// become -42 and -30. Seats 1 and 3 skip this when seat 1 bid nil.
				if (bid1 != 0 && (point0 < 0 || point2 < 0)) {
					if (point0 > 0) point0 *= -1;
					if (point2 > 0) point2 *= -1;
				}
				if (point1 < 0 || point3 < 0) {
					if (point1 > 0) point1 *= -1;
					if (point3 > 0) point3 *= -1;
				}
			}
			scoreYou += point0;
			scoreRight += point1;
			scoreTop += point2;
			scoreLeft += point3;
		}

		if (isFullAuto) {
			if (isSkip) {
				messageLog.add(String.format("---"));
				messageLog.add(String.format("---"));
				messageLog.add(String.format("---"));
				messageLog.add(String.format("---"));
			} else {
				// Each row holds four entries in seat order 1, 4, 3, 2 (you, left, top, right),
				// and every row below keeps that order.
				messageLog.add(String.format("%d/%d ", yourTricks, bid1));
				messageLog.add(String.format("%d/%d ", callTarget, bid4));
				messageLog.add(String.format("%d/%d ", bidTotal, bid3));
				messageLog.add(String.format("%d/%d ", handSize2, bid2));
			}

			if (enableBags) {
				messageLog.add(String.format("%d ", bag1));
				messageLog.add(String.format("%d ", bag4));
				messageLog.add(String.format("%d ", bag3));
				messageLog.add(String.format("%d ", bag2));
			} else {
				messageLog.add(String.format("---"));
				messageLog.add(String.format("---"));
				messageLog.add(String.format("---"));
				messageLog.add(String.format("---"));

			}
			// Each full 10 bags costs 100, e.g. 23 bags give -200. Bags are never reduced here, so
			// the penalty is recomputed from the running count every round. It only goes into the
			// shown and global totals, never into scoreYou and the other running scores.
			int s1 = -(bag1 / 10) * 100;
			int s2 = -(bag2 / 10) * 100;
			int s3 = -(bag3 / 10) * 100;
			int s4 = -(bag4 / 10) * 100;
			if (!enableBags) {
				messageLog.add(String.format("Off"));
				messageLog.add(String.format("Off"));
				messageLog.add(String.format("Off"));
				messageLog.add(String.format("Off"));
			} else {
				messageLog.add(String.format("%d ", s1));
				messageLog.add(String.format("%d ", s4));
				messageLog.add(String.format("%d ", s3));
				messageLog.add(String.format("%d ", s2));
			}
			messageLog.add(String.format("%d ", pt1));
			messageLog.add(String.format("%d ", pt4));
			messageLog.add(String.format("%d ", pt3));
			messageLog.add(String.format("%d ", pt2));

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
				messageLog.add(String.format("%d ", pt1 + scoreYou));
				messageLog.add(String.format("%d ", pt4 + scoreLeft));
				messageLog.add(String.format("%d ", pt3 + scoreTop));
				messageLog.add(String.format("%d ", pt2 + scoreRight));
				// globalPlayerScore indices follow seats 1, 2, 3, 4, not the display order.
				globalPlayerScore0 = pt1 + scoreYou;
				globalPlayerScore1 = pt2 + scoreRight;
				globalPlayerScore2 = pt3 + scoreTop;
				globalPlayerScore3 = pt4 + scoreLeft;
			} else {
				messageLog.add(String.format("%d ", pt1 + scoreYou + s1));
				messageLog.add(String.format("%d ", pt4 + scoreLeft + s4));
				messageLog.add(String.format("%d ", pt3 + scoreTop + s3));
				messageLog.add(String.format("%d ", pt2 + scoreRight + s2));
				globalPlayerScore0 = s1 + (pt1 + scoreYou);
				globalPlayerScore1 = pt2 + scoreRight + s2;
				globalPlayerScore2 = pt3 + scoreTop + s3;
				globalPlayerScore3 = pt4 + scoreLeft + s4;
			}

			Intent intent = new Intent(this, ScoreSoloActivity.class);
			// Counts the opponents seat 1 matches or beats, so ties rank upward and 3 means first
			// place.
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
			// The game ends once any total reaches gameLimit in either direction, so a large
			// negative total ends it too.
			if (Math.abs(globalPlayerScore0) < gameLimit && Math.abs(globalPlayerScore1) < gameLimit && Math.abs(globalPlayerScore2) < gameLimit && Math.abs(globalPlayerScore3) < gameLimit) {

				intent.putExtra("isGameOver", false);
				intent.putExtra("isFirstPlace", false);
			} else {
				intent.putExtra("isGameOver", true);
				if (currentRank == 3) {//first place
					intent.putExtra("isFirstPlace", true);
				} else {
					intent.putExtra("isFirstPlace", false);
				}
				if (currentRank == 3) {
					gamesWon++;
				} else {
					gamesLost++;
				}
				saveDataPlayer();
			}

			intent.putExtra("gameLength", gameLimit);
			intent.putExtra("message", "SCORE : " + rankString);
			intent.putStringArrayListExtra("resultArray", messageLog);
			// Both score screens return with request code 4.
			startActivityForResult(intent, 4);

		} else {//notSolo
			if (isSkip) {

				messageLog.add(String.format("---"));
				messageLog.add(String.format("---"));
			} else {
				messageLog.add(String.format("%d/%d ", yourTricks + bidTotal, bid1 + bid3));
				messageLog.add(String.format("%d/%d ", handSize2 + callTarget, bid2 + bid4));
			}
			if (enableBags) {
				messageLog.add(String.format("%d ", (bag1 + bag3)));
				messageLog.add(String.format("%d ", (bag2 + bag4)));

			} else {
				messageLog.add(String.format("---"));
				messageLog.add(String.format("---"));

			}
			// Team bags are pooled before the penalty, e.g. 7 and 5 bags make 12 and cost 100.
			int s1 = (bag1 + bag3) / 10;
			int s2 = (bag2 + bag4) / 10;
			s1 *= -100;
			s2 *= -100;
			if (!enableBags) {
				messageLog.add(String.format("Off"));
				messageLog.add(String.format("Off"));
			} else {
				messageLog.add(String.format("%d ", (s1)));
				messageLog.add(String.format("%d ", (s2)));
			}

			messageLog.add(String.format("%d ", pt1 + pt3));
			messageLog.add(String.format("%d ", pt2 + pt4));
			if (isSkip) {

				messageLog.add(String.format("---"));
				messageLog.add(String.format("---"));
			} else {
				// Round points stay split per partner; the second team is listed as seat 4, then
				// seat 2.
				messageLog.add(String.format("%d & %d ", point0, point2));
				messageLog.add(String.format("%d & %d ", point3, point1));
			}

			if (!enableBags) {
				messageLog.add(String.format("%d ", pt1 + pt3 + scoreYou + scoreTop));
				messageLog.add(String.format("%d ", pt2 + pt4 + scoreRight + scoreLeft));
				globalPlayerScore0 = pt1 + pt3 + scoreYou + scoreTop;
				globalPlayerScore1 = pt2 + pt4 + scoreRight + scoreLeft;
			} else {
				messageLog.add(String.format("%d ", pt1 + pt3 + scoreYou + scoreTop + s1));
				messageLog.add(String.format("%d ", pt2 + pt4 + scoreRight + scoreLeft + s2));
				globalPlayerScore0 = s1 + (pt1 + pt3 + scoreYou + scoreTop);
				globalPlayerScore1 = pt2 + pt4 + scoreRight + scoreLeft + s2;
			}
			Intent intent = new Intent(this, ScoreNotSoloActivity.class);
			if (Math.abs(globalPlayerScore0) < gameLimit && Math.abs(globalPlayerScore1) < gameLimit) {
				intent.putExtra("isGameOver", false);
				intent.putExtra("isFirstPlace", false);
			} else {
				intent.putExtra("isGameOver", true);
				if (globalPlayerScore0 >= globalPlayerScore1) {//first place
					gamesWon++;
					intent.putExtra("isFirstPlace", true);
				} else {
					intent.putExtra("isFirstPlace", false);
					gamesLost++;
				}
				saveDataPlayer();
			}
			intent.putExtra("gameLength", gameLimit);
			intent.putStringArrayListExtra("resultArray", messageLog);
			startActivityForResult(intent, 4);

		}
		showInterstitialAd();
		replaybutton.setVisibility(View.VISIBLE);
	}

	void playSelectedCard() {//user plays card

		if (gameState != 12 && !gameOverFlag) {
			playSound(2);

			for (int ffff = 0; ffff < bottomHand.size(); ffff++) unhighlightCard(bottomHand.get(ffff));
			gameState = -1;
			cardPlayed1 = selectedCard.cardId;
			int comp = recordCard();
			// A failed recordCard is only logged and play continues.
			if (comp != 1) {
				System.out.println("debug8 Card Check Exception");

			}
			if (cardPlayed1 == 0) {

				// leadCard runs 1..52 in four blocks of 13. A zero rank clears the flag of the
				// lead's block, e.g. leadCard 20 clears allowSecondSuit.
				if (leadCard >= 1 && leadCard <= 13) {
					allowFirstSuit = false;
				} else if (leadCard > 13 && leadCard <= 26) {
					allowSecondSuit = false;
				} else if (leadCard > 26 && leadCard <= 39) {
					allowThirdSuit = false;
				} else if (leadCard > 39 && leadCard <= 52) {
					confirmMoves = false;
				}
			}
			for (int ffff = 0; ffff < 13; ffff++) {
				// Clears only the first matching slot.
				if (bottomCardValues[ffff] == selectedCard.cardId) {
					bottomCardValues[ffff] = 0;
					break;
				}
			}
			cardsInHand--;
			if (cardPlayed1 != 0)
				tmpPlayedCard1 = cardPlayed1;

			// Remove before the relayout so the remaining cards close the gap.
			bottomHand.remove(selectedCard);
			layoutBottomHand();


			for (int ffff = 0; ffff < bottomHand.size(); ffff++) {
				CardView tmpCard2 = bottomHand.get(ffff);
				tmpCard2.animate().translationX(tmpCard2.position.x).translationY(tmpCard2.position.y).setDuration(cardMoveDuration);
			}

			dealtCards.add(selectedCard);
			selectedCard.rotation = 1;
			selectedCard.animate().translationX(player1X).translationY(player1Y).setDuration(moveDuration);
			selectedCard = null;
			gameState = 7;
			// The extra 20 ms lets the card land before the next seat acts.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					selectedCard = null;
					advanceTurn();
				}
			}, moveDuration + 20);
		}
	}

	void playRightCard(int theValue) {
		if (gameState != 12 && !gameOverFlag) {
			playSound(2);
			// The face-down card taken is random, and the chosen value is painted onto it.
			// cardsInHand2 must match leftHand.size(); nextInt throws when it is 0.
			int index = random.nextInt(cardsInHand2);
			cardsInHand2--;
			CardView tmp = leftHand.get(index);
			tmp.setImage(theValue);
			tmp.cardId = theValue;

			// Raising the whole hand, including the played card, before removal keeps that card
			// drawn above the others while it moves.
			for (int ffff = 0; ffff < leftHand.size(); ffff++)
				leftHand.get(ffff).bringToFront();
			bringLabelsToFront();
			leftHand.remove(index);
			layoutRightPile();

			for (int ffff = 0; ffff < leftHand.size(); ffff++) {
				CardView tmpCard2 = leftHand.get(ffff);
				tmpCard2.animate().translationX(tmpCard2.position.x).translationY(tmpCard2.position.y).setDuration(cardMoveDuration);
			}

			dealtCards.add(tmp);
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

	void playTopCard(int theValue) {
		if (gameState != 12 && !gameOverFlag) {
			playSound(2);
			// As with the right hand, cardsInHand3 must match southCards.size() and be positive.
			int index = random.nextInt(cardsInHand3);
			cardsInHand3--;
			CardView tmp = southCards.get(index);
			tmp.setImage(theValue);
			tmp.cardId = theValue;
			for (int ffff = 0; ffff < southCards.size(); ffff++) {
				CardView tmpCard2 = southCards.get(ffff);
				tmpCard2.bringToFront();
			}
			bringLabelsToFront();
			southCards.remove(index);
			layoutTopHand();

			for (int ffff = 0; ffff < southCards.size(); ffff++) {
				CardView tmpCard2 = southCards.get(ffff);
				tmpCard2.animate().translationX(tmpCard2.position.x).translationY(tmpCard2.position.y).setDuration(cardMoveDuration);
			}

			dealtCards.add(tmp);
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

}
