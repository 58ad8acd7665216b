package com.torvevia.reports.sdk.requesthandler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.proxy.remoteagent.SaveAsDataDocumentRequest;
import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.dataengine.DataSourceManagerFactory;
import com.dranetor.reports.reportdefinition.InsertSubreportObjectCommand;
import com.dranetor.reports.reportdefinition.NewSubreportDocumentCommand;
import com.dranetor.reports.reportdefinition.ReportDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SubreportObject;
import com.dranetor.reports.reportdefinition.TextObject;
import com.dranetor.sdk.occa.report.document.SummaryInfo;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.reportdefinition.AdornmentProperties;
import com.dranetor.reports.reportdefinition.AdornmentPropertiesEnum;
import com.dranetor.reports.reportdefinition.BoxObject;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.jalrolor.reports.commands.DataSourceStorage;
import com.jalrolor.reports.commands.ChangeSectionHeightCommand;
import com.jalrolor.reports.commands.DatabaseField;
import com.jalrolor.reports.commands.InsertBoxObjectCommand;
import com.jalrolor.reports.commands.InsertTextObjectCommand2;
import com.jalrolor.reports.commands.ReportCommand3;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.ReportDocument4;
import com.jalrolor.reports.commands.SortDirection2;
import com.jalrolor.reports.common.Rectangle2;
import com.jalrolor.reports.enums.LineStyle2;
import com.jalrolor.reports.enums.LineWidth;
import com.jalrolor.reports.enums.Rank;
import com.jalrolor.reports.queryengine.ConnectionInfo;
import com.jalrolor.reports.queryengine.DatabaseFieldInfo;
import com.jalrolor.reports.queryengine.TableField;
import com.jalrolor.reports.queryengine.TableInfo;
import com.jalrolor.reports.queryengine.TableKind;
import com.torvevia.reports.datainterface.dataset.ListRowSet;
import java.util.Arrays;
import java.awt.Color;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The report client SDK changes a report's summary information and its print date through the
 * report document handler, and reads them back; a new subreport placed in a report is saved and
 * opened through it.
 */
class ReportDocumentRequestHandlerTest
{
    @Test
    void aNewReportTakesTheClientsSummaryAndPrintDate() throws Exception
    {
        ReportDocument report = ReportDocument.createSimpleReport(null, null, Locale.ENGLISH, Locale.ENGLISH, "", "", DocumentProgress.create());
        ReportDocumentRequestHandler handler = ReportDocumentRequestHandler.newHandler(report);

        SummaryInfo summary = new SummaryInfo();
        summary.setTitle("Orders");
        summary.setAuthor("Sales");
        handler.handleModifySummaryInfoRequest(summary);
        assertEquals("Orders", report.getDocumentTitle());
        assertEquals("Sales", report.getDocumentAuthor());

        PropertyBag printDate = new PropertyBag();
        printDate.putDoubleValue("printTime", 45000.5);
        printDate.putBooleanValue("printTime.locked", true);
        handler.handleModifyPrintDateAndTimeRequest(printDate);
        assertEquals(45000.5, handler.handleFetchPrintDateAndTimeRequest().getDoubleValue("printTime"), 1e-6);
        assertTrue(handler.handleGetIsPrintDateAndTimeLockedRequest().getBooleanValue("printTime.locked"));
    }

    /**
     * A subreport made by its command and placed in the report footer by its object's command is
     * saved through the handler with its own text, and opened again with both.
     */
    @Test
    void aNewSubreportIsSavedAndOpenedWithItsObjectAndText(@TempDir Path dir) throws Exception
    {
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), null, Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        Section footer = (Section) ((ReportDefinition) report.getReportDefinition()).getReportPair().getFooter().getSections().get(0);
        NewSubreportDocumentCommand newSubreport = NewSubreportDocumentCommand.CreateCommand(report, "Lines");
        report.performCommand(newSubreport);
        report.performCommand(InsertSubreportObjectCommand.CreateCommand(report, footer, new TwipRect(0, 0, 4000, 600), newSubreport.getSubreportDocumentChild(), false, "LinesObject", false));
        ReportDefinition lines = (ReportDefinition) newSubreport.getSubreportDocumentChild().getReportDefinition();
        Section linesDetail = (Section) lines.getDetailPair().getHeader().getSections().get(0);
        lines.insertObject(TextObject.MakeTextObject(linesDetail, "Order lines", new LogicalFont("Arial", 10, false, false, false, 400), Color.BLACK), linesDetail, new TwipRect(0, 0, 2000, 240), -1);
        lines.assignNamesToObjectsIfNeeded();

        SaveAsDataDocumentRequest request = new SaveAsDataDocumentRequest();
        request.setDisplayName("orders.rpt");
        PropertyBag folder = new PropertyBag();
        folder.putStringValue("path", dir.toString());
        request.setParentFolderUID(folder);
        ReportDocumentRequestHandler.newHandler(report).handleSaveAsDataDocumentRequest(request);
        ReportDocument opened = ReportDocumentRequestHandler.open(dir.resolve("orders.rpt").toString(), "", Locale.ENGLISH, Locale.ENGLISH, 0);

