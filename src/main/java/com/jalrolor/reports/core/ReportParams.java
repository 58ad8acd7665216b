/*
 * Core-package report parameters: the common ReportParams, with nothing added to it.
 */
package com.jalrolor.reports.core;

public class ReportParams extends com.jalrolor.reports.common.ReportParams {
}
