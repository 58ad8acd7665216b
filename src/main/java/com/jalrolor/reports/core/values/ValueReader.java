package com.jalrolor.reports.core.values;

/**
 * What a summary's stored values are read from; the report's binary readers (core.io.ValueReader
 * and its kinds) are ones.
 */
public class ValueReader {
}
