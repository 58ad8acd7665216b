/*
 * Extends this package's InputStreamReader2 and adds nothing.
 */
package com.jalrolor.reports.common.persistence;

public class BinaryReader extends InputStreamReader2 {
}
