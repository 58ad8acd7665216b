package com.torvevia.visualization.dataexchange.definition;

import com.torvevia.visualization.dataexchange.common.ClientInfoHolder;
import com.torvevia.visualization.formatting.FormatHelper;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class MeasureValues extends DataContainer {

    public MeasureValues(String text, ClientInfoHolder clientInfoHolder, FormatHelper formatHelper, boolean flag, double value, double value2) {
    }

    public ClientInfoHolder getClientInfoHolder() { return null; }

    public boolean getId() { return false; }
}
