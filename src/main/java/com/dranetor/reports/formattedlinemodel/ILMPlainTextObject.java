package com.dranetor.reports.formattedlinemodel;

/**
 * The ilmplain text object of the report engine.
 */
public interface ILMPlainTextObject
{
    String getPlainText();
}
