package com.torvevia.visualization.dataexchange;

import com.torvevia.visualization.dataexchange.definition.DimensionLabels;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class DimensionLabelsContext {

    public DimensionLabelsContext(String text, int index, DimensionLabels dimensionLabels) {
    }

    public DimensionLabels getDimensionLabels() { return null; }

    public int getLevel() { return 0; }

    public boolean getValue() { return false; }
}
