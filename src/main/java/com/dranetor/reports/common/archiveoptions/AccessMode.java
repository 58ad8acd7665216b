package com.dranetor.reports.common.archiveoptions;

/**
 * How an archive's storage is accessed.
 */
public enum AccessMode
{
    DEFAULT
}
