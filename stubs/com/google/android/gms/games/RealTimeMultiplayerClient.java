package com.google.android.gms.games;

import android.app.Activity;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Stand-in for the games service's real-time multiplayer client. */
public class RealTimeMultiplayerClient {
    private final Activity activity;
    private final Player player;

    RealTimeMultiplayerClient(Activity activity, Player player) {
        this.activity = activity;
        this.player = player;
    }

    public Task<Void> create(RoomConfig config) {
        return Tasks.forResult(null);
    }

    public Task<Void> leave(RoomConfig config, String roomId) {
        return Tasks.forResult(null);
    }

    public Task<Integer> sendReliableMessage(byte[] messageData, String roomId, String recipientParticipantId,
            ReliableMessageSentCallback callback) {
        return Tasks.forResult(0);
    }

    public interface ReliableMessageSentCallback {
        void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
    }
}
