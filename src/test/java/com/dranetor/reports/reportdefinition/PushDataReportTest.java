package com.dranetor.reports.reportdefinition;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.dataengine.DataSourceManagerFactory;
import com.dranetor.sdk.occa.report.definition.PushDataReportDescription;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * A push data report is built on a new report (handleSetColumnInfo): its connection and table go
 * into the data foundation that the report definition reads from its document's data source
 * manager.
 */
class PushDataReportTest
{
    @Test
    void pushDataColumnsGoIntoTheNewReportsDataFoundation()
    {
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), null, Locale.ENGLISH, Locale.ENGLISH, "Pushed", "Pushed", DocumentProgress.create());
        IReportDataFoundation dataFoundation = report.getReportDefinition().getReportDataFoundation();
        assertSame(report.getDataSourceManager().getReportDataFoundation(), dataFoundation);

        report.performCommand(BuildPushDataReportCommand.CreateCommand(report, new PushDataReportDescription()));

        assertNotNull(dataFoundation.getConnection("PushConnection"));
        assertNotNull(dataFoundation.lookupTableByAlias("Table1"));
    }
}
