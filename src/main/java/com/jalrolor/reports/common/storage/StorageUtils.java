package com.jalrolor.reports.common.storage;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.jalrolor.reports.common.compression.CompressionSetting;
import com.jalrolor.reports.core.io.CompoundDocuments;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Streams of a report's storage that hold an object's own data (a flash object's bytes): written
 * through a file, compressed with deflate when the options ask for it, and read back the same way.
 */
public class StorageUtils {

    public static class StoreOptions {
        public boolean compress;

        public final Compression compression = new Compression();

        boolean isCompressed() {
            return this.compress && this.compression.enabled;
        }
    }

    /**
     * Whether the data is compressed, with which method and at which level.
     */
    public static class Compression {
        public boolean enabled;

        public CompressionSetting method;

        public CompressionSetting level;
    }

    /**
     * The name of the stream that holds the data of the object of the given type and storage id.
     */
    public static String buildStreamName(int storageId, String typeName) {
        return typeName + storageId;
    }

    /**
     * Writes the bytes, compressed when the options ask for it, and returns the count written.
     */
    public static int writeData(byte[] flashBytes, StorageUtils.StoreOptions options, RandomAccessStorageFile storageFile) throws IOException {
        byte[] data = flashBytes;
        if (options != null && options.isCompressed()) {
            final Deflater deflater = new Deflater(options.compression.level == CompressionSetting.HIGH
                    ? Deflater.BEST_COMPRESSION : Deflater.DEFAULT_COMPRESSION);
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflated = new DeflaterOutputStream(out, deflater)) {
                deflated.write(flashBytes);
            } finally {
                deflater.end();
            }
            data = out.toByteArray();
        }
        storageFile.write(data);
        return data.length;
    }

    /**
     * Copies everything written to the file into a new stream of the directory.
     */
    public static void copyToEntry(DirectoryEntry directory, String streamName, RandomAccessStorageFile storageFile) throws IOException {
        final byte[] data = new byte[(int) storageFile.length()];
        storageFile.seek(0);
        storageFile.readFully(data);
        directory.createDocument(streamName, new ByteArrayInputStream(data));
    }

    public static StorageInputStream openStream(DirectoryEntry directory, String streamName, int value, StorageUtils.StoreOptions storageOptions) throws IOException {
        final InputStream in = CompoundDocuments.openStream(directory, streamName);
        return new StorageInputStream(storageOptions != null && storageOptions.isCompressed() ? new InflaterInputStream(in) : in);
    }

    public static boolean streamExists(DirectoryEntry directory, String streamName) {
        try {
            directory.getEntry(streamName);
            return true;
        } catch (FileNotFoundException e) {
            return false;
        }
    }
}
