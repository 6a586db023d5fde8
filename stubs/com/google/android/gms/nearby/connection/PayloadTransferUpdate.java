package com.google.android.gms.nearby.connection;

/** Stand-in for the nearby service's transfer progress report; the app only receives it. */
public class PayloadTransferUpdate {
    /**
     * This update carries nothing, while the library's gives the payload id, a status and byte
     * counts.
     */
    PayloadTransferUpdate() {
    }
}
