/*
 * An empty class whose only member is an empty nested Kind.
 */
package com.jalrolor.reports.format;

public class TextFormat {
    public static class Kind {
    }
}
