package com.dranetor.reports.common.records;

import com.dranetor.reports.common.A.DataSourceArchiveReader;
import com.dranetor.reports.common.archive.ArchiveException;

import java.awt.Color;

/**
 * Reads the records and values of an archive that a RecordArchive wrote, in the order they were
 * written. A record is started with its type and ended once its values are read; what a newer
 * writer added at the end of a record is skipped when it ends. The versions that loaders pass are
 * theirs to check against the peeked version.
 */
public class RecordArchiveReader extends RecordStream implements DataSourceArchiveReader
{
    public RecordArchiveReader(byte[] data)
    {
        super(data, data.length);
    }

    // ---- records

    public RecordPeeker startRecord(int recordType, int version, int minVersion) throws ArchiveException
    {
        return enterRecord(recordType);
    }

    public RecordPeeker beginRecord(int recordType, int version, int minVersion) throws ArchiveException
    {
        return enterRecord(recordType);
    }

    public RecordPeeker openRecord(int recordType, int version, int minVersion) throws ArchiveException
    {
        return enterRecord(recordType);
    }

    public RecordPeeker readRecordHeader(int recordType, int version, int minVersion) throws ArchiveException
    {
        return enterRecord(recordType);
    }

    public void readRecordStart(int recordType, int version, int minVersion) throws ArchiveException
    {
        enterRecord(recordType);
    }

    public void ARexpectRecord(int recordType, int version, int minVersion) throws ArchiveException
    {
        enterRecord(recordType);
    }

    public void startBlock(int recordType, int version, int minVersion) throws ArchiveException
    {
        enterRecord(recordType);
    }

    public void beginBlock(int recordType, int version, int minVersion) throws ArchiveException
    {
        enterRecord(recordType);
    }

    public void expectRecord(int recordType) throws ArchiveException
    {
        enterRecord(recordType);
    }

    public void skipToRecord(int recordType) throws ArchiveException
    {
        skipTo(recordType);
    }

    /** Starts the next record, whatever its type, and tells its header in the peeker. */
    public RecordPeeker startNextRecord(RecordPeeker peeker) throws ArchiveException
    {
        return copy(enterRecord(-1), peeker);
    }

    public RecordPeeker readRecordHeader(RecordPeeker peeker) throws ArchiveException
    {
        return copy(enterRecord(-1), peeker);
    }

    /** A record that holds nested blocks is read as any other record. */
    public void readNestedBlock() throws ArchiveException
    {
    }

    public void endRecord() throws ArchiveException
    {
        leaveRecord();
    }

    public void closeRecord() throws ArchiveException
    {
        leaveRecord();
    }

    public void readRecordEnd() throws ArchiveException
    {
        leaveRecord();
    }

    public void endBlock() throws ArchiveException
    {
        leaveRecord();
    }

    /** The data members of a record end where its nested records begin: nothing marks it. */
    /** The record's own values end it: the records that follow are its siblings. */
    public void ARendDataMembers() throws ArchiveException
    {
        leaveRecord();
    }

    public RecordPeeker peek(RecordPeeker peeker) throws ArchiveException
    {
        return peekHeader(peeker);
    }

    public RecordPeeker peekRecord(RecordPeeker peeker) throws ArchiveException
    {
        return peekHeader(peeker);
    }

    public RecordPeeker peekRecord(RecordPeeker peeker, int minVersion) throws ArchiveException
    {
        return peekHeader(peeker);
    }

    public RecordPeeker peekNextRecord(RecordPeeker peeker) throws ArchiveException
    {
        return peekHeader(peeker);
    }

    private static RecordPeeker copy(RecordPeeker from, RecordPeeker to)
    {
        if (to == null)
        {
            return from;
        }
        to.recordType = from.recordType;
        to.type = from.type;
        to.tag = from.tag;
        to.version = from.version;
        to.schema = from.schema;
        to.objectId = from.objectId;
        to.saveId = from.saveId;
        to.recordId = from.recordId;
        return to;
    }

    // ---- what is left

    public int bytesRemaining()
    {
        return remainingBytes();
    }

    public int bytesRemainingInRecord()
    {
        return remainingBytes();
    }

    public int bytesLeftInRecord()
    {
        return remainingBytes();
    }

    public int remaining()
    {
        return remainingBytes();
    }

    public int remainingInRecord()
    {
        return remainingBytes();
    }

    public int getRemainingRecordSize()
    {
        return remainingBytes();
    }

    public int available()
    {
        return remainingBytes();
    }

    // ---- values

    public boolean loadBoolean() throws ArchiveException
    {
        return getByte() != 0;
    }

    public int loadInt8s() throws ArchiveException
    {
        return (byte) getByte();
    }

    public int loadInt8u() throws ArchiveException
    {
        return getByte();
    }

    public int loadInt16s() throws ArchiveException
    {
        return (short) getInt16u();
    }

    public int loadInt16u() throws ArchiveException
    {
        return getInt16u();
    }

    public int loadInt32() throws ArchiveException
    {
        return getInt32();
    }

    public int loadInt32Compressed() throws ArchiveException
    {
        return getCompressed();
    }

    public long loadInt64() throws ArchiveException
    {
        return getInt64();
    }

    public int loadEnum() throws ArchiveException
    {
        return getInt32();
    }

    public double loadDouble() throws ArchiveException
    {
        return Double.longBitsToDouble(getInt64());
    }

    public String loadString() throws ArchiveException
    {
        return getString();
    }

    public void skipString() throws ArchiveException
    {
        getString();
    }

    public byte[] loadBlock(int length) throws ArchiveException
    {
        return getBytes(length);
    }

    public Color loadColour() throws ArchiveException
    {
        return new Color(getInt32(), true);
    }

    public void close() throws ArchiveException
    {
        this.openRecords.clear();
        this.position = this.size;
    }
}
