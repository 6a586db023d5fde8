package com.aldeto.callbridge;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Game table screen: lays out card views and the turn arrow, reads settings, and scores each round
 * for solo (declarerMode) or partnership play.
 */
public class OnlineActivity extends AppCompatActivity {

    BroadcastReceiver bridgeReceiver;
    ImageView arrowView;
    int topTricks;
    int bottomTricks;
    int bidSeat0;
    int rightBid;
    int topBid;
    int leftBid;
    int cardGap;
    int downTricks;
    int leftBidCount;
    int cardSlotWidth;
    int cardSlotHeight;
    int cardSpacingY;
    int cardSpacing;
    int cardStartOffset;
    int animDuration;
    int dealDelay;
    int dialogWidth;
    int smallMargin;
    int mediumMargin;
    int dialogHeight;
    float bubbleOffset;
    int actionDelay;
    int bubbleHeight;
    boolean adsEnabled;
    boolean callHintOn;
    ImageButton actionButton;
    int slotLeftX0;
    int slotThreeY;
    int slotTwoX;
    int slotTwoY;
    int slotOneX;
    int slotOneY;
    int slotFourX;
    int slotFourY;
    /**
     * Running per-seat totals of the bid scores in counterR to counterU. They exclude zero-bid
     * points and bag penalties.
     */
    int bonusSeat0;
    int bonusSeat1;
    int bonusSeat2;
    int bonusSeat3;
    int cardStepX;
    float density;
    int cardWidth;
    int cardHeight;
    int bannerHeight;
    int screenWidth;
    int screenHeight;
    RelativeLayout gameView;
    boolean blindSeat0 = false;
    boolean blindSeat1 = false;
    boolean blindSeat2 = false;
    boolean blindSeat3 = false;
    boolean canPlay = true;
    /**
     * counterR to counterU hold the latest round score of seats 0 to 3. counterV to counterY hold
     * seat totals; in partnership play counterV and counterW are the two team totals.
     */
    int counterR = 0;
    int counterS = 0;
    int counterT = 0;
    int counterU = 0;
    int counterV = 0;
    int counterW = 0;
    int counterX = 0;
    int counterY = 0;
    /**
     * Cumulative overtricks per seat, added only while biddingEnabled.
     */
    int bagsSeat0 = 0;
    int bagsSeat1 = 0;
    int bagsSeat2 = 0;
    int bagsSeat3 = 0;
    /**
     * Running zero-bid points per seat, seats 0 to 3.
     */
    int countE = 0;
    int countF = 0;
    int countG = 0;
    int countH = 0;
    boolean biddingEnabled = true;
    boolean declarerMode = false;
    final int presetLimit;
    int trackedCount;
    int trackedTotal;
    int gamesPlayed;
    int gamesWon;
    int gamesLost;
    boolean flagAb;
    boolean paused;
    int dealIndex2;
    int kickOutLimit;
    int autoPlayLimit;
    boolean sortedFlag;
    boolean aiPlay;
    final int presetCount;
    int countAD;
    int bidMinimum;
    int gameMode;
    int gameLength;
    int cardCursor;
    boolean flagDP;
    private ArrayList<CardImageView> allCardViews;
    private ArrayList<CardImageView> cardPool;
    private ArrayList<String> playedNames;
    boolean adPending;

    /**
     * The alert is started before finish(), while this activity still exists to launch it.
     */
    void showConnectionError() {
        Log.d("GameDebug", "showing Data Send Error Alert:");
        showAlert("Error!", "There is a problem with your connection. Please try again", 0);
        paused = true;
        HomeActivity.isAPIConnected = false;
        finish();
    }

    /**
     * Does nothing while adPending. Any open alert is closed first so only one is shown.
     * resultCode doubles as the request code.
     */
    void showAlert(String title, String msg, int resultCode) {
        if (!adPending) {
            if (CommonAlertActivity.instance != null) {
                CommonAlertActivity.instance.finish();
            }
            Intent commonAlert = new Intent(this, CommonAlertActivity.class);
            commonAlert.putExtra("message", msg);
            commonAlert.putExtra("title", title);
            commonAlert.putExtra("resultCode", resultCode);
            startActivityForResult(commonAlert, resultCode);
        }
    }

