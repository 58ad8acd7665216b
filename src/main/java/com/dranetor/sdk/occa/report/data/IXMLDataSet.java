/*
 * Data given as XML text together with its XML schema text.
 */
package com.dranetor.sdk.occa.report.data;

public interface IXMLDataSet
{

    public String getXMLData();

    public String getXMLSchema();
}
