/*
 * Describes a rowset's columns as the fields it returns.
 */
package com.dranetor.sdk.occa.report.data;

public interface IRowsetMetaData
{

    public Fields getDataFields();
}
