package com.dranetor.reports.formattedlinemodel;

/**
 * The ilmpage line of the report engine.
 */
public interface ILMPageLine
{
    int getObjectCount();

    int getBaselineOffset();

    ILMObject getObjectByIndex(int value);
}
