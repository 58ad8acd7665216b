/*
 * Holds a rowset's data fields, which start as an empty Fields list.
 */
package com.dranetor.sdk.occa.report.data;

public class RowsetMetaData implements IRowsetMetaData
{

    private Fields m_dataFields = new Fields();

    public Fields getDataFields()
    {
        return m_dataFields;
    }

    public void setDataFields(Fields value)
    {
        m_dataFields = value;
    }
}
