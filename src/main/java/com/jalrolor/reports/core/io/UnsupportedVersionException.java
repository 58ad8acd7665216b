/*
 * A version error that carries the given text as its message.
 */
package com.jalrolor.reports.core.io;

public class UnsupportedVersionException extends com.jalrolor.reports.core.io.SerializationException2 {
    public UnsupportedVersionException(Object instance, String text) {
        super(text);
    }
}
