package com.dranetor.reports.totaller;

/**
 * Supplies the group name of a group instance.
 */
public interface IFetchGroupName
{
}
