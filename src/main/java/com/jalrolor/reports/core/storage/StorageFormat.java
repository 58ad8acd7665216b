package com.jalrolor.reports.core.storage;

import com.jalrolor.reports.core.binary.BinaryBuffer;
import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.jakarta.poi.poifs.filesystem.DocumentInputStream;
import com.jalrolor.reports.core.io.InputArchive;
import com.jalrolor.reports.core.io.OutputArchive;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Archives kept as documents of a report's storage: a writer collects its records and stores
 * them as a document of the storage when it is closed; a reader reads the records of a document.
 */
public class StorageFormat {
    public static class ReadInfo {
        public BinaryBuffer buffer;
    }

    /**
     * Reads the records of the document at the given version; the records carry their own
     * versions, which their readers check against the lowest one they accept.
     */
    public static InputArchive openReader(DocumentInputStream stream, int minVersion, int version, StorageFormat.ReadInfo b) throws IOException {
        if (stream == null) {
            throw new IOException("No document to read");
        }
        return new InputArchive(stream, version);
    }

    /**
     * A writer whose records become the document of that name in the storage when it is closed.
     */
    public static OutputArchive openWriter(final DirectoryEntry g, final String text, int value, BinaryBuffer binaryCache) throws IOException {
        if (g == null) {
            throw new IOException("No storage to write " + text + " to");
        }
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        return new OutputArchive(bytes, value) {
            @Override
            public void close() {
                super.close();
                try {
                    g.createDocument(text, new ByteArrayInputStream(bytes.toByteArray()));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        };
    }
}
