/*
 * Builds a report grouped hierarchically on employee ID, with Supervisor as the parent ID, over
 * seven employees pushed as rows, and checks the texts the formatter prints on every page. The
 * test makes the report, its pushed table and fields, and the group first, then turns the group
 * into a hierarchy. It adds one formula to the group header and one to the group footer, and
 * pushes the rows last. Only then does it page through the result. The helpers section, formula
 * and texts find the group sections, place one formula object in each, and collect the printed
 * strings in page order.
 */
package com.dranetor.reports.reportdefinition;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.enums.AreaPairKind;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dataengine.DataSourceManagerFactory;
import com.dranetor.reports.dataengine.ViewContext;
import com.dranetor.reports.datafoundation.DataFoundation;
import com.dranetor.reports.formattedcontentmodel.IFCMTextualObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedSection;
import com.dranetor.reports.formatter.formatter.paginator.FormattedPage;
import com.dranetor.reports.formatter.formatter.paginator.IPageFormatter;
import com.dranetor.reports.formatter.formatter.paginator.PageFormattingManager;
import com.dranetor.reports.formulas.FormulaInfo.NullTreatment;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;
import com.torvevia.reports.datainterface.dataset.ListRowSet;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.dpom.GroupingType;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * A report of employees grouped hierarchically by their supervisors, over records that the caller
 * pushes, whose group header and footer print formulas of each employee's level in the hierarchy
 * and number of direct reports.
 */
class HierarchicalGroupFormulaTest
{
    /**
     * One font shared by every field object the formula helper inserts.
     */
    private final LogicalFont font = new LogicalFont("Dialog", 200, false, false, false, 400);

