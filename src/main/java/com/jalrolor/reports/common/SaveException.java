package com.jalrolor.reports.common;

/**
 * A failure to save or change a report object; one of the report exceptions, unchecked as they are.
 */
public class SaveException extends com.jalrolor.reports.core.StoreException {
}
