package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.proxy.remoteagent.RowsetRequest;
import com.dranetor.sdk.occa.report.data.IGroupPath;
import com.dranetor.sdk.occa.report.data.IRowset;
import com.dranetor.sdk.occa.report.data.IRowsetMetaData;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * What a rowset processor needs from its host: the requests it sends for rowsets and search
 * results, the parameters they carry, the default metadata, and the events it raises.
 */
public interface RowsetProcessorHost
{
    void applyParameterFields(RowsetRequest request);

    IRowsetMetaData getDefaultMetaData(IGroupPath groupPath);

    void fireOnRowsetBatchChanged(IGroupPath groupPath, IRowset rowset);

    void fireOnRowsetMoreBatchChanged(IRowset rowset, int typeOfData);

    void fireOnSearchResultChanged(RowsetSearchResult searchHandle, boolean morePagesAvailable);

    ResultInfo performFetchRowsetRequest(RowsetRequest request, int dataTypes, Object additionalFetchRowsetInfo) throws ReportSDKException;

    ResultInfo performFetchSearchResultRequest(RowsetRequest request, int dataTypes, Object additionalFetchSearchResultInfo) throws ReportSDKException;
}
