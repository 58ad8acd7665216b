package com.torvevia.rebean.wi.impl.viewing.views.html;

public final class QPEncoder {

    public static Object encode(String text) { return null; }
}
