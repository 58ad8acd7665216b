package com.dranetor.reports.queryengine;

/**
 * The composite query info of the report engine.
 */
public class CompositeQueryInfo
{
}
