/*
 * Builds a report with commands alone: three SQL expression fields, a group on Region and then one
 * on City, and a sum of Amount in Region's footer area. It then asks ReportStateTracker for the
 * group totals and checks the number of levels, the summary count of each level and which field
 * each summary refers to.
 */
package com.jalrolor.reports.groups;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.commands.DataSourceStorage;
import com.jalrolor.reports.commands.FieldManager;
import com.jalrolor.reports.commands.FieldObject4;
import com.jalrolor.reports.commands.InsertGroupAreaPairCommand;
import com.jalrolor.reports.commands.InsertSummaryCommand;
import com.jalrolor.reports.commands.NewSqlExpressionCommand;
import com.jalrolor.reports.commands.ReportCommand3;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.ReportDocument4;
import com.jalrolor.reports.commands.SortDirection2;
import com.jalrolor.reports.commands.SummaryField2;
import com.jalrolor.reports.commands.SummaryOperation2;
import com.jalrolor.reports.crosstab.ReportStateTracker;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Group totals (ReportGroups, built by the report state): level 0 is the report, levels 1 and 2
 * its groups. A sum in the outer group's footer is that level's summary, and a copy of it, taken
 * from the inner group's pair, is the inner level's.
 */
class ReportGroupsTest
{
    @Test
    void sumInTheOuterGroupFooterIsTotalledAtBothGroupLevels() throws Exception
    {
        ReportDocument2 report = ReportDocument2.tryCreate(new DataSourceStorage(), Locale.US, null);
        ReportDocument4 definition = report.getReportDefinition();
        FieldManager fields = definition.getFieldManager();
        // Amount is typed as a number and is the field that gets summed; Region and City are
        // strings and serve here only as group keys.
        report.execute(NewSqlExpressionCommand.createWithType(report, "Amount", "price * quantity", ValueType.number, 8, null));
        report.execute(NewSqlExpressionCommand.createWithType(report, "Region", "region", ValueType.string, 20, null));
        report.execute(NewSqlExpressionCommand.createWithType(report, "City", "city", ValueType.string, 20, null));
        // Region is inserted first and becomes group pair 0; City, inserted second, becomes pair
        // 1, which the check on the inner summary's source relies on.
        report.execute((ReportCommand3) InsertGroupAreaPairCommand.create(report, fields.getSqlExpressionField("Region"), -1, 0, SortDirection2.ASCENDING, false, false, false));
        report.execute((ReportCommand3) InsertGroupAreaPairCommand.create(report, fields.getSqlExpressionField("City"), -1, 0, SortDirection2.ASCENDING, false, false, false));
        // The sum goes into secondary area 0 of group pair 0, the area that the class comment
        // calls the outer group's footer.
        report.execute((ReportCommand3) InsertSummaryCommand.create(report, definition.getGroupPair(0).getSecondaryArea(0),
            fields.getSqlExpressionField("Amount"), SummaryOperation2.SUM, null, 0, 0, false, false, null, "RegionTotal"));
        // The summary's report object is the first object in that area; the cast to FieldObject4
        // is there to reach its field.
        FieldObject4 total = (FieldObject4) definition.getGroupPair(0).getSecondaryArea(0).getObjectsView().get(0);

        ReportGroups groups = new ReportStateTracker(definition).getReportDocument();

        // Three levels: 0 for the report, 1 for Region, 2 for City, which is also the last level.
        assertEquals(3, groups.getLevelCount());
        // A sum placed only in a group footer adds nothing to the report level.
        assertEquals(0, groups.getLevelInfo(0).getSummaryCount());
        assertEquals(1, groups.getGroupInfo(1).getSummaryCount());
        // Level 1's summary is the very field object that the insert command created, not a copy.
        assertSame(total.getFieldObject(), groups.getGroupInfo(1).getSummary(0).getField());
        assertEquals(1, groups.getGroupInfo(2).getSummaryCount());
        // Level 2 holds a separate SummaryField2 whose source field is the City pair,
        // getGroupPair(1).
        SummaryField2 inner = (SummaryField2) groups.getGroupInfo(2).getSummary(0).getField();
        assertSame(definition.getGroupPair(1), inner.getSourceField());
        assertEquals(2, groups.getLastLevel());
    }
}
