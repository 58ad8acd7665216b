/*
 * Declares one read: the number of records a group instance holds.
 */
package com.torvevia.reports.dpom;

public interface IGroupInstance
{
    int getNRecords();
}
