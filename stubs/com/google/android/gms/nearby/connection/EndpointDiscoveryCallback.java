package com.google.android.gms.nearby.connection;

/** Stand-in for the nearby service's discovery callback: the callbacks the app overrides. */
public abstract class EndpointDiscoveryCallback {
    public abstract void onEndpointFound(String endpointId, DiscoveredEndpointInfo info);

    public abstract void onEndpointLost(String endpointId);
}
