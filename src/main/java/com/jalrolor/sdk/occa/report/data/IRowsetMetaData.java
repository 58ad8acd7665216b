package com.jalrolor.sdk.occa.report.data;

/**
 * The data fields that the records of a rowset hold, in their order.
 */
public interface IRowsetMetaData {

    Fields getDataFields();

    void setDataFields(Fields dataFields);
}
