package com.jalrolor.reports.savedata;

public class SavedDataException extends com.jalrolor.reports.core.ReportSource {
    public SavedDataException(Throwable cause) {
        super(cause);
    }
}
