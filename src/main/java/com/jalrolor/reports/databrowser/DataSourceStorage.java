/*
 * Keeps the ordered set of stream names that the archive record lists, and fetches each stream's
 * bytes from the directory lazily, caching them by name until close. read and write move only the
 * names through the archive, never the bytes; getValue is the only path to the directory. A name
 * must be in the set before getValue touches the directory, so streams the record does not list
 * are never read.
 */
package com.jalrolor.reports.databrowser;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.jakarta.poi.poifs.filesystem.DocumentEntry;
import com.dranetor.jakarta.poi.poifs.filesystem.DocumentInputStream;
import com.dranetor.reports.common.value.BinaryValue;
import com.jalrolor.reports.commands.ReportDocument4;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.InputArchive;
import com.jalrolor.reports.core.io.OutputArchive;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The named values that the data sources keep in the report's storage: each is a stream of the
 * storage directory, and the helper's record lists their names. A value is read from its stream
 * when first asked for.
 */
public class DataSourceStorage {
    private static final int STORAGE_RECORD = 5;
    private static final int STORAGE_VERSION = 1793;

    private final DirectoryEntry directory;
    /**
     * Insertion order is kept, so write saves the names in the order they were read; a duplicate
     * name collapses to one entry and lowers the count written.
     */
    private final Set<String> names = new LinkedHashSet<String>();
    private final Map<String, BinaryValue> values = new HashMap<String, BinaryValue>();

    public DataSourceStorage(ReportDocument4 definition, DirectoryEntry directory) {
        this.directory = directory;
    }

    public static DataSourceStorage read(InputArchive archive, ReportDocument4 definition, DirectoryEntry directory) {
        DataSourceStorage storage = new DataSourceStorage(definition, directory);
        archive.readRecordHeader(STORAGE_RECORD, STORAGE_VERSION, 2);
        int count = archive.readInt();
        for (int i = 0; i < count; ++i) {
            storage.names.add(archive.readString());
        }
        // Skipping the rest lets a record that holds more data after the names still load.
        archive.skipRestOfRecord();
        return storage;
    }

    public void write(OutputArchive archive) {
        archive.startRecord(STORAGE_RECORD, STORAGE_VERSION, 1);
        archive.writeInt(this.names.size());
        for (String name : this.names) {
            archive.writeString(name);
        }
        archive.endRecord();
    }

    /**
     * Drops only the cached bytes; the names stay, so a later getValue reads the stream again.
     */
    public void close() {
        this.values.clear();
    }

    public Set<String> getNames() {
        return Collections.unmodifiableSet(this.names);
    }

    /**
     * The value of the named stream, or null when the helper lists no such name.
     */
    public BinaryValue getValue(String name) throws FormatException {
        if (!this.names.contains(name)) {
            return null;
        }
        BinaryValue value = this.values.get(name);
        if (value == null) {
            try {
                InputStream in = new DocumentInputStream((DocumentEntry) this.directory.getEntry(name));
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    // Copies in 8192-byte chunks until read returns 0 or -1.
                    for (int n; (n = in.read(buffer)) > 0;) {
                        out.write(buffer, 0, n);
                    }
                    value = BinaryValue.fromByteArray(out.toByteArray());
                } finally {
                    // Closing in finally releases the stream even when reading fails.
                    in.close();
                }
            } catch (IOException e) {
                // I/O errors from opening or reading the stream surface as a FormatException.
                throw new FormatException(e);
            }
            // Only a fully read value is cached; a failed read stores nothing, so the next call
            // tries the stream again.
            this.values.put(name, value);
        }
        return value;
    }
}
