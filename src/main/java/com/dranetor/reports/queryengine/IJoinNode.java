package com.dranetor.reports.queryengine;

/**
 * The ijoin node of the report engine.
 */
public interface IJoinNode
{
    Object clone();
}
