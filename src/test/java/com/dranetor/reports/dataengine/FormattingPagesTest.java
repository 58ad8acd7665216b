/*
 * Formats the grouped orders report that GroupSortPagesTest builds, rebuilt before each test by
 * makeReport. Each test adds field or text objects, formulas or format properties, then compares
 * the exported lines with the expected text. The expected lines show each section's values in the
 * order of their left positions. assertPrinted checks the lines twice: once as built, and once
 * after saving to a temporary directory, opening again and pushing the orders again. Every test
 * that uses it therefore also proves its formatting survives the file. The helpers section and
 * showFormula insert field objects at a left edge given in twips.
 */
package com.dranetor.reports.dataengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.formulas.FormulaInfo.NullTreatment;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.reportdefinition.DateFieldPropertiesEnum;
import com.dranetor.reports.reportdefinition.DateTimeFieldPropertiesEnum;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FieldObject;
import com.dranetor.reports.reportdefinition.FieldPropertiesEnum;
import com.dranetor.reports.reportdefinition.FormattingAttribute;
import com.dranetor.reports.reportdefinition.FormulaDescription;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.InsertFieldObjectCommand;
import com.dranetor.reports.reportdefinition.InsertTextObjectCommand;
import com.dranetor.reports.reportdefinition.NewFormulaCommand;
import com.dranetor.reports.reportdefinition.NumericFieldPropertiesEnum;
import com.dranetor.reports.reportdefinition.ReportObjectPropertiesEnum;
import com.dranetor.reports.reportdefinition.RunningTotalCondition;
import com.dranetor.reports.reportdefinition.RunningTotalCondition.ConditionType;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SectionPropertiesEnum;
import com.dranetor.reports.reportdefinition.TextObject;
import com.dranetor.reports.reportdefinition.TimeFieldPropertiesEnum;
import com.torvevia.reports.datainterface.SummaryOperation;
import java.awt.Color;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The ten orders of the group sort's report, grouped by country with each country's sum in its
 * footer: sections suppressed and starting new pages by their formulas, a field object suppressed
 * by its value and by its formula, a field object's decimals by their formula, also one that reads
 * a field no object shows, a date field in its own form and by its formulas, a time and a
 * date-time in their own form, a date-time in the order of its formula, and running totals,
 * printed and printed again after save and open; suppress formulas in error are refused.
 */
class FormattingPagesTest
{
    /**
     * JUnit creates a new test instance for each test method by default, so each test gets its own
     * orders report and no state carries over between tests.
     */
    private final GroupSortPagesTest orders = new GroupSortPagesTest();

    /**
     * Every field object inserted by these tests uses this font.
     */
    private final LogicalFont font = new LogicalFont("Dialog", 200, false, false, false, 400);

    /**
     * Runs before each test. A test that calls makeReport again mid-test starts over from a fresh
     * report, dropping the formatting it set so far.
     */
    @BeforeEach
    void makeReport() throws Exception
    {
        orders.makeReport();
    }

    /**
     * Inserts the field as an object 1440 twips wide and 240 high at the given left edge, then
     * sets the section to that height. It returns the section, so calls can be nested to put
     * several objects in one section.
     */
    private Section section(Section section, FieldDefinition field, int left)
    {
        orders.report.performCommand(InsertFieldObjectCommand.CreateCommand(orders.report, field, font, section, new TwipRect(left, 0, left + 1440, 240), false, Color.black));
        section.setHeight(240);
        return section;
    }

    /**
     * The first section of the detail area. The tests treat its object at index 1 as the amount
     * field object.
     */
    private Section details()
    {
        return (Section) orders.definition.getDetailPair().getHeader().getSections().get(0);
    }

    /**
     * Every formula in these tests uses Crystal syntax and treats nulls as exceptions.
     */
    private static FormulaDescription formula(String text)
    {
        return new FormulaDescription(text, Syntax.crystalSyntax, NullTreatment.asExceptions);
    }

