/*
 * An enum with two constants and no fields or methods.
 */
package com.jalrolor.reports.common.compression;

public enum CompressionSetting {
    HIGH,
    STANDARD
}
