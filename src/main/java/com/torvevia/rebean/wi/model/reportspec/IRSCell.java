/*
 * A report element that holds cell content, a used flag and a link to its structure.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface IRSCell extends IRSReportElement {

    ICellContent getCellContent();

    IRSReportStructure getStructure();

    boolean isUsed();
}