    /** Prints the orders, then the report saved and opened with the orders pushed again. */
    private void assertPrinted(Path dir, List<String> lines) throws Exception
    {
        // The orders are pushed again after opening, so the second comparison formats the same
        // rows with the reopened definition.
        orders.pushOrders();
        assertEquals(lines, orders.exportedLines());
        orders.saveAndOpen(dir);
        orders.pushOrders();
        assertEquals(lines, orders.exportedLines());
    }

    @Test
    void sectionFormulasSuppressRecordsAndStartNewPages(@TempDir Path dir) throws Exception
    {
        Section pageHeader = (Section) orders.definition.getPagePair().getHeader().getSections().get(0);
        // Page joins the text "Page " and the page number with no decimals.
        orders.report.performCommand(NewFormulaCommand.CreateCommand(orders.report, "Page", "\"Page \" + ToText (PageNumber, 0)", Syntax.crystalSyntax, NullTreatment.asExceptions, null));
        section(pageHeader, orders.definition.getFieldManager().findFormulaFieldDef("Page"), 0);
        // The page number and the page count, whole numbers, beside it: also kept through save and open.
        section(section(pageHeader, orders.definition.getFieldManager().decodeFieldSpec("PageNumber"), 1440), orders.definition.getFieldManager().decodeFieldSpec("TotalPageCount"), 2880);
        // Detail records with an amount below 5 are suppressed: Diaz (2), Abe (4), Sato (1) and
        // Rojas (3) vanish from the lines. The group footers still sum every record, so Chile
        // shows 14.00 = 5 + 7 + 2.
        details().getSectionProperties().setPropertyFormatFormula(SectionPropertiesEnum.suppress, formula("{Orders.Amount} < 5"), orders.definition, null);
        ((Section) orders.definition.getNthGroupAreaPair(0).getFooter().getSections().get(0)).getSectionProperties()
            .setPropertyFormatFormula(SectionPropertiesEnum.newPageAfter, formula("{Orders.Country} = \"China\""), orders.definition, null);
        // A new page starts after China's group footer, so page 1 holds Chile and China and page 2
        // holds Japan and Peru. In "Page 2 2 2" the three values are the formula, the page number
        // and the total page count.
        assertPrinted(dir, Arrays.asList("Page 1 1 2", "Chile", "Soto 5.00", "Araya 7.00", "14.00", "China", "Wu 20.00", "Li 6.00", "26.00",
                                         "Page 2 2 2", "Japan", "Ito 8.00", "13.00", "Peru", "Cruz 9.00", "12.00"));
    }

    @Test
    void aFieldObjectIsSuppressedByItsValueAndByItsFormula(@TempDir Path dir) throws Exception
    {
        FieldObject amount = (FieldObject) details().getReportObjects().get(1);
        // Suppression set as a plain value hides every amount, leaving only the names; the group
        // footer sums still print.
        amount.getObjectProperties().setSuppress(true);
        orders.pushOrders();
        assertEquals(Arrays.asList("Chile", "Soto", "Araya", "Diaz", "14.00", "China", "Wu", "Li", "26.00",
                                   "Japan", "Ito", "Abe", "Sato", "13.00", "Peru", "Rojas", "Cruz", "12.00"), orders.exportedLines());

        // Starting over keeps the fixed suppression above out of the formula case.
        makeReport();
        amount = (FieldObject) details().getReportObjects().get(1);
        // The formula hides amounts above 6. Araya 7, Wu 20, Ito 8 and Cruz 9 lose their amount,
        // while Soto 5 and Li 6 keep it.
        orders.definition.setFormatProperties(amount, Collections.singletonList(new FormattingAttribute(ReportObjectPropertiesEnum.suppress, formula("{Orders.Amount} > 6"))));
        assertPrinted(dir, Arrays.asList("Chile", "Soto 5.00", "Araya", "Diaz 2.00", "14.00", "China", "Wu", "Li 6.00", "26.00",
                                         "Japan", "Ito", "Abe 4.00", "Sato 1.00", "13.00", "Peru", "Rojas 3.00", "Cruz", "12.00"));
    }

