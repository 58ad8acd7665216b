/*
 * Three processing modes; the enum declares no behaviour of its own.
 */
package com.jalrolor.reports.databrowser;

public enum ProcessingMode {
    DEFERRED,
    NORMAL,
    SKIP
}
