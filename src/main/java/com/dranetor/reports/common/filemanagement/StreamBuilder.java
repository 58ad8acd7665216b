package com.dranetor.reports.common.filemanagement;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.archiveoptions.ArchiveOptions;
import com.dranetor.reports.common.encryption.EncryptionInfo;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.jakarta.poi.poifs.filesystem.DocumentEntry;
import com.dranetor.jakarta.poi.poifs.filesystem.DocumentInputStream;
import com.dranetor.jakarta.poi.poifs.filesystem.Entry;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.crypto.ReportFormatter;
import com.dranetor.reports.common.records.RecordArchive;
import com.dranetor.reports.common.records.RecordArchiveReader;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

/**
 * Opens the streams and archives of a document's storage: record archives are read whole from
 * their stream, and written ones become a stream or go to a storage when they are closed.
 */
public final class StreamBuilder
{
    private StreamBuilder()
    {
    }

    /**
     * The options of a stream.
     */
    public static class StreamOptions
    {
        public boolean isCompressed;

        public EncryptionInfo encryptionInfo = new EncryptionInfo();
    }

    /** The name of a stream: its base name, a space, and its id. */
    public static String makeStreamName(int streamId, String baseName)
    {
        return baseName + " " + streamId;
    }

    public static ReportArchive getOutputArchive(RandomAccessStorage randomAccessStorage, int version, ArchiveOptions archiveOptions)
    {
        return new RecordArchive(randomAccessStorage);
    }

    /**
     * The named stream of the storage from the offset, decrypted and inflated as the options
     * say.
     *
     * @throws FileNotFoundException when the storage has no stream of the name
     */
    public static InputStream getStream(DirectoryEntry directoryEntry, String streamName, int offset, StreamBuilder.StreamOptions streamOptions) throws IOException
    {
        InputStream in = openStream(directoryEntry, streamName, offset);
        if (streamOptions != null)
        {
            in = decode(in, streamOptions.encryptionInfo, streamOptions.isCompressed);
        }
        return in;
    }

    public static InputStream getStream(DirectoryEntry directoryEntry, String streamName, int offset, int cacheSize) throws IOException
    {
        return openStream(directoryEntry, streamName, offset);
    }

    /** The archive of the stream's bytes, decrypted and inflated as the options say. */
    public static RecordReader getArchive(InputStream inputStream, int version, int minVersion, StreamBuilder.StreamOptions streamOptions) throws ArchiveException
    {
        try
        {
            InputStream in = streamOptions == null ? inputStream : decode(inputStream, streamOptions.encryptionInfo, streamOptions.isCompressed);
            return new RecordArchiveReader(in.readAllBytes());
        }
        catch (IOException e)
        {
            throw new ArchiveException("JRC00000709", "the archive cannot be read", e);
        }
    }

    /**
     * The archive of the named stream of the storage.
     *
     * @throws FileNotFoundException when the storage has no stream of the name
     */
    public static RecordReader getArchive(DirectoryEntry directoryEntry, String streamName, int version, EncryptionInfo encryptionInfo) throws IOException
    {
        return readArchive(decode(openStream(directoryEntry, streamName, 0), encryptionInfo, false));
    }

    public static RecordReader getArchive(DirectoryEntry directoryEntry, String streamName, int version, ArchiveOptions archiveOptions) throws IOException
    {
        return readArchive(decode(openStream(directoryEntry, streamName, 0), archiveOptions, false));
    }

    public static RecordReader getArchive(DirectoryEntry directoryEntry, String streamName, int version, boolean compressed) throws IOException
    {
        return readArchive(decode(openStream(directoryEntry, streamName, 0), null, compressed));
    }

    public static boolean hasStream(DirectoryEntry directoryEntry, String streamName)
    {
        try
        {
            return directoryEntry.getEntry(streamName) instanceof DocumentEntry;
        }
        catch (FileNotFoundException e)
        {
            return false;
        }
    }

    /**
     * An archive that becomes the named stream of the storage when it is closed. An encrypted
     * stream cannot be written: the cipher of reports is not here.
     */
    public static com.dranetor.reports.common.saveload.ReportArchive getOutputArchive(DirectoryEntry directoryEntry, String streamName, int version, EncryptionInfo encryptionInfo) throws IOException
    {
        if (encryptionInfo != null && encryptionInfo.encrypted)
        {
            throw new IOException("encrypting a report stream is not available");
        }
        return new RecordArchive(directoryEntry, streamName);
    }

    private static InputStream openStream(DirectoryEntry directoryEntry, String streamName, int offset) throws IOException
    {
        Entry entry = directoryEntry.getEntry(streamName);
        if (!(entry instanceof DocumentEntry))
        {
            throw new FileNotFoundException(streamName + " is not a stream");
        }
        InputStream in = new DocumentInputStream((DocumentEntry) entry);
        if (offset > 0)
        {
            in.skipNBytes(offset);
        }
        return in;
    }

    /** Decrypts an encrypted stream (which the refusing cipher of crypto.ReportFormatter does), then inflates a compressed one. */
    private static InputStream decode(InputStream in, EncryptionInfo encryptionInfo, boolean compressed)
    {
        InputStream decoded = in;
        if (encryptionInfo != null && encryptionInfo.encrypted)
        {
            decoded = new ReportFormatter(decoded, encryptionInfo.key != null ? encryptionInfo.key : encryptionInfo.encryptionKey,
                                          encryptionInfo.iv != null ? encryptionInfo.iv : encryptionInfo.initVector);
        }
        if (compressed)
        {
            decoded = new InflaterInputStream(decoded);
        }
        return decoded;
    }

