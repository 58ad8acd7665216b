/*
 * Serves a report from files on disk rather than from a server. The constructor reduces the given
 * name to a base name and requires that the base name plus "1.epf" is readable. Page requests
 * (command 1) then open the base name, plus an optional group path, plus the page number and
 * ".epf". Totaller requests (command 2) open the base name, plus an optional group path, plus
 * ".etf". Every parameter, formula, navigation, search, export and refresh query answers null or
 * false.
 */
package com.torvevia.priterio.viewer.core;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

class FileReportChannel extends ReportChannel
{

    @Override
	public void setReportTitle(String reportTitle_) {
	// When no title is given, the file-name part of the base name becomes the title; for example
	// "/data/sales" gives "sales".
	super.setReportTitle(reportTitle_);
	if (reportTitle == null) {
	    reportTitle = new File(reportName).getName();
	}
    }

    public FileReportChannel(ReportClient reportClient_, String reportName_, String reportTitle_) throws FileNotFoundException
    {
        super(reportClient_, reportName_, reportTitle_);

	// The extension check ignores case, so ".EPF" is also stripped; subtracting 4 removes the dot
	// and the three letters.
	if (reportName.toLowerCase(Locale.ENGLISH).endsWith(".epf") ||
	    reportName.toLowerCase(Locale.ENGLISH).endsWith(".etf")) {
	    reportName = reportName.substring(0, reportName.length() - 4);
	}

	// Strip the trailing page number and group path from the base name
	String numberFree = "";
	// Scans back over trailing digits and dashes: "sales12-3" skips '3', '-', '2' and '1', stops
	// at 's', and keeps "sales". A name made only of digits and dashes leaves numberFree as "", so
	// the base name becomes empty.
	for (int i = reportName.length() - 1; i >= 0; i--) {
	    char c = reportName.charAt(i);
	    if (!Character.isDigit(c) && c != '-') {
		numberFree = reportName.substring(0, i + 1);
		break;
	    }
	}
	reportName = numberFree;

	String fileName = reportName + "1.epf";
	// The first page file must be readable, or construction fails with FileNotFoundException.
	if (!(new File(fileName)).canRead()) {
	    throw new FileNotFoundException("The file \"" + fileName + "\" does not exist.");
	}

	// This call comes after the base name is final, so the default title uses the stripped name.
	setReportTitle(reportTitle_);
    }

    @Override
	public String getReportParameters()
    {
        return null;
    }

    @Override
	public boolean setReportParameters(String reportParameters_)
    {
        return false;
    }

    @Override
	public String getServerParameters()
    {
        return null;
    }

	public boolean canGetSelectionFormula()
    {
        return false;
    }

    @Override
	public String getSelectionFormula()
    {
        return null;
    }

    @Override
	public boolean setSelectionFormula(String selectionFormula_)
    {
        return false;
    }

	public boolean canGetGroupSelectionFormula()
    {
        return false;
    }

    @Override
	public String getGroupSelectionFormula()
    {
        return null;
    }

    @Override
	public boolean setGroupSelectionFormula(String selectionFormula_)
    {
        return false;
    }

    @Override
	public boolean canNavigate()
    {
    	return false;
    }

    @Override
	public boolean canGetLastPageN()
    {
	return false;
    }

    @Override
	public boolean canSearchForText()
    {
        return false;
    }

    @Override
	public boolean canSearchForRecord()
    {
        return false;
    }

    @Override
	public boolean canDrillDownOnChart()
    {
        return false;
    }

    @Override
	public boolean canExport()
    {
        return false;
    }

    @Override
	public boolean canExportToFormat(int exportFormatN, boolean isSubreport)
    {
        return false;
    }

    @Override
	public boolean canRefreshData()
    {
	return false;
    }

    @Override
	public void startRequest(RecordRequest request, RecordConsumer consumer)
    {
        // An unrecognised command yields null, and the request is then silently not started.
        RecordSource recordSource = getRecordSource(request, consumer);
	if (recordSource != null) {
	    recordSource.startRequest();
	}
    }

    private RecordSource getRecordSource(RecordRequest request, RecordConsumer consumer)
    {
	switch (request.getCommand()) {
	case 1:
	    return getPage(request, consumer);
	case 2:
	    return getTotaller(request, consumer);
	default:
	    return null;
	}
    }

    private RecordSource getPage(RecordRequest request, RecordConsumer consumer)
    {
	int[] drillDownGroupPath = request.getDrillDownGroupPath();
	int pageN = request.getPageN();

	// For base "sales", path {2,5} and page 3, the name is "sales2-5-3.epf"; with no path and page
	// 0 it is "sales1.epf", because pages below 1 are clamped to 1.
	StringBuffer name = new StringBuffer(reportName);
	if (drillDownGroupPath != null) {
	    name.append(GroupPathUtil.toString(drillDownGroupPath)).append("-");
	}
	if (pageN < 1) {
	    pageN = 1;
	}
	name.append(pageN).append(".epf");
	return new FileRecordSource(reportClient, request, new File(name.toString()), consumer);
    }

    private RecordSource getTotaller(RecordRequest request, RecordConsumer consumer)
    {
	int[] drillDownGroupPath = request.getDrillDownGroupPath();

	// Unlike pages, no dash or number follows the path: path {2,5} gives "sales2-5.etf", and no
	// path gives "sales.etf".
	StringBuffer name = new StringBuffer(reportName);
	if (drillDownGroupPath != null) {
	    name.append(GroupPathUtil.toString(drillDownGroupPath));
	}
	name.append(".etf");
	return new FileRecordSource(reportClient, request, new File(name.toString()), consumer);
    }
}
