package com.torvevia.rebean.wi.model.reportspec.visualization;

import com.torvevia.rebean.wi.model.reportspec.IRSXElement;

public interface IRSVisualization extends IRSXElement {

    void setShowDimensionsWithEmptyMeasureValues(boolean show);

    void setShowDimensionsWithMeasuresEqualToZero(boolean show);

    void setShowDimensionsWithSumOfMeasuresEqualToZero(boolean show);
}
