/*
 * A report element that is laid out as lists of columns and rows.
 */
package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.common.model.IList;

public interface ILayoutContainer extends IReportElement {

    IList<IColumn> getColumns();

    IList<IRow> getRows();
}
