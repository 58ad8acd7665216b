package com.dranetor.reports.dataengine;

/**
 * The view state controller of the report engine.
 */
public class ViewStateController
{
}
