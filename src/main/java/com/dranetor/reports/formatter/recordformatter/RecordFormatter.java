/*
 * Walks a report one record at a time through a single IObjectFormatter whose data position is the
 * shared cursor for everything here. Each nextRecord call steps through report, page and group
 * header areas, storing them in the current RFReportRecord, until it reaches a details area. It
 * then moves past any group footers that follow, tells the record which groups closed and notes
 * where the next area starts. The footer lookups save the cursor, move it to find their target,
 * build an RFReportArea there and restore the cursor in a finally block. The constructor asserts
 * that the formatter ignores paging.
 */
package com.dranetor.reports.formatter.recordformatter;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.EqualsUtil;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.dataengine.DataPosition;
import com.dranetor.reports.dataengine.IReportContextNode;
import com.dranetor.reports.dataengine.IReportViewInfo;
import com.dranetor.reports.dataengine.InvalidDataPositionException;
import com.dranetor.reports.dataengine.SectionInstance;
import com.dranetor.reports.dataengine.ViewContext;
import com.dranetor.reports.exportinterface2.IObjectFilter;
import com.dranetor.reports.formatter.formatter.ReportFormatInfo;
import com.dranetor.reports.formatter.formatter.objectformatter.IObjectFormatter;
import com.dranetor.reports.formatter.formatter.objectformatter.ObjectFormatter;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.SectionCode;
import com.dranetor.reports.reportdefinition.SubreportObject;

