// Stand-in for a Google Analytics tracker, not the real library: a hit is logged, not sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class v {

    private String screenName;

    public void a(String screenName) {
        this.screenName = screenName;
    }

    public void a(Map<String, String> hit) {
        Log.i("Analytics", "screen " + screenName + ": " + hit);
    }
}
