package com.torvevia.visualization.dataexchange;

import com.torvevia.visualization.dataexchange.definition.MeasureValues;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class MeasureValuesContext {

    public MeasureValuesContext(double value, MeasureValues measureValues, Object value2) {
    }

    public boolean getMaxValue() { return false; }

    public MeasureValues getMeasureValues() { return null; }

    public boolean getValue() { return false; }
}
