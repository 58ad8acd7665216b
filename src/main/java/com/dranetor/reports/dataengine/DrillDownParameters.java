package com.dranetor.reports.dataengine;

/**
 * The drill down parameters of the report engine.
 */
public class DrillDownParameters
{
}
