package com.dranetor.reports.dataengine;

/**
 * The view state of the report engine.
 */
public class ViewState
{
}
