/*
 * Holds the whole definition of a report: its area pairs with their sections and objects, its
 * field manager, alerts, sort fields, selection formulas, subreports, page and printer settings,
 * and options. The area pairs in areaPairList are the backbone: getSections flattens them into
 * page order. Object references, names for unnamed objects and the fields-in-use sets are all
 * computed over that flattened list. The three fields-in-use sets are worked out lazily together
 * and cached until invalidateFieldsInUse drops them, so a change to objects, groups, sorts or
 * selection formulas must be followed by that call.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.FontManager;
import com.dranetor.reports.common.Margins;
import com.dranetor.reports.common.Printer;
import com.dranetor.reports.common.StringComparisonMethod;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.TwipSize;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.QueryInfoManager;
import com.dranetor.reports.common.engine.ConfigurationManager;
import com.dranetor.reports.common.engine.Engine;
import java.util.ArrayList;
import java.util.Collection;
import com.dranetor.reports.common.StringUtil;
import com.dranetor.reports.formulas.FormulaException;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import com.dranetor.reports.common.enums.AreaPairKind;
import com.dranetor.reports.common.enums.ReportKind;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.formulas.FormulaInfo.NullTreatment;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;
import com.dranetor.reports.reportdefinition.AreaPair.GroupAreaPair;
import com.dranetor.reports.reportdefinition.RulerDefinition.Horizontal;
import com.priterio.reportformulacomponent.FormulaType;
import com.torvevia.reports.datainterface.fields.FieldDefinitionType;

/**
 * The definition of a report.
 */
public class ReportDefinition implements IReportDefinition
{
    /**
     * In creation order. kindOf derives each pair's kind from its class, and getAreaPair and
     * getGroupAreaPairs filter this list, so a group's level is its position among the group
     * pairs.
     */
    List<AreaPair> areaPairList = new ArrayList<AreaPair>();
    int debugModeOption;
    FontManager fontManager;
    PromptManager promptManager;
    boolean secondPassCrossTabObjects;
    boolean reportStructureChanging;
    boolean dataModelChanging;
    boolean bXMLUseUniqueNames;
    FormulaFieldDefinition groupSearchFormula;
    boolean isOldHyperlink;
    boolean keepImageColourDepth;
    boolean needToVerifyForDbDriverUpgrade;
    int pageWidthMultiplier;
    int previewPanelWidth;
    FormulaFieldDefinition recordSearchFormula;
    XmlTag reportXmlTag;
    RowsetManager rowsetManager;
    String xmlPrologText;
    boolean mappingFields;
    List allActiveGroupAlerts;
    boolean alwaysSortLocally;
    boolean autoUpdateMargins;
    List burstingIndexFields = new ArrayList();
    ReportDocument document;
    IFieldManager fieldManager;
    /**
     * One of three cached sets of fields in use. All three are null until workOutFieldsInUse runs,
     * and again after invalidateFieldsInUse.
     */
    Set<FieldDefinition> fieldsInUseByCanvasSnapShot;
    FormulaFieldDefinition groupSelectionFormula;
    /**
     * Replaced, not copied, by setGroupSortFields; findGroupsSortFields tolerates null here.
     */
    List<SortField> groupSortFields = new ArrayList<SortField>();
    InteractiveSortManager iSortManager;
    /**
     * In insertion order: setReportAlert appends new alerts at the end, and lookups by name ignore
     * case.
     */
    List<ReportAlert> reportAlertList = new ArrayList<ReportAlert>();
    boolean viewOnDemandSubreportsOption;
    boolean bXMLTagCustomized;
    XMLValidationType xmlValidationType;
    Locale locale;
    MarginFormulas marginFormulas;
    Margins margins;
    int nCrossTabObjects;
    int nGroupAreaPairs;
    TwipSize pageContentSize;
    int pageSizeInt;
    boolean performGroupingOnServer;
    Printer printer;
    IPromptService promptService;
    QueryInfoManager queryInfoManager = new QueryInfoManager();
    FormulaFieldDefinition recordSelectionFormula;
    /**
     * Replaced, not copied, by setRecordSortFields; workOutFieldsInUse skips it when null.
     */
    List<SortField> recordSortFields = new ArrayList<SortField>();
    IReportDataFoundation reportDataFoundation;
    ReportOptions reportOptions;
    ReportPartBookmark reportPartBookmark;
    FormulaFieldDefinition savedDataSelectionFormula;
    IReportDefinition.SavingLoadingSupportInfo savingLoadingSupportInfo = new IReportDefinition.SavingLoadingSupportInfo();
    boolean linkOrderingEnforced;
    boolean showAllHeaders;
    boolean showTriggeredAlerts;
    List<SubreportObject> subreportObjects = new ArrayList<SubreportObject>();
    boolean suppressPrintingIfNoRecordsSelected;
    FormulaFieldDefinition viewTimeRecordSelectionFormula;
    XsltInfo xsltInfo;
    boolean dissociatedFromPrinterPaperSize;
    boolean dissociateWithPrinterPaperSize;
    MultiColumnInfo multiColumnInfo;
    boolean readOnly;
    RptrMetaInfo rptrMetaInfo;
    /**
     * The source of getNCrossTabObjects and getNthCrossTabObject, which count and index this list
     * rather than reading nCrossTabObjects.
     */
    private final List<CrossTabObject> crossTabObjectList = new ArrayList<CrossTabObject>();

    ReportDefinition(ReportDocument document)
    {
        this.document = document;
    }

    /**
     * Makes the area pairs of a new report, in their order on the page: the report header and
     * footer, the page header and footer, and the details. Each area has one section; the
     * details have no footer section.
     */
    void createStandardAreaPairs()
    {
        // The order matters because getSections lists headers in pair order and footers in
        // reverse. The page reads report header, page header, details, page footer, report footer.
        this.areaPairList.add(this.newAreaPair(new AreaPair.ReportAreaPair(), AreaPairKind.report, true));
        this.areaPairList.add(this.newAreaPair(new AreaPair.PageAreaPair(), AreaPairKind.page, true));
        this.areaPairList.add(this.newAreaPair(new AreaPair.DetailAreaPair(), AreaPairKind.detail, false));
    }

    private AreaPair newAreaPair(AreaPair areaPair, AreaPairKind kind, boolean withFooterSection)
    {
        areaPair.reportDefinition = this;
        // Every standard pair gets group number 0 in its code.
        areaPair.areaPairCode = new AreaPairCode(kind, 0);
        // Both areas are made even where no footer section follows, so these pairs always have a
        // footer area; the details footer area is just left without a section.
        areaPair.header = new Area(new AreaCode(areaPair.areaPairCode, true), areaPair);
        areaPair.footer = new Area(new AreaCode(areaPair.areaPairCode, false), areaPair);
        areaPair.header.areaProperties = new SectionProperties();
        areaPair.footer.areaProperties = new SectionProperties();
        areaPair.makeSection(true, 0);
        if (withFooterSection)
        {
            areaPair.makeSection(false, 0);
        }
        return areaPair;
    }