    @Test
    void levelsAndChildrenOfAHierarchicalGroup() throws Exception
    {
        // Passing a data source manager and a page formatting manager lets this report take pushed
        // rows and be paged, which texts needs.
        ReportDocument report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), PageFormattingManager.CreatePageFormattingManager(),
                                                                  Locale.ENGLISH, Locale.ENGLISH, "Staff", "Staff", DocumentProgress.create());
        ReportDefinition definition = (ReportDefinition) report.getReportDefinition();
        IReportDataFoundation foundation = report.getDataSourceManager().getReportDataFoundation();
        // The connection names the push data driver as its database DLL, so the table's rows come
        // from the row set added later rather than from a database.
        IDFMConnection connection = foundation.createConnection("Pushed", DFConnectionType.QUERY_ENGINE);
        connection.addLogonProperty(DataConnectionProperty.databaseDLL.toString(), StringValue.fromString("PushDataDriver"), ValueType.string);
        // The Employees table gets three fields: two numbers, ID and Supervisor, and a string,
        // Name, which the row set below must list in this same order.
        IDFMTable table = ((DataFoundation) foundation.getDFDesign()).createTable(connection, "Employees", "Employees", "dbo.Employees", "", true, -1, false, 1);
        table.addField("ID", "", ValueType.number, 8, 0, 0);
        table.addField("Supervisor", "", ValueType.number, 8, 0, 0);
        table.addField("Name", "", ValueType.string, 40, 0, 0);
        FieldManager fields = (FieldManager) definition.getFieldManager();
        DatabaseFieldDefinition id = fields.makeDatabaseFieldDefByIDFField(table.getField("ID"));
        DatabaseFieldDefinition supervisor = fields.makeDatabaseFieldDefByIDFField(table.getField("Supervisor"));
        DatabaseFieldDefinition name = fields.makeDatabaseFieldDefByIDFField(table.getField("Name"));
        // The group is first inserted as a plain ascending group on ID at index 0. Its options are
        // then switched to a parent-field hierarchy, so children sort by ID under their parent.
        report.performCommand(InsertGroupAreaPairCommand.CreateCommand(report, id, 0, -1, SortDirection.ascendingOrder, false, false, false));
        GroupOptions options = definition.getNthGroupAreaPair(0).getGroupOptions();
        // With instance ID and parent ID set, an employee whose Supervisor equals another's ID
        // nests under that employee. Supervisor values 0 and 99 match no ID, so Ada, Ed and Gus
        // are top-level, at level 1.
        options.setGroupingType(GroupingType.parentFieldHierarchy);
        options.setInstanceIDField(id);
        options.setParentIDField(supervisor);
        // The header prints name, hierarchy level and direct-report count; for example, Ada is
        // level 1 with Bo and Cy under her, giving "Ada 1 2".
        formula(report, section(definition, true), "Place",
                "{Employees.Name} + \" \" + ToText (HierarchyLevel (GroupingLevel ({Employees.ID})), 0) + \" \" + ToText (CountHierarchicalChildren (GroupingLevel ({Employees.ID})), 0)");
        formula(report, section(definition, false), "End", "\"end \" + {Employees.Name}");

        // Gus's supervisor is no employee: he stands at the top.
        Object[][] staff = { { 5, 0, "Ed" }, { 3, 1, "Cy" }, { 7, 99, "Gus" }, { 1, 0, "Ada" }, { 6, 5, "Flo" }, { 4, 2, "Di" }, { 2, 1, "Bo" } };
        ListRowSet rows = new ListRowSet(Arrays.asList(id.getDPOMObject(), supervisor.getDPOMObject(), name.getDPOMObject()));
        for (Object[] employee : staff) {
            // Each row holds the three values in the row set's column order; the Integer array
            // entries are unboxed to longs for the numeric columns.
            rows.add(rows.makeRow(Arrays.asList(NumberValue.fromLong((Integer) employee[0]), NumberValue.fromLong((Integer) employee[1]), StringValue.fromString((String) employee[2]))));
        }
        report.getDataSourceManager().addProvidedRowset(rows);
        // Checking for data source changes after adding the row set makes the report take up the
        // pushed rows before formatting.
        report.getDataSourceManager().checkForDataSourceChanges(report.getDataSourceManager().getDataSource(), true);

        // Each employee after the supervisor, whose footer follows the reports'.
        assertEquals(Arrays.asList("Ada 1 2", "Bo 2 1", "Di 3 0", "end Di", "end Bo", "Cy 2 0", "end Cy", "end Ada",
                                   "Ed 1 1", "Flo 2 0", "end Flo", "end Ed", "Gus 1 0", "end Gus"), texts(report, definition));
    }

    /**
     * Returns the first group section whose header flag matches; the report has a single group, so
     * this is its header or its footer.
     */
    private static Section section(ReportDefinition definition, boolean header)
    {
        for (Section section : definition.getSections()) {
            if (section.getSectionCode().getAreaCode().getAreaPairKind() == AreaPairKind.group && section.getSectionCode().getAreaCode().isHeader() == header) {
                return section;
            }
        }
        // Fails the test when no group section matches, naming the flag asked for.
        throw new AssertionError(header);
    }

    /**
     * Creates a named formula from the text, looks it up by name, and places it at the section's
     * top-left, 2880 twips wide and 300 high. The section is then set 300 high, the same as the
     * object.
     */
    private void formula(ReportDocument report, Section section, String name, String text) throws Exception
    {
        report.performCommand(NewFormulaCommand.CreateCommand(report, name, text, Syntax.crystalSyntax, NullTreatment.asExceptions, null));
        FormulaFieldDefinition formula = report.getReportDefinition().getFieldManager().findFormulaFieldDef(name);
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, formula, font, section, new TwipRect(0, 0, 2880, 300), false, Color.black));
        section.setHeight(300);
    }

    /** The texts of the sections of the pages, in their order. */
    private static List<String> texts(ReportDocument report, ReportDefinition definition) throws Exception
    {
        IPageFormatter formatter = report.getPageFormattingManager().newPageFormatter(definition, ViewContext.DEFAULT_VIEW_CONTEXT, false, false);
        List<String> texts = new ArrayList<String>();
        // moveToPageN returns the page it reached; once that differs from the page asked for, the
        // previous page was the last one.
        for (int pageN = 1; formatter.moveToPageN(pageN) == pageN; pageN++) {
            FormattedPage page = (FormattedPage) formatter.formatPage(false);
            for (int i = 0; i < page.getChildCount(); i++) {
                FormattedSection section = (FormattedSection) page.getChild(i);
                for (int j = 0; j < section.getChildCount(); j++) {
                    // Only textual objects are collected, so the result holds exactly the formula
                    // texts of each section.
                    if (section.getChild(j) instanceof IFCMTextualObject) {
                        texts.add(((IFCMTextualObject) section.getChild(j)).getWholeString());
                    }
                }
            }
        }
        return texts;
    }
}
