/*
 * Runs a GroupManager through its whole sequence. register returns a token for the document,
 * create builds an entry, populate fills it with a parameter's values, apply attaches the entry to
 * the token, and commitAll hands the groups to the document's data source manager. The checks then
 * read the group back through that manager. The second test shows that a later populate replaces
 * earlier values, and that apply rejects a token no register call returned.
 */
package com.jalrolor.reports.databrowser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.jalrolor.reports.commands.DataSourceStorage;
import com.jalrolor.reports.commands.ParameterDefinition;
import com.jalrolor.reports.commands.ParameterValues;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.ReportElementSource;
import com.jalrolor.reports.commands.ReportSectionHost;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * The report parameter groups that the SDK hands to a document (GroupManager): a group is
 * registered, given an entry with parameter values, and committed to the document's data source
 * manager, which the saved data reads them from.
 */
class GroupManagerTest
{
    private final ReportDocument2 document =
            ReportDocument2.tryCreate(new DataSourceStorage(), java.util.Locale.US, null);
    /**
     * Kept as a field so the first test can read back from the manager what commitAll gave it.
     */
    private final DataSourceManager2 manager = new DataSourceManager2();

    GroupManagerTest()
    {
        manager.setReportDocument(document);
        document.setDataSourceManager(manager);
    }

    @Test
    void committedGroupsReachTheDataSourceManager() throws Exception
    {
        // The parameter is created in the document's own field manager, so the entry refers to a
        // parameter that belongs to the same document.
        ParameterDefinition region = document.getReportDefinition().getFieldManager()
                .createParameterField("Region", "", false, null, null);
        GroupManager groups = new GroupManager();
        int token = groups.register(document);
        ReportSectionHost entry = GroupManager.create(document, null, 0, 0, null, null, null, null, false);
        List<CrystalValue> values = List.of(StringValue.fromString("North"), StringValue.fromString("South"));
        // The two values are passed in order; the check below finds "South" at index 1, so the
        // order is kept.
        GroupManager.populate(entry, region, values, List.of("N", "S"), null);
        groups.apply(token, entry, null);
        // Everything after this line reads through the data source manager, not through the
        // GroupManager.
        groups.commitAll();

        assertEquals(1, manager.getReportParameterCount());
        ReportElementSource group = manager.getReportParameters(0);
        // The committed group carries the token that register returned as its index.
        assertEquals(token, group.getIndex());
        assertSame(document, group.getReport());
        assertEquals(1, group.getColumnCount());
        ParameterValues kept = ((DataSourceParameters) group.getElement(0)).getParameterValues(region);
        assertEquals(2, kept.getValueCount());
        assertEquals("South", ((StringValue) kept.getValue(1)).getString());
    }

    @Test
    void populatingWithoutValuesClearsTheEarlierOnes() throws Exception
    {
        ParameterDefinition region = document.getReportDefinition().getFieldManager()
                .createParameterField("Region", "", false, null, null);
        ReportSectionHost entry = GroupManager.create(document, null, 0, 0, null, null, null, null, false);
        GroupManager.populate(entry, region, List.of(StringValue.fromString("North")), null, null);
        // Populating the same entry again with null values replaces the earlier "North" instead of
        // adding to it, so the count drops to 0.
        GroupManager.populate(entry, region, null, null, null);
        ParameterValues kept = ((DataSourceParameters) entry).getParameterValues(region);
        assertEquals(0, kept.getValueCount());
        // A new GroupManager has had nothing registered, so token 7 is unknown and apply throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new GroupManager().apply(7, entry, null));
    }
}
