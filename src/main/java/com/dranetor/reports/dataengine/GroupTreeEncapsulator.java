package com.dranetor.reports.dataengine;

/**
 * The group tree encapsulator of the report engine.
 */
public class GroupTreeEncapsulator
{
}
