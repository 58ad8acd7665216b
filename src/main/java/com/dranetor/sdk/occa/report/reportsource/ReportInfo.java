/*
 * Empty class with no fields or methods; its instances carry no state.
 */
package com.dranetor.sdk.occa.report.reportsource;

public class ReportInfo
{
}
