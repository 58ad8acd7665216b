package com.torvevia.visualization.dataexchange.definition;

import com.torvevia.visualization.dataexchange.common.ClientInfoHolder;
import com.torvevia.visualization.dataexchange.common.DataStructure;
import com.torvevia.visualization.dataexchange.common.DataType;
import com.torvevia.visualization.formatting.FormatHelper;

public class DimensionLabels extends DataContainer {

    public DimensionLabels(Object value) {
    }

    public DimensionLabels(String text, ClientInfoHolder clientInfoHolder, FormatHelper formatHelper, DataType dataType, DataStructure dataStructure) {
    }

    public boolean getId() { return false; } // TODO(cond)

    public static final DimensionLabels MEASURENAMES_DIMENSION = null; // TODO(self)
}
