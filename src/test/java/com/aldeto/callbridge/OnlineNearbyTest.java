/*
 * Checks Bluetooth-style tables: several OnlineActivity instances in one Robolectric process,
 * connected through the in-process Nearby connections client. The helpers build a host or joiner
 * device and drive the shared main looper with run and runUntil, so messages only move when the
 * looper is advanced. Every device draws itself at the bottom, so place, seat, hand and bidAt turn
 * a table seat number into that device's screen position before reading its fields. The tests
 * follow a table in order: advertising and discovery, seating, the deal, bids, played cards, a
 * dropped joiner, and leaving.
 */
package com.aldeto.callbridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldeto.spades.R;
import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.Payload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Bluetooth tables (mode 2): a host and joiners as OnlineActivity instances of one process, joined
 * by the in-process Nearby stand-in. Under this package onCreate stops at the licence check, so
 * each device calls setupScreen as onCreate does after the check, and the test calls createLanServer
 * or joinLanServer as the mode-2 branch would behind its own check. The host seats the players by list index: the host
 * 0, the first joiner 1, the second 2; seat 3 is a computer player.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineNearbyTest {
    /**
     * Name labels in screen-position order (bottom, right, top, left), the same order place
     * returns, so NAME_VIEWS[place(g, s)] is the label that shows table seat s.
     */
    private static final int[] NAME_VIEWS = {R.id.downPlayerName, R.id.rightPlayerName, R.id.topPlayerName, R.id.leftPlayerName};

    /**
     * Stage 1 makes a host and stage 2 a joiner; players goes in as noOfPlayer, so a host passes
     * the number of joiners it waits for.
     */
    private static OnlineActivity device(int stage, int players, String name) {
        Intent intent = new Intent().putExtra("playingMode", 2).putExtra("playerMode", stage).putExtra("noOfPlayer", players);
        OnlineActivity g = Robolectric.buildActivity(OnlineActivity.class, intent).setup().get();
        g.setupScreen();
        // The name each phone has stored ("playerName"); all devices here share one application.
        g.localPlayerName = name;
        // Idles 20 ms so work posted during setup runs before the caller starts advertising or
        // discovery.
        run(20);
        return g;
    }

    /** A host waiting for the given number of joiners, as the mode-2 branch of onCreate starts it. */
    private static OnlineActivity host(int joiners) {
        OnlineActivity g = device(1, joiners, "Hana");
        // Both fields are set before createLanServer runs, as the mode-2 branch sets them before
        // it starts the server.
        g.expectedPlayers = g.connectedCount;
        g.lanHost = true;
        g.createLanServer();
        return g;
    }

    private static OnlineActivity joiner(String name) {
        // A joiner always passes 3 as noOfPlayer; joinLanServer only starts discovery, and the
        // join completes only as the looper runs.
        OnlineActivity g = device(2, 3, name);
        g.joinLanServer();
        return g;
    }

    /** A host with two joiners, the game started. */
    private static OnlineActivity[] table() {
        // The host is built first so the joiners can find it. Joiners are seated by their place in
        // the host's list, so the first joiner gets seat 1 and the second seat 2.
        OnlineActivity[] t = {host(2), joiner("Ann"), joiner("Bob")};
        // seatsReceived on both joiners marks a started game; the wait fails after the runUntil
        // limit.
        runUntil(() -> t[1].seatsReceived && t[2].seatsReceived);
        return t;
    }

    private static void run(long ms) {
        // Every device shares this one main looper, so each call moves time forward for all of
        // them at once.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static void runUntil(BooleanSupplier done) {
        // Tries at most 300 steps of 100 ms, 30 simulated seconds, and checks before each step.
        // The final assert makes a condition that never comes true fail with "timed out" instead
        // of passing silently.
        for (int step = 0; step < 300 && !done.getAsBoolean(); step++) {
            run(100);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Where table seat s sits on g's screen: 0 bottom, 1 right, 2 top, 3 left. */
    private static int place(OnlineActivity g, int s) {
        // Searches the four screen seats for the one whose seatIndex is s. On the first joiner
        // (local seat 1) the left seat holds seat 2, so place returns 3 for seat 2.
        TrickState[] seats = {g.bottomPlayer, g.rightSeat, g.topSeat, g.leftSeat};
        for (int p = 0; p < 4; p++) {
            if (seats[p].seatIndex == s) {
                return p;
            }
        }
        // Reached only when no screen seat carries s, for example before the seats have been
        // assigned.
        throw new AssertionError("no seat " + s);
    }

    private static TrickState seat(OnlineActivity g, int s) {
        return new TrickState[]{g.bottomPlayer, g.rightSeat, g.topSeat, g.leftSeat}[place(g, s)];
    }

    private static int[] hand(OnlineActivity g, int s) {
        return new int[][]{g.bottomCards, g.rightHand, g.topHand, g.leftHand}[place(g, s)];
    }

    private static int bidAt(OnlineActivity g, int s) {
        // bidSeat0 is the bid at screen position 0, the local player, which sits first in this
        // list.
        return new int[]{g.bidSeat0, g.rightBid, g.topBid, g.leftBid}[place(g, s)];
    }

    private static boolean bidding(OnlineActivity g) {
        // Bidding is open (gameState 6) and the local bid is still -1, so the local player has not
        // bid yet.
        return g.gameState == 6 && g.bidSeat0 == -1;
    }

    /** The local player's bid, given as the blind-nil offer's and the bid picker's results. */
    private static void bid(OnlineActivity g, int call) {
        // Waits for the local turn. It answers request 10 with buttonPassed 1 to decline the
        // blind-nil offer (OnlineRoomTest shows that 2 takes it), checks that the bid picker
        // CallActivity2 opened, then returns the call as request 3's result.
        runUntil(() -> bidding(g));
        g.onActivityResult(10, 10, new Intent().putExtra("buttonPassed", 1));
        runUntil(() -> shadowOf(g).peekNextStartedActivityForResult() != null);
        assertEquals(CallActivity2.class.getName(), shadowOf(g).getNextStartedActivityForResult().intent.getComponent().getClassName());
        g.onActivityResult(3, 3, new Intent().putExtra("selectedCall", call));
    }

    /** The first card of the local hand that the game lets the player pick. */
    private static int playable(OnlineActivity g) {
        // Looks through the game view for selected CardImageViews. The bottomCards check skips
        // selected views whose card is no longer in the local hand.
        for (int i = 0; i < g.gameView.getChildCount(); i++) {
            View view = g.gameView.getChildAt(i);
            if (view instanceof CardImageView && ((CardImageView) view).selected) {
                int card = ((CardImageView) view).cardId;
                if (Arrays.stream(g.bottomCards).anyMatch(c -> c == card)) {
                    return card;
                }
            }
        }
        throw new AssertionError("no playable card");
    }

    // ---- hosting and joining

    @Test
    public void hostAdvertisesAndAJoinerConnects() {
        OnlineActivity host = host(2);
        OnlineActivity ann = joiner("Ann");
        // This text is checked before the looper runs, so it is what joinLanServer shows at once.
        assertEquals("Joining bluetooth table...", ann.bluetoothText1.getText().toString());
        run(100);
        assertEquals("Successfully table created", host.bluetoothText1.getText().toString());
        assertEquals("Join table successful", ann.bluetoothText1.getText().toString());
        assertEquals(1, host.nearbyEndpointIds.size());
        assertEquals(1, ann.nearbyEndpointIds.size());
        assertEquals(View.VISIBLE, host.topLayout.getVisibility());
        // The host waits for two joiners, so one connection must not start the game.
        assertFalse("started before the table is full", ann.seatsReceived);
    }

    @Test
    public void joinerAsksOnlyTheFirstTableItFindsAndLooksAgainWhenRefused() {
        // Two hosts each wait for one joiner. The joiner finds both, but only one host's list
        // becomes "You" followed by her, so she asks a single table.
        OnlineActivity one = host(1);
        OnlineActivity two = host(1);
        OnlineActivity ann = joiner("Ann");
        run(300);
        assertEquals(2, ann.nearbyEndpointIds.size());
        assertEquals(List.of("You", ann.selfName), (one.nearbyEndpointIds.isEmpty() ? two : one).nearbyEndpointIds);
        assertTrue("she joined both tables", one.nearbyEndpointIds.isEmpty() || two.nearbyEndpointIds.isEmpty());

        (one.nearbyEndpointIds.isEmpty() ? one : two).leaveRoom();
        OnlineActivity gone = host(1);
        OnlineActivity bob = joiner("Bob");
        gone.leaveRoom();
        OnlineActivity three = host(1);
        run(300);
        assertEquals(List.of("You", bob.selfName), three.nearbyEndpointIds);
    }

    // ---- the start: room state and seats

    @Test
    public void fullTableStartsAndEveryClientTakesItsSeat() {
        OnlineActivity[] t = table();
        OnlineActivity host = t[0];
        // The host's list starts with its own "You" entry and then holds the joiners in the order
        // they connected, which gives seats 0, 1 and 2.
        assertEquals(List.of("You", t[1].selfName, t[2].selfName), host.nearbyEndpointIds);
        String[] names = {"Hana", "Ann", "Bob", "Bot"};
        run(100);
        for (int s = 0; s < 3; s++) {
            OnlineActivity g = t[s];
            assertEquals("device " + s, s, g.bottomPlayer.seatIndex);
            assertEquals(s, g.localIndex);
            assertEquals(View.GONE, g.topLayout.getVisibility());
            // Walks the three other seats clockwise from the local one; only seat 3 is a bot, and
            // each label shows that seat's name.
            for (int other = 1; other < 4; other++) {
                int o = (s + other) % 4;
                assertEquals("bot at seat " + o + " on device " + s, o == 3, seat(g, o).isBot);
                assertEquals(names[o], ((TextView) g.findViewById(NAME_VIEWS[place(g, o)])).getText().toString());
            }
            assertEquals("left sits after the local seat", (s + 1) % 4, g.leftSeat.seatIndex);
        }
        // Discovery and advertising are over: a new host gets no joiner, a late joiner no table.
        OnlineActivity other = host(1);
        run(300);
        assertTrue(other.nearbyEndpointIds.isEmpty());
        other.leaveRoom();
        OnlineActivity late = joiner("Cy");
        run(300);
        assertTrue(late.nearbyEndpointIds.isEmpty());
        assertEquals(3, host.nearbyEndpointIds.size());
    }

    // ---- the deal, bids and cards

    @Test
    public void joinerDealersHandsReachEveryClientThroughTheHost() {
        OnlineActivity host = host(2);
        OnlineActivity ann = joiner("Ann");
        OnlineActivity bob = joiner("Bob");
        for (OnlineActivity g : new OnlineActivity[]{host, ann, bob}) {
            // roundsScored is set on all three devices before any message is handled. The first
            // joiner's hands then become the reference that the host and the second joiner must
            // match seat by seat.
            g.roundsScored = 1;
        }
        runUntil(() -> bidding(bob));
        for (OnlineActivity g : new OnlineActivity[]{host, bob}) {
            for (int s = 0; s < 4; s++) {
                assertArrayEquals("seat " + s, hand(ann, s), hand(g, s));
            }
        }
        // Empty hand slots hold 0, so only non-zero entries count as cards.
        assertEquals(13, Arrays.stream(bob.bottomCards).filter(c -> c != 0).count());
    }

    @Test
    public void joinersBidsAreRelayedAndEveryClientShowsTheSameBids() {
        OnlineActivity[] t = table();
        // Bids go in turn order: first joiner, second joiner, then host; each bid call waits for
        // that device's turn.
        bid(t[1], 3);
        bid(t[2], 5);
        bid(t[0], 2);
        runUntil(() -> t[0].gameState == 7 && t[1].gameState == 7 && t[2].gameState == 7);
        // The expected bids by table seat. Seat 3 is the computer's, computed with the host's
        // scoreHand on the host's copy of that seat's hand.
        int[] bids = {2, 3, 5, t[0].scoreHand(hand(t[0], 3))};
        for (OnlineActivity g : t) {
            for (int s = 0; s < 4; s++) {
                assertEquals("seat " + s, bids[s], bidAt(g, s));
            }
            // The bot seat's score label reads tricks taken over bid, so it shows 0 before any
            // trick.
            assertEquals("0/" + bids[3], new TextView[]{g.downPointText, g.rightScoreText, g.topScoreText, g.leftScoreText}[place(g, 3)].getText().toString());
        }
    }

    @Test
    public void joinersCardReachesTheHostAndIsRelayedToTheOtherJoiner() {
        OnlineActivity[] t = table();
        bid(t[1], 3);
        bid(t[2], 5);
        bid(t[0], 2);
        OnlineActivity ann = t[1];
        runUntil(() -> ann.gameState == 8);
        int card = playable(ann);
        // Ann's card as sendGameUpdate sends it behind the licence check: to every endpoint but her own.
        ScoreTracker message = new ScoreTracker();
        // Type 10 carries a played card in extra; sender and updated seat are both the first
        // joiner's seat 1.
        message.senderIndex = message.updatedPlayerIndex = ann.bottomPlayer.seatIndex;
        message.messageType = 10;
        message.extra = card;
        for (int i = 0; i < ann.nearbyEndpointIds.size(); i++) {
            // Skips the entry at her own localIndex, so the card goes only to the endpoints she is
            // connected to; the host must relay it to the second joiner.
            if (i != ann.localIndex) {
                Nearby.getConnectionsClient(ann).sendPayload(ann.nearbyEndpointIds.get(i), Payload.fromBytes(message.toBytes()));
            }
        }
        // actionDelay plus 100 ms lets the delayed handling of the card run on every receiver.
        run(ann.actionDelay + 100);
        for (OnlineActivity g : new OnlineActivity[]{t[0], t[2]}) {
            assertEquals(card, seat(g, 1).playedCard);
            assertFalse(Arrays.stream(hand(g, 1)).anyMatch(c -> c == card));
            assertEquals(1, g.cardsPlayedInTrick);
            assertEquals("Bob's turn", 3, g.currentSeat);
        }
        // gameState 8 is the state in which the local player plays a card; here the second joiner
        // must reach it next.
        runUntil(() -> t[2].gameState == 8);
    }

    // ---- a joiner who drops, and leaving

    @Test
    public void droppedJoinersSeatIsPlayedByTheHostAndTheGameGoesOn() {
        OnlineActivity[] t = table();
        OnlineActivity host = t[0];
        // Waits until the first joiner is bidding and the host's left label, which shows her seat,
        // still reads "Bidding".
        runUntil(() -> bidding(t[1]) && host.leftScoreText.getText().toString().equals("Bidding"));
        // Closing every endpoint on her client makes the host and the other joiner see her
        // connection drop.
        Nearby.getConnectionsClient(t[1]).stopAllEndpoints();
        run(host.actionDelay + 200);
        assertTrue(host.leftSeat.disconnected);
        ImageView image = host.findViewById(R.id.leftPlayerImage);
        assertEquals(R.drawable.bot, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("0/" + host.leftBid, host.leftScoreText.getText().toString());
        // The second joiner shows seat 1 on its right, so its rightBid must equal the bid the host
        // made for her.
        assertEquals(host.leftBid, t[2].rightBid);
        // Bob marks Ann's seat too, and still takes the host's moves for it.
        OnlineActivity bob = t[2];
        assertTrue(bob.rightSeat.disconnected);
        image = bob.findViewById(R.id.rightPlayerImage);
        assertEquals(R.drawable.bot, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("0/" + host.leftBid, bob.rightScoreText.getText().toString());
        bid(t[2], 4);
        bid(host, 2);
        // Her hand drops to 12 cards on the host once the host has played her first card.
        runUntil(() -> Arrays.stream(host.leftHand).filter(c -> c != 0).count() == 12);
        assertTrue(host.leftSeat.playedCard != 0);
        int card = host.leftSeat.playedCard;
        // The host's card for Ann as sendGameUpdate sends it behind the licence check, from the host's seat.
        ScoreTracker message = new ScoreTracker();
        message.senderIndex = host.bottomPlayer.seatIndex;
        // The host sends under its own seat as sender while the updated seat is the dropped
        // joiner's seat 1.
        message.updatedPlayerIndex = 1;
        message.messageType = 10;
        message.extra = card;
        // Index 2 of the host's list is the second joiner, after "You" and the dropped joiner.
        Nearby.getConnectionsClient(host).sendPayload(host.nearbyEndpointIds.get(2), Payload.fromBytes(message.toBytes()));
        run(bob.actionDelay + 100);
        assertEquals(card, bob.rightSeat.playedCard);
        assertFalse(Arrays.stream(bob.rightHand).anyMatch(c -> c == card));
        runUntil(() -> bob.gameState == 8);
    }

    @Test
    public void leavingStopsAdvertisingOrDiscoveryAndEveryConnection() {
        OnlineActivity host = host(2);
        OnlineActivity ann = joiner("Ann");
        run(100);
        // Request 5 with buttonPassed 2 is the exit screen's leave choice.
        host.onActivityResult(5, 5, new Intent().putExtra("buttonPassed", 2));
        run(200);
        assertTrue(host.isFinishing());
        // The joiner marks all three other seats disconnected, showing that leaving closed the
        // host's connections.
        assertTrue("the joiner is told", ann.leftSeat.disconnected && ann.topSeat.disconnected && ann.rightSeat.disconnected);
        OnlineActivity late = joiner("Bob");
        run(200);
        assertTrue(late.nearbyEndpointIds.isEmpty());

        // The late joiner leaves while still discovering, so a host created afterwards gets no
        // joiner.
        late.onActivityResult(5, 5, new Intent().putExtra("buttonPassed", 2));
        OnlineActivity other = host(1);
        run(200);
        assertTrue(late.isFinishing());
        assertTrue(other.nearbyEndpointIds.isEmpty());
    }
}
