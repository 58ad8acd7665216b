/*
 * Four int paddings around an element; only the top and bottom paddings have setters.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface IPadding extends IReportSpecElement {

    int getBottomPadding();

    int getLeftPadding();

    int getRightPadding();

    int getTopPadding();

    void setBottomPadding(int padding);

    void setTopPadding(int padding);
}
