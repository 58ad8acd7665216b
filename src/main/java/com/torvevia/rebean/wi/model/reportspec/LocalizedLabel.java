package com.torvevia.rebean.wi.model.reportspec;

public class LocalizedLabel {

    public LocalizedLabel(String text) {
    }

    public String getCaption() { return null; }

    public String getLabel() { return null; }
}
