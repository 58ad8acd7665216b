package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.FontManager;
import com.dranetor.reports.common.Margins;
import com.dranetor.reports.common.Printer;
import com.dranetor.reports.common.StringComparisonMethod;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.TwipSize;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.QueryInfoManager;
import java.util.ArrayList;
import java.util.Collection;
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
    List<AreaPair> areaPairList;
    int debugModeOption;
    FontManager fontManager;
    PromptManager promptManager;
    boolean secondPassCrossTabObjects;
    boolean reportStructureChanging;
    List allActiveGroupAlerts;
    boolean alwaysSortLocally;
    List<AreaPair> areaPairs;
    boolean autoUpdateMargins;
    List burstingIndexFieldList;
    ReportDocument document;
    IFieldManager fieldManager;
    Set<FieldDefinition> fieldsInUseByCanvasSnapShot;
    FormulaFieldDefinition groupSelectionFormula;
    List groupSortFields;
    InteractiveSortManager iSortManager;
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
    QueryInfoManager queryInfoManager;
    FormulaFieldDefinition recordSelectionFormula;
    List recordSortFields;
    IReportDataFoundation reportDataFoundation;
    ReportOptions reportOptions;
    AreaPair reportPair;
    ReportPartBookmark reportPartBookmark;
    FormulaFieldDefinition savedDataSelectionFormula;
    IReportDefinition.SavingLoadingSupportInfo savingLoadingSupportInfo;
    List<Section> sections;
    boolean showAllHeaders;
    boolean showTriggeredAlerts;
    List<SubreportObject> subreportObjects;
    boolean suppressPrintingIfNoRecordsSelected;
    FormulaFieldDefinition viewTimeRecordSelectionFormula;
    XsltInfo xsltInfo;
    boolean dissociatedFromPrinterPaperSize;
    boolean dissociateWithPrinterPaperSize;
    MultiColumnInfo multiColumnInfo;
    boolean readOnly;
    RptrMetaInfo rptrMetaInfo;
    private final List<CrossTabObject> crossTabObjectList = new ArrayList<CrossTabObject>();
    private final List<AreaPair.GroupAreaPair> groupAreaPairList = new ArrayList<AreaPair.GroupAreaPair>();

    ReportDefinition(ReportDocument document)
    {
        this.document = document;
    }

    public void addSubreportObjectToList(SubreportObject subreportObject)
    {
        // TODO: behaviour
    }

    public void assignNamesToObjectsIfNeeded()
    {
        // TODO: behaviour
    }

    public void checkForConsistency(boolean flag)
    {
        // TODO: behaviour
    }

    public void endChangingReportStructure(boolean flag)
    {
        // TODO: behaviour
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
        // TODO: behaviour
        return 0;
    }

    public boolean hasSecondPassCrossTabObjects()
    {
        return this.secondPassCrossTabObjects;
    }

    public void initializeSubreportLinksAfterLoad(ReportDocument reportDocument)
    {
        // TODO: behaviour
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
    }

    public void insertSection(Section targetSection)
    {
        // TODO: behaviour
    }

    public boolean isParamUsedInSubreportLink(ParameterFieldDefinition parameterFieldDefinition)
    {
        // TODO: behaviour
        return false;
    }

    public boolean isReportStructureChanging()
    {
        return this.reportStructureChanging;
    }

    public void overrideReportOptions()
    {
        // TODO: behaviour
    }

    public ReportObject referenceToObject(ReportObjectReference objectReference)
    {
        // TODO: behaviour
        return null;
    }

    public void removeAllSubreports()
    {
        // TODO: behaviour
    }

    public void removeSection(Section section)
    {
        // TODO: behaviour
    }

    public void setAlwaysSortLocally(boolean alwaysSortLocally)
    {
        this.alwaysSortLocally = alwaysSortLocally;
    }

    public void setAutoUpdateMargins(boolean autoUpdateMargins)
    {
        this.autoUpdateMargins = autoUpdateMargins;
    }

    public void setCustomPageSize(TwipSize pageSize, int customPaperSize)
    {
        // TODO: behaviour
    }

    public void setDissociateWithPrinterPaperSize(boolean flag)
    {
        this.dissociateWithPrinterPaperSize = flag;
    }

    public void setFormatProperties(FieldObject fieldObj, Collection<FormattingAttribute> collection)
    {
        // TODO: behaviour
    }

    public void setGroupSortFields(List groupSortFields)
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

    public void setRecordSortFields(List recordSortFields)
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
        if (lastProcessingOpts.zoomMode != null)
        {
            options.zoomModeOption = lastProcessingOpts.zoomMode.value();
        }
        this.reportOptions = options;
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
        // TODO: behaviour
    }

    public ParameterFieldDefinition addNewParameter(String parameterName, String promptName, boolean isAutoCreated)
    {
        // TODO: behaviour
        return null;
    }

    public void beginChangingDataModel()
    {
        // TODO: behaviour
    }

    public void beginChangingReportStructure()
    {
        // TODO: behaviour
    }

    public void beginMappingFields()
    {
        // TODO: behaviour
    }

    public void endChangingDataModel()
    {
        // TODO: behaviour
    }

    public void endChangingReportStructure()
    {
        // TODO: behaviour
    }

    public void endMappingFields()
    {
        // TODO: behaviour
    }

    public List<String> fetchAffectedSQLExpressions(List<IDFField> sourceFields)
    {
        // TODO: behaviour
        return null;
    }

    public StringComparisonMethod fetchStringComparison()
    {
        // TODO: behaviour
        return null;
    }

    public boolean fieldIsInUse(FieldDefinition field)
    {
        // TODO: behaviour
        return false;
    }

    public List findGroupsSortFields(int aGroupingLevel)
    {
        // TODO: behaviour
        return null;
    }

    public ParameterFieldDefinition findParameterFieldDefinitionByName(String name)
    {
        // TODO: behaviour
        return null;
    }

    /**
     * The active alerts that are evaluated at the given group level.
     */
    public List getActiveReportAlertsByGroupLevel(int groupLevel)
    {
        List<ReportAlert> alerts = new ArrayList<ReportAlert>();
        for (ReportAlert alert : this.reportAlertList)
        {
            if (alert.isActive() && alert.groupLevel == groupLevel)
            {
                alerts.add(alert);
            }
        }
        return alerts;
    }

    public List getAllActiveGroupAlerts()
    {
        return this.allActiveGroupAlerts;
    }

    public boolean getAlwaysSortLocally()
    {
        return this.alwaysSortLocally;
    }

    public AreaPair getAreaPairFromGroupingLevel(int aGroupingLevel)
    {
        // TODO: behaviour
        return null;
    }

    public List<AreaPair> getAreaPairs()
    {
        return this.areaPairs;
    }

    public boolean getAutoUpdateMargins()
    {
        return this.autoUpdateMargins;
    }

    public List getBurstingIndexFieldList()
    {
        return this.burstingIndexFieldList;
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
        return this.fieldsInUseByCanvasSnapShot;
    }

    public FormulaFieldDefinition getGroupSelectionFormula()
    {
        return this.groupSelectionFormula;
    }

    public List getGroupSortFields()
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

    public int getNGroupAreaPairs()
    {
        return this.groupAreaPairList.size();
    }

    public CrossTabObject getNthCrossTabObject(int index)
    {
        return this.crossTabObjectList.get(index);
    }

    public AreaPair.GroupAreaPair getNthGroupAreaPair(int groupLevel)
    {
        return this.groupAreaPairList.get(groupLevel);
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

    public List getRecordSortFields()
    {
        return this.recordSortFields;
    }

    public ReportAlert getReportAlertByName(String inputAlertName)
    {
        for (ReportAlert alert : this.reportAlertList)
        {
            if (alert.getName() != null && alert.getName().equalsIgnoreCase(inputAlertName))
            {
                return alert;
            }
        }
        return null;
    }

    public IReportDataFoundation getReportDataFoundation()
    {
        return this.reportDataFoundation;
    }

    public ReportOptions getReportOptions()
    {
        return this.reportOptions;
    }

    public AreaPair getReportPair()
    {
        return this.reportPair;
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

    public Section findSectionByName(String sectionName)
    {
        if (this.sections != null)
        {
            for (Section section : this.sections)
            {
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
                if (subreport.getSubreportDocument() == subreportDocument)
                {
                    return subreport;
                }
            }
        }
        return null;
    }

    public List<Section> getSections()
    {
        return this.sections;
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
        // TODO: behaviour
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

    String reportName;
    Set<FieldDefinition> fieldsInUseForDataSourceMapping;
    Set<FieldDefinition> fieldsInUseSnapShot;
    String linkEditorProperties;
    TwipSize pageSize;
    StringComparisonMethod stringComparisonMethod;
    Horizontal horizontalRuler;
    ReportKind reportKind;

    public Object checkFormula(String text, FormulaType formulaType, FormatFormulaNameIndex formatFormulaNameIndex, String text2, Syntax syntax, NullTreatment nullTreatment, ReportObject reportObj, Object value)
    {
        // TODO: behaviour
        return null;
    }

    public void checkUniqueGroupIdentifier(GroupAreaPair groupAreaPair)
    {
        // TODO: behaviour
    }

    public void clearAnalysisObjectsContainingField(DatabaseFieldDefinition toBeMappedField)
    {
        // TODO: behaviour
    }

    public void clearCrossTabsContainingField(DatabaseFieldDefinition toBeMappedField)
    {
        // TODO: behaviour
    }

    public AreaPair.GroupAreaPair findGroupByConditionField(FieldDefinition condField, int groupCondition)
    {
        // TODO: behaviour
        return null;
    }

    public AreaPair getAreaPair(AreaPairKind areaPairKind, int index)
    {
        // TODO: behaviour
        return null;
    }

    public AreaPair getAreaPairByIdentifier(String groupIdentifier)
    {
        // TODO: behaviour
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
        // TODO: behaviour
    }

    public void setReportKind(ReportKind reportKind)
    {
        this.reportKind = reportKind;
    }

    public void updateAlias(String oldTableAlias, String newTableAlias, FieldDefinitionType alias)
    {
        // TODO: behaviour
    }

    public void updateFieldHeading(DatabaseFieldDefinition toBeMappedField, String displayName)
    {
        // TODO: behaviour
    }

    public void updateFieldNameInGroupOptions(String formulaForm, String formulaForm2)
    {
        // TODO: behaviour
    }

    public void updateTextObject(FieldDefinition oldField, FieldDefinition newField)
    {
        // TODO: behaviour
    }

    public ParameterLinkObject findLinkObject(ReportDocument thisDoc)
    {
        // TODO: behaviour
        return null;
    }

    public Area getArea(AreaCode areaCode)
    {
        // TODO: behaviour
        return null;
    }

    public Set<FieldDefinition> getFieldsInUseForDataSourceMapping()
    {
        return this.fieldsInUseForDataSourceMapping;
    }

    public Set<FieldDefinition> getFieldsInUseSnapShot()
    {
        return this.fieldsInUseSnapShot;
    }

    public String getLinkEditorProperties()
    {
        return this.linkEditorProperties;
    }

    public TwipSize getPageSize()
    {
        return this.pageSize;
    }

    public Section getSection(SectionCode sectionCode)
    {
        // TODO: behaviour
        return null;
    }

    public StringComparisonMethod getStringComparisonMethod()
    {
        return this.stringComparisonMethod;
    }
}
