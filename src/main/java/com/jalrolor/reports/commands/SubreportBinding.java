package com.jalrolor.reports.commands;

/**
 * The format a field of a grid section or cell is bound to, kept by the section's holder.
 */
public class SubreportBinding
{
}
