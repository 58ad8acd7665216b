/*
 * A layout container with a column count, whose elements are listed by row and column.
 */
package com.torvevia.rebean.wi.model.reportspec;

import java.util.List;

public interface IRSWob extends IRSLayoutContainer {

    int getColumnCount();

    List<IRSReportElement> getElements(int row, int col);
}
