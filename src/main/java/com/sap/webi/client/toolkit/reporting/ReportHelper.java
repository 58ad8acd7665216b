/*
 * Static helpers that read and change the ordered list of reports held by a document's report
 * structure, which DocumentHelper fetches from the context and document on every call. Adding,
 * renaming, deleting and moving edit that list in place and then call DocumentHelper.applyFormat
 * on the document. Duplicating is handed to the IReportHelper service. Name helpers build unique
 * "Name N" and "Name(N)" labels by testing candidates against the current reports. Lookups find a
 * report by position or by its RID compared as a string.
 */
package com.sap.webi.client.toolkit.reporting;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.IRSPageZone;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.MovableList;
import com.torvevia.rebean.wi.model.reportspec.PageZoneType;
import com.torvevia.rebean.wi.toolbox.services.IReportHelper;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.model.Initializer;
import com.sap.sl.dataprovider.DataResultInfo;
import com.sap.sl.workspace.Workspace;
import com.sap.sl.workspace.service.WorkspaceService;
import com.sap.webi.client.toolkit.services.DSLServicesHelper;
import com.sap.webi.client.toolkit.services.ServicesHelper;
import com.sap.webi.client.toolkit.util.CoreUtil;

import java.util.List;

public class ReportHelper {

	/**
	 * Builds a report with new body, header and footer page zones, each created with the report
	 * structure as its Initializer. The report is not added to the structure's children here;
	 * addReport does that.
	 */
	public static IRSReport createEmptyReport(IRSReportStructure reportStructure) {

		IRSReport rep = CoreUtil.create(IRSReport.class, (Initializer) reportStructure);
		IRSPageZone body = CoreUtil.create(IRSPageZone.class, (Initializer) reportStructure);
		IRSPageZone header = CoreUtil.create(IRSPageZone.class, (Initializer) reportStructure);
		IRSPageZone footer = CoreUtil.create(IRSPageZone.class, (Initializer) reportStructure);
		rep.setPageZone(body, PageZoneType.BODY);
		rep.setPageZone(header, PageZoneType.HEADER);
		rep.setPageZone(footer, PageZoneType.FOOTER);

		return rep;
	}

	public static IRSReport addReport(IContext context, IDocumentInstance doc, String defaultRepName) throws Exception {

		IRSReportStructure rs = DocumentHelper.getReportStructure(context, doc);
		MovableList<IRSReport> reports = rs.getChildren();
		IRSReport rep = createEmptyReport(rs);
		// The name is picked before the new report joins the list, so the candidate is tested only
		// against existing reports, e.g. two reports and default "Report" gives "Report 3".
		String name = getNewReportName(reports, defaultRepName);
		rep.setName(name);
		reports.add(rep);
		DocumentHelper.applyFormat(context, doc);

		return rep;
	}

	/**
	 * Fetches the report at the index and lets the core IReportHelper service make and return the
	 * copy; no applyFormat call is made here.
	 */
	public static IRSReport duplicateReport(IContext context, IDocumentInstance doc, int index) throws Exception {

		IRSReportStructure rs = DocumentHelper.getReportStructure(context, doc);
		MovableList<IRSReport> reports = rs.getChildren();
		IRSReport rep = reports.get(index);
		IReportHelper reportHelper = Core.getService(IReportHelper.class);

		return reportHelper.duplicateReport(context, doc, rep);
	}

	public static void renameReport(IContext context, IDocumentInstance doc, int index, String sRepName) throws Exception {

		IRSReportStructure rs = DocumentHelper.getReportStructure(context, doc);
		MovableList<IRSReport> reports = rs.getChildren();
		IRSReport rep = reports.get(index);
		rep.setName(sRepName);
		DocumentHelper.applyFormat(context, doc);
	}

	/**
	 * When only one report is left, the call does nothing, so a document always keeps at least one
	 * report; applyFormat runs only after an actual removal.
	 */
	public static void deleteReport(IContext context, IDocumentInstance doc, int index) throws Exception {

		IRSReportStructure rs = DocumentHelper.getReportStructure(context, doc);
		MovableList<IRSReport> reports = rs.getChildren();
		int nbReport = reports.size();
		if (nbReport > 1) {
			reports.remove(index);
			DocumentHelper.applyFormat(context, doc);
		}
	}

	public static void moveReport(IContext context, IDocumentInstance doc, int fromIndex, int toIndex) throws Exception {

		IRSReportStructure rs = DocumentHelper.getReportStructure(context, doc);
		MovableList<IRSReport> reports = rs.getChildren();
		int nbReport = reports.size();
		// toIndex may range from 0 to the report count inclusive; other values make the call a
		// no-op. fromIndex is passed through unchecked.
		if(toIndex >= 0 && toIndex <= nbReport)
		{
			reports.move(fromIndex, toIndex);
			DocumentHelper.applyFormat(context, doc);
		}
	}

