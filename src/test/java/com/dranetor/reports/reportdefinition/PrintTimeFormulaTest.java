/*
 * Tests formula functions at print time on a report of orders grouped by Country, with a Customer
 * field in the details, over orders pushed as rows. Before each test, makeReport builds a fresh
 * report with its push-driver table, group and details field. A test then adds formulas through
 * formula, and pushes orders with pushOrders last, so the data is read after every formula exists.
 * pages formats every page and returns the texts of each section that has any. compiles checks,
 * without running it, whether a formula text is accepted by this report's fields and groups.
 */
package com.dranetor.reports.reportdefinition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.enums.AreaPairKind;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dataengine.DataSourceManagerFactory;
import com.dranetor.reports.dataengine.ModifyParameterCurrentValueCommand;
import com.dranetor.reports.dataengine.ViewContext;
import com.dranetor.reports.datafoundation.DataFoundation;
import com.dranetor.reports.formattedcontentmodel.IFCMTextualObject;
import com.dranetor.reports.formatter.formatter.objectformatter.FormattedSection;
import com.dranetor.reports.formatter.formatter.paginator.FormattedPage;
import com.dranetor.reports.formatter.formatter.paginator.IPageFormatter;
import com.dranetor.reports.formatter.formatter.paginator.PageFormattingManager;
import com.dranetor.reports.formulas.FormulaInfo.NullTreatment;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;
import com.dranetor.reports.formulas.FormulaService;
import com.priterio.reportformulacomponent.FormulaType;
import com.torvevia.reports.datainterface.dataset.ListRowSet;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Formula fields of a report of orders grouped by country, over records that the caller pushes,
 * that call the report's functions: summaries of a group and of the report and their
 * percentages, the records before and after, the last record of a group, the text of a number
 * and of a date, an optional parameter with and without a value, also beside a database field;
 * and the page number, the page count and the print date in a new report's page footer.
 */
class PrintTimeFormulaTest
{
    /**
     * The fields below are reassigned by makeReport; each test starts from a new report, and
     * parameterInAFormulaOfEachRecord rebuilds it partway through.
     */
    private ReportDocument report;

    private ReportDefinition definition;

    /**
     * Database fields of the Orders table, used both for the group and details and as the row
     * set's columns in pushOrders.
     */
    private DatabaseFieldDefinition country;

    private DatabaseFieldDefinition customer;

    private DatabaseFieldDefinition amount;

    private final LogicalFont font = new LogicalFont("Dialog", 200, false, false, false, 400);

