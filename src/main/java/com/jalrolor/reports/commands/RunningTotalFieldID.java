package com.jalrolor.reports.commands;

/**
 * The reference to a running total field, resolved against a read context like every field
 * reference.
 */
public abstract class RunningTotalFieldID extends ReportObjectCodec
{
}
