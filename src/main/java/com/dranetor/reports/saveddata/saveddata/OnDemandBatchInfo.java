package com.dranetor.reports.saveddata.saveddata;

/**
 * The on demand batch info of the report engine.
 */
public class OnDemandBatchInfo
{
}
