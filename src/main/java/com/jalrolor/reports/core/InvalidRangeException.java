/*
 * A report exception that carries a message, a cause, or both. Constructors that take a message
 * source and a key, with or without arguments, pass the key text on as the exception's message.
 */
package com.jalrolor.reports.core;

import com.jalrolor.reports.commands.ReportModificationException2;

public class InvalidRangeException extends com.jalrolor.reports.core.ReportException {
    protected InvalidRangeException(Throwable cause) {
        super(cause);
    }

    protected InvalidRangeException(String message, Throwable cause) {
        super(message, cause);
    }

    protected InvalidRangeException(String message) {
        super(message);
    }

    /**
     * The modification exception becomes this exception's cause, so callers can still reach it
     * through getCause.
     */
    public InvalidRangeException(ReportModificationException2 e) {
        super(e);
    }

    public InvalidRangeException(String resources, String text) {
        super(text);
    }

    public InvalidRangeException(com.jalrolor.reports.common.ReportParams messages, String text) {
        super(text);
    }

    public InvalidRangeException(String resources, String text, Integer integer) {
        super(text);
    }

    public InvalidRangeException(String resources, String text, String text2) {
        super(text);
    }

    public InvalidRangeException(String resources, String text, String[] args) {
        super(text);
    }

    /**
     * Builds an exception with neither a message nor a cause, through the protected no-argument
     * ReportException constructor.
     */
    public InvalidRangeException() {
    }

    /**
     * A message source, the message key and the message's argument (a value, a name or an array of
     * them); the key is the message.
     */
    public InvalidRangeException(Object messages, String text, Object args) {
        super(text);
    }
}
