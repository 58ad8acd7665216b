/*
 * Exposes the core binary reader under this package, adding no members.
 */
package com.jalrolor.reports.io;

public class BinaryReader extends com.jalrolor.reports.core.io.BinaryReader {
}
