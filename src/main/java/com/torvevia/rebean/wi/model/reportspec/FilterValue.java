package com.torvevia.rebean.wi.model.reportspec;

public class FilterValue {

    public FilterValue(String text) {
    }

    public FilterValue(String text, String text2) {
    }

    public String getCaption() { return null; }

    public String getKey() { return null; }
}
