package com.google.android.gms.nearby.connection;

/** Stand-in for the nearby service's details of a found endpoint: the name it advertises. */
public class DiscoveredEndpointInfo {
    /**
     * The library's info also gives the service id; only the name is kept here.
     */
    private final String endpointName;

    DiscoveredEndpointInfo(String endpointName) {
        this.endpointName = endpointName;
    }

    public String getEndpointName() {
        return endpointName;
    }
}
