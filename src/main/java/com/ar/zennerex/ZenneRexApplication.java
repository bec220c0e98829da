/*
 * Keeps the running application in a static field as soon as it is created, so code that has no
 * context of its own can still reach one, and initialises Paper storage with it.
 */
package com.ar.zennerex;

import android.app.Application;

import io.paperdb.Paper;

/**
 * Named in the manifest. It opens Paper before any screen writes to it and holds the context that
 * ConnectivityReceiver reads.
 */
public class ZenneRexApplication extends Application {
    private static ZenneRexApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Paper.init(this);
    }

    public static ZenneRexApplication getInstance() {
        return instance;
    }
}
