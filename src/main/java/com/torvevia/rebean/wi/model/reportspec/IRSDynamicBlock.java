/*
 * A report element with axes, which are reached by index or as the row and column axis. It also
 * carries a settable duplicate-row aggregation flag.
 */
package com.torvevia.rebean.wi.model.reportspec;

import com.torvevia.rebean.wi.internal.rom.IDynamicBlock;

public interface IRSDynamicBlock extends IRSReportElement {

    int countAxis();


    IRSAxis getColumnAxis();

    boolean getDuplicateRowAggregation();

    IRSAxis getRowAxis();

    IRSReportStructure getStructure();

    void setDuplicateRowAggregation(boolean aggregate);

    IRSAxis getAxis(int index);
}
