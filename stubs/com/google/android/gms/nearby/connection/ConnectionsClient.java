package com.google.android.gms.nearby.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Stand-in for the nearby service's connections client. There is no radio: each context (each
 * activity) of one process (one application) is a device with its own endpoint id ("E001", ...),
 * and the devices reach each other in process. Every callback is posted to the main looper:
 * - startDiscovery / startAdvertising with the same service id: to the discoverer onEndpointFound
 *   (the advertiser's id and name); stopAdvertising: to the discoverers onEndpointLost;
 * - requestConnection to an advertiser: onConnectionInitiated to the requester, then to the
 *   advertiser; once both have called acceptConnection: onConnectionResult with status 0 to the
 *   side that accepted first, then to the other;
 * - sendPayload on a connection: onPayloadReceived on the other side, in the order sent; to an
 *   endpoint not connected the task fails;
 * - stopAllEndpoints: stops advertising and discovery, and the other side of each connection gets
 *   onDisconnected; the device is gone (used again, the context is a new device with a new id).
 */
public class ConnectionsClient {
    private static Context application;
    private static final Map<Context, Device> devices = new IdentityHashMap<>();
    private static int endpointCount;

    private final Context context;

    public ConnectionsClient(Context context) {
        this.context = context;
    }

    /**
     * The options are never read, so the strategy places no limit on who may connect, unlike the
     * library, where a star or point-to-point strategy restricts the connections.
     */
    public Task<Void> startAdvertising(String name, String serviceId, ConnectionLifecycleCallback callback,
            AdvertisingOptions options) {
        Device me = device();
        me.advertisedName = name;
        me.advertisedService = serviceId;
        me.advertisingCallback = callback;
        for (Device other : devices.values()) {
            if (other != me && serviceId.equals(other.discoveredService)) {
                other.found(me);
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> startDiscovery(String serviceId, EndpointDiscoveryCallback callback, DiscoveryOptions options) {
        Device me = device();
        me.discoveredService = serviceId;
        me.discoveryCallback = callback;
        for (Device other : devices.values()) {
            if (other != me && serviceId.equals(other.advertisedService)) {
                me.found(other);
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> requestConnection(String name, String endpointId, ConnectionLifecycleCallback callback) {
        Device me = device();
        Device other = device(endpointId);
        // A repeated request to an endpoint that already has a link, accepted or not, fails here
        // with a generic error status rather than the library's own connection status codes.
        if (other == null || other.advertisingCallback == null || me.links.containsKey(endpointId)) {
            return failed("Endpoint " + endpointId + " is not advertising");
        }
        Link mine = new Link(callback);
        Link theirs = new Link(other.advertisingCallback);
        me.links.put(endpointId, mine);
        other.links.put(me.endpointId, theirs);
        post(() -> {
            if (me.links.get(endpointId) == mine) {
                mine.lifecycle.onConnectionInitiated(endpointId, new ConnectionInfo());
            }
        });
        post(() -> {
            if (other.links.get(me.endpointId) == theirs) {
                theirs.lifecycle.onConnectionInitiated(me.endpointId, new ConnectionInfo());
            }
        });
        return Tasks.forResult(null);
    }

    public Task<Void> acceptConnection(String endpointId, PayloadCallback callback) {
        Device me = device();
        Link mine = me.links.get(endpointId);
        if (mine == null) {
            return failed("No connection with " + endpointId);
        }
        mine.payloads = callback;
        mine.accepted = true;
        Link theirs = device(endpointId).links.get(me.endpointId);
        if (theirs.accepted) {
            mine.connected = true;
            theirs.connected = true;
            post(() -> theirs.lifecycle.onConnectionResult(me.endpointId, new ConnectionResolution(Status.RESULT_SUCCESS)));
            post(() -> mine.lifecycle.onConnectionResult(endpointId, new ConnectionResolution(Status.RESULT_SUCCESS)));
        }
        return Tasks.forResult(null);
    }

    /**
     * Only onPayloadReceived is ever called on the receiver; the library also reports progress
     * through onPayloadTransferUpdate, which this stub never calls.
     */
    public Task<Void> sendPayload(String endpointId, Payload payload) {
        Device me = device();
        Link mine = me.links.get(endpointId);
        if (mine == null || !mine.connected) {
            return failed("Not connected to " + endpointId);
        }
        Device other = device(endpointId);
        Link theirs = other.links.get(me.endpointId);
        byte[] bytes = payload.asBytes().clone();
        post(() -> {
            if (other.links.get(me.endpointId) == theirs) {
                theirs.payloads.onPayloadReceived(me.endpointId, Payload.fromBytes(bytes));
            }
        });
        return Tasks.forResult(null);
    }

    public void stopAdvertising() {
        Device me = device();
        String serviceId = me.advertisedService;
        me.advertisedService = null;
        me.advertisingCallback = null;
        for (Device other : devices.values()) {
            if (other != me && serviceId != null && serviceId.equals(other.discoveredService)) {
                EndpointDiscoveryCallback discovery = other.discoveryCallback;
                post(() -> {
                    if (other.discoveryCallback == discovery) {
                        discovery.onEndpointLost(me.endpointId);
                    }
                });
            }
        }
    }

    public void stopDiscovery() {
        Device me = device();
        me.discoveredService = null;
        me.discoveryCallback = null;
    }

    public void stopAllEndpoints() {
        stopAdvertising();
        stopDiscovery();
        Device me = device();
        for (String endpointId : new ArrayList<>(me.links.keySet())) {
            Link theirs = device(endpointId).links.remove(me.endpointId);
            if (theirs != null && theirs.connected) {
                post(() -> theirs.lifecycle.onDisconnected(me.endpointId));
            }
        }
        devices.remove(context);
    }

    /** This context's device; the devices belong to one process, so a new application starts with none. */
    private Device device() {
        if (context.getApplicationContext() != application) {
            application = context.getApplicationContext();
            devices.clear();
            endpointCount = 0;
        }
        Device me = devices.get(context);
        if (me == null) {
            me = new Device(String.format("E%03d", ++endpointCount));
            devices.put(context, me);
        }
        return me;
    }

    private static Device device(String endpointId) {
        for (Device device : devices.values()) {
            if (device.endpointId.equals(endpointId)) {
                return device;
            }
        }
        return null;
    }

    private static Task<Void> failed(String message) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, message)));
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** One context's endpoint: what it advertises or looks for, and its connections by endpoint id. */
    private static final class Device {
        final String endpointId;
        final Map<String, Link> links = new HashMap<>();
        String advertisedName;
        String advertisedService;
        ConnectionLifecycleCallback advertisingCallback;
        String discoveredService;
        EndpointDiscoveryCallback discoveryCallback;

        Device(String endpointId) {
            this.endpointId = endpointId;
        }

        /** Tells this device's discovery that the advertiser is there, if it is still looking then. */
        void found(Device advertiser) {
            EndpointDiscoveryCallback discovery = discoveryCallback;
            DiscoveredEndpointInfo info = new DiscoveredEndpointInfo(advertiser.advertisedName);
            post(() -> {
                if (discoveryCallback == discovery) {
                    discovery.onEndpointFound(advertiser.endpointId, info);
                }
            });
        }
    }

    /** One side of a connection: its callbacks and whether it has accepted and is connected. */
    private static final class Link {
        final ConnectionLifecycleCallback lifecycle;
        PayloadCallback payloads;
        boolean accepted;
        boolean connected;

        Link(ConnectionLifecycleCallback lifecycle) {
            this.lifecycle = lifecycle;
        }
    }
}
