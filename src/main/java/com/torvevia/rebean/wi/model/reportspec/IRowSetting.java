/*
 * A row setting that also has a settable int end padding.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface IRowSetting extends IRowColumnSetting, IReportSpecElement {

    IRowSetting clone();

    int getEndPadding();

    void setEndPadding(int padding);
}
