package com.google.android.gms.nearby.connection;

import android.content.Context;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Stand-in for the nearby service's connections client. */
public class ConnectionsClient {
    private final Context context;

    public ConnectionsClient(Context context) {
        this.context = context;
    }

    public Task<Void> startAdvertising(String name, String serviceId, ConnectionLifecycleCallback callback,
            AdvertisingOptions options) {
        return Tasks.forResult(null);
    }

    public Task<Void> startDiscovery(String serviceId, EndpointDiscoveryCallback callback, DiscoveryOptions options) {
        return Tasks.forResult(null);
    }

    public Task<Void> requestConnection(String name, String endpointId, ConnectionLifecycleCallback callback) {
        return Tasks.forResult(null);
    }

    public Task<Void> acceptConnection(String endpointId, PayloadCallback callback) {
        return Tasks.forResult(null);
    }

    public Task<Void> sendPayload(String endpointId, Payload payload) {
        return Tasks.forResult(null);
    }

    public void stopAdvertising() {
    }

    public void stopDiscovery() {
    }

    public void stopAllEndpoints() {
    }
}
