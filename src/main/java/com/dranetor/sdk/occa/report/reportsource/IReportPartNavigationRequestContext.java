/*
 * Marker interface with no methods; it names a kind of request context.
 */
package com.dranetor.sdk.occa.report.reportsource;

public interface IReportPartNavigationRequestContext
{
}
