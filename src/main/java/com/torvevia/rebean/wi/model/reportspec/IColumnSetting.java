/*
 * A row-column setting for columns, whose clone returns the column type.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface IColumnSetting extends IRowColumnSetting, IReportSpecElement {

    IColumnSetting clone();
}
