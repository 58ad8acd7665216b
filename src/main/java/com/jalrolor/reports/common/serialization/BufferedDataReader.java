/*
 * A core binary reader that is bound to an input stream and a format version when constructed.
 */
package com.jalrolor.reports.common.serialization;

import java.io.InputStream;

public class BufferedDataReader extends com.jalrolor.reports.core.io.BinaryReader {
    public BufferedDataReader(InputStream stream, int version) {
        super(stream, version);
    }
}
