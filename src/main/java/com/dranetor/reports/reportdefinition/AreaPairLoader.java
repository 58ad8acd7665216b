/*
 * Reads a report definition's area pairs from a record archive, building each pair's header and
 * footer areas, their sections, section properties and report objects, and for group pairs their
 * group options. LoadAreaPairs creates one loader over a RecordReader and ReportDefinition and
 * walks a given count of pairs. Each pair is chosen by peeking its record type and then descends
 * through area, section, properties and objects. Every step opens and closes records in exactly
 * the order the archive stores them. Trailing fields are optional and read only while the open
 * record still has bytes left, so a later optional field can be present only if all earlier ones
 * are. LoadGroupOptions can also be called on its own to read group options into a fresh
 * GroupOptions with no area pair.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.dpom.GroupingType;
import com.torvevia.reports.dpom.processingplan.ValueRange;
import com.torvevia.reports.dpom.processingplan.ValueRangeList;
import com.torvevia.reports.reportconverter2.ReportConverter2Resources;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.RecordPeeker;
import com.dranetor.reports.common.CDObjectWithNameLoader;
import com.dranetor.reports.common.DocumentLoader;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.enums.AreaPairKind;
import com.dranetor.reports.common.enums.MissingFeatureType;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.objects.ReportObjectKindFilter;
import com.priterio.sdk.enums.UnspecifiedValuesType;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Holds the reader, definition and document loader for one load pass; instances are created only
 * inside LoadAreaPairs, and every method advances the same reader cursor.
 */
public class AreaPairLoader
{
    /**
     * Shared cursor over the archive; each read consumes data, so methods must be called in the
     * stored record order or later reads misalign.
     */
    private final RecordReader archiveReader;
    private final ReportDefinition reportDefinition;
    private final DocumentLoader documentLoader;
    /**
     * Logs pair counts and kinds at info and each area and object at debug; the level checks avoid
     * building the message strings when the level is off.
     */
    private static Logger logger;

    static 
    {
        logger = Logger.getLogger("com.dranetor.reports.reportdefinition.ReportDocumentLoader");
    }

    private AreaPairLoader(RecordReader recordReader, ReportDefinition reportDefinition, DocumentLoader documentLoader)
    {
        archiveReader = recordReader;
        this.reportDefinition = reportDefinition;
        this.documentLoader = documentLoader;
    }

    /**
     * Loads exactly nAreaPairs pairs in archive order; with zero the loop does nothing, and each
     * pair loader appends its pair to the definition's area pair list.
     */
    private final void loadAreaPairs(int nAreaPairs)
        throws ArchiveException, SaveLoadException
    {
        if (AreaPairLoader.logger.isInfoEnabled())
        {
            AreaPairLoader.logger.info("The number of area pairs is " + nAreaPairs);
        }

        for (int i = 0; i < nAreaPairs; i++)
        {
            RecordPeeker recordPeeker = new RecordPeeker();
            // The record type is peeked so that the chosen loader reads that same record. Type 130
            // goes to the report pair, 132 to the page pair, 134 to the detail pair and 136 to the
            // group pair. Any other type stops the whole load with a SaveLoadException instead of
            // skipping the record.
            switch (archiveReader.peekRecord(recordPeeker).recordType)
            {
                case 130:
                    loadReportAreaPair();
                    break;

                case 132:
                    loadPageAreaPair();
                    break;

                case 134:
                    loadDetailAreaPair();
                    break;

                case 136:
                    loadGroupAreaPair();
                    break;

                default:
                    throw new SaveLoadException("JRC00005483", "", ReportConverter2Resources.getFactory(), "ErrorLoadingAreaPair");
            }
        }

    }

    /**
     * Shared tail of every pair loader: reads the pair code, then the header area and then the
     * footer area, linking each back to the pair and the definition.
     */
    private final void loadAreaPairObjectMembers(AreaPair areaPair)
        throws ArchiveException, SaveLoadException
    {
        areaPair.reportDefinition = reportDefinition;

        // load the area pair code, required to create the 2 areas.
        archiveReader.openRecord(155, 1792, 101);
        // Same layout as loadAreaPairCode; the kind and field count must be known before the areas
        // are built, because both AreaCodes are derived from this AreaPairCode.
        AreaPairKind areaPairKind = AreaPairKind.fromInt(archiveReader.loadEnum());
        int nDatabaseFields = archiveReader.loadInt16u();
        archiveReader.closeRecord();

        // create the area pair code
        areaPair.areaPairCode = new AreaPairCode(areaPairKind, nDatabaseFields);

        // create and load the header area and the footer area.
        AreaCode headerCode = new AreaCode(areaPair.getAreaPairCode(), true);
        // The boolean marks header (true) versus footer (false) for the same pair code; loadArea
        // later compares it against the area code stored in the archive.
        AreaCode footerCode = new AreaCode(areaPair.getAreaPairCode(), false);
        // Header is built and loaded before the footer because its records come first in the
        // archive; swapping these calls would read footer data into the header.
        areaPair.header = new Area(headerCode, areaPair);
        loadArea(areaPair.header, headerCode);
        areaPair.footer = new Area(footerCode, areaPair);
        loadArea(areaPair.footer, footerCode);
    }

    /**
     * Reads record 156, which nests an area pair code record 155 followed by the header/footer
     * flag; loadArea uses it for a check, and loadSectionCode nests it inside each section code.
     */
    private final AreaCode loadAreaCode()
        throws ArchiveException
    {
        archiveReader.openRecord(156, 1792, 101);
        //areaPairCode + header/footer flag
        AreaPairCode areaPairCode = loadAreaPairCode();
        boolean isDetailHeader = archiveReader.loadBoolean();
        archiveReader.closeRecord();
        return new AreaCode(areaPairCode, isDetailHeader);
    }

