/*
 * Checks the data source manager of a report built by newReport. That helper wires a new data
 * source manager and page formatting manager into the report. Each test casts the report's manager
 * to DataSourceManager. The first test follows one data source from creation to discard. The
 * second test gives two data sources a saved-data index from one shared array.
 */
package com.dranetor.reports.dataengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.formatter.formatter.paginator.PageFormattingManager;
import com.dranetor.reports.reportdefinition.IDataSourceParameters;
import com.dranetor.reports.reportdefinition.ReportDocument;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * A new report's data source manager keeps the report's data sources and its data foundation, and
 * drops the data sources when the saved data is discarded; a loaded data
 * source takes the position of its parameters among the saved ones, which no other takes then.
 */
class DataSourceManagerTest
{
    private static ReportDocument newReport()
    {
        // Unlike a report created with null managers, this one gets real managers, which the tests
        // cast to DataSourceManager.
        ReportDocument document = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(),
            PageFormattingManager.CreatePageFormattingManager(), Locale.US, Locale.US, "Orders", "Orders", DocumentProgress.create());
        return document;
    }

    @Test
    void newReportKeepsItsDataSourcesUntilDiscarded()
    {
        ReportDocument document = newReport();
        DataSourceManager manager = (DataSourceManager) document.getDataSourceManager();
        // The data foundation refers to the very same report definition object as the document.
        assertSame(document.getReportDefinition(), manager.getReportDataFoundation().getReportDefinition());

        // The new data source becomes the manager's current one and sits at index 0.
        ReportDataSource dataSource = manager.createDataSource(new DataSourceParameters(document, null), true);
        assertSame(dataSource, manager.getDataSource());
        assertEquals(0, manager.findDataSourceIndex(dataSource));
        // A new report has no saved data.
        assertFalse(manager.hasSavedData());

        // Discarding is done through the document, yet the manager's count and current data source
        // are what change.
        document.discardAllDataSources(true);
        assertEquals(0, manager.getNDataSources());
        assertNull(manager.getDataSource());
    }

    @Test
    void savedDataIndexIsTakenOnce()
    {
        ReportDocument document = newReport();
        DataSourceManager manager = (DataSourceManager) document.getDataSourceManager();
        ReportDataSource first = manager.createDataSource(new DataSourceParameters(document, null), true);
        ReportDataSource second = manager.createDataSource(new DataSourceParameters(document, null), true);
        // Only index 1 holds parameters. The first data source takes that index and the slot is
        // set to null. The second data source then finds nothing and gets -1.
        IDataSourceParameters[] saved = { null, new DataSourceParameters(document, null) };

        manager.setPostV12SavedDataIndex(first, saved);
        manager.setPostV12SavedDataIndex(second, saved);

        assertEquals(1, first.getPostV12SavedDataIndex());
        assertNull(saved[1]);
        assertEquals(-1, second.getPostV12SavedDataIndex());
    }
}
