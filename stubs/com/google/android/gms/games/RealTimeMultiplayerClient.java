package com.google.android.gms.games;

import android.app.Activity;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomService;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for the games service's real-time multiplayer client: the signed-in player's access to
 * the in-process room service (RoomService, which describes the rooms and the callback order).
 */
public class RealTimeMultiplayerClient {
    private final Activity activity;
    private final Player player;

    RealTimeMultiplayerClient(Activity activity, Player player) {
        this.activity = activity;
        this.player = player;
    }

    public Task<Void> create(RoomConfig config) {
        return RoomService.create(activity, player, config);
    }

    /** Leaves the room with that id; onLeftRoom goes to the callback the player created it with. */
    public Task<Void> leave(RoomConfig config, String roomId) {
        // The config is unused here; the library sends onLeftRoom to this config's
        // RoomUpdateCallback.
        return RoomService.leave(activity, player, roomId);
    }

    public Task<Integer> sendReliableMessage(byte[] messageData, String roomId, String recipientParticipantId,
            ReliableMessageSentCallback callback) {
        // No length check here; the library caps reliable messages at 1400 bytes.
        return RoomService.sendReliableMessage(activity, player, messageData, roomId, recipientParticipantId, callback);
    }

    public interface ReliableMessageSentCallback {
        void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
    }
}