    @Test
    void aFieldObjectsDecimalsFollowTheirFormula(@TempDir Path dir) throws Exception
    {
        // One decimal, none above 10.
        FieldObject amount = (FieldObject) details().getReportObjects().get(1);
        // One decimal is the plain value, and the formula picks 0 above 10. So Wu's 20 prints as
        // "20", the other amounts print with one decimal, and the group footers keep two decimals.
        amount.getFieldProperties().getNumberFieldProperties().setIntPropertyValue(NumericFieldPropertiesEnum.nDecimalPlaces, 1);
        orders.definition.setFormatProperties(amount, Collections.singletonList(new FormattingAttribute(NumericFieldPropertiesEnum.nDecimalPlaces,
                                                                                                        formula("if CurrentFieldValue > 10 then 0 else 1"))));
        assertPrinted(dir, Arrays.asList("Chile", "Soto 5.0", "Araya 7.0", "Diaz 2.0", "14.00", "China", "Wu 20", "Li 6.0", "26.00",
                                         "Japan", "Ito 8.0", "Abe 4.0", "Sato 1.0", "13.00", "Peru", "Rojas 3.0", "Cruz 9.0", "12.00"));
    }

    @Test
    void aFieldObjectRoundsItsNumberHalfUp() throws Exception
    {
        // 2.675 is stored just below its half, and still shows as 2.68.
        showFormula("Rate", "2.675", 4320);
        orders.pushOrders();
        // Index 0 is Chile's group header, so index 1 is Soto's detail line, with Rate printed
        // after the amount.
        assertEquals("Soto 5.00 2.68", orders.exportedLines().get(1));
    }

    @Test
    void aDateFieldPrintsInItsOwnFormAndItsFormulas(@TempDir Path dir) throws Exception
    {
        // The day of March of each order's amount: in its own form (day, long month, long year, or
        // by the formulas year, short month, day above 6), and beside it in the system's form.
        orders.report.performCommand(NewFormulaCommand.CreateCommand(orders.report, "Shipped", "#2026-02-28# + {Orders.Amount}", Syntax.crystalSyntax, NullTreatment.asExceptions, null));
        // Shipped adds the amount in days to 28 February 2026. Soto's 5 therefore gives 5 March
        // 2026, since 2026 is not a leap year.
        FieldDefinition shipped = orders.definition.getFieldManager().findFormulaFieldDef("Shipped");
        orders.report.performCommand(InsertFieldObjectCommand.CreateCommand(orders.report, shipped, font, details(), new TwipRect(4320, 0, 7200, 240), false, Color.black));
        // The same formula field is inserted twice. The object at index 2 gets its own format
        // below, and the second object keeps the system's short form, as in 3/5/26.
        orders.report.performCommand(InsertFieldObjectCommand.CreateCommand(orders.report, shipped, font, details(), new TwipRect(7200, 0, 8640, 240), false, Color.black));
        // The plain attributes give day, long month and long year separated by spaces, such as "5
        // March 2026". The two formulas override the order and the month per record. Araya's 7 is
        // above 6, so the order becomes year, month, day; its date, 7 March, is after 6 March, so
        // the month is short, giving "2026 Mar 7". Li's 6 passes neither test and keeps "6 March
        // 2026".
        orders.definition.setFormatProperties((FieldObject) details().getReportObjects().get(2), Arrays.asList(
            new FormattingAttribute(DateFieldPropertiesEnum.windowsDefaultType, NumberValue.fromLong(2)), new FormattingAttribute(DateFieldPropertiesEnum.dateOrder, NumberValue.fromLong(1)),
            new FormattingAttribute(DateFieldPropertiesEnum.yearType, NumberValue.fromLong(1)), new FormattingAttribute(DateFieldPropertiesEnum.monthType, NumberValue.fromLong(3)),
            new FormattingAttribute(DateFieldPropertiesEnum.dayType, NumberValue.fromLong(0)),
            new FormattingAttribute(DateFieldPropertiesEnum.firstSeparator, StringValue.fromString(" ")), new FormattingAttribute(DateFieldPropertiesEnum.secondSeparator, StringValue.fromString(" ")),
            new FormattingAttribute(DateFieldPropertiesEnum.dateOrder, formula("if {Orders.Amount} > 6 then crYearMonthDay else DefaultAttribute")),
            new FormattingAttribute(DateFieldPropertiesEnum.monthType, formula("if CurrentFieldValue > #2026-03-06# then crShortMonth else crLongMonth"))));
        assertPrinted(dir, Arrays.asList("Chile", "Soto 5.00 5 March 2026 3/5/26", "Araya 7.00 2026 Mar 7 3/7/26", "Diaz 2.00 2 March 2026 3/2/26", "14.00",
                                         "China", "Wu 20.00 2026 Mar 20 3/20/26", "Li 6.00 6 March 2026 3/6/26", "26.00",
                                         "Japan", "Ito 8.00 2026 Mar 8 3/8/26", "Abe 4.00 4 March 2026 3/4/26", "Sato 1.00 1 March 2026 3/1/26", "13.00",
                                         "Peru", "Rojas 3.00 3 March 2026 3/3/26", "Cruz 9.00 2026 Mar 9 3/9/26", "12.00"));
    }

