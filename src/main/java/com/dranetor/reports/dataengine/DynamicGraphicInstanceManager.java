package com.dranetor.reports.dataengine;

/**
 * The dynamic graphic instance manager of the report engine.
 */
public class DynamicGraphicInstanceManager
{
}
