/*
 * Each formula is a small FormulaDefinition whose FormulaInfo holds its text and syntax, and
 * evaluation goes through that FormulaInfo with NullFormulaContext, except where a test builds its
 * own context. Helpers turn results into text with String.valueOf or capture the FormulaException,
 * whose message, resource key and start and end offsets into the formula text are then checked.
 * The FunctionManager is handed to the FormulaService, so functions added to it reach formulas
 * built later by the same test instance; under JUnit's default lifecycle each test method gets a
 * new instance and so a new manager. Parsed trees are inspected for the operations the binder
 * chose and written back as text in either syntax.
 */
package com.dranetor.reports.formulas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.common.StringComparisonMethod;
import com.dranetor.reports.common.value.ArrayValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.formulas.FormulaInfo.Syntax;
import com.priterio.reportformulacomponent.formulafunctions.ReportFormulaFunctionDirectory;
import com.priterio.reportformulacomponent.formulafunctions.evaluationtime.EvaluationTimeFunctionFactory;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The rules of the formula language in both syntaxes: the precedence of the operators, the
 * statements, the typed operations and conversions that the binder chooses, the errors of
 * types and syntax with their place in the text, the text written back in both syntaxes, the
 * functions of the function directory and the global and shared variables.
 */
class FormulaLanguageTest
{
    private final FunctionManager functions = new FunctionManager();
    private final FormulaService service = new FormulaService(null, this.functions);

    /**
     * The FormulaInfo is created with this definition and then given its text; evaluate and
     * compile both go through it.
     */
    private static final class Formula implements FormulaDefinition
    {
        final FormulaInfo info;

        Formula(FormulaService service, String text, Syntax syntax)
        {
            this.info = new FormulaInfo(service, this);
            this.info.setText(text, syntax);
        }

        public FormulaValue evaluate(FormulaContext context) throws FormulaException
        {
            return this.info.evaluate(context);
        }

        public void compile(FormulaContext context) throws FormulaException
        {
            this.info.compile(context);
        }

        public FormulaInfo getFormulaInfo()
        {
            return this.info;
        }

        public boolean isCustomFunction()
        {
            return false;
        }
    }

    private Formula formula(String text, Syntax syntax)
    {
        return new Formula(this.service, text, syntax);
    }

    private String crystal(String text) throws FormulaException
    {
        return String.valueOf(this.formula(text, Syntax.crystalSyntax).evaluate(NullFormulaContext.instance));
    }

    private String basic(String text) throws FormulaException
    {
        return String.valueOf(this.formula(text, Syntax.basicSyntax).evaluate(NullFormulaContext.instance));
    }

    /**
     * Returns the exception so a test can read its message, resource key and offsets.
     */
    private FormulaException error(String text, Syntax syntax)
    {
        return assertThrows(FormulaException.class, () -> this.formula(text, syntax).evaluate(NullFormulaContext.instance));
    }

    @Test
    void operatorsFollowTheirPrecedence() throws FormulaException
    {
        assertEquals("7", this.crystal("1 + 2 * 3"));
        assertEquals("9", this.crystal("(1 + 2) * 3"));
        // Subtraction groups to the left: (10 - 4) - 3 = 3.
        assertEquals("3", this.crystal("10 - 4 - 3"));
        // Exponents also group to the left: (2 ^ 3) ^ 2 = 64, not 2 ^ 9 = 512; and unary minus
        // binds tighter than ^, so -2 ^ 2 is (-2) ^ 2 = 4.
        assertEquals("64", this.crystal("2 ^ 3 ^ 2"));
        assertEquals("4", this.crystal("-2 ^ 2"));
        // Backslash is integer division and drops the fraction: 7 \ 2 = 3 and 7.5 \ 1 = 7.
        assertEquals("3", this.crystal("7 \\ 2"));
        assertEquals("7", this.crystal("7.5 \\ 1"));
        assertEquals("3", this.crystal("7 mod 4"));
        // Backslash binds tighter than mod: 5 \ 2 = 2 and 8 mod 2 = 0, where (8 mod 5) \ 2 would
        // give 1.
        assertEquals("0", this.crystal("8 mod 5 \\ 2"));
        // Percent gives the first number as a percentage of the second: 7 / 2 * 100 = 350.
        assertEquals("350", this.crystal("7 % 2"));
        assertEquals("abcd", this.crystal("\"ab\" & \"cd\""));
        // And binds tighter than or: true or (false and false) is True.
        assertEquals("True", this.crystal("true or false and false"));
        // Comparisons bind tighter than and and not, so this is (3 = 3) and not (2 > 3).
        assertEquals("True", this.crystal("1 + 2 = 3 and not 2 > 3"));
        assertEquals("False", this.crystal("true xor true"));
        assertEquals("True", this.crystal("false imp false eqv true"));
        // In Basic syntax the result is the value assigned to formula.
        assertEquals("2", this.basic("formula = 6 Mod 4"));
        assertEquals("True", this.basic("formula = 1 + 2 = 3 And Not 2 > 3"));
    }

