/*
 * Checks that XIId converts a data source key and an object name such as "DS2" and "OBJ_31" into a
 * dotted string form and back, and that it rejects a name whose number part is not numeric.
 */
package com.sap.sl.changesource.dsomapping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/**
 * A semantic layer object's identifier goes from its data source form to its string form and back.
 */
class XIIdTest
{
    @Test
    void identifiersGoToTheirStringFormAndBack()
    {
        // The expected strings write 31 as 1f and 255 as ff, their hexadecimal digits, with DO for
        // an object and DF for a filter.
        XIId object = XIId.fromDSL("DS2", "OBJ_31");
        assertEquals("DS2.DO1f", object.toString());
        assertEquals("OBJ_31", object.toDSL());
        assertEquals("OBJ_31", XIId.fromString(object.toString()).toDSL());

        XIId filter = XIId.fromDSL("DS12", "FIL_255");
        assertEquals("DS12.DFff", filter.toString());
        assertEquals(XIId.Qualification.FILTER, XIId.fromString("DS12.DFff").getQualification());
        assertEquals("FIL_255", XIId.fromString("DS12.DFff").toDSL());

        assertThrows(IllegalArgumentException.class, () -> XIId.fromDSL("DS2", "OBJ_x1"));
    }
}
