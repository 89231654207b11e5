// Stand-in for the ConnectionBuddy library (written for this app): reports the network state to a
// registered listener at once and again on each change, read from ConnectivityManager.
package com.zplesac.connectionbuddy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zplesac.connectionbuddy.cache.ConnectionBuddyCache;
import com.zplesac.connectionbuddy.interfaces.ConnectivityChangeListener;
import com.zplesac.connectionbuddy.models.ConnectivityEvent;
import com.zplesac.connectionbuddy.models.ConnectivityState;

import java.util.HashMap;
import java.util.Map;

public class ConnectionBuddy {
    private static final ConnectionBuddy INSTANCE = new ConnectionBuddy();
    private final Map<Object, BroadcastReceiver> receivers = new HashMap<>();

    public static ConnectionBuddy getInstance() {
        return INSTANCE;
    }

    private static ConnectivityState currentState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? ConnectivityState.CONNECTED : ConnectivityState.DISCONNECTED;
    }

    private static void report(Object object, ConnectivityState state, ConnectivityChangeListener listener) {
        ConnectionBuddyCache.setLastNetworkState(object, state);
        listener.onConnectionChange(new ConnectivityEvent(state));
    }

    /** object is the registering Context (an activity); it is also the key to unregister with. */
    public void registerForConnectivityEvents(Object object, ConnectivityChangeListener listener) {
        Context context = ((Context) object).getApplicationContext();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                ConnectivityState state = currentState(c);
                if (state != ConnectionBuddyCache.getLastNetworkState(object)) report(object, state, listener);
            }
        };
        receivers.put(object, receiver);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        report(object, currentState(context), listener);
    }

    public void unregisterFromConnectivityEvents(Object object) {
        BroadcastReceiver receiver = receivers.remove(object);
        if (receiver != null) ((Context) object).getApplicationContext().unregisterReceiver(receiver);
    }
}
