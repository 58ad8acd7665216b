package com.torvevia.priterio.viewer.core;

import java.io.IOException;
import java.io.InputStream;

/**
 * Where the records of a request come from: a stream that is opened once the request starts.
 */
public interface RecordSource
{
    void startRequest();

    /**
     * The stream of records, or null where the request has ended without one.
     */
    InputStream openInputStream() throws IOException;

    void dispose();
}
