package com.ab.ads.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad SDK's event reporter (not on any registry). There is no ad server here:
 * it keeps the reported events in memory, in order.
 */
public final class Reporter {
    private static final Reporter INSTANCE = new Reporter();
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private Reporter() {
    }

    public static Reporter getInstance() {
        return INSTANCE;
    }

    public void report(String event) {
        events.add(event);
        Logger.log("report: " + event, true);
    }
}
