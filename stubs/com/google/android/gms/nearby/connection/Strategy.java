package com.google.android.gms.nearby.connection;

/** Stand-in for the nearby service's connection strategy: the one the app uses. */
public final class Strategy {
    /**
     * Only P2P_CLUSTER exists here; the library also has P2P_STAR and P2P_POINT_TO_POINT.
     */
    public static final Strategy P2P_CLUSTER = new Strategy();

    private Strategy() {
    }
}
