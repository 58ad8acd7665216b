/*
 * A subclass of the core binary reader that adds nothing to it.
 */
package com.jalrolor.reports.common.archive;

public class ArchiveReader extends com.jalrolor.reports.core.io.BinaryReader {
}
