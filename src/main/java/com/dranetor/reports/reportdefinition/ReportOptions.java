package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.dpom.processingplan.ConvertDateTimeType;

public class ReportOptions
{
    private boolean asyncQueryOption;
    private boolean browseDistinctRecordsOption;
    private boolean caseSensitiveStringsOption;
    private boolean convertDatabaseNullToDefaultOption;
    private ConvertDateTimeType convertDateTimeType;
    private boolean convertOtherNullsToDefaultOption;
    private boolean createGroupTreeOption;
    private boolean forceRegenFormulas;
    private boolean forceRegenGroups;
    private boolean forceRegenSelection;
    private boolean forceRegenSummaries;
    private boolean includeDynamicRRIActions;
    private boolean promptForHyperlinks;
    private boolean respectKeepGroupTogetherOnFirstPage;
    private boolean selectDistinctRecordsOption;
    private boolean showDynamicColumns;
    private boolean useCRPromptOrderForDataParameters;
    private boolean useIndexForSpeedOption;
    private boolean verifyOnFirstRefreshOption;
    private boolean verifyStoredProceduresOnFirstRefreshOption;
    private int zoomModeOption;

    public boolean getAsyncQueryOption()
    {
        return this.asyncQueryOption;
    }

    public boolean getBrowseDistinctRecordsOption()
    {
        return this.browseDistinctRecordsOption;
    }

    public boolean getCaseSensitiveStringsOption()
    {
        return this.caseSensitiveStringsOption;
    }

    public boolean getConvertDatabaseNullToDefaultOption()
    {
        return this.convertDatabaseNullToDefaultOption;
    }

    public ConvertDateTimeType getConvertDateTimeType()
    {
        return this.convertDateTimeType;
    }

    public boolean getConvertOtherNullsToDefaultOption()
    {
        return this.convertOtherNullsToDefaultOption;
    }

    public boolean getCreateGroupTreeOption()
    {
        return this.createGroupTreeOption;
    }

    public boolean getForceRegenFormulas()
    {
        return this.forceRegenFormulas;
    }

    public boolean getForceRegenGroups()
    {
        return this.forceRegenGroups;
    }

    public boolean getForceRegenSelection()
    {
        return this.forceRegenSelection;
    }

    public boolean getForceRegenSummaries()
    {
        return this.forceRegenSummaries;
    }

    public boolean getIncludeDynamicRRIActions()
    {
        return this.includeDynamicRRIActions;
    }

    public boolean getPromptForHyperlinks()
    {
        return this.promptForHyperlinks;
    }

    public boolean getRespectKeepGroupTogetherOnFirstPage()
    {
        return this.respectKeepGroupTogetherOnFirstPage;
    }

    public boolean getSelectDistinctRecordsOption()
    {
        return this.selectDistinctRecordsOption;
    }

    public boolean getShowDynamicColumns()
    {
        return this.showDynamicColumns;
    }

    public boolean getUseCRPromptOrderForDataParameters()
    {
        return this.useCRPromptOrderForDataParameters;
    }

    public boolean getUseIndexForSpeedOption()
    {
        return this.useIndexForSpeedOption;
    }

    public boolean getVerifyOnFirstRefreshOption()
    {
        return this.verifyOnFirstRefreshOption;
    }

    public boolean getVerifyStoredProceduresOnFirstRefreshOption()
    {
        return this.verifyStoredProceduresOnFirstRefreshOption;
    }

    public int getZoomModeOption()
    {
        return this.zoomModeOption;
    }

    private boolean verifyOnFirstRefreshOption;

    void setVerifyOnFirstRefreshOption(boolean flag)
    {
        this.verifyOnFirstRefreshOption = flag;
    }
}
