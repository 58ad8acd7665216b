/*
 * Gathers a report's option settings through one setter per flag, plus a zoom code held in the
 * nested ZoomMode. The shown code reads back only two values, the date-time conversion type and
 * verify on first refresh; every other field can be set but not read here. The constructor that
 * takes a report definition ignores its argument, so both constructors give an object with every
 * flag false and the date-time type and zoom mode null. Field names differ from those of
 * ReportOptions, for example doAsyncQuery against asyncQueryOption.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.dpom.processingplan.ConvertDateTimeType;

public class ReportOptionsDescription
{
    /**
     * The zoom that a report opens with, as the 16-bit code that the archive holds.
     */
    public static final class ZoomMode
    {
        /**
         * Final, so a ZoomMode keeps the code it was made with.
         */
        private final int value;

        private ZoomMode(int value)
        {
            this.value = value;
        }

        public int value()
        {
            return this.value;
        }

        /**
         * Makes a new object on each call, with no range check, so two calls with the same code
         * give objects that == tells apart; compare value() instead.
         */
        public static ZoomMode fromValue(int index)
        {
            return new ZoomMode(index);
        }
    }

    /**
     * Null until setConvertDateTimeType is called; the getter returns null then.
     */
    ConvertDateTimeType convertDateTimeType;
    boolean verifyOnFirstRefresh;
    boolean convertOtherNullsToDefault;
    /**
     * Like convertOtherNullsToDefault and saveSummariesWithReport, this flag has a setter but no
     * getter.
     */
    boolean maintainPre9Behaviour;
    boolean saveSummariesWithReport;

    /**
     * The definition is not read or kept, so this gives the same state as the public constructor.
     */
    ReportOptionsDescription(IReportDefinition reportDefinition)
    {
    }

    public ConvertDateTimeType getConvertDateTimeType()
    {
        return this.convertDateTimeType;
    }

    public boolean isVerifyOnFirstRefresh()
    {
        return this.verifyOnFirstRefresh;
    }

    public void setConvertOtherNullsToDefault(boolean convertOtherNullsToDefault)
    {
        this.convertOtherNullsToDefault = convertOtherNullsToDefault;
    }

    public void setMaintainPre9Behaviour(boolean maintainPre9Behaviour)
    {
        this.maintainPre9Behaviour = maintainPre9Behaviour;
    }

    public void setSaveSummariesWithReport(boolean saveSummariesWithReport)
    {
        this.saveSummariesWithReport = saveSummariesWithReport;
    }

    /**
     * All of these start false and only change through their setters.
     */
    boolean autoArrangeLines;
    boolean browseDistinctRecords;
    boolean cartesianProduct;
    boolean caseSensitiveStrings;
    boolean convertDatabaseNullToDefault;
    boolean createGroupTree;
    boolean debugMode;
    boolean doAsyncQuery;
    boolean enableHorizontalFormatting;
    boolean includeDiscardedOthersInSummaryCalculation;
    boolean includeDynamicRRIActions;
    boolean respectKeepGroupTogetherOnFirstPage;
    boolean selectDistinctRecords;
    boolean showDynamicColumns;
    boolean useCRPromptOrderForDataParameters;
    boolean useIndexForSpeed;
    boolean verifyStoredProceduresOnFirstRefresh;

    /**
     * Leaves every flag false and both object fields null.
     */
    public ReportOptionsDescription()
    {
    }

    public void setAutoArrangeLines(boolean autoArrangeLines)
    {
        this.autoArrangeLines = autoArrangeLines;
    }

    public void setBrowseDistinctRecords(boolean browseDistinctRecords)
    {
        this.browseDistinctRecords = browseDistinctRecords;
    }

    public void setCartesianProduct(boolean cartesianProduct)
    {
        this.cartesianProduct = cartesianProduct;
    }

    public void setCaseSensitiveStrings(boolean caseSensitiveStrings)
    {
        this.caseSensitiveStrings = caseSensitiveStrings;
    }

    public void setConvertDatabaseNullToDefault(boolean convertDatabaseNullToDefault)
    {
        this.convertDatabaseNullToDefault = convertDatabaseNullToDefault;
    }

    /**
     * Accepts null, which the getter then returns.
     */
    public void setConvertDateTimeType(ConvertDateTimeType convertDateTimeType)
    {
        this.convertDateTimeType = convertDateTimeType;
    }

    public void setCreateGroupTree(boolean createGroupTree)
    {
        this.createGroupTree = createGroupTree;
    }

    public void setDebugMode(boolean debugMode)
    {
        this.debugMode = debugMode;
    }

    public void setDoAsyncQuery(boolean doAsyncQuery)
    {
        this.doAsyncQuery = doAsyncQuery;
    }

    public void setEnableHorizontalFormatting(boolean enableHorizontalFormatting)
    {
        this.enableHorizontalFormatting = enableHorizontalFormatting;
    }

    public void setIncludeDiscardedOthersInSummaryCalculation(boolean includeDiscardedOthersInSummaryCalculation)
    {
        this.includeDiscardedOthersInSummaryCalculation = includeDiscardedOthersInSummaryCalculation;
    }

    public void setIncludeDynamicRRIActions(boolean includeDynamicRRIActions)
    {
        this.includeDynamicRRIActions = includeDynamicRRIActions;
    }

    public void setRespectKeepGroupTogetherOnFirstPage(boolean respectKeepGroupTogetherOnFirstPage)
    {
        this.respectKeepGroupTogetherOnFirstPage = respectKeepGroupTogetherOnFirstPage;
    }

    public void setSelectDistinctRecords(boolean selectDistinctRecords)
    {
        this.selectDistinctRecords = selectDistinctRecords;
    }

    public void setShowDynamicColumns(boolean showDynamicColumns)
    {
        this.showDynamicColumns = showDynamicColumns;
    }

    public void setUseCRPromptOrderForDataParameters(boolean useCRPromptOrderForDataParameters)
    {
        this.useCRPromptOrderForDataParameters = useCRPromptOrderForDataParameters;
    }

    public void setUseIndexForSpeed(boolean useIndexForSpeed)
    {
        this.useIndexForSpeed = useIndexForSpeed;
    }

    /**
     * The counterpart of isVerifyOnFirstRefresh, one of the two values read back.
     */
    public void setVerifyOnFirstRefresh(boolean verifyOnFirstRefresh)
    {
        this.verifyOnFirstRefresh = verifyOnFirstRefresh;
    }

    public void setVerifyStoredProceduresOnFirstRefresh(boolean verifyStoredProceduresOnFirstRefresh)
    {
        this.verifyStoredProceduresOnFirstRefresh = verifyStoredProceduresOnFirstRefresh;
    }

    /**
     * Null until setZoomMode is called; the setter accepts null.
     */
    ZoomMode zoomMode;

    public void setZoomMode(ZoomMode zoomMode)
    {
        this.zoomMode = zoomMode;
    }

    /**
     * Set-only flags with no getter, like the earlier group.
     */
    boolean alwaysSortLocally;
    boolean promptForHyperlinks;
    boolean saveDataWithReport;
    boolean showAllHeadersOnDrillDown;
    boolean showTriggeredAlerts;
    boolean suppressPrintingIfNoRecordsSelected;

    public void setAlwaysSortLocally(boolean alwaysSortLocally)
    {
        this.alwaysSortLocally = alwaysSortLocally;
    }

    public void setPromptForHyperlinks(boolean promptForHyperlinks)
    {
        this.promptForHyperlinks = promptForHyperlinks;
    }

    public void setSaveDataWithReport(boolean saveDataWithReport)
    {
        this.saveDataWithReport = saveDataWithReport;
    }

    public void setShowAllHeadersOnDrillDown(boolean showAllHeadersOnDrillDown)
    {
        this.showAllHeadersOnDrillDown = showAllHeadersOnDrillDown;
    }

    public void setShowTriggeredAlerts(boolean showTriggeredAlerts)
    {
        this.showTriggeredAlerts = showTriggeredAlerts;
    }

    public void setSuppressPrintingIfNoRecordsSelected(boolean suppressPrintingIfNoRecordsSelected)
    {
        this.suppressPrintingIfNoRecordsSelected = suppressPrintingIfNoRecordsSelected;
    }
}
