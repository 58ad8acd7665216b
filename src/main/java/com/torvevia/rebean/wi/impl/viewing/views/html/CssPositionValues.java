package com.torvevia.rebean.wi.impl.viewing.views.html;

public class CssPositionValues {

    public Object getCssPosition() { return null; }
}
