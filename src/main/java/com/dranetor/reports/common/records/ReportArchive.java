/*
 * Declares the writing side of a record archive, together with the named reads, records and
 * collections of the query engine's archives, gathered from the interfaces it extends. Records are
 * started with a type and version, filled with values and nested records, and ended in reverse
 * order; the finished bytes go to a storage through writeTo.
 */
package com.dranetor.reports.common.records;

import java.awt.Color;
import com.dranetor.reports.common.A.QueryArchiveReader;
import com.dranetor.reports.common.A.QueryArchiveWriter;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.filemanagement.RandomAccessStorage;
import com.dranetor.reports.common.storage.RecordType;
import com.dranetor.reports.common.filemanagement.DataRandomAccessStorage;

/**
 * Writes the records of a report archive: each record has a type, a version and a size, and holds values and nested records.
 * The archives of the query engine are read through it too: their named values, records and collections.
 */
public interface ReportArchive extends IOutputArchive, QueryArchiveWriter, QueryArchiveReader,
    com.dranetor.reports.common.legacyarchive.ReportArchive,
    com.dranetor.reports.common.record.ReportArchive,
    com.dranetor.reports.common.saveload.ReportArchive,
    com.dranetor.reports.common.storage.ReportArchive
{
    /**
     * The third argument here is a size, where RecordReader's methods of the same shape take a
     * minimum version.
     */
    RecordPeeker startRecord(int recordType, int version, int size) throws ArchiveException;
    RecordPeeker beginRecord(int recordType, int version, int size) throws ArchiveException;
    RecordPeeker beginRecord(RecordType recordType) throws ArchiveException;
    void ARstartRecord(int recordType, int version, int size) throws ArchiveException;
    void startBlock(int recordType, int version, int size) throws ArchiveException;
    void beginBlock(int recordType, int version, int size) throws ArchiveException;
    /**
     * In RecordStream, ending a written record writes the body length into the header's last four
     * bytes: a header at 0 with the position at 30 gets 30 - 14 = 16 at offset 10.
     */
    void endRecord() throws ArchiveException;
    void endBlock() throws ArchiveException;
    void ARendDataMembers() throws ArchiveException;
    RecordType beginNextRecord(RecordPeeker peeker) throws ArchiveException;
    /**
     * These reads find values by name, unlike the positional loads of RecordReader.
     */
    byte[] readBytes(String name) throws ArchiveException;
    int readInt(String name) throws ArchiveException;
    int readEnumValue(String name, Object[] names) throws ArchiveException;
    void storeInt8u(int value) throws ArchiveException;
    void storeInt16Compressed(int value) throws ArchiveException;
    /**
     * RecordStream writes such a value in one to five bytes with the high bit set on every byte
     * but the last: 300 becomes 0xAC 0x02, and any negative value takes five bytes.
     */
    void storeInt32Compressed(int value) throws ArchiveException;
    void storeColour(Color colour) throws ArchiveException;
    /**
     * The storage write can throw IOException as well as ArchiveException.
     */
    void writeTo(RandomAccessStorage storage) throws ArchiveException, java.io.IOException;
    void close() throws ArchiveException;

    int beginCollection(int collectionType) throws ArchiveException;

    void appendFile(DataRandomAccessStorage dataRandomAccessStorage);

    /**
     * Unlike the other store methods, this one declares no ArchiveException.
     */
    void storeInt64(long value);
}
