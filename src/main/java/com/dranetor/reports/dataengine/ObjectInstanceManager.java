package com.dranetor.reports.dataengine;

/**
 * The object instance manager of the report engine.
 */
public class ObjectInstanceManager
{
}
