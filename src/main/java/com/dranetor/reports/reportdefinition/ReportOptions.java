/*
 * Holds a report's processing options as package-private fields and turns some of them into the
 * processing plan's option objects. Most fields have only a getter; here only the
 * verify-on-first-refresh flag and the suppress-data flag have setters.
 * getContextProcessingOptions and getProcessingOptions build a fresh object on each call from the
 * field values at that moment. A default instance has every flag false, the zoom mode 0, and both
 * object fields null.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.dpom.processingplan.ContextProcessingOptions;
import com.torvevia.reports.dpom.processingplan.ConvertDateTimeType;
import com.torvevia.reports.dpom.processingplan.ProcessingOptions;
import java.util.Locale;
import com.dranetor.reports.common.StringComparisonMethod;

public class ReportOptions
{
    boolean asyncQueryOption;
    boolean browseDistinctRecordsOption;
    boolean caseSensitiveStringsOption;
    boolean convertDatabaseNullToDefaultOption;
    /**
     * Null until assigned; the getter passes null through.
     */
    ConvertDateTimeType convertDateTimeType;
    boolean convertOtherNullsToDefaultOption;
    boolean createGroupTreeOption;
    boolean forceRegenFormulas;
    boolean forceRegenGroups;
    boolean forceRegenSelection;
    boolean forceRegenSummaries;
    boolean includeDynamicRRIActions;
    boolean promptForHyperlinks;
    boolean respectKeepGroupTogetherOnFirstPage;
    boolean selectDistinctRecordsOption;
    boolean showDynamicColumns;
    boolean useCRPromptOrderForDataParameters;
    boolean useIndexForSpeedOption;
    boolean verifyOnFirstRefreshOption;
    boolean verifyStoredProceduresOnFirstRefreshOption;
    /**
     * A plain int here, while ReportOptionsDescription holds the zoom as a ZoomMode object.
     */
    int zoomModeOption;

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


    public void setVerifyOnFirstRefreshOption(boolean verifyOnFirstRefreshOption)
    {
        this.verifyOnFirstRefreshOption = verifyOnFirstRefreshOption;
    }

    /**
     * Null until assigned; passed as is into each ContextProcessingOptions.
     */
    StringComparisonMethod stringComparisonMethod;
    /**
     * Read only by getProcessingOptions.
     */
    boolean suppressData;

    public void setIsSuppressData(boolean suppressData)
    {
        this.suppressData = suppressData;
    }

    /**
     * The options that every context of the report's processing plan is processed with.
     */
    public ContextProcessingOptions getContextProcessingOptions(Locale locale)
    {
        // Only the string comparison method, the two null-conversion flags and select-distinct go
        // into the context options; caseSensitiveStringsOption and the other flags are not passed.
        // The locale comes from the caller.
        return new ContextProcessingOptions(locale, this.stringComparisonMethod, this.convertDatabaseNullToDefaultOption, this.convertOtherNullsToDefaultOption, this.selectDistinctRecordsOption);
    }

    /**
     * The options of the whole processing plan; the report sets no bound on the records processed.
     */
    public ProcessingOptions getProcessingOptions()
    {
        // A new object is made on each call, so setting suppressData later does not change an
        // object already returned.
        return new ProcessingOptions(0, this.suppressData);
    }

    public StringComparisonMethod getStringComparisonMethod()
    {
        return this.stringComparisonMethod;
    }
}
