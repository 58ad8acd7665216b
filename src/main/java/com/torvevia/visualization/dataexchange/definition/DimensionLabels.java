package com.torvevia.visualization.dataexchange.definition;

import com.torvevia.visualization.dataexchange.common.ClientInfoHolder;
import com.torvevia.visualization.dataexchange.common.DataStructure;
import com.torvevia.visualization.dataexchange.common.DataType;
import com.torvevia.visualization.formatting.FormatHelper;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class DimensionLabels extends DataContainer {

    public DimensionLabels(Object value) {
    }

    public DimensionLabels(String text, ClientInfoHolder clientInfoHolder, FormatHelper formatHelper, DataType dataType, DataStructure dataStructure) {
    }

    public boolean getId() { return false; }

    public static final DimensionLabels MEASURENAMES_DIMENSION = null;
}
