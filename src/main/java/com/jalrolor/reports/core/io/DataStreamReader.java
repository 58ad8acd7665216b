/*
 * A BinaryReader subtype that adds nothing of its own.
 */
package com.jalrolor.reports.core.io;

public class DataStreamReader extends BinaryReader {
}
