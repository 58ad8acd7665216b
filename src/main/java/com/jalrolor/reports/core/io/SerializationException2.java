package com.jalrolor.reports.core.io;

public class SerializationException2 extends com.jalrolor.reports.core.FormatException {
    protected SerializationException2(String message, Throwable cause) {
        super(message, cause);
    }

    protected SerializationException2() {
        super();
    }

    protected SerializationException2(Throwable cause) {
        super(cause);
    }

    protected SerializationException2(String message) {
        super(message);
    }

    /**
     * A stream that is not as its reader expects, told by a message key of the bundle.
     */
    public SerializationException2(Object bundle, String key) {
        super(key);
    }

    /**
     * A part of the object being read failed.
     */
    public SerializationException2(com.jalrolor.reports.core.ComponentException cause) {
        super(cause);
    }

}
