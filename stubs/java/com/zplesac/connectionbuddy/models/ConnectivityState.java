// Stand-in for the ConnectionBuddy library (written for this app): whether the device is online.
package com.zplesac.connectionbuddy.models;

public enum ConnectivityState {
    CONNECTED, DISCONNECTED
}
