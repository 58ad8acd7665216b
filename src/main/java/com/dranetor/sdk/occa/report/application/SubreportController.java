package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.PropertyBag;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The controller of a report's subreports: the documents of the subreports that its actions
 * import, under their names, kept in step with the main report.
 */
public class SubreportController extends ControllerBase
{
    private ReportClientDocument m_mainReport;
    private final Map<String, Object> m_subreports = new LinkedHashMap<String, Object>();

    public ReportClientDocument getMainReport()
    {
        return m_mainReport;
    }

    void connect(ReportClientDocument document, com.dranetor.proxy.remoteagent.IRemoteAgent remoteAgent)
    {
        super.connect(document, remoteAgent);
        m_mainReport = document;
    }

    /**
     * Keeps the document of the imported subreport under its name.
     */
    void importSubreportInternal(PropertyBag propertyBag)
    {
        m_subreports.put(propertyBag.getStringValue("Name"), propertyBag.get("Document"));
    }

    void removeSubreportInternal(PropertyBag propertyBag)
    {
        m_subreports.remove(propertyBag.getStringValue("Name"));
    }
}
