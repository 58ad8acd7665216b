package com.jalrolor.reports.common;

import com.dranetor.reports.common.SaveLoadException;
import java.io.IOException;

/**
 * The root of the checked format exceptions: DocumentException is below it, so that a caller
 * catching this one catches a document that fails to open.
 */
public class FormatException extends Exception {
    protected FormatException(String message) {
        super(message);
    }

    protected FormatException(Throwable cause) {
        super(cause);
    }

    protected FormatException(String message, Throwable cause) {
        super(message, cause);
    }

    protected FormatException() {
        super();
    }

    public FormatException(Object bundle, String text) {
        super(text);
    }

    public FormatException(Object bundle, String text, IOException ioexception) {
        super(text, ioexception);
    }

    public FormatException(String text, String text2, Object object, String text3) {
        super(text2);
    }

    public FormatException(String text, String text2, Object object, String text3, SaveLoadException saveLoadException) {
        super(text2, saveLoadException);
    }

    public FormatException(String text, String text2, Object object, String text3, IOException iOException) {
        super(text2, iOException);
    }
}
