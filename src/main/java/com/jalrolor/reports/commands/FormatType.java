package com.jalrolor.reports.commands;

/**
 * The kind of a field reference, by the type code that ReportObjectCodec.save writes ahead of it.
 */
public interface FormatType
{
    int getCode();
}
