/*
 * A reader of records that reads the given stream whole, at the given version.
 */
package com.jalrolor.reports.core.io;

import java.io.InputStream;

public class RecordStreamReader extends InputStreamReader2 {
    public RecordStreamReader(InputStream stream, int version) {
        super(stream, version);
    }
}
