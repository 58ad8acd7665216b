/*
 * Holds a search's state for its controller: the request object and options used to fetch further
 * batches, and the rowset found so far. Setters are package-private, so only the application
 * package updates it, while callers outside only read the rowset.
 */
package com.jalrolor.sdk.occa.report.application;

import com.jalrolor.proxy.remoteagent.RowsetRequest;
import com.jalrolor.sdk.occa.report.data.IRowset;

/**
 * The records found by a search, fetched batch by batch with the same request.
 */
public class RowsetSearchResult {
    /**
     * Fixed at construction; the result always belongs to this controller.
     */
    private final RowsetController m_RowsetController;
    private RowsetRequest m_RequestObject = null;
    /**
     * 0 until the controller sets options.
     */
    private int m_RequestOptions = 0;
    private IRowset m_Rowset = null;

    RowsetSearchResult(RowsetController rowsetController) {
        m_RowsetController = rowsetController;
    }

    RowsetRequest getRequestObject() {
        return m_RequestObject;
    }

    void setRequestObject(RowsetRequest requestObject) {
        m_RequestObject = requestObject;
    }

    int getRequestOptions() {
        return m_RequestOptions;
    }

    void setRequestOptions(int requestOptions) {
        m_RequestOptions = requestOptions;
    }

    public IRowset getRowset() {
        return m_Rowset;
    }

    void setRowset(IRowset rowset) {
        m_Rowset = rowset;
    }
}
