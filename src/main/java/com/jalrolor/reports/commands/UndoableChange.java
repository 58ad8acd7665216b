package com.jalrolor.reports.commands;

/**
 * A change to a report that can be undone: a report command.
 */
public interface UndoableChange
{
}
