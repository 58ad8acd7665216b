package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.ReportException;
import com.jalrolor.reports.core.CommandException;
import org.apache.log4j.Logger;

/**
 * The interactive sort commands on a named report object: they change the sorts that the
 * document's command source keeps for the object. A subclass applies and reverts its change.
 */
public abstract class GroupConditionCommandBase extends AbstractLoggedCommand
{
    final String reportObject;
    final CommandSource sortManager;

    public GroupConditionCommandBase(ReportDocument2 reportDocument2, String text, Logger logger, String text2)
    {
        super(reportDocument2, text, logger, text2);
        this.reportObject = text2;
        this.sortManager = this.sortController;
    }

    protected void doApply() throws CommandException
    {
    }

    protected void doRevert() throws CommandException
    {
    }

    protected void doExecute() throws ReportException
    {
        doApply();
    }

    protected void doUndo() throws ReportException
    {
        doRevert();
    }
}
