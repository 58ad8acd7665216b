package com.torvevia.visualization.dataexchange;

import com.torvevia.visualization.dataexchange.definition.DimensionLabels;

/**
 * A label of a dimension, at a level of its hierarchy, that a region of a graphic stands for.
 */
public class DimensionLabelsContext {

    private final Object value;

    private final int level;

    private final DimensionLabels dimensionLabels;

    public DimensionLabelsContext(Object value, int level, DimensionLabels dimensionLabels) {
        this.value = value;
        this.level = level;
        this.dimensionLabels = dimensionLabels;
    }

    public Object getValue() {
        return value;
    }

    public int getLevel() {
        return level;
    }

    public DimensionLabels getDimensionLabels() {
        return dimensionLabels;
    }
}
