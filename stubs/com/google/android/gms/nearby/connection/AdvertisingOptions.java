package com.google.android.gms.nearby.connection;

/** Stand-in for the nearby service's advertising options: the strategy. */
public final class AdvertisingOptions {
    final Strategy strategy;

    public AdvertisingOptions(Strategy strategy) {
        this.strategy = strategy;
    }
}
