/*
 * A subclass of the core binary writer that adds nothing to it.
 */
package com.jalrolor.reports.common.archive;

public class ArchiveWriter extends com.jalrolor.reports.core.io.BinaryWriter {
}
