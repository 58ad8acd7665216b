/*
 * Extends the core serialization exception through four protected constructors, so only subclasses
 * or code in this package can make one; each passes message and cause up unchanged.
 */
package com.jalrolor.reports.common.io;

public class SerializationException2 extends com.jalrolor.reports.core.io.SerializationException2 {
    protected SerializationException2(String message) {
        super(message);
    }

    protected SerializationException2(Throwable cause) {
        super(cause);
    }

    protected SerializationException2(String message, Throwable cause) {
        super(message, cause);
    }

    protected SerializationException2() {
        super();
    }

}
