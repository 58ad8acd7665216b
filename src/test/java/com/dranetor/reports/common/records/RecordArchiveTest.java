/*
 * Checks the record archive by writing through a ReportArchive and reading back through a
 * RecordReader. writeAndRead runs the given writing into a temporary storage, closes the writer,
 * and returns a reader over the same storage. Each test then reads values in the order they were
 * written. Records open with startRecord and close with endRecord, and blocks use beginBlock and
 * endBlock. The reader repeats the writer's nesting, and it may end a record before reading every
 * value in it.
 */
package com.dranetor.reports.common.records;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archiveoptions.ArchiveOptions;
import com.dranetor.reports.common.filemanagement.RandomAccessStorages;
import com.dranetor.reports.common.filemanagement.StreamBuilder;
import com.dranetor.reports.common.filemanagement.TempRandomAccessStorage;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.reports.common.value.ValueType;

import org.junit.jupiter.api.Test;

/**
 * A record archive written to a storage reads back through StreamBuilder record by record: values
 * in the order written, nested records, a newer writer's extra values skipped at a record's end,
 * and a record of another type, or a read past a record's end, refused.
 */
class RecordArchiveTest
{
    /**
     * The lambda only stores values; creating, closing and reopening the storage all happen here,
     * so each test controls exactly what the archive holds.
     */
    private static RecordReader writeAndRead(ArchiveWriting writing) throws Exception
    {
        TempRandomAccessStorage storage = new TempRandomAccessStorage();
        ReportArchive writer = StreamBuilder.getOutputArchive(storage, 3072, new ArchiveOptions());
        writing.write(writer);
        writer.close();
        return StreamBuilder.getArchive(RandomAccessStorages.asInputStream(storage, 0L, true), 3072, 3072, new StreamBuilder.StreamOptions());
    }

    /**
     * Its write method may throw any Exception, so the test lambdas can call archive methods that
     * throw checked exceptions directly.
     */
    private interface ArchiveWriting
    {
        void write(ReportArchive writer) throws Exception;
    }

    @Test
    void nestedRecordsReadBackAndTrailingValuesAreSkipped() throws Exception
    {
        RecordReader reader = writeAndRead(writer -> {
            writer.startRecord(100, 5120, 4);
            writer.storeInt16u(10);
            writer.storeString("Orders");
            writer.storeBoolean(true);
            // A nested record inside record 100; it is ended before the outer record's last Int32
            // is stored.
            writer.startRecord(279, 1792, 4);
            writer.storeInt32(-5);
            writer.storeDouble(1.5);
            writer.endRecord();
            // Stored after the nested record but never loaded by the reader; it stands for a value
            // that a newer writer appended.
            writer.storeInt32(99);
            writer.endRecord();
            // The block follows the outer record at the top level, not inside it.
            writer.beginBlock(6301, 3072, 0);
            writer.storeInt32Compressed(300000);
            writer.endBlock();
        });

        // startRecord returns the header it read, so the version written (5120) can be checked.
        RecordPeeker header = reader.startRecord(100, 5120, 101);
        assertEquals(5120, header.version);
        assertEquals(10, reader.loadInt16u());
        assertEquals("Orders", reader.loadString());
        assertTrue(reader.loadBoolean());
        // peekRecord reports the next record's type without consuming it, so startRecord can still
        // open that record next.
        assertEquals(279, reader.peekRecord(new RecordPeeker()).recordType);
        reader.startRecord(279, 1792, 101);
        assertEquals(-5, reader.loadInt32());
        assertEquals(1.5, reader.loadDouble());
        // Both nested values have been read, so no bytes remain in the nested record before it is
        // ended.
        assertEquals(0, reader.bytesRemainingInRecord());
        reader.endRecord();
        // the loader stops before the value a newer writer added: ending the record skips it
        reader.endRecord();
        reader.beginBlock(6301, 3072, 6001);
        assertEquals(300000, reader.loadInt32Compressed());
        reader.endBlock();
        // After the block, peeking reports type -1 because no record is left.
        assertEquals(-1, reader.peekRecord(new RecordPeeker()).recordType);
    }

    @Test
    void aRecordOfAnotherTypeOrAReadPastTheRecordIsRefused() throws Exception
    {
        RecordReader reader = writeAndRead(writer -> {
            writer.startRecord(6300, 3072, 4);
            writer.storeInt32(7);
            writer.endRecord();
        });

        // Asking for type 6302 when 6300 was written throws. The next line still opens the record
        // as 6300, so the failed attempt did not consume it.
        assertThrows(ArchiveException.class, () -> reader.startRecord(6302, 3072, 6001));
        reader.startRecord(6300, 3072, 6001);
        assertEquals(7, reader.loadInt32());
        // The record holds one Int32; a second load past its end throws instead of reading beyond
        // the record.
        assertThrows(ArchiveException.class, reader::loadInt32);
    }

    @Test
    void valuesStoredByTypeLoadAsTheSameValues() throws Exception
    {
        // A number, a string with a non-ASCII character, and a date-time built from a date and a
        // time. Each is stored with its type and loaded back with that same type.
        CrystalValue[] values = {
            NumberValue.fromDouble(12.25),
            StringValue.fromString("Straße"),
            DateTimeValue.fromDateAndTimeValues(DateValue.fromCRDate(730000), TimeValue.fromCRTime(3600)),
        };
        ValueType[] types = { ValueType.number, ValueType.string, ValueType.dateTime };
        RecordReader reader = writeAndRead(writer -> {
            for (int i = 0; i < values.length; ++i)
            {
                CrystalValue.StoreToArchive(values[i], types[i], writer);
            }
        });

        for (int i = 0; i < values.length; ++i)
        {
            // Values are loaded in the order they were stored, each with the type it was stored
            // under, and compared by value.
            assertEquals(values[i], CrystalValue.LoadFromArchive(types[i], reader));
        }
    }
}
