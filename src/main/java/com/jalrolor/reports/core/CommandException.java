package com.jalrolor.reports.core;

/**
 * A command could not be carried out; a report exception like the others a command's steps throw.
 */
public class CommandException extends ReportSource {
}
