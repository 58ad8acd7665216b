/*
 * Keeps the list of documents a rowset controller serves, adding each document at most once and
 * removing it on request.
 */
package com.jalrolor.sdk.occa.report.application;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects a rowset controller to the documents that it serves.
 */
public class RowsetControllerEventProxy {
    RowsetController m_RowsetController = null;
    private List<Object> m_Documents = new ArrayList<Object>();

    void addListener(IReportClientDocument document) {
        // Checked with equals, so a document registered twice is held once and a single
        // removeListener drops it.
        if (!m_Documents.contains(document)) {
            m_Documents.add(document);
        }
    }

    void removeListener(Object document) {
        m_Documents.remove(document);
    }
}
