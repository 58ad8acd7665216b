package com.torvevia.visualization.dataexchange;

public class DataContext {

    public DataContext(MeasureValuesContext[] measureValuesContexts, DimensionLabelsContext[] dimensionLabelsContexts) {
    }

    public Object[] getAxisIndexes() { return null; } // TODO(array)

    public DimensionLabelsContext[] getDimensionLabelsContexts() { return null; } // TODO(decl)

    public MeasureValuesContext[] getMeasureValuesContexts() { return null; } // TODO(decl)
}
