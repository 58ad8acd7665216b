package com.dranetor.reports.formatter.formatter.encapsulation;

/**
 * The totaller node id of the report engine.
 */
public class TotallerNodeID
{
}
