/*
 * Checks that DPOId.fromString splits a string at the dot into the public dpKey and objId fields,
 * and that toString joins them back unchanged.
 */
package com.sap.sl.changesource.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/**
 * A change of source maps data provider objects by their "DP<n>.<object>" identifiers.
 */
class DPOIdTest
{
    @Test
    void parsesAndWritesBackADataProviderObjectId()
    {
        DPOId id = DPOId.fromString("DP42.DO1f");
        assertEquals("DP42", id.dpKey);
        assertEquals("DO1f", id.objId);
        assertEquals("DP42.DO1f", id.toString());
    }

    @Test
    void rejectsIdsWithoutTheDataProviderPrefixOrTheDot()
    {
        // The three rejected inputs have the prefix DS instead of DP, no dot at all, and a
        // non-digit inside the number.
        assertThrows(IllegalArgumentException.class, () -> DPOId.fromString("DS42.DO1f"));
        assertThrows(IllegalArgumentException.class, () -> DPOId.fromString("DP42"));
        assertThrows(IllegalArgumentException.class, () -> DPOId.fromString("DP4x.DO1f"));
    }
}
