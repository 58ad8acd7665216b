/*
 * Declares the report-wide options as a flat set of accessors: mostly boolean flags, with two
 * strings, a ZoomMode, an untyped value and a few int counts. Getters and setters are not paired
 * one for one. Many options, including every int count and the date-time conversion, can be set
 * through this interface but not read back through it.
 */
package com.dranetor.sdk.occa.report.document;

import com.dranetor.sdk.occa.report.definition.ZoomMode;


public interface IReportOptions
{

    public boolean getAlwaysSortLocally();

    public boolean getConvertDBNullToDefault();

    public boolean getConvertOtherNullToDefault();

    public boolean getCreateGroupTree();

    public boolean getEnableAsyncQuery();

    public boolean getEnableBrowseDistinctData();

    public boolean getEnableSaveDataWithReport();

    public boolean getEnableSaveSummariesWithReport();

    public boolean getEnableSelectDistinctRecords();

    public boolean getEnableUseCaseInsensitiveSQLData();

    public boolean getEnableUseIndexForSpeed();

    public boolean getEnableVerifyOnEveryPrint();

    public String getInitialDataContext();

    public String getInitialReportPartName();

    public boolean getPromptForHyperlinks();

    public boolean getRespectKeepGroupTogetherOnFirstPage();

    public boolean getShowAllHeadersOnDrillDown();

    public boolean getShowDynamicColumns();

    public boolean getShowTriggeredAlerts();

    public boolean getSuppressPrintingIfNoRecords();

    public boolean getUseCRPromptOrderForDataParameters();

    public boolean getVerifyStoredProcOnFirstRefresh();

    /**
     * The only option typed by an enum from the definition package; setZoomMode at the end sets
     * it.
     */
    public ZoomMode getZoomMode();

    /**
     * The one getter named with is rather than get; setIncludeDynamicRRIActions sets it.
     */
    public boolean isIncludeDynamicRRIActions();

    public void setAlwaysSortLocally(boolean value);

    /**
     * A separate flag from setEnableSelectDistinctRecords, and only the latter has a getter here.
     */
    public void setCanSelectDistinctRecords(boolean value);

    public void setCanSetTableLocation(boolean value);

    public void setConvertDBNullToDefault(boolean value);

    /**
     * Takes an Object, so no value type is checked by the compiler, and no getter for it exists
     * here.
     */
    public void setConvertDateTimeType(Object value);

    public void setConvertOtherNullToDefault(boolean value);

    public void setCreateGroupTree(boolean value);

    public void setEnableAsyncQuery(boolean value);

    public void setEnableBrowseDistinctData(boolean value);

    public void setEnablePushDownGroupBy(boolean value);

    public void setEnableSaveDataWithReport(boolean value);

    public void setEnableSaveSummariesWithReport(boolean value);

    public void setEnableSelectDistinctRecords(boolean value);

    public void setEnableTranslateDOSMemos(boolean value);

    public void setEnableTranslateDOSStrings(boolean value);

    public void setEnableUseCaseInsensitiveSQLData(boolean value);

    public void setEnableUseDummyData(boolean value);

    public void setEnableUseIndexForSpeed(boolean value);

    public void setEnableVerifyOnEveryPrint(boolean value);

    public void setErrorOnMaxNumOfRecords(boolean value);

    public void setIncludeDynamicRRIActions(boolean value);

    public void setInitialDataContext(String value);

    public void setInitialReportPartName(String value);

    /**
     * Like the browsing-record, cached-batch and rowset-batch counts, this int setting has no
     * getter in this interface.
     */
    public void setMaxNumOfRecords(int value);

    public void setNumOfBrowsingRecords(int value);

    public void setNumOfCachedBatches(int value);

    public void setPromptForHyperlinks(boolean value);

    public void setRefreshCEProperties(boolean value);

    public void setRespectKeepGroupTogetherOnFirstPage(boolean value);

    public void setRowsetBatchSize(int value);

    public void setShowAllHeadersOnDrillDown(boolean value);

    public void setShowDynamicColumns(boolean value);

    public void setShowTriggeredAlerts(boolean value);

    public void setSuppressPrintingIfNoRecords(boolean value);

    public void setUseCRPromptOrderForDataParameters(boolean value);

    public void setVerifyStoredProcOnFirstRefresh(boolean value);

    public void setZoomMode(ZoomMode value);
}
