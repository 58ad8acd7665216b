/*
 * Converts a report document's internal definition into an SDK report definition whose areas are
 * listed in print order: report header, page header, group headers, detail, group footers in
 * reverse, report footer, page footer. The page header and footer are added only for the main
 * document. build drives the process, picks the matching area builder for each area, and each area
 * builder uses buildAreaFormat and buildSections. Sections hand their report objects to a report
 * object builder created for the same document, which gets this builder's fetch report info
 * context at the start of each build.
 */
package com.torvevia.reports.sdk.builder;

import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.enums.AreaPairKind;
import com.dranetor.reports.reportdefinition.AreaPair;
import com.dranetor.reports.reportdefinition.GroupAreaPairProperties;
import com.dranetor.reports.reportdefinition.MultiColumnInfo;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportHelper;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.RptrMetaInfo;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SectionProperties;
import com.dranetor.sdk.occa.report.definition.Area;
import com.dranetor.sdk.occa.report.definition.AreaFormat;
import com.dranetor.sdk.occa.report.definition.AreaSectionKind;
import com.dranetor.sdk.occa.report.definition.Areas;
import com.dranetor.sdk.occa.report.definition.DetailAreaFormat;
import com.dranetor.sdk.occa.report.definition.GroupAreaFormat;
import com.dranetor.sdk.occa.report.definition.IArea;
import com.dranetor.sdk.occa.report.definition.IAreaFormat;
import com.dranetor.sdk.occa.report.definition.IConditionFormula;
import com.dranetor.sdk.occa.report.definition.IDetailAreaFormat;
import com.dranetor.sdk.occa.report.definition.IGroupAreaFormat;
import com.dranetor.sdk.occa.report.definition.IReportDefinition;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.definition.ISectionFormat;
import com.dranetor.sdk.occa.report.definition.PageAreaFormat;
import com.dranetor.sdk.occa.report.definition.ReportDefinition;
import com.dranetor.sdk.occa.report.definition.ReportObjects;
import com.dranetor.sdk.occa.report.definition.SectionAreaFormatConditionFormulaType;
import com.dranetor.sdk.occa.report.definition.SectionAreaFormatConditionFormulas;
import com.dranetor.sdk.occa.report.definition.SectionFormat;
import com.dranetor.sdk.occa.report.definition.Sections;

import java.util.List;

public class EROMReportDefBuilder extends EROMBuilderBase
{

	/**
	 * Converts every report object found in a section; created once in the constructor and bound
	 * to the same document this builder reads.
	 */
	private EROMReportObjectBuilder reportObjectBuilder = null;

	public static EROMReportDefBuilder newBuilder(ReportDocument aReportDocument)
	{
		return new EROMReportDefBuilder(aReportDocument);
	}

	private EROMReportDefBuilder(ReportDocument aReportDocument)
	{
		super(aReportDocument);
		this.reportObjectBuilder = EROMReportObjectBuilder.newBuilder(aReportDocument);
	}

	/**
	 * Returns a new definition on each call; the fetch context is passed to the object builder
	 * first so objects see the value current at this call. With group pairs [A, B] the areas come
	 * out as report header, page header, A header, B header, detail, B footer, A footer, report
	 * footer, page footer.
	 */
	IReportDefinition build()
	{
		/* We update the fetch report info context */
		this.reportObjectBuilder.setFetchReportInfoContext(this.fetchReportInfoContext);

		IReportDefinition result = new ReportDefinition();

		com.dranetor.reports.reportdefinition.IReportDefinition jrcReportDefinition = this.jrcReportDocument.getReportDefinition();

		Areas result_Areas = new Areas();

		// The RPTR flag stays false when the definition has no RPTR meta info.
		boolean isRPTR = false;
		RptrMetaInfo rptrMetaInfo = jrcReportDefinition.getRptrMetaInfo();
		if(rptrMetaInfo != null)
		{
			isRPTR = rptrMetaInfo.isRptrReport();
		}
		result.setRptrReportFlag(isRPTR);

		// Sub documents get neither page area, so their area list is two entries shorter than a
		// main document's.
		boolean isSubDocument = (this.jrcReportDocument.isMainDocument() == false);

		AreaPair.ReportAreaPair reportAreaPair = jrcReportDefinition.getReportPair();
		com.dranetor.reports.reportdefinition.Area jrcArea = reportAreaPair.getHeader();
		result_Areas.add(buildArea(jrcArea));

		if (!isSubDocument) {
			// Only main documents will have page headers
			jrcArea = jrcReportDefinition.getPagePair().getHeader();
			result_Areas.add(buildArea(jrcArea));
		}

		List<AreaPair.GroupAreaPair> groupAreaPairs = ReportHelper.getGroupAreaPairs(jrcReportDefinition);
		for(AreaPair.GroupAreaPair groupAreaPair : groupAreaPairs)
		{
			result_Areas.add(buildGroupArea(groupAreaPair, true));
		}

		AreaPair.DetailAreaPair detailAreaPair = jrcReportDefinition.getDetailPair();
		result_Areas.add(buildDetailArea(detailAreaPair));

		// Counts down from the size and reads index groupIndex - 1, so three groups give indices
		// 2, 1, 0 and footers nest inside headers; an empty group list skips the loop.
		int groupAreaCount = groupAreaPairs.size();
		for(int groupIndex = groupAreaCount; groupIndex > 0; groupIndex--)
		{
			AreaPair.GroupAreaPair groupAreaPair = groupAreaPairs.get(groupIndex - 1);
			result_Areas.add(buildGroupArea(groupAreaPair, false));
		}

		// The report footer goes before the page footer, mirroring the header order above.
		jrcArea = reportAreaPair.getFooter();
		result_Areas.add(buildArea(jrcArea));

		if (!isSubDocument) {
			// Only main documents will have page footers
			jrcArea = jrcReportDefinition.getPagePair().getFooter();
			result_Areas.add(buildArea(jrcArea));
		}

		result.setAreas(result_Areas);

		return result;
	}

