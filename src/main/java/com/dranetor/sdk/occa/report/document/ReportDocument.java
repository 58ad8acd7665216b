package com.dranetor.sdk.occa.report.document;

import com.dranetor.xml.serialization.IXMLSerializable;

import com.dranetor.sdk.occa.report.lib.PropertyBag;

import com.dranetor.sdk.occa.report.definition.IReportDefinition;

public class ReportDocument implements IReportDocument
{

    private Object m_dataDefinition;
    private IXMLSerializable m_database;
    private int m_options;
    private String m_remoteID;
    private IReportDefinition m_reportDefinition;
    private PropertyBag m_uID;

    public Object getDataDefinition()
    {
        return m_dataDefinition;
    }

    public IXMLSerializable getDatabase()
    {
        return m_database;
    }

    public void setDataDefinition(Object value)
    {
        m_dataDefinition = value;
    }

    public void setDatabase(IXMLSerializable value)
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
}
