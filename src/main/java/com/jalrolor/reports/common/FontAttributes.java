/*
 * Holds two nested enums for a font's family and pitch; the outer class has no members.
 */
package com.jalrolor.reports.common;

public class FontAttributes {
    public static enum FontFamily {
        ANY,
        DECORATIVE,
        MODERN,
        ROMAN,
        SCRIPT,
        SWISS
    }

    public static enum FontPitch {
        DEFAULT_PITCH,
        FIXED_PITCH,
        VARIABLE_PITCH
    }

}