public class RecordFormatter
	implements IRecordFormatter {


	/**
	 * The base formatter is always built with the default view context; only a drilldown or report
	 * alert context produces a second formatter derived from it, and any other context is ignored.
	 */
	public static RecordFormatter newRecordFormatter(
											IReportDefinition reportDef,
											ViewContext viewContext,
											IObjectFilter objectFilter)
			throws CrystalException {
		RecordFormatter retValue = new RecordFormatter(reportDef,
		ObjectFormatter.newObjectFormatter(
										reportDef,
										ViewContext.DEFAULT_VIEW_CONTEXT,
										false,
										true,
										true), objectFilter);
		if(null!=viewContext && ( viewContext.isForDrilldown() || viewContext.isForReportAlert()) ){
			retValue = retValue.getFormatterByViewContext(viewContext, objectFilter);
		}
		return retValue;
	}

	/**
	 * Subreport formatters are refused when minimal subreport processing is on. A position on any
	 * page other than 1 is moved to page 1 of the same section instance before it is applied, and
	 * a null position skips positioning. If the formatter rejects the position, a GeneralException
	 * wrapping an InvalidDataPositionException is thrown. A null filter inherits this formatter's
	 * object filter.
	 */
	public RecordFormatter getSubreportFormatter(SubreportObject subreportObject, DataPosition dataPos, IObjectFilter filter)
			throws CrystalException
	{
		if(minimalSubreportProcessing){
			assert false;
			return null;
		}
		if ((dataPos != null) && (dataPos.getPageNumber() != 1))
		{
			dataPos = new DataPosition(dataPos.getSectionInstance(), 1);
		}
		
		if((null==dataPos) || objectFormatter.setDataPosition(dataPos)){
			return new RecordFormatter(
					subreportObject.getSubreportDefinition(),
					objectFormatter.getSubreportObjectFormatter(subreportObject, false),
					filter==null?reportFormatInfo.getObjectFilter():filter);
		}else{
			throw new GeneralException("", new InvalidDataPositionException("JRC00003422"));
		}	
	}

	public RecordFormatter getFormatterByViewContext(ViewContext context, IObjectFilter objectFilter)
			throws CrystalException
	{
		IObjectFormatter formatter = objectFormatter.getObjectFormatterByViewContext(context);
		return new RecordFormatter(this.reportDef, formatter, objectFilter);
	}

	private RecordFormatter(
			IReportDefinition reportDef, IObjectFormatter objectFormatter, IObjectFilter objectFilter) {
		this.reportDef = reportDef;
		this.objectFormatter = objectFormatter;
		// The format info is built from the same definition and filter, and RFReportSection passes
		// it into its formatting options.
		reportFormatInfo = new ReportFormatInfo(this.reportDef, false, objectFilter);
		assert objectFormatter.isIgnoringPagingAndContainerSizeConstraints():"RecordFormatter's ObjectFormatter MUST ignore paging!";
	}


	private final IReportDefinition reportDef;
	
	private final IObjectFormatter objectFormatter;

	/**
	 * Null until the first nextRecord or getCurrentRecord call; after that the same record object
	 * is updated for each record.
	 */
	private RFReportRecord currentRecord = null;

	private final ReportFormatInfo reportFormatInfo;
	
	private boolean minimalSubreportProcessing= false;
	
	IObjectFormatter getObjectFormatter() {
		return objectFormatter;
	}
	
	ReportFormatInfo getFormatInfo() {
		return reportFormatInfo;
	}
	

	/**
	 * Returns true when a details area was found and stored in the current record, and false once
	 * a report or page footer is reached or no area can be built.
	 */
	public boolean nextRecord() throws CrystalException {
		// The first call creates the record and rewinds to the first section. Later calls resume
		// at the position saved with the previous details area, because lookups or section
		// formatting may have moved the shared cursor in between.
		if (null == currentRecord) {
			currentRecord = RFReportRecord.Build(this);
			objectFormatter.firstSection();
		} else {
			if (!objectFormatter.getDataPosition().equals(
					currentRecord.getDetailsArea().getNextAreaFirstSectionDataPosition())) {
				objectFormatter.setDataPosition(
						currentRecord.getDetailsArea().getNextAreaFirstSectionDataPosition());
			}
		}
		currentRecord.applyPendingGroupInfoChanges();
		
		for (;;) {
			final DataPosition dp = objectFormatter.getDataPosition();
			assert !dp.isGroupFooter();
			if (dp.isReportFooter() || dp.isPageFooter()) {
				return false;
			}
			final RFReportArea area  = RFReportArea.BuildFromCurrentDataPosition(this);
			if (null == area) {
				return false;
			} else if (area.isDetails()) {

				// For a details area the assertion expects the formatter to sit at the area's
				// recorded next-area start once the area has been built.
				final DataPosition areaStart = objectFormatter.getDataPosition();
				assert area.getNextAreaFirstSectionDataPosition().equals(areaStart);
				// A group header right after the details means no group closes, so the record is
				// stored without a footer scan.
				if (areaStart.isGroupHeader()) {
					 currentRecord.setDetailsArea(area, false);
					 return true;
				}
				DataPosition footerPosition = objectFormatter.getDataPosition();
				// Each pass handles one group footer area: it reads the group number and hierarchy
				// level (-1 becomes 0), steps past every section of that footer area, then reports
				// the closing. For example, footers for an inner group and then an outer group
				// produce two notifications in that order before the next header or details area.
				while (footerPosition.isGroupFooter()) {
					final int hierarchyLevel =
						objectFormatter.getHierarchyLevels().getHierarchyLevel(
								objectFormatter.getCurrentSection().getGroupLevel());
					final int level = ((hierarchyLevel == -1) ? 0 : hierarchyLevel);
					final int gn = objectFormatter.getCurrentSection().getGroupN();
					// If the formatter cannot advance, the loop stops without reporting the
					// closing of the footer just read.
					if (!objectFormatter.nextSection()) {
						break;
					}
					DataPosition nap = objectFormatter.getDataPosition();
					while (footerPosition.isSameArea(nap) && objectFormatter.nextSection()) {
						nap = objectFormatter.getDataPosition();
					}
					footerPosition = nap;
					currentRecord.notifyClosingOfGroupFooter(gn, level);
				}


				assert (footerPosition.isGroupHeader()) || (footerPosition.isDetailArea())
						|| (footerPosition.isReportFooter());
				area.setNextAreaFirstSectionDataPosition(footerPosition);
				// The flag tells the record whether the report footer comes directly after these
				// details.
				currentRecord.setDetailsArea(area, footerPosition.isReportFooter());
				return true;
			} else if (area.isGroupHeader()) {
				currentRecord.setGroupHeader(area);
			} else if (area.isPageHeader()) {
				currentRecord.setPageHeader(area);
			} else if (area.isReportHeader()) {
				currentRecord.setReportHeader(area);

			} else {
				// Any other kind of area ends the loop and falls through to the assertion.
				break;
			}
		}
		assert (false);
		return false;
	}

	public IReportRecord getCurrentRecord() throws CrystalException {
		// Reads the first record lazily, so a caller can ask for the current record before calling
		// nextRecord.
		if (null == currentRecord) {
			nextRecord();
			assert (null != currentRecord);
		}
		return currentRecord;
	}
	
	/**
	 * Starts at page 1 of the first page footer section instance for the last root record (record
	 * 0 when there is no root context node) and builds the first page-footer area found, returning
	 * null if the formatter runs out of sections.
	 */
	RFReportArea getPageFooter(RFReportArea area) throws CrystalException {
		final DataPosition orig = objectFormatter.getDataPosition();
		try {
			final IReportContextNode rcn = objectFormatter.fetchContextNode(GroupPath.ROOT_GROUP_PATH);
			final SectionInstance si = new SectionInstance(
					(null == rcn) ? 0 : (rcn.getNRecords() - 1),
					SectionCode.FIRST_PAGE_FOOTER_SECTION_CODE, 0);

			objectFormatter.setDataPosition(new DataPosition(si, 1));
			do {
				if (objectFormatter.getDataPosition().isPageFooter()) {
					return RFReportArea.BuildFromCurrentDataPosition(this);
				}

			} while (objectFormatter.nextSection());
			return null;
		} finally {
			objectFormatter.setDataPosition(orig);
		}
	}

	/**
	 * Moving to the root group path should land on the report footer; any other resulting position
	 * yields null.
	 */
	RFReportArea getReportFooter(RFReportArea area) throws CrystalException {
		final DataPosition orig = objectFormatter.getDataPosition();
		try {
			objectFormatter.setGroupPath(GroupPath.ROOT_GROUP_PATH, false, 0);
			if (!objectFormatter.getDataPosition().isReportFooter()) {
				return null;
			}
			return RFReportArea.BuildFromCurrentDataPosition(this);
		} finally {
			objectFormatter.setDataPosition(orig);
		}
	}

	public IReportViewInfo getViewInfo() {
		return objectFormatter.getViewInfo();
	}

	/**
	 * Tries to land directly on the area's group footer by setting the formatter to the area's
	 * group path, and succeeds only when that position is a group footer with the area's group
	 * number. On failure the cursor may already have moved, and the forward scan continues from
	 * there.
	 */
	private DataPosition jumpToMatchingGroupFooterPosition(RFReportArea rfa)
			throws CrystalException {
		final GroupPath gp = rfa.getGroupPath();
		if (gp == null) {
			return null;
		} else if (!objectFormatter.setGroupPath(gp, false, 0)) {
			return null;
		} else {
			final DataPosition dp = objectFormatter.getDataPosition();
			final SectionCode sc = dp.getSectionCode();
			if (sc.isGroupFooter()) {
				if (sc.getGroupN() == rfa.getGroupN()) {
					return dp;
				}
			}
		}
		return null;

	}

	/**
	 * Scans forward section by section, and reaching a page or report area ends the search with
	 * null.
	 */
	private DataPosition seekToMatchingGroupFooterPosition(RFReportArea rfa)
			throws CrystalException {
		// The group number is taken from rfa itself, not from wherever
		// jumpToMatchingGroupFooterPosition may have left the formatter.
		final int groupN = rfa.getGroupN();
		final int hierarchyLevel = rfa.getHierarchyLevel();
		final GroupPath rfaGP = rfa.getGroupPath();
		while (objectFormatter.nextSection()) {
			final DataPosition dp = objectFormatter.getDataPosition();
			if (dp.isPageArea() ||	dp.isReportArea()) {
				return null;
			}
			final GroupPath dpGP = objectFormatter.getGroupPath();
			// A footer with the right group number matches when both paths are null, or when the
			// paths are equal and the footer section's hierarchy level equals the area's.
			if( dp.isGroupFooter() && dp.getSectionCode().getGroupN() == groupN ) {
				if (rfaGP == null && dpGP == null) {
					return dp;
				}
				int level = 0;
				final int sectionLevel = objectFormatter.getCurrentSection().getGroupLevel();				
				if (dpGP == rfaGP || null != dpGP) {
					level = objectFormatter.getHierarchyLevels().getHierarchyLevel(sectionLevel);
				}
				if (EqualsUtil.areEqual(rfaGP, dpGP) &&  hierarchyLevel == level ) {
					return dp;
				}
			} else if(rfaGP != null && dpGP != null &&
					objectFormatter.getHierarchyLevels().getHierarchyLevel(dpGP.getGroupLevel())== hierarchyLevel){
				final int level = rfaGP.getGroupLevel();
				final int dpgl =dpGP.getGroupIndex(level-1);
				final int rfaGL =rfaGP.getGroupIndex(level-1);
				if(dpgl>rfaGL){
					return null;					
				}
			}
				
		}
		return null;
	}

	/**
	 * Builds the area at the matching footer position, and the finally block puts the cursor back
	 * where it was so that nextRecord's position stays valid.
	 */
	RFReportArea getMatchingGroupFooter(RFReportArea rfa) throws CrystalException {
		final DataPosition orig = objectFormatter.getDataPosition();
		try {
			final DataPosition dp = getMatchingGroupFooterPosition(rfa);
			if (null == dp)
				return null;
			return RFReportArea.BuildFromCurrentDataPosition(this);
		} finally {
			objectFormatter.setDataPosition(orig);
		}
	}

	private DataPosition getMatchingGroupFooterPosition(RFReportArea rfa)
			throws CrystalException {
		// The jump is tried first, and only when it fails does the forward scan run, starting
		// wherever the jump left the formatter.
		final DataPosition dp = jumpToMatchingGroupFooterPosition(rfa);
		if (null == dp) {
			return seekToMatchingGroupFooterPosition(rfa);
		}
		return dp;
	}
	
	IReportDefinition getReportDefinition(){
		return this.reportDef;
	}

	void setMinimalSubreportProcessing(boolean minimalSubreportProcessing) {
		this.minimalSubreportProcessing = minimalSubreportProcessing;		
	}

	/**
	 * Read by RFReportSection to withhold in-place subreports; getSubreportFormatter reads the
	 * field directly to refuse subreports.
	 */
	boolean getMinimalSubreportProcessing() {
		return this.minimalSubreportProcessing;		
	}


}