    @Test
    void crystalStatementsRunInOrder() throws FormulaException
    {
        assertEquals("10", this.crystal("Local NumberVar x := 5; x * 2"));
        // Variables declared without a value start at 0, so s sums 1 to 10 into 55.
        assertEquals("55", this.crystal("Local NumberVar s; Local NumberVar i; for i := 1 to 10 do s := s + i; s"));
        // A negative step counts down: 10 + 8 + 6 + 4 + 2 = 30.
        assertEquals("30", this.crystal("Local NumberVar s; Local NumberVar i; for i := 10 to 1 step -2 do s := s + i; s"));
        assertEquals("5", this.crystal("Local NumberVar n; while n < 5 do n := n + 1; n"));
        // The do loop runs its body before testing: n goes 2, 4, 6, 8 and stops once 8 is not
        // below 7.
        assertEquals("8", this.crystal("Local NumberVar n; do n := n + 2 while n < 7; n"));
        // Parentheses group statements into one loop body, and exit while leaves the loop at n =
        // 4.
        assertEquals("4", this.crystal("Local NumberVar n; while true do (n := n + 1; if n > 3 then exit while); n"));
        assertEquals("3", this.crystal("Local NumberVar n; Local NumberVar i; for i := 1 to 9 do (n := i; if i = 3 then exit for); n"));
        assertEquals("two or three", this.crystal("select 3 case 1: \"one\" case 2, 3: \"two or three\" default: \"many\""));
        assertEquals("low", this.crystal("select 4 case 1 to 5: \"low\" default: \"high\""));
        // With no else branch and a false condition, a string if gives the empty string.
        assertEquals("", this.crystal("if 1 > 3 then \"big\""));
        assertEquals("mid", this.crystal("if 1 > 3 then \"big\" else if 1 > 0 then \"mid\" else \"small\""));
        // Array indexes start at 1: a[2] becomes 20 and a[3] is 3, so 23.
        assertEquals("23", this.crystal("Local NumberVar Array a := [1, 2, 3]; a[2] := 20; a[2] + a[3]"));
        // Redim preserve keeps a[1] = 5, and the new a[4] starts at 0.
        assertEquals("5", this.crystal("Local NumberVar Array a; redim a[3]; a[1] := 5; redim preserve a[4]; a[1] + a[4]"));
        // A string index range picks characters 2 to 4, and index -1 picks the last character.
        assertEquals("ell", this.crystal("\"hello\"[2 to 4]"));
        assertEquals("o", this.crystal("\"hello\"[-1]"));
        assertEquals("7", this.crystal("// a comment\n3 + 4 // another"));
        // Option loop caps iterations at 10; the error starts at offset 35, where the while loop
        // begins.
        FormulaException tooMany = this.error("Local NumberVar n; option loop 10; while true do n := n + 1; n", Syntax.crystalSyntax);
        assertEquals("TooManyIterations", tooMany.getResourceKey());
        assertEquals(35, tooMany.getStartLocation());
    }