    /**
     * gameMode must be set before this runs. Modes other than 1, 2 and 3 keep the current
     * gameLength. Each default applies when its key is absent.
     */
    void loadPreferences() {
        SharedPreferences prefs = getSharedPreferences("enter", MODE_PRIVATE);
        adsEnabled = prefs.getBoolean("isSoundOn", true);
        flagDP = prefs.getBoolean("isVibrateOn", true);
        callHintOn = prefs.getBoolean("isCallHintOn", true);
        if (gameMode == 1) {
            gameLength = prefs.getInt("onlineGameLength", 250);
        } else if (gameMode == 3) {
            gameLength = prefs.getInt("privateTableGameLength", 250);
        } else if (gameMode == 2) {
            gameLength = prefs.getInt("blueToothGameLength", 500);
        }
        canPlay = prefs.getBoolean("isBlindCallOn", true);
        countAD = prefs.getInt("playingTimeDelay", 10);
        bidMinimum = prefs.getInt("playingWaitingTimeDelay", 40);
        dealIndex2 = prefs.getInt("user_unresponsive_count_limit", 2);
        kickOutLimit = prefs.getInt("user_kick_out_limit", 3);
        autoPlayLimit = prefs.getInt("user_auto_play_limit", 13);
    }

    /**
     * computeLayout must run first because the card views and arrow are placed from cardWidth and
     * cardHeight. The arrow is added after the 52 cards, so it is drawn above them.
     */
    void setupArrow() {
        computeLayout();
        createCardViews();
        arrowView = new ImageView(this);
        arrowView.setImageBitmap(BitmapFactory.decodeResource(this.getResources(),
                com.aldeto.spades.R.drawable.arrow));
        gameView.addView(arrowView);
        arrowView.setX(screenWidth / 2 - cardWidth / 2);
        arrowView.setY(screenHeight / 2 - cardHeight / 2);
        arrowView.setVisibility(View.INVISIBLE);
    }

    /**
     * Seat 0 is bottom, 1 right, 2 top, 3 left. Any other value makes the arrow visible at its
     * previous position and rotation.
     */
    void pointArrowAt(int seat) {
        arrowView.setVisibility(View.VISIBLE);
        if (seat == 0) {// me
            arrowView.setX(screenWidth / 2 - 17 * density);
            arrowView.setY(screenHeight - 170 * density);
            arrowView.setRotation(-90);
        } else if (seat == 1) {// right
            arrowView.setX(screenWidth - 105 * density);
            arrowView.setY(screenHeight / 2 - 44 * density);
            arrowView.setRotation(180);
        } else if (seat == 2) {// top
            arrowView.setX(screenWidth / 2 - 17 * density);
            arrowView.setY(90 * density);
            arrowView.setRotation(90);
        } else if (seat == 3) {// left
            arrowView.setX(70 * density);
            arrowView.setY(screenHeight / 2 - 44 * density);
            arrowView.setRotation(0);
        }
    }

