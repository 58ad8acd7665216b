/*
 * Lists the kinds of connection information a data source can have.
 */
package com.jalrolor.sdk.occa.report.data;

public enum ConnectionInfoKind {
    unknown,
    SQL,
    query,
    metaData,
    DBFile,
    CRQE,
    OLAP
}
