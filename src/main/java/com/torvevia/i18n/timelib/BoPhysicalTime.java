/*
 * Wraps epoch milliseconds and converts them to and from java.util.Date; toDate builds a new Date
 * on each call, so callers cannot change the held instant.
 */
package com.torvevia.i18n.timelib;

import java.util.Date;

/**
 * An instant, in milliseconds since 1970-01-01T00:00:00Z.
 */
public class BoPhysicalTime {

    private final long millis;

    private BoPhysicalTime(long millis) {
        this.millis = millis;
    }

    public static BoPhysicalTime fromDate(Date date) {
        return new BoPhysicalTime(date.getTime());
    }

    public Date toDate() {
        return new Date(millis);
    }

    long millis() {
        return millis;
    }
}
