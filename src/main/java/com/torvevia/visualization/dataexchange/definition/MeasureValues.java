package com.torvevia.visualization.dataexchange.definition;

import com.torvevia.visualization.dataexchange.common.ClientInfoHolder;
import com.torvevia.visualization.formatting.FormatHelper;

public class MeasureValues extends DataContainer {

    public MeasureValues(String text, ClientInfoHolder clientInfoHolder, FormatHelper formatHelper, boolean flag, double value, double value2) {
    }

    public ClientInfoHolder getClientInfoHolder() { return null; } // TODO(name)

    public boolean getId() { return false; } // TODO(cond)
}
