package com.google.android.gms.games.multiplayer.realtime;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.RealTimeMultiplayerClient.ReliableMessageSentCallback;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for the games service's room server, which is not rebuilt: an in-process room service.
 * The clients of one process (one application) that create rooms with the same variant and the
 * same minimum of opponents wait in one room until it holds that minimum plus one; then the room
 * connects. A player is in one room at a time (creating another leaves the first), and a waiting
 * room that loses a player takes no one new (its players start new ones). Every callback is
 * posted to the main looper, and only to a player still in the room:
 * - create: to the creator onRoomCreated(0), onRoomAutoMatching; to the others onPeerJoined;
 * - the room full: to each player, in join order, onRoomConnecting, onPeersConnected (the others),
 *   onConnectedToRoom, and after what that callback posted, onRoomConnected(0);
 * - a reliable message: onRealTimeMessageReceived to the recipient, then onRealTimeMessageSent to
 *   the sender (0 when delivered, CommonStatusCodes.ERROR when the recipient has left);
 * - leave: to the others onPeerLeft (a waiting room), or onPeersDisconnected and onPeerLeft (a
 *   connected room, where the leaver stays in the list, not connected); to the leaver onLeftRoom(0).
 */
public final class RoomService {
    private static Context application;
    private static final ArrayList<Room> rooms = new ArrayList<>();
    private static int roomCount;
    private static int tokenCount;

    private RoomService() {
    }

    public static Task<Void> create(Context context, Player player, RoomConfig config) {
        enter(context);
        Room current = roomOf(player.getPlayerId());
        if (current != null) {
            leave(current, current.playerIds.indexOf(player.getPlayerId()));
        }
        int minOpponents = config.autoMatchCriteria.getInt(RoomConfig.MIN_OPPONENTS);
        String matchKey = config.variant + "/" + minOpponents;
        Room room = null;
        for (Room open : rooms) {
            if (!open.connected && !open.closed && open.matchKey.equals(matchKey)) {
                room = open;
            }
        }
        if (room == null) {
            room = new Room("room" + (++roomCount), matchKey);
            rooms.add(room);
        }
        String participantId = "p" + (++room.joins);
        room.participants.add(new Participant(participantId, player.getDisplayName(), player.getIconImageUri(), false));
        room.playerIds.add(player.getPlayerId());
        room.configs.add(config);
        Room joined = room;
        post(room, config, () -> config.roomUpdateCallback.onRoomCreated(CommonStatusCodes.SUCCESS, joined));
        post(room, config, () -> config.roomStatusUpdateCallback.onRoomAutoMatching(joined));
        for (RoomConfig other : room.configs) {
            if (other != config) {
                post(room, other, () -> other.roomStatusUpdateCallback.onPeerJoined(joined, Collections.singletonList(participantId)));
            }
        }
        if (room.participants.size() == minOpponents + 1) {
            connect(room);
        }
        return Tasks.forResult(null);
    }

    public static Task<Void> leave(Context context, Player player, String roomId) {
        enter(context);
        Room room = roomOf(player.getPlayerId());
        if (room == null || !room.roomId.equals(roomId)) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "Not in room " + roomId)));
        }
        leave(room, room.playerIds.indexOf(player.getPlayerId()));
        return Tasks.forResult(null);
    }

    public static Task<Integer> sendReliableMessage(Context context, Player player, byte[] messageData, String roomId,
            String recipientParticipantId, ReliableMessageSentCallback callback) {
        enter(context);
        Room room = roomOf(player.getPlayerId());
        if (room == null || !room.roomId.equals(roomId) || !room.connected) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "Not connected to room " + roomId)));
        }
        int recipient = room.getParticipantIds().indexOf(recipientParticipantId);
        RoomConfig recipientConfig = recipient < 0 ? null : room.configs.get(recipient);
        byte[] data = messageData.clone();
        int tokenId = ++tokenCount;
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean delivered = recipientConfig != null && room.configs.contains(recipientConfig);
            if (delivered) {
                recipientConfig.messageReceivedListener.onRealTimeMessageReceived(new RealTimeMessage(data));
            }
            if (callback != null) {
                int status = delivered ? CommonStatusCodes.SUCCESS : CommonStatusCodes.ERROR;
                new Handler(Looper.getMainLooper()).post(
                        () -> callback.onRealTimeMessageSent(status, tokenId, recipientParticipantId));
            }
        });
        return Tasks.forResult(tokenId);
    }

    private static void connect(Room room) {
        room.connected = true;
        for (int i = 0; i < room.participants.size(); i++) {
            Participant participant = room.participants.get(i);
            room.participants.set(i, new Participant(participant.getParticipantId(), participant.getDisplayName(),
                    participant.getIconImageUri(), true));
        }
        for (RoomConfig config : room.configs) {
            ArrayList<String> others = room.getParticipantIds();
            others.remove(room.configs.indexOf(config));
            RoomStatusUpdateCallback status = config.roomStatusUpdateCallback;
            post(room, config, () -> status.onRoomConnecting(room));
            post(room, config, () -> status.onPeersConnected(room, others));
            post(room, config, () -> {
                status.onConnectedToRoom(room);
                post(room, config, () -> config.roomUpdateCallback.onRoomConnected(CommonStatusCodes.SUCCESS, room));
            });
        }
    }

    private static void leave(Room room, int index) {
        RoomConfig config = room.configs.get(index);
        List<String> left = Collections.singletonList(room.participants.get(index).getParticipantId());
        if (room.connected) {
            Participant participant = room.participants.get(index);
            room.participants.set(index, new Participant(participant.getParticipantId(), participant.getDisplayName(),
                    participant.getIconImageUri(), false));
            room.configs.set(index, null);
        } else {
            room.participants.remove(index);
            room.playerIds.remove(index);
            room.configs.remove(index);
            room.closed = true;
        }
        if (room.configs.stream().allMatch(Objects::isNull)) {
            rooms.remove(room);
        }
        for (RoomConfig other : room.configs) {
            if (other != null) {
                if (room.connected) {
                    post(room, other, () -> other.roomStatusUpdateCallback.onPeersDisconnected(room, left));
                }
                post(room, other, () -> other.roomStatusUpdateCallback.onPeerLeft(room, left));
            }
        }
        new Handler(Looper.getMainLooper()).post(
                () -> config.roomUpdateCallback.onLeftRoom(CommonStatusCodes.SUCCESS, room.roomId));
    }

    /** The room the player is in (and has not left), or null. */
    private static Room roomOf(String playerId) {
        for (Room room : rooms) {
            int index = room.playerIds.indexOf(playerId);
            if (index >= 0 && room.configs.get(index) != null) {
                return room;
            }
        }
        return null;
    }

    /** Runs the callback on the main looper if the player of that configuration is still in the room. */
    private static void post(Room room, RoomConfig config, Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (room.configs.contains(config)) {
                callback.run();
            }
        });
    }

    /** The rooms belong to one process: a new application (a new process) starts with none. */
    private static void enter(Context context) {
        if (context.getApplicationContext() != application) {
            application = context.getApplicationContext();
            rooms.clear();
            roomCount = 0;
            tokenCount = 0;
        }
    }
}
