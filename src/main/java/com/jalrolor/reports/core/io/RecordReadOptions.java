/*
 * Options for reading records; the type has no members.
 */
package com.jalrolor.reports.core.io;

public class RecordReadOptions {
}
