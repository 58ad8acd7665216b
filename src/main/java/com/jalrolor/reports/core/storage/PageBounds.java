package com.jalrolor.reports.core.storage;

import java.io.IOException;

public class PageBounds {
    /**
     * Every byte left in the stream.
     */
    public static byte[] readAllBytes(StreamReader p) throws IOException {
        return p.stream().readAllBytes();
    }
}