    private final AreaPairCode loadAreaPairCode()
        throws ArchiveException
    {
        //areaPairKind + areaPairNum
        archiveReader.openRecord(155, 1792, 101);
        AreaPairKind areaPairKind = AreaPairKind.fromInt(archiveReader.loadEnum());
        int nDatabaseFields = archiveReader.loadInt16u();
        archiveReader.closeRecord();

        return new AreaPairCode(areaPairKind, nDatabaseFields);
    }

    /**
     * Reads one area: record 138 with its height, section count and optional fields, then the area
     * code record, the properties, each section and finally end record 139. Returns the same Area
     * it was given.
     */
    private final Area loadArea(Area area, AreaCode areaCode)
        throws ArchiveException, SaveLoadException
    {
        // load the area code + heights
        archiveReader.openRecord(138, 1792, 101);
        area.setMinHeight(archiveReader.loadInt32());

        // The section count is read now, but the sections come only after the area code and
        // properties records, so it is held until the loop below.
        int nSections = archiveReader.loadInt16u();

        // Each optional field is read only if record 138 still has bytes, in fixed order; a record
        // ending right after the section count leaves name, XML tag and suppress flag at their
        // defaults.
        if (0 < archiveReader.bytesRemaining())
        {
            CDObjectWithNameLoader.Load(archiveReader, reportDefinition.getDocument(), area);
            // unused value; skip the data.
            archiveReader.loadInt32();
        }

        if (0 < archiveReader.bytesRemaining())
        {
            // Load XML tag
            DocumentLoader.setFinalFieldValue(area, "xmlTag", ReportDefinitionLoader.loadXMLTag(archiveReader));
        }

        if (0 < archiveReader.bytesRemaining())
        {
            area.setSuppressAllChildren(archiveReader.loadBoolean());
        }

        archiveReader.closeRecord();

        // The stored area code follows the area record and is always consumed; the equality check
        // against the caller's code runs only when Java assertions are enabled.
        AreaCode ac2 = loadAreaCode();

        assert areaCode.equals(ac2);

        if (AreaPairLoader.logger.isDebugEnabled())
        {
            AreaPairLoader.logger.debug("### Loading " + area.getBaseName());
        }

        // A read-only properties flag, here or on any section below, marks
        // readOnlyObjectFormatProperty as a missing feature on the document, so it is recorded
        // once any part uses it.
        loadSectionProperties(area.getAreaProperties());
        if (area.getAreaProperties().isReadOnly())
        {
            reportDefinition.getDocument().setMissingFeature(MissingFeatureType.readOnlyObjectFormatProperty, true);
        }
        // Page header areas always end up with keepTogether set, whatever the archive stored; for
        // example a stored false is turned into true.
        if (areaCode.isPageHeader() && area.getAreaProperties().isKeepTogether() == false)
        {
            area.getAreaProperties().setKeepTogether(true);
        }

        // Sections are inserted in archive order; each call to loadSection(Area) consumes one
        // complete section, including its end record.
        for (int i = 0; i < nSections; i++)
        {
            Section newSection = loadSection(area);
            area.insertSection(newSection);
            if (newSection.getSectionProperties().isReadOnly())
            {
                reportDefinition.getDocument().setMissingFeature(MissingFeatureType.readOnlyObjectFormatProperty, true);
            }
        }

        // area end record
        archiveReader.openRecord(139, 1792, 101);
        archiveReader.closeRecord();
        return area;
    }

    /**
     * Chooses the section subclass from the peeked start record and passes the matching end record
     * type, always one higher: 141/142 report header, 143/144 report footer, 145/146 page header,
     * 147/148 page footer, 149/150 detail, 151/152 group header, 153/154 group footer.
     */
    private final Section loadSection(Area area)
        throws ArchiveException, SaveLoadException
    {
        RecordPeeker recordPeeker = new RecordPeeker();
        switch (archiveReader.peekRecord(recordPeeker).recordType)
        {
            case 141:
                {
                    ReportHeaderSection reportHeaderSection = new ReportHeaderSection();
                    loadSection(area, reportHeaderSection, 142);
                    return reportHeaderSection;
                }

            case 143:
                {
                    ReportFooterSection reportFooterSection = new ReportFooterSection();
                    loadSection(area, reportFooterSection, 144);
                    return reportFooterSection;
                }

            case 145:
                {
                    PageHeaderSection pageHeaderSection = new PageHeaderSection();
                    loadSection(area, pageHeaderSection, 146);
                    return pageHeaderSection;
                }

            case 147:
                {
                    PageFooterSection pageFooterSection = new PageFooterSection();
                    loadSection(area, pageFooterSection, 148);
                    return pageFooterSection;
                }

            case 149:
                {
                    DetailSection detailSection = new DetailSection();
                    loadSection(area, detailSection, 150);
                    return detailSection;
                }

            case 151:
                {
                    GroupHeaderSection groupHeaderSection = new GroupHeaderSection();
                    loadSection(area, groupHeaderSection, 152);
                    return groupHeaderSection;
                }

            case 153:
                {
                    GroupFooterSection groupFooterSection = new GroupFooterSection();
                    loadSection(area, groupFooterSection, 154);
                    return groupFooterSection;
                }
        }

        // Reached only when the peeked type matches none of the seven start records; the load
        // stops rather than guessing a section kind.
        throw new SaveLoadException("JRC00005484", "", ReportConverter2Resources.getFactory(), "ErrorLoadingSection");
    }


