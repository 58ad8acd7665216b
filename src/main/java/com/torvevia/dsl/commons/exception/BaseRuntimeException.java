package com.torvevia.dsl.commons.exception;

public class BaseRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public String getMessageKey() { return null; } // TODO(name)
}
