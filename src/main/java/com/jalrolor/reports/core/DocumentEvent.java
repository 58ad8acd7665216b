/*
 * An enum of document events whose only constant marks a release.
 */
package com.jalrolor.reports.core;

public enum DocumentEvent {
    RELEASED
}
