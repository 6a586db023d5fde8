package com.google.android.gms.nearby.connection;

/** Stand-in for the nearby service's connection callback: the callbacks the app overrides. */
public abstract class ConnectionLifecycleCallback {
    public abstract void onConnectionInitiated(String endpointId, ConnectionInfo connectionInfo);

    public abstract void onConnectionResult(String endpointId, ConnectionResolution resolution);

    public abstract void onDisconnected(String endpointId);
}
