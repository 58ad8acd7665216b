/*
 * Rowset metadata holding the data fields; it starts with an empty Fields list that the setter may
 * replace.
 */
package com.jalrolor.sdk.occa.report.data;

public class RowsetMetaData implements IRowsetMetaData {
    private Fields m_DataFields = new Fields();

    public Fields getDataFields() {
        return m_DataFields;
    }

    public void setDataFields(Fields dataFields) {
        m_DataFields = dataFields;
    }
}