    /** The formula's value shown by a new field object beside the amount, in the given formats. */
    private void showFormula(String name, String text, int left, FormattingAttribute... formats)
    {
        // Adds the named formula, inserts an object for it 2880 twips wide at the given left edge,
        // and applies any formats passed.
        orders.report.performCommand(NewFormulaCommand.CreateCommand(orders.report, name, text, Syntax.crystalSyntax, NullTreatment.asExceptions, null));
        orders.report.performCommand(InsertFieldObjectCommand.CreateCommand(orders.report, orders.definition.getFieldManager().findFormulaFieldDef(name), font, details(),
                                                                            new TwipRect(left, 0, left + 2880, 240), false, Color.black));
        // The object just inserted is the last one in the detail section, so the formats land on
        // it.
        orders.definition.setFormatProperties((FieldObject) details().getReportObjects().get(details().getReportObjects().size() - 1), Arrays.asList(formats));
    }

    @Test
    void aTimeAndADateTimePrintInTheirOwnForm(@TempDir Path dir) throws Exception
    {
        // A time on a 24-hour clock; a date-time's time as "pm 2.05", before its date in its own form.
        FormattingAttribute own = new FormattingAttribute(FieldPropertiesEnum.systemDefaultFormatting, BooleanValue.fromBoolean(false));
        // Turning off system default formatting lets the listed attributes apply. Amounts above 6
        // get 14:05:09 and the rest 09:30:00, which prints as 9:30:00 without a leading zero.
        showFormula("Sent", "if {Orders.Amount} > 6 then #14:05:09# else #09:30:00#", 4320, own, new FormattingAttribute(TimeFieldPropertiesEnum.timeBase, NumberValue.fromLong(1)));
        // For the date-time, 14:05:09 prints as "pm 2.05": the pm string with its trailing space
        // comes first, then the hour as 2, a dot separator and no seconds. The " on " separator
        // follows the time, and then the date takes the day, long month, long year form.
        showFormula("Stamp", "if {Orders.Amount} > 6 then #2026-03-04 14:05:09# else #2026-03-05 09:30:00#", 7200, own,
            new FormattingAttribute(TimeFieldPropertiesEnum.amPMType, NumberValue.fromLong(0)), new FormattingAttribute(TimeFieldPropertiesEnum.amString, StringValue.fromString("am ")),
            new FormattingAttribute(TimeFieldPropertiesEnum.pmString, StringValue.fromString("pm ")), new FormattingAttribute(TimeFieldPropertiesEnum.hourType, NumberValue.fromLong(1)),
            new FormattingAttribute(TimeFieldPropertiesEnum.hourMinuteSeparator, StringValue.fromString(".")), new FormattingAttribute(TimeFieldPropertiesEnum.secondType, NumberValue.fromLong(2)),
            new FormattingAttribute(DateTimeFieldPropertiesEnum.dateTimeOrder, NumberValue.fromLong(1)), new FormattingAttribute(DateTimeFieldPropertiesEnum.separator, StringValue.fromString(" on ")),
            new FormattingAttribute(DateFieldPropertiesEnum.dateOrder, NumberValue.fromLong(1)), new FormattingAttribute(DateFieldPropertiesEnum.yearType, NumberValue.fromLong(1)),
            new FormattingAttribute(DateFieldPropertiesEnum.monthType, NumberValue.fromLong(3)), new FormattingAttribute(DateFieldPropertiesEnum.dayType, NumberValue.fromLong(0)),
            new FormattingAttribute(DateFieldPropertiesEnum.firstSeparator, StringValue.fromString(" ")), new FormattingAttribute(DateFieldPropertiesEnum.secondSeparator, StringValue.fromString(" ")));
        assertPrinted(dir, Arrays.asList("Chile", "Soto 5.00 9:30:00 am 9.30 on 5 March 2026", "Araya 7.00 14:05:09 pm 2.05 on 4 March 2026", "Diaz 2.00 9:30:00 am 9.30 on 5 March 2026", "14.00",
                                         "China", "Wu 20.00 14:05:09 pm 2.05 on 4 March 2026", "Li 6.00 9:30:00 am 9.30 on 5 March 2026", "26.00",
                                         "Japan", "Ito 8.00 14:05:09 pm 2.05 on 4 March 2026", "Abe 4.00 9:30:00 am 9.30 on 5 March 2026", "Sato 1.00 9:30:00 am 9.30 on 5 March 2026", "13.00",
                                         "Peru", "Rojas 3.00 9:30:00 am 9.30 on 5 March 2026", "Cruz 9.00 14:05:09 pm 2.05 on 4 March 2026", "12.00"));
    }