        Section openedFooter = (Section) ((ReportDefinition) opened.getReportDefinition()).getReportPair().getFooter().getSections().get(0);
        SubreportObject object = (SubreportObject) openedFooter.getReportObjects().get(0);
        assertEquals(List.of("LinesObject", "Lines", new TwipRect(0, 0, 4000, 600)), List.of(object.getName(), object.getSubreportDocument().getReportName(), object.getContentRect()));
        Section openedDetail = (Section) ((ReportDefinition) object.getSubreportDocument().getReportDefinition()).getDetailPair().getHeader().getSections().get(0);
        assertEquals("Order lines", ((TextObject) openedDetail.getReportObjects().get(0)).getTextDefinition().getWholeString());
    }

    /**
     * A report of the design commands, with a group on a table's field and the group's name field
     * in its header, and a text in its footer, opens through the handler and prints the group
     * names of the records pushed to it; its boxes, one in the header and one from the header down
     * to the footer, come with it.
     */
    @Test
    void aReportOfTheCommandsWithAGroupNameOpensAndPrintsItsGroups(@TempDir Path dir) throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.UK, null);
        report.addReportPart(Rank.STANDARD);
        ReportDocument4 definition = report.getReportDefinition();
        TableInfo shipments = new TableInfo(new ConnectionInfo("Pushed", "PushDataDriver"), "Shipments", "Shipments", "", "", TableKind.BASE_TABLE, true);
        shipments.addField(new TableField("Carrier", "", ValueType.string, 20, 0, 0));
        definition.addTable(shipments);
        DatabaseField carrier = definition.getFieldManager().getOrAddDatabaseField(new DatabaseFieldInfo("Carrier", "Shipments", ValueType.string, 20), true);
        report.execute((ReportCommand3) com.jalrolor.reports.commands.InsertGroupAreaPairCommand.create(report, carrier, 0, 0, SortDirection2.ASCENDING, false, false, true));
        report.execute((ReportCommand3) InsertTextObjectCommand2.createWithText(report, definition.getSectionAt(1), new Rectangle2(0, 0, 900, 240), "Note", "Done"));
        report.execute(ChangeSectionHeightCommand.create(report, definition.getSectionAt(0), 600));
        report.execute(InsertBoxObjectCommand.createBoxObject(report, definition.getSectionAt(0), new com.jalrolor.reports.core.Rectangle2(100, 50, 2000, 400), definition.getSectionAt(0),
            new com.jalrolor.reports.core.ObjectPosition(2000, 400), false, "Frame", LineStyle2.DOUBLE_LINE, LineWidth.POINT_2, Color.magenta, Color.yellow, false, false));
        report.execute(InsertBoxObjectCommand.insertBoxObject(report, definition.getSectionAt(0), new com.jalrolor.reports.core.Rectangle2(0, 100, 3000, 600), definition.getSectionAt(1),
            new com.jalrolor.reports.core.ObjectPosition(3000, 200), false, "Span"));
        String file = dir.resolve("shipments.rpt").toString();
        report.openReportFile(file, false);

        ReportDocument opened = ReportDocumentRequestHandler.open(file, "", Locale.UK, Locale.UK, 0);
        ReportDefinition openedDefinition = (ReportDefinition) opened.getReportDefinition();
        Section header = (Section) openedDefinition.getNthGroupAreaPair(0).getHeader().getSections().get(0);
        Section footer = (Section) openedDefinition.getNthGroupAreaPair(0).getFooter().getSections().get(0);
        BoxObject frame = (BoxObject) header.getReportObjects().get(1);
        BoxObject span = (BoxObject) header.getReportObjects().get(2);
        AdornmentProperties border = frame.getAdornment();
        assertEquals(List.of("Frame", new TwipRect(100, 50, 2000, 400), header, 2000, 400, com.priterio.sdk.enums.LineStyle.doubleLine, 40, Color.magenta, Color.yellow),
            List.of(frame.getName(), frame.getContentRect(), frame.getBottomRightSection(), frame.getBottomRight().x, frame.getBottomRight().y, border.getTopLineStyle(),
                border.getIntPropertyValue(AdornmentPropertiesEnum.lineWidth), border.getForegroundColour(), border.getBackgroundColour()));
        // The span reaches the header's 500 twips below its top and 200 into the footer.
        assertEquals(List.of("Span", new TwipRect(0, 100, 3000, 800), footer, 3000, 200), List.of(span.getName(), span.getContentRect(), span.getBottomRightSection(),
            span.getBottomRight().x, span.getBottomRight().y));
        for (Section section : openedDefinition.getSections())
        {
            section.setHeight(section.getReportObjects().isEmpty() ? 0 : 240);
        }
        FieldDefinition openedCarrier = openedDefinition.getFieldManager().decodeFieldSpec("{Shipments.Carrier}");
        ListRowSet rows = new ListRowSet(Arrays.asList(openedCarrier.getDPOMObject()));
        for (String name : new String[] {"Post", "Air", "Post"})
        {
            rows.add(rows.makeRow(Arrays.asList(StringValue.fromString(name))));
        }
        opened.getDataSourceManager().addProvidedRowset(rows);
        assertEquals("Air\nDone\nPost\nDone\n", SavedDataTest.text(opened).replaceAll(" +\n", "\n"));
    }
}
