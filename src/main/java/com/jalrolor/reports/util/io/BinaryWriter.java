/*
 * Makes the core binary writer available under the utility I/O package.
 */
package com.jalrolor.reports.util.io;

public class BinaryWriter extends com.jalrolor.reports.core.io.BinaryWriter {
}
