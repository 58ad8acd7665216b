/*
 * The serialization package's record header, with the io RecordHeader fields unchanged.
 */
package com.jalrolor.reports.core.serialization;

public class RecordHeader extends com.jalrolor.reports.core.io.RecordHeader {
}
