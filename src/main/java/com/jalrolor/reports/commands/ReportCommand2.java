package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportException;
import com.jalrolor.reports.core.ReportSource;
import org.apache.log4j.Level;

public abstract class ReportCommand2 extends Command2
{
    public FieldSpec fieldSpec;
    public FieldReference fieldReference;

    public ReportCommand2(ReportDocument2 reportDocument2, String text)
    {
        super(reportDocument2, text);
    }

    public void validate() throws InvalidRangeException
    {
    }

    public FieldManager getFieldManager()
    {
        ReportDocument4 definition = getReportDefinition();
        return definition == null ? null : definition.getFieldManager();
    }
}
