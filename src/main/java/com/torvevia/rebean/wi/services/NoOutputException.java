/*
 * Unchecked exception extending IllegalArgumentException, so callers need not declare it; each
 * constructor hands its message and cause straight to the superclass.
 */
package com.torvevia.rebean.wi.services;

public class NoOutputException extends IllegalArgumentException {
	private static final long serialVersionUID = 1L;

    public NoOutputException() {
    }

    public NoOutputException(String message, Throwable cause) {
        super(message, cause);
    }

    public NoOutputException(String message) {
        super(message);
    }

    public NoOutputException(Throwable cause) {
        super(cause);
    }

}
