package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

/**
 * Stand-in for the games service's room configuration: the callbacks of the client that creates
 * the room, the auto-match criteria and the variant. Clients are matched only with the same
 * variant and the same minimum number of opponents.
 */
public class RoomConfig {
    static final String MIN_OPPONENTS = "minOpponents";
    static final String MAX_OPPONENTS = "maxOpponents";
    static final String EXCLUSIVE_BIT_MASK = "exclusiveBitMask";
    static final int NO_VARIANT = -1;

    final RoomUpdateCallback roomUpdateCallback;
    final OnRealTimeMessageReceivedListener messageReceivedListener;
    final RoomStatusUpdateCallback roomStatusUpdateCallback;
    final Bundle autoMatchCriteria;
    final int variant;

    private RoomConfig(Builder builder) {
        roomUpdateCallback = builder.roomUpdateCallback;
        messageReceivedListener = builder.messageReceivedListener;
        roomStatusUpdateCallback = builder.roomStatusUpdateCallback;
        autoMatchCriteria = builder.autoMatchCriteria;
        variant = builder.variant;
    }

    public static Builder builder(RoomUpdateCallback roomUpdateCallback) {
        return new Builder(roomUpdateCallback);
    }

    /**
     * The maximum and the bit mask are stored, but RoomService reads only the minimum; the library
     * also honours the maximum and never matches players whose exclusive bit masks overlap.
     */
    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt(MIN_OPPONENTS, minAutoMatchPlayers);
        criteria.putInt(MAX_OPPONENTS, maxAutoMatchPlayers);
        criteria.putLong(EXCLUSIVE_BIT_MASK, exclusiveBitMask);
        return criteria;
    }

    public static final class Builder {
        private final RoomUpdateCallback roomUpdateCallback;
        private OnRealTimeMessageReceivedListener messageReceivedListener;
        private RoomStatusUpdateCallback roomStatusUpdateCallback;
        private Bundle autoMatchCriteria;
        private int variant = NO_VARIANT;

        private Builder(RoomUpdateCallback roomUpdateCallback) {
            this.roomUpdateCallback = roomUpdateCallback;
        }

        public Builder setOnMessageReceivedListener(OnRealTimeMessageReceivedListener listener) {
            messageReceivedListener = listener;
            return this;
        }

        public Builder setRoomStatusUpdateCallback(RoomStatusUpdateCallback callback) {
            roomStatusUpdateCallback = callback;
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle criteria) {
            autoMatchCriteria = criteria;
            return this;
        }

        public Builder setVariant(int variant) {
            this.variant = variant;
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
