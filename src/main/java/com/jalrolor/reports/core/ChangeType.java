/*
 * An enum of change types with a single constant for a format change.
 */
package com.jalrolor.reports.core;

public enum ChangeType {
    FORMAT_CHANGED
}
