// Stand-in for Google Analytics' Tracker (play-services-analytics), which the Maven registry
// doesn't serve: takes the current screen name and the hits the app sends, and records nothing
// outside the app.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * Kept only; the real tracker attaches it to later hits.
     */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        // No analytics service exists here, so the hit goes nowhere.
    }
}
