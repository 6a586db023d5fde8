/*
 * Checks quick matches (mode 1) and private tables (mode 3) played by several OnlineActivity
 * clients in one Robolectric process, all sharing the in-process room service and one main looper.
 * client builds a client and keeps its controller; signIn then signs it in, loads its player, and
 * posts createRoom 500 ms later. The helpers map table seats onto each client's screen seats,
 * answer bid screens through onActivityResult, and send cards the way a passing check would.
 * Nothing happens between clients until run or runUntil advances the looper, so each assertion
 * follows a chosen amount of simulated time.
 */
package com.aldeto.callbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldeto.spades.R;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Quick matches (mode 1) and private tables (mode 3): several OnlineActivity clients of one process
 * at one table of the in-process room service, one signed-in player each. Under this package
 * onCreate, onStart, startSignIn and loadLocalPlayer stop at the licence check, so each client calls
 * setupScreen and signs in as they go on after the check. sendGameUpdate alters a card under this package, so a
 * human player's card goes out as it does when the check passes (sendCard); bids, deals and the
 * computer seats' cards go out through the game's own sends. A round's end is reached from the
 * trick counts that its thirteen tricks leave on each client.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineRoomTest {
    /**
     * Every built client's controller is kept, so a test can destroy one client to drop it, or
     * destroy them all between runs of a loop.
     */
    private final List<ActivityController<OnlineActivity>> controllers = new ArrayList<>();

    /** A client as onCreate leaves it once its licence checks pass. */
    private OnlineActivity client(int mode, int playerMode, int others, int roomNumber) {
        // playerMode 1 is the first client at a table and 2 the others; others is the number of
        // other players and roomNumber the private-table number.
        Intent intent = new Intent().putExtra("playingMode", mode).putExtra("playerMode", playerMode)
                .putExtra("noOfPlayer", others).putExtra("roomNumber", roomNumber);
        ActivityController<OnlineActivity> controller = Robolectric.buildActivity(OnlineActivity.class, intent).setup();
        controllers.add(controller);
        OnlineActivity g = controller.get();
        g.setupScreen();
        return g;
    }

    /** Sign-in as onStart, startSignIn and loadLocalPlayer go on behind their checks. */
    private static void signIn(OnlineActivity g) {
        // The task's result is read at once, so sign-in must already be complete here; getResult
        // on an unfinished task throws.
        g.signInAccount = g.signInClient.silentSignIn().getResult();
        if (g.gameMode == 1) {
            g.animateIcon();
        }
        g.gamesClient = Games.getRealTimeMultiplayerClient(g, g.signInAccount);
        // The player id, display name and image come in through this listener; the tests read them
        // only after the looper has run.
        Games.getPlayersClient(g, g.signInAccount).getCurrentPlayer().addOnSuccessListener(player -> {
            g.myPlayerId = player.getPlayerId();
            g.myDisplayName = player.getDisplayName();
            g.localImageUrl = player.getIconImageUri().toString();
        });
        if (g.gameMode == 3) {
            // A private table carries its room number in pendingInvites before the room is made.
            g.pendingInvites = g.roomNumber;
        }
        // Room creation waits 500 ms, which is why the tests run 600 ms before they look at rooms.
        new Handler().postDelayed(() -> g.createRoom(g.connectedCount), 500);
    }

    private static void run(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static void runUntil(BooleanSupplier done) {
        // Checks the condition before the first step, then allows up to 3000 steps of 100 ms, 300
        // simulated seconds.
        boolean ok = done.getAsBoolean();
        for (int step = 0; step < 3000 && !ok; step++) {
            run(100);
            ok = done.getAsBoolean();
        }
        assertTrue("timed out", ok);
    }

    /** n clients of one mode signed in at one table, run until each shows its thirteen cards. */
    private OnlineActivity[] table(int mode, int n) {
        OnlineActivity[] clients = new OnlineActivity[n];
        for (int i = 0; i < n; i++) {
            // The first client is playerMode 1 and the rest 2. The room number is 123450 plus the
            // other count, so three clients use 123452; only mode 3 uses it.
            clients[i] = client(mode, i == 0 ? 1 : 2, n - 1, 123450 + n - 1);
            signIn(clients[i]);
        }
        // gameState 6 on every client means the deal is shown and bidding is open.
        runUntil(() -> Arrays.stream(clients).allMatch(g -> g.gameState == 6));
        return clients;
    }

    /** The cards the client holds for a table seat. */
    private static int[] hand(OnlineActivity g, int seat) {
        // Any seat that is not the bottom, right or top seat falls through to the left seat
        // without a check.
        return seat == g.bottomPlayer.seatIndex ? g.bottomCards : seat == g.rightSeat.seatIndex ? g.rightHand
                : seat == g.topSeat.seatIndex ? g.topHand : g.leftHand;
    }

    private static TrickState seat(OnlineActivity g, int seat) {
        return seat == g.bottomPlayer.seatIndex ? g.bottomPlayer : seat == g.rightSeat.seatIndex ? g.rightSeat
                : seat == g.topSeat.seatIndex ? g.topSeat : g.leftSeat;
    }

    /** Answers the local bid through the bid screens' results: sees the cards, then bids. */
    private static void bid(OnlineActivity g, int bid) {
        runUntil(() -> g.gameState == 6 && g.bidSeat0 == -1);
        g.onActivityResult(10, 10, new Intent().putExtra("buttonPassed", 1));
        runUntil(() -> started(g, CallActivity2.class) != null);
        g.onActivityResult(3, 3, new Intent().putExtra("selectedCall", bid));
    }

    /** Bids 3 for every client whose bid falls due, until bidding is closed on all. */
    private static void bidAll(OnlineActivity... clients) {
        // Each step runs 100 ms and then bids 3 for every client whose turn it is. The loop stops
        // when all reach gameState 7 or after 3000 steps, and it does not assert.
        for (int step = 0; step < 3000 && !Arrays.stream(clients).allMatch(g -> g.gameState >= 7); step++) {
            run(100);
            for (OnlineActivity g : clients) {
                if (g.gameState == 6 && g.bidSeat0 == -1) {
                    bid(g, 3);
                }
            }
        }
    }

    /** The next activity the client started for a result, skipping others, or null. */
    private static Intent started(OnlineActivity g, Class<?> type) {
        IntentForResult next;
        // Each call removes the intent it returns, so skipped intents are gone for good and a
        // second search will not find the same one.
        while ((next = shadowOf(g).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent().getClassName().equals(type.getName())) {
                return next.intent;
            }
        }
        return null;
    }

    /**
     * A card played for a seat, sent as sendGameUpdate sends it when its licence check passes (under
     * this package the check alters what it sends): a type 10 message to every other participant.
     */
    private static void sendCard(OnlineActivity g, int seat, int card) {
        // Reuses the client's outgoingMessage. The sender is the client's own seat, which differs
        // from updatedPlayerIndex when a client plays a computer seat, as in sendCard(a, 3, bot).
        g.outgoingMessage.senderIndex = g.bottomPlayer.seatIndex;
        g.outgoingMessage.updatedPlayerIndex = seat;
        g.outgoingMessage.messageType = 10;
        g.outgoingMessage.extra = card;
        for (Participant participant : g.currentRoom.getParticipants()) {
            // Sends to every participant except the local one, matched by participant id, without
            // a callback.
            if (!participant.getParticipantId().equals(g.localPlayerId)) {
                g.gamesClient.sendReliableMessage(g.outgoingMessage.toBytes(), g.currentRoom.getRoomId(),
                        participant.getParticipantId(), null);
            }
        }
        // 50 ms is enough for the receivers to handle the message before the caller checks them.
        run(50);
    }

    /** A card of the client's own hand that may follow the led card (0 when leading). */
    private static int cardFor(OnlineActivity g, int led) {
        int any = 0;
        for (int card : g.bottomCards) {
            // Cards run 1 to 52, and (card - 1) / 13 is the suit, so 14 and 26 share suit 1. With
            // led 0, or with a card of the led suit, the first such card is returned.
            if (card != 0 && (led == 0 || (card - 1) / 13 == (led - 1) / 13)) {
                return card;
            }
            // Keeps the first non-zero card, returned when no card follows suit.
            any = any == 0 ? card : any;
        }
        return any;
    }

    private static boolean holds(int[] hand, int card) {
        return Arrays.stream(hand).anyMatch(c -> c == card);
    }

    private static int count(int[] hand) {
        return (int) Arrays.stream(hand).filter(c -> c != 0).count();
    }

    // ---- sign-in, matching and the waiting panels

    @Test
    public void signInGivesEachClientItsPlayerAndMakesTheRoomForTheTable() {
        // Two clients each wait for two others. After the delayed createRoom both share one room
        // of two, but it stays unconnected in gameState 15.
        OnlineActivity a = client(1, 1, 2, 0);
        OnlineActivity b = client(1, 1, 2, 0);
        signIn(a);
        signIn(b);
        run(600);
        assertEquals("local1", a.myPlayerId);
        assertEquals("Player1", a.myDisplayName);
        assertEquals("local2", b.myPlayerId);
        assertEquals(15, a.gameState);
        assertEquals(a.currentRoom.getRoomId(), b.currentRoom.getRoomId());
        assertEquals(2, a.currentRoom.getParticipants().size());
        assertFalse(a.isRoomConnected);

        OnlineActivity c = client(1, 1, 2, 0);
        // Request 9003 is the sign-in result: RESULT_OK with the sign-in intent yields an account,
        // while RESULT_CANCELED leaves it null.
        c.onActivityResult(9003, Activity.RESULT_OK, c.signInClient.getSignInIntent());
        assertEquals("local3", c.signInAccount.getId());
        OnlineActivity d = client(1, 1, 2, 0);
        d.onActivityResult(9003, Activity.RESULT_CANCELED, null);
        assertNull(d.signInAccount);
        run(1000);
        // The cancelled client later shows the sign-in error alert and finishes.
        assertEquals("Sign in error !", started(d, CommonAlertActivity.class).getStringExtra("title"));
        assertTrue(d.isFinishing());
    }

    @Test
    public void quickMatchPutsClientsInOneRoomOnceTheCountIsMet() {
        OnlineActivity a = client(1, 1, 2, 0);
        OnlineActivity b = client(1, 1, 2, 0);
        // pair wants only one other, so it is never matched with the clients that want two others.
        OnlineActivity pair = client(1, 1, 1, 0);
        signIn(a);
        signIn(b);
        signIn(pair);
        run(600);
        assertFalse(a.isRoomConnected || b.isRoomConnected || pair.isRoomConnected);
        assertNotEquals(a.currentRoom.getRoomId(), pair.currentRoom.getRoomId());
        // While waiting, the middle and top panels show and the game layout stays invisible.
        assertEquals(View.VISIBLE, a.midLayout.getVisibility());
        assertEquals(View.VISIBLE, a.topLayout.getVisibility());
        assertEquals(View.INVISIBLE, a.gameLayout.getVisibility());
        OnlineActivity c = client(1, 1, 2, 0);
        signIn(c);
        // The room connects only once the third client that wants two others arrives, and the game
        // then leaves the waiting state 15.
        runUntil(() -> a.isRoomConnected && b.isRoomConnected && c.isRoomConnected && a.gameState != 15);
        assertEquals(a.currentRoom.getRoomId(), c.currentRoom.getRoomId());
        assertEquals(3, a.currentRoom.getParticipants().size());
        assertEquals(View.GONE, a.topLayout.getVisibility());
        assertEquals(View.VISIBLE, a.gameLayout.getVisibility());
        assertFalse(pair.isRoomConnected);
    }

    @Test
    public void privateTablesMeetOnlyUnderTheSameNumber() {
        // Same-number clients share a room; the first (playerMode 1) shows the creator view with
        // the number, and the others show the joining text.
        OnlineActivity host = client(3, 1, 3, 123452);
        OnlineActivity guest = client(3, 2, 3, 123452);
        OnlineActivity stranger = client(3, 2, 3, 765432);
        signIn(host);
        signIn(guest);
        signIn(stranger);
        run(600);
        assertEquals(View.VISIBLE, host.privateTableContainer.getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.privateTableCreatorView).getVisibility());
        assertEquals(View.INVISIBLE, host.findViewById(R.id.privateTableText1).getVisibility());
        assertEquals("123452", ((TextView) host.findViewById(R.id.tableNoText)).getText().toString());
        assertEquals("Joining private table...", ((TextView) guest.findViewById(R.id.privateTableText1)).getText().toString());
        assertNotEquals(View.VISIBLE, guest.findViewById(R.id.privateTableCreatorView).getVisibility());
        assertEquals(host.currentRoom.getRoomId(), guest.currentRoom.getRoomId());
        assertNotEquals(host.currentRoom.getRoomId(), stranger.currentRoom.getRoomId());
        OnlineActivity third = client(3, 2, 3, 123452);
        signIn(third);
        runUntil(() -> host.isRoomConnected && guest.isRoomConnected && third.isRoomConnected);
        assertEquals(host.currentRoom.getRoomId(), third.currentRoom.getRoomId());
        assertFalse(stranger.isRoomConnected);
        // The client with a different number stays alone and keeps waiting in state 15.
        assertEquals(15, stranger.gameState);
    }

    // ---- seats and the deal

    @Test
    public void everyClientSitsAtTheBottomWithTheOthersInRoomOrderAndABotInTheEmptySeat() {
        OnlineActivity[] t = table(1, 3);
        for (int i = 0; i < 3; i++) {
            OnlineActivity g = t[i];
            assertEquals(i, g.bottomPlayer.seatIndex);
            // Seats turn clockwise from the local seat i: left i + 1, top i + 2, right i + 3, all
            // modulo 4.
            assertEquals((i + 1) % 4, g.leftSeat.seatIndex);
            assertEquals((i + 2) % 4, g.topSeat.seatIndex);
            assertEquals((i + 3) % 4, g.rightSeat.seatIndex);
            for (int s = 0; s < 4; s++) {
                assertEquals("seat " + s + " on client " + i, s == 3, seat(g, s).isBot);
            }
            String left = ((TextView) g.findViewById(R.id.leftPlayerName)).getText().toString();
            // Human seats are labelled "Player" plus seat + 1; seat 3 is the bot.
            assertEquals(g.leftSeat.seatIndex == 3 ? "Bot" : "Player" + (g.leftSeat.seatIndex + 1), left);
        }
    }

    @Test
    public void theDealerDealsAndEveryClientHoldsTheSameHands() {
        OnlineActivity[] t = table(1, 3);
        // The first round's dealer is seat 1.
        assertEquals(1, t[1].currentDealer);
        int[] all = new int[52];
        for (int s = 0; s < 4; s++) {
            assertEquals(13, count(hand(t[0], s)));
            for (OnlineActivity g : t) {
                assertEquals("seat " + s, Arrays.toString(hand(t[0], s)), Arrays.toString(hand(g, s)));
            }
            System.arraycopy(hand(t[0], s), 0, all, s * 13, 13);
        }
        // Sorted, the four hands must be exactly 1 to 52, so no card is missing or repeated.
        Arrays.sort(all);
        for (int i = 0; i < 52; i++) {
            assertEquals(i + 1, all[i]);
        }
    }

    // ---- bids and cards

    @Test
    public void bidsMadeOnOneClientAreShownOnTheOthers() {
        OnlineActivity[] t = table(3, 2);
        OnlineActivity a = t[0];
        OnlineActivity b = t[1];
        bid(b, 4);
        run(100);
        // Seat 1's bid shows on the first client's left, with a count of one bid made.
        assertEquals(4, a.leftBid);
        assertEquals("0/4", a.leftScoreText.getText().toString());
        assertEquals(1, a.bidsMade);
        runUntil(() -> a.gameState == 6 && a.bidSeat0 == -1);
        // Seat 2 is the first client's top and the second client's left, so the computer bid the
        // first client made shows on both.
        assertEquals("computer bids come from the table's first client", a.topBid, b.leftBid);
        assertEquals(a.rightBid, b.topBid);
        assertEquals("0/" + a.topBid, b.leftScoreText.getText().toString());
        // buttonPassed 2 takes the blind-nil offer, so the first client's seat 0, the second
        // client's right seat, bids 0 and is flagged blind.
        a.onActivityResult(10, 10, new Intent().putExtra("buttonPassed", 2));
        runUntil(() -> a.gameState >= 7 && b.gameState >= 7);
        assertEquals(0, b.rightBid);
        assertTrue(b.blindSeat1);
        assertEquals("0/0", b.rightScoreText.getText().toString());
    }

    @Test
    public void aCardPlayedOnOneClientIsShownAndCountedOnTheOthers() {
        OnlineActivity[] t = table(1, 2);
        OnlineActivity a = t[0];
        OnlineActivity b = t[1];
        bidAll(t);
        runUntil(() -> b.gameState == 8);
        int card = cardFor(b, 0);
        sendCard(b, 1, card);
        // After the send, the card has already left the receiver's copy and been counted; its view
        // appears only later.
        assertFalse(holds(a.leftHand, card));
        assertEquals(1, a.cardsPlayedInTrick);
        assertEquals(card, a.currentCard);
        runUntil(() -> a.leftSeat.cardView != null);
        assertEquals(card, a.leftSeat.cardView.cardId);
        assertEquals(View.VISIBLE, a.leftSeat.cardView.getVisibility());
    }

    @Test
    public void anEarlyCardWaitsForItsTurnAndComputerSeatsArePlayedByOneClient() {
        OnlineActivity[] t = table(1, 3);
        OnlineActivity a = t[0];
        OnlineActivity b = t[1];
        OnlineActivity c = t[2];
        bidAll(t);
        runUntil(() -> b.gameState == 8);
        int lead = cardFor(b, 0);
        int second = cardFor(c, lead);
        // This card comes before its turn, so the receiver keeps it in pendingCard and draws
        // nothing yet.
        sendCard(c, 2, second);
        assertEquals(second, a.topSeat.pendingCard);
        assertNull(a.topSeat.cardView);
        // Once the lead arrives, both buffered and new cards are drawn in order.
        sendCard(b, 1, lead);
        runUntil(() -> a.topSeat.cardView != null);
        assertEquals(lead, a.leftSeat.cardView.cardId);
        assertEquals(second, a.topSeat.cardView.cardId);
        runUntil(() -> a.rightSeat.cardView != null);
        int bot = a.rightSeat.cardView.cardId;
        assertEquals(12, count(a.rightHand));
        // Only the first client has played the computer seat; the others still hold that card
        // until the first client sends it.
        assertTrue("only the first client plays the computer seat", holds(b.topHand, bot) && holds(c.leftHand, bot));
        sendCard(a, 3, bot);
        runUntil(() -> b.topSeat.cardView != null && c.leftSeat.cardView != null);
        assertEquals(bot, b.topSeat.cardView.cardId);
        assertEquals(bot, c.leftSeat.cardView.cardId);
        // A repeated card is buffered again, which lets the reset below be checked against a
        // non-empty buffer.
        sendCard(c, 2, second);
        assertEquals(second, a.topSeat.pendingCard);
        a.topSeat.reset();
        assertEquals("a seat reset for a new game keeps no buffered card", -1, a.topSeat.pendingCard);
    }

    // ---- leaving, dropping, idling

    @Test
    public void aPlayerWhoDropsBecomesAComputerPlayerAndTheGameGoesOn() {
        OnlineActivity[] t = table(3, 2);
        OnlineActivity b = t[1];
        // The table's first client, which plays the computer seats, goes: the other takes them over.
        controllers.get(0).destroy();
        run(b.actionDelay + 100);
        ImageView image = b.findViewById(R.id.rightPlayerImage);
        assertEquals(R.drawable.bot, shadowOf(image.getDrawable()).getCreatedFromResId());
        bid(b, 3);
        // The second client now bids for seat 0 and then plays its first card, leaving 12.
        runUntil(() -> b.rightScoreText.getText().toString().equals("0/" + b.rightBid));
        runUntil(() -> b.rightSeat.cardView != null);
        assertEquals(12, count(b.rightHand));
        runUntil(() -> b.trickCount == 1);
    }

    @Test
    public void aWaitingRoomThatLosesAPeerIsMadeAgain() {
        // Destroying the first client drops the player whose client plays the computer seats. Its
        // seat turns into a computer seat on the second client, which then bids for that seat and
        // plays its cards.
        OnlineActivity a = client(1, 1, 2, 0);
        OnlineActivity b = client(1, 1, 2, 0);
        signIn(a);
        signIn(b);
        run(600);
        String first = a.currentRoom.getRoomId();
        // One client leaves the waiting room; the other gets a new room id and keeps waiting.
        b.onActivityResult(5, 5, new Intent().putExtra("buttonPassed", 2));
        run(200);
        assertNotEquals(first, a.currentRoom.getRoomId());
        assertEquals(15, a.gameState);
        OnlineActivity c = client(1, 1, 2, 0);
        OnlineActivity d = client(1, 1, 2, 0);
        signIn(c);
        signIn(d);
        runUntil(() -> a.isRoomConnected && c.isRoomConnected && d.isRoomConnected);
        assertEquals(a.currentRoom.getRoomId(), d.currentRoom.getRoomId());
        assertFalse(b.isRoomConnected);
    }

    @Test
    public void leavingThroughTheExitScreenLeavesTheRoomStopsTheTimersAndFinishes() {
        OnlineActivity[] t = table(1, 2);
        OnlineActivity a = t[0];
        OnlineActivity b = t[1];
        Room room = b.currentRoom;
        bid(b, 3);
        // Waits until the wait timer is running, so leaving has a timer to stop.
        runUntil(() -> shadowOf(b.waitTimer).hasStarted());
        b.onActivityResult(5, 5, new Intent().putExtra("buttonPassed", 2));
        // The leaver is disconnected at once, and both timers stop before the looper runs again.
        assertFalse(room.getParticipants().get(1).isConnectedToRoom());
        assertFalse(shadowOf(b.waitTimer).hasStarted() || shadowOf(b.turnTimer).hasStarted());
        run(100);
        assertTrue(b.isFinishing());
        bid(a, 3);
        runUntil(() -> a.leftSeat.cardView != null);
        // The remaining client plays for the leaver's seat, so its left hand drops to 12.
        assertEquals(12, count(a.leftHand));
    }

    @Test
    public void aPlayerWhoLeavesAtItsBidTurnIsBidForOnceAndTheRoundIsScoredFromFourBids() {
        OnlineActivity a = client(1, 1, 1, 0);
        OnlineActivity b = client(1, 2, 1, 0);
        signIn(a);
        signIn(b);
        // The other human, first to bid, leaves late in the pause between the last card and the bids.
        runUntil(() -> a.dealStep == 13);
        run(a.actionDelay * 3 / 2);
        b.onActivityResult(5, 5, new Intent().putExtra("buttonPassed", 2));
        // This player is offered its bid: the arrow points at it while bidding is open.
        runUntil(() -> a.gameState == 6 && a.arrowView.getVisibility() == View.VISIBLE && a.arrowView.getRotation() == -90);
        assertEquals("the three other seats bid once each", 3, a.bidsMade);
        bid(a, 3);
        runUntil(() -> a.gameState >= 7);
        // The tricks add up to 13, and both local-team seats make exactly their bids. With a top
        // bid of 4 that gives 10 × (3 + 4) = 70.
        a.downTricks = 3;
        a.topTricks = a.topBid;
        a.leftTricks = 10 - a.topBid;
        a.rightTricks = 0;
        a.trickCount = 13;
        runUntil(() -> a.gameState == 14);
        assertEquals(10 * (3 + a.topBid), a.totalSeat0);
    }

    @Test
    public void anIdleTurnIsPlayedForAndTheLastStrikeKicksOutOfAQuickMatchOnly() {
        // Sets the stored playingTimeDelay to 3 before any client starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("enter", Context.MODE_PRIVATE).edit()
                .putInt("playingTimeDelay", 3).commit();
        for (int mode : new int[]{1, 3}) {
            OnlineActivity[] t = table(mode, 2);
            OnlineActivity b = t[1];
            bidAll(t);
            runUntil(() -> b.gameState == 8);
            // The idle turns and strikes before this one.
            b.bidCount = b.idleTickLimit - 1;
            b.idleStrikes = b.kickOutLimit - 1;
            int cards = count(b.bottomCards);
            // A full turn time plus actionDelay lets the idle turn be played for the client, which
            // drops one card.
            run(b.turnSeconds * 1000L + b.actionDelay + 100);
            assertEquals(cards - 1, count(b.bottomCards));
            assertEquals(b.kickOutLimit, b.idleStrikes);
            run(1600);
            // After 1600 ms only the quick match finishes, each mode with its own alert title.
            assertEquals(mode == 1, b.isFinishing());
            Intent alert = started(b, CommonAlertActivity.class);
            assertEquals(mode == 1 ? "Sorry" : "Knock Knock!", alert.getStringExtra("title"));
            for (ActivityController<OnlineActivity> controller : controllers) {
                controller.destroy();
            }
            // Clients are destroyed and the list cleared, so the next mode starts from new
            // clients.
            controllers.clear();
        }
    }

    // ---- the end of a round and of the game

    @Test
    public void roundsEndAlikeOnEveryClientAndTheGameEndsForAll() {
        OnlineActivity[] t = table(1, 2);
        OnlineActivity a = t[0];
        OnlineActivity b = t[1];
        // Tricks by table seat: 4, 3, 2 and 4, 13 in all.
        endRound(t, 4, 3, 2, 4);
        assertNotEquals(0, a.totalSeat0);
        // totalSeat0 is the local side's total on each client, so the two clients hold the same
        // totals swapped.
        assertEquals(a.totalSeat0, b.totalSeat1);
        assertEquals(a.totalSeat1, b.totalSeat0);
        for (OnlineActivity g : t) {
            Intent screen = started(g, ScoreNotSoloActivity.class);
            assertFalse(screen.getBooleanExtra("isGameOver", true));
        }
        // 4100 ms covers the pause before the next deal, which moves the dealer to seat 2.
        run(4100);
        runUntil(() -> a.gameState == 6 && b.gameState == 6);
        assertEquals(2, a.currentDealer);
        assertEquals(2, b.currentDealer);
        for (int s = 0; s < 4; s++) {
            assertEquals(13, count(hand(a, s)));
            assertEquals("seat " + s, Arrays.toString(hand(b, s)), Arrays.toString(hand(a, s)));
        }
        Room room = a.currentRoom;
        // A game length of 10 makes the second round end the game.
        a.gameLength = b.gameLength = 10;
        endRound(t, 1, 5, 2, 5);
        for (OnlineActivity g : t) {
            assertTrue(started(g, ScoreNotSoloActivity.class).getBooleanExtra("isGameOver", false));
            assertEquals(View.VISIBLE, g.playButton.getVisibility());
        }
        run(100);
        // At the game's end every participant has left the room.
        assertFalse("both left the room", room.getParticipants().stream().anyMatch(Participant::isConnectedToRoom));
    }

    /** Bids, then lets each client end the round as thirteen tricks taken by the table's seats leave it. */
    private static void endRound(OnlineActivity[] t, int... tricks) {
        bidAll(t);
        for (OnlineActivity g : t) {
            // Each client's screen seats are mapped to table seats, so all clients get the same
            // trick totals.
            g.downTricks = tricks[g.bottomPlayer.seatIndex];
            g.rightTricks = tricks[g.rightSeat.seatIndex];
            g.topTricks = tricks[g.topSeat.seatIndex];
            g.leftTricks = tricks[g.leftSeat.seatIndex];
            // Thirteen tricks make each client end the round, which the wait below sees as
            // gameState 14.
            g.trickCount = 13;
        }
        runUntil(() -> Arrays.stream(t).allMatch(g -> g.gameState == 14));
    }

    // ---- the rules these rest on

    @Test
    public void aStoppedClientsLastMessageTellsTheOthersItsSeatIsGone() {
        OnlineActivity[] t = table(1, 2);
        OnlineActivity a = t[0];
        OnlineActivity b = t[1];
        bid(b, 3);
        run(200);
        // After computeDelay the other client marks only the stopped client's seat as
        // disconnected.
        a.showConnectionError();
        run(a.computeDelay() + 100);
        assertTrue(b.rightSeat.disconnected);
        assertFalse(b.leftSeat.disconnected || b.topSeat.disconnected);
        assertEquals("the stopped client's bid is not taken", "Bidding", b.leftScoreText.getText().toString());
        b.sendDealData();
        // A deal sent afterwards by the remaining client does not set leftGame.
        assertFalse("b's own deal does not carry the marker on", b.deck.leftGame);
    }

    @Test
    public void aFailedSendShowsTheConnectionErrorOnce() {
        OnlineActivity[] t = table(1, 2);
        OnlineActivity b = t[1];
        // Leaving the room directly makes the following send fail.
        b.gamesClient.leave(b.room, b.currentRoom.getRoomId());
        b.sendBidUpdate(1, 3);
        run(100);
        assertEquals("Error!", started(b, CommonAlertActivity.class).getStringExtra("title"));
        // The second search finds no alert, so the error is shown only once.
        assertNull(started(b, CommonAlertActivity.class));
        assertTrue(b.isFinishing());
    }

    @Test
    public void aRoomThatArrivesAfterLeavingIsLeftWithoutShowingTheTable() {
        OnlineActivity host = client(3, 1, 3, 123451);
        signIn(host);
        // The host leaves before the 500 ms createRoom runs, so the room that arrives later is
        // left without showing the table.
        host.onActivityResult(5, 5, new Intent().putExtra("buttonPassed", 2));
        run(600);
        assertNull(host.currentRoom);
        assertNotEquals(View.VISIBLE, host.findViewById(R.id.privateTableCreatorView).getVisibility());
        OnlineActivity guest = client(3, 2, 3, 123451);
        signIn(guest);
        run(600);
        // A guest with the same number ends up alone in its room.
        assertEquals(1, guest.currentRoom.getParticipants().size());
    }
}
