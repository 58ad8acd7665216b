/*
 * Specialises the core FormatException with a constructor that also takes an instance and passes
 * only the text on.
 */
package com.jalrolor.reports.util;

public class FormatException extends com.jalrolor.reports.core.FormatException {
    public FormatException(Object instance, String text) {
        super(text);
    }
}
