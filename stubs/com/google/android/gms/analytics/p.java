// Stand-in for the Google Analytics event hit builder, not the real library.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class p {

    private final Map<String, String> hit = new HashMap<>();

    public p a(String category) {
        hit.put("category", category);
        return this;
    }

    public p b(String action) {
        hit.put("action", action);
        return this;
    }

    public Map<String, String> a() {
        hit.put("type", "event");
        return hit;
    }
}
