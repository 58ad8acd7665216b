package com.torvevia.dsl.commons.exception;

/**
 * Plain stand-in for the semantic layer services, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class BaseRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public String getMessageKey() { return null; }
}
