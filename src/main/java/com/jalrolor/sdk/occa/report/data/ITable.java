/*
 * A data table: its data fields and how it connects to its source.
 */
package com.jalrolor.sdk.occa.report.data;

public interface ITable {

    Fields getDataFields();

    IConnectionInfo getConnectionInfo();
}
