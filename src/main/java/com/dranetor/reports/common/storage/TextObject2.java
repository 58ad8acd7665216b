package com.dranetor.reports.common.storage;

/**
 * Reads a stream of a report archive.
 */
public class TextObject2 extends java.io.FilterInputStream
{
}
