package com.dranetor.reports.common.records;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.A.DataSourceArchiveWriter;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.filemanagement.DataRandomAccessStorage;
import com.dranetor.reports.common.filemanagement.RandomAccessStorage;
import com.dranetor.reports.common.storage.RecordType;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * A record archive kept in memory. Written, it holds the records and values in the form that
 * RecordArchiveReader reads; when it is closed it goes to the storage or the stream it was made
 * for. Made over the bytes of an archive, it reads the named values, records and collections of
 * query engine archives, names aside, in the order they were written.
 */
public class RecordArchive extends RecordStream implements DataSourceArchiveWriter
{
    private RandomAccessStorage targetStorage;

    private DirectoryEntry targetDirectory;

    private String targetStreamName;

    private boolean closed;

    /** Made over written bytes, the archive reads; made empty, it writes. */
    private final boolean reading;

    /** An empty archive to write to. */
    public RecordArchive()
    {
        super(new byte[256], 0);
        this.reading = false;
    }

    /** An archive over written bytes, to read from. */
    public RecordArchive(byte[] data)
    {
        super(data, data.length);
        this.reading = true;
    }

    /** An archive whose records go to the storage, from its start, when it is closed. */
    public RecordArchive(RandomAccessStorage storage)
    {
        this();
        this.targetStorage = storage;
    }

    /** An archive whose records become the named stream of the directory when it is closed. */
    public RecordArchive(DirectoryEntry directory, String streamName)
    {
        this();
        this.targetDirectory = directory;
        this.targetStreamName = streamName;
    }

    // ---- records written

    public RecordPeeker startRecord(int recordType, int version, int size) throws ArchiveException
    {
        return openHeader(recordType, version, 0);
    }

    public RecordPeeker beginRecord(int recordType, int version, int size) throws ArchiveException
    {
        return openHeader(recordType, version, 0);
    }

    public void ARstartRecord(int recordType, int version, int size) throws ArchiveException
    {
        openHeader(recordType, version, 0);
    }

    public void startBlock(int recordType, int version, int size) throws ArchiveException
    {
        openHeader(recordType, version, 0);
    }

    public void beginBlock(int recordType, int version, int size) throws ArchiveException
    {
        openHeader(recordType, version, 0);
    }

    public void writeRecordHeader(int recordType, int version, int size) throws ArchiveException
    {
        openHeader(recordType, version, 0);
    }

    /** A query engine record: its type, version and the save id of the object it holds. */
    public void startRecord(RecordType recordType, int version, int size, int saveId) throws ArchiveException
    {
        openHeader(recordType.getCode(), version, saveId);
    }

    public void startRecord(Object recordType, int version, int size, Object saveId)
    {
        openHeader(code(recordType), version, saveId instanceof Number ? ((Number) saveId).intValue() : 0);
    }

    public void writeNestedBlock() throws ArchiveException
    {
    }

    /** Ends the innermost record, written or read. */
    public void endRecord() throws ArchiveException
    {
        endInnermost();
    }

    public void endBlock() throws ArchiveException
    {
        endInnermost();
    }

    /** The record's own values end it: the records that follow are its siblings. */
    public void ARendDataMembers() throws ArchiveException
    {
        endInnermost();
    }

    private void endInnermost() throws ArchiveException
    {
        if (this.reading)
        {
            leaveRecord();
        }
        else
        {
            closeHeader();
        }
    }

    // ---- collections

    public void startCollection(Object collectionType, int count, int flags)
    {
        putInt32(code(collectionType));
        putInt32(count);
    }

    public int startCollection(Object collectionType)
    {
        return readCollection();
    }

    public int beginCollection(int collectionType)
    {
        return readCollection();
    }

    private int readCollection()
    {
        try
        {
            getInt32();
            return getInt32();
        }
        catch (ArchiveException e)
        {
            throw new IllegalStateException("a collection was expected", e);
        }
    }

    public void endCollection() throws ArchiveException
    {
    }

    private static int code(Object type)
    {
        if (type instanceof RecordType)
        {
            return ((RecordType) type).getCode();
        }
        return type instanceof Number ? ((Number) type).intValue() : 0;
    }

    // ---- records read

    public RecordPeeker beginRecord(RecordType recordType) throws ArchiveException
    {
        return enterRecord(recordType.getCode());
    }

