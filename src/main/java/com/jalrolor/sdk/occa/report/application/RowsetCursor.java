/*
 * Points at one group's records. The controller sets its group path, metadata, cached batch count
 * and controller; the rowset is then fetched through the controller on the first getRowset and
 * kept.
 */
package com.jalrolor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.jalrolor.sdk.occa.report.data.IGroupPath;
import com.jalrolor.sdk.occa.report.data.IRowset;
import com.jalrolor.sdk.occa.report.data.IRowsetMetaData;

/**
 * A view of the records of one group. The rowset is fetched through the controller on first use.
 */
public class RowsetCursor {
    private IGroupPath m_GroupPath = null;
    private IRowsetMetaData m_MetaData = null;
    /**
     * -1 until the controller sets the count.
     */
    private int m_NumOfCachedBatches = -1;
    private RowsetController m_RowsetController = null;
    private IRowset m_Rowset = null;

    public IGroupPath getGroupPath() {
        return m_GroupPath;
    }

    void setGroupPath(IGroupPath groupPath) {
        m_GroupPath = groupPath;
    }

    void setMetaData(IRowsetMetaData metaData) {
        m_MetaData = metaData;
    }

    void setNumOfCachedBatches(int numOfCachedBatches) {
        m_NumOfCachedBatches = numOfCachedBatches;
    }

    void setRowsetController(RowsetController rowsetController) {
        m_RowsetController = rowsetController;
    }

    public IRowset getRowset() throws ReportSDKException {
        // Fetches once only: later calls return the kept rowset even if path or metadata change
        // afterwards. With no controller set it returns null; a null from the controller is
        // retried on the next call.
        if (m_Rowset == null && m_RowsetController != null) {
            m_Rowset = m_RowsetController.getRowset(m_GroupPath, m_MetaData);
        }
        return m_Rowset;
    }
}
