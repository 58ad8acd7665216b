package com.dranetor.reports.common.filemanagement;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.archiveoptions.ArchiveOptions;
import com.dranetor.reports.common.encryption.EncryptionInfo;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the streams and archives of a document's storage.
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

    public EncryptionInfo encryptionInfo;
}

    /** The name of a stream: its base name, a space, and its id. */
    public static String makeStreamName(int streamId, String baseName)
    {
        return baseName + " " + streamId;
    }

    public static ReportArchive getOutputArchive(RandomAccessStorage randomAccessStorage, int value, ArchiveOptions archiveOptions)
    {
        return null;
    }

    public static InputStream getStream(DirectoryEntry directoryEntry, String text, int value, StreamBuilder.StreamOptions streamOptions)
    {
        return null;
    }

    public static InputStream getStream(DirectoryEntry directoryEntry, String text, int value, int value2)
    {
        return null;
    }

    public static RecordReader getArchive(InputStream inputStream, int value, int value2, StreamBuilder.StreamOptions streamOptions)
    {
        return null;
    }

    public static RecordReader getArchive(DirectoryEntry directoryEntry, String text, int value, EncryptionInfo encryptionInfo)
    {
        return null;
    }

    public static RecordReader getArchive(DirectoryEntry directoryEntry, String text, int value, ArchiveOptions archiveOptions)
    {
        return null;
    }

    public static RecordReader getArchive(DirectoryEntry directoryEntry, String text, int value, boolean flag)
    {
        return null;
    }

    public static boolean hasStream(DirectoryEntry directoryEntry, String text)
    {
        return false;
    }

    public static Object FillTempFileFromPmtStorage(BDPPmtFileHolder bDPPmtFileHolder, int value, int value2, int value3, byte[] bytes, byte[] bytes2, RandomAccessStorage randomAccessStorage)
    {
        return null;
    }

    public static com.dranetor.reports.common.saveload.ReportArchive getOutputArchive(DirectoryEntry directoryEntry, String text, int value, EncryptionInfo encryptionInfo)
    {
        return null;
    }

    public static DataInputStream getDataInputStream(BDPPmtFileHolder bDPPmtFileHolder, int value, StreamBuilder.StreamOptions streamOptions)
    {
        return null;
    }

    public static Object saveToStream(TempOutputStream tempOutputStream, StreamBuilder.StreamOptions streamOptions, DataRandomAccessStorage dataRandomAccessStorage)
    {
        return null;
    }

    public static long saveToStream(RandomAccessStorage randomAccessStorage, long value, long value2, StreamBuilder.StreamOptions streamOptions, DataRandomAccessStorage dataRandomAccessStorage)
    {
        return 0;
    }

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
