package com.torvevia.visualization.dataexchange;

import com.torvevia.visualization.dataexchange.definition.DimensionLabels;

public class DimensionLabelsContext {

    public DimensionLabelsContext(String text, int index, DimensionLabels dimensionLabels) {
    }

    public DimensionLabels getDimensionLabels() { return null; } // TODO(decl)

    public int getLevel() { return 0; } // TODO(fixed)

    public boolean getValue() { return false; } // TODO(cond)
}
