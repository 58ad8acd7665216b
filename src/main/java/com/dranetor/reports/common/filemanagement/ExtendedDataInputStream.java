package com.dranetor.reports.common.filemanagement;

/**
 * A data input stream.
 */
public class ExtendedDataInputStream extends java.io.DataInputStream
{
}