	/**
	 * The same pair yields either area; only the name, kind, area properties and sections differ,
	 * while the group-level settings come from the pair and are identical for header and footer.
	 */
	private IArea buildGroupArea(AreaPair.GroupAreaPair groupAreaPair, boolean isHeader)
	{
		IArea result = new Area();

		com.dranetor.reports.reportdefinition.Area jrcArea = (isHeader ? groupAreaPair.getHeader() : groupAreaPair.getFooter());

		result.setName(jrcArea.getName());
		result.setKind(isHeader ? AreaSectionKind.groupHeader : AreaSectionKind.groupFooter);

		IGroupAreaFormat iGroupAreaFormat = new GroupAreaFormat();
		// buildAreaFormat must run first: it sets a fresh condition formula collection, and
		// buildGroupAreaFormat then adds to that collection. Swapped, the fresh collection would
		// replace the one holding the group-per-page formula.
		buildAreaFormat(iGroupAreaFormat, jrcArea.getAreaProperties());
		buildGroupAreaFormat(
								iGroupAreaFormat,
								groupAreaPair.getGroupProperties());

		iGroupAreaFormat.setEnableKeepGroupTogether(groupAreaPair.getKeepGroupTogether());
		iGroupAreaFormat.setEnableRepeatGroupHeader(groupAreaPair.getRepeatHeader());
		// Page break interval in groups, taken from the group properties rather than the area
		// properties.
		iGroupAreaFormat.setVisibleGroupNumberPerPage(groupAreaPair.getGroupProperties().getNewPageAfterNGroups());

		result.setFormat(iGroupAreaFormat);

		Sections sections = buildSections(jrcArea);
		result.setSections(sections);

		return result;
	}

	/**
	 * The detail area is built from the pair's header side only, and it yields a single area.
	 */
	private IArea buildDetailArea(AreaPair.DetailAreaPair detailAreaPair)
	{
		IArea result = new Area();

		com.dranetor.reports.reportdefinition.Area jrcArea = detailAreaPair.getHeader();

		result.setName(jrcArea.getName());
		result.setKind(AreaSectionKind.detail);

		IDetailAreaFormat iDetailAreaFormat = new DetailAreaFormat();
		buildAreaFormat(iDetailAreaFormat, jrcArea.getAreaProperties());

		// Multi-column settings come from the document-wide definition, not the area, and are
		// copied only when the area is marked multi-column; otherwise those fields keep the
		// defaults of a new DetailAreaFormat.
		boolean isMultiColumn = jrcArea.isMultiColumnArea();
		iDetailAreaFormat.setEnableMultipleColumnFormatting(isMultiColumn);
		if(isMultiColumn)
		{
			ReportDocument jrcRptDocument = this.jrcReportDocument;
			com.dranetor.reports.reportdefinition.IReportDefinition jrcRptDefinition = jrcRptDocument.getReportDefinition();
			MultiColumnInfo multiColumnInfo = jrcRptDefinition.getMultiColumnInfo();

			iDetailAreaFormat.setEnableFormatGroupWithMultipleColumn(multiColumnInfo.getFormatGroupsWithMultipleColumns());
			iDetailAreaFormat.setDetailWidth(multiColumnInfo.getDetailWidth());
			iDetailAreaFormat.setHorizontalGap(multiColumnInfo.getHorizontalGap());
			iDetailAreaFormat.setVerticalGap(multiColumnInfo.getVerticalGap());

			// The print direction needs a type conversion; the width and gap values above are
			// copied as they are.
			iDetailAreaFormat.setDetailPrintDirection(JRCToEROMTypeUtility.convertToDetailPrintingDirection(multiColumnInfo.getDirection()));
		}

		result.setFormat(iDetailAreaFormat);

		Sections sections = buildSections(jrcArea);
		result.setSections(sections);

		return result;
	}

