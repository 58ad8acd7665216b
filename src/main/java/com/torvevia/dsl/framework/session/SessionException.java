package com.torvevia.dsl.framework.session;

/**
 * A session of the semantic layer services could not be had; the message says why.
 */
public class SessionException extends Exception {
    private static final long serialVersionUID = 1L;

    public SessionException() {
    }

    public SessionException(String message) {
        super(message);
    }
}
