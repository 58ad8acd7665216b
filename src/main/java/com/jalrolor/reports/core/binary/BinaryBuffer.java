package com.jalrolor.reports.core.binary;

/**
 * The buffer a data source manager reads and writes its streams through; it is the read
 * options of those streams.
 */
public class BinaryBuffer extends com.jalrolor.reports.core.options.ReadOptions {
}
