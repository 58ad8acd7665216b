package com.jalrolor.reports.core.storage;

public class PageBounds {
    public static byte[] readAllBytes(StreamReader p) {
        return null;
    }
}
