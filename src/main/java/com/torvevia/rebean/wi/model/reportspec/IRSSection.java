/*
 * A table with a body, a used flag and a list of elements given by getBlocksUsedToHideSection.
 */
package com.torvevia.rebean.wi.model.reportspec;

import java.util.List;

public interface IRSSection extends IRSTable {

    List<IRSReportElement> getBlocksUsedToHideSection();

    IRSReportElement getBody();

    boolean isUsed();
}
