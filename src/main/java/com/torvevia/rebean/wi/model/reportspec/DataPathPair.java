package com.torvevia.rebean.wi.model.reportspec;

public class DataPathPair {

    public DataPathPair(String text, String text2) {
    }

    public boolean getKey() { return false; } // TODO(cond)

    public String getValue() { return null; } // TODO(decl)
}
