/*
 * A caller makes a chart in a report and then changes what kind of chart it is. First an empty
 * report file is made: a new document is opened through the report handler and saved. That file is
 * opened in a client document, and a detail chart over all records is added to the first section
 * of the report header. To change it, the test clones the chart, turns the clone's graphic into a
 * line graphic, widens it and passes both objects to modify. It then checks the graphic id, width
 * and chart type in the live definition, and checks the graphic id again after the file is saved
 * and reopened.
 */
package com.torvevia.reports.sdk.requesthandler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.sdk.occa.report.application.ReportClientDocument;
import com.dranetor.sdk.occa.report.definition.ChartDefinition;
import com.dranetor.sdk.occa.report.definition.ChartGroupType;
import com.dranetor.sdk.occa.report.definition.ChartObject;
import com.dranetor.sdk.occa.report.definition.ChartType;
import com.dranetor.sdk.occa.report.definition.IReportDefinition;
import com.torvevia.reports.loader.ReportSaver;
import java.io.File;
import java.nio.file.Path;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A caller puts a chart in its report and turns it into another kind of chart: the chart request
 * handler changes the report's chart (ChangeVisualizationTypeCommand), which comes back as the
 * new kind, also after the report is saved and opened again.
 */
class ChartTypeChangeTest
{
    @Test
    void aChartTurnedToAnotherGraphicComesBackAsIt(@TempDir Path dir) throws Exception
    {
        // TempDir gives a fresh folder on each run, so the saved report never meets a file left by
        // an earlier run.
        File file = dir.resolve("sales.rpt").toFile();
        ReportSaver.save(ReportDocumentRequestHandler.open((String) null, "", Locale.ENGLISH, Locale.ENGLISH, 0), file.getPath(), true);
        ReportClientDocument document = new ReportClientDocument();
        document.open(file.getPath(), 0);
        ChartObject chart = new ChartObject();
        chart.setName("Sales");
        chart.setWidth(4000);
        chart.setHeight(2000);
        ChartDefinition definition = new ChartDefinition();
        definition.setChartType(ChartType.detail);
        definition.setGroupType(ChartGroupType.forAllRecords);
        chart.setChartDefinition(definition);
        IReportDefinition layout = document.getReportDefController().getReportDefinition();
        document.getReportDefController().getReportObjectController().add(chart, layout.getReportHeaderArea().getSections().get(0));

        // A newly added detail chart comes back with the bar graphic id, which is the starting
        // point for the change below.
        ChartObject shown = (ChartObject) document.getReportDefController().getReportDefinition().findObjectByName("Sales");
        assertEquals("pfjgraphics/bar", shown.getGraphicInstance().getGraphic().getGraphicDescription().getId());
        // The change is made on a deep clone, and modify gets the object as it sits in the report
        // together with the clone that carries the new graphic and width.
        ChartObject asLines = (ChartObject) shown.clone(true);
        asLines.getGraphicInstance().cvomTurnTo("pfjgraphics/line");
        asLines.setWidth(5000);
        document.getReportDefController().getReportObjectController().modify(shown, asLines);

        ChartObject changed = (ChartObject) document.getReportDefController().getReportDefinition().findObjectByName("Sales");
        assertEquals("pfjgraphics/line", changed.getGraphicInstance().getGraphic().getGraphicDescription().getId());
        assertEquals(5000, changed.getWidth());
        // Turning the graphic leaves the chart definition's type as detail.
        assertEquals(ChartType.detail, changed.getChartDefinition().getChartType());

        // Saving writes back to the file opened above; a second client document then reads it from
        // disk.
        document.save();
        ReportClientDocument again = new ReportClientDocument();
        again.open(file.getPath(), 0);
        ChartObject reopened = (ChartObject) again.getReportDefController().getReportDefinition().findObjectByName("Sales");
        assertEquals("pfjgraphics/line", reopened.getGraphicInstance().getGraphic().getGraphicDescription().getId());
    }
}
