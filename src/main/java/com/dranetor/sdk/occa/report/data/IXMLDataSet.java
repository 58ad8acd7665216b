package com.dranetor.sdk.occa.report.data;

public interface IXMLDataSet
{

    public boolean getXMLData();

    public boolean getXMLSchema();
}