    @Test
    void basicStatementsAssignTheFormula() throws FormulaException
    {
        assertEquals("6", this.basic("Dim x As Number\nx = 3\nformula = x * 2"));
        // The For loop adds 1 to 4 into s, giving 10.
        assertEquals("10", this.basic("Dim i As Number, s As Number\nFor i = 1 To 4\n    s = s + i\nNext i\nformula = s"));
        assertEquals("3", this.basic("Dim n As Number\nDo Until n >= 3\n    n = n + 1\nLoop\nformula = n"));
        // Colons separate statements on one line.
        assertEquals("4", this.basic("Dim n As Number\nWhile n < 4 : n = n + 1 : Wend\nformula = n"));
        assertEquals("2", this.basic("Dim n As Number\nDo\n    n = n + 1\n    If n = 2 Then Exit Do\nLoop\nformula = n"));
        assertEquals("20", this.basic("Select Case 2\nCase 1\n    formula = 10\nCase 2, 3\n    formula = 20\nCase Else\n    formula = 30\nEnd Select"));
        assertEquals("b", this.basic("If 1 > 2 Then formula = \"a\" Else formula = \"b\""));
        assertEquals("c", this.basic("If 1 > 2 Then\n    formula = \"a\"\nElseIf 1 > 3 Then\n    formula = \"b\"\nElse ' the rest\n    formula = \"c\"\nEnd If"));
        // A trailing underscore continues the statement on the next line; a(3) was never set and
        // counts as 0.
        assertEquals("7", this.basic("Dim a() As Number\nRedim a(3)\na(2) = 7\nformula = a(2) + _\n    a(3)"));
    }

    @Test
    void binderGivesTypedOperationsAndConversions() throws FormulaException
    {
        // Mixing a number with a currency, the binder chooses currency addition and wraps the
        // number operand, child 0, in a number-to-currency conversion node.
        ExpressionNode sum = this.formula("1 + $2", Syntax.crystalSyntax).getFormulaInfo().parse(true);
        assertSame(OperatorNode.Operation.AddCurrencies, ((OperatorNode) sum).getOperation());
        assertEquals(ExpressionNodeType.NumbersToCurrencies, ((ParentNode) sum).get(0).getNodeType());
        assertEquals(CurrencyValue.fromDouble(3), this.formula("1 + $2", Syntax.crystalSyntax).evaluate(NullFormulaContext.instance));

        ExpressionNode later = this.formula("1 + #2024-01-31#", Syntax.crystalSyntax).getFormulaInfo().parse(true);
        // Adding a number of days to a date crosses the month end: January 31 plus 1 is February
        // 1.
        assertSame(OperatorNode.Operation.AddDateToNumber, ((OperatorNode) later).getOperation());
        assertEquals("2024-02-01", this.crystal("1 + #2024-01-31#"));
        // 2024 is a leap year, so January has 31 days and February 29, giving 60.
        assertEquals("60", this.crystal("#2024-03-01# - #2024-01-01#"));
        // 1 / 48 of a day is 30 minutes, so 10:00 becomes 10:30.
        assertEquals("2024-01-31T10:30", this.crystal("#2024-01-31 10:00# + 1 / 48"));
        // A date-time equals a date on that day; a date in a date-time range counts as its start.
        assertEquals("True", this.crystal("#2024-01-31 10:30# = #2024-01-31#"));
        assertEquals("True", this.crystal("#2024-01-31 23:59# in #2024-01-01# to #2024-01-31#"));
        assertEquals("True", this.crystal("5 in 1 to 10"));
        // to_ leaves out the upper end, so 5 is not in 1 to_ 5.
        assertEquals("False", this.crystal("5 in 1 to_ 5"));
        assertEquals("True", this.crystal("3 in [1, 2, 3]"));
        // An array on the right of = tests membership, so 3 equals [1, 2, 3].
        assertEquals("True", this.crystal("3 = [1, 2, 3]"));
        assertEquals("True", this.crystal("3 < (4 to 5)"));
        assertEquals("True", this.crystal("\"b\" in \"abc\""));
        assertEquals("True", this.crystal("\"abc\" startswith [\"x\", \"ab\"]"));
        assertEquals("True", this.crystal("\"abc\" like \"a*\""));
        // The sum compares equal although 0.1 + 0.2 and 0.3 differ as binary doubles, so number
        // comparison here is not exact double equality.
        assertEquals("True", this.crystal("0.1 + 0.2 = 0.3"));
        // Adding a number to an array appends it, giving three elements.
        assertEquals(3, ((ArrayValue) this.formula("[1, 2] + 3", Syntax.crystalSyntax).evaluate(NullFormulaContext.instance)).getLength());
    }

