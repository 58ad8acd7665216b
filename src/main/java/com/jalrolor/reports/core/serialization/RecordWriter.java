/*
 * A writer of records into an OutputBuffer, at the given format version.
 */
package com.jalrolor.reports.core.serialization;

import com.jalrolor.reports.core.streams.OutputBuffer;

public class RecordWriter extends BinaryWriter {
    public RecordWriter(OutputBuffer stream, int version) {
        super(stream, version);
    }
}