	/**
	 * Handles only report and page areas. Any other kind returns null, or fails the assertion when
	 * assertions are enabled.
	 */
	private IArea buildArea(com.dranetor.reports.reportdefinition.Area jrcArea)
	{
		IArea result = new Area();

		result.setName(jrcArea.getName());
		AreaFormat iAreaFormat = null;
		SectionProperties jrcAreaProperties = jrcArea.getAreaProperties();
		
		AreaPairKind areaPairKind = jrcArea.getAreaKind();
		switch (areaPairKind)
		{
			case report:
				result.setKind(jrcArea.isHeader() ? AreaSectionKind.reportHeader : AreaSectionKind.reportFooter);
				iAreaFormat = new AreaFormat();
				break;
			case page:
				// The page format is created before the header check because both page header and
				// page footer use it.
				PageAreaFormat iPageAreaFormat = new PageAreaFormat();
				if (jrcArea.isHeader()) {
					result.setKind(AreaSectionKind.pageHeader);
				} else {
					result.setKind(AreaSectionKind.pageFooter);
					// Reserving a minimum page footer applies only to the page footer; page
					// headers keep the format's default.
					iPageAreaFormat.setEnableReserveMinimumPageFooter(jrcAreaProperties.isReserveMinimumPageFooter());
				}
				iAreaFormat = iPageAreaFormat;
				break;
			default:
				assert(false);
				return null;
		}

		// The shared flags and condition formulas are applied after the kind-specific format type
		// has been chosen, so both branches get them.
		buildAreaFormat(iAreaFormat, jrcAreaProperties);

		result.setFormat(iAreaFormat);

		Sections sections = buildSections(jrcArea);
		result.setSections(sections);
		return result;
	}

	/**
	 * One section per source section, in source order, each always with its report objects.
	 */
	private Sections buildSections(com.dranetor.reports.reportdefinition.Area jrcArea)
	{
		Sections result = new Sections();

		List<Section> sectionList = jrcArea.getSections();
		for(Section section : sectionList)
		{
			ISection iSection = buildSection(section, true);
			result.add(iSection);
		}
		return result;
	}

    /**
     * Kind, name, format, height and width are always copied. Report objects are set only when
     * onlyWithReportObject is true; otherwise the section carries none. An unknown section kind
     * makes getAreaSectionKind throw before anything else is filled in.
     */
    public ISection buildSection(Section jrcSection, boolean onlyWithReportObject)
    {
        ISection result = new com.dranetor.sdk.occa.report.definition.Section();

        AreaSectionKind areaSectionKind = getAreaSectionKind(jrcSection.getSectionKind(), jrcSection.isHeaderSection());
        result.setKind(areaSectionKind);

        result.setName(jrcSection.getName());
        if(onlyWithReportObject)
        {
            ReportObjects iReportObjects = new ReportObjects();
            List<ReportObject> jrcReportObjectList = jrcSection.getReportObjects();

            for(ReportObject jrcReportObject : jrcReportObjectList)
            {
                // Objects for which the builder returns null are dropped.
                IReportObject iReportObject = reportObjectBuilder.build(jrcReportObject);
                // Lines and boxes have no EROM kind and are left out.
                if (iReportObject != null)
                {
                    iReportObjects.add(iReportObject);
                }
            }
            // Set even when the list is empty, so the section gets an empty collection rather than
            // none.
            result.setReportObjects(iReportObjects);
        }

        com.dranetor.reports.reportdefinition.SectionProperties sectionProperties = jrcSection.getSectionProperties();
        ISectionFormat sectionFormat = buildSectionFormat(sectionProperties);
        result.setFormat(sectionFormat);

        int height = jrcSection.getHeight();
        result.setHeight(height);

        int width = jrcSection.getWidth();
        result.setWidth(width);

        return result;
    }

