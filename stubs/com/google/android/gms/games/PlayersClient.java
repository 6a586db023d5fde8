package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Stand-in for the games service's players client: it gives the signed-in player. */
public class PlayersClient {
    private final Player player;

    PlayersClient(Player player) {
        this.player = player;
    }

    /**
     * Already complete here; the library's task waits on the games service.
     */
    public Task<String> getCurrentPlayerId() {
        return Tasks.forResult(player.getPlayerId());
    }

    public Task<Player> getCurrentPlayer() {
        return Tasks.forResult(player);
    }
}
