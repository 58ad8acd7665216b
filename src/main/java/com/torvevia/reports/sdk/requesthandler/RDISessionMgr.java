package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.proxy.remoteagent.RowsetRequest;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.sdk.occa.report.data.IRowset;
import com.torvevia.reports.reportdatainterface.IDataAccessSession;
import com.torvevia.reports.reportdatainterface.IResultSet;
import java.util.Map;

public class RDISessionMgr
{
    public void dispose() { }
    public boolean isCacheValid() { return false; }
    public RDISessionMgr(ReportDocument reportDocument, GroupPath groupPath, RowsetRequest rowsetRequest, Map map, Map map2, IResultSet iResultSet, IDataAccessSession iDataAccessSession) {
        this.reportDocument = reportDocument;
        this.groupPath = groupPath;
        this.rowsetRequest = rowsetRequest;
        this.map = map;
        this.map2 = map2;
        this.iResultSet = iResultSet;
        this.iDataAccessSession = iDataAccessSession;
    }
    public void getRowSet(RowsetRequest rowsetRequest, IRowset iRowset, boolean flag) { }
    public boolean isMatched(ReportDocument reportDocument, GroupPath groupPath, RowsetRequest rowsetRequest) { return false; }
    private ReportDocument reportDocument;
    private GroupPath groupPath;
    private RowsetRequest rowsetRequest;
    private Map map;
    private Map map2;
    private IResultSet iResultSet;
    private IDataAccessSession iDataAccessSession;
}
