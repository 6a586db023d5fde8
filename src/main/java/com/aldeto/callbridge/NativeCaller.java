/*
 * Declares two static JNI methods: one returns a String for an int, one a boolean.
 */
package com.aldeto.callbridge;

public class NativeCaller {
    public static native String abc(int index);

    public static native boolean b();

}
