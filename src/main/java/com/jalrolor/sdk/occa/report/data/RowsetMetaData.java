package com.jalrolor.sdk.occa.report.data;

public class RowsetMetaData
{
    private Fields dataFields;

    public void setDataFields(Fields dataFields)
    {
        this.dataFields = dataFields;
    }
}