    @Test
    void aDateTimePrintsInTheOrderOfItsFormula(@TempDir Path dir) throws Exception
    {
        // The date alone above 6, else the time alone.
        showFormula("Stamp", "#2026-03-04 14:05:09#", 4320, new FormattingAttribute(DateFieldPropertiesEnum.windowsDefaultType, NumberValue.fromLong(2)),
            new FormattingAttribute(DateTimeFieldPropertiesEnum.dateTimeOrder, formula("if {Orders.Amount} > 6 then crDateOnly else crTimeOnly")));
        // Records above 6 (Araya, Wu, Ito, Cruz) show the date alone as 03/04/26. The others show
        // the time alone in the system's form, 2:05:09 PM.
        assertPrinted(dir, Arrays.asList("Chile", "Soto 5.00 2:05:09 PM", "Araya 7.00 03/04/26", "Diaz 2.00 2:05:09 PM", "14.00", "China", "Wu 20.00 03/04/26", "Li 6.00 2:05:09 PM", "26.00",
                                         "Japan", "Ito 8.00 03/04/26", "Abe 4.00 2:05:09 PM", "Sato 1.00 2:05:09 PM", "13.00", "Peru", "Rojas 3.00 2:05:09 PM", "Cruz 9.00 03/04/26", "12.00"));
    }

    @Test
    void formatFormulasReadAFieldThatNoObjectShows(@TempDir Path dir) throws Exception
    {
        // The region is in no object: whole numbers in the East, one decimal in the West.
        FieldObject amount = (FieldObject) details().getReportObjects().get(1);
        // Orders.Region appears in no object, yet the formula still gets its value for each
        // record. China and Japan print whole numbers, while Chile and Peru print one decimal.
        orders.definition.setFormatProperties(amount, Collections.singletonList(new FormattingAttribute(NumericFieldPropertiesEnum.nDecimalPlaces,
                                                                                                        formula("if {Orders.Region} = \"East\" then 0 else 1"))));
        assertPrinted(dir, Arrays.asList("Chile", "Soto 5.0", "Araya 7.0", "Diaz 2.0", "14.00", "China", "Wu 20", "Li 6", "26.00",
                                         "Japan", "Ito 8", "Abe 4", "Sato 1", "13.00", "Peru", "Rojas 3.0", "Cruz 9.0", "12.00"));
    }

