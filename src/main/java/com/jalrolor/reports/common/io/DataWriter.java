/*
 * A subclass of the core data writer that adds nothing.
 */
package com.jalrolor.reports.common.io;

public class DataWriter extends com.jalrolor.reports.core.io.DataWriter {
}
