package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.value.DateTimeValue;
import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;
import java.util.List;

/**
 * A source of the data of a report.
 */
public interface IDataSource
{
    void addSubreportDataSource(IDataSource subDS);

    String fetchSQLQuery();

    DateTimeValue getDataDateTime();

    IDataSourceParameters getDataSourceParameters();

    String getDataTimeZoneString();

    ReportDocument getDocument();

    GlobalFormulaState.Snapshot getFirstPassFormulaStateSnapshop();

    void getNUnfilteredRecords();

    IDataSource getRootDataSource();

    List<IDataSource> getSubreportDataSources();

    boolean hasTriggeredAlerts();

    boolean isRootDataSource();
}
