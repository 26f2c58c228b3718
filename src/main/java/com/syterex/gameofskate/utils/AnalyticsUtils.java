package com.syterex.gameofskate.utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsUtils {

    /**
     * Logs one event with where it came from and what happened.
     */
    public static void logAnalytics(FirebaseAnalytics analytics, String event, String origin, String description) {
        Bundle bundle = new Bundle();
        bundle.putString("origin", origin);
        bundle.putString("description", description);
        analytics.logEvent(event, bundle);
    }
}
