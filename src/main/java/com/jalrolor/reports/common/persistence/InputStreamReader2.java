/*
 * Extends the core binary reader, not the core stream reader, and adds nothing.
 */
package com.jalrolor.reports.common.persistence;

public class InputStreamReader2 extends com.jalrolor.reports.core.io.BinaryReader {
}
