package com.jalrolor.sdk.occa.report.data;

public class IRowsetMetaData
{
    private Fields dataFields;

    public Fields getDataFields()
    {
        return this.dataFields;
    }

    public void setDataFields(Fields dataFields)
    {
        this.dataFields = dataFields;
    }
}
