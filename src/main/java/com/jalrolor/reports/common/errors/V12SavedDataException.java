package com.jalrolor.reports.common.errors;

/**
 * A version 12 report whose saved data cannot be read; a serialization exception.
 */
public class V12SavedDataException extends com.jalrolor.reports.core.serialization.SerializationException2 {
}
