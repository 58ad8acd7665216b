/*
 * Report options; only the select-distinct-records setting is exposed.
 */
package com.jalrolor.sdk.occa.report.document;

public interface IReportOptions {

    boolean getEnableSelectDistinctRecords();
}
