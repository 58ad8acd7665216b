/*
 * Streams of a compound file are held in memory both ways. openStream copies a document's bytes
 * into a byte array and returns a stream over that copy, and openStreamReader wraps this in a
 * BinaryReader for the given version. createStreamWriter and createContentsWriter hand back a
 * writer that collects bytes in a buffer. The document appears in the storage only when that
 * writer is first closed. addStream and copyToFile move byte arrays straight into a storage or a
 * random-access file.
 */
package com.jalrolor.reports.core.io;

import com.jalrolor.reports.core.records.RecordTable;
import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.jakarta.poi.poifs.filesystem.DocumentEntry;
import com.dranetor.jakarta.poi.poifs.filesystem.DocumentInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * The streams of a report file: each is a document of a storage of the compound file. A
 * stream is read whole; a stream written is stored in its storage when its writer closes.
 */
public class CompoundDocuments {
    public static class StreamOptions {
    }

    /**
     * A writer whose bytes become the named stream of a storage when it closes.
     */
    private static final class StreamWriter extends com.jalrolor.reports.common.io.RecordWriter {
        /**
         * The same buffer that is handed to the superclass, kept here so that close can take its
         * contents.
         */
        private final ByteArrayOutputStream bytes;
        private final DirectoryEntry directory;
        private final String name;
        /**
         * Set on the first close, so a later close does not call createDocument a second time with
         * the same name.
         */
        private boolean stored;

        StreamWriter(ByteArrayOutputStream bytes, DirectoryEntry directory, String name, int version) {
            super(bytes, version);
            this.bytes = bytes;
            this.directory = directory;
            this.name = name;
        }

        @Override
        public void close() {
            // The superclass is closed on every call; storing happens only on the first.
            super.close();
            if (this.stored) {
                return;
            }
            // Set before createDocument, so if storing fails, a later close does not try again.
            this.stored = true;
            try {
                this.directory.createDocument(this.name, new ByteArrayInputStream(this.bytes.toByteArray()));
            } catch (IOException e) {
                // close declares no checked exception, so a storage failure is rethrown unchecked.
                throw new UncheckedIOException(e);
            }
        }
    }

    public static InputStream openStream(DirectoryEntry directoryEntry, String name) throws IOException {
        // The named entry must be a document; a directory entry fails this cast with a
        // ClassCastException.
        final DocumentEntry entry = (DocumentEntry) directoryEntry.getEntry(name);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the document stream even when a read fails.
        try (InputStream in = new DocumentInputStream(entry)) {
            final byte[] buffer = new byte[8192];
            // Copies in chunks of up to 8192 bytes and stops when read returns 0 or -1.
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
        }
        // The caller gets a stream over the in-memory copy, not over the document.
        return new ByteArrayInputStream(out.toByteArray());
    }

    public static com.jalrolor.reports.core.serialization.BinaryReader createReader(InputStream contentsStream, int version, RecordTable recordTable) {
        return new com.jalrolor.reports.core.serialization.BinaryReader(contentsStream, version);
    }

    public static com.jalrolor.reports.core.serialization.BinaryReader openStreamReader(DirectoryEntry directoryEntry, String name, int version, RecordTable recordTable) throws IOException {
        return createReader(openStream(directoryEntry, name), version, recordTable);
    }

    public static BinaryWriter createStreamWriter(DirectoryEntry directoryEntry, String name, int version, RecordTable recordTable) throws IOException {
        // Each call makes a fresh buffer, and nothing reaches the storage until the writer is
        // closed. A name already taken therefore shows up only at close, as an
        // UncheckedIOException.
        return new StreamWriter(new ByteArrayOutputStream(), directoryEntry, name, version);
    }

    /**
     * The writer of a document's contents stream; with saved data or without, the records are
     * the same.
     */
    public static BinaryWriter createContentsWriter(DirectoryEntry directoryEntry, String name, int version, RecordTable recordTable, boolean savedData) throws IOException {
        // Goes through createStreamWriter, so the contents document is also stored only when its
        // writer closes.
        return createStreamWriter(directoryEntry, name, version, recordTable);
    }

    public static Object copyToFile(byte[] bytes, CompoundDocuments.StreamOptions streamOptions, RandomAccessStream randomAccessStream) throws IOException {
        // Writes at the file's current pointer and always returns null.
        randomAccessStream.write(bytes);
        return null;
    }

    public static Object addStream(DirectoryEntry directoryEntry, String name, Object contents) throws IOException {
        // contents must be a byte array; any other type fails the cast.
        return directoryEntry.createDocument(name, new ByteArrayInputStream((byte[]) contents));
    }
}
