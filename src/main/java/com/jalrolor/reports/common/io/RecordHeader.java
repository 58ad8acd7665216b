/*
 * A subclass of the core record header that adds nothing.
 */
package com.jalrolor.reports.common.io;

public class RecordHeader extends com.jalrolor.reports.core.io.RecordHeader {
}
