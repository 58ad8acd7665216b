package com.pelvirex.collector.exception;

/**
 * Stands in for the collector's plugin interface: the unchecked exception a plugin throws.
 */
public class MIRuntimeException extends RuntimeException {

    public MIRuntimeException(String message) {
        super(message);
    }
}
