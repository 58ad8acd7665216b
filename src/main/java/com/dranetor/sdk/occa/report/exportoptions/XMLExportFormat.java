package com.dranetor.sdk.occa.report.exportoptions;

import com.dranetor.reports.common.Guid;

public class XMLExportFormat
{

    private Object m_description;
    private Object m_exportBlobField;
    private Object m_fileExtension;
    private Guid m_guid;
    private Object m_name;
    private Object m_xsltContent;

    public Object getDescription()
    {
        return m_description;
    }

    public Object getExportBlobField()
    {
        return m_exportBlobField;
    }

    public Object getFileExtension()
    {
        return m_fileExtension;
    }

    public Guid getGuid()
    {
        return m_guid;
    }

    public Object getName()
    {
        return m_name;
    }

    public Object getXsltContent()
    {
        return m_xsltContent;
    }
}
