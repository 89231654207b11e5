// Stand-in for the ConnectionBuddy library (written for this app): the last state reported to each
// registered object, kept by its class name so that it outlives a recreated activity.
package com.zplesac.connectionbuddy.cache;

import com.zplesac.connectionbuddy.models.ConnectivityState;

import java.util.HashMap;
import java.util.Map;

public class ConnectionBuddyCache {
    private static final Map<String, ConnectivityState> LAST = new HashMap<>();

    public static ConnectivityState getLastNetworkState(Object object) {
        return LAST.get(object.getClass().getName());
    }

    public static void setLastNetworkState(Object object, ConnectivityState state) {
        LAST.put(object.getClass().getName(), state);
    }

    public static void clearLastNetworkState(Object object) {
        LAST.remove(object.getClass().getName());
    }
}
