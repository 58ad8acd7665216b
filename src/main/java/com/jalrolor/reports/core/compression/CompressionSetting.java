/*
 * An enum of two compression settings, PRIMARY and SECONDARY.
 */
package com.jalrolor.reports.core.compression;

public enum CompressionSetting {
    PRIMARY,
    SECONDARY
}