    /**
     * Reads record 140 and fills the section's height, ruler flag, name, XML tag and suppress
     * flag. The counts needed later are returned because the objects they describe come after this
     * record closes.
     */
    private final SectionBaseMembers loadSectionBase(Section section)
        throws ArchiveException, SaveLoadException
    {
        archiveReader.openRecord(140, 1792, 101);

        section.setHeight(archiveReader.loadInt32());

        // whether the section has a vertical ruler
        boolean bVertRuler = archiveReader.loadBoolean();
        DocumentLoader.setFinalFieldValue(section, "bVertRuler", bVertRuler);

        int nReportObjects = archiveReader.loadInt16u();
        // Replaces the final reportObjects field with an empty list sized only as a capacity hint;
        // the objects are added later by loadSectionObjectMembers.
        DocumentLoader.setFinalFieldValue(section, "reportObjects", new ArrayList<ReportObject>(nReportObjects));

        // Unlike loadArea, the name and the following skipped int32 are always present in this
        // record, so they are read without a bytesRemaining check.
        CDObjectWithNameLoader.Load(archiveReader, reportDefinition.getDocument(), section);
        // unused value; skip the data.
        archiveReader.loadInt32();

        if (0 < archiveReader.bytesRemaining())
        {
            // Load XML tag
            DocumentLoader.setFinalFieldValue(section, "xmlTag", ReportDefinitionLoader.loadXMLTag(archiveReader));
        }

        if (0 < archiveReader.bytesRemaining())
        {
            section.setSuppressAllChildren(archiveReader.loadBoolean());
        }

        // number of report objects that replace loaded ones
        int nNewReportObjects = 0;
        // Stays zero when the record ends before this field, so the replacement loop in
        // loadSectionObjectMembers does not run.
        if (0 < archiveReader.bytesRemaining())
        {
            nNewReportObjects = archiveReader.loadInt16u();
        }
        archiveReader.closeRecord();

        return new SectionBaseMembers(nReportObjects, bVertRuler, nNewReportObjects);
    }

    /**
     * Reads record 157, which nests the area code (156, itself nesting 155) followed by an
     * unsigned 16-bit value stored in the SectionCode.
     */
    private final SectionCode loadSectionCode()
        throws ArchiveException, SaveLoadException
    {
        archiveReader.openRecord(157, 1792, 101);
        AreaCode areaCode = loadAreaCode();
        int unewserializedsection = archiveReader.loadInt16u();
        archiveReader.closeRecord();

        return new SectionCode(areaCode, unewserializedsection);
    }

    /**
     * Reads what follows record 140: section code, properties, the counted report objects, an
     * optional vertical ruler, then any replacement objects. Order matters because each part comes
     * from the next records in the stream.
     */
    private final void loadSectionObjectMembers(Section section, SectionBaseMembers sectionBaseMembers)
        throws ArchiveException, SaveLoadException
    {
        DocumentLoader.setFinalFieldValue(section, "sectionCode", loadSectionCode());

        loadSectionProperties(section.sectionProperties);
        if (section.isPageHeaderSection() && section.sectionProperties.isKeepTogether() == false)
        {
            section.sectionProperties.setKeepTogether(true);
        }

        // A parallel list of the loaded objects, kept so replacements can be applied by position
        // without touching the section's own list.
        List<ReportObject> listReportObjects = new ArrayList<ReportObject>();
        for (int i = 0; i < sectionBaseMembers.nReportObjects; i++)
        {
            ReportObject reportObject = ReportObjectLoader.Load(archiveReader, reportDefinition, section, documentLoader);
            if (AreaPairLoader.logger.isDebugEnabled())
            {
                AreaPairLoader.logger.debug("# Loaded " + reportObject.getName());
            }

            section.addReportObject(reportObject);
            listReportObjects.add(reportObject);
        }

        // The ruler is read only when record 140 said there is one, and only after all report
        // objects, matching its place in the stream.
        if (sectionBaseMembers.bVertRuler)
        {
            section.setVertRuler(ReportDefinitionLoader.LoadVerticalRuler(archiveReader, reportDefinition, section));
        }

        // load the objects that replace loaded ones
        for (int i = 0; i < sectionBaseMembers.nNewReportObjects; i++)
        {
            // Each replacement is wrapped in record 407, holding the object kind and the position
            // it replaces. Kinds the filter rejects are skipped by closing the record, which
            // leaves the original object at that position.
            archiveReader.openRecord(407, 1792, 101);
            int reportObjectKind = archiveReader.loadEnum();
            int indexInSection = archiveReader.loadInt16u();

            if (!ReportObjectKindFilter.isLoadable(reportObjectKind))
            {
                archiveReader.closeRecord();
                continue;
            }

            ReportObject reportObject = ReportObjectLoader.Load(archiveReader, reportDefinition, section, documentLoader);
            archiveReader.closeRecord();
            //replace the corresponding element with the new one
            listReportObjects.set(indexInSection, reportObject);
        }

        // The reportObjects field is swapped for the parallel list only when replacements were
        // declared. For example, objects [a, b, c] with one replacement x at index 1 give [a, x,
        // c]. With none, the field keeps the list built by addReportObject.
        if (0 < sectionBaseMembers.nNewReportObjects)
        {
            DocumentLoader.setFinalFieldValue(section, "reportObjects", listReportObjects);
        }
    }

