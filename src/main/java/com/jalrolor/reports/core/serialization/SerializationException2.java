/*
 * This package's serialization exception, whose constructors pass through to the io
 * SerializationException2. The two-string form keeps only the second string as its message.
 */
package com.jalrolor.reports.core.serialization;

import com.jalrolor.reports.core.ComponentException;

public class SerializationException2 extends com.jalrolor.reports.core.io.SerializationException2 {
    protected SerializationException2(Throwable cause) {
        super(cause);
    }

    protected SerializationException2(String message, Throwable cause) {
        super(message, cause);
    }

    protected SerializationException2() {
        super();
    }

    protected SerializationException2(String message) {
        super(message);
    }

    public SerializationException2(ComponentException e) {
        super(e);
    }

    public SerializationException2(String text, String text2) {
        super(text2);
    }
}
