package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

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
     * Imports the report file as a subreport of the name, in the section, at the bounds given in
     * twips: the import action sends the request to the report, and the subreport object, its
     * document and the main report's subreport names are kept in step. Undone, the subreport is
     * removed.
     */
    public void importSubreport(String name, String reportPath, ISection section, int left, int top, int width, int height) throws ReportSDKException
    {
        ImportSubreportAction action = new ImportSubreportAction();
        action.setController(this);
        action.m_T.putStringValue("Name", name);
        action.m_T.putStringValue("ReportURI", reportPath);
        action.m_T.putStringValue("InsDelGeneric_HostName", section.getName());
        action.m_T.putIntValue("Left", left);
        action.m_T.putIntValue("Top", top);
        action.m_T.putIntValue("Width", width);
        action.m_T.putIntValue("Height", height);
        action.m_T.putBooleanValue("QueryNames", true);
        performAction(action);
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
