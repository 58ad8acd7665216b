package com.dranetor.reports.formulas;

import static org.junit.jupiter.api.Assertions.assertSame;

import com.dranetor.reports.common.value.FormulaValueType;
import org.junit.jupiter.api.Test;

/**
 * The arguments of formula functions are typed by shared references, which are looked up by a
 * value type's code and the kind of reference.
 */
class FormulaValueTypeReferenceTest
{
    @Test
    void lookupByTypeAndKindGivesTheSharedReference()
    {
        assertSame(FormulaValueTypeReference.numberValue, FormulaValueTypeReference.getFormulaValueTypeReference(FormulaValueType.number, FormulaValueTypeReference.Type.value));
        assertSame(FormulaValueTypeReference.dateRangeArrayValue, FormulaValueTypeReference.getFormulaValueTypeReference(FormulaValueType.dateRangeArray, FormulaValueTypeReference.Type.value));
        assertSame(FormulaValueTypeReference.stringField, FormulaValueTypeReference.getFormulaValueTypeReference(FormulaValueType.string, FormulaValueTypeReference.Type.field));
        assertSame(FormulaValueTypeReference.remainingValuesReference, FormulaValueTypeReference.getFormulaValueTypeReference(FormulaValueType.unknown, FormulaValueTypeReference.Type.remainingValues));
    }
}
