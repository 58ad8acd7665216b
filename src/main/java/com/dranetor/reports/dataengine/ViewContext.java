package com.dranetor.reports.dataengine;

/**
 * The view context of the report engine.
 */
public class ViewContext
{
}
