/*
 * A checked exception with no members beyond those of Exception.
 */
package com.jalrolor.reports.core.io;

public class ArchiveException extends Exception {
}
