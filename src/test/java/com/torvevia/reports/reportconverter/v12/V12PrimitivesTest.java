/*
 * Checks V12Primitives' forward conversions against V12PrimitivesBackward. Sort direction codes 0
 * to 3, formula variable scope codes 0 to 2, two hierarchical summary types and a TwipRect each
 * come back unchanged after a backward and then a forward conversion.
 * coerceCrystalValueToValueType is also checked: number and currency convert both ways, a date
 * becomes a date-time, a memo target returns the same string object, and a string-to-number
 * coercion throws.
 */
package com.torvevia.reports.reportconverter.v12;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.enums.HierarchicalSummaryType;
import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.formulas.FormulaVariable;

import org.junit.jupiter.api.Test;

/**
 * Opening a saved report converts its v12 values forward; saving converts them back. Each forward
 * conversion gives back what the backward one was given.
 */
class V12PrimitivesTest
{
    @Test
    void forwardConversionsUndoTheBackwardOnes()
    {
        // assertSame requires the forward conversion to return the very instance that fromInt
        // produced, not merely an equal one.
        for (int code = 0; code <= 3; code++)
        {
            SortDirection direction = SortDirection.fromInt(code);
            assertSame(direction, V12Primitives.convertSortDirectionFwd(V12PrimitivesBackward.convertSortDirectionBkwd(direction)));
        }
        for (int code = 0; code <= 2; code++)
        {
            FormulaVariable.Scope scope = FormulaVariable.Scope.fromInt(code);
            assertSame(scope, V12Primitives.convertFormulaVariableScopeFwd(V12PrimitivesBackward.convertFormulaVariableScopeBkwd(scope)));
        }
        for (HierarchicalSummaryType type : new HierarchicalSummaryType[] {HierarchicalSummaryType.none, HierarchicalSummaryType.sumAcrossHierarchy})
        {
            assertSame(type, V12Primitives.convertHierarchicalSummaryTypeFwd(V12PrimitivesBackward.convertHierarchicalSummaryTypeBkwd(type)));
        }
        // The four coordinates are all different, so any swap of sides during conversion would
        // fail one of the checks.
        TwipRect rect = V12Primitives.convertTwipRectFwd(V12PrimitivesBackward.convertTwipRectBkwd(new TwipRect(10, 20, 300, 400)));
        assertEquals(10, rect.left);
        assertEquals(20, rect.top);
        assertEquals(300, rect.right);
        assertEquals(400, rect.bottom);
    }

    /**
     * A saved chart value takes its field's type where it converts as it is, and nowhere else.
     */
    @Test
    void savedValuesTakeTheirFieldsTypeWhereTheyConvertAsTheyAre()
    {
        assertEquals(CurrencyValue.fromDouble(2.5), V12Primitives.coerceCrystalValueToValueType(NumberValue.fromDouble(2.5), ValueType.currency));
        assertEquals(NumberValue.fromDouble(2.5), V12Primitives.coerceCrystalValueToValueType(CurrencyValue.fromDouble(2.5), ValueType.number));
        DateValue day = DateValue.fromCRDate(730000);
        // Coercing a date to dateTime gives the date-time at the start of that day.
        assertEquals(day.getStartOfDayDateTimeValue(), V12Primitives.coerceCrystalValueToValueType(day, ValueType.dateTime));
        StringValue text = StringValue.fromString("memo");
        // assertSame shows the string comes back as the same object, not a copy.
        assertSame(text, V12Primitives.coerceCrystalValueToValueType(text, ValueType.memo));
        // A string has no conversion to number as it is, so the coercion throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> V12Primitives.coerceCrystalValueToValueType(text, ValueType.number));
    }
}
