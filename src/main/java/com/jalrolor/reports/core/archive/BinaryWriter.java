/*
 * The archive-package name for the io BinaryWriter, adding nothing to it.
 */
package com.jalrolor.reports.core.archive;

public class BinaryWriter extends com.jalrolor.reports.core.io.BinaryWriter {
}
