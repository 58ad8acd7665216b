package com.jalrolor.reports.queryengine;

/**
 * The blob field a binary value is cached under.
 */
public class BlobKey extends ReportField {
}
