package com.dranetor.reports.common.filemanagement;

/**
 * Where a stream lies in a permanent file: its version, start block and offset.
 */
public class BDPPmtStreamInfo
{
}
