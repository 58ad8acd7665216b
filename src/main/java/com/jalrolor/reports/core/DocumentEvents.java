/*
 * An enum of document events whose single constant marks discarded data.
 */
package com.jalrolor.reports.core;

public enum DocumentEvents {
    DATA_DISCARDED
}
