package com.dranetor.reports.dataengine.dfadapter;

/**
 * The join type of the report engine.
 */
public class JoinType
{
}
