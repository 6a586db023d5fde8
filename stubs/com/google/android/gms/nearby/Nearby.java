package com.google.android.gms.nearby;

import android.content.Context;
import com.google.android.gms.nearby.connection.ConnectionsClient;

/** Stand-in for the nearby service's entry point: the connections client of a context. */
public final class Nearby {
    private Nearby() {
    }

    public static ConnectionsClient getConnectionsClient(Context context) {
        return new ConnectionsClient(context);
    }
}