    /**
     * Builds the report up to the point each test shares: a push-driver connection, the Orders
     * table with Country, Customer and Amount, a group on Country at index 0, and Customer in the
     * details.
     */
    @BeforeEach
    void makeReport() throws Exception
    {
        report = ReportDocument.createSimpleReport(DataSourceManagerFactory.NewDataSourceManager(), PageFormattingManager.CreatePageFormattingManager(),
                                                   Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
        definition = (ReportDefinition) report.getReportDefinition();
        IReportDataFoundation foundation = report.getDataSourceManager().getReportDataFoundation();
        IDFMConnection connection = foundation.createConnection("Pushed", DFConnectionType.QUERY_ENGINE);
        connection.addLogonProperty(DataConnectionProperty.databaseDLL.toString(), StringValue.fromString("PushDataDriver"), ValueType.string);
        IDFMTable orders = ((DataFoundation) foundation.getDFDesign()).createTable(connection, "Orders", "Orders", "dbo.Orders", "", true, -1, false, 1);
        orders.addField("Country", "", ValueType.string, 40, 0, 0);
        orders.addField("Customer", "", ValueType.string, 40, 0, 0);
        orders.addField("Amount", "", ValueType.number, 8, 0, 0);
        FieldManager fields = (FieldManager) definition.getFieldManager();
        country = fields.makeDatabaseFieldDefByIDFField(orders.getField("Country"));
        customer = fields.makeDatabaseFieldDefByIDFField(orders.getField("Customer"));
        amount = fields.makeDatabaseFieldDefByIDFField(orders.getField("Amount"));
        report.performCommand(InsertGroupAreaPairCommand.CreateCommand(report, country, 0, -1, SortDirection.ascendingOrder, false, false, false));
        // The customer field sits at the left of the details, from 0 to 1440 twips, so each
        // section's texts start with the customer's name.
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, customer, font, details(), new TwipRect(0, 0, 1440, 300), false, Color.black));
        // Every section is given a height of 300 twips, matching the objects placed in them;
        // pageNumberAndPageCountInANewReport later raises the details' height.
        for (Section section : definition.getSections()) {
            section.setHeight(300);
        }
    }

    /**
     * The detail area's section is the one whose area code reports itself as a header.
     */
    private Section details()
    {
        return section(AreaPairKind.detail, true);
    }

    private Section section(AreaPairKind kind, boolean header)
    {
        for (Section section : definition.getSections()) {
            if (section.getSectionCode().getAreaCode().getAreaPairKind() == kind && section.getSectionCode().getAreaCode().isHeader() == header) {
                return section;
            }
        }
        // No section of that kind and header flag exists, so the test fails, naming the kind asked
        // for.
        throw new AssertionError(kind);
    }

    /** A formula of the caller's text in the section, right of what is there. */
    private void formula(Section section, String name, String text) throws Exception
    {
        report.performCommand(NewFormulaCommand.CreateCommand(report, name, text, Syntax.crystalSyntax, NullTreatment.asExceptions, null));
        FormulaFieldDefinition formula = definition.getFieldManager().findFormulaFieldDef(name);
        // Each new object goes one 1440-twip column right of the objects already there. In the
        // details, which already hold the customer, the first formula spans 1440 to 2880 and the
        // second 2880 to 4320.
        int left = 1440 * section.getReportObjects().size();
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, formula, font, section, new TwipRect(left, 0, left + 1440, 300), false, Color.black));
    }

    private boolean compiles(String text)
    {
        // Each call makes a formula field named Condition and checks only whether its text
        // compiles against a report context; nothing is placed in a section.
        FormulaFieldDefinition formula = ((FieldManager) definition.getFieldManager()).makeFormulaFieldDef("Condition", FormulaType.reportFormula);
        formula.setText(text, Syntax.crystalSyntax);
        return FormulaService.isSuccessfullyCompiled(formula, report.getNullReportFormulaContext());
    }

    /** The caller's orders, pushed as the database request handler does. */
    private void pushOrders(String... countryCustomerAmount) throws Exception
    {
        ListRowSet rows = new ListRowSet(Arrays.asList(country.getDPOMObject(), customer.getDPOMObject(), amount.getDPOMObject()));
        // The arguments are read in triples of country, customer and amount. The amount is parsed
        // as a long, so it must be a whole number, and a count not divisible by three fails on the
        // missing index.
        for (int i = 0; i < countryCustomerAmount.length; i += 3) {
            rows.add(rows.makeRow(Arrays.asList(StringValue.fromString(countryCustomerAmount[i]), StringValue.fromString(countryCustomerAmount[i + 1]),
                                                NumberValue.fromLong(Long.parseLong(countryCustomerAmount[i + 2])))));
        }
        report.getDataSourceManager().addProvidedRowset(rows);
        // The pushed row set is taken up by the report only after this check; pushOrders is always
        // the last setup step before pages.
        report.getDataSourceManager().checkForDataSourceChanges(report.getDataSourceManager().getDataSource(), true);
    }

    /** The texts of each section of each page. */
    private List<List<String>> pages() throws Exception
    {
        IPageFormatter formatter = report.getPageFormattingManager().newPageFormatter(definition, ViewContext.DEFAULT_VIEW_CONTEXT, false, false);
        List<List<String>> sections = new ArrayList<List<String>>();
        for (int pageN = 1; formatter.moveToPageN(pageN) == pageN; pageN++) {
            FormattedPage page = (FormattedPage) formatter.formatPage(false);
            for (int i = 0; i < page.getChildCount(); i++) {
                FormattedSection section = (FormattedSection) page.getChild(i);
                List<String> texts = new ArrayList<String>();
                for (int j = 0; j < section.getChildCount(); j++) {
                    if (section.getChild(j) instanceof IFCMTextualObject) {
                        texts.add(((IFCMTextualObject) section.getChild(j)).getWholeString());
                    }
                }
                // Sections with no textual objects, such as empty headers, are skipped, so each
                // inner list is one printed section's texts.
                if (!texts.isEmpty()) {
                    sections.add(texts);
                }
            }
        }
        return sections;
    }

    @Test
    void summariesOfTheGroupAndTheReportInAFormula() throws Exception
    {
        // Share is the record's amount over its country's sum. Chile totals 5 + 15 = 20, so Soto's
        // 5 gives 25.00. Norway totals 40, so Vik's 30 gives 75.00.
        formula(details(), "Share", "{Orders.Amount} / Sum ({Orders.Amount}, {Orders.Country}) * 100");
        formula(details(), "OfAll", "ToText (Sum ({Orders.Amount}), 0) + \" in \" + ToText (Count ({Orders.Amount}), 0)");
        pushOrders("Norway", "Vik", "30", "Chile", "Soto", "5", "Norway", "Aas", "10", "Chile", "Araya", "15");

        // Chile sorts before Norway, and inside a group records keep their pushed order, Soto
        // before Araya and Vik before Aas. OfAll is the same for every record: 60 from 4 orders.
        assertEquals(Arrays.asList(Arrays.asList("Soto", "25.00", "60 in 4"), Arrays.asList("Araya", "75.00", "60 in 4"),
                                   Arrays.asList("Vik", "75.00", "60 in 4"), Arrays.asList("Aas", "25.00", "60 in 4")), pages());
        // The report has no group on the customer.
        assertFalse(compiles("Sum ({Orders.Amount}, {Orders.Customer})"));
    }

    @Test
    void recordsBeforeAndAfterAndTheLastOfAGroup() throws Exception
    {
        // Previous reads the record printed just before, across groups: Vik, first in Norway, gets
        // Araya, last in Chile. Only Soto, first overall, has none.
        formula(details(), "Before", "if PreviousIsNull ({Orders.Customer}) then \"none\" else Previous ({Orders.Customer})");
        // Next of the last record, Aas, is null and shows 0.00. Otherwise it is the following
        // record's amount, so Soto shows Araya's 15.00.
        formula(details(), "After", "if NextIsNull ({Orders.Amount}) then 0 else Next ({Orders.Amount})");
        formula(details(), "Last", "if IsLastRecordInGroup then \"last\" else \"\"");
        // Adding the amount in days to the date literal gives the date, for example 30 April plus
        // 5 days is 5 May 2024. ToWords spells the number with its hundredths.
        formula(details(), "Words", "ToText (#2024-04-30# + {Orders.Amount}, \"d MMM yyyy\") + \" \" + ToWords ({Orders.Amount})");
        pushOrders("Norway", "Vik", "30", "Chile", "Soto", "5", "Norway", "Aas", "10", "Chile", "Araya", "15");

        assertEquals(Arrays.asList(Arrays.asList("Soto", "none", "15.00", "", "5 May 2024 five and 00 / 100"),
                                   Arrays.asList("Araya", "Soto", "30.00", "last", "15 May 2024 fifteen and 00 / 100"),
                                   Arrays.asList("Vik", "Araya", "10.00", "", "30 May 2024 thirty and 00 / 100"),
                                   Arrays.asList("Aas", "Vik", "0.00", "last", "10 May 2024 ten and 00 / 100")), pages());
    }

    /** An optional parameter of the report, and two formulas that show it where it has a value. */
    private ParameterFieldDefinition region() throws Exception
    {
        // An optional, discrete, editable parameter. Its three detail formulas each test HasValue
        // first, so a report where it has no value still prints.
        ParameterFieldDefinition region = definition.addNewParameter("Region", "Region", false);
        region.setParameterType(ParameterType.reportParam);
        region.setOptional(true);
        region.setHasDiscreteValues(true);
        region.setDisallowEditing(false);
        formula(details(), "Region", "if HasValue ({?Region}) then {?Region} else \"all\"");
        formula(details(), "Numbered", "if HasValue ({?Region}) then {?Region} + ToText (RecordNumber, 0) else \"all\"");
        formula(details(), "Described", "if HasValue ({?Region}) then GetValueDescriptions ({?Region})[1] else \"none\"");
        return region;
    }

    @Test
    void optionalParameterWithoutAValue() throws Exception
    {
        region();
        pushOrders("Norway", "Vik", "30", "Chile", "Soto", "5");

        // With no value given, HasValue is false in each formula, so every record shows "all",
        // "all" and "none".
        assertEquals(Arrays.asList(Arrays.asList("Soto", "all", "all", "none"), Arrays.asList("Vik", "all", "all", "none")), pages());
        // HasValue takes a parameter only.
        assertFalse(compiles("HasValue ({Orders.Country})"));
    }

    @Test
    void optionalParameterWithAValue() throws Exception
    {
        // The current value North with its description is set through a command before the orders
        // are pushed. RecordNumber then makes Numbered "North1" for the first record and "North2"
        // for the second.
        ParameterValues values = new ParameterValues(region());
        values.addValue(StringValue.fromString("North"));
        values.setDescriptions(Arrays.asList("The north"));
        report.performCommand(ModifyParameterCurrentValueCommand.CreateCommand(report, "Region", values));
        pushOrders("Norway", "Vik", "30", "Chile", "Soto", "5");

        // The formula evaluated once and the one evaluated for each record both read the value.
        assertEquals(Arrays.asList(Arrays.asList("Soto", "North", "North1", "The north"), Arrays.asList("Vik", "North", "North2", "The north")), pages());
    }

    /**
     * The caller's orders in a report with an optional parameter, given the value where there is
     * one, and formulas of each record that read it beside a database field.
     */
    private List<List<String>> zonePages(String value) throws Exception
    {
        // Like region, but the formula that reads the parameter without HasValue is added only
        // when a value is given.
        ParameterFieldDefinition zone = definition.addNewParameter("Zone", "Zone", false);
        zone.setParameterType(ParameterType.reportParam);
        zone.setOptional(true);
        zone.setHasDiscreteValues(true);
        zone.setDisallowEditing(false);
        formula(details(), "Shown", "{Orders.Customer} & \":\" & (if HasValue ({?Zone}) then {?Zone} else \"any\")");
        if (value != null) {
            formula(details(), "Read", "{Orders.Customer} & \":\" & {?Zone}");
            ParameterValues values = new ParameterValues(zone);
            values.addValue(StringValue.fromString(value));
            report.performCommand(ModifyParameterCurrentValueCommand.CreateCommand(report, "Zone", values));
        }
        pushOrders("Norway", "Vik", "30", "Chile", "Soto", "5");
        return pages();
    }

    @Test
    void parameterInAFormulaOfEachRecord() throws Exception
    {
        // Without a value only the guarded formula is added, and it falls back to "any".
        assertEquals(Arrays.asList(Arrays.asList("Soto", "Soto:any"), Arrays.asList("Vik", "Vik:any")), zonePages(null));
        // Builds a new report, so Zone and its formulas are added to a report without the first
        // call's parameter and formulas.
        makeReport();
        assertEquals(Arrays.asList(Arrays.asList("Soto", "Soto:North", "Soto:North"), Arrays.asList("Vik", "Vik:North", "Vik:North")), zonePages("North"));
    }

    @Test
    void percentageSummariesInAFormula() throws Exception
    {
        // A second group, on Customer at index 1, nests inside Country, so details now sort by
        // customer within each country: Araya before Soto, Aas before Vik.
        report.performCommand(InsertGroupAreaPairCommand.CreateCommand(report, customer, 1, -1, SortDirection.ascendingOrder, false, false, false));
        formula(details(), "OfAll", "PercentOfSum ({Orders.Amount}, {Orders.Country})");
        // The three-argument form is the inner group's share of its outer group, for example
        // Araya's 15 of Chile's 20 is 75.00. The two-argument form is the country's share of the
        // report, Chile's 20 of 60 is 33.33.
        formula(details(), "OfCountry", "PercentOfSum ({Orders.Amount}, {Orders.Customer}, {Orders.Country})");
        pushOrders("Norway", "Vik", "30", "Chile", "Soto", "5", "Norway", "Aas", "10", "Chile", "Araya", "15");

        // Chile has 20 of the 60, Norway 40; Soto 5 of Chile's 20, Aas 10 of Norway's 40.
        assertEquals(Arrays.asList(Arrays.asList("Araya", "33.33", "75.00"), Arrays.asList("Soto", "33.33", "25.00"),
                                   Arrays.asList("Aas", "66.67", "25.00"), Arrays.asList("Vik", "66.67", "75.00")), pages());
        // The share of a group inside the summary's own.
        assertFalse(compiles("PercentOfSum ({Orders.Amount}, {Orders.Country}, {Orders.Customer})"));
    }

    @Test
    void pageNumberAndPageCountInANewReport() throws Exception
    {
        IFieldManager fields = definition.getFieldManager();
        // The page footer of a new report; the three objects placed there appear after each page's
        // details.
        Section footer = section(AreaPairKind.page, false);
        formula(footer, "PageNofM", "\"Page \" + ToText (PageNumber, 0) + \" of \" + ToText (TotalPageCount, 0)");
        formula(footer, "Printed", "ToText (PrintDate, \"d MMM yyyy\")");
        // Calendar months count from zero, so month 4 is May and PrintDate formats as 10 May 2024.
        report.setPrintDateTime(DateTimeValue.fromCalendar(new GregorianCalendar(2024, 4, 10, 9, 30)), true);
        // The TotalPageCount special field, found by its spec, goes right of the two formulas, so
        // each footer's third text is the bare count.
        report.performCommand(InsertFieldObjectCommand.CreateCommand(report, fields.decodeFieldSpec("TotalPageCount"), font, footer, new TwipRect(2880, 0, 4320, 300), false, Color.black));
        // A detail section 6000 twips high limits how many records fit on a page, which spreads
        // three orders over three pages.
        details().setHeight(6000);
        pushOrders("Norway", "Vik", "30", "Chile", "Soto", "5", "Norway", "Aas", "10");

        // The conditions that a report built from pushed data suppresses its sections on.
        assertTrue(compiles("PageNumber = 1") && compiles("InRepeatedGroupHeader") && compiles("not IsLastRecordInGroup"));
        // Two details to a page: the footers of the last group and the report make a third.
        assertEquals(Arrays.asList(Arrays.asList("Soto"), Arrays.asList("Page 1 of 3", "10 May 2024", "3"), Arrays.asList("Vik"), Arrays.asList("Aas"),
                                   Arrays.asList("Page 2 of 3", "10 May 2024", "3"),
                                   Arrays.asList("Page 3 of 3", "10 May 2024", "3")), pages());
    }
}