    @Test
    void typeAndSyntaxErrorsComeBackWithTheirPlace()
    {
        FormulaException syntax = this.error("1 +", Syntax.crystalSyntax);
        // Offset 3 is the end of the three-character text "1 +".
        assertEquals(3, syntax.getStartLocation());
        assertEquals("The formula cannot go on with the end of the formula here.", syntax.getMessage());
        FormulaException operands = this.error("2 * (1 + \"a\")", Syntax.crystalSyntax);
        // The span runs from offset 5, the 1 inside the parentheses, to offset 11, the closing
        // quote of "a".
        assertEquals(5, operands.getStartLocation());
        assertEquals(11, operands.getEndLocation());
        assertEquals("The operator + cannot take a number and a string.", operands.getMessage());
        FormulaException assignment = this.error("Local NumberVar x := \"s\"", Syntax.crystalSyntax);
        // Offset 21 is where the string literal starts after :=.
        assertEquals(21, assignment.getStartLocation());
        assertEquals("A number is required here.", assignment.getMessage());
        assertEquals(0, this.error("\"abc", Syntax.crystalSyntax).getStartLocation());
        // For "$.x" the error starts at offset 1, just after the dollar sign.
        assertEquals(1, this.error("$.x", Syntax.crystalSyntax).getStartLocation());
        assertEquals(4, this.error("1 + {@Missing}", Syntax.crystalSyntax).getStartLocation());
        assertEquals("UnknownField", this.error("{@Missing}", Syntax.crystalSyntax).getResourceKey());
        // The division by zero is reported with its end at offset 4, where the 0 stands.
        assertEquals(4, this.error("1 / 0", Syntax.crystalSyntax).getEndLocation());
        FormulaException basic = this.error("Dim x As Number\nx = 1 +\nformula = x", Syntax.basicSyntax);
        // The first line and its line break take offsets 0 to 15, so offset 23 is the end of the
        // second line, right after the dangling +.
        assertEquals(23, basic.getStartLocation());
        // A Basic formula that never assigns formula is an error.
        assertEquals("VariableNotAssigned", this.error("Dim x As Number\nx = 1", Syntax.basicSyntax).getResourceKey());
    }

    @Test
    void textIsWrittenInBothSyntaxesAndParsesBack() throws FormulaException
    {
        String[] texts = {"1 + 2 * 3", "(1 + 2) * 3 - -4", "if 1 > 2 then \"a\" else \"b\"", "Local NumberVar x := 5; x * 2",
            "Local NumberVar s; Local NumberVar i; for i := 1 to 10 step 3 do s := s + i; s", "select 2 case 1: 10 case 2, 3: 20 default: 30",
            "Local NumberVar n; while n < 5 do n := n + 1; n", "5 in 1 _to 10 and not (\"x\" startswith \"y\")", "#2024-01-31# + 1",
            "Local NumberVar Array a := [1, 2]; a[1] := 7; a[1] * a[2]", "Local NumberVar x := select 2 case 1: 10 default: 30; x",
            "Local NumberVar y; Local NumberVar x := if 1 > 2 then (if 2 > 1 then 5) else (y := 4; select y case 4: 8 default: 9); x"};
        // Each text is parsed, written in both syntaxes, and each written text must evaluate to
        // the value of the text it came from; the text itself is the failure message.
        for (String text : texts)
        {
            ExpressionNode tree = this.formula(text, Syntax.crystalSyntax).getFormulaInfo().parse(true);
            String value = this.crystal(text);
            assertEquals(value, this.crystal(tree.toFormulaText(Syntax.crystalSyntax, 0)), text);
            assertEquals(value, this.basic(tree.toFormulaText(Syntax.basicSyntax, 0)), text);
        }
        // Written text has normal keyword case and spacing with one statement per line, and the
        // Basic version declares with Dim and assigns the result to formula.
        assertEquals("Local NumberVar x := 5;\nx * 2", this.formula("local numbervar x:=5;x*2", Syntax.crystalSyntax).getFormulaInfo().parse(false).toFormulaText(Syntax.crystalSyntax, 0));
        assertEquals("Dim x As Number\nx = 5\nformula = x * 2", this.formula("local numbervar x:=5;x*2", Syntax.crystalSyntax).getFormulaInfo().parse(false).toFormulaText(Syntax.basicSyntax, 0));
    }

