package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Stand-in for Google Play services' analytics Tracker, which no registry here serves. Analytics
 * is a remote service: this records nothing and sends nothing anywhere.
 */
public class Tracker {

    /**
     * Ignored; the real Tracker keeps it for later hits.
     */
    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
    }
}
