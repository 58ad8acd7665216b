package com.dranetor.reports.reportdefinition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.value.StringValue;
import com.priterio.reportformulacomponent.FormulaType;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The commands that the request handlers and the v12 conversion perform change the report's
 * objects: a group chart shows the report's second group, its measures' column values feed the X
 * axis in turn, it takes its tool tip, and it is cleared from its section; a date embedded in a
 * text object takes its separator.
 */
class ReportChangeCommandsTest
{
    @Test
    void aGroupChartIsLinkedFedFormattedAndCleared()
    {
        ReportDocument report = ReportDocument.createSimpleReport(null, null, Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
        FieldManager fields = (FieldManager) definition.getFieldManager();
        FormulaFieldDefinition country = fields.makeFormulaFieldDef("Country", FormulaType.reportFormula);
        FormulaFieldDefinition city = fields.makeFormulaFieldDef("City", FormulaType.reportFormula);
        report.performCommand(InsertGroupAreaPairCommand.CreateCommand(report, country, 0, -1, SortDirection.ascendingOrder, false, false, false));
        report.performCommand(InsertGroupAreaPairCommand.CreateCommand(report, city, 1, -1, SortDirection.descendingOrder, false, false, false));
        Section header = (Section) definition.getNthGroupAreaPair(0).getHeader().getSections().get(0);
        report.performCommand(InsertVisualizationObjectCommand.CreateCommand(report, header, new TwipRect(0, 0, 4000, 2000), "Cities", "pfjgraphics/bar", ValueGridType.group));
        VisualizationObject chart = (VisualizationObject) report.lookupNamedObject("Cities");

        report.performCommand(LinkVisualizationToReportGroupsCommand.CreateCommand(chart, 1, 1, "GroupFeed", null));
        GroupValueGridDefinition grid = (GroupValueGridDefinition) chart.getGridDefinition();
        assertEquals(1, grid.getContainingGroupLevel());
        assertEquals(2, grid.getUpperGroupLevel());
        assertEquals(-1, grid.getLowerGroupLevel());
        assertEquals(1, grid.getNDataDimensions());
        assertSame(city, grid.getNthConditionField(0));
        assertEquals(SortDirection.descendingOrder, grid.getNthGroupOptions(0).getDirection());
        assertEquals("GroupFeed", grid.getFeedDefID(0));

        report.performCommand(AttachVisualizationFeedCommand.CreateForMeasureLinkedToColumnFieldValues(chart, "XAxis", "XAxis0"));
        report.performCommand(AttachVisualizationFeedCommand.CreateForMeasureLinkedToColumnFieldValues(chart, "XAxis", "XAxis1"));
        VisualizationDataMapper.VisualizationMeasureMapRecord second = (VisualizationDataMapper.VisualizationMeasureMapRecord) grid.getVisualizationMeasureMapRecords().get(1);
        assertEquals(Arrays.asList("XAxis", 1, VisualizationDataMapper.ValueGridMeasure.COL_VALUE), Arrays.asList(second.getFeedDefID(), second.getIndex(), second.getValueGridMeasure()));

        report.performCommand(SetObjectPropertiesCommand.CreateCommand(report, chart, Collections.singletonList(
            new FormattingAttribute<ReportObjectPropertiesEnum>(ReportObjectPropertiesEnum.toolTip, StringValue.fromString("Sales by city"))), false));
        assertEquals("Sales by city", chart.getObjectProperties().getToolTip());

        report.performCommand(ClearObjectCommand.CreateCommand(report, chart));
        assertNull(report.lookupNamedObject("Cities"));
    }

    @Test
    void anEmbeddedDateTakesItsFormat()
    {
        ReportDocument report = ReportDocument.createSimpleReport(null, null, Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
        FormulaFieldDefinition shipped = ((FieldManager) definition.getFieldManager()).makeFormulaFieldDef("Shipped", FormulaType.reportFormula);
        Section header = definition.findSectionByName("ReportHeaderSection1");
        report.performCommand(InsertTextObjectCommand.CreateCommand(report, header, new TwipRect(0, 0, 3000, 300), "Stamp"));
        TextObject stamp = (TextObject) report.lookupNamedObject("Stamp");
        report.performCommand(InsertEmbeddedFieldToParagraphCommand.CreateCommandToAppendAtParagraphEnd(report, shipped, stamp, 0, null, null, true, 0));
        FieldElement date = (FieldElement) stamp.getTextDefinition().getNthParagraph(0).getElements().get(0);

        report.performCommand(ChangeEmbeddedFieldPropertiesCommand.CreateCommand(report, date, stamp, Collections.singleton(
            new FormattingAttribute<DateFieldPropertiesEnum>(DateFieldPropertiesEnum.firstSeparator, StringValue.fromString("-"))), true));
        assertEquals("-", date.getFieldProperties().getDateFieldProperties().getStringPropertyValue(DateFieldPropertiesEnum.firstSeparator));
    }
}
