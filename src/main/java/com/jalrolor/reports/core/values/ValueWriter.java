package com.jalrolor.reports.core.values;

/**
 * What a summary's stored values are written to; the report's binary writers (core.io.BinaryWriter
 * and its kinds) are ones.
 */
public class ValueWriter {
}
