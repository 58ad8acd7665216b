package com.jalrolor.reports.core;

/**
 * A command of a report; every command is a report command.
 */
public interface Command extends ReportCommand {
}
