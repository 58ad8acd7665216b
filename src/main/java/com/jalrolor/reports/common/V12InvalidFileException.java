package com.jalrolor.reports.common;

/**
 * A version 12 report file whose streams are not as expected; a serialization exception.
 */
public class V12InvalidFileException extends com.jalrolor.reports.core.serialization.SerializationException2 {
    protected V12InvalidFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
