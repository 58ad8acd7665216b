/*
 * A subclass of the core binary writer that adds nothing.
 */
package com.jalrolor.reports.common.io;

public class StreamWriter extends com.jalrolor.reports.core.io.BinaryWriter {
}
