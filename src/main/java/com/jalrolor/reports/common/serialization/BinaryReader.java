/*
 * The core serialization binary reader, made available in this package with no added members.
 */
package com.jalrolor.reports.common.serialization;

public class BinaryReader extends com.jalrolor.reports.core.serialization.BinaryReader {
}
