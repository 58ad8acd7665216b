package com.torvevia.rebean.wi.model.reportspec.visualization;

/**
 * Data-label settings of a series: whether labels show, plus integer alignment, layout and
 * position.
 */
public interface IDataSeriesStyles {

    int getLabelDataAlignment();

    int getLabelDataLayout();

    int getLabelDataPosition();

    boolean isShowDataLabel();
}
