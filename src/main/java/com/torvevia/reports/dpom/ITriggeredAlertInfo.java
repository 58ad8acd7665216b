package com.torvevia.reports.dpom;

/**
 * A report alert that was triggered while the data was processed: its name, message and how
 * many times it was triggered.
 */
public interface ITriggeredAlertInfo
{
    String getName();
    String getMessage();
    int getNInstances();
}
