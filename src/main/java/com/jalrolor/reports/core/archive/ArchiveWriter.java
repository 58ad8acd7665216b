/*
 * The archive-package name for the io BinaryWriter, adding nothing to it.
 */
package com.jalrolor.reports.core.archive;

public class ArchiveWriter extends com.jalrolor.reports.core.io.BinaryWriter {
}
