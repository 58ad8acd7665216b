package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.dpom.processingplan.ConvertDateTimeType;

public class ReportOptionsDescription
{
    public enum ZoomMode
    {
        ;
    }

    private ConvertDateTimeType convertDateTimeType;
    private boolean verifyOnFirstRefresh;
    private boolean convertOtherNullsToDefault;
    private boolean maintainPre9Behaviour;
    private boolean saveSummariesWithReport;

    ReportOptionsDescription(IReportDefinition reportDefinition)
    {
    }

    ConvertDateTimeType getConvertDateTimeType()
    {
        return this.convertDateTimeType;
    }

    boolean isVerifyOnFirstRefresh()
    {
        return this.verifyOnFirstRefresh;
    }

    void setConvertOtherNullsToDefault(boolean flag)
    {
        this.convertOtherNullsToDefault = flag;
    }

    void setMaintainPre9Behaviour(boolean flag)
    {
        this.maintainPre9Behaviour = flag;
    }

    public void setSaveSummariesWithReport(boolean flag)
    {
        this.saveSummariesWithReport = flag;
    }

    private boolean autoArrangeLines;
    private boolean browseDistinctRecords;
    private boolean cartesianProduct;
    private boolean caseSensitiveStrings;
    private boolean convertDatabaseNullToDefault;
    private ConvertDateTimeType convertDateTimeType;
    private boolean createGroupTree;
    private boolean debugMode;
    private boolean doAsyncQuery;
    private boolean enableHorizontalFormatting;
    private boolean includeDiscardedOthersInSummaryCalculation;
    private boolean includeDynamicRRIActions;
    private boolean respectKeepGroupTogetherOnFirstPage;
    private boolean selectDistinctRecords;
    private boolean showDynamicColumns;
    private boolean useCRPromptOrderForDataParameters;
    private boolean useIndexForSpeed;
    private boolean verifyOnFirstRefresh;
    private boolean verifyStoredProceduresOnFirstRefresh;

    public ReportOptionsDescription()
    {
    }

    void setAutoArrangeLines(boolean flag)
    {
        this.autoArrangeLines = flag;
    }

    void setBrowseDistinctRecords(boolean flag)
    {
        this.browseDistinctRecords = flag;
    }

    void setCartesianProduct(boolean flag)
    {
        this.cartesianProduct = flag;
    }

    void setCaseSensitiveStrings(boolean flag)
    {
        this.caseSensitiveStrings = flag;
    }

    void setConvertDatabaseNullToDefault(boolean flag)
    {
        this.convertDatabaseNullToDefault = flag;
    }

    void setConvertDateTimeType(ConvertDateTimeType convertDateTimeType)
    {
        this.convertDateTimeType = convertDateTimeType;
    }

    void setCreateGroupTree(boolean flag)
    {
        this.createGroupTree = flag;
    }

    void setDebugMode(boolean flag)
    {
        this.debugMode = flag;
    }

    void setDoAsyncQuery(boolean flag)
    {
        this.doAsyncQuery = flag;
    }

    void setEnableHorizontalFormatting(boolean flag)
    {
        this.enableHorizontalFormatting = flag;
    }

    void setIncludeDiscardedOthersInSummaryCalculation(boolean flag)
    {
        this.includeDiscardedOthersInSummaryCalculation = flag;
    }

    void setIncludeDynamicRRIActions(boolean flag)
    {
        this.includeDynamicRRIActions = flag;
    }

    void setRespectKeepGroupTogetherOnFirstPage(boolean flag)
    {
        this.respectKeepGroupTogetherOnFirstPage = flag;
    }

    void setSelectDistinctRecords(boolean flag)
    {
        this.selectDistinctRecords = flag;
    }

    void setShowDynamicColumns(boolean flag)
    {
        this.showDynamicColumns = flag;
    }

    void setUseCRPromptOrderForDataParameters(boolean flag)
    {
        this.useCRPromptOrderForDataParameters = flag;
    }

    void setUseIndexForSpeed(boolean flag)
    {
        this.useIndexForSpeed = flag;
    }

    void setVerifyOnFirstRefresh(boolean flag)
    {
        this.verifyOnFirstRefresh = flag;
    }

    void setVerifyStoredProceduresOnFirstRefresh(boolean flag)
    {
        this.verifyStoredProceduresOnFirstRefresh = flag;
    }
}