    public void addSubreportObjectToList(SubreportObject subreportObject)
    {
        // A null list is replaced by a new one before the add; no check for a subreport already
        // listed is made.
        if (this.subreportObjects == null)
        {
            this.subreportObjects = new ArrayList<SubreportObject>();
        }
        this.subreportObjects.add(subreportObject);
    }

    public void assignNamesToObjectsIfNeeded()
    {
        // Names are gathered in lower case, so Text1 and text1 count as one, and a new name cannot
        // clash with either.
        java.util.Set<String> names = new java.util.HashSet<String>();
        for (Section section : this.getSections())
        {
            if (section.getReportObjects() != null)
            {
                for (ReportObject object : section.getReportObjects())
                {
                    if (object.getName() != null)
                    {
                        names.add(object.getName().toLowerCase());
                    }
                }
            }
        }
        // An object without a name is named after its kind and the first number that no other
        // object of the report has with that name: Text1, Field2 and so on.
        for (Section section : this.getSections())
        {
            if (section.getReportObjects() != null)
            {
                for (ReportObject object : section.getReportObjects())
                {
                    if (object.getName() == null || object.getName().length() == 0)
                    {
                        // The base is the simple class name with "Object" removed, so TextObject
                        // gives Text. With Text1 and text2 taken, an unnamed text object gets
                        // Text3.
                        String base = object.getClass().getSimpleName().replace("Object", "");
                        int n = 1;
                        while (names.contains((base + n).toLowerCase()))
                        {
                            ++n;
                        }
                        object.name = base + n;
                        // Recording the new name at once keeps two unnamed objects of one kind
                        // from getting the same number.
                        names.add((base + n).toLowerCase());
                    }
                }
            }
        }
    }

    /**
     * Checks that every group area pair has its group options and both of its areas.
     */
    public void checkForConsistency(boolean flag) throws ReportDefinitionException
    {
        // Only group pairs are checked, and the first incomplete one throws with the key
        // InconsistentGroupAreaPair.
        for (AreaPair.GroupAreaPair group : this.getGroupAreaPairs())
        {
            if (group.getGroupOptions() == null || group.getHeader() == null || group.getFooter() == null)
            {
                throw new ReportDefinitionException("ReportDefinition", "checkForConsistency", ReportDefinitionResources.getFactory(), "InconsistentGroupAreaPair");
            }
        }
    }

    public void endChangingReportStructure(boolean flag)
    {
        this.reportStructureChanging = false;
    }

    public List<AreaPair> getAreaPairList()
    {
        return this.areaPairList;
    }

    public int getDebugModeOption()
    {
        return this.debugModeOption;
    }

    public FontManager getFontManager()
    {
        return this.fontManager;
    }

    public PromptManager getPromptManager()
    {
        return this.promptManager;
    }

    public int getSectionIndex(Section topLeft)
    {
        // Searches the flattened page-order list, so the result is the same number that object
        // references keep in sectionN; -1 when the report does not hold the section.
        return this.getSections().indexOf(topLeft);
    }

    public boolean hasSecondPassCrossTabObjects()
    {
        return this.secondPassCrossTabObjects;
    }

    public void initializeSubreportLinksAfterLoad(ReportDocument reportDocument)
    {
        // A link read from an archive names the parameter and the linked field of the subreport by
        // their IDs; once both reports are loaded, the IDs are resolved to the definitions.
        SubreportObject subreport = this.getSubreportByDocument(reportDocument);
        // A subreport not found by its document is looked up by the subreport document's report
        // name, ignoring case.
        if (subreport == null)
        {
            subreport = this.getSubreportByName(reportDocument.getReportName());
        }
        ParameterLinkObject links = subreport == null ? null : subreport.getParameterLinkObject();
        // Nothing is done when no subreport or link object is found, or when the subreport's
        // definition is of another class.
        if (links == null || !(reportDocument.getReportDefinition() instanceof ReportDefinition))
        {
            return;
        }
        FieldManagerBase subreportFields = (FieldManagerBase) reportDocument.getReportDefinition().getFieldManager();
        for (ParameterLinkItem item : links.getLinkItems())
        {
            // Each item is pointed back at its link object, and its definitions are filled only
            // where still null, so a second run changes nothing more.
            item.linkObj = links;
            if (item.parameterFieldDefinition == null && subreportFields != null)
            {
                // The parameter is looked up by its stored ID in the subreport's field manager.
                item.parameterFieldDefinition = subreportFields.findParameterFieldDef(item.parameterFieldID);
            }
            // The name is taken from the definition only when the item has none of its own.
            if (item.parameterFieldDefinition != null && item.parameterName == null)
            {
                item.parameterName = item.parameterFieldDefinition.getName();
            }
            // The linked field is resolved by type and index only for a known, non-null type and
            // only when the subreport's manager is a FieldManager.
            if (item.linkedFieldDefinition == null && item.linkedFieldType != null && item.linkedFieldType != FieldDefinitionType.unknown && subreportFields instanceof FieldManager)
            {
                item.linkedFieldDefinition = ((FieldManager) subreportFields).getFieldDefinitionByIndex(item.linkedFieldType, item.linkedFieldID);
            }
        }
    }

    /**
     * Puts the object in the section with the bounds given, at the index among the section's
     * objects, or last where the index is -1.
     */
    public void insertObject(ReportObject textObject, Section section, TwipRect textBounds, int index)
    {
        if (section.reportObjects == null)
        {
            section.reportObjects = new ArrayList<ReportObject>();
        }
        // Any negative index or one past the end appends. An index equal to the size goes to the
        // positional add, which appends as well, so with three objects the indexes -1, 3 and 7 all
        // put the object last.
        if (index < 0 || index > section.reportObjects.size())
        {
            section.reportObjects.add(textObject);
        }
        else
        {
            section.reportObjects.add(index, textObject);
        }
        textObject.section = section;
        textObject.setContentRect(textBounds);
        // The size follows the bounds, and is null where no bounds are given.
        textObject.size = textBounds == null ? null : textBounds.getSize();
    }

    public void insertSection(Section targetSection)
    {
        // Only a section whose area is set and does not already list it is inserted; where it goes
        // is left to the area's insertSection.
        if (targetSection.area != null && !targetSection.area.getSections().contains(targetSection))
        {
            targetSection.area.insertSection(targetSection);
        }
    }

