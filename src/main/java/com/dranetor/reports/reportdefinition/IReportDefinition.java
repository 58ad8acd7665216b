/*
 * Contract for the whole definition of a report. It covers area pairs, sections and areas, report
 * objects and subreports, record and group sort fields, selection formulas, alerts, and page and
 * printer settings. It also gives the managers for fields, data foundation, prompts, fonts and
 * rowsets. Changes are bracketed by begin and end calls, and the fields in use are reported both
 * by direct check and as snapshots.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.enums.ReportKind;
import com.dranetor.reports.common.Margins;
import com.dranetor.reports.common.Printer;
import com.dranetor.reports.common.StringComparisonMethod;
import com.dranetor.reports.common.TwipSize;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.QueryInfoManager;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import com.dranetor.reports.common.FontManager;

/**
 * The definition of a report: its areas, sections, objects and fields.
 */
public interface IReportDefinition
{
    /**
     * What saving and loading a report definition needs to know.
     */
    public static class SavingLoadingSupportInfo
    {
        /**
         * A LinkedHashSet ignores a field added twice and keeps first-added order, so iteration
         * gives each field once, in the order it was first added.
         */
        final java.util.Set<FieldDefinition> fieldsInUse = new java.util.LinkedHashSet<FieldDefinition>();

        public void addFieldInUse(FieldDefinition fieldDef)
        {
            this.fieldsInUse.add(fieldDef);
        }

        public void clearFieldsInUse()
        {
            // Empties the set, so a later collection starts from nothing.
            this.fieldsInUse.clear();
        }
    }

    ParameterFieldDefinition addNewParameter(String parameterName, String promptName, boolean isAutoCreated);

    /**
     * Opens a change to the data model that endChangingDataModel closes; report structure and
     * field mapping have their own begin and end pairs.
     */
    void beginChangingDataModel();

    Section findSectionByName(String sectionName);

    StyleSetDefinition getStyleSetDefinition();

    RowsetManager getRowsetManager();

    String getReportName();

    SubreportObject getSubreportByDocument(ReportDocument subreportDocument);

    void beginChangingReportStructure();

    void beginMappingFields();

    void endChangingDataModel();

    void endChangingReportStructure();

    void endMappingFields();

    List<String> fetchAffectedSQLExpressions(List<IDFField> sourceFields);

    /**
     * Gives a Comparator<String> for comparing strings; getStringComparisonMethod returns the
     * StringComparisonMethod setting.
     */
    java.util.Comparator<String> fetchStringComparison();

    boolean fieldIsInUse(FieldDefinition field);

    /**
     * Returns the sort fields for one grouping level, beside getGroupSortFields, which takes no
     * level.
     */
    List<SortField> findGroupsSortFields(int aGroupingLevel);

    ParameterFieldDefinition findParameterFieldDefinitionByName(String name);

    List<ReportAlert> getActiveReportAlertsByGroupLevel(int groupLevel);

    List getAllActiveGroupAlerts();

    boolean getAlwaysSortLocally();

    /**
     * Looks an area pair up by grouping level; getNthGroupAreaPair takes a group level too but
     * returns a GroupAreaPair, and getNGroupAreaPairs counts them.
     */
    AreaPair getAreaPairFromGroupingLevel(int aGroupingLevel);

    List<AreaPair> getAreaPairs();

    boolean getAutoUpdateMargins();

    List getBurstingIndexFieldList();

    ReportDocument getDocument();

    IFieldManager getFieldManager();

    Set<FieldDefinition> getFieldsInUseByCanvasSnapShot();

    FormulaFieldDefinition getGroupSelectionFormula();

    List<SortField> getGroupSortFields();

    InteractiveSortManager getInteractiveSortManager();

    Locale getLocale();

    MarginFormulas getMarginFormulas();

    Margins getMargins();

    int getNCrossTabObjects();

    ReportKind getReportKind();

    int getNGroupAreaPairs();

    /**
     * Indexed against getNCrossTabObjects, like the other count and Nth getter pairs.
     */
    CrossTabObject getNthCrossTabObject(int index);

    AreaPair.GroupAreaPair getNthGroupAreaPair(int groupLevel);

    TwipSize getPageContentSize();

    int getPageSizeInt();

    boolean getPerformGroupingOnServer();

    Printer getPrinter();

    IPromptService getPromptService();

    QueryInfoManager getQueryInfoManager();

    FormulaFieldDefinition getRecordSelectionFormula();

    List<SortField> getRecordSortFields();

    ReportAlert getReportAlertByName(String inputAlertName);

    List<ReportAlert> getReportAlerts();

    /**
     * Sets an alert from a name, an active flag, a default message, and condition and message
     * formulas, and returns the resulting ReportAlert.
     */
    ReportAlert setReportAlert(String name, boolean active, String defaultMessage, FormulaDescription condition, FormulaDescription message);

    IReportDataFoundation getReportDataFoundation();

    ReportOptions getReportOptions();

    AreaPair.ReportAreaPair getReportPair();

    AreaPair.PageAreaPair getPagePair();

    AreaPair.DetailAreaPair getDetailPair();

    MultiColumnInfo getMultiColumnInfo();

    RptrMetaInfo getRptrMetaInfo();

    void invalidateFieldsInUse();

    /**
     * objectToReference and referenceToObject convert in opposite directions, so a reference can
     * stand for a report object and be turned back into it.
     */
    ReportObjectReference objectToReference(ReportObject reportObject);

    ReportObject referenceToObject(ReportObjectReference objectReference);

    void setLinkOrderingEnforced(boolean flag);

    void setPromptService(IPromptService promptService);

    ReportPartBookmark getReportPartBookmark();

    FormulaFieldDefinition getSavedDataSelectionFormula();

    IReportDefinition.SavingLoadingSupportInfo getSavingLoadingSupportInfo();

    List<Section> getSections();

    boolean getShowAllHeaders();

    boolean getShowTriggeredAlerts();

    SubreportObject getSubreportByName(String subreportName);

    List<SubreportObject> getSubreportObjects();

    boolean getSuppressPrintingIfNoRecordsSelected();

    FormulaFieldDefinition getViewTimeRecordSelectionFormula();

    XsltInfo getXsltInfo();

    boolean isDissociatedFromPrinterPaperSize();

    ParameterLinkObject findLinkObject(ReportDocument thisDoc);

    Area getArea(AreaCode areaCode);

    Set<FieldDefinition> getFieldsInUseForDataSourceMapping();

    Set<FieldDefinition> getFieldsInUseSnapShot();

    FontManager getFontManager();

    String getLinkEditorProperties();

    void setLinkEditorProperties(String linkEditorProperties);

    TwipSize getPageSize();

    IPromptManager getPromptManager();

    Section getSection(SectionCode sectionCode);

    StringComparisonMethod getStringComparisonMethod();
}
