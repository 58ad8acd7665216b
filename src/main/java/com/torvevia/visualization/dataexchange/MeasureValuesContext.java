package com.torvevia.visualization.dataexchange;

import com.torvevia.visualization.dataexchange.definition.MeasureValues;

/**
 * A value of a measure that a region of a graphic stands for, with the greatest value of its range.
 */
public class MeasureValuesContext {

    private final double value;

    private final MeasureValues measureValues;

    private final Double maxValue;

    public MeasureValuesContext(double value, MeasureValues measureValues, Double maxValue) {
        this.value = value;
        this.measureValues = measureValues;
        this.maxValue = maxValue;
    }

    public double getValue() {
        return value;
    }

    public MeasureValues getMeasureValues() {
        return measureValues;
    }

    public Double getMaxValue() {
        return maxValue;
    }
}
