package com.torvevia.rebean.wi.model.reportspec;

/**
 * How a crosstab of an older document laid out its extra headers: horizontally or not, and the row
 * and column they start at.
 */
public class XTableLegacyInfo {

    private final boolean eHeadersHorizontal;

    private final int iEHeader;

    private final int jEHeader;

    public XTableLegacyInfo(boolean eHeadersHorizontal, int iEHeader, int jEHeader) {
        this.eHeadersHorizontal = eHeadersHorizontal;
        this.iEHeader = iEHeader;
        this.jEHeader = jEHeader;
    }

    public boolean eHeadersHorizontal() {
        return eHeadersHorizontal;
    }
}
