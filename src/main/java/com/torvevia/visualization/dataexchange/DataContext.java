package com.torvevia.visualization.dataexchange;

/**
 * The data that a region of a graphic stands for: values of measures and labels of dimensions.
 */
public class DataContext {

    private final MeasureValuesContext[] measureValuesContexts;

    private final DimensionLabelsContext[] dimensionLabelsContexts;

    public DataContext(MeasureValuesContext[] measureValuesContexts, DimensionLabelsContext[] dimensionLabelsContexts) {
        this.measureValuesContexts = measureValuesContexts.clone();
        this.dimensionLabelsContexts = dimensionLabelsContexts.clone();
    }

    public MeasureValuesContext[] getMeasureValuesContexts() {
        return measureValuesContexts.clone();
    }

    public DimensionLabelsContext[] getDimensionLabelsContexts() {
        return dimensionLabelsContexts.clone();
    }

    /**
     * @return the axis of each dimension label, which the visualization engine, not here, sets on the
     *         contexts of its regions; a context made from its parts has none
     */
    public int[] getAxisIndexes() {
        return new int[0];
    }
}
