/*
 * Swaps the document's meta info for a new object as an undoable command. doExecute keeps whatever
 * was there before, and undo puts it back.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.Command;
import com.jalrolor.reports.core.ReportSource;

public class ChangeReporterMetaInfoCommand extends ReportCommand3
{

    private ChangeReporterMetaInfoCommand(ReportDocument2 document, ReportMetaInfo newInfo)
    {
        super(document, "ChangeRptrMetaInfoCommand");
        this.newInfo = newInfo;
    }

    public static Command create(ReportDocument2 document, ReportMetaInfo newInfo)
    {
        // Checked only when assertions are enabled. Otherwise a null newInfo reaches the
        // constructor unchecked.
        assert newInfo != null;
        return new ChangeReporterMetaInfoCommand(document, newInfo);
    }

    @Override
    protected void doExecute()
        throws ReportSource
    {
        ReportDocument4 doc = getReportDocument();
        // The old value is taken at execute time, not at creation, so undo restores what the
        // document held when the command last ran.
        oldInfo = doc.getMetaInfo();
        doc.setMetaInfo(newInfo);
    }

    @Override
    public boolean canUndo()
    {
        return true;
    }

    @Override
    protected void undo()
        throws ReportSource
    {
        getReportDocument().setMetaInfo(oldInfo);
    }

    private ReportMetaInfo newInfo;
    private ReportMetaInfo oldInfo;
}
