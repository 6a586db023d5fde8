package com.analytics.tracking;

import android.util.Log;

/**
 * Stand-in for the outside analytics service: no service is reached, each event is written to the
 * log under the tag "EventLogger".
 */
public class EventLogger {
    public static void log(String event) {
        Log.i("EventLogger", event);
    }
}
