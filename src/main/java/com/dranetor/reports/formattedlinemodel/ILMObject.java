package com.dranetor.reports.formattedlinemodel;

/**
 * The ilmobject of the report engine.
 */
public interface ILMObject
{
}
