/*
 * Queries the system connectivity service through the context that ZenneRexApplication keeps, so
 * callers need no context of their own. It gives a single reading per call and registers no
 * listener. It needs ZenneRexApplication.onCreate to have run first.
 */
package com.ar.zennerex.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ar.zennerex.ZenneRexApplication;

/**
 * Tells whether the device has a connected network at the moment of the call.
 */
public class ConnectivityReceiver {

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) ZenneRexApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network gives false, and so does a network that exists but is not yet
        // connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
