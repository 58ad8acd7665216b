package com.dranetor.reports.common.filemanagement;

/**
 * Several streams written as one, each block tagged with its stream's id.
 */
public class MultiplexedInputStream extends java.io.InputStream
{
}
