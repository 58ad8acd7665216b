package com.torvevia.reports.datainterface;

/**
 * What checking a data foundation against its databases found.
 */
public interface ICheckDatabaseResult
{
    /**
     * True where the check found nothing that changed.
     */
    boolean isEmpty();
}
