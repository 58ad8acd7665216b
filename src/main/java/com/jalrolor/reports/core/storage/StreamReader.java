package com.jalrolor.reports.core.storage;

public class StreamReader {
    public void close() {
    }
}