    @Test
    void functionsOfTheDirectoryAreCalledAndStandInsFail() throws FormulaException
    {
        // Adds the directory's functions to the manager shared with the service, so the formulas
        // built below can call them.
        this.functions.addFunctions(ReportFormulaFunctionDirectory.getInstance());
        Formula printing = this.formula("WhilePrintingRecords; 5", Syntax.crystalSyntax);

        assertEquals("5", String.valueOf(printing.evaluate(NullFormulaContext.instance)));
        // WhilePrintingRecords does not change the value, but the formula's function list records
        // it.
        assertTrue(printing.getFormulaInfo().getFunctions().contains(EvaluationTimeFunctionFactory.whilePrintingRecordsFunction));
        assertEquals("1,234.50", this.crystal("ToText (1234.5)"));
        // Rounding to two decimals gives 2.68 although the double nearest 2.675 is slightly below
        // it, so rounding is done on the decimal value.
        assertEquals("2.68", this.crystal("ToText (2.675)"));
        // 1.45 is rounded to one decimal and its fraction written as tenths.
        assertEquals("one and 5 / 10", this.crystal("ToWords (1.45, 1)"));
        assertEquals("1234.5", this.basic("formula = CStr (1234.5, 1, \"\")"));
        assertEquals(this.crystal("true"), this.crystal("AssertTrue (1 < 2, \"one is less\")"));
        assertTrue(this.error("AssertTrue (2 < 1, \"two is less\")", Syntax.crystalSyntax).getMessage().contains("two is less"));
        // A function known to the directory but not available fails with this message in Crystal
        // syntax and with the FunctionNotAvailable resource key in Basic.
        FormulaException standIn = this.error("ToXML (5)", Syntax.crystalSyntax);
        assertEquals("The function ToXML is not available.", standIn.getMessage());
        assertEquals("FunctionNotAvailable", this.error("formula = ToXML (5)", Syntax.basicSyntax).getResourceKey());
    }

    @Test
    void globalAndSharedVariablesKeepTheirValuesInTheContextsState() throws FormulaException
    {
        // The context returns this one state object on every call, so shared variables set in one
        // evaluation are there in the next and for other formulas using the same context.
        final FormulaState state = new FormulaState()
        {
        };
        FormulaContext context = new FormulaContext()
        {
            public Locale getLocale()
            {
                return Locale.ENGLISH;
            }

            public StringComparisonMethod getStringComparisonMethod()
            {
                return StringComparisonMethod.caseSensitive;
            }

            public FormulaValue getCurValue(OperandField operandField)
            {
                return null;
            }

            public boolean isCurValueNull(OperandField operandField)
            {
                return true;
            }

            public FormulaState getGlobalFormulaState()
            {
                return state;
            }
        };
        Formula add = this.formula("Shared NumberVar total := total + 5; Local NumberVar n := n + 1", Syntax.crystalSyntax);
        Formula read = this.formula("Shared NumberVar total; total", Syntax.crystalSyntax);

        // The first evaluation sets total to 5, the second to 10; the local n starts again at 0 on
        // each evaluation, so the second result is still 1.
        add.evaluate(context);
        assertEquals("1", String.valueOf(add.evaluate(context)));
        assertEquals("10", String.valueOf(read.evaluate(context)));
        assertTrue(add.getFormulaInfo().hasSideEffectsOnSharedVariables());
        assertTrue(read.getFormulaInfo().dependsOnSharedVariables());
        assertFalse(read.getFormulaInfo().hasSideEffectsOnVariables());
        // The two variables are the shared total and the local n.
        assertEquals(2, add.getFormulaInfo().getVariables().length);
        // Declaring the same shared name with another type is an error.
        assertEquals("VariableRedeclared", this.error("Shared NumberVar total; Shared StringVar total", Syntax.crystalSyntax).getResourceKey());
    }

    @Test
    void keywordsOfEachSyntaxAreReserved()
    {
        assertTrue(Parser.isReservedName("select", Syntax.crystalSyntax));
        // Dim is reserved only in Basic syntax.
        assertFalse(Parser.isReservedName("dim", Syntax.crystalSyntax));
        assertTrue(Parser.isReservedName("dim", Syntax.basicSyntax));
        assertTrue(this.service.isDefinedFormulaLanguageName("NumberVar"));
        // The keyword list has a fixed order in which "if" stands at index 16.
        assertEquals("if", String.valueOf(this.service.getKeywords(Syntax.crystalSyntax)[16]));
    }
}
