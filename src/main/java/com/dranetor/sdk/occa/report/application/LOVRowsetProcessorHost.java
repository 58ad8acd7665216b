/*
 * Hosts a RowsetProcessor for list-of-values rowsets. The constructor creates the processor with
 * this host, and the processor calls back into it to fetch data. Event firing and parameter
 * application do nothing here, default metadata is a freshly constructed RowsetMetaData, and
 * search-result fetches go through the same path as rowset fetches.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestPriority;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.proxy.remoteagent.RowsetRequest;
import com.dranetor.sdk.occa.report.data.IGroupPath;
import com.dranetor.sdk.occa.report.data.IRowset;
import com.dranetor.sdk.occa.report.data.IRowsetMetaData;
import com.dranetor.sdk.occa.report.data.RowsetMetaData;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

import java.util.EventObject;

public class LOVRowsetProcessorHost extends ControllerBase implements RowsetProcessorHost
{
   
  private RowsetProcessor m_internalRowsetProcessor = null;
  
  public LOVRowsetProcessorHost()
  {
    m_internalRowsetProcessor = new RowsetProcessor(this);
  }
    
  RowsetProcessor getRowsetProcessor()
  {
    return m_internalRowsetProcessor;
  }

  void fireOnEvent(EventType eventTypes, EventObject o) throws ReportSDKException
  {
  }
  
  public void applyParameterFields(RowsetRequest request)
  {
  }
  
  public IRowsetMetaData getDefaultMetaData(IGroupPath groupPath)
  {
    return new RowsetMetaData();
  }
  
  public void fireOnRowsetBatchChanged(IGroupPath groupPath, IRowset rowset)
  {
  }
  
  public void fireOnRowsetMoreBatchChanged(IRowset rowset, int typeOfData)
  {
  }
  
  public void fireOnSearchResultChanged(RowsetSearchResult searchHandle, boolean morePagesAvailable)
  {
    
  }
  
  public ResultInfo performFetchRowsetRequest(RowsetRequest request, int dataTypes, Object additionalFetchRowsetInfo) throws ReportSDKException
  {
    // The extra info must be a PropertyBag carrying the rowset description; null or any other type
    // is rejected with an illegal-argument exception, and the assert checks the key only when
    // assertions are enabled.
    if (additionalFetchRowsetInfo == null || !(additionalFetchRowsetInfo instanceof PropertyBag ) )
    {
      throw new ReportSDKIllegalArgumentException("CRSDK00002469", "InvalidAdditionalFetchRowsetInfo");
    }
    assert((PropertyBag)additionalFetchRowsetInfo).containsKey("RowsetDescription");
    String rowsetDesStr = ((PropertyBag)additionalFetchRowsetInfo).getStringValue("RowsetDescription");

    request.setRowsetDescription(rowsetDesStr);

    // Pending requests on the remote agent are flushed synchronously before this fetch is sent
    // with request id 505 at normal priority.
    getRemoteAgent().flushSync();
    return getRemoteAgent().send(505, dataTypes, request, RequestPriority.normal);
  }

  public ResultInfo performFetchSearchResultRequest(RowsetRequest request, int dataTypes, Object additionalFetchSearchResultInfo) throws ReportSDKException
  {
    // A search-result fetch needs the same PropertyBag with a rowset description and goes through
    // the same send.
    return performFetchRowsetRequest(request, dataTypes, additionalFetchSearchResultInfo);
  }
  
}
