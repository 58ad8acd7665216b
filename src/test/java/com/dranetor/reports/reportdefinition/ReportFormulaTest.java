/*
 * Tests build formulas and a number parameter on a simple report, then evaluate them against a
 * FormulaContext that reads field values from a map keyed by formula form. An operand's value is
 * therefore whatever the test puts in the map, even when the operand is itself a formula with its
 * own text. The helper methods make the parameter and the formula fields without compiling them.
 * Each test then compiles explicitly, converts, orders or checks compilation through
 * FormulaService, or evaluates directly on the context.
 */
package com.dranetor.reports.reportdefinition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.common.StringComparisonMethod;
import com.dranetor.reports.common.enums.SpecialVarFieldType;
import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.formulas.FormulaContext;
import com.dranetor.reports.formulas.FormulaException;
import com.dranetor.reports.formulas.FormulaInfo.NullTreatment;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;
import com.dranetor.reports.formulas.FormulaService;
import com.dranetor.reports.formulas.OperandField;
import com.priterio.reportformulacomponent.FormulaType;
import com.torvevia.reports.crprompting.CRPromptValue;
import com.torvevia.prompting.objectmodel.common.IPromptValue;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * A report's formulas as its callers define and use them: a formula added by NewFormulaCommand
 * and one in Basic syntax compile through the report's formula compiler and evaluate on the
 * values that the caller's context gives their operands; the record selection filters on them;
 * a Basic formula converts to Crystal syntax; formulas come in the order that they evaluate in;
 * a parameter's initial values come from its custom function; and a formula calls the report's
 * date range functions.
 */
class ReportFormulaTest
{
    /**
     * JUnit Jupiter creates a new instance for each test method by default, so every test builds
     * its formulas and its parameter on a fresh report and a fresh value map.
     */
    private final ReportDocument report = ReportDocument.createSimpleReport(null, null, Locale.ENGLISH, Locale.ENGLISH, "Orders", "Orders", DocumentProgress.create());
    private final IReportDefinition definition = report.getReportDefinition();
    private final FieldManager fields = (FieldManager) definition.getFieldManager();
    private final Map<String, FormulaValue> values = new HashMap<String, FormulaValue>();

    /**
     * The caller's values of the fields, by their formula forms.
     */
    private final FormulaContext context = new FormulaContext()
    {
        public Locale getLocale()
        {
            return Locale.ENGLISH;
        }

        public StringComparisonMethod getStringComparisonMethod()
        {
            return StringComparisonMethod.caseSensitive;
        }

        // A field with no entry yields null, which isCurValueNull reports as a null value.
        public FormulaValue getCurValue(OperandField field)
        {
            return values.get(field.getFormulaForm());
        }

        public boolean isCurValueNull(OperandField field)
        {
            return this.getCurValue(field) == null;
        }
    };

    /**
     * Adds a report parameter named Limit with the number value type, referred to in formulas as
     * {?Limit}. Each test calls it at most once.
     */
    private ParameterFieldDefinition limit() throws Exception
    {
        ParameterFieldDefinition limit = definition.addNewParameter("Limit", "Limit", false);
        limit.setParameterType(ParameterType.reportParam);
        limit.setValueType(ValueType.number);
        return limit;
    }

    /**
     * Makes the formula field and sets its text in the given syntax, but does not compile it.
     * Compiling is left to the caller.
     */
    private FormulaFieldDefinition formula(String name, String text, Syntax syntax)
    {
        FormulaFieldDefinition formula = fields.makeFormulaFieldDef(name, FormulaType.reportFormula);
        formula.setText(text, syntax);
        return formula;
    }

