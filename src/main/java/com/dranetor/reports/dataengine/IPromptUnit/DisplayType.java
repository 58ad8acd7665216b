package com.dranetor.reports.dataengine.IPromptUnit;

/**
 * The display type of the report engine.
 */
public class DisplayType
{
}
