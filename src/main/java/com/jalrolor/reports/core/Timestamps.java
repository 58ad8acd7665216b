package com.jalrolor.reports.core;

import java.time.Instant;

public class Timestamps {
    /**
     * The time now, as an ISO-8601 instant (UTC).
     */
    public static String create() {
        return Instant.now().toString();
    }
}
