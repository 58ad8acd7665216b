package com.jalrolor.reports.commands;

/**
 * The grid a report object's field sections belong to.
 */
public abstract class ReportObjectInfo extends CrossTabBase
{
}