    public RecordPeeker startRecord(Object recordType)
    {
        try
        {
            return enterRecord(code(recordType));
        }
        catch (ArchiveException e)
        {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** Starts the next record, whatever its type; its header goes to the peeker. */
    public RecordType beginNextRecord(RecordPeeker peeker) throws ArchiveException
    {
        RecordPeeker header = enterRecord(-1);
        if (peeker != null)
        {
            peeker.recordType = header.recordType;
            peeker.type = header.type;
            peeker.version = header.version;
            peeker.objectId = header.objectId;
            peeker.saveId = header.saveId;
        }
        return new RecordType(header.recordType);
    }

    public RecordType readRecordHeader(RecordPeeker peeker) throws ArchiveException
    {
        return beginNextRecord(peeker);
    }

    // ---- named values

    public void writeString(String name, String value) throws ArchiveException
    {
        putString(value);
    }

    public void storeString(String name, String value) throws ArchiveException
    {
        putString(value);
    }

    public void writeBoolean(String name, boolean value) throws ArchiveException
    {
        putByte(value ? 1 : 0);
    }

    public void writeEnum(String name, int value, Object names)
    {
        putInt32(value);
    }

    public void storeByteArray(String name, byte[] bytes)
    {
        putInt32(bytes.length);
        putBytes(bytes, 0, bytes.length);
    }

    public String readString(String name) throws ArchiveException
    {
        return getString();
    }

    public String loadString(String name) throws ArchiveException
    {
        return getString();
    }

    public boolean readBoolean(String name) throws ArchiveException
    {
        return getByte() != 0;
    }

    public int readInt(String name) throws ArchiveException
    {
        return getInt32();
    }

    public int readEnumValue(String name, Object[] names) throws ArchiveException
    {
        return getInt32();
    }

    public int readEnum(String name, Object names)
    {
        try
        {
            return getInt32();
        }
        catch (ArchiveException e)
        {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public byte[] readBytes(String name) throws ArchiveException
    {
        return getBytes(getInt32());
    }

    public byte[] loadByteArray(String name) throws ArchiveException
    {
        return getBytes(getInt32());
    }

    // ---- values

    public void storeBoolean(boolean value) throws ArchiveException
    {
        putByte(value ? 1 : 0);
    }

    public void storeInt8u(int value) throws ArchiveException
    {
        putByte(value);
    }

    public void storeInt16s(int value) throws ArchiveException
    {
        putInt16(value);
    }

    public void storeInt16u(int value) throws ArchiveException
    {
        putInt16(value);
    }

    public void storeInt16Compressed(int value) throws ArchiveException
    {
        putCompressed(value & 0xFFFF);
    }

    public void storeInt32(int value) throws ArchiveException
    {
        putInt32(value);
    }

    public void storeInt32Compressed(int value) throws ArchiveException
    {
        putCompressed(value);
    }

    public void storeInt64(long value)
    {
        putInt64(value);
    }

    public void storeEnum(int value) throws ArchiveException
    {
        putInt32(value);
    }

    public void storeDouble(double value) throws ArchiveException
    {
        putInt64(Double.doubleToLongBits(value));
    }

    public void storeString(String value) throws ArchiveException
    {
        putString(value);
    }

    public void storeBlock(byte[] data) throws ArchiveException
    {
        putBytes(data, 0, data.length);
    }

    public void storeColour(Color colour) throws ArchiveException
    {
        putInt32(colour.getRGB());
    }

    /** Adds what the archive holds to the end of the storage. */
    public void appendFile(DataRandomAccessStorage storage)
    {
        try
        {
            storage.seek(storage.length());
            storage.write(java.util.Arrays.copyOf(this.data, this.size));
        }
        catch (IOException e)
        {
            throw new IllegalStateException("the archive cannot be added to the file", e);
        }
    }

    /** Writes what the archive holds to the storage, from its start. */
    public void writeTo(RandomAccessStorage storage) throws ArchiveException, IOException
    {
        if (!this.openRecords.isEmpty())
        {
            throw new ArchiveException("JRC00000707", "the archive has records that were not ended");
        }
        synchronized (storage.sync())
        {
            storage.seek(0);
            storage.write(this.data, 0, this.size);
        }
    }

    /** Ends the archive: what was written goes to the storage or the stream it was made for. */
    public void close() throws ArchiveException
    {
        if (this.closed)
        {
            return;
        }
        this.closed = true;
        try
        {
            if (this.targetStorage != null)
            {
                writeTo(this.targetStorage);
            }
            else if (this.targetDirectory != null)
            {
                this.targetDirectory.createDocument(this.targetStreamName, new ByteArrayInputStream(this.data, 0, this.size));
            }
        }
        catch (IOException e)
        {
            throw new ArchiveException("JRC00000708", "the archive cannot be saved", e);
        }
    }
}
