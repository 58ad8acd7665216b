/*
 * What a data source is opened with: its document, drill-down parameters, parameter values, and
 * report alerts that addReportAlert adds.
 */
package com.dranetor.reports.reportdefinition;

import java.util.List;

/**
 * What a data source is opened with.
 */
public interface IDataSourceParameters
{
    void addReportAlert(ReportAlert reportAlert);

    ReportDocument getDocument();

    IDrillDownParameters getDrillDownParameters();

    List<ParameterValues> getParameterValues();

    List<ReportAlert> getReportAlerts();
}
