package com.dranetor.reports.common.filemanagement;

/**
 * The temporary files of the data engine.
 */
public class TempFileManager2
{
}
