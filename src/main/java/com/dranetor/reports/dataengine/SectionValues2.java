package com.dranetor.reports.dataengine;

/**
 * The section values2 of the report engine.
 */
public class SectionValues2
{
}
