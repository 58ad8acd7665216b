/*
 * The two states DbConnection moves between: open sets OPEN and close sets CLOSED.
 */
package com.jalrolor.reports.queryengine;

public enum ConnectionState {
    CLOSED,
    OPEN
}
