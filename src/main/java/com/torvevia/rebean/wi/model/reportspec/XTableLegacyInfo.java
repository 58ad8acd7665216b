package com.torvevia.rebean.wi.model.reportspec;

public class XTableLegacyInfo {

    public XTableLegacyInfo(boolean flag, int index, int index2) {
    }

    public boolean eHeadersHorizontal() { return false; }
}
