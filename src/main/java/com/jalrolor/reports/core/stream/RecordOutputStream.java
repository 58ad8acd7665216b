/*
 * A BinaryWriter under this package's name that adds nothing to it.
 */
package com.jalrolor.reports.core.stream;

public class RecordOutputStream extends com.jalrolor.reports.core.io.BinaryWriter {
}
