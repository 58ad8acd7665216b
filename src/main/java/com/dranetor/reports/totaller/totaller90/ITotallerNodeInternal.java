package com.dranetor.reports.totaller.totaller90;

import com.dranetor.reports.totaller.ITotallerNode;

/**
 * A totaller node with the members that the totaller itself uses.
 */
public interface ITotallerNodeInternal extends ITotallerNode
{
    int getFirstRecordNumberInRange(int index);

    int getGroupLevel();

    int getNRecords();

    int getNRecordsInRange(int index);

    int getNSortOrderRecordRanges();

    ITotallerNode getParentNode();

    int getPrintTimeRecordN();

    int getSortOrderRecordN();

    boolean isMergedGroup();
}
