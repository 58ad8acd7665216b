/*
 * A data reader that reads the given stream whole, at the given version.
 */
package com.jalrolor.reports.core.serialization;

import java.io.InputStream;

public class StreamDataReader extends InputStreamReader2 {
    public StreamDataReader(InputStream stream, int version) {
        super(stream, version);
    }
}
