/*
 * An enum of update kinds with a single constant, REFRESH.
 */
package com.jalrolor.reports.core;

public enum UpdateKind {
    REFRESH
}
