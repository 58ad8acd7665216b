package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;

/**
 * The parameters that a report is run with.
 */
public interface IReportParameters
{
    int getNDataSourceParameters();

    IDataSourceParameters getNthDataSourceParameter(int i);

    ReportDocument getPrimaryDocument();

    GlobalFormulaState.Snapshot fetchFormulaStateSnapshot(ReportDocument document);
}
