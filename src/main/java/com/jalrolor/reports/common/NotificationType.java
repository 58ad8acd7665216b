/*
 * An enum with a single constant and no fields or methods.
 */
package com.jalrolor.reports.common;

public enum NotificationType {
    SECTION_HEIGHT_CHANGED
}