    public boolean isParamUsedInSubreportLink(ParameterFieldDefinition parameterFieldDefinition)
    {
        if (this.subreportObjects != null)
        {
            for (SubreportObject subreport : this.subreportObjects)
            {
                ParameterLinkObject links = subreport.getParameterLinkObject();
                if (links != null)
                {
                    for (ParameterLinkItem item : links.getLinkItems())
                    {
                        // Compared by identity: the parameter counts as used when it is on either
                        // side of any link item of any subreport.
                        if (item.getParameterFieldDefinition() == parameterFieldDefinition || item.getLinkingFieldDefinition() == parameterFieldDefinition)
                        {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public boolean isReportStructureChanging()
    {
        return this.reportStructureChanging;
    }

    public void overrideReportOptions()
    {
        // The engine's configuration has the last word over the options that the report was saved
        // with: where it disallows grouping on the server, the report groups locally.
        ConfigurationManager configuration = Engine.getDefault().getConfigurationManager();
        // Only the disallowing case is applied; where the configuration allows it, the setting
        // saved with the report stays.
        if (configuration.getValue(ConfigurationManager.DISALLOW_PUSH_DOWN_GROUPING))
        {
            this.performGroupingOnServer = false;
        }
    }

    /**
     * The object that the reference names: its section and its place among the section's
     * objects; null where there is none.
     */
    public ReportObject referenceToObject(ReportObjectReference objectReference)
    {
        List<Section> allSections = this.getSections();
        // A null reference or a section number outside 0 to sections-1 gives null rather than an
        // index error.
        if (objectReference == null || objectReference.sectionN < 0 || objectReference.sectionN >= allSections.size())
        {
            return null;
        }
        return allSections.get(objectReference.sectionN).referenceToObject(objectReference);
    }

    /**
     * The reference to the object: its section's place among the report's sections and its place
     * among that section's objects; null where the report does not hold it.
     */
    public ReportObjectReference objectToReference(ReportObject reportObject)
    {
        // Sections are searched in page order, and the first one that holds the object wins. An
        // object third in the second section gives sectionN 1 and objectN 2.
        List<Section> allSections = this.getSections();
        for (int sectionN = 0; sectionN < allSections.size(); sectionN++)
        {
            List<ReportObject> objects = allSections.get(sectionN).reportObjects;
            // A section without an object list counts as not holding the object.
            int objectN = objects == null ? -1 : objects.indexOf(reportObject);
            if (objectN >= 0)
            {
                ReportObjectReference reference = new ReportObjectReference();
                reference.sectionN = sectionN;
                reference.objectN = objectN;
                return reference;
            }
        }
        return null;
    }

    /**
     * Drops the sets of fields in use, so that they are worked out again when next asked for.
     */
    public void invalidateFieldsInUse()
    {
        // workOutFieldsInUse rebuilds all three sets as soon as any is null, so the three are
        // cleared together.
        this.fieldsInUseSnapShot = null;
        this.fieldsInUseByCanvasSnapShot = null;
        this.fieldsInUseForDataSourceMapping = null;
    }

    public void setLinkOrderingEnforced(boolean linkOrderingEnforced)
    {
        this.linkOrderingEnforced = linkOrderingEnforced;
    }

    public void setPromptService(IPromptService promptService)
    {
        this.promptService = promptService;
    }

    public void removeAllSubreports()
    {
        if (this.subreportObjects != null)
        {
            this.subreportObjects.clear();
        }
    }

    public void removeSection(Section section)
    {
        if (section.area != null)
        {
            section.area.getSections().remove(section);
        }
    }

    public void setAlwaysSortLocally(boolean alwaysSortLocally)
    {
        this.alwaysSortLocally = alwaysSortLocally;
    }

    public void setAutoUpdateMargins(boolean autoUpdateMargins)
    {
        this.autoUpdateMargins = autoUpdateMargins;
    }

    /**
     * The page takes the size given, or that of the printer's paper of the code where it names a
     * paper of its own.
     */
    public void setCustomPageSize(TwipSize pageSize, int customPaperSize)
    {
        // The user-defined code keeps the size given, as does any code for which the lookup gives
        // no dimension; other codes take the paper's width and length in twips.
        com.dranetor.reports.common.PrinterSettings.PaperDimension paper = customPaperSize == com.dranetor.reports.common.DMPaperSize.DMPAPER_USER ? null
            : com.dranetor.reports.common.DMPaperSize.getPaperDimensionFromDMPaperSizeInt(customPaperSize);
        this.pageSize = paper == null ? pageSize : new TwipSize(paper.getWidthInTwips(), paper.getLengthInTwips());
        // The code is stored even where the size given was used.
        this.pageSizeInt = customPaperSize;
    }

    public void setDissociateWithPrinterPaperSize(boolean dissociateWithPrinterPaperSize)
    {
        this.dissociateWithPrinterPaperSize = dissociateWithPrinterPaperSize;
    }

    /**
     * Sets each attribute on the object's property set that holds it: a field object's field, font
     * and colour, and an object's border or common object properties.
     */
    public void setFormatProperties(ReportObject fieldObj, Collection<FormattingAttribute> collection)
    {
        // Objects that are not field objects start from an empty list that can grow, so the
        // adornment and object properties are added to either kind.
        List<FormatProperties<?>> propertySets = fieldObj instanceof FieldObject
            ? fieldPropertySets(((FieldObject) fieldObj).getFieldProperties(), ((FieldObject) fieldObj).getFontColour()) : new ArrayList<FormatProperties<?>>();
        propertySets.add(fieldObj.getAdornment());
        propertySets.add(fieldObj.getObjectProperties());
        for (FormattingAttribute attribute : collection)
        {
            for (FormatProperties<?> properties : propertySets)
            {
                // The sets are tried in order and the first that applies an attribute ends the
                // search for it, so a field's own properties come before its font, border and
                // object properties. Null sets are skipped.
                if (properties != null && properties.applyFormattingAttribute(attribute, this, fieldObj))
                {
                    break;
                }
            }
        }
    }

    /**
     * The property sets of a field's format: its field properties and those of each kind of value
     * (number, currency, boolean, date, time, date and time, string, member), where it has field
     * properties, then its font and colour.
     */
    static List<FormatProperties<?>> fieldPropertySets(FieldProperties fieldProperties, FontColourProperties fontColour)
    {
        // The order here is the order in which setFormatProperties offers each attribute: the
        // general field properties, then each value kind, then font and colour.
        List<FormatProperties<?>> propertySets = new ArrayList<FormatProperties<?>>();
        if (fieldProperties != null)
        {
            propertySets.add(fieldProperties);
            propertySets.add(fieldProperties.getNumberFieldProperties());
            propertySets.add(fieldProperties.getCurrencyFieldProperties());
            propertySets.add(fieldProperties.getBooleanFieldProperties());
            propertySets.add(fieldProperties.getDateFieldProperties());
            propertySets.add(fieldProperties.getTimeFieldProperties());
            propertySets.add(fieldProperties.getDateTimeFieldProperties());
            propertySets.add(fieldProperties.getStringFieldProperties());
            propertySets.add(fieldProperties.getMemberFieldProperties());
        }
        // Added even when null; setFormatProperties skips null sets, as it does for any value-kind
        // set that is missing.
        propertySets.add(fontColour);
        return propertySets;
    }

    public void setGroupSortFields(List<SortField> groupSortFields)
    {
        this.groupSortFields = groupSortFields;
    }

    public void setMargins(Margins margins)
    {
        this.margins = margins;
    }

    public void setMultiColumnInfo(MultiColumnInfo multiColumnInfo)
    {
        this.multiColumnInfo = multiColumnInfo;
    }

    public void setPerformGroupingOnServer(boolean performGroupingOnServer)
    {
        this.performGroupingOnServer = performGroupingOnServer;
    }

    public void setReadOnly(boolean isReadOnly)
    {
        this.readOnly = isReadOnly;
    }

    public void setRecordSortFields(List<SortField> recordSortFields)
    {
        this.recordSortFields = recordSortFields;
    }

    /**
     * Takes the options that a report was last processed with, as its archive describes them.
     */
    public void setReportOptions(ReportOptionsDescription lastProcessingOpts)
    {
        ReportOptions options = new ReportOptions();
        options.asyncQueryOption = lastProcessingOpts.doAsyncQuery;
        options.browseDistinctRecordsOption = lastProcessingOpts.browseDistinctRecords;
        options.caseSensitiveStringsOption = lastProcessingOpts.caseSensitiveStrings;
        // The method is derived from the case flag rather than read on its own: true gives
        // caseSensitive, false gives caseInsensitive.
        options.stringComparisonMethod = lastProcessingOpts.caseSensitiveStrings ? StringComparisonMethod.caseSensitive : StringComparisonMethod.caseInsensitive;
        options.convertDatabaseNullToDefaultOption = lastProcessingOpts.convertDatabaseNullToDefault;
        options.convertDateTimeType = lastProcessingOpts.convertDateTimeType;
        options.convertOtherNullsToDefaultOption = lastProcessingOpts.convertOtherNullsToDefault;
        options.createGroupTreeOption = lastProcessingOpts.createGroupTree;
        options.includeDynamicRRIActions = lastProcessingOpts.includeDynamicRRIActions;
        options.promptForHyperlinks = lastProcessingOpts.promptForHyperlinks;
        options.respectKeepGroupTogetherOnFirstPage = lastProcessingOpts.respectKeepGroupTogetherOnFirstPage;
        options.selectDistinctRecordsOption = lastProcessingOpts.selectDistinctRecords;
        options.showDynamicColumns = lastProcessingOpts.showDynamicColumns;
        options.useCRPromptOrderForDataParameters = lastProcessingOpts.useCRPromptOrderForDataParameters;
        options.useIndexForSpeedOption = lastProcessingOpts.useIndexForSpeed;
        options.verifyOnFirstRefreshOption = lastProcessingOpts.verifyOnFirstRefresh;
        options.verifyStoredProceduresOnFirstRefreshOption = lastProcessingOpts.verifyStoredProceduresOnFirstRefresh;
        // Without a zoom mode the new options keep whatever zoom a fresh ReportOptions has.
        if (lastProcessingOpts.zoomMode != null)
        {
            options.zoomModeOption = lastProcessingOpts.zoomMode.value();
        }
        // A new options object replaces the old one entirely, so options not copied above return
        // to those of a fresh ReportOptions.
        this.reportOptions = options;
        // This flag is kept on the definition, not in the options.
        this.suppressPrintingIfNoRecordsSelected = lastProcessingOpts.suppressPrintingIfNoRecordsSelected;
    }

    public void setReportPartBookmark(ReportPartBookmark bookmark)
    {
        this.reportPartBookmark = bookmark;
    }

    public void setRptrMetaInfo(RptrMetaInfo rptrMetaInfo)
    {
        this.rptrMetaInfo = rptrMetaInfo;
    }

    public void setShowTriggeredAlerts(boolean showTriggeredAlerts)
    {
        this.showTriggeredAlerts = showTriggeredAlerts;
    }

    public void setXsltInfo(XsltInfo xsltInfo)
    {
        this.xsltInfo = xsltInfo;
    }

    void setupAfterLoading()
    {
        // Once every field and object is loaded, the fields set up what they depend on, and the
        // objects that have no name get one.
        if (this.fieldManager instanceof FieldManager)
        {
            ((FieldManager) this.fieldManager).setupAfterLoading();
        }
        // The cached fields-in-use sets are dropped after the names are given, so the next query
        // is worked out over the fully loaded report.
        this.assignNamesToObjectsIfNeeded();
        this.invalidateFieldsInUse();
    }

    public ParameterFieldDefinition addNewParameter(String parameterName, String promptName, boolean isAutoCreated)
    {
        // Requires the field manager to be a FieldManager; any other kind fails the cast.
        return ((FieldManager) this.fieldManager).makeParameterFieldDef(parameterName, promptName, isAutoCreated);
    }

    public void beginChangingDataModel()
    {
        // These begin and end calls set plain flags with no nesting count: one end call clears a
        // flag however many begin calls came before it.
        this.dataModelChanging = true;
    }

    public void beginChangingReportStructure()
    {
        this.reportStructureChanging = true;
    }

    public void beginMappingFields()
    {
        this.mappingFields = true;
    }

    public void endChangingDataModel()
    {
        this.dataModelChanging = false;
    }

    public void endChangingReportStructure()
    {
        this.reportStructureChanging = false;
    }

    public void endMappingFields()
    {
        this.mappingFields = false;
    }

    public List<String> fetchAffectedSQLExpressions(List<IDFField> sourceFields)
    {
        // The names of the SQL expressions whose text refers to one of the fields, as table.field with
        // or without the database's quotes; a mapping of the fields leaves their text as it is.
        List<String> affected = new ArrayList<String>();
        for (int i = 0; i < this.fieldManager.getNSQLExpressionFields(); i++)
        {
            SQLExpressionFieldDefinition expression = this.fieldManager.getNthSQLExpressionField(i);
            // Brackets, double quotes and backquotes are stripped and the text is lowered, so
            // [Orders].[Amount], "Orders"."Amount" and Orders.Amount all contain orders.amount.
            String text = expression.getText() == null ? "" : expression.getText().replaceAll("[\\[\\]\"`]", "").toLowerCase();
            for (IDFField field : sourceFields)
            {
                String name = (field.getTableAlias() + "." + field.getName()).toLowerCase();
                // The test is a plain substring search on the lowered text, and the break lists
                // each expression at most once even when several fields match it.
                if (text.contains(name))
                {
                    affected.add(expression.getName());
                    break;
                }
            }
        }
        return affected;
    }

    /**
     * The order of strings in the report: in its locale, with or without regard to case as its
     * options say.
     */
    public Comparator<String> fetchStringComparison()
    {
        // The report options' method wins, then the definition's own method, and with neither the
        // comparison is case-sensitive.
        StringComparisonMethod method = this.stringComparisonMethod == null ? StringComparisonMethod.caseSensitive : this.stringComparisonMethod;
        if (this.reportOptions != null && this.reportOptions.getStringComparisonMethod() != null)
        {
            method = this.reportOptions.getStringComparisonMethod();
        }
        // The flag passed is true for every method except caseInsensitive.
        return StringUtil.getStringComparator(this.getLocale(), method != StringComparisonMethod.caseInsensitive);
    }

    public boolean fieldIsInUse(FieldDefinition field)
    {
        // A field also counts as in use when anything depends on it, even if no object, group,
        // sort or selection formula reaches it. Asking may first rebuild the cached sets.
        return this.getFieldsInUseSnapShot().contains(field) || !field.getDependencyList().isEmpty();
    }

    /**
     * The group sort fields that sort the groups of the given level: those on summaries computed
     * at that level.
     */
    public List<SortField> findGroupsSortFields(int aGroupingLevel)
    {
        List<SortField> sortFields = new ArrayList<SortField>();
        if (this.groupSortFields != null)
        {
            for (SortField sortField : this.groupSortFields)
            {
                // Only sort fields on a summary are considered, so a sort on any other kind of
                // field is never returned for any level.
                if (sortField.getField() instanceof SummaryFieldDefinitionBase && ((SummaryFieldDefinitionBase) sortField.getField()).getGroupLevel() == aGroupingLevel)
                {
                    sortFields.add(sortField);
                }
            }
        }
        return sortFields;
    }

    public ParameterFieldDefinition findParameterFieldDefinitionByName(String name)
    {
        return this.fieldManager == null ? null : this.fieldManager.findParameterFieldDef(name);
    }

    /**
     * The active alerts that are evaluated at the given group level.
     */
    public List<ReportAlert> getActiveReportAlertsByGroupLevel(int groupLevel)
    {
        List<ReportAlert> alerts = new ArrayList<ReportAlert>();
        for (ReportAlert alert : this.reportAlertList)
        {
            // Inactive alerts are left out; the level must match exactly.
            if (alert.isActive() && alert.groupLevel == groupLevel)
            {
                alerts.add(alert);
            }
        }
        return alerts;
    }

    public List getAllActiveGroupAlerts()
    {
        // Handed out as stored, and null unless package code sets it.
        return this.allActiveGroupAlerts;
    }

    /**
     * The report's alerts, active or not, in their order.
     */
    public List<ReportAlert> getReportAlerts()
    {
        // The live list: changes made through it change the report's alerts.
        return this.reportAlertList;
    }

    /**
     * Gives the report's alert of the name (a new alert after the others, where the report has
     * none of that name) its activity, its default message and the condition and message formulas
     * described; a formula of no description stays as it is.
     */
    public ReportAlert setReportAlert(String name, boolean active, String defaultMessage, FormulaDescription condition, FormulaDescription message)
    {
        // The lookup ignores case, so setting ALERT1 updates an existing alert1 rather than adding
        // a second alert.
        ReportAlert alert = getReportAlertByName(name);
        if (alert == null)
        {
            alert = new ReportAlert(this);
            alert.name = name;
            // A new alert records this report as depending on it.
            alert.addDependent(this);
            this.reportAlertList.add(alert);
        }
        alert.setActive(active);
        // The activity and the default message are always overwritten, even with null, unlike the
        // formulas.
        alert.setDefaultMessage(defaultMessage);
        if (condition != null)
        {
            alert.setAlertConditionFormula(newAlertFormula(condition, FormulaType.alertConditionFormula));
        }
        if (message != null)
        {
            alert.setAlertMessageFormula(newAlertFormula(message, FormulaType.alertMessageFormula));
        }
        return alert;
    }

    private FormulaFieldDefinition newAlertFormula(FormulaDescription description, FormulaType formulaType)
    {
        // Each description yields a fresh unnamed formula on this report's field manager, which
        // must be a FieldManagerBase. The alert's old formula object is replaced, not edited.
        FormulaFieldDefinition formula = new FormulaFieldDefinition((FieldManagerBase) getFieldManager(), "", formulaType);
        formula.setText(description.formulaText, description.formulaSyntax);
        formula.setNullTreatment(description.nullTreatmentType);
        return formula;
    }

    public boolean getAlwaysSortLocally()
    {
        return this.alwaysSortLocally;
    }

    public AreaPair getAreaPairFromGroupingLevel(int aGroupingLevel)
    {
        // Level 0 is the report pair, and level n is the group pair at position n-1, so level 1 is
        // the first group. A level past the last group throws from the list lookup.
        return aGroupingLevel == 0 ? this.getAreaPair(AreaPairKind.report, -1) : this.getNthGroupAreaPair(aGroupingLevel - 1);
    }

    public List<AreaPair> getAreaPairs()
    {
        return this.areaPairList;
    }

    public boolean getAutoUpdateMargins()
    {
        return this.autoUpdateMargins;
    }

    public List getBurstingIndexFieldList()
    {
        return this.burstingIndexFields;
    }

    public ReportDocument getDocument()
    {
        return this.document;
    }

    public IFieldManager getFieldManager()
    {
        return this.fieldManager;
    }

    public Set<FieldDefinition> getFieldsInUseByCanvasSnapShot()
    {
        // Each of the three fields-in-use getters may first rebuild all cached sets, then returns
        // its own set.
        this.workOutFieldsInUse();
        return this.fieldsInUseByCanvasSnapShot;
    }

    public FormulaFieldDefinition getGroupSelectionFormula()
    {
        return this.groupSelectionFormula;
    }

    public List<SortField> getGroupSortFields()
    {
        return this.groupSortFields;
    }

    public InteractiveSortManager getInteractiveSortManager()
    {
        return this.iSortManager;
    }

    public Locale getLocale()
    {
        return this.locale;
    }

    public MarginFormulas getMarginFormulas()
    {
        return this.marginFormulas;
    }

    public Margins getMargins()
    {
        return this.margins;
    }

    public int getNCrossTabObjects()
    {
        return this.crossTabObjectList.size();
    }

    static AreaPairKind kindOf(AreaPair areaPair)
    {
        // Group is tested first. Any pair that is not a group, page or detail pair counts as the
        // report pair.
        if (areaPair instanceof AreaPair.GroupAreaPair)
        {
            return AreaPairKind.group;
        }
        if (areaPair instanceof AreaPair.PageAreaPair)
        {
            return AreaPairKind.page;
        }
        if (areaPair instanceof AreaPair.DetailAreaPair)
        {
            return AreaPairKind.detail;
        }
        return AreaPairKind.report;
    }

    List<AreaPair.GroupAreaPair> getGroupAreaPairs()
    {
        // Built afresh on each call by walking every area pair, so changes to the returned list do
        // not reach the report.
        List<AreaPair.GroupAreaPair> groups = new ArrayList<AreaPair.GroupAreaPair>();
        for (AreaPair areaPair : this.areaPairList)
        {
            if (areaPair instanceof AreaPair.GroupAreaPair)
            {
                groups.add((AreaPair.GroupAreaPair) areaPair);
            }
        }
        return groups;
    }

    public int getNGroupAreaPairs()
    {
        // Counts the group pairs found in the list, not the nGroupAreaPairs field.
        return this.getGroupAreaPairs().size();
    }

    public CrossTabObject getNthCrossTabObject(int index)
    {
        return this.crossTabObjectList.get(index);
    }

    public AreaPair.GroupAreaPair getNthGroupAreaPair(int groupLevel)
    {
        // Zero-based: 0 is the first group, and an index out of range throws.
        return this.getGroupAreaPairs().get(groupLevel);
    }

    public TwipSize getPageContentSize()
    {
        return this.pageContentSize;
    }

    public int getPageSizeInt()
    {
        return this.pageSizeInt;
    }

    public boolean getPerformGroupingOnServer()
    {
        return this.performGroupingOnServer;
    }

    public Printer getPrinter()
    {
        return this.printer;
    }

    public IPromptService getPromptService()
    {
        return this.promptService;
    }

    public QueryInfoManager getQueryInfoManager()
    {
        return this.queryInfoManager;
    }

    public FormulaFieldDefinition getRecordSelectionFormula()
    {
        return this.recordSelectionFormula;
    }

    public List<SortField> getRecordSortFields()
    {
        return this.recordSortFields;
    }

    public ReportAlert getReportAlertByName(String inputAlertName)
    {
        for (ReportAlert alert : this.reportAlertList)
        {
            // Case-insensitive. Alerts with a null name never match, and the first match in list
            // order wins.
            if (alert.getName() != null && alert.getName().equalsIgnoreCase(inputAlertName))
            {
                return alert;
            }
        }
        return null;
    }

    /**
     * The data foundation the loader gave the report, else (a new report) its document's data
     * source manager's.
     */
    public IReportDataFoundation getReportDataFoundation()
    {
        // The document must be set, since it is read whenever no foundation is stored.
        if (this.reportDataFoundation == null && this.document.getDataSourceManager() != null)
        {
            return this.document.getDataSourceManager().getReportDataFoundation();
        }
        return this.reportDataFoundation;
    }

    public ReportOptions getReportOptions()
    {
        return this.reportOptions;
    }

    public AreaPair.ReportAreaPair getReportPair()
    {
        // Null when the report has no report pair; with several, the first.
        return (AreaPair.ReportAreaPair) this.getAreaPair(AreaPairKind.report, -1);
    }

    public AreaPair.PageAreaPair getPagePair()
    {
        return (AreaPair.PageAreaPair) this.getAreaPair(AreaPairKind.page, -1);
    }

    public AreaPair.DetailAreaPair getDetailPair()
    {
        return (AreaPair.DetailAreaPair) this.getAreaPair(AreaPairKind.detail, -1);
    }

    public MultiColumnInfo getMultiColumnInfo()
    {
        return this.multiColumnInfo;
    }

    public RptrMetaInfo getRptrMetaInfo()
    {
        return this.rptrMetaInfo;
    }

    public ReportPartBookmark getReportPartBookmark()
    {
        return this.reportPartBookmark;
    }

    public FormulaFieldDefinition getSavedDataSelectionFormula()
    {
        return this.savedDataSelectionFormula;
    }

    public IReportDefinition.SavingLoadingSupportInfo getSavingLoadingSupportInfo()
    {
        return this.savingLoadingSupportInfo;
    }

    /**
     * Created along with the definition.
     */
    StyleSetDefinition styleSetDefinition = new StyleSetDefinition();

    public RowsetManager getRowsetManager()
    {
        return this.rowsetManager;
    }

    public StyleSetDefinition getStyleSetDefinition()
    {
        return this.styleSetDefinition;
    }

    public Section findSectionByName(String sectionName)
    {
        if (this.areaPairList != null)
        {
            for (Section section : this.getSections())
            {
                // Names are compared ignoring case, and the first section in page order wins.
                if (section.getName() != null && section.getName().equalsIgnoreCase(sectionName))
                {
                    return section;
                }
            }
        }
        return null;
    }

    public SubreportObject getSubreportByDocument(ReportDocument subreportDocument)
    {
        if (this.subreportObjects != null)
        {
            for (SubreportObject subreport : this.subreportObjects)
            {
                // Compared by identity.
                if (subreport.getSubreportDocument() == subreportDocument)
                {
                    return subreport;
                }
            }
        }
        return null;
    }

    /**
     * The sections of the report in their order on the page: the headers of the area pairs in
     * the order of the pairs, then their footers in the opposite order.
     */
    @SuppressWarnings("unchecked")
    public List<Section> getSections()
    {
        // Rebuilt on every call, so the numbers kept in object references hold only while no
        // section or area pair is added, removed or moved.
        List<Section> all = new ArrayList<Section>();
        for (AreaPair areaPair : this.areaPairList)
        {
            if (areaPair.getHeader() != null)
            {
                all.addAll(areaPair.getHeader().getSections());
            }
        }
        // Footers go in reverse pair order. For the standard pairs report, page and detail this
        // gives headers R, P, D and then footers D, P, R; the detail footer area holds no section.
        for (int i = this.areaPairList.size() - 1; i >= 0; --i)
        {
            Area footer = this.areaPairList.get(i).getFooter();
            if (footer != null)
            {
                all.addAll(footer.getSections());
            }
        }
        return all;
    }

    public boolean getShowAllHeaders()
    {
        return this.showAllHeaders;
    }

    public boolean getShowTriggeredAlerts()
    {
        return this.showTriggeredAlerts;
    }

    public SubreportObject getSubreportByName(String subreportName)
    {
        if (this.subreportObjects != null)
        {
            for (SubreportObject subreport : this.subreportObjects)
            {
                // Subreports without a name are skipped, and the name is compared ignoring case.
                if (subreport.getSubreportName() != null && subreport.getSubreportName().equalsIgnoreCase(subreportName))
                {
                    return subreport;
                }
            }
        }
        return null;
    }

    public List<SubreportObject> getSubreportObjects()
    {
        return this.subreportObjects;
    }

    public boolean getSuppressPrintingIfNoRecordsSelected()
    {
        return this.suppressPrintingIfNoRecordsSelected;
    }

    public FormulaFieldDefinition getViewTimeRecordSelectionFormula()
    {
        return this.viewTimeRecordSelectionFormula;
    }

    public XsltInfo getXsltInfo()
    {
        return this.xsltInfo;
    }

    public boolean isDissociatedFromPrinterPaperSize()
    {
        return this.dissociatedFromPrinterPaperSize;
    }

    /**
     * Read by getReportName; set by package code.
     */
    String reportName;
    Set<FieldDefinition> fieldsInUseForDataSourceMapping;
    Set<FieldDefinition> fieldsInUseSnapShot;
    String linkEditorProperties;
    /**
     * Set by setCustomPageSize and returned as stored by getPageSize.
     */
    TwipSize pageSize;
    /**
     * Used by fetchStringComparison only when the report options give no method.
     */
    StringComparisonMethod stringComparisonMethod;
    Horizontal horizontalRuler;
    ReportKind reportKind;

    /**
     * A formula of the name, type and text given, compiled to learn whether it has code; a
     * format formula formats the property that the name index gives on the report object.
     */
    public Object checkFormula(String text, FormulaType formulaType, FormatFormulaNameIndex formatFormulaNameIndex, String text2, Syntax syntax, NullTreatment nullTreatment, ReportObject reportObj, Object value) throws FormulaException
    {
        FieldManagerBase manager = (FieldManagerBase) this.fieldManager;
        // A format formula is bound to the report object and, where the value is a field
        // definition, to that field; for any other value its field is null. Every other type
        // becomes a plain formula.
        FormulaFieldDefinition formula = formulaType == FormulaType.formatFormula
                                         ? new FormatFormulaFieldDefinition(manager, text, formatFormulaNameIndex, value instanceof FieldDefinition ? (FieldDefinition) value : null, reportObj)
                                         : new FormulaFieldDefinition(manager, text, formulaType);
        formula.setText(text2, syntax);
        formula.setNullTreatment(nullTreatment);
        // A failed compile throws FormulaException out of this method; otherwise the compiled
        // formula itself is returned.
        formula.compile(this.document.getNullReportFormulaContext());
        return formula;
    }

    private boolean isGroupIdentifierUsedByOther(GroupAreaPair groupAreaPair, String identifier)
    {
        for (AreaPair.GroupAreaPair group : this.getGroupAreaPairs())
        {
            // The group itself is excluded by identity, so its own identifier never counts as
            // taken.
            if (group != groupAreaPair && identifier.equals(group.getGroupIdentifier()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives the group another identifier where one of the other groups has its identifier.
     */
    public void checkUniqueGroupIdentifier(GroupAreaPair groupAreaPair)
    {
        GroupOptions options = groupAreaPair.getGroupOptions();
        if (options == null || options.groupIdentifier == null)
        {
            // A group without options or without an identifier is left alone.
            return;
        }
        String identifier = options.groupIdentifier;
        int n = 1;
        while (this.isGroupIdentifierUsedByOther(groupAreaPair, identifier))
        {
            // Suffixes are tried from _1 upward on the original identifier. With Region and
            // Region_1 held by other groups, Region becomes Region_2.
            identifier = options.groupIdentifier + "_" + n++;
        }
        options.groupIdentifier = identifier;
    }

    public void clearAnalysisObjectsContainingField(DatabaseFieldDefinition toBeMappedField)
    {
        // The charts of the report stop grouping on or summarizing a field that is to be deleted.
        for (ReportObject object : ReportHelper.allObjects(this))
        {
            // Cross-tabs are left to clearCrossTabsContainingField, and analysis objects without a
            // grid definition are skipped.
            if (object instanceof AnalysisObject && !(object instanceof CrossTabObject) && ((AnalysisObject) object).getGridDefinition() != null)
            {
                ((AnalysisObject) object).getGridDefinition().removeField(toBeMappedField);
            }
        }
    }

    public void clearCrossTabsContainingField(DatabaseFieldDefinition toBeMappedField)
    {
        // The cross-tabs of the report stop grouping on or summarizing a field that is to be deleted.
        for (ReportObject object : ReportHelper.allObjects(this))
        {
            if (object instanceof CrossTabObject)
            {
                ((CrossTabObject) object).removeField(toBeMappedField);
            }
        }
    }

    /**
     * The first group on the field with the condition; a negative condition, which a summary's
     * formula form gives for a field that names none, takes the group on the field whatever its
     * condition.
     */
    public AreaPair.GroupAreaPair findGroupByConditionField(FieldDefinition condField, int groupCondition)
    {
        for (AreaPair.GroupAreaPair group : this.getGroupAreaPairs())
        {
            GroupOptions options = group.getGroupOptions();
            // The condition field is compared by identity, and the first match in group order
            // wins.
            if (options != null && options.getConditionField() == condField && (groupCondition < 0 || options.getGroupCondition() == groupCondition))
            {
                return group;
            }
        }
        return null;
    }

    public AreaPair getAreaPair(AreaPairKind areaPairKind, int index)
    {
        List<AreaPair> pairs = new ArrayList<AreaPair>();
        for (AreaPair areaPair : this.areaPairList)
        {
            if (kindOf(areaPair) == areaPairKind)
            {
                pairs.add(areaPair);
            }
        }
        // An index past the last pair of the kind gives null, and any negative index means the
        // first. With two group pairs, index 1 is the second, 2 gives null and -1 the first.
        if (pairs.isEmpty() || index >= pairs.size())
        {
            return null;
        }
        return pairs.get(index < 0 ? 0 : index);
    }

    public AreaPair getAreaPairByIdentifier(String groupIdentifier)
    {
        for (AreaPair.GroupAreaPair group : this.getGroupAreaPairs())
        {
            // A null identifier matches nothing.
            if (groupIdentifier != null && groupIdentifier.equals(group.getGroupIdentifier()))
            {
                return group;
            }
        }
        return null;
    }

    public String getReportName()
    {
        return this.reportName;
    }

    public void setDebugModeOption(int debugModeOption)
    {
        this.debugModeOption = debugModeOption;
    }

    public void setHorizontalRuler(Horizontal horizontalRuler)
    {
        this.horizontalRuler = horizontalRuler;
    }

    public void setPrinter(Printer printer, boolean flag)
    {
        this.printer = printer;
    }

    public ReportKind getReportKind()
    {
        return this.reportKind;
    }

    public void setReportKind(ReportKind reportKind)
    {
        this.reportKind = reportKind;
    }

    public void updateAlias(String oldTableAlias, String newTableAlias, FieldDefinitionType alias)
    {
        // The formulas of the groups' options, which the field manager's formulas (getAllFormulas:
        // the formula fields and the selection and search formulas) do not hold.
        List<FormulaFieldDefinition> formulas = new ArrayList<FormulaFieldDefinition>();
        for (AreaPair.GroupAreaPair group : this.getGroupAreaPairs())
        {
            GroupOptions options = group.getGroupOptions();
            if (options != null)
            {
                // Arrays.asList keeps the nulls of missing formulas, and the loop below skips
                // them.
                formulas.addAll(java.util.Arrays.asList(options.getGroupNameFormula(), options.getGroupSortOrderFormula(), options.getTopNValueFormula()));
            }
        }
        for (FormulaFieldDefinition formula : formulas)
        {
            if (formula != null)
            {
                formula.updateAliasInFormula(oldTableAlias, newTableAlias, alias);
            }
        }
    }

    /**
     * Gives the headings of the field objects that show the field the display name as their text.
     */
    public void updateFieldHeading(DatabaseFieldDefinition toBeMappedField, String displayName)
    {
        List<ReportObject> objects = ReportHelper.allObjects(this);
        for (ReportObject object : objects)
        {
            if (!(object instanceof FieldHeadingObject))
            {
                continue;
            }
            FieldHeadingObject heading = (FieldHeadingObject) object;
            for (ReportObject candidate : objects)
            {
                // The heading is tied to its field object by an exact name match, and only a field
                // object showing this very field definition counts.
                if (candidate instanceof FieldObject && candidate.getName() != null && candidate.getName().equals(heading.getFieldObjectName())
                    && ((FieldObject) candidate).getFieldDefinition() == toBeMappedField)
                {
                    TextDefinitionBuilder builder = new TextDefinitionBuilder();
                    // The new text is a single element in the heading's own font and colour, and
                    // the old definition is replaced whole.
                    builder.append(new TextElement(displayName, heading.getFontColour(), 0));
                    heading.setDefinition(builder.detach());
                }
            }
        }
    }

    /**
     * Renames the field in the formulas of every group's options.
     */
    public void updateFieldNameInGroupOptions(String formulaForm, String formulaForm2)
    {
        for (AreaPair.GroupAreaPair group : this.getGroupAreaPairs())
        {
            GroupOptions options = group.getGroupOptions();
            if (options == null)
            {
                continue;
            }
            // Null formulas of missing options are skipped, so groups with only some formulas are
            // handled.
            for (FormulaFieldDefinition formula : new FormulaFieldDefinition[] {options.getGroupNameFormula(), options.getGroupSortOrderFormula(), options.getTopNValueFormula()})
            {
                if (formula != null)
                {
                    formula.updateFieldNameInFormula(formulaForm, formulaForm2);
                }
            }
        }
    }

    /**
     * Makes the field elements of every text object that show the old field show the new one.
     */
    public void updateTextObject(FieldDefinition oldField, FieldDefinition newField)
    {
        for (ReportObject object : ReportHelper.allObjects(this))
        {
            TextDefinition text = object instanceof TextObject ? ((TextObject) object).getTextDefinition() : null;
            // A non-text object gives a null text, which ends the loop at once.
            for (int i = 0; text != null && i < text.getParagraphCount(); i++)
            {
                for (Object element : text.getNthParagraph(i).getElements())
                {
                    // Compared by identity, and the element is changed in place.
                    if (element instanceof FieldElement && ((FieldElement) element).fieldDefinition == oldField)
                    {
                        ((FieldElement) element).fieldDefinition = newField;
                    }
                }
            }
        }
    }

    public ParameterLinkObject findLinkObject(ReportDocument thisDoc)
    {
        SubreportObject subreport = this.getSubreportByDocument(thisDoc);
        return subreport == null ? null : subreport.getParameterLinkObject();
    }

    public Area getArea(AreaCode areaCode)
    {
        // Only group codes carry a group number; any other kind takes the first pair of that kind.
        AreaPair areaPair = this.getAreaPair(areaCode.getAreaPairKind(), areaCode.getAreaPairKind() == AreaPairKind.group ? areaCode.getGroupN() : -1);
        if (areaPair == null)
        {
            return null;
        }
        // A footer code falls back to the header where the pair has no footer area.
        return areaCode.isHeader() || areaPair.getFooter() == null ? areaPair.getHeader() : areaPair.getFooter();
    }

    public Set<FieldDefinition> getFieldsInUseForDataSourceMapping()
    {
        this.workOutFieldsInUse();
        return this.fieldsInUseForDataSourceMapping;
    }

    public Set<FieldDefinition> getFieldsInUseSnapShot()
    {
        this.workOutFieldsInUse();
        return this.fieldsInUseSnapShot;
    }

    /**
     * Works the sets of fields in use out again where invalidateFieldsInUse dropped them: on the
     * canvas, the fields that the objects show (field objects, the fields of texts) and their
     * formatting formulas; in use, those and the fields that the groups group on, the record sorts
     * sort on and the record and group selection formulas read; each with what it depends on. The
     * fields for data source mapping are those in use.
     */
    @SuppressWarnings("unchecked")
    private void workOutFieldsInUse()
    {
        // Nothing is recomputed while all three sets exist; any one missing rebuilds them all.
        if (this.fieldsInUseSnapShot != null && this.fieldsInUseByCanvasSnapShot != null && this.fieldsInUseForDataSourceMapping != null)
        {
            return;
        }
        DependencyFieldSetOptions options = new DependencyFieldSetOptions();
        options.includeFormattingFormulas = true;
        options.includeFormulaOperands = true;
        options.includeSQLExpressionOperands = true;
        options.includeSummaryDependencies = true;
        // LinkedHashSets keep the order in which fields are found, which follows page order.
        Set<FieldDefinition> canvas = new java.util.LinkedHashSet<FieldDefinition>();
        for (Section section : this.getSections())
        {
            for (ReportObject object : section.getReportObjects() == null ? new ArrayList<ReportObject>() : section.getReportObjects())
            {
                Set<FieldDefinition> shown = new java.util.LinkedHashSet<FieldDefinition>();
                if (object instanceof FieldObject)
                {
                    shown.add(((FieldObject) object).getFieldDefinition());
                }
                else if (object instanceof TextObject)
                {
                    ((TextObject) object).getEmbeddedFields(shown);
                }
                for (FieldDefinition field : shown)
                {
                    FieldDefinition.BuildDependencyFieldSetInternal(field, canvas, options);
                }
                // After its shown fields, each object adds dependencies of its own, such as its
                // formatting formulas.
                object.buildDependencyFieldSet(canvas, options);
            }
        }
        // The in-use set starts as a copy of the canvas set, so every canvas field is also in use.
        Set<FieldDefinition> inUse = new java.util.LinkedHashSet<FieldDefinition>(canvas);
        for (AreaPair.GroupAreaPair group : this.getGroupAreaPairs())
        {
            // Every group pair must have group options here; checkForConsistency throws for a
            // group that lacks them.
            FieldDefinition.BuildDependencyFieldSetInternal(group.getGroupOptions().getConditionField(), inUse, options);
            // A hierarchical group also reads the instance and parent IDs of its instances.
            FieldDefinition.BuildDependencyFieldSetInternal(group.getGroupOptions().getSecondaryConditionField(), inUse, options);
            FieldDefinition.BuildDependencyFieldSetInternal(group.getGroupOptions().isGroupedHierarchically() ? group.getGroupOptions().getInstanceIDField() : null, inUse, options);
        }
        if (this.recordSortFields != null)
        {
            for (SortField sortField : this.recordSortFields)
            {
                sortField.buildDependencyFieldSet(inUse, options);
            }
        }
        for (FormulaFieldDefinition selection : java.util.Arrays.asList(this.recordSelectionFormula, this.groupSelectionFormula))
        {
            // A selection formula already in the set is skipped. Otherwise its dependencies are
            // added and the formula itself is removed again, so the set holds what the formula
            // reads but not the formula.
            if (selection != null && !inUse.contains(selection))
            {
                selection.buildDependencyFieldSet(inUse, options);
                inUse.remove(selection);
            }
        }
        // Null entries, such as a non-hierarchical group's missing instance ID field, are dropped
        // from both sets.
        inUse.remove(null);
        canvas.remove(null);
        this.fieldsInUseByCanvasSnapShot = canvas;
        this.fieldsInUseSnapShot = inUse;
        // The mapping set is a copy, so a change to one set does not show in the other.
        this.fieldsInUseForDataSourceMapping = new java.util.LinkedHashSet<FieldDefinition>(inUse);
    }

    public String getLinkEditorProperties()
    {
        return this.linkEditorProperties;
    }

    public void setLinkEditorProperties(String linkEditorProperties)
    {
        this.linkEditorProperties = linkEditorProperties;
    }

    public TwipSize getPageSize()
    {
        return this.pageSize;
    }

    public Section getSection(SectionCode sectionCode)
    {
        Area area = this.getArea(sectionCode.getAreaCode());
        // An unknown area, or a section number outside the area's sections, gives null.
        if (area == null || sectionCode.sectionN < 0 || sectionCode.sectionN >= area.getSections().size())
        {
            return null;
        }
        return (Section) area.getSections().get(sectionCode.sectionN);
    }

    public StringComparisonMethod getStringComparisonMethod()
    {
        return this.stringComparisonMethod;
    }
}
