package com.dranetor.sdk.occa.report.document;

import com.dranetor.sdk.occa.report.data.IDataDefinition;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.styles.IStyleSet;

import com.dranetor.sdk.occa.report.definition.IReportDefinition;
import com.dranetor.sdk.occa.report.template.TemplateInfo;
import com.dranetor.sdk.occa.report.exportoptions.XMLExportFormats;

/**
 * A report as the client sees it, as the server builds it from the report it opened.
 */
public class ReportDocument implements IReportDocument
{

    private IDataDefinition m_dataDefinition;
    private IDatabase m_database;
    private int m_options;
    private String m_remoteID;
    private IReportDefinition m_reportDefinition;
    private PropertyBag m_uID;
    private int m_majorVersion;
    private int m_minorVersion;
    private String m_name;
    private ISummaryInfo m_summaryInfo;
    private IReportOptions m_reportOptions;
    private IStyleSet m_styleSet;

    public void setMajorVersion(int value)
    {
        m_majorVersion = value;
    }

    public void setMinorVersion(int value)
    {
        m_minorVersion = value;
    }

    public void setName(String value)
    {
        m_name = value;
    }

    public void setSummaryInfo(ISummaryInfo value)
    {
        m_summaryInfo = value;
    }

    public void setReportOptions(IReportOptions value)
    {
        m_reportOptions = value;
    }

    public void setStyleSet(IStyleSet value)
    {
        m_styleSet = value;
    }

    public IDataDefinition getDataDefinition()
    {
        return m_dataDefinition;
    }

    public IDatabase getDatabase()
    {
        return m_database;
    }

    public void setDataDefinition(IDataDefinition value)
    {
        m_dataDefinition = value;
    }

    public void setDatabase(IDatabase value)
    {
        m_database = value;
    }

    public void setOptions(int value)
    {
        m_options = value;
    }

    public void setRemoteID(String value)
    {
        m_remoteID = value;
    }

    public void setReportDefinition(IReportDefinition value)
    {
        m_reportDefinition = value;
    }

    public void setUID(PropertyBag value)
    {
        m_uID = value;
    }

    private IPrintOptions m_printOptions;
    private XMLExportFormats m_xmlExportFormats;
    private TemplateInfo m_templateInfo;

    public void setPrintOptions(IPrintOptions value)
    {
        m_printOptions = value;
    }

    public void setXMLExportFormats(XMLExportFormats value)
    {
        m_xmlExportFormats = value;
    }

    public void setTemplateInfo(TemplateInfo value)
    {
        m_templateInfo = value;
    }
}
