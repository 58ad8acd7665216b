package com.jalrolor.reports.common.errors;

/**
 * A version 12 report that cannot be opened; one of the format exceptions, caught before the
 * generic one.
 */
public class V12EncryptionException extends com.jalrolor.reports.common.FormatException {
}
