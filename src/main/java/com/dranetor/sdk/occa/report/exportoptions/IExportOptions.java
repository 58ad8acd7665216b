/*
 * Declares an interface with no methods, so any class can implement it.
 */
package com.dranetor.sdk.occa.report.exportoptions;

public interface IExportOptions
{
}