    @Test
    void formulasOfBothSyntaxesCompileAndEvaluateOnTheCallersValues() throws Exception
    {
        FormulaFieldDefinition qty = formula("Qty", "7", Syntax.crystalSyntax);
        ParameterFieldDefinition limit = limit();
        // The command adds Double with exceptions as its null treatment. The test then finds the
        // new formula by name in the field manager.
        report.performCommand(NewFormulaCommand.CreateCommand(report, "Double", "{@Qty} * 2", Syntax.crystalSyntax, NullTreatment.asExceptions, null));
        FormulaFieldDefinition doubled = fields.findFormulaFieldDef("Double");
        FormulaFieldDefinition size = formula("Size", "If {?Limit} > 3 Then\n    formula = \"big\"\nElse\n    formula = \"small\"\nEnd If", Syntax.basicSyntax);
        // The map gives Qty the value 21 rather than its own text, 7. Double therefore evaluates
        // to 21 * 2 = 42, not 14.
        values.put("{@Qty}", NumberValue.fromLong(21));
        // Limit 5 is above 3, so Size takes its Then branch and yields big.
        values.put("{?Limit}", NumberValue.fromLong(5));

        // Both formulas are compiled against the report's null context before the formula service
        // evaluates them.
        doubled.compile(report.getNullReportFormulaContext());
        size.compile(report.getNullReportFormulaContext());

        assertEquals(NumberValue.fromLong(42), report.getFormulaService().evaluate(doubled, context));
        assertEquals(StringValue.fromString("big"), report.getFormulaService().evaluate(size, context));
        // The same condition, written in Crystal syntax and evaluated without a separate compile
        // call, gives the same result as the Basic formula.
        assertEquals(StringValue.fromString("big"), formula("Big", "if {?Limit} > 3 then \"big\" else \"small\"", Syntax.crystalSyntax).evaluate(context));
        // Each operand set holds just the fields named in the formula's text: Qty for Double, and
        // Limit for Size.
        assertEquals(new HashSet<OperandField>(Arrays.asList(qty)), doubled.getFormulaInfo().getOperandFields());
        assertEquals(new HashSet<OperandField>(Arrays.asList(limit)), size.getFormulaInfo().getOperandFields());
        assertEquals(FormulaValueType.number, doubled.getFormulaValueType());
        assertEquals(FormulaValueType.string, size.getFormulaValueType());
        // Double uses only Qty, whose text is a constant, and the assertion accepts either
        // property.
        assertTrue(doubled.isDependentOnRecurringField() || doubled.isConstantField());
        assertTrue(size.isDependentOnParameterField());
        assertTrue(FormulaService.isSuccessfullyCompiled(size, report.getNullReportFormulaContext()));

        // The trailing operator leaves the text incomplete, so isSuccessfullyCompiled returns
        // false rather than the test failing with an exception.
        formula("Broken", "{@Qty} *", Syntax.crystalSyntax);
        assertFalse(FormulaService.isSuccessfullyCompiled(fields.findFormulaFieldDef("Broken"), report.getNullReportFormulaContext()));
    }

    @Test
    void recordSelectionFiltersOnTheCallersValues() throws Exception
    {
        FormulaFieldDefinition qty = formula("Qty", "7", Syntax.crystalSyntax);
        ParameterFieldDefinition limit = limit();
        FormulaFieldDefinition selection = definition.getRecordSelectionFormula();
        // The selection is true only when the map's Qty lies strictly between Limit and 100.
        selection.setText("{@Qty} > {?Limit} and {@Qty} < 100", Syntax.crystalSyntax);
        selection.compile(report.getNullReportFormulaContext());
        values.put("{?Limit}", NumberValue.fromLong(5));

        values.put("{@Qty}", NumberValue.fromLong(21));
        // 21 lies between 5 and 100, so the record passes. With 3, which is not above 5, it fails.
        assertEquals(BooleanValue.TRUE, selection.evaluate(context));
        values.put("{@Qty}", NumberValue.fromLong(3));
        assertEquals(BooleanValue.FALSE, selection.evaluate(context));
        assertEquals(new HashSet<OperandField>(Arrays.asList(qty, limit)), selection.getFormulaInfo().getOperandFields());

        // A selection must be a Boolean: the error names the whole text.
        selection.setText("{@Qty} + 1", Syntax.crystalSyntax);
        // Compiling a number-valued text as the selection throws.
        FormulaException error = assertThrows(FormulaException.class, () -> selection.compile(report.getNullReportFormulaContext()));
        // The text {@Qty} + 1 has ten characters, so positions 0 and 9 bound all of it.
        assertEquals(0, error.getStartLocation());
        assertEquals(9, error.getEndLocation());
    }

    @Test
    void basicFormulaConvertsToCrystalSyntax() throws Exception
    {
        limit();
        FormulaFieldDefinition size = formula("Size", "If {?Limit} > 3 Then\n    formula = \"big\"\nElse\n    formula = \"small\"\nEnd If", Syntax.basicSyntax);
        FormulaFieldDefinition remainder = formula("Remainder", "formula = 6 Mod 4", Syntax.basicSyntax);

        // Conversion rewrites the text and the syntax of each formula in place.
        report.getFormulaService().convertFormula(size, Syntax.crystalSyntax);
        report.getFormulaService().convertFormula(remainder, Syntax.crystalSyntax);

        // Each formula = assignment is dropped: the If block becomes a Crystal if-then-else
        // holding the branch values, and Mod becomes lowercase mod.
        assertEquals("if {?Limit} > 3 then \"big\"\nelse \"small\"", size.getText());
        assertEquals(Syntax.crystalSyntax, size.getSyntax());
        assertEquals("6 mod 4", remainder.getText());
        // Limit 2 is not above 3, so the converted Size gives small. 6 mod 4 leaves 2.
        values.put("{?Limit}", NumberValue.fromLong(2));
        assertEquals(StringValue.fromString("small"), size.evaluate(context));
        assertEquals(NumberValue.fromLong(2), remainder.evaluate(context));
    }

