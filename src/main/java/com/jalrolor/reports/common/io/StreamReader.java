/*
 * A subclass of the core binary reader that adds nothing.
 */
package com.jalrolor.reports.common.io;

public class StreamReader extends com.jalrolor.reports.core.io.BinaryReader {
}
