/*
 * Gives the whole app one lazily created tracker. Synchronization means concurrent first calls
 * build it only once, and the setup calls run only on that first call.
 */
package com.brivanix.localtheme100.applocktheme.application;

import android.app.Application;

import com.brivanix.localtheme51.applocktheme.R;
import com.google.android.gms.analytics.l;
import com.google.android.gms.analytics.v;

public class AppLockThemeApplication extends Application {

    private v tracker;

    public synchronized v getTracker() {
        if (tracker == null) {
            tracker = l.a(this).a(R.xml.ga_tracker);
            l.a(this).a(false);
        }
        return tracker;
    }
}
