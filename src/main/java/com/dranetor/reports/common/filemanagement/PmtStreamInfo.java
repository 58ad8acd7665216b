package com.dranetor.reports.common.filemanagement;

/**
 * Where a stream lies in a permanent file.
 */
public class PmtStreamInfo
{
}
