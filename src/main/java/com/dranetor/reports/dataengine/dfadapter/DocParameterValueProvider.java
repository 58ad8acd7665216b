package com.dranetor.reports.dataengine.dfadapter;

/**
 * The doc parameter value provider of the report engine.
 */
public class DocParameterValueProvider
{
}
