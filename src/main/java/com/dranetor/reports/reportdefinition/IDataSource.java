/*
 * Contract for a source of a report's data. A source can hand back its SQL query, the date, time
 * and time zone of its data, the document it serves, and the record count before filtering.
 * Sources form a tree: a root source collects subreport sources through addSubreportDataSource and
 * getSubreportDataSources. isRootDataSource and getRootDataSource tell a caller where in that tree
 * a source sits.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.dataengine.DataSourceParameters;
import com.dranetor.reports.dataengine.ReportDataSource;
import java.util.Set;

import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.MissingDBDriverException;
import com.dranetor.reports.common.value.DateTimeValue;
import com.torvevia.reports.datamodel.DFException;
import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;
import java.util.List;

/**
 * A source of the data of a report.
 */
public interface IDataSource
{
    void addSubreportDataSource(IDataSource dataSource);

    String fetchSQLQuery() throws DFException, LogonFailureException, MissingDBDriverException;

    DateTimeValue getDataDateTime();

    DataSourceParameters getDataSourceParameters();

    String getDataTimeZoneString();

    ReportDocument getDocument();

    GlobalFormulaState.Snapshot getFirstPassFormulaStateSnapshop();

    int getNUnfilteredRecords();

    ReportDataSource getRootDataSource();

    Set<IDataSource> getSubreportDataSources();

    boolean hasTriggeredAlerts();

    boolean isRootDataSource();
}
