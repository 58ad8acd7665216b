package com.torvevia.rebean.wi.model.reportspec;

public enum PageZoneType {
    HEADER, BODY, FOOTER;

    /**
     * @return the tag of the page zone in a light report structure: PAGE_HEADER, PAGE_BODY or PAGE_FOOTER
     */
    public String getName() {
        return "PAGE_" + name();
    }
}
