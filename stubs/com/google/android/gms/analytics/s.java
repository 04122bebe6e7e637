// Stand-in for the Google Analytics screen-view hit builder, not the real library.
package com.google.android.gms.analytics;

import java.util.Collections;
import java.util.Map;

public class s {

    public Map<String, String> a() {
        return Collections.singletonMap("type", "screenview");
    }
}
