package com.dranetor.reports.common.crypto;

/**
 * Decrypts a stream.
 */
public class ReportFormatter extends java.io.FilterInputStream
{
}
