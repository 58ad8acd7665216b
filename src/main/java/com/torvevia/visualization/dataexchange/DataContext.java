package com.torvevia.visualization.dataexchange;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class DataContext {

    public DataContext(MeasureValuesContext[] measureValuesContexts, DimensionLabelsContext[] dimensionLabelsContexts) {
    }

    public Object[] getAxisIndexes() { return null; }

    public DimensionLabelsContext[] getDimensionLabelsContexts() { return null; }

    public MeasureValuesContext[] getMeasureValuesContexts() { return null; }
}
