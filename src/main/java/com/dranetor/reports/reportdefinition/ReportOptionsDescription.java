package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.dpom.processingplan.ConvertDateTimeType;

public class ReportOptionsDescription
{
    /**
     * The zoom that a report opens with, as the 16-bit code that the archive holds.
     */
    public static final class ZoomMode
    {
        private final int value;

        private ZoomMode(int value)
        {
            this.value = value;
        }

        public int value()
        {
            return this.value;
        }

        public static ZoomMode fromValue(int index)
        {
            return new ZoomMode(index);
        }
    }

    ConvertDateTimeType convertDateTimeType;
    boolean verifyOnFirstRefresh;
    boolean convertOtherNullsToDefault;
    boolean maintainPre9Behaviour;
    boolean saveSummariesWithReport;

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

    public void setConvertOtherNullsToDefault(boolean flag)
    {
        this.convertOtherNullsToDefault = flag;
    }

    public void setMaintainPre9Behaviour(boolean flag)
    {
        this.maintainPre9Behaviour = flag;
    }

    public void setSaveSummariesWithReport(boolean flag)
    {
        this.saveSummariesWithReport = flag;
    }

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

    public ReportOptionsDescription()
    {
    }

    public void setAutoArrangeLines(boolean flag)
    {
        this.autoArrangeLines = flag;
    }

    public void setBrowseDistinctRecords(boolean flag)
    {
        this.browseDistinctRecords = flag;
    }

    public void setCartesianProduct(boolean flag)
    {
        this.cartesianProduct = flag;
    }

    public void setCaseSensitiveStrings(boolean flag)
    {
        this.caseSensitiveStrings = flag;
    }

    public void setConvertDatabaseNullToDefault(boolean flag)
    {
        this.convertDatabaseNullToDefault = flag;
    }

    public void setConvertDateTimeType(ConvertDateTimeType convertDateTimeType)
    {
        this.convertDateTimeType = convertDateTimeType;
    }

    public void setCreateGroupTree(boolean flag)
    {
        this.createGroupTree = flag;
    }

    public void setDebugMode(boolean flag)
    {
        this.debugMode = flag;
    }

    public void setDoAsyncQuery(boolean flag)
    {
        this.doAsyncQuery = flag;
    }

    public void setEnableHorizontalFormatting(boolean flag)
    {
        this.enableHorizontalFormatting = flag;
    }

    public void setIncludeDiscardedOthersInSummaryCalculation(boolean flag)
    {
        this.includeDiscardedOthersInSummaryCalculation = flag;
    }

    public void setIncludeDynamicRRIActions(boolean flag)
    {
        this.includeDynamicRRIActions = flag;
    }

    public void setRespectKeepGroupTogetherOnFirstPage(boolean flag)
    {
        this.respectKeepGroupTogetherOnFirstPage = flag;
    }

    public void setSelectDistinctRecords(boolean flag)
    {
        this.selectDistinctRecords = flag;
    }

    public void setShowDynamicColumns(boolean flag)
    {
        this.showDynamicColumns = flag;
    }

    public void setUseCRPromptOrderForDataParameters(boolean flag)
    {
        this.useCRPromptOrderForDataParameters = flag;
    }

    public void setUseIndexForSpeed(boolean flag)
    {
        this.useIndexForSpeed = flag;
    }

    public void setVerifyOnFirstRefresh(boolean flag)
    {
        this.verifyOnFirstRefresh = flag;
    }

    public void setVerifyStoredProceduresOnFirstRefresh(boolean flag)
    {
        this.verifyStoredProceduresOnFirstRefresh = flag;
    }

    ZoomMode zoomMode;

    public void setZoomMode(ZoomMode zoomMode)
    {
        this.zoomMode = zoomMode;
    }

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

    public void setSaveDataWithReport(boolean flag)
    {
        this.saveDataWithReport = flag;
    }

    public void setShowAllHeadersOnDrillDown(boolean flag)
    {
        this.showAllHeadersOnDrillDown = flag;
    }

    public void setShowTriggeredAlerts(boolean showTriggeredAlerts)
    {
        this.showTriggeredAlerts = showTriggeredAlerts;
    }

    public void setSuppressPrintingIfNoRecordsSelected(boolean flag)
    {
        this.suppressPrintingIfNoRecordsSelected = flag;
    }
}
