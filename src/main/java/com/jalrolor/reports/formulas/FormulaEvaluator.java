/*
 * Runs a report formula through ReportFormula, taking field values from an EvalContext. The
 * throwing evaluate builds a FormulaContext that uses the default locale and case-sensitive string
 * comparison, and maps each operand field to a report field before asking the context for its
 * value. The four-argument evaluate wraps it: it never throws, and it returns either a value or
 * the FormulaException2 that stopped it.
 */
package com.jalrolor.reports.formulas;

import com.dranetor.reports.common.StringComparisonMethod;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.formulas.FormulaContext;
import com.dranetor.reports.formulas.OperandField;
import com.jalrolor.reports.commands.FormatObject;
import com.jalrolor.reports.formula.ReportFormula;

import java.util.Locale;

/**
 * Evaluates a report's formulas with the formula language: the formula's text compiled, its
 * fields given the values that the evaluation context has for them.
 */
public class FormulaEvaluator {
    public EvalResult evaluate(FormatObject formula, EvalContext evalContext, boolean pass, EvalResult.EvalMode evalMode) {
        try {
            // A successful run gives an EvalResult whose error is null, even when the value itself
            // is null.
            return new EvalResult(this.evaluate(formula, evalContext), null);
        } catch (FormulaException2 e) {
            return new EvalResult(null, e);
        }
    }

    public FormulaValue evaluate(FormatObject formula, final EvalContext evalContext) throws FormulaException2 {
        // The context is built anew on each call and reads evalContext lazily, so field values are
        // looked up only when the formula asks for them.
        FormulaContext context = new FormulaContext() {
            public Locale getLocale() {
                return Locale.getDefault();
            }

            public StringComparisonMethod getStringComparisonMethod() {
                return StringComparisonMethod.caseSensitive;
            }

            public FormulaValue getCurValue(OperandField operandField) {
                // With no evalContext every field reads as null, and isCurValueNull then reports
                // true for each field.
                return evalContext == null ? null : evalContext.getFieldValue(ReportFormula.fieldOf(operandField));
            }

            public boolean isCurValueNull(OperandField operandField) {
                // Null-ness is judged only by whether the lookup returns a null reference.
                return this.getCurValue(operandField) == null;
            }
        };
        try {
            return new ReportFormula(formula).evaluate(context);
        } catch (com.dranetor.reports.formulas.FormulaException e) {
            // Only the message of the library's exception is carried over; the new exception gets
            // no cause.
            throw new FormulaException2(null, e.getMessage(), formula.getFormulaDefinition());
        }
    }
}
