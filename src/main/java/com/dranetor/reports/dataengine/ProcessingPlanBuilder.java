package com.dranetor.reports.dataengine;

/**
 * The processing plan builder of the report engine.
 */
public abstract class ProcessingPlanBuilder
{
}
