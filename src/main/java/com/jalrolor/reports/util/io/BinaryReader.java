/*
 * Makes the core binary reader available under the utility I/O package.
 */
package com.jalrolor.reports.util.io;

public class BinaryReader extends com.jalrolor.reports.core.io.BinaryReader {
}