    /**
     * Shared section reader: links the section to its area, reads the base and member records,
     * then consumes the section-specific end record given by loadSection(Area).
     */
    private final void loadSection(Area area, Section section, int sectionLoadEnd)
        throws ArchiveException, SaveLoadException
    {
        section.area = area;

        SectionBaseMembers sectionBaseMembers = loadSectionBase(section);
        // This second close follows the one inside loadSectionBase and comes before the section
        // code and object records are read.
        archiveReader.closeRecord();

        loadSectionObjectMembers(section, sectionBaseMembers);

        // The end record type comes from the caller, for example 142 for a report header section.
        archiveReader.openRecord(sectionLoadEnd, 1792, 101);
        archiveReader.closeRecord();
    }

    /**
     * Reads record 255: an inner record 254 of flags and values, then one formula per property, by
     * field index, all inside 255.
     */
    private final void loadSectionProperties(SectionProperties sectionProperties)
        throws ArchiveException, SaveLoadException
    {
        archiveReader.openRecord(255, 1792, 101);

        // Record 254 nests inside 255; its three leading values are read only to advance the
        // cursor.
        archiveReader.openRecord(254, 1792, 101);

        // Unused members
        archiveReader.loadEnum();
        archiveReader.loadBoolean();
        archiveReader.loadBoolean();

        // Suppress and hideArea are stored inverted: a stored true yields a property of false, and
        // a stored false yields true.
        sectionProperties.setBooleanPropertyValue(SectionPropertiesEnum.suppress, !archiveReader.loadBoolean());
        sectionProperties.setBooleanPropertyValue(SectionPropertiesEnum.hideArea, !archiveReader.loadBoolean());
        sectionProperties.setBooleanPropertyValue(SectionPropertiesEnum.newPageBefore, archiveReader.loadBoolean());
        sectionProperties.setBooleanPropertyValue(SectionPropertiesEnum.newPageAfter, archiveReader.loadBoolean());
        sectionProperties.setBooleanPropertyValue(SectionPropertiesEnum.keepTogether, archiveReader.loadBoolean());

        sectionProperties.setBooleanPropertyValue(SectionPropertiesEnum.suppressBlankSection, archiveReader.loadBoolean());
        sectionProperties.setBooleanPropertyValue(SectionPropertiesEnum.resetPageNAfter, archiveReader.loadBoolean());
        sectionProperties.setBooleanPropertyValue(SectionPropertiesEnum.printAtBottomOfPage, archiveReader.loadBoolean());
        sectionProperties.setBooleanPropertyValue(SectionPropertiesEnum.underlaySection, archiveReader.loadBoolean());
        sectionProperties.setColourPropertyValue(SectionPropertiesEnum.backgroundColour, archiveReader.loadColour());
        sectionProperties.setBooleanPropertyValue(SectionPropertiesEnum.freeFormPlacement, archiveReader.loadBoolean());

        // optional members, present only if the record has data left
        if (0 < archiveReader.bytesRemaining())
        {
            // Optional flags follow in a fixed order, each read only while record 254 has bytes
            // left, so a shorter record leaves the later properties at their defaults.
            sectionProperties.setBooleanPropertyValue(SectionPropertiesEnum.reserveMinimumPageFooter, archiveReader.loadBoolean());
        }
        if (0 < archiveReader.bytesRemaining())
        {
            sectionProperties.setIntPropertyValue(SectionPropertiesEnum.indentAmount, archiveReader.loadInt32());
        }
        if (0 < archiveReader.bytesRemaining())
        {
            sectionProperties.setStringPropertyValue(SectionPropertiesEnum.cssClass, archiveReader.loadString());
        }
        if (0 < archiveReader.bytesRemaining())
        {
            sectionProperties.setBooleanPropertyValue(SectionPropertiesEnum.readOnly, archiveReader.loadBoolean());
        }
        if (0 < archiveReader.bytesRemaining())
        {
            // unused value
            archiveReader.loadBoolean();
        }
        if (0 < archiveReader.bytesRemaining())
        {
            sectionProperties.setBooleanPropertyValue(SectionPropertiesEnum.relativePositions, archiveReader.loadBoolean());
        }

        if (0 < archiveReader.bytesRemaining())
        {
            // Orientation, newPageAfterNVRecords and clampPageFooter are read together as one
            // block; if one of them is present, all three must be.
            sectionProperties.setIntPropertyValue(SectionPropertiesEnum.orientation, archiveReader.loadInt8u());
            sectionProperties.setIntPropertyValue(SectionPropertiesEnum.newPageAfterNVRecords, archiveReader.loadInt32());
            sectionProperties.setBooleanPropertyValue(SectionPropertiesEnum.clampPageFooter, archiveReader.loadBoolean());

        }
        // Closes record 254 only; the formula indices that follow are still read inside record
        // 255.
        archiveReader.closeRecord();

        FieldManager fieldManager = (FieldManager)reportDefinition.getFieldManager();
        Object nullFormatFormula = null;
        // Each formula is loaded by index through the field manager and cast to
        // FormatFormulaFieldDefinition, in the same order as the flags above.
        sectionProperties.setSuppressFormula((FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archiveReader));
        sectionProperties.setHideAreaFormula((FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archiveReader));
        sectionProperties.setNewPageBeforeFormula((FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archiveReader));
        sectionProperties.setNewPageAfterFormula((FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archiveReader));
        sectionProperties.setKeepTogetherFormula((FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archiveReader));
        sectionProperties.setSuppressBlankSectionFormula((FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archiveReader));
        sectionProperties.setResetPageNAfterFormula((FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archiveReader));
        sectionProperties.setPrintAtBottomOfPageFormula((FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archiveReader));
        sectionProperties.setUnderlaySectionFormula((FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archiveReader));
        sectionProperties.setBackgroundColourFormula((FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archiveReader));

        // optional formulas, present only if the record has data left
        if (0 < archiveReader.bytesRemaining())
        {
            sectionProperties.setIndentAmountFormula((FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archiveReader));
        }
        if (0 < archiveReader.bytesRemaining())
        {
            sectionProperties.setCssClassFormula((FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archiveReader));
        }

        if (0 < archiveReader.bytesRemaining())
        {
            // The last two formulas form one block, mirroring the three-field block in record 254.
            sectionProperties.setNewPageAfterNVisibleRecordsFormula((FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archiveReader));
            sectionProperties.setClampPageFooterFormula((FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archiveReader));
        }

        archiveReader.closeRecord();
    }