    private static RecordReader readArchive(InputStream in) throws IOException
    {
        try
        {
            return new RecordArchiveReader(in.readAllBytes());
        }
        finally
        {
            in.close();
        }
    }

    /**
     * The stream that saveToStream wrote at the offset of the permanent file, inflated when the
     * options say it is compressed. A stream is its length in four bytes, then its bytes. The
     * record key of the saved data is not part of this project, so streams are not encrypted.
     */
    public static DataInputStream getDataInputStream(BDPPmtFileHolder bDPPmtFileHolder, int value, StreamBuilder.StreamOptions streamOptions) throws IOException
    {
        byte[] stream = readPmtStream(bDPPmtFileHolder.createInputStream(value));
        InputStream in = new java.io.ByteArrayInputStream(stream);
        return new DataInputStream(streamOptions != null && streamOptions.isCompressed ? new InflaterInputStream(in) : in);
    }

    /**
     * Writes what the output stream holds as a stream at the end of the permanent file, deflated
     * when the options say so; gives the offset at which the stream begins.
     */
    public static long saveToStream(TempOutputStream tempOutputStream, StreamBuilder.StreamOptions streamOptions, DataRandomAccessStorage dataRandomAccessStorage) throws IOException
    {
        long offset = dataRandomAccessStorage.getFilePointer();
        writePmtStream(tempOutputStream.toByteArray(), streamOptions, dataRandomAccessStorage);
        return offset;
    }

    /**
     * Writes the bytes of the storage from the offset, the length given, as a stream at the end
     * of the permanent file; gives the length of the stream written.
     */
    public static long saveToStream(RandomAccessStorage randomAccessStorage, long offset, long length, StreamBuilder.StreamOptions streamOptions, DataRandomAccessStorage dataRandomAccessStorage) throws IOException
    {
        byte[] bytes = new byte[(int) length];
        synchronized (randomAccessStorage.sync())
        {
            randomAccessStorage.seek(offset);
            RandomAccessStorages.readFully(randomAccessStorage, bytes);
        }
        return writePmtStream(bytes, streamOptions, dataRandomAccessStorage);
    }

    /**
     * Appends the stream that the permanent file holds at the offset, inflated, to the temporary
     * storage.
     */
    public static Object FillTempFileFromPmtStorage(BDPPmtFileHolder bDPPmtFileHolder, int value, int value2, int value3, byte[] bytes, byte[] bytes2, RandomAccessStorage randomAccessStorage) throws IOException
    {
        StreamOptions options = new StreamOptions();
        options.isCompressed = true;
        DataInputStream in = getDataInputStream(bDPPmtFileHolder, value, options);
        java.io.ByteArrayOutputStream content = new java.io.ByteArrayOutputStream();
        DataPump.pump(in, content);
        synchronized (randomAccessStorage.sync())
        {
            randomAccessStorage.seek(randomAccessStorage.length());
            randomAccessStorage.write(content.toByteArray(), 0, content.size());
        }
        return Integer.valueOf(content.size());
    }

    private static long writePmtStream(byte[] bytes, StreamOptions streamOptions, DataRandomAccessStorage target) throws IOException
    {
        byte[] content = bytes;
        if (streamOptions != null && streamOptions.isCompressed)
        {
            java.io.ByteArrayOutputStream deflated = new java.io.ByteArrayOutputStream();
            java.util.zip.DeflaterOutputStream out = new java.util.zip.DeflaterOutputStream(deflated);
            out.write(bytes);
            out.close();
            content = deflated.toByteArray();
        }
        target.writeInt(content.length);
        target.write(content);
        return 4 + content.length;
    }

    private static byte[] readPmtStream(InputStream in) throws IOException
    {
        DataInputStream data = new DataInputStream(in);
        byte[] stream = new byte[data.readInt()];
        data.readFully(stream);
        return stream;
    }

    /** A plain stand-in for the data engine's permanent files, which are not here: it fills nothing. */
    public static Object FillTempFileFromPmtStorage(Object objectValue, String text, int value, int value2, int value3, byte[] bytes, byte[] bytes2, RandomAccessStorage randomAccessStorage)
    {
        return null;
    }

    public static LEBufferedRandomAccessFile getLEBufferedRandomAccessFile(DirectoryEntry directoryEntry, String streamName, int value, TemporaryFile temporaryFile) throws IOException
    {
        // The named stream is copied to the temporary file, which is then read in place.
        com.dranetor.jakarta.poi.poifs.filesystem.Entry entry;
        try
        {
            entry = directoryEntry.getEntry(streamName);
        }
        catch (java.io.FileNotFoundException e)
        {
            return null;
        }
        if (!(entry instanceof com.dranetor.jakarta.poi.poifs.filesystem.DocumentEntry))
        {
            return null;
        }
        try (java.io.InputStream in = new com.dranetor.jakarta.poi.poifs.filesystem.DocumentInputStream((com.dranetor.jakarta.poi.poifs.filesystem.DocumentEntry) entry);
             java.io.OutputStream out = new java.io.FileOutputStream(temporaryFile.getFile()))
        {
            in.transferTo(out);
        }
        return new LEBufferedRandomAccessFile(temporaryFile.getFile());
    }
}