    /**
     * Vibrates for 500 ms, only when flagDP is set and sortedFlag is not.
     */
    void vibrate() {
        if (flagDP) {
            if (!sortedFlag) {
                Vibrator v = (Vibrator) getSystemService(
                        Context.VIBRATOR_SERVICE);
                // VibrationEffect exists from API 26; older devices use the millisecond overload.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(500,
                            VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(500);// Vibrates for 500 milliseconds
                }
            }
        }
    }

    /**
     * Needs the screen and card sizes from computeLayout. Each view goes into cardPool,
     * allCardViews and gameView, starts as setCard(53, 0), and waits hidden at the screen centre.
     */
    void createCardViews() {
        for (int i = 0; i < 52; i++) {
            CardImageView view = new CardImageView(this);
            view.setCard(53, 0);
            view.setX(screenWidth / 2 - cardWidth / 2);
            view.setY(screenHeight / 2 - cardHeight / 2);
            view.setVisibility(View.INVISIBLE);
            cardPool.add(view);
            allCardViews.add(view);
            gameView.addView(view);
        }
        // The last 13 views get index 100 to 112 (39 + 61 up to 51 + 61).
        for (int i = 39; i < 52; i++) {
            cardPool.get(i).index = i + 61;
        }
    }

    /**
     * Cards are 60 x 80 dp; values below not multiplied by density are raw numbers. Example with
     * density 2 on a 1080 x 1920 screen: w is 120, h is 160, and the reference point is (540,
     * 920), 20 dp above the middle.
     */
    void computeLayout() {
        cardWidth = (int) (60 * density);
        cardHeight = (int) (80 * density);
        bannerHeight = (int) (50);
        animDuration = (int) (120);
        dialogWidth = (int) (350);
        dialogHeight = (int) (700);
        bubbleHeight = (int) (500);
        bubbleOffset = 250;
        actionDelay = (int) (500);

        int dsf = screenWidth / 2;
        int sxsdf = (screenHeight / 2)
                - (int) (density * 20);
        int w = cardWidth;
        int h = cardHeight;
        // In that example slotLeftX0 is 480 and slotThreeY is 760. slotTwo is at (560, 830),
        // slotOne at (470, 910) and slotFour at (400, 850).
        slotLeftX0 = dsf - w / 2;
        slotThreeY = sxsdf - h;
        slotTwoX = dsf + w / 6;
        slotTwoY = sxsdf - h * 9 / 16;
        slotOneX = dsf - w * 7 / 12;
        slotOneY = sxsdf - h / 16;
        slotFourX = dsf - w * 7 / 6;
        slotFourY = sxsdf - h * 7 / 16;
        dealDelay = (int) 25;
        smallMargin = (int) ((float) 10 * density);
        mediumMargin = (int) ((float) 20 * density);
        cardGap = (int) ((float) 20 * density);
        cardSlotWidth = w + (int) ((float) 10 * density);
        // Dividing by 12 gives the step between 13 cards. Example: cardSlotWidth is 140, so
        // cardStepX = (1080 - 280 - 120) / 12 = 56.
        cardStepX = (screenWidth - cardSlotWidth * 2 - w) / 12;
        cardSpacingY = h + (int) ((float) 40 * density);
        // Example: cardSpacingY is 240, so cardSlotHeight = (1920 - 480 - 160) / 12 = 106 after
        // integer division.
        cardSlotHeight = (screenHeight - cardSpacingY * 2 - h) / 12;
        cardStartOffset = 0;
        // With no start offset, 13 cards span the full width: 12 x 80 + 120 = 1080 in the example.
        cardSpacing = (screenWidth - cardStartOffset * 2 - w) / 12;

    }

    public void directLinkClicked(View v) {

    }

    /**
     * Opens the other app with isOpenFromOtherApp when it is installed. Otherwise it opens its
     * store page, falling back to the web page when nothing handles market: links.
     */
    public void directLink1Clicked(View v) {
        PackageManager pm = getPackageManager();
        Intent i = pm.getLaunchIntentForPackage("com.example.spades");
        if (i != null) {
            i.putExtra("isOpenFromOtherApp", true);
            startActivity(i);
        } else {
            final String appPackageName = "com.example.spades";
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store page out of the back stack. MULTIPLE_TASK with
            // NEW_DOCUMENT opens it in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
    }

    /**
     * Same flow as directLink1Clicked, for a different package.
     */
    public void directLink2Clicked(View v) {
        PackageManager pm = getPackageManager();
        Intent i = pm.getLaunchIntentForPackage("com.example.hazari");
        if (i != null) {
            i.putExtra("isOpenFromOtherApp", true);
            startActivity(i);
        } else {
            final String appPackageName = "com.example.hazari";
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
    }

    /**
     * Same flow as directLink1Clicked, for a different package.
     */
    public void directLink3Clicked(View v) {
        PackageManager pm = getPackageManager();
        Intent i = pm.getLaunchIntentForPackage("com.example.callbreak");
        if (i != null) {
            i.putExtra("isOpenFromOtherApp", true);
            startActivity(i);
        } else {
            final String appPackageName = "com.example.callbreak";
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
    }

    void showRoundResult(boolean isBlindRound) {
        // playedNames is reused every round, so it is emptied before new rows are appended.
        playedNames.clear();

        // Runs before any scoring, and only while no scored round has been counted.
        if (cardCursor == 0) {
            handleFirstRound();
        }
        Boolean isGameOver = false;

        int roundScoreA;
        int roundScoreB;
        int roundScoreC;
        int roundScoreD;
        // Round scores are reset only for a scored round. A blind round leaves the previous values
        // in place and shows "---" instead.
        if (!isBlindRound) {
            counterU = 0;
            counterT = 0;
            counterS = 0;
            counterR = 0;
            // Seat 0 scoring. Meeting the bid earns 10 per bid trick plus 1 per overtrick, e.g.
            // bid 4 taking 6 gives 42 and adds 2 bags. Falling short costs 10 per bid trick, e.g.
            // bid 4 taking 3 gives -40. The other three seats repeat this with their own fields.
            if (downTricks >= bidSeat0) {
                roundScoreA = downTricks - bidSeat0;
                if (biddingEnabled) {
                    bagsSeat0 = bagsSeat0 + roundScoreA;
                }
                // A zero bid is scored into countE, not counterR, so counterR stays 0 for it.
                // Taking no tricks earns 100, or 200 if blind. Taking k tricks costs 100 plus k,
                // or 200 plus 2k if blind, e.g. a blind zero bid with 2 tricks gives -204. Those k
                // tricks also count as bags.
                if (bidSeat0 == 0) {
                    if (downTricks == 0) {
                        if (blindSeat0) {
                            countE = countE + 200;
                        } else {
                            countE = countE + 100;
                        }
                    } else {
                        if (blindSeat0) {
                            countE = countE + (-200 - roundScoreA - roundScoreA);
                        } else {
                            countE = countE + (-100 - roundScoreA);
                        }
                    }
                } else {
                    counterR = 10 * bidSeat0 + roundScoreA;
                }

            } else {
                counterR = -(bidSeat0 * 10);
            }
            // Seat 1 takes leftBidCount as its tricks and rightBid as its bid, feeding counterS,
            // bagsSeat1, countF and blindSeat1.
            if (leftBidCount >= rightBid) {
                roundScoreB = leftBidCount - rightBid;
                if (biddingEnabled) {
                    bagsSeat1 = bagsSeat1 + roundScoreB;
                }
                if (rightBid == 0) {
                    if (leftBidCount == 0) {
                        if (blindSeat1) {
                            countF = countF + 200;
                        } else {
                            countF = countF + 100;
                        }
                    } else {
                        if (blindSeat1) {
                            countF = countF + (-200 - roundScoreB - roundScoreB);
                        } else {
                            countF = countF + (-100 - roundScoreB);
                        }
                    }
                } else {
                    counterS = 10 * rightBid + roundScoreB;
                }
            } else {
                counterS = -(rightBid * 10);
            }
            if (topTricks >= topBid) {
                roundScoreC = topTricks - topBid;
                if (biddingEnabled) {
                    bagsSeat2 = bagsSeat2 + roundScoreC;
                }

                if (topBid == 0) {
                    if (topTricks == 0) {
                        if (blindSeat2) {
                            countG = countG + 200;
                        } else {
                            countG = countG + 100;
                        }
                    } else {
                        if (blindSeat2) {
                            countG = countG + (-200 - roundScoreC - roundScoreC);
                        } else {
                            countG = countG + (-100 - roundScoreC);
                        }
                    }
                } else {
                    counterT = 10 * topBid + roundScoreC;
                }
            } else {
                counterT = -(topBid * 10);
            }
            // Seat 3 takes bottomTricks as its tricks and leftBid as its bid, feeding counterU,
            // bagsSeat3, countH and blindSeat3.
            if (bottomTricks >= leftBid) {
                roundScoreD = bottomTricks - leftBid;
                if (biddingEnabled) {
                    bagsSeat3 = bagsSeat3 + roundScoreD;
                }
                if (leftBid == 0) {
                    if (bottomTricks == 0) {
                        if (blindSeat3) {
                            countH = countH + 200;
                        } else {
                            countH = countH + 100;
                        }
                    } else {
                        if (blindSeat3) {
                            countH = countH + (-200 - roundScoreD - roundScoreD);
                        } else {
                            countH = countH + (-100 - roundScoreD);
                        }
                    }
                } else {
                    counterU = 10 * leftBid + roundScoreD;
                }
            } else {
                counterU = -(leftBid * 10);
            }
            // In partnership play seats 0 and 2, and seats 1 and 3, are scored together: if both
            // partners bid non-zero and either fell short, any positive score of the pair is
            // negated, e.g. 42 and -30 become -42 and -30. A zero bid by either partner skips
            // this.
            if (!declarerMode) {
                if (bidSeat0 != 0 && topBid != 0) {
                    if ((counterR < 0 || counterT < 0)) {
                        if (counterR > 0) {
                            counterR = counterR * -1;
                        }
                        if (counterT > 0) {
                            counterT = counterT * -1;
                        }
                    }
                }
                if (rightBid != 0 && leftBid != 0) {
                    if ((counterS < 0 || counterU < 0)) {
                        if (counterS > 0) {
                            counterS = counterS * -1;
                        }
                        if (counterU > 0) {
                            counterU = counterU * -1;
                        }
                    }
                }
            }
            bonusSeat0 = bonusSeat0 + counterR;
            bonusSeat1 = bonusSeat1 + counterS;
            bonusSeat2 = bonusSeat2 + counterT;
            bonusSeat3 = bonusSeat3 + counterU;
        }
        // The list is built row by row, four entries per row, with seats in the order 0, 3, 2, 1.
        // The rows are tricks/bid, bags, bag penalty, zero-bid points, round score and total, 24
        // entries in all.
        if (declarerMode) {
            if (isBlindRound) {
                String name = String.format("---");
                playedNames.add(name);
                String name2 = String.format("---");
                playedNames.add(name2);
                String name3 = String.format("---");
                playedNames.add(name3);
                String name4 = String.format("---");
                playedNames.add(name4);
            } else {
                String name = String.format("%d/%d ", downTricks, bidSeat0);
                playedNames.add(name);
                String name2 = String.format("%d/%d ", bottomTricks, leftBid);
                playedNames.add(name2);
                String name3 = String.format("%d/%d ", topTricks, topBid);
                playedNames.add(name3);
                String name4 = String.format("%d/%d ", leftBidCount, rightBid);
                playedNames.add(name4);
            }
            if (biddingEnabled) {
                String bag = String.format("%d ", bagsSeat0);
                playedNames.add(bag);
                String bag2 = String.format("%d ", bagsSeat3);
                playedNames.add(bag2);
                String bag3 = String.format("%d ", bagsSeat2);
                playedNames.add(bag3);
                String bag4 = String.format("%d ", bagsSeat1);
                playedNames.add(bag4);
            } else {
                String bag = String.format("---");
                playedNames.add(bag);
                String bag2 = String.format("---");
                playedNames.add(bag2);
                String bag3 = String.format("---");
                playedNames.add(bag3);
                String bag4 = String.format("---");
                playedNames.add(bag4);
            }
            // Bags are never reset here, so the penalty is cumulative: 100 per full 10 bags, e.g.
            // 23 bags gives -200.
            int bagPenalty1 = -(bagsSeat0 / 10) * 100;
            int bagPenalty2 = -(bagsSeat1 / 10) * 100;
            int bagPenalty3 = -(bagsSeat2 / 10) * 100;
            int bagPenalty4 = -(bagsSeat3 / 10) * 100;
            if (!biddingEnabled) {
                String ps = String.format("Off");
                playedNames.add(ps);
                String ps2 = String.format("Off");
                playedNames.add(ps2);
                String ps3 = String.format("Off");
                playedNames.add(ps3);
                String ps4 = String.format("Off");
                playedNames.add(ps4);
            } else {
                String ps = String.format("%d ", bagPenalty1);
                playedNames.add(ps);
                String ps2 = String.format("%d ", bagPenalty4);
                playedNames.add(ps2);
                String ps3 = String.format("%d ", bagPenalty3);
                playedNames.add(ps3);
                String ps4 = String.format("%d ", bagPenalty2);
                playedNames.add(ps4);
            }

            String bns = String.format("%d ", countE);
            playedNames.add(bns);
            String bns2 = String.format("%d ", countH);
            playedNames.add(bns2);
            String bns3 = String.format("%d ", countG);
            playedNames.add(bns3);
            String bns4 = String.format("%d ", countF);
            playedNames.add(bns4);
            if (isBlindRound) {
                String bt = String.format("---");
                playedNames.add(bt);
                String bt2 = String.format("---");
                playedNames.add(bt2);
                String bt3 = String.format("---");
                playedNames.add(bt3);

                String bt4 = String.format("---");
                playedNames.add(bt4);
            } else {
                String bt = String.format("%d ", counterR);
                playedNames.add(bt);
                String bt2 = String.format("%d ", counterU);
                playedNames.add(bt2);
                String bt3 = String.format("%d ", counterT);
                playedNames.add(bt3);
                String bt4 = String.format("%d ", counterS);
                playedNames.add(bt4);
            }

            if (!biddingEnabled) {
                String gtr = String.format("%d ", countE + bonusSeat0);
                playedNames.add(gtr);
                String gtr2 = String.format("%d ", countH + bonusSeat3);
                playedNames.add(gtr2);
                String gtr3 = String.format("%d ", countG + bonusSeat2);
                playedNames.add(gtr3);
                String gtr4 = String.format("%d ", countF + bonusSeat1);
                playedNames.add(gtr4);
                counterV = (countE + bonusSeat0);
                counterW = (countF + bonusSeat1);
                counterX = (countG + bonusSeat2);
                counterY = (countH + bonusSeat3);
            } else {
                String gtr = String.format("%d ", countE + bonusSeat0 + bagPenalty1);
                playedNames.add(gtr);
                String gtr2 = String.format("%d ", countH + bonusSeat3 + bagPenalty4);
                playedNames.add(gtr2);
                String gtr3 = String.format("%d ", countG + bonusSeat2 + bagPenalty3);
                playedNames.add(gtr3);
                String gtr4 = String.format("%d ", countF + bonusSeat1 + bagPenalty2);
                playedNames.add(gtr4);

                counterV = (bagPenalty1 + (countE + bonusSeat0));
                counterW = (countF + bonusSeat1 + bagPenalty2);
                counterX = (countG + bonusSeat2 + bagPenalty3);
                counterY = (countH + bonusSeat3 + bagPenalty4);
            }

            // Counts how many of the other three totals seat 0 equals or beats. Ties favour seat
            // 0, so 3 means first place and 0 fourth.
            int playerPosition = 0;
            if (counterV >= (counterW)) {
                playerPosition = playerPosition + 1;
            }
            if (counterV >= (counterX)) {
                playerPosition = playerPosition + 1;
            }
            if (counterV >= (counterY)) {
                playerPosition = playerPosition + 1;
            }

            String place = playerPosition == 3 ? "First place" : playerPosition == 2 ? "Second place" : playerPosition == 1 ? "Third Place" : "Forth Place";
            Intent intent = new Intent(this, ScoreSoloActivity.class);
            intent.putExtra("gameLength", gameLength);
            // The game ends once any total reaches gameLength in absolute value, so a deep
            // negative score ends it too, e.g. -260 with gameLength 250.
            if (!(Math.abs(counterV) >= gameLength
                    || Math.abs(counterW) >= gameLength
                    || Math.abs(counterX) >= gameLength
                    || Math.abs(counterY) >= gameLength)) {
                intent.putExtra("isGameOver", false);
                intent.putExtra("isFirstPlace", false);
                intent.putExtra("isAutoCloseOn", true);
            } else {
                isGameOver = true;
                // In gameMode 1 the game-over path calls actionPlay and the score screen is not
                // auto-closed. Other modes auto-close it and schedule the next game below.
                if (gameMode == 1) {
                    actionPlay();
                    intent.putExtra("isAutoCloseOn", false);
                } else {
                    intent.putExtra("isAutoCloseOn", true);
                }
                intent.putExtra("isGameOver", true);
                if (playerPosition == 3) {
                    intent.putExtra("isFirstPlace", true);
                } else {
                    intent.putExtra("isFirstPlace", false);
                }

                if (playerPosition == 3) {
                    gamesWon = gamesWon + 1;
                } else {
                    gamesLost = gamesLost + 1;
                }
                saveStats();

            }
            intent.putExtra("message", "SCORE : " + place);
            intent.putStringArrayListExtra("resultArray", playedNames);
            // Stats are already saved even when the score screen is not started because of aiPlay
            // or adPending.
            if (!aiPlay) {
                if (!adPending) {
                    startActivityForResult(intent, 4);
                }
            }

        } else {
            // Partnership view: two entries per row, seats 0 and 2 first, then seats 1 and 3,
            // twelve entries in all.
            if (isBlindRound) {
                String name = String.format("---");
                playedNames.add(name);
                String name2 = String.format("---");
                playedNames.add(name2);
            } else {
                String name = String.format("%d/%d ", downTricks + topTricks, bidSeat0 + topBid);
                playedNames.add(name);
                String name2 = String.format("%d/%d ", leftBidCount + bottomTricks, rightBid + leftBid);
                playedNames.add(name2);
            }
            if (biddingEnabled) {
                String bag = String.format("%d ", bagsSeat0 + bagsSeat2);
                playedNames.add(bag);
                String bag2 = String.format("%d ", bagsSeat1 + bagsSeat3);
                playedNames.add(bag2);
            } else {
                String bag = String.format("---");
                playedNames.add(bag);
                String bag2 = String.format("---");
                playedNames.add(bag2);
            }
            // Team bags are summed before dividing, so 6 and 7 bags make 13 and a -100 penalty,
            // where either seat alone would give none.
            int bagPenalty1 = -((bagsSeat0 + bagsSeat2) / 10) * 100;
            int bagPenalty2 = -((bagsSeat1 + bagsSeat3) / 10) * 100;
            if (!biddingEnabled) {
                String ps = String.format("Off");
                playedNames.add(ps);
                String ps2 = String.format("Off");
                playedNames.add(ps2);
            } else {
                String ps = String.format("%d ", bagPenalty1);
                playedNames.add(ps);
                String ps2 = String.format("%d ", bagPenalty2);
                playedNames.add(ps2);
            }

            String bns = String.format("%d ", countE + countG);
            playedNames.add(bns);
            String bns2 = String.format("%d ", countF + countH);
            playedNames.add(bns2);
            if (isBlindRound) {
                String bt = String.format("---");
                playedNames.add(bt);
                String bt2 = String.format("---");
                playedNames.add(bt2);
            } else {
                String bt = String.format("%d & %d ", counterR, counterT);
                playedNames.add(bt);
                String bt2 = String.format("%d & %d ", counterU, counterS);
                playedNames.add(bt2);
            }
            if (!biddingEnabled) {
                String gtr = String.format("%d ", countE + countG + bonusSeat0 + bonusSeat2);
                playedNames.add(gtr);
                String gtr2 = String.format("%d ", countF + countH + bonusSeat1 + bonusSeat3);
                playedNames.add(gtr2);
                counterV = (countE + countG + bonusSeat0 + bonusSeat2);
                counterW = (countF + countH + bonusSeat1 + bonusSeat3);
            } else {
                String gtr = String.format("%d ", countE + countG + bonusSeat0 + bonusSeat2 + bagPenalty1);
                playedNames.add(gtr);
                String gtr2 = String.format("%d ", countF + countH + bonusSeat1 + bonusSeat3 + bagPenalty2);
                playedNames.add(gtr2);
                counterV = (bagPenalty1 + (countE + countG + bonusSeat0 + bonusSeat2));
                counterW = (countF + countH + bonusSeat1 + bonusSeat3 + bagPenalty2);
            }

            int playerPosition = 0;
            if (counterV >= (counterW)) {
                playerPosition = playerPosition + 1;
            }

            Intent intent = new Intent(this, ScoreNotSoloActivity.class);
            intent.putExtra("gameLength", gameLength);
            if (!(Math.abs(counterV) >= gameLength || Math.abs(counterW) >= gameLength)) {
                intent.putExtra("isGameOver", false);
                intent.putExtra("isFirstPlace", false);
                intent.putExtra("isAutoCloseOn", true);
            } else {
                isGameOver = true;
                if (gameMode == 1) {
                    actionPlay();
                    intent.putExtra("isAutoCloseOn", false);
                } else {
                    intent.putExtra("isAutoCloseOn", true);
                }
                intent.putExtra("isGameOver", true);
                if (playerPosition == 1) {
                    intent.putExtra("isFirstPlace", true);
                } else {
                    intent.putExtra("isFirstPlace", false);
                }
                // A tie counts as a win for the seat 0 team, matching isFirstPlace.
                if (counterV >= counterW) {
                    gamesWon = gamesWon + 1;
                } else {
                    gamesLost = gamesLost + 1;
                }
                saveStats();
            }
            intent.putStringArrayListExtra("resultArray", playedNames);
            if (!aiPlay) {
                if (!adPending) {
                    startActivityForResult(intent, 4);
                }
            }
        }
        // cardCursor counts only scored rounds; blind rounds do not advance it.
        if (!isBlindRound) {
            cardCursor = cardCursor + 1;
        }
        actionButton.setVisibility(View.VISIBLE);
        // After an ordinary round the next one is reset 4 seconds later. Nothing is scheduled here
        // after a blind round or at game over.
        if (!isGameOver && !isBlindRound) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetRound();
                }
            }, 4000);
        }
        // Outside gameMode 1 a finished game is counted and a new one started after 7 seconds. In
        // gameMode 1 gamesPlayed is not incremented here.
        if (isGameOver && !isBlindRound && gameMode != 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gamesPlayed = gamesPlayed + 1;
                    saveStats();
                    resetGame2();
                }
            }, 7000);
        }
    }

}
