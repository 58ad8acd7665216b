package com.dranetor.reports.formatter.recordformatter;

import com.dranetor.reports.common.CrystalException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * One record of a report as the record formatter reads it: its details, the headers of the groups
 * that it is in, the page and report headers, and, through the record formatter, the footers that
 * go with them. The headers of the groups that close after a record are dropped when the next
 * record is read.
 */
public class RFReportRecord implements IReportRecord
{
    private final RecordFormatter recordFormatter;

    private RFReportArea detailsArea;

    private boolean lastRecord;

    private final TreeMap<Integer, RFReportArea> groupHeaders = new TreeMap<Integer, RFReportArea>();

    private final List<Integer> closedGroups = new ArrayList<Integer>();

    private RFReportArea pageHeader;

    private RFReportArea reportHeader;

    private RFReportRecord(RecordFormatter recordFormatter)
    {
        this.recordFormatter = recordFormatter;
    }

    public static RFReportRecord Build(RecordFormatter recordFormatter)
    {
        return new RFReportRecord(recordFormatter);
    }

    public RFReportArea getDetailsArea()
    {
        return detailsArea;
    }

    public boolean isLastRecord()
    {
        return lastRecord;
    }

    /** Drops the headers of the groups that closed after the previous record. */
    public void applyPendingGroupInfoChanges()
    {
        for (Integer groupN : closedGroups) {
            groupHeaders.remove(groupN);
        }
        closedGroups.clear();
    }

    public void setDetailsArea(RFReportArea rFReportArea, boolean flag)
    {
        this.detailsArea = rFReportArea;
        this.lastRecord = flag;
    }

    /** The group of the number closes after this record, at the hierarchy level given. */
    public void notifyClosingOfGroupFooter(int value, int value2)
    {
        closedGroups.add(Integer.valueOf(value));
    }

    public void setGroupHeader(RFReportArea rFReportArea)
    {
        groupHeaders.put(Integer.valueOf(rFReportArea.getGroupN()), rFReportArea);
    }

    public int getGroupHeaderCount()
    {
        return groupHeaders.size();
    }

    /** The headers of the record's groups, the outermost first. */
    public RFReportArea getGroupHeader(int index)
    {
        return new ArrayList<RFReportArea>(groupHeaders.values()).get(index);
    }

    /** The footer of the group whose header is given; null when it has none. */
    public RFReportArea getGroupFooter(RFReportArea groupHeader) throws CrystalException
    {
        return recordFormatter.getMatchingGroupFooter(groupHeader);
    }

    public void setPageHeader(RFReportArea rFReportArea)
    {
        this.pageHeader = rFReportArea;
    }

    public RFReportArea getPageHeader()
    {
        return pageHeader;
    }

    public RFReportArea getPageFooter() throws CrystalException
    {
        return recordFormatter.getPageFooter(detailsArea);
    }

    public void setReportHeader(RFReportArea rFReportArea)
    {
        this.reportHeader = rFReportArea;
    }

    public RFReportArea getReportHeader()
    {
        return reportHeader;
    }

    public RFReportArea getReportFooter() throws CrystalException
    {
        return recordFormatter.getReportFooter(detailsArea);
    }
}
