/*
 * Builds reports in memory, changes them through commands that the report performs, then reads the
 * changed objects back. The chart test is one chain. Two groups and a count summary give the chart
 * something to link to. The link fills the group value grid that the later measure, feed and save
 * steps read. Clearing comes last because it removes the chart that the other steps use. The date
 * test embeds a formula field in a new text object and changes one of its date properties.
 */
package com.dranetor.reports.reportdefinition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.enums.AreaPairKind;
import com.torvevia.reports.datainterface.SummaryOperation;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.value.StringValue;
import com.priterio.reportformulacomponent.FormulaType;
import com.torvevia.reports.loader.ReportSaver;
import com.torvevia.reports.sdk.requesthandler.ReportDocumentRequestHandler;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The commands that the request handlers and the v12 conversion perform change the report's
 * objects: a group chart shows the report's second group, its measures' column values feed the X
 * axis in turn, it takes its tool tip, it shows the same group after the report is saved and
 * opened again, and it is cleared from its section; a date embedded in a
 * text object takes its separator.
 */
class ReportChangeCommandsTest
{
    @Test
    void aGroupChartIsLinkedFedFormattedAndCleared(@TempDir Path dir) throws Exception
    {
        ReportDocument report = ReportDocument.createSimpleReport(null, null, Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
        FieldManager fields = (FieldManager) definition.getFieldManager();
        FormulaFieldDefinition country = fields.makeFormulaFieldDef("Country", FormulaType.reportFormula);
        FormulaFieldDefinition city = fields.makeFormulaFieldDef("City", FormulaType.reportFormula);
        // Country becomes group index 0, ascending; City becomes group index 1, descending, and
        // the chart's grid later copies that direction.
        report.performCommand(InsertGroupAreaPairCommand.CreateCommand(report, country, 0, 0, SortDirection.ascendingOrder, false, false, false));
        report.performCommand(InsertGroupAreaPairCommand.CreateCommand(report, city, 1, 0, SortDirection.descendingOrder, false, false, false));
        // Counts City in the area of the second group (index 1); the summary field is read back
        // from the inserted field object so that it can be added to the chart as a measure.
        InsertSummaryCommand count = InsertSummaryCommand.CreateCommand(report, new SectionCode(new AreaCode(AreaPairKind.group, 1, false), 0), city, SummaryOperation.count, null, 0, 0, false, false, null, null);
        report.performCommand(count);
        SummaryFieldDefinition cities = (SummaryFieldDefinition) count.getFieldObject().getFieldDefinition();
        // The chart sits in the first section of the Country group's header, so its grid's
        // containing level below is 1, while the City group that it shows is level 2.
        Section header = (Section) definition.getNthGroupAreaPair(0).getHeader().getSections().get(0);
        report.performCommand(InsertVisualizationObjectCommand.CreateCommand(report, header, new TwipRect(0, 0, 4000, 2000), "Cities", "pfjgraphics/bar", ValueGridType.group));
        // Looked up by the name given at insert; the same name finds it in the reopened report and
        // shows that it is gone after clearing.
        VisualizationObject chart = (VisualizationObject) report.lookupNamedObject("Cities");

        // After linking, the grid has one data dimension, City, with the City group's descending
        // direction, GroupFeed as the feed of dimension 0, and -1 as its lower level.
        report.performCommand(LinkVisualizationToReportGroupsCommand.CreateCommand(chart, 1, 1, "GroupFeed", null));
        GroupValueGridDefinition grid = (GroupValueGridDefinition) chart.getGridDefinition();
        assertEquals(1, grid.getContainingGroupLevel());
        assertEquals(2, grid.getUpperGroupLevel());
        assertEquals(-1, grid.getLowerGroupLevel());
        assertEquals(1, grid.getNDataDimensions());
        assertSame(city, grid.getNthConditionField(0));
        assertEquals(SortDirection.descendingOrder, grid.getNthGroupOptions(0).getDirection());
        assertEquals("GroupFeed", grid.getFeedDefID(0));

        report.performCommand(AddVisualizationSummaryCommand.CreateCommand(chart, cities, "Measure"));
        // Each attach to the XAxis feed adds a measure map record tied to column values; the
        // record at position 1 carries index 1, so the second attach to the same feed takes the
        // next index.
        report.performCommand(AttachVisualizationFeedCommand.CreateForMeasureLinkedToColumnFieldValues(chart, "XAxis", "XAxis0"));
        report.performCommand(AttachVisualizationFeedCommand.CreateForMeasureLinkedToColumnFieldValues(chart, "XAxis", "XAxis1"));
        VisualizationDataMapper.VisualizationMeasureMapRecord second = (VisualizationDataMapper.VisualizationMeasureMapRecord) grid.getVisualizationMeasureMapRecords().get(1);
        assertEquals(Arrays.asList("XAxis", 1, VisualizationDataMapper.ValueGridMeasure.COL_VALUE), Arrays.asList(second.getFeedDefID(), second.getIndex(), second.getValueGridMeasure()));

        // A single tool tip attribute is passed as a string value; the getter returns it as plain
        // text.
        report.performCommand(SetObjectPropertiesCommand.CreateCommand(report, chart, Collections.singletonList(
            new FormattingAttribute<ReportObjectPropertiesEnum>(ReportObjectPropertiesEnum.toolTip, StringValue.fromString("Sales by city"))), false));
        assertEquals("Sales by city", chart.getObjectProperties().getToolTip());

        File file = dir.resolve("cities.rpt").toFile();
        // Saved into JUnit's temporary folder and opened as a new document; its fields belong to
        // that document, so they are compared by name and value.
        ReportSaver.save(report, file.getPath(), true);
        ReportDocument reopened = ReportDocumentRequestHandler.open(file.getPath(), "", Locale.ENGLISH, Locale.ENGLISH, 0);
        GroupValueGridDefinition saved = (GroupValueGridDefinition) ((VisualizationObject) reopened.lookupNamedObject("Cities")).getGridDefinition();
        assertEquals(Arrays.asList(1, 2, 1, "City", SortDirection.descendingOrder, SummaryOperation.count, "City"),
            Arrays.asList(saved.getContainingGroupLevel(), saved.getUpperGroupLevel(), saved.getNDataDimensions(), saved.getNthConditionField(0).getName(), saved.getNthGroupOptions(0).getDirection(),
                saved.getNthSummaryField(0).getSummaryOperation(), saved.getNthSummaryField(0).getSummarizedField().getName()));

        // Runs last: after clearing, the name no longer resolves in the original report.
        report.performCommand(ClearObjectCommand.CreateCommand(report, chart));
        assertNull(report.lookupNamedObject("Cities"));
    }

    @Test
    void anEmbeddedDateTakesItsFormat()
    {
        ReportDocument report = ReportDocument.createSimpleReport(null, null, Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
        // The formula has no text; it only needs to exist so that it can be embedded.
        FormulaFieldDefinition shipped = ((FieldManager) definition.getFieldManager()).makeFormulaFieldDef("Shipped", FormulaType.reportFormula);
        Section header = definition.findSectionByName("ReportHeaderSection1");
        // The new text object is empty, so the field appended below becomes element 0 of paragraph
        // 0, which the cast relies on.
        report.performCommand(InsertTextObjectCommand.CreateCommand(report, header, new TwipRect(0, 0, 3000, 300), "Stamp"));
        TextObject stamp = (TextObject) report.lookupNamedObject("Stamp");
        report.performCommand(InsertEmbeddedFieldToParagraphCommand.CreateCommandToAppendAtParagraphEnd(report, shipped, stamp, 0, null, null, true, 0));
        FieldElement date = (FieldElement) stamp.getTextDefinition().getNthParagraph(0).getElements().get(0);

        // Only the first separator attribute is changed; the new value is read back from the field
        // element's own date properties.
        report.performCommand(ChangeEmbeddedFieldPropertiesCommand.CreateCommand(report, date, stamp, Collections.singleton(
            new FormattingAttribute<DateFieldPropertiesEnum>(DateFieldPropertiesEnum.firstSeparator, StringValue.fromString("-"))), true));
        assertEquals("-", date.getFieldProperties().getDateFieldProperties().getStringPropertyValue(DateFieldPropertiesEnum.firstSeparator));
    }
}
