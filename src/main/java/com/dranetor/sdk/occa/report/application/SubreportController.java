package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.PropertyBag;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plain stand-in for the report application server, which is not here: the controller keeps the
 * local copy of the document that the server's answers update, and changes it only as told.
 */
public class SubreportController extends ControllerBase
{
    private ReportClientDocument m_mainReport;
    private final Map<String, Object> m_subreports = new LinkedHashMap<String, Object>();

    public ReportClientDocument getMainReport()
    {
        return m_mainReport;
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
