package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.reports.reportconverter.Message;

public class ValidationError {

    public enum ErrorType {
        INVALID_FORMULA;
    }

    public IDesignElement getDesignElement() { return null; }

    public Object getErrorLevel() { return null; }

    public Object getErrorLocation() { return null; }

    public ValidationError.ErrorType getErrorType() { return null; }

    public Message getMessage() { return null; }
}
