package com.dranetor.reports.formattedlinemodel;

/**
 * The ilmpage line collection of the report engine.
 */
public interface ILMPageLineCollection
{
    int getLineCount();

    ILMPageLine getLineByIndex(int value);
}
