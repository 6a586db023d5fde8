package com.google.android.gms.nearby.connection;

/** Stand-in for the nearby service's details of a connection being set up; the app only receives it. */
public class ConnectionInfo {
    /**
     * This info carries nothing, while the library's gives the endpoint name, an authentication
     * token and whether the connection is incoming.
     */
    ConnectionInfo() {
    }
}
