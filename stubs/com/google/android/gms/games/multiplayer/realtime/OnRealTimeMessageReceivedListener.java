package com.google.android.gms.games.multiplayer.realtime;

/** Stand-in for the games service's message listener: it receives a room message. */
public interface OnRealTimeMessageReceivedListener {
    void onRealTimeMessageReceived(RealTimeMessage message);
}
