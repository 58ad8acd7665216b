/*
 * The archive-package name for the io DataWriter, adding nothing to it.
 */
package com.jalrolor.reports.core.archive;

public class DataWriter extends com.jalrolor.reports.core.io.DataWriter {
}