	/**
	 * Counting starts at size + 1 and goes up until no report has the name, e.g. reports "Report
	 * 1" and "Report 3" with default "Report" try "Report 3", then return "Report 4".
	 */
	public static String getNewReportName(List<IRSReport> reports, String defaultName) {
		int i = reports.size() + 1;
		String newName = defaultName + " " + i;

		while (existsName(reports, newName)) {
			i++;
			newName = defaultName + " " + i;
		}

		return newName;
	}

	/**
	 * Strips a trailing "(digits)" suffix and appends the lowest free "(i)" from 1, with no space.
	 * "Sales(2)" gives base "Sales" and returns "Sales(1)" if free; "Sales" gives "Sales(1)"; "Q1
	 * (x)" keeps its whole text as base.
	 */
	public static String getDuplicateReportName(List<IRSReport> reports, String nameToDuplicate) {

		String oldName = nameToDuplicate;
		String newName = "";
		int endIdx = -1;

		// Scans backwards from the character before ')'; digits continue, '(' stops with endIdx on
		// it, and any other character or running off the start leaves endIdx at -1.
		if (oldName.length() > 0 && oldName.charAt(oldName.length() - 1) == ')') {
			for (endIdx = oldName.length() - 2; endIdx >= 0; endIdx--) {
				final char c = oldName.charAt(endIdx);
				if (c == '0' || c == '1' || c == '2' || c == '3' || c == '4' || c == '5' || c == '6' || c == '7' || c == '8' || c == '9') {
					continue;
				} else if (c == '(') {
					break;
				} else {
					endIdx = -1;
					break;
				}
			}
		}

		// Requires endIdx above 0, so a name that starts with '(' such as "(3)" keeps its full
		// text and becomes "(3)(1)".
		if (endIdx > 0) {
			newName = oldName.substring(0, endIdx);
		} else {
			newName = oldName;
		}

		int i = 1;
		String common = newName + "(" + i + ")";

		while (existsName(reports, common)) {
			i++;
			common = newName + "(" + i + ")";
		}

		newName = common;
		return newName;
	}

	/**
	 * Exact, case-sensitive match against each report's name; an empty list yields false.
	 */
	public static boolean existsName(List<IRSReport> reports, String name) {
		for (IRSReport report : reports) {
			if (report.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Rejects names over 31 characters, names that are blank after trimming, and names containing
	 * any of : \ / ? * [ ], the limits Excel places on sheet names.
	 */
	public static boolean okForExcel(String name)
	{
		boolean result = true;
		if(name.length() > 31  || name.trim().length() == 0)
		{
			return false;
		}		
			if (name.indexOf(':') == -1 &&
				name.indexOf('\\') == -1 &&
				name.indexOf('/') == -1 &&
				name.indexOf('?') == -1 &&
				name.indexOf('*') == -1 &&
				name.indexOf('[') == -1 &&
				name.indexOf(']') == -1)
			{
				result = true;
			}
			else
			{
				result = false;			
			}
		return result;
	}
	
	/**
	 * Compares reportID with each report's RID turned into a string and returns that report's list
	 * position, or -1 when none matches.
	 */
	public static int getReportIndex(IContext context, IDocumentInstance doc, String reportID) {

		int index = -1;
		IRSReportStructure rs = DocumentHelper.getReportStructure(context, doc);
		MovableList<IRSReport> reports = rs.getChildren();

		for (IRSReport report : reports) {
			if (reportID.equals(String.valueOf(report.getRID()))) {
				index = reports.indexOf(report);
				break;
			}
		}

		return index;
	}
	
	
	/**
	 * Same RID match as getReportIndex, but returns the report itself, or null when none matches.
	 */
	public static IRSReport getReportFromID(IContext context, IDocumentInstance doc, String reportID) {

		IRSReport resReport = null;
		IRSReportStructure rs = DocumentHelper.getReportStructure(context, doc);
		MovableList<IRSReport> reports = rs.getChildren();

		for (IRSReport report : reports) {
			if (reportID.equals(String.valueOf(report.getRID()))) {
				resReport = report;
				break;
			}
		}

		return resReport;
	}
	
	public static IRSReport getReport(IContext context, IDocumentInstance doc, int index) {

		IRSReportStructure rs = DocumentHelper.getReportStructure(context, doc);
        MovableList<IRSReport> reports = rs.getChildren();

	    return reports.get(index);
	 }
	

	/**
	 * Gets the workspace's DataResultInfo from the workspace service and asks the report spec
	 * service to reset the document's axis sets from it; format is applied only when that reset
	 * reports true.
	 */
	public static void resetAxisSet(Workspace workspace, IContext context, IDocumentInstance doc) throws Exception {

		WorkspaceService workspaceService = DSLServicesHelper.getWorkspaceService(context);

		DataResultInfo dri = workspaceService.getDataResultInfo(workspace);

		boolean b = ServicesHelper.getReportSpecService().resetAxisSet(context, doc, dri);
		if (b) {
			ServicesHelper.getReportSpecService().applyFormat(context, doc);
		}
	}
	

}
