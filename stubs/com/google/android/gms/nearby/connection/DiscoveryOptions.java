package com.google.android.gms.nearby.connection;

/** Stand-in for the nearby service's discovery options: the strategy. */
public final class DiscoveryOptions {
    final Strategy strategy;

    public DiscoveryOptions(Strategy strategy) {
        this.strategy = strategy;
    }
}
