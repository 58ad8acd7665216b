package com.dranetor.reports.common;

/**
 * The streams of a document's storage.
 */
public class DocumentStreamIO
{
}
