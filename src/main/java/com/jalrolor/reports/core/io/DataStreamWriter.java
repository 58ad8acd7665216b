/*
 * A BinaryWriter subtype that adds nothing of its own.
 */
package com.jalrolor.reports.core.io;

public class DataStreamWriter extends BinaryWriter {
}
