package com.dranetor.reports.common.filemanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.Test;

/**
 * The place of a spilled value, written into a record, is found again there, with the value's
 * offset and length where the saved-data readers take them (bytes 6 and 10 of a V12 record);
 * a place that does not fit in the record is refused.
 */
class SpilledFieldInfoTest
{
    @Test
    void aSpilledPlaceIsFoundWhereTheReadersLook() throws IOException
    {
        IDataBuffer record = DataBuffer.createBuffer(40);
        assertFalse(SpilledFieldInfo.IsSpilled(record, 8, true));

        new SpilledFieldInfo(true, 1234L, 56).saveToBuffer(record, 8, true);

        assertTrue(SpilledFieldInfo.IsSpilled(record.getByteArray(), 8, true));
        assertEquals(1234L, LERawData.Int32uFromData(record.getByteArray(), 8 + 6));
        assertEquals(56L, LERawData.Int32uFromData(record.getByteArray(), 8 + 10));
        assertFalse(SpilledFieldInfo.IsSpilled(record, 30, false));
        assertThrows(IOException.class, () -> new SpilledFieldInfo(false, 1L, 1).saveToBuffer(record, 30, false));
    }
}
