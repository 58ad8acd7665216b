/*
 * Unchecked exception of the report object model, made either empty or wrapping a cause.
 */
package com.torvevia.rebean.wi.internal.rom;

public class ROMException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ROMException() {
    }

    public ROMException(Throwable cause) {
        super(cause);
    }
}
