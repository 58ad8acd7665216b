package com.dranetor.reports.common.value;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Values order as the engine sorts them: null first, numbers by amount, strings by the report's
 * comparison; values of kinds that do not compare are refused. Under a case-insensitive
 * comparison, strings that differ only in case hash alike.
 */
class CrystalValueTest
{
    @Test
    void valuesOrderByKind()
    {
        assertTrue(CrystalValue.compare(null, NumberValue.fromLong(-1), null) < 0);
        assertTrue(CrystalValue.compare(NumberValue.fromDouble(2.5), NumberValue.fromLong(10), null) < 0);
        assertTrue(CrystalValue.compare(StringValue.fromString("b"), StringValue.fromString("B"), null) > 0);
        assertEquals(0, CrystalValue.compare(StringValue.fromString("b"), StringValue.fromString("B"), String.CASE_INSENSITIVE_ORDER));
        assertThrows(ClassCastException.class,
                     () -> CrystalValue.compare(StringValue.fromString("1"), NumberValue.fromLong(1), null));
    }

    @Test
    void caseInsensitiveHashIgnoresCaseOnlyWhenAsked()
    {
        StringValue lower = StringValue.fromString("Total");
        StringValue upper = StringValue.fromString("TOTAL");
        assertEquals(lower.hashCode(true), upper.hashCode(true));
        assertNotEquals(lower.hashCode(false), upper.hashCode(false));
        assertEquals(NumberValue.fromLong(3).hashCode(), NumberValue.fromLong(3).hashCode(true));
    }
}
