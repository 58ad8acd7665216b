/*
 * Two tests of the crosstab package: the first writes a ReportStateTracker's state with a
 * BinaryWriter and reads it into a new tracker over the same report definition, comparing record
 * limit, field names, group area count and the recurring formulas; the second builds a cross tab
 * with a row group and checks that the snapshot made from it by CrosstabInfo.create reports the
 * repeat-headers flag set on its definition.
 */
package com.jalrolor.reports.crosstab;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrolor.reports.commands.CrossTab;
import com.jalrolor.reports.commands.CrossTabObject2;
import com.jalrolor.reports.commands.DataSourceStorage;
import com.jalrolor.reports.commands.FormatObject;
import com.jalrolor.reports.commands.FormulaFieldBase;
import com.jalrolor.reports.commands.InsertGroupAreaPairCommand;
import com.jalrolor.reports.commands.NewSqlExpressionCommand;
import com.jalrolor.reports.commands.ReportCommand3;
import com.jalrolor.reports.commands.SortDirection2;
import com.jalrolor.reports.commands.SqlExpressionField;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.common.EvaluationTime;
import com.jalrolor.reports.engine.layout.FieldOffsetItem;
import com.jalrolor.reports.commands.ReportDocument4;
import com.jalrolor.reports.common.archive.BinaryReader;
import com.jalrolor.reports.common.archive.BinaryWriter;
import org.junit.jupiter.api.Test;

/**
 * The report state that the data source manager keeps with saved data (ReportStateTracker):
 * written with the data and read back by a fresh tracker of the same report.
 */
class ReportStateTrackerTest
{
    /**
     * JUnit builds this anew for each test; the first test reads its saved state back against this
     * same definition, so formulas written by reference resolve to the same objects.
     */
    private final ReportDocument4 report =
            ReportDocument2.tryCreate(new DataSourceStorage(), java.util.Locale.US, null).getReportDefinition();

    /**
     * The header's trailing fields (record limit) and the layout's formulas, written by field
     * reference, come back. The formula placed is the report's second one: J1.md 2026-12-17 07:25
     * (NO_INDEX is 0, the first formula's index).
     */
    @Test
    void savedStateReadsBackIntoAFreshTracker() throws Exception
    {
        report.setSelectionFormula(new FormatObject(report.getFieldManager(), "{Orders.Amount} > 100", FormulaFieldBase.Message2.CONDITION));
        ReportStateTracker tracker = new ReportStateTracker(report);
        tracker.setRecordLimit(250);
        // Cost only pushes Margin out of the first slot, so reading the reference back as the
        // first formula would fail the last check.
        report.getFieldManager().createFormulaField("Cost", FormulaFieldBase.Message2.STANDARD);
        FormatObject margin = report.getFieldManager().createFormulaField("Margin", FormulaFieldBase.Message2.STANDARD);
        tracker.getRecordLayout().addFormula(margin, EvaluationTime.RECURRING);
        // Writer and reader are built with the same number; the read relies on the two agreeing.
        BinaryWriter writer = new BinaryWriter(new java.io.ByteArrayOutputStream(), 1793);
        tracker.writeState(writer);

        BinaryReader reader = new BinaryReader(writer.toByteArray(), 1793);
        ReportStateTracker loaded = new ReportStateTracker(report);
        loaded.readState(reader);

        // No bytes left over shows readState consumed exactly what writeState produced, including
        // the trailing record limit.
        assertEquals(0, reader.bytesRemaining());
        assertEquals(250, loaded.getRecordLimit());
        assertEquals(tracker.getFieldNames(), loaded.getFieldNames());
        assertEquals(tracker.getGroupAreaCount(), loaded.getGroupAreaCount());
        assertFalse(loaded.isDataChanged());
        assertEquals(1, loaded.getRecordLayout().getRecurringFormulas().size());
        // The single recurring entry is a FieldOffsetItem whose field must be the Margin formula
        // object itself.
        assertEquals(margin, ((FieldOffsetItem) loaded.getRecordLayout().getRecurringFormulas().iterator().next()).getField());
    }

    /**
     * The snapshot of a cross tab with groups keeps its definition's repeat-headers flag.
     */
    @Test
    void crossTabSnapshotKeepsTheRepeatHeadersFlag() throws Exception
    {
        ReportDocument2 document = ReportDocument2.tryCreate(new DataSourceStorage(), java.util.Locale.US, null);
        document.execute(NewSqlExpressionCommand.createWithType(document, "Region", "region", ValueType.string, 20, null));
        SqlExpressionField region = document.getReportDefinition().getFieldManager().getSqlExpressionField("Region");
        document.execute((ReportCommand3) InsertGroupAreaPairCommand.create(document, region, -1, 0, SortDirection2.ASCENDING, false, false, false));
        // The cross tab is created in the group pair's first primary area, and its model gets
        // Region as a row group so the snapshot has a group to carry.
        CrossTab crossTab = (CrossTab) CrossTabObject2.createCrossTab(document.getReportDefinition().getGroupPair(0).getPrimaryArea(0));
        crossTab.getModel().addRowGroup(region);
        crossTab.getModel().getDefinition().setRepeated(true);

        assertTrue(CrosstabInfo.create(crossTab).getRepeatHeaders());
    }
}
