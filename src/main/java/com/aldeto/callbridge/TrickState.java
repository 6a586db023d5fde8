/*
 * Holds one seat's state: player identity and connection flags, bid and card fields, trick count,
 * scoreNs/scoreEw, bagsNs/bagsEw, the winner and the turn. The constructor ignores its Context.
 * reset returns most fields to their initial values.
 */
package com.aldeto.callbridge;

import android.content.Context;
import android.net.Uri;

public class TrickState
{
    CardImageView cardView;

    int playedCard = 0;
    boolean bidMade = false;
    int bidSeat = -1;
    int pendingCard = -1;
    int trickCount = 0;
    String playerName = "";
    String playerId = "";
    int seatIndex = 0;
    boolean isBot = false;
    boolean disconnected = false;
    Uri imageUri = null;

    final int phaseNone = 0;
    final int phaseBidding = 1;
    final int phasePlaying = 2;
    final int phaseScoring = 3;

    public int scoreNs = 0;
    public int scoreEw = 0;
    public int bagsNs = 0;
    public int bagsEw = 0;
    public int winnerSeat = -1;
    public TrickState(Context context)
    {

    }

    int turnSeat = 0;

    /**
     * Clears tricks, scores, bags, winner, turn and a buffered card (pendingCard). playedCard, bidMade,
     * bidSeat and cardView keep their values.
     */
    void reset()
    {
        trickCount = 0;
        pendingCard = -1;
        // Identity, seat, bot, disconnected and imageUri are cleared as well, so these must be
        // filled in again before the object is reused.
        playerName = "";
        playerId = "";
        seatIndex = 0;
        isBot = false;
        disconnected = false;
        imageUri = null;

        scoreNs = 0;
        scoreEw = 0;
        bagsNs = 0;
        bagsEw = 0;
        winnerSeat = -1;
        turnSeat = 0;
    }
}
