/*
 * A serialization exception for a value out of range; the bundle argument is dropped and only the
 * text is kept.
 */
package com.jalrolor.reports.core.archive;

public class InvalidRangeException2 extends com.jalrolor.reports.core.archive.SerializationException2 {
    public InvalidRangeException2(Object bundle, String text) {
        super(text);
    }
}
