package com.dranetor.reports.dataengine.dfadapter;

/**
 * The enforce type of the report engine.
 */
public class EnforceType
{
}
