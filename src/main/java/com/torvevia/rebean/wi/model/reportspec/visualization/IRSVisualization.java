/*
 * A report-spec element with five show flags, each with a getter and a setter. The flags choose
 * whether rows, columns or dimensions whose measure values are empty or zero are displayed.
 */
package com.torvevia.rebean.wi.model.reportspec.visualization;

import com.torvevia.rebean.wi.model.reportspec.IRSXElement;

public interface IRSVisualization extends IRSXElement {

    boolean isShowColumnsWithEmptyMeasureValues();

    boolean isShowDimensionsWithEmptyMeasureValues();

    boolean isShowDimensionsWithMeasuresEqualToZero();

    boolean isShowDimensionsWithSumOfMeasuresEqualToZero();

    boolean isShowRowsWithEmptyMeasureValues();

    void setShowColumnsWithEmptyMeasureValues(boolean visible);

    void setShowDimensionsWithEmptyMeasureValues(boolean show);

    void setShowDimensionsWithMeasuresEqualToZero(boolean show);

    void setShowDimensionsWithSumOfMeasuresEqualToZero(boolean show);

    void setShowRowsWithEmptyMeasureValues(boolean visible);
}
