/*
 * An enum with a single constant, READ_ONLY, as its only mode.
 */
package com.jalrolor.reports.core;

public enum OpenMode {
    READ_ONLY
}
