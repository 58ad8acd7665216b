/*
 * Checks that a working record serves as a formula's context. A formula asks the record whether
 * its operand is null and for its current value, and the record answers through the row function
 * given to its constructor. updateRecord swaps that function, so the same record then yields new
 * values. An operand that is not a report field makes evaluation throw a client exception instead.
 */
package com.dranetor.reports.saveddata.saveddata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.reports.common.EvaluationType;
import com.dranetor.reports.common.StringComparisonMethod;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.formulas.FormulaClientException;
import com.dranetor.reports.formulas.FormulaContext;
import com.dranetor.reports.formulas.FormulaDefinition;
import com.dranetor.reports.formulas.FormulaException;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.OperandField;
import com.torvevia.reports.datainterface.fields.FieldDefinitionType;
import com.torvevia.reports.dpom.processingplan.ContextProcessingOptions;
import com.torvevia.reports.dpom.processingplan.Field;
import com.torvevia.reports.dpom.processingplan.FormulaFieldBase;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * A data view evaluates its formula fields on the working record: the formula reads its operands
 * from the record, and an operand that is no field of the record is refused.
 */
class WorkingRecordTest
{
    /** A database field that formulas read, as the report's field definitions are. */
    private static final class OperandDatabaseField extends Field implements OperandField
    {
        /**
         * A numeric database field with one fixed set of names; the row functions tell it apart by
         * object identity, not by name.
         */
        OperandDatabaseField()
        {
            super("Amount", "Orders.Amount", "{Orders.Amount}", null, ValueType.number, 8, FieldDefinitionType.database);
        }

        public FormulaValueType getFormulaValueType()
        {
            // Makes the formula side treat the field's value as a number, which the cast to
            // NumericValue in the formula relies on.
            return FormulaValueType.number;
        }
    }

    /**
     * One shared instance, because the row functions below compare with ==; another instance with
     * the same names would read as null.
     */
    private static final OperandDatabaseField AMOUNT = new OperandDatabaseField();

    /** {Orders.Amount} * 2, with the operand that the formula reads given to it. */
    private static FormulaFieldBase doubled(final OperandField operand)
    {
        FormulaDefinition formula = new FormulaDefinition()
        {
            public FormulaValue evaluate(FormulaContext context) throws FormulaException
            {
                // A null operand gives zero, not null, so a record without the value still yields
                // a number; the second check of the first test relies on this branch.
                if (context.isCurValueNull(operand))
                {
                    return NumberValue.zero;
                }
                // Example: with 21 in the record, getDouble gives 21.0 and the result is 42.0.
                return NumberValue.fromDouble(((NumericValue) context.getCurValue(operand)).getDouble() * 2);
            }

            // Nothing to prepare, since evaluate reads the operand straight from the context it is
            // given.
            public void compile(FormulaContext context)
            {
            }

            public FormulaInfo getFormulaInfo()
            {
                return null;
            }

            public boolean isCustomFunction()
            {
                return false;
            }
        };
        // The formula object goes in last; evaluate on the returned field runs it with the record
        // passed as the context.
        return new FormulaFieldBase("Doubled", "{@Doubled}", "{Orders.Amount} * 2", EvaluationType.recurring, ValueType.number, 8, formula);
    }

    @Test
    void formulaReadsItsOperandsFromTheWorkingRecord() throws FormulaException
    {
        ContextProcessingOptions options = new ContextProcessingOptions(Locale.GERMAN, StringComparisonMethod.caseInsensitive, false, false, false);
        // The row function gives 21 for AMOUNT and null for every other field; the record's locale
        // comes from the options.
        WorkingRecord record = new WorkingRecord(field -> field == AMOUNT ? NumberValue.fromLong(21) : null, options, null);

        assertEquals(42.0, ((NumericValue) doubled(AMOUNT).evaluate(record)).getDouble());
        assertEquals(Locale.GERMAN, record.getLocale());

        // Every field now reads as null, so the formula takes its zero branch and the result is
        // 0.0.
        record.updateRecord(field -> null);
        assertEquals(0.0, ((NumericValue) doubled(AMOUNT).evaluate(record)).getDouble());
    }

    @Test
    void operandThatIsNoFieldIsRefused()
    {
        OperandField notAField = new OperandField()
        {
            public String getFormulaForm()
            {
                return "{?Param}";
            }

            public FormulaValueType getFormulaValueType()
            {
                return FormulaValueType.number;
            }
        };
        // The row gives one for any field, so the refusal comes from the operand's type and not
        // from a missing value; no processing options are needed to reach it.
        WorkingRecord record = new WorkingRecord(field -> NumberValue.one, null, null);

        assertThrows(FormulaClientException.class, () -> doubled(notAField).evaluate(record));
    }
}
