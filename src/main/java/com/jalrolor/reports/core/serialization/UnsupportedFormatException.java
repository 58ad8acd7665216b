package com.jalrolor.reports.core.serialization;

/**
 * A report file of a format that can no longer be read (saved before version 10): a document that
 * fails to open, which the loaders report as a load failure (V12SaveLoader catches the format
 * exceptions).
 */
public class UnsupportedFormatException extends com.jalrolor.reports.core.DocumentException {
    public UnsupportedFormatException(String resources, String text) {
        super(text);
    }
}
