package com.jalrolor.reports.formula;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.reports.common.value.NumberValue;
import com.jalrolor.reports.commands.FormatObject;
import com.jalrolor.reports.commands.FormulaFieldBase;
import com.jalrolor.reports.formulas.FormulaEvaluator;
import com.jalrolor.reports.formulas.FormulaException2;

import org.junit.jupiter.api.Test;

/**
 * A report formula as the subreport link commands edit it: its parser reads the text into the
 * conjunction of its comparisons, a comparison can be taken out and the rest written back; the
 * engine's evaluator evaluates the text, and a formula with an error fails as one.
 */
class FormulaParserTest
{
    @Test
    void formulaIsReadEditedWrittenBackAndEvaluated() throws Exception
    {
        FormatObject selection = new FormatObject(null, "Selection", FormulaFieldBase.Message2.values()[0]);
        selection.setText("1 + 2 = 3 and 2 > 1 and \"a\" = \"a\"");
        Formula formula = selection.getFormula();

        ExpressionNode node = formula.getParser().parse(selection);
        assertSame(NodeKind.AND, node.getKind());
        assertEquals(3, ((ListNode) node).getChildCount());
        assertSame(NodeKind.EQUALS, ((ListNode) node).getChild(0).getKind());
        ((ListNode) node).removeChild(0);
        assertEquals("2 > 1 and \"a\" = \"a\"", formula.getParser().format(node, formula.getSyntax()));

        selection.setText("6 * 7");
        assertEquals(NumberValue.fromLong(42), new FormulaEvaluator().evaluate(selection, null));
        selection.setText("6 *");
        assertThrows(FormulaException.class, () -> selection.getFormula().getParser().parse(selection));
        assertThrows(FormulaException2.class, () -> new FormulaEvaluator().evaluate(selection, null));
    }
}
