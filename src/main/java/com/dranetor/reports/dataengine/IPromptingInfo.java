package com.dranetor.reports.dataengine;

/**
 * The iprompting info of the report engine.
 */
public interface IPromptingInfo
{
}
