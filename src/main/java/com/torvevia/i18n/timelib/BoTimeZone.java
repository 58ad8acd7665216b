/*
 * Wraps a java.util.TimeZone; toTimeZone hands out a clone, so callers that change it leave shared
 * constants such as utc unchanged.
 */
package com.torvevia.i18n.timelib;

import java.util.TimeZone;

/**
 * A time zone of the formatting library.
 */
public class BoTimeZone {

    public static final BoTimeZone utc = new BoTimeZone(TimeZone.getTimeZone("UTC"));

    private final TimeZone timeZone;

    private BoTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    TimeZone toTimeZone() {
        return (TimeZone) timeZone.clone();
    }
}
