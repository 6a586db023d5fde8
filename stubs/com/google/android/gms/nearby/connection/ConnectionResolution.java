package com.google.android.gms.nearby.connection;

import com.google.android.gms.common.api.Status;

/** Stand-in for the nearby service's outcome of a connection: its status. */
public class ConnectionResolution {
    private final Status status;

    ConnectionResolution(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
