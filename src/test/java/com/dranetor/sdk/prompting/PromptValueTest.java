/*
 * Round-trips a discrete prompt value and a range value through XMLObjectSerializer and compares
 * the loaded copies by content. The range starts with only an inclusive lower bound, so its loaded
 * copy reports an upper bound type of noBound, a null upper bound and a false null flag. The test
 * then changes the range to show that the bound type alone affects content comparison. Last, it
 * gives the range an exclusive upper bound that survives a second round trip.
 */
package com.dranetor.sdk.prompting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLObjectSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

/**
 * The answers to a prompt, a discrete value or a range, travel as XML and come back with the same
 * content.
 */
class PromptValueTest {

    /**
     * Saves the value to memory and loads it back from the bytes; each caller casts the result to
     * the type it sent.
     */
    private static Object roundTrip(IXMLSerializable value) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new XMLObjectSerializer().save(value, out);
        return new XMLObjectSerializer().load(new ByteArrayInputStream(out.toByteArray()));
    }

    @Test
    void discreteAndRangeValuesTravelAsXml() throws Exception {
        // Accented letters together with &, < and > test encoding and escaping in a single value.
        DiscreteValue country = new DiscreteValue("Côte d'Ivoire & <Mali>");
        DiscreteValue copy = (DiscreteValue) roundTrip(country);
        assertTrue(copy.hasContent(country));
        assertEquals("Côte d'Ivoire & <Mali>", copy.getValue());

        RangeValue from2024 = new RangeValue();
        from2024.setLowerBound("2024-01-01");
        from2024.setLowerBoundType(RangeValueBoundType.inclusive);
        RangeValue range = (RangeValue) roundTrip(from2024);
        assertTrue(range.hasContent(from2024));
        assertEquals(RangeValueBoundType.inclusive, range.getLowerBoundType());
        assertEquals(RangeValueBoundType.noBound, range.getUpperBoundType());
        assertNull(range.getUpperBound());
        assertFalse(range.getIsNull());

        // Only the upper bound type changes and there is still no upper value, yet hasContent now
        // fails against the original.
        range.setUpperBoundType(RangeValueBoundType.inclusive);
        assertFalse(range.hasContent(from2024));

        // An open end is written as "Exclusive" and read back as such.
        from2024.setUpperBound("2025-01-01");
        from2024.setUpperBoundType(RangeValueBoundType.exclusive);
        RangeValue year = (RangeValue) roundTrip(from2024);
        // The bound type and the bound string come back as separate values: exclusive and
        // 2025-01-01.
        assertEquals(RangeValueBoundType.exclusive, year.getUpperBoundType());
        assertEquals("2025-01-01", year.getUpperBound());
    }
}
