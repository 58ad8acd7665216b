package com.torvevia.rebean.wi.model.reportspec;

public enum PageZoneType {
    HEADER, BODY, FOOTER;

    public String getName() { return null; }
}
