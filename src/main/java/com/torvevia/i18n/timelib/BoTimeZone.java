package com.torvevia.i18n.timelib;

public class BoTimeZone {

    public static final Object utc = null; // TODO(?)
}
