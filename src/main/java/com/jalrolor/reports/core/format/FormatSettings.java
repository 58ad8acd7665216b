/*
 * Format settings with a single public field, a version of any type.
 */
package com.jalrolor.reports.core.format;

public class FormatSettings {
    public Object version;
}
