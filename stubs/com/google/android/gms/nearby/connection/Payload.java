package com.google.android.gms.nearby.connection;

/** Stand-in for the nearby service's payload: a block of bytes. */
public class Payload {
    private final byte[] bytes;

    private Payload(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * The library's payload also has an id and a type; this one holds bytes only.
     */
    public static Payload fromBytes(byte[] bytes) {
        return new Payload(bytes);
    }

    public byte[] asBytes() {
        return bytes;
    }
}
