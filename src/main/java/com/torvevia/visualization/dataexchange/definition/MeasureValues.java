/*
 * Describes one measure: the id and client info go to DataContainer, and the rest is kept as
 * given. Value groups hold these, and DataFeed offers them to feeds that take measure values.
 */
package com.torvevia.visualization.dataexchange.definition;

import com.torvevia.visualization.dataexchange.common.ClientInfoHolder;
import com.torvevia.visualization.formatting.FormatHelper;

/**
 * The values of a measure of the data.
 */
public class MeasureValues extends DataContainer {

    private final FormatHelper format;

    private final boolean numeric;

    /**
     * The range is stored as given, with no check that min is at most max.
     */
    private final double minValue;

    private final double maxValue;

    public MeasureValues(String id, ClientInfoHolder clientInfo, FormatHelper format, boolean numeric, double minValue, double maxValue) {
        super(id, clientInfo);
        this.format = format;
        this.numeric = numeric;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /**
     * Returns the same holder as getClientInfo.
     */
    public ClientInfoHolder getClientInfoHolder() {
        return getClientInfo();
    }

    public boolean isNumeric() {
        return numeric;
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }
}
