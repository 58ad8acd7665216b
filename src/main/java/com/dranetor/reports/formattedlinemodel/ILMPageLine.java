package com.dranetor.reports.formattedlinemodel;

/**
 * The ilmpage line of the report engine.
 */
public interface ILMPageLine
{
}
