package com.jalrolor.reports.core.storage;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.jakarta.poi.poifs.filesystem.DocumentEntry;
import com.dranetor.jakarta.poi.poifs.filesystem.DocumentInputStream;
import com.jalrolor.reports.core.compression.CompressionSetting;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class StorageStreams {

    /**
     * How a stream's bytes are stored: compressed with zlib (deflate) when compressed is set and
     * the compression is enabled.
     */
    public static class StreamOptions {
        public boolean compressed;

        public final Compression compression = new Compression();

        public static class Compression {
            public boolean enabled;

            public CompressionSetting primarySetting;

            public CompressionSetting secondarySetting;
        }

        boolean isCompressed() {
            return this.compressed && this.compression.enabled;
        }
    }

    /**
     * A writer whose records become the named stream of the storage when it closes.
     */
    public static com.jalrolor.reports.core.io.BinaryWriter createWriter(DirectoryEntry storage, String name, int version, Object options) throws java.io.IOException {
        return com.jalrolor.reports.core.io.CompoundDocuments.createStreamWriter(storage, name, version, null);
    }

    public static com.jalrolor.reports.core.io.BinaryReader openReader(DirectoryEntry storage, String name, int version, Object options) throws java.io.IOException {
        return com.jalrolor.reports.core.io.CompoundDocuments.openStreamReader(storage, name, version, null);
    }

    /**
     * The name of the stream that holds a value: its kind's name and its number, as "BLOB3".
     */
    public static String streamName(int blobId, String blobStreamName) {
        return blobStreamName + blobId;
    }

    /**
     * Writes the bytes to the file, compressed as the options say.
     */
    public static void writeBytes(byte[] allBytes, StorageStreams.StreamOptions options, StreamFile r) throws IOException {
        if (options != null && options.isCompressed()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(out);
            z.write(allBytes);
            z.close();
            r.write(out.toByteArray());
        } else {
            r.write(allBytes);
        }
    }

    /**
     * Copies size bytes of the named stream, from offset on, to the file.
     */
    public static void copyToFile(String string, int offset, int size, DirectoryEntry storage, StreamFile r) throws IOException {
        InputStream in = new DocumentInputStream((DocumentEntry) storage.getEntry(string));
        try {
            in.skip(offset);
            byte[] bytes = new byte[size];
            int n = 0;
            while (n < size) {
                int k = in.read(bytes, n, size - n);
                if (k < 0) {
                    break;
                }
                n += k;
            }
            r.write(n == size ? bytes : Arrays.copyOf(bytes, n));
        } finally {
            in.close();
        }
    }

    public static boolean hasStream(DirectoryEntry storage, String string) {
        if (storage == null) {
            return false;
        }
        try {
            return storage.getEntry(string) instanceof DocumentEntry;
        } catch (FileNotFoundException e) {
            return false;
        }
    }

    /**
     * The stream's bytes, decompressed when the options say it is stored compressed; null when
     * the storage has no such stream.
     */
    public static StreamReader openStream(DirectoryEntry storage, String string2, int value, StorageStreams.StreamOptions options) throws IOException {
        if (!hasStream(storage, string2)) {
            return null;
        }
        InputStream in = new DocumentInputStream((DocumentEntry) storage.getEntry(string2));
        if (options != null && options.isCompressed()) {
            in = new InflaterInputStream(in);
        }
        return new StreamReader(in);
    }

    /**
     * Removing a stream needs the storage to delete entries, which its interface does not offer:
     * nothing is removed, and false tells so.
     */
    public static boolean removeStream(DirectoryEntry storage, String string) throws IOException {
        return false;
    }

    /**
     * Makes the file's bytes the named stream of the directory.
     */
    public static void writeStream(DirectoryEntry directoryEntry, String string, StreamFile r) throws IOException {
        directoryEntry.createDocument(string, new ByteArrayInputStream(r.readAll()));
    }
}