	/**
	 * Copies the area-level flags and replaces any existing condition formulas with a newly built
	 * set. Callers that add further formulas must do so afterwards.
	 */
	private void buildAreaFormat(IAreaFormat iAreaFormat, SectionProperties sCProperties)
	{
        iAreaFormat.setEnableKeepTogether(sCProperties.isKeepTogether());
        iAreaFormat.setEnableNewPageBefore(sCProperties.isNewPageBefore());
        iAreaFormat.setEnableNewPageAfter(sCProperties.isNewPageAfter());
        iAreaFormat.setEnableHideForDrillDown(sCProperties.isHideArea());
        iAreaFormat.setEnablePrintAtBottomOfPage(sCProperties.isPrintAtBottomOfPage());
        iAreaFormat.setEnableSuppress(sCProperties.isSuppress());
        iAreaFormat.setEnableClampPageFooter(sCProperties.isClampPageFooter());
        // The per-page visible record count is copied as the number it holds; its formula
        // counterpart is recordNumberPerPage.
        iAreaFormat.setVisibleRecordNumberPerPage(sCProperties.getNewPageAfterNVisibleRecords());
        iAreaFormat.setEnableResetPageNumberAfter(sCProperties.isResetPageNAfter());
        
        SectionAreaFormatConditionFormulas conditionFormulas = buildSectionAreaConditionFormulas(sCProperties);
        iAreaFormat.setConditionFormulas(conditionFormulas);
	}

	/**
	 * Reads the collection already set on the format, adds the group-per-page formula to it, and
	 * sets it back. It relies on buildAreaFormat having set a collection beforehand.
	 */
	private void buildGroupAreaFormat(IAreaFormat iAreaFormat, GroupAreaPairProperties properties)
	{
		SectionAreaFormatConditionFormulas conditionFormulas = iAreaFormat.getConditionFormulas();

        IConditionFormula groupNumberPerPageFormula = 
        	EROMFormulaFieldBuilder.buildConditionFormula(properties.getNewPageAfterNGroupsFormula());
		conditionFormulas.setFormula(SectionAreaFormatConditionFormulaType.groupNumberPerPage, groupNumberPerPageFormula);

		iAreaFormat.setConditionFormulas(conditionFormulas);
	}

	/**
	 * Section formats add suppress-if-blank, underlay, relative positions, orientation, background
	 * colour and CSS class, but not area-only flags such as hide for drill down, clamp page footer
	 * or the visible record count. Their condition formulas still come from the same builder, so a
	 * section also gets formulas for those area-only properties.
	 */
	private ISectionFormat buildSectionFormat(SectionProperties sCProperties)
	{
		ISectionFormat result = new SectionFormat();

		result.setEnableKeepTogether(sCProperties.isKeepTogether());
		result.setEnableNewPageBefore(sCProperties.isNewPageBefore());
		result.setEnableNewPageAfter(sCProperties.isNewPageAfter());
		result.setEnablePrintAtBottomOfPage(sCProperties.isPrintAtBottomOfPage());
		result.setEnableResetPageNumberAfter(sCProperties.isResetPageNAfter());
		result.setEnableSuppress(sCProperties.isSuppress());
        result.setEnableSuppressIfBlank(sCProperties.isSuppressBlankSection());
        result.setEnableUnderlaySection(sCProperties.isUnderlaySection());
        result.setEnableRelativePositions(sCProperties.isRelativePositions());
        
		// Orientation and colour go through JRCToEROMTypeUtility because the two models use
		// different types for them.
		result.setPageOrientation(JRCToEROMTypeUtility.convertToPaperOrientation(
																							sCProperties.getOrientationProperty()));

		result.setBackgroundColor(JRCToEROMTypeUtility.convertToEROMColor(sCProperties.getBackgroundColour()));

        result.setCssClass(sCProperties.getCssClass());
        
        SectionAreaFormatConditionFormulas conditionFormulas = buildSectionAreaConditionFormulas(sCProperties);
        result.setConditionFormulas(conditionFormulas);

		return result;
	}

