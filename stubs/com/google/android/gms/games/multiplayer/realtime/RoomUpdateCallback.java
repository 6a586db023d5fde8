package com.google.android.gms.games.multiplayer.realtime;

/** Stand-in for the games service's room update callback: the callbacks the app overrides. */
public abstract class RoomUpdateCallback {
    public abstract void onRoomCreated(int statusCode, Room room);

    public abstract void onJoinedRoom(int statusCode, Room room);

    public abstract void onLeftRoom(int statusCode, String roomId);

    public abstract void onRoomConnected(int statusCode, Room room);
}
