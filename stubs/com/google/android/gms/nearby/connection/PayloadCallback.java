package com.google.android.gms.nearby.connection;

/** Stand-in for the nearby service's payload callback: the callbacks the app overrides. */
public abstract class PayloadCallback {
    public abstract void onPayloadReceived(String endpointId, Payload payload);

    public abstract void onPayloadTransferUpdate(String endpointId, PayloadTransferUpdate update);
}
