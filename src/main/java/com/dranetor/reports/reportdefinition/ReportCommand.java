package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.Command;

/**
 * Base of the commands that change a report document.
 */
public abstract class ReportCommand extends Command
{
}
