package com.dranetor.reports.reportdefinition;

/**
 * Keeps the object instances.
 */
public interface IObjectInstanceManager
{
}
