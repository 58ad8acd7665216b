/*
 * The archive-package name for the io BinaryReader, adding nothing to it.
 */
package com.jalrolor.reports.core.archive;

public class ArchiveReader extends com.jalrolor.reports.core.io.BinaryReader {
}
