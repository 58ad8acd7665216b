/*
 * An enum with a single constant, NONE.
 */
package com.jalrolor.reports.core;

public enum Sentinel {
    NONE
}
