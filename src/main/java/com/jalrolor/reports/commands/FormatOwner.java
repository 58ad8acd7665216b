package com.jalrolor.reports.commands;

/**
 * What a number format field belongs to: the report context its formula is made in.
 */
public interface FormatOwner extends ReportContext2
{
}
