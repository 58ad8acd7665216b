package com.dranetor.reports.common.filemanagement;

/**
 * The permanent files of the data engine.
 */
public class BDPPmtFileManager
{
}
