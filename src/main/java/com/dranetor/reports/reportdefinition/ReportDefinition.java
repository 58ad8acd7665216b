package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.FontManager;
import com.dranetor.reports.common.Margins;
import com.dranetor.reports.common.Printer;
import com.dranetor.reports.common.StringComparisonMethod;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.TwipSize;
import com.torvevia.priterio.printer.bean.Printer;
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
    private List<AreaPair> areaPairList;
    private int debugModeOption;
    private FontManager fontManager;
    private PromptManager promptManager;
    private boolean secondPassCrossTabObjects;
    private boolean reportStructureChanging;
    private List allActiveGroupAlerts;
    private boolean alwaysSortLocally;
    private List<AreaPair> areaPairs;
    private boolean autoUpdateMargins;
    private List burstingIndexFieldList;
    private ReportDocument document;
    private IFieldManager fieldManager;
    private Set<FieldDefinition> fieldsInUseByCanvasSnapShot;
    private FormulaFieldDefinition groupSelectionFormula;
    private List groupSortFields;
    private InteractiveSortManager interactiveSortManager;
    private Locale locale;
    private MarginFormulas marginFormulas;
    private Margins margins;
    private int nCrossTabObjects;
    private int nGroupAreaPairs;
    private TwipSize pageContentSize;
    private int pageSizeInt;
    private boolean performGroupingOnServer;
    private Printer printer;
    private IPromptService promptService;
    private QueryInfoManager queryInfoManager;
    private FormulaFieldDefinition recordSelectionFormula;
    private List recordSortFields;
    private IReportDataFoundation reportDataFoundation;
    private ReportOptions reportOptions;
    private AreaPair reportPair;
    private ReportPartBookmark reportPartBookmark;
    private FormulaFieldDefinition savedDataSelectionFormula;
    private IReportDefinition.SavingLoadingSupportInfo savingLoadingSupportInfo;
    private List<Section> sections;
    private boolean showAllHeaders;
    private boolean showTriggeredAlerts;
    private List<SubreportObject> subreportObjects;
    private boolean suppressPrintingIfNoRecordsSelected;
    private FormulaFieldDefinition viewTimeRecordSelectionFormula;
    private XsltInfo xsltInfo;
    private boolean dissociatedFromPrinterPaperSize;
    private boolean dissociateWithPrinterPaperSize;
    private MultiColumnInfo multiColumnInfo;
    private boolean readOnly;
    private RptrMetaInfo rptrMetaInfo;
    private final List<CrossTabObject> crossTabObjectList = new ArrayList<CrossTabObject>();
    private final List<AreaPair.GroupAreaPair> groupAreaPairList = new ArrayList<AreaPair.GroupAreaPair>();

    ReportDefinition(ReportDocument document)
    {
        this.document = document;
    }

    void addSubreportObjectToList(SubreportObject subreportObject)
    {
        // TODO: behaviour
    }

    void assignNamesToObjectsIfNeeded()
    {
        // TODO: behaviour
    }

    void checkForConsistency(boolean flag)
    {
        // TODO: behaviour
    }

    void endChangingReportStructure(boolean flag)
    {
        // TODO: behaviour
    }

    List<AreaPair> getAreaPairList()
    {
        return this.areaPairList;
    }

    int getDebugModeOption()
    {
        return this.debugModeOption;
    }

    FontManager getFontManager()
    {
        return this.fontManager;
    }

    PromptManager getPromptManager()
    {
        return this.promptManager;
    }

    int getSectionIndex(Section topLeft)
    {
        // TODO: behaviour
        return 0;
    }

    boolean hasSecondPassCrossTabObjects()
    {
        return this.secondPassCrossTabObjects;
    }

    void initializeSubreportLinksAfterLoad(ReportDocument reportDocument)
    {
        // TODO: behaviour
    }

    void insertObject(TextObject textObject, Section section, TwipRect textBounds, int index)
    {
        // TODO: behaviour
    }

    void insertSection(Section targetSection)
    {
        // TODO: behaviour
    }

    boolean isParamUsedInSubreportLink(ParameterFieldDefinition parameterFieldDefinition)
    {
        // TODO: behaviour
        return false;
    }

    boolean isReportStructureChanging()
    {
        return this.reportStructureChanging;
    }

    void overrideReportOptions()
    {
        // TODO: behaviour
    }

    ReportObject referenceToObject(ReportObjectReference objectReference)
    {
        // TODO: behaviour
        return null;
    }

    void removeAllSubreports()
    {
        // TODO: behaviour
    }

    void removeSection(Section section)
    {
        // TODO: behaviour
    }

    void setAlwaysSortLocally(boolean alwaysSortLocally)
    {
        this.alwaysSortLocally = alwaysSortLocally;
    }

    void setAutoUpdateMargins(boolean autoUpdateMargins)
    {
        this.autoUpdateMargins = autoUpdateMargins;
    }

    void setCustomPageSize(TwipSize pageSize, int customPaperSize)
    {
        // TODO: behaviour
    }

    void setDissociateWithPrinterPaperSize(boolean flag)
    {
        this.dissociateWithPrinterPaperSize = flag;
    }

    void setFormatProperties(FieldObject fieldObj, Collection<FormattingAttribute> collection)
    {
        // TODO: behaviour
    }

    void setGroupSortFields(List groupSortFields)
    {
        this.groupSortFields = groupSortFields;
    }

    void setMargins(Margins margins)
    {
        this.margins = margins;
    }

    void setMultiColumnInfo(MultiColumnInfo multiColumnInfo)
    {
        this.multiColumnInfo = multiColumnInfo;
    }

    void setPerformGroupingOnServer(boolean performGroupingOnServer)
    {
        this.performGroupingOnServer = performGroupingOnServer;
    }

    void setReadOnly(boolean isReadOnly)
    {
        this.readOnly = isReadOnly;
    }

    void setRecordSortFields(List recordSortFields)
    {
        this.recordSortFields = recordSortFields;
    }

    void setReportOptions(ReportOptionsDescription lastProcessingOpts)
    {
        this.reportOptions = lastProcessingOpts;
    }

    void setReportPartBookmark(ReportPartBookmark bookmark)
    {
        this.reportPartBookmark = bookmark;
    }

    void setRptrMetaInfo(RptrMetaInfo rptrMetaInfo)
    {
        this.rptrMetaInfo = rptrMetaInfo;
    }

    void setShowTriggeredAlerts(boolean showTriggeredAlerts)
    {
        this.showTriggeredAlerts = showTriggeredAlerts;
    }

    void setXsltInfo(XsltInfo xsltInfo)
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

    public boolean fieldIsInUse(DatabaseFieldDefinition databaseField)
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

    public List getActiveReportAlertsByGroupLevel(int groupLevel)
    {
        // TODO: behaviour
        return null;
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
        return this.interactiveSortManager;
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
        // TODO: behaviour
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

    private String reportName;
    private Set<FieldDefinition> fieldsInUseForDataSourceMapping;
    private Set<FieldDefinition> fieldsInUseSnapShot;
    private String linkEditorProperties;
    private TwipSize pageSize;
    private StringComparisonMethod stringComparisonMethod;
    private int debugModeOption;
    private Horizontal horizontalRuler;
    private ReportKind reportKind;

    Object checkFormula(String text, FormulaType formulaType, FormatFormulaNameIndex formatFormulaNameIndex, String text2, Syntax syntax, NullTreatment nullTreatment, ReportObject reportObj, Object value)
    {
        // TODO: behaviour
        return null;
    }

    void checkUniqueGroupIdentifier(GroupAreaPair groupAreaPair)
    {
        // TODO: behaviour
    }

    void clearAnalysisObjectsContainingField(DatabaseFieldDefinition toBeMappedField)
    {
        // TODO: behaviour
    }

    void clearCrossTabsContainingField(DatabaseFieldDefinition toBeMappedField)
    {
        // TODO: behaviour
    }

    AreaPair.GroupAreaPair findGroupByConditionField(FieldDefinition condField, int groupCondition)
    {
        // TODO: behaviour
        return null;
    }

    AreaPair getAreaPair(AreaPairKind areaPairKind, int index)
    {
        // TODO: behaviour
        return null;
    }

    public AreaPair getAreaPairByIdentifier(String groupIdentifier)
    {
        // TODO: behaviour
        return null;
    }

    String getReportName()
    {
        return this.reportName;
    }

    void setDebugModeOption(int debugModeOption)
    {
        this.debugModeOption = debugModeOption;
    }

    void setHorizontalRuler(Horizontal horizontalRuler)
    {
        this.horizontalRuler = horizontalRuler;
    }

    void setPrinter(Printer printer, boolean flag)
    {
        // TODO: behaviour
    }

    void setReportKind(ReportKind reportKind)
    {
        this.reportKind = reportKind;
    }

    void updateAlias(String oldTableAlias, String newTableAlias, FieldDefinitionType alias)
    {
        // TODO: behaviour
    }

    void updateFieldHeading(DatabaseFieldDefinition toBeMappedField, StringValue displayName)
    {
        // TODO: behaviour
    }

    void updateFieldNameInGroupOptions(String formulaForm, String formulaForm2)
    {
        // TODO: behaviour
    }

    void updateTextObject(FieldDefinition oldField, FieldDefinition newField)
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