    /**
     * The pair is appended to the definition's list before its contents are read, so if a later
     * read throws, the partly loaded pair stays in the list.
     */
    private final AreaPair.ReportAreaPair loadReportAreaPair()
        throws ArchiveException, SaveLoadException
    {
        if (AreaPairLoader.logger.isInfoEnabled())
        {
            AreaPairLoader.logger.info("Loading report area pair...");
        }

        AreaPair.ReportAreaPair reportAreaPair = new AreaPair.ReportAreaPair();
        reportDefinition.getAreaPairList().add(reportAreaPair);

        if (0 < archiveReader.bytesRemaining())
        {
            // Load XML tag
            reportAreaPair.xmlTag = ReportDefinitionLoader.loadXMLTag(archiveReader);
        }

        // Closes the pair's start record, whose type was peeked by loadAreaPairs; the areas are
        // read next, then end record 131.
        archiveReader.closeRecord();
        loadAreaPairObjectMembers(reportAreaPair);

        archiveReader.openRecord(131, 1792, 101);
        archiveReader.closeRecord();

        return reportAreaPair;
    }

    private final AreaPair.PageAreaPair loadPageAreaPair()
        throws ArchiveException, SaveLoadException
    {
        if (AreaPairLoader.logger.isInfoEnabled())
        {
            AreaPairLoader.logger.info("Loading page area pair...");
        }

        AreaPair.PageAreaPair pageAreaPair = new AreaPair.PageAreaPair();
        reportDefinition.getAreaPairList().add(pageAreaPair);

        if (0 < archiveReader.bytesRemaining())
        {
            // Load XML tag
            pageAreaPair.xmlTag = ReportDefinitionLoader.loadXMLTag(archiveReader);
        }

        archiveReader.closeRecord();
        loadAreaPairObjectMembers(pageAreaPair);

        archiveReader.openRecord(133, 1792, 101);
        archiveReader.closeRecord();

        return pageAreaPair;
    }

    private final AreaPair.DetailAreaPair loadDetailAreaPair()
        throws ArchiveException, SaveLoadException
    {
        if (AreaPairLoader.logger.isInfoEnabled())
        {
            AreaPairLoader.logger.info("Loading detail area pair...");
        }

        AreaPair.DetailAreaPair detailAreaPair = new AreaPair.DetailAreaPair();
        reportDefinition.getAreaPairList().add(detailAreaPair);
        // The detail copy count is a required field and comes before the optional XML tag.
        detailAreaPair.nDetailCopies = archiveReader.loadInt16u();

        if (0 < archiveReader.bytesRemaining())
        {
            // Load XML tag
            detailAreaPair.xmlTag = ReportDefinitionLoader.loadXMLTag(archiveReader);
        }

        archiveReader.closeRecord();
        loadAreaPairObjectMembers(detailAreaPair);

        archiveReader.openRecord(135, 1792, 101);
        archiveReader.closeRecord();

        return detailAreaPair;
    }

    /**
     * Reads the group pair's own fields, its areas and then its group options, checks the group
     * identifier is unique, then consumes end record 137.
     */
    private final AreaPair.GroupAreaPair loadGroupAreaPair()
        throws ArchiveException, SaveLoadException
    {
        if (AreaPairLoader.logger.isInfoEnabled())
        {
            AreaPairLoader.logger.info("Loading group area pair...");
        }

        AreaPair.GroupAreaPair groupAreaPair = new AreaPair.GroupAreaPair(reportDefinition);
        reportDefinition.getAreaPairList().add(groupAreaPair);

        groupAreaPair.setRepeatHeader(archiveReader.loadBoolean());
        groupAreaPair.setKeepGroupTogether(archiveReader.loadBoolean());

        // optional group indentation
        if (0 < archiveReader.bytesRemaining())
        {
            // A negative stored indent is clamped to zero; for example -5 becomes 0.
            int indentSpace = archiveReader.loadInt32();
            if (indentSpace < 0)
            {
                indentSpace = 0;
            }
            groupAreaPair.setGroupIndent(indentSpace);
        }
        if (groupAreaPair.getGroupIndent() < 0)
        {
            groupAreaPair.setGroupIndent(0);
        }
        if (0 < archiveReader.bytesRemaining())
        {
            groupAreaPair.xmlTag = ReportDefinitionLoader.loadXMLTag(archiveReader);
        }

        if (0 < archiveReader.bytesRemaining())
        {
            // A negative stored count is clamped to zero; its formula follows directly in the same
            // optional block.
            int nNewPageAfterNGroups = archiveReader.loadInt32();
            if (nNewPageAfterNGroups < 0)
            {
                nNewPageAfterNGroups = 0;
            }
            groupAreaPair.getGroupProperties().setNewPageAfterNGroups(nNewPageAfterNGroups);
            FormatFormulaFieldDefinition newPageAfterNGroupsFormula = (FormatFormulaFieldDefinition)reportDefinition.getFieldManager().loadFieldDefinitionByIndex(archiveReader);
            groupAreaPair.getGroupProperties().setNewPageAfterNGroupsFormula(newPageAfterNGroupsFormula);
        }

        archiveReader.closeRecord();
        loadAreaPairObjectMembers(groupAreaPair);
        // Group options come after both areas in the stream, so they are read only once the areas
        // are loaded.
        loadGroupOptions(groupAreaPair);

        // guard against duplicate group identifiers
        reportDefinition.checkUniqueGroupIdentifier(groupAreaPair);

        // The options are marked as the master copy only after the uniqueness check on the group
        // identifier.
        groupAreaPair.getGroupOptions().setMasterCopy(true);

        archiveReader.openRecord(137, 1792, 101);
        archiveReader.closeRecord();

        return groupAreaPair;
    }

