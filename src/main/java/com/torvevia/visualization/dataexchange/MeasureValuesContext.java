package com.torvevia.visualization.dataexchange;

import com.torvevia.visualization.dataexchange.definition.MeasureValues;

public class MeasureValuesContext {

    public MeasureValuesContext(double value, MeasureValues measureValues, Object value2) {
    }

    public MeasureValues getMeasureValues() { return null; } // TODO(name)

    public boolean getValue() { return false; } // TODO(cond)
}
