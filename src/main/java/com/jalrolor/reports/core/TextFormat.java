/*
 * A text format whose initDefaults method has an empty body, so the call changes nothing.
 */
package com.jalrolor.reports.core;

public class TextFormat {
    public void initDefaults() {
    }
}
