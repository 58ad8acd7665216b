/*
 * Wraps a cause raised while handling saved data in the common report exception type.
 */
package com.jalrolor.reports.savedata;

public class SavedDataException extends com.jalrolor.reports.common.ReportSource {
    public SavedDataException(Throwable cause) {
        super(cause);
    }
}
