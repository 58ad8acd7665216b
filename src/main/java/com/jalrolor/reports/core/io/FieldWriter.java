/*
 * A DataStreamWriter subtype that adds nothing of its own.
 */
package com.jalrolor.reports.core.io;

public class FieldWriter extends DataStreamWriter {
}
