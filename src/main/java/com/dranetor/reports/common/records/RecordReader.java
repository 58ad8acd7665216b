/*
 * Declares the reading side of a record archive, gathered from the several reader interfaces it
 * extends: starting a record, ending it, peeking at the next header, asking how many bytes are
 * left, and loading values. Many methods share one role under different names;
 * RecordArchiveReader, which uses the same names, routes each group to a single stream method.
 */
package com.dranetor.reports.common.records;

import java.awt.Color;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.Archive;
import com.dranetor.reports.common.archive.IInputArchive;

/**
 * Reads the records of a report archive: each record has a type, a version and a size, and holds values and nested records.
 */
public interface RecordReader extends IInputArchive, Archive,
    com.dranetor.reports.common.legacyarchive.RecordReader,
    com.dranetor.reports.common.record.RecordReader,
    com.dranetor.reports.common.storage.RecordReader
{
    /**
     * In RecordArchiveReader the methods of this shape ignore version and minVersion and fail
     * unless the next record has recordType, so version checks are left to the caller.
     */
    RecordPeeker startRecord(int recordType, int version, int minVersion) throws ArchiveException;
    RecordPeeker beginRecord(int recordType, int version, int minVersion) throws ArchiveException;
    void readRecordStart(int recordType, int version, int minVersion) throws ArchiveException;
    void ARexpectRecord(int recordType, int version, int minVersion) throws ArchiveException;
    void startBlock(int recordType, int version, int minVersion) throws ArchiveException;
    void beginBlock(int recordType, int version, int minVersion) throws ArchiveException;
    RecordPeeker openRecord(int recordType, int version, int minVersion) throws ArchiveException;
    void expectRecord(int recordType) throws ArchiveException;
    /**
     * In RecordArchiveReader this skips whole records of other types until one of recordType
     * comes, then starts it; it throws when none is left.
     */
    void skipToRecord(int recordType) throws ArchiveException;
    /**
     * Ending a record there moves to where the innermost open record ends, skipping whatever is
     * unread.
     */
    void endRecord() throws ArchiveException;
    void closeRecord() throws ArchiveException;
    void readRecordEnd() throws ArchiveException;
    void endBlock() throws ArchiveException;
    void ARendDataMembers() throws ArchiveException;
    /**
     * A peek leaves the position as it was and gives type -1 when no full header fits before the
     * current limit.
     */
    RecordPeeker peek(RecordPeeker peeker) throws ArchiveException;
    RecordPeeker peekRecord(RecordPeeker peeker) throws ArchiveException;
    RecordPeeker peekRecord(RecordPeeker peeker, int minVersion) throws ArchiveException;
    RecordPeeker peekNextRecord(RecordPeeker peeker) throws ArchiveException;
    RecordPeeker startNextRecord(RecordPeeker peeker) throws ArchiveException;
    RecordPeeker readRecordHeader(RecordPeeker peeker) throws ArchiveException;
    /**
     * These counts run from the position to the end of the innermost open record, or to the end of
     * all bytes when none is open.
     */
    int bytesRemaining();
    int bytesRemainingInRecord();
    int remaining();
    int remainingInRecord();
    int getRemainingRecordSize();
    /**
     * Byte 0xFF reads as -1 here and as 255 from loadInt8u.
     */
    int loadInt8s() throws ArchiveException;
    int loadInt8u() throws ArchiveException;
    /**
     * Seven bits a byte, lowest first: 0xAC 0x02 gives 44 + (2 << 7) = 300.
     */
    int loadInt32Compressed() throws ArchiveException;
    Color loadColour() throws ArchiveException;
    void skipString() throws ArchiveException;
    /**
     * Closing there drops the open records and moves to the end, so any later read throws.
     */
    void close() throws ArchiveException;
}
