package com.jalrolor.reports.core.serialization;

public class UnsupportedFormatException extends com.jalrolor.reports.core.serialization.SerializationException2 {
    public UnsupportedFormatException(String resources, String text) {
        super(text);
    }
}
