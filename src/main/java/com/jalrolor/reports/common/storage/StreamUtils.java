/*
 * Reads a storage stream to its end and returns every byte that remains.
 */
package com.jalrolor.reports.common.storage;

import java.io.IOException;

public class StreamUtils {
    public static byte[] readAllBytes(StorageInputStream stream) throws IOException {
        return stream.readAllBytes();
    }
}
