package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.CommandException;
import com.jalrolor.reports.core.ReportException;
import com.jalrolor.reports.core.ReportSource;
import org.apache.log4j.Level;

public abstract class ReportCommand3 extends Command2
{
    public Object objectName;
    public Object sortController;

    public ReportCommand3(ReportDocument2 reportDocument2, String text)
    {
        super(reportDocument2, text);
    }

    /**
     * A report command changes the document itself.
     */
    public ReportDocument2 getTarget()
    {
        return getDocument();
    }

    public boolean isAvailable()
    {
        return false;
    }

    public boolean isRollbackable()
    {
        return false;
    }

    public boolean isUnified()
    {
        return false;
    }

    public Object getOwner()
    {
        return null;
    }


    /**
     * The document the command edits, which keeps the modified flag and sends the changes.
     */
    public ReportDocument2 getEditor()
    {
        return getTargetDocument();
    }

    public void reload()
    {
    }

    public FormulaField3 getFormulaController()
    {
        return null;
    }

    protected ReportCommand3()
    {
    }
}
