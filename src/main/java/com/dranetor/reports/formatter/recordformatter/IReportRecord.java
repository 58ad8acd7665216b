package com.dranetor.reports.formatter.recordformatter;

import com.dranetor.reports.common.CrystalException;

/**
 * A record of a report as it is printed: its details, the headers of its groups and of its
 * page and report, and the footers that go with them.
 */
public interface IReportRecord
{
    RFReportArea getDetailsArea();

    boolean isLastRecord();

    int getGroupHeaderCount();

    RFReportArea getGroupHeader(int index);

    RFReportArea getGroupFooter(RFReportArea groupHeader) throws CrystalException;

    RFReportArea getPageHeader();

    RFReportArea getPageFooter() throws CrystalException;

    RFReportArea getReportHeader();

    RFReportArea getReportFooter() throws CrystalException;
}
