package com.dranetor.reports.common.filemanagement;

/**
 * Reads values in the little-endian order from a stream.
 */
public class LEDataInputStream extends java.io.FilterInputStream implements ILEInput
{
}