	/**
	 * Builds one condition formula entry for each of the thirteen formula properties listed below,
	 * each converted through EROMFormulaFieldBuilder. The single local variable is reused, so each
	 * setFormula call must directly follow its matching build call.
	 */
	private SectionAreaFormatConditionFormulas buildSectionAreaConditionFormulas(SectionProperties sCProperties)
	{
		SectionAreaFormatConditionFormulas result = new SectionAreaFormatConditionFormulas();
		IConditionFormula conditionFormula = null;

        conditionFormula = EROMFormulaFieldBuilder.buildConditionFormula(sCProperties.getBackgroundColourFormula());
        result.setFormula(SectionAreaFormatConditionFormulaType.backgroundColor, conditionFormula);

        conditionFormula = EROMFormulaFieldBuilder.buildConditionFormula(sCProperties.getHideAreaFormula());
        result.setFormula(SectionAreaFormatConditionFormulaType.enableHideForDrillDown, conditionFormula);

		conditionFormula = EROMFormulaFieldBuilder.buildConditionFormula(sCProperties.getKeepTogetherFormula());
		result.setFormula(SectionAreaFormatConditionFormulaType.enableKeepTogether, conditionFormula);

		conditionFormula = EROMFormulaFieldBuilder.buildConditionFormula(sCProperties.getNewPageAfterFormula());
		result.setFormula(SectionAreaFormatConditionFormulaType.enableNewPageAfter, conditionFormula);

		conditionFormula = EROMFormulaFieldBuilder.buildConditionFormula(sCProperties.getNewPageBeforeFormula());
		result.setFormula(SectionAreaFormatConditionFormulaType.enableNewPageBefore, conditionFormula);

		conditionFormula = EROMFormulaFieldBuilder.buildConditionFormula(sCProperties.getPrintAtBottomOfPageFormula());
		result.setFormula(SectionAreaFormatConditionFormulaType.enablePrintAtBottomOfPage, conditionFormula);

		conditionFormula = EROMFormulaFieldBuilder.buildConditionFormula(sCProperties.getResetPageNAfterFormula());
		result.setFormula(SectionAreaFormatConditionFormulaType.enableResetPageNumberAfter, conditionFormula);

		conditionFormula = EROMFormulaFieldBuilder.buildConditionFormula(sCProperties.getSuppressFormula());
		result.setFormula(SectionAreaFormatConditionFormulaType.enableSuppress, conditionFormula);

		conditionFormula = EROMFormulaFieldBuilder.buildConditionFormula(sCProperties.getSuppressBlankSectionFormula());
		result.setFormula(SectionAreaFormatConditionFormulaType.enableSuppressIfBlank, conditionFormula);

		conditionFormula = EROMFormulaFieldBuilder.buildConditionFormula(sCProperties.getUnderlaySectionFormula());
		result.setFormula(SectionAreaFormatConditionFormulaType.enableUnderlaySection, conditionFormula);
		
		// The CSS class formula is keyed cssClass without the enable prefix because it yields a
		// class name, not a flag.
		conditionFormula = EROMFormulaFieldBuilder.buildConditionFormula(sCProperties.getCssClassFormula());
		result.setFormula(SectionAreaFormatConditionFormulaType.cssClass, conditionFormula);
		
		conditionFormula = EROMFormulaFieldBuilder.buildConditionFormula(sCProperties.getClampPageFooterFormula());
		result.setFormula(SectionAreaFormatConditionFormulaType.enableClampPageFooter, conditionFormula);
		
		// The visible-records formula maps to recordNumberPerPage, pairing with the count set in
		// buildAreaFormat.
		conditionFormula = EROMFormulaFieldBuilder.buildConditionFormula(sCProperties.getNewPageAfterNVisibleRecordsFormula());
		result.setFormula(SectionAreaFormatConditionFormulaType.recordNumberPerPage, conditionFormula);

		return result;
	}

	/**
	 * Maps a section's area kind and header flag to the SDK kind. Detail ignores the header flag,
	 * so a detail section with either flag value gives detail.
	 */
	private AreaSectionKind getAreaSectionKind(AreaPairKind areaPairKind, boolean isHeader)
	{
		AreaSectionKind result = null;

		switch(areaPairKind)
		{
		case report:
			result = (isHeader ? AreaSectionKind.reportHeader : AreaSectionKind.reportFooter);
			break;
		case page:
			result = (isHeader ? AreaSectionKind.pageHeader : AreaSectionKind.pageFooter);
			break;
		case group:
			result = (isHeader ? AreaSectionKind.groupHeader : AreaSectionKind.groupFooter);

			break;
		case detail:
			result = AreaSectionKind.detail;
			break;
		default:
			// Unknown kinds are logged and then rejected with an exception, unlike buildArea,
			// which returns null for kinds it does not handle.
			this.logger.error("Cannot map unknown area pair kind");
			throw new CrystalIllegalArgumentException("JRC00004646");
		}
		return result;
	}

}
