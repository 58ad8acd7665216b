package com.dranetor.reports.queryengine;

/**
 * The join node of the report engine.
 */
public class JoinNode
{
}
