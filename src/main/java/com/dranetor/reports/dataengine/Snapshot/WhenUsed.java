package com.dranetor.reports.dataengine.Snapshot;

/**
 * The when used of the report engine.
 */
public class WhenUsed
{
}
