package com.dranetor.sdk.occa.report.exportoptions;

/**
 * An XML export format that a report stores: its name and description, the extension of the
 * files it writes, whether blob fields are exported, its ID, and the XSLT content that
 * transforms the report's XML.
 */
public class XMLExportFormat
{

    private String m_description;
    private boolean m_exportBlobField;
    private String m_fileExtension;
    private String m_guid;
    private String m_name;
    private String m_xsltContent;

    public XMLExportFormat(String name, String description, String fileExtension, boolean exportBlobField, String guid, String xsltContent)
    {
        m_name = name;
        m_description = description;
        m_fileExtension = fileExtension;
        m_exportBlobField = exportBlobField;
        m_guid = guid;
        m_xsltContent = xsltContent;
    }

    public String getDescription()
    {
        return m_description;
    }

    public boolean getExportBlobField()
    {
        return m_exportBlobField;
    }

    public String getFileExtension()
    {
        return m_fileExtension;
    }

    public String getGuid()
    {
        return m_guid;
    }

    public String getName()
    {
        return m_name;
    }

    public String getXsltContent()
    {
        return m_xsltContent;
    }
}
