/*
 * A report element laid out in rows and columns, with movable row and column settings, a row count
 * and a movable list of child elements.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface IRSLayoutContainer extends IRSReportElement {

    MovableList<IColumnSetting> getColumnSettings();

    int getRowCount();

    MovableList<IRowSetting> getRowSettings();

    IRSReportStructure getStructure();

    MovableList<IRSReportElement> getChildren();
}