    /**
     * Reads options into the group pair's own GroupOptions, so the pair is linked and the
     * group-number assertion can apply.
     */
    private final void loadGroupOptions(AreaPair.GroupAreaPair groupAreaPair)
        throws ArchiveException, SaveLoadException
    {
        LoadGroupOptions(groupAreaPair, groupAreaPair.getGroupOptions(), archiveReader, reportDefinition);
        return;
    }

    /**
     * Public entry for reading group options without an area pair. It builds a new GroupOptions
     * for the document's definition, and the null pair skips the pair link and the group-number
     * assertion.
     */
    public static final GroupOptions LoadGroupOptions(RecordReader reader, ReportDocument reportDocument)
        throws ArchiveException, SaveLoadException
    {
        ReportDefinition reportDefinition = (ReportDefinition)reportDocument.getReportDefinition();
        GroupOptions groupOptions = new GroupOptions(reportDefinition);
        LoadGroupOptions(null, groupOptions, reader, reportDefinition);
        return groupOptions;
    }

    /**
     * Reads record 229 with the group options, then an optional value range list, then end record
     * 230. The fixed fields come first, followed by many optional ones; each optional one is read
     * only while bytes remain.
     */
    static final void LoadGroupOptions(AreaPair.GroupAreaPair groupAreaPair, GroupOptions groupOptions, RecordReader archiveReader, ReportDefinition reportDefinition)
        throws ArchiveException, SaveLoadException
    {
        int condition;
        ConditionalGroupSortFormulaFieldDefinition groupSortOrderFormula;

        archiveReader.openRecord(229, 1792, 101);

        FieldManager fieldManager = (FieldManager)reportDefinition.getFieldManager();
        // conditionFieldDef + condition + direction
        FieldDefinition conditionFieldDef = fieldManager.loadFieldDefinitionByIndex(archiveReader);
        condition = archiveReader.loadEnum();
        SortDirection direction = SortDirection.fromInt(archiveReader.loadEnum());
        // An out-of-range condition for the field's base type is reset to 0 before it is stored;
        // see CheckCondition.
        condition = CheckCondition(condition, conditionFieldDef, direction);

        groupOptions.setConditionField(conditionFieldDef);
        groupOptions.setCondition(condition);
        groupOptions.setDirection(direction);
        // unused value
        archiveReader.loadEnum();

        groupOptions.setNotSpecifiedName(archiveReader.loadString());
        TopNGroupInfo topNGroupInfo = (TopNGroupInfo)groupOptions.getTopNInfo();
        // A signed 16-bit count; it and topPercentageValue decide below whether a fallback
        // crosstab pair is added.
        topNGroupInfo.nIndividualGroups = archiveReader.loadInt16s();
        topNGroupInfo.discardOtherGroups = archiveReader.loadBoolean();
        topNGroupInfo.notInTopBottomNName = archiveReader.loadString();

        GroupNameFieldDefinition groupNameFieldDef = (GroupNameFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archiveReader);
        groupOptions.setGroupNameField(groupNameFieldDef);

        groupOptions.setGroupOrderFormula((FormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archiveReader));

        // Read here but used only below, as the index of the fallback crosstab direction/index
        // pair.
        int nCommentBytes = archiveReader.loadInt16s();

        groupOptions.setShowLastDateInPeriod(archiveReader.loadBoolean());
        groupOptions.setSuppressRowColumnTotals(archiveReader.loadBoolean());
        // Decides whether a value range list follows; that list is read only after record 229 is
        // closed.
        boolean generateGroupPath = archiveReader.loadBoolean();

        // With assertions enabled, a loaded group name field must belong to the same group number
        // as the pair.
        assert groupNameFieldDef == null || groupAreaPair == null
                || groupNameFieldDef.getGroupN() == groupAreaPair.getGroupN()
                : "Failed Assert: groupNameFieldDef.getGroupN() == groupAreaPair.getGroupN()";

        if (groupAreaPair != null)
        {
            groupOptions.setGroupAreaPair(groupAreaPair);
        }

        // optional members, present only if the record has data left
        if (0 < archiveReader.bytesRemaining())
        {
            groupOptions.setSuppressRowColumnLabels(archiveReader.loadBoolean());
        }
        if (0 < archiveReader.bytesRemaining())
        {
            groupOptions.setSuppressOthersGroup(archiveReader.loadBoolean());
        }
        if (0 < archiveReader.bytesRemaining())
        {
            groupOptions.setGroupNameFormula((FormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archiveReader));
        }

        FieldDefinition recursiveParentIDFieldDef = null;
        FieldDefinition recursiveInstanceIDFieldDef = null;

        if (0 < archiveReader.bytesRemaining())
        {
            // The flag selects parent-field hierarchy. If either ID field is missing, or both are
            // the same object, the grouping falls back to nonHierarchical, and the ID fields are
            // then left unset.
            GroupingType groupingType = archiveReader.loadBoolean() ? GroupingType.parentFieldHierarchy : GroupingType.nonHierarchical;
            recursiveParentIDFieldDef = fieldManager.loadFieldDefinitionByIndex(archiveReader);
            recursiveInstanceIDFieldDef = fieldManager.loadFieldDefinitionByIndex(archiveReader);

            // don't set the parent & ID fields if either is missing or they're equal.
            if (recursiveInstanceIDFieldDef == null
                    || recursiveParentIDFieldDef == null
                    || recursiveInstanceIDFieldDef == recursiveParentIDFieldDef
            )
            {
                groupingType = GroupingType.nonHierarchical;
            }
            groupOptions.setGroupingType(groupingType);

            if (groupingType != GroupingType.nonHierarchical)
            {
                groupOptions.setParentIDField(recursiveParentIDFieldDef);
                groupOptions.setInstanceIDField(recursiveInstanceIDFieldDef);
            }
        }

        if (0 < archiveReader.bytesRemaining())
        {
            groupOptions.setGroupNameFormat(GroupNameFormat.from_int(archiveReader.loadEnum()));
        }

        if (0 < archiveReader.bytesRemaining())
        {
            // When this field is absent, topPercentageValue keeps whatever value the new
            // TopNGroupInfo started with.
            topNGroupInfo.topPercentageValue = archiveReader.loadDouble();
        }

        if (0 < archiveReader.bytesRemaining())
        {
            // Count-prefixed list of (direction, index) pairs, each stored as two int32 values.
            int nValueFields = archiveReader.loadInt16u();
            for (int i = 0; i < nValueFields; i++)
            {
                int pairDirection = archiveReader.loadInt32();
                int pairIndex = archiveReader.loadInt32();
                groupOptions.getCrosstabDirectionIndexPairs().add(pairDirection, pairIndex);
            }
        }

        // When no pairs were stored but a top N or percentage is set and the count is not
        // negative, one pair is added from the sort direction. For example nIndividualGroups 5 and
        // nCommentBytes 2 add (direction.value(), 2).
        if (groupOptions.getCrosstabDirectionIndexPairs().isEmpty())
        {
            if ((topNGroupInfo.nIndividualGroups > 0 || topNGroupInfo.topPercentageValue > 0) && nCommentBytes >= 0)
            {
                assert direction == SortDirection.ascendingOrder || direction == SortDirection.ascendingOrder
                        : "Failed Assert: direction == SortDirection.ascendingOrder || direction == SortDirection.ascendingOrders";
                groupOptions.getCrosstabDirectionIndexPairs().add(direction.value(), nCommentBytes);
            }
        }

        if (0 < archiveReader.bytesRemaining())
        {
            topNGroupInfo.withTies = archiveReader.loadBoolean();
        }

        if (0 < archiveReader.bytesRemaining())
        {
            // The top N value formula and its percentage flag form one block.
            ConditionalGroupSortFormulaFieldDefinition topNValueFormula = (ConditionalGroupSortFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archiveReader);
            topNGroupInfo.isTopNValueFormulaForPercentage = archiveReader.loadBoolean();
            groupOptions.setTopNValueFormula(topNValueFormula);
        }
        if (0 < archiveReader.bytesRemaining())
        {
            groupSortOrderFormula = (ConditionalGroupSortFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(archiveReader);
            // unused value
            archiveReader.loadBoolean();
            groupOptions.setGroupSortOrderFormula(groupSortOrderFormula);
        }

        if (0 < archiveReader.bytesRemaining())
        {
            // When this block is present, the defaults are read from the archive.
            topNGroupInfo.defaultTopNValue = archiveReader.loadInt16s();
            topNGroupInfo.defaultTopPercentageValue = archiveReader.loadDouble();
            groupOptions.setDefaultDirection(SortDirection.fromInt(archiveReader.loadEnum()));
            if (topNGroupInfo.getTopNValueFormula() != null)
            {
                groupOptions.setTopNValueFormula(topNGroupInfo.getTopNValueFormula());
            }
            if (groupOptions.getGroupSortOrderFormula() != null)
            {
                groupOptions.setGroupSortOrderFormula(groupOptions.getGroupSortOrderFormula());
            }
        }
        else
        {
            // Otherwise the defaults copy the current values; for example topPercentageValue 10.0
            // and nIndividualGroups 5 give defaults 10.0 and 5, and the direction is also copied.
            topNGroupInfo.defaultTopPercentageValue = topNGroupInfo.topPercentageValue;
            topNGroupInfo.defaultTopNValue = topNGroupInfo.nIndividualGroups;
            groupOptions.setDefaultDirection(direction);
        }
        if (0 < archiveReader.bytesRemaining())
        {
            groupOptions.setGroupIdentifier(archiveReader.loadString());
        }
        if (0 < archiveReader.bytesRemaining())
        {
            // discarded
            archiveReader.loadBoolean();
        }

        if (0 < archiveReader.bytesRemaining())
        {
            // A stored grouping type overrides the one set earlier. For serverHierarchy, a
            // missing-node behaviour value follows, and the ID fields read earlier are applied
            // even if the earlier step left them unset.
            GroupingType groupingType = GroupingType.fromInt(archiveReader.loadEnum());
            groupOptions.setGroupingType(groupingType);
            if (groupingType == GroupingType.serverHierarchy)
            {
                groupOptions.setExternalHierarchyMissingNodeBehaviour(archiveReader.loadInt16s());
                groupOptions.setInstanceIDField(recursiveInstanceIDFieldDef);
                groupOptions.setParentIDField(recursiveParentIDFieldDef);
            }
        }

        // end of the group options fields
        archiveReader.closeRecord();

        // The value range list sits in its own records after record 229, so it is read only after
        // that close.
        if (generateGroupPath)
        {
            // load group value ranges, if present
            groupOptions.setValueRanges(AreaPairLoader.loadValueRangeList(archiveReader));
        }

        // group options end record
        archiveReader.openRecord(230, 1792, 101);
        archiveReader.closeRecord();
    }

    /**
     * Loads a ValueRangeList from the archive.
     *
     * @param archiveReader
     * @return the loaded value range list
     * @throws SaveLoadException
     * @throws ArchiveException
     */
    private static final ValueRangeList loadValueRangeList(RecordReader archiveReader) throws SaveLoadException, ArchiveException
    {
        // Record 231 holds the unspecified-values type and the entry count. Each entry follows in
        // its own record 233 with start and end strings, and record 232 ends the list.
        archiveReader.openRecord(231, 1792, 101);

        final UnspecifiedValuesType unspecifiedValues = UnspecifiedValuesType.fromInt(archiveReader.loadEnum());
        // Checked only with assertions enabled; otherwise a null type is passed into the
        // ValueRangeList as read.
        assert unspecifiedValues != null
                : "Failed Assert: unspecifiedValues.value () >= UnspecifiedValuesType._mergeValues && unspecifiedValues.value () <= UnspecifiedValuesType._separateValues";

        int n = archiveReader.loadInt16u();

        // close unspecifiedvalues field
        archiveReader.closeRecord();

        final List<ValueRange> entries = new ArrayList<ValueRange>(n);
        // With n = 0 no entry records are read, but end record 232 is still consumed.
        for (int i = 0; i < n; i++)
        {
            // Begin entry record
            archiveReader.openRecord(233, 1792, 101);
            final String startValue = archiveReader.loadString();
            final String endValue = archiveReader.loadString();
            // close VR entry
            archiveReader.closeRecord();
            final ValueRange vr = new ValueRange(startValue, endValue);
            entries.add(vr);
        }

        archiveReader.openRecord(232, 1792, 101);
        archiveReader.closeRecord();

        final ValueRangeList vrl = new ValueRangeList(entries, unspecifiedValues);

        return vrl;
    }

    /**
     * Package-level entry point: a fresh loader per call, so the loader keeps no state between
     * calls.
     */
    static final void LoadAreaPairs(RecordReader reader, ReportDefinition reportDefinition, DocumentLoader documentLoader, int nAreaPairs)
        throws ArchiveException, SaveLoadException
    {
        AreaPairLoader areaPairLoader = new AreaPairLoader(reader, reportDefinition, documentLoader);
        areaPairLoader.loadAreaPairs(nAreaPairs);
    }

    /**
     * Returns the condition unchanged when it is valid for the field's base type code, and
     * otherwise 0. Limits are: below 7 for code 8, below 8 for code 9, below 12 for code 15 and
     * below 4 for code 10; any other code allows only 0. For example, condition 9 with code 9
     * becomes 0, and 5 with code 15 is kept.
     */
    private static int CheckCondition(int condition, FieldDefinition conditionField, SortDirection sortDirection)
    {
        ValueType baseValueType;
        boolean illegal = false;

        // A null condition field skips all checks, so the stored condition is returned as read.
        if (conditionField != null)
        {
            baseValueType = conditionField.getBaseValueType();

            switch (baseValueType.value())
            {
                case 8:
                    if ((condition < 0) || (condition >= 7))
                        illegal = true;

                    // Within the code-8 branch, a bool base type sorted in any order except the
                    // original one also allows only condition 0.
                    if ((conditionField != null)
                            && baseValueType == ValueType.bool
                            && sortDirection != SortDirection.originalOrder
                            && condition != 0)
                    {
                        illegal = true;
                    }
                    break;

                case 9:
                    if ((condition < 0) || (condition >= 8))
                        illegal = true;
                    break;

                case 15:
                    if ((condition < 0) || (condition >= 12))
                        illegal = true;
                    break;

                case 10:
                    if ((condition < 0) || (condition >= 4))
                        illegal = true;
                    break;

                default:
                    if (condition != 0)
                        illegal = true;
                    break;
            }

            if (illegal)
                condition = 0;
        }

        return condition;
    }

    /**
     * Carries the counts and ruler flag read in record 140 to loadSectionObjectMembers, which runs
     * after that record has closed.
     */
    private static final class SectionBaseMembers
    {

        int nReportObjects;
        boolean bVertRuler;
        int nNewReportObjects;

        SectionBaseMembers(int nReportObjects, boolean bVertRuler, int nNewReportObjects)
        {
            this.nReportObjects = nReportObjects;
            this.bVertRuler = bVertRuler;
            this.nNewReportObjects = nNewReportObjects;
        }
    }

}