    @Test
    void suppressFormulasOfAFieldTheTableLacksAreRefused() throws Exception
    {
        // Orders.Size is not a field of the table. Setting the formula and pushing the orders both
        // succeed; the error only surfaces when the lines are exported.
        details().getSectionProperties().setPropertyFormatFormula(SectionPropertiesEnum.suppress, formula("{Orders.Size} > 1"), orders.definition, null);
        orders.pushOrders();
        assertEquals("The field {Orders.Size} is not known.", assertThrows(GeneralException.class, () -> orders.exportedLines()).getMessage());

        // A text's suppress formula, as its format formulas are evaluated for the record.
        makeReport();
        orders.report.performCommand(InsertTextObjectCommand.CreateCommand(orders.report, details(), new TwipRect(5760, 0, 7200, 240), "Mark"));
        // The text object is looked up by the name "Mark" given when it was inserted. Its suppress
        // formula fails with the same message as the section's did.
        orders.definition.setFormatProperties((TextObject) orders.report.lookupNamedObject("Mark"),
                                              Collections.singletonList(new FormattingAttribute(ReportObjectPropertiesEnum.suppress, formula("{Orders.Size} > 1"))));
        orders.pushOrders();
        assertEquals("The field {Orders.Size} is not known.", assertThrows(GeneralException.class, () -> orders.exportedLines()).getMessage());
    }

    /**
     * A null field is passed where the condition looks at no field; group level 0 is the only
     * group here.
     */
    private static RunningTotalCondition condition(ConditionType type, int groupLevel, FieldDefinition field)
    {
        RunningTotalCondition condition = new RunningTotalCondition();
        condition.setCondition(type);
        condition.setConditionGroupLevel(groupLevel);
        condition.setConditionField(field);
        return condition;
    }

    @Test
    void runningTotalsAccumulateAndResetAsTheRecordsPrint(@TempDir Path dir) throws Exception
    {
        IFieldManager fields = orders.definition.getFieldManager();
        FieldDefinition country = fields.decodeFieldSpec("{Orders.Country}");
        FieldDefinition amount = fields.decodeFieldSpec("{Orders.Amount}");
        // noCondition is the evaluate condition of all three totals and also the reset condition
        // of RunAll, so RunAll never resets.
        RunningTotalCondition always = condition(ConditionType.noCondition, 0, null);
        // RunAmt sums the amount and resets when group level 0 changes, so each country starts
        // over: Chile runs 5, 12, 14.
        FieldDefinition runAmt = fields.makeRunningTotalFieldDef("RunAmt", amount, SummaryOperation.sum, null, 0, always, condition(ConditionType.onChangeOfGroup, 0, null));
        // RunCnt counts customers and resets when the country field changes, so the count restarts
        // at 1 for each country.
        FieldDefinition runCnt = fields.makeRunningTotalFieldDef("RunCnt", fields.decodeFieldSpec("{Orders.Customer}"), SummaryOperation.count, null, 0, always,
                                                                 condition(ConditionType.onChangeOfField, 0, country));
        FieldDefinition runAll = fields.makeRunningTotalFieldDef("RunAll", amount, SummaryOperation.sum, null, 0, always, always);
        // RunAmt at 5760 and RunCnt at 7200 in the details. In the group footer RunAmt equals that
        // group's sum, and the report footer's RunAll gives 65.00 = 14 + 26 + 13 + 12.
        section(section(details(), runAmt, 5760), runCnt, 7200);
        section((Section) orders.definition.getNthGroupAreaPair(0).getFooter().getSections().get(0), runAmt, 5760);
        section((Section) orders.definition.getReportPair().getFooter().getSections().get(0), runAll, 0);
        assertPrinted(dir, Arrays.asList("Chile", "Soto 5.00 5.00 1", "Araya 7.00 12.00 2", "Diaz 2.00 14.00 3", "14.00 14.00",
                                         "China", "Wu 20.00 20.00 1", "Li 6.00 26.00 2", "26.00 26.00",
                                         "Japan", "Ito 8.00 8.00 1", "Abe 4.00 12.00 2", "Sato 1.00 13.00 3", "13.00 13.00",
                                         "Peru", "Rojas 3.00 3.00 1", "Cruz 9.00 12.00 2", "12.00 12.00", "65.00"));
    }
}
