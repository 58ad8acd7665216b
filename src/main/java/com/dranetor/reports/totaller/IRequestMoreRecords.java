package com.dranetor.reports.totaller;

/**
 * Asked for more records when a totaller needs them.
 */
public interface IRequestMoreRecords
{
}
