package com.dranetor.reports.dataengine;

/**
 * The visualization instance of the report engine.
 */
public class VisualizationInstance
{
}