    @Test
    void formulasComeInTheOrderThatTheyEvaluateIn() throws Exception
    {
        FormulaFieldDefinition oc = formula("OC", "1", Syntax.crystalSyntax);
        FormulaFieldDefinition ob = formula("OB", "{@OC} + 1", Syntax.crystalSyntax);
        FormulaFieldDefinition oa = formula("OA", "{@OB} + 1", Syntax.crystalSyntax);
        // The formulas are compiled in an order that is not their evaluation order, so the result
        // below does not simply repeat the compile order.
        for (FormulaFieldDefinition formula : Arrays.asList(oa, oc, ob))
        {
            formula.compile(report.getNullReportFormulaContext());
        }

        // OA uses OB, and OB uses OC. The list therefore comes back with each formula after the
        // ones it uses: OC, OB, OA.
        assertEquals(Arrays.asList(oc, ob, oa), FormulaService.makeFormulaListInEvaluationOrder(Arrays.asList(oa, oc, ob)));
        // A formula that uses itself through another cannot compile.
        FormulaFieldDefinition cycle = formula("CA", "{@CB} + 1", Syntax.crystalSyntax);
        // CB refers back to CA, so compiling CA reaches CA again through CB.
        formula("CB", "{@CA} + 1", Syntax.crystalSyntax);
        assertFalse(FormulaService.isSuccessfullyCompiled(cycle, report.getNullReportFormulaContext()));
    }

    @Test
    void parameterInitialValuesComeFromItsCustomFunction() throws Exception
    {
        ParameterFieldDefinition limit = limit();
        // Discrete, multiple values match the two-element array that the function text returns.
        limit.setHasDiscreteValues(true);
        limit.setHasMultipleValues(true);
        limit.setDisallowEditing(false);
        // The Java escape yields a single backslash. 3 + 4 gives 7, and the integer division 10 \
        // 3 gives 3, as the assertions below check.
        limit.setInitialValuesFunctionText("Function () [3 + 4, 10 \\ 3]");

        IPromptValue.IPromptValueList initialValues = limit.calculateInitialValueFunction(null);

        assertEquals(2, initialValues.size());
        assertEquals(NumberValue.fromLong(7), CRPromptValue.getFlatNonMemberFormulaValue(initialValues.get(0)));
        assertEquals(NumberValue.fromLong(3), CRPromptValue.getFlatNonMemberFormulaValue(initialValues.get(1)));
        // The function is published only while the values are computed.
        assertFalse(report.getFormulaService().isDefinedFormulaLanguageName("Limit_initialValues"));
    }

    @Test
    void formulasCallTheReportsDateRangeFunctions() throws Exception
    {
        // The print date is the special field that MonthToDate depends on, so the test supplies
        // its value through the map under its formula form.
        OperandField printDate = fields.makeSpecialVarFieldDef(SpecialVarFieldType.printDate);
        FormulaFieldDefinition recent = formula("Recent", "#2024-05-10# in MonthToDate", Syntax.crystalSyntax);
        FormulaFieldDefinition early = formula("Early", "#2024-04-30# in MonthToDate", Syntax.crystalSyntax);
        // GregorianCalendar counts months from zero, so 4 is the fifth month. This print date
        // falls later in the same month as Recent's literal, while Early's literal is the last day
        // of the previous month.
        values.put(printDate.getFormulaForm(), DateValue.fromCalendar(new GregorianCalendar(2024, 4, 20)));

        // MonthToDate runs from the first day of the print date's month up to the print date, so
        // Recent's literal is inside the range and Early's is outside.
        assertEquals(BooleanValue.TRUE, recent.evaluate(context));
        assertEquals(BooleanValue.FALSE, early.evaluate(context));
        // The print date is an operand even though the text never names it, because MonthToDate
        // brings it in.
        assertTrue(recent.getFormulaInfo().getOperandFields().contains(printDate));
    }
}
