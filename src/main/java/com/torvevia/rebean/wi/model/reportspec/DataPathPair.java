package com.torvevia.rebean.wi.model.reportspec;

public class DataPathPair {

    public DataPathPair(String text, String text2) {
    }

    public boolean getKey() { return false; }

    public String getValue() { return null; }
}
